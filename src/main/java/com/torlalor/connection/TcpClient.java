package com.torlalor.connection;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * Wraps one MINA NIO connector. Failures are never thrown to callers; each one is reported to the
 * manager through fail().
 */
public class TcpClient { // tcp客户端
	
	private NioSocketConnector connector = null;
	private ConnectFuture connectFuture = null;
	private IoSession session = null;
	ConnectionManager manager ;

	public TcpClient(ConnectionManager manager) { // 初始化连接参数
		this.manager = manager;
		try {
			this.connector = new NioSocketConnector();
			connector.s();
			TextLineCodecFactory textCodec = new TextLineCodecFactory(Charset.forName("UTF-8"));
			// 16777216 is 16 × 1024 × 1024.
			textCodec.b(16777216);
			connector.s().b("codec",new ProtocolCodecFilter(textCodec));
			connector.a(new SessionHandler(this.manager)); // 设置socket处理者
			connector.b(1000L);
		} catch (Exception e) {
			e.printStackTrace();
			manager.fail();
		}
	}

	public void connect() { 
		try {
			// Host and port are fixed. Each call replaces the previous future, and the session is
			// set only when the attempt succeeds.
			this.connectFuture = this.connector.d(new InetSocketAddress("server.example", 9999));
			this.connectFuture.g();
			// A failed attempt is thrown into the catch below, so it reaches manager.fail() like
			// any other error.
			if (!this.connectFuture.c()) {
				throw new Exception("链接失败");
			}
			this.session = connectFuture.a();
		} catch (Exception e) {
			e.printStackTrace();
			manager.fail();
		}
	}

	/**
	 * Does nothing when no connection ever succeeded.
	 */
	public void disconnect() {
		if (this.session != null) {
			this.session.m();
		}
	}

	public IoSession getSession(){
		return this.session;
	}
}
