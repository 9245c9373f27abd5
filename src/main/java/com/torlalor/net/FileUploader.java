/*
 * Uploads one file over a plain socket as a Runnable: run opens the connection, then uploadFile
 * writes a header of name, size, fileId, user id and base name, streams the bytes and waits for
 * the server's reply. Progress, completion and errors go to the UploadListener, or to a
 * NoOpUploadListener when none is given. The socket is closed once the attempt ends, whether or
 * not the upload succeeded.
 */
package com.torlalor.net;

import android.net.Uri;

import com.torlalor.MainHost;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

public class FileUploader implements Runnable {
	private Long fileId;
	private MainHost user;
	private UploadListener listener;
	private String tag = "UploadService";
	private Socket socket = null;
	/**
	 * Chunk size of 4096 bytes; the progress formula below assumes full chunks of this size.
	 */
	private int bufferSize = 1024 * 4;
	private File file = null;

	public FileUploader(MainHost user, File file, Long fileId,
						UploadListener uploadListener) {
		this.fileId = fileId;
		this.user = user;
		this.file = file;
		if (uploadListener!=null) {
			this.listener = uploadListener;
		} else {
			this.listener = new NoOpUploadListener(this);
		}
	}

	private void uploadFile() {
		// Holds the instance lock for the whole transfer, so concurrent calls on one uploader run
		// one at a time.
		synchronized (this) {
			try {
				// A socket that is not connected reports an error, and nothing is sent.
				if (socket == null || !socket.isConnected()) {
					listener.onError(true);
					return;
				}
				Uri fileUri = Uri.parse(file.getAbsolutePath());
				String fileName = file.getName();
				// The base name is everything before the last dot; a name with no dot makes
				// lastIndexOf return -1, substring throws, and the catch reports it through
				// onError.
				String templateTitle = file.getName().substring(0,
						file.getName().lastIndexOf("."));
				// Reported with isFinish false before any bytes are sent; the second call with
				// true follows only on an ok reply.
				listener.onComplete(fileUri, templateTitle, file.getPath(), false);

				BufferedOutputStream bos = new BufferedOutputStream(
						socket.getOutputStream());
				DataOutputStream dos = new DataOutputStream(bos);
				if (dos != null) {
					listener.onProgress(0);
					// The server has to read the header fields in this order: UTF name, long
					// length, long fileId, UTF user id, UTF base name.
					dos.writeUTF(fileName);
					dos.writeLong(file.length());
					dos.writeLong(fileId);
					dos.writeUTF("" + user.getCurrentUserId());// 用户id
					dos.writeUTF(templateTitle);// 文件名称

					BufferedInputStream bis = new BufferedInputStream(
							new FileInputStream(file));
					DataInputStream dis = new DataInputStream(bis);
					int index = 0;
					int length;
					byte[] bytes = new byte[bufferSize];
					try {
						while ((length = dis.read(bytes)) != -1) {
							dos.write(bytes, 0, length);
							// Counts the chunks written before this one and stays below 99 until
							// the reply. For a 10,000-byte file read in full chunks, the calls
							// give 0, 40 and 81, and 100 is sent only after ok.
							listener.onProgress((long) (99.0F * index * bufferSize
									/ file.length()));
							index++;
						}
					} finally {
						dis.close();
					}
					dos.flush();
					// 服务端返回 ok 表示上传成功
					DataInputStream dis2 = new DataInputStream(
							socket.getInputStream());
					// readUTF blocks until the server replies; any reply other than ok ends the
					// transfer with neither a completion nor an error callback.
					String result = dis2.readUTF();
					if (result.equals("ok")) {
						listener.onProgress(100);
						listener.onComplete(fileUri, templateTitle, file.getPath(),
								true);
					}
				}
				socket.close();
			} catch (Exception e) {
				listener.onError(true);
				e.printStackTrace();
			} finally {
				close();
			}

		}
	}

	/**
	 * Closes the socket if one was opened; uploadFile also calls this from its finally block.
	 */
	public void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			// The system properties upload.host and upload.port point the uploader at another
			// server.
			socket = new Socket(System.getProperty("upload.host", "api.upload.example"), Integer.getInteger("upload.port", 8888));
		} catch (Exception e) {
			listener.onError(true);
			e.printStackTrace();
			return;
		}
		// Runs only when connecting succeeded; the error was already reported otherwise.
		uploadFile();
		
	}

}
