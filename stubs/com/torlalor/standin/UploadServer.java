// Stand-in for the app's upload server, the TCP server that net/FileUploader reaches at
// api.upload.example:8888 (the system properties upload.host and upload.port point the app here).
// For each connection it reads FileUploader's header (writeUTF name, writeLong length, writeLong
// fileId, writeUTF user id, writeUTF title), stores the bytes that follow in its folder under the
// file's name, and answers writeUTF("ok").
package com.torlalor.standin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public class UploadServer {

    private final ServerSocket serverSocket = new ServerSocket();
    private final File folder;

    /** Listens on port (0 = any free port) and stores the files in folder. */
    public UploadServer(int port, File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "upload-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        try {
            while (true) {
                final Socket client = serverSocket.accept();
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        receive(client);
                    }
                }, "upload-client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void receive(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            String name = in.readUTF();
            long length = in.readLong();
            long fileId = in.readLong();
            String userId = in.readUTF();
            String title = in.readUTF();
            byte[] bytes = new byte[(int) length];
            in.readFully(bytes);
            Files.write(new File(folder, name).toPath(), bytes);
            System.out.println("upload <- " + name + " (" + length + " bytes, fileId " + fileId
                    + ", user " + userId + ", title " + title + ")");
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            out.writeUTF("ok");
            out.flush();
        } catch (IOException e) {
            System.out.println("upload: " + e);
        }
    }
}
