// Stand-in for the app's backend, the TCP text-line JSON server that connection/TcpClient reaches at
// server.example:9999 (the system properties server.host and server.port point the app here).
// Each request line gets one reply line, a RequestResult: service_id, api_id and timestamp echoed,
// the other fields (error_no, data, total) from the entry "service/api" of the reply file, e.g.
// {"101/1": {"error_no": "0", "data": {"uid": 1}}}. A request with no entry gets error_no "1".
// The server's heartbeat is push("?"); the client answers "!".
package com.torlalor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {

    private final ServerSocket serverSocket = new ServerSocket();
    private final Map<String, Map<String, Object>> replies = new ConcurrentHashMap<String, Map<String, Object>>();
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

    /** Listens on port (0 = any free port); replyFile may be null. */
    public BackendServer(int port, File replyFile) throws IOException {
        if (replyFile != null) {
            JSONObject file = JSON.parseObject(new String(Files.readAllBytes(replyFile.toPath()), StandardCharsets.UTF_8));
            for (String key : file.keySet()) {
                replies.put(key, file.getJSONObject(key));
            }
        }
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(port));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "backend-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Adds or replaces the reply to serviceId/apiId. */
    public void reply(int serviceId, int apiId, String errorNo, Object data) {
        Map<String, Object> entry = new HashMap<String, Object>();
        entry.put("error_no", errorNo);
        entry.put("data", data);
        replies.put(serviceId + "/" + apiId, entry);
    }

    /** Every request line received so far, oldest first (the heartbeat answers left out). */
    public List<String> requests() {
        return requests;
    }

    /** The first request to serviceId/apiId received so far, waiting up to timeoutMillis; else null. */
    public JSONObject awaitRequest(int serviceId, int apiId, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            for (String line : requests) {
                JSONObject request = JSON.parseObject(line);
                if (request.getIntValue("service_id") == serviceId && request.getIntValue("api_id") == apiId) {
                    return request;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Sends one line to every connected client. */
    public void push(String line) {
        System.out.println("backend -> " + line);
        for (Socket client : clients) {
            send(client, line);
        }
    }

    /** Stops listening and drops every client. */
    public void close() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                final Socket client = serverSocket.accept();
                clients.add(client);
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                }, "backend-client");
                reader.setDaemon(true);
                reader.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket client) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("backend <- " + line);
                if (!line.equals("!")) {
                    requests.add(line);
                    send(client, answer(JSON.parseObject(line)));
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            clients.remove(client);
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private String answer(JSONObject request) {
        String key = request.get("service_id") + "/" + request.get("api_id");
        JSONObject reply = new JSONObject(true);
        reply.put("service_id", request.get("service_id"));
        reply.put("api_id", request.get("api_id"));
        reply.put("timestamp", request.get("timestamp"));
        Map<String, Object> entry = replies.get(key);
        if (entry != null) {
            reply.putAll(entry);
        } else {
            System.out.println("backend: no reply for " + key);
            reply.put("error_no", "1");
        }
        return reply.toJSONString();
    }

    private void send(Socket client, String line) {
        synchronized (client) {
            try {
                OutputStream out = client.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                System.out.println("backend: " + e);
            }
        }
    }

    /**
     * Arguments: port, reply file, and optionally an upload port and folder for an UploadServer.
     * Each line typed on the standard input is pushed to the clients.
     */
    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), args.length > 1 ? new File(args[1]) : null);
        System.out.println("backend listening on port " + server.getPort());
        if (args.length > 3) {
            UploadServer upload = new UploadServer(Integer.parseInt(args[2]), new File(args[3]));
            System.out.println("upload listening on port " + upload.getPort());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            server.push(line);
        }
        Thread.currentThread().join();
    }
}
