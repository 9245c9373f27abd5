/*
 * Owns the Apache MINA connector and the current session. The constructor sets up a UTF-8 line
 * codec and SessionHandler once, and connect blocks on each attempt. Any failure is reported to
 * the manager through fail(), which posts MSG_ERROR.
 */
package com.torlalor.connection;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TcpClient { // tcp客户端
	
	private NioSocketConnector connector = null;
	private ConnectFuture connectFuture = null;
	private IoSession session = null;
	ConnectionManager manager ;

	public TcpClient(ConnectionManager manager) { // 初始化连接参数
		this.manager = manager;
		try {
			this.connector = new NioSocketConnector();
			connector.getFilterChain();
			TextLineCodecFactory textCodec = new TextLineCodecFactory(Charset.forName("UTF-8"));
			// Caps a single decoded line at 16777216 bytes (16 MiB), and each message travels as
			// one line.
			textCodec.setDecoderMaxLineLength(16777216);
			connector.getFilterChain().addLast("codec",new ProtocolCodecFilter(textCodec));
			connector.setHandler(new SessionHandler(this.manager)); // 设置socket处理者
			// An attempt not connected within one second ends as a failure in connect().
			connector.setConnectTimeoutMillis(1000L);
		} catch (Exception e) {
			e.printStackTrace();
			manager.fail();
		}
	}

	public void connect() { 
		try {
			// The system properties server.host and server.port point the client at another
			// server. Each call replaces the previous future, and the session is set only when the
			// attempt succeeds.
			this.connectFuture = this.connector.connect(new InetSocketAddress(System.getProperty("server.host", "server.example"), Integer.getInteger("server.port", 9999)));
			// Waits on the calling thread, so connect() returns only after the attempt completes
			// or times out.
			this.connectFuture.awaitUninterruptibly();
			if (!this.connectFuture.isConnected()) {
				throw new Exception("链接失败");
			}
			this.session = connectFuture.getSession();
		} catch (Exception e) {
			e.printStackTrace();
			manager.fail();
		}
	}

	public void disconnect() {
		if (this.session != null) {
			// Closes without waiting for pending writes, and the handler's sessionClosed then
			// posts MSG_ERROR.
			this.session.closeNow();
		}
	}

	public IoSession getSession(){
		// Null until the first successful connect, and ConnectedState writes to it directly.
		return this.session;
	}
}
