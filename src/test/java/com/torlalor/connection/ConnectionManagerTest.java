/*
 * Runs ConnectionManager against a line-based ServerSocket on loopback. Each connection the server
 * accepts is queued by a daemon acceptor thread. A test listener queues state events, log lines
 * and results into blocking queues, and the test polls each queue with a timeout. The manager
 * finds the server through the server.host and server.port properties that setup sets and teardown
 * clears. The single test follows one dropped send, the connect, a heartbeat, a request with its
 * reply, and an error 999 that leads to a retry and a second connection.
 */
package com.torlalor.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torlalor.result.RequestResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * ConnectionManager and TcpClient against a text-line server on loopback.
 */
// a plain Application: these parts need only xUtils, which the test starts itself
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionManagerTest {

    private ServerSocket server;
    /**
     * Filled by the acceptor thread and polled by the test, so the queues are the only state the
     * two threads share.
     */
    private final BlockingQueue<Socket> accepted = new LinkedBlockingQueue<Socket>();
    private final BlockingQueue<Integer> events = new LinkedBlockingQueue<Integer>();
    private final BlockingQueue<String> logs = new LinkedBlockingQueue<String>();
    private final BlockingQueue<RequestResult> results = new LinkedBlockingQueue<RequestResult>();
    private ConnectionManager manager;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port; the backlog is 5 and only loopback is bound.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when stop closes the server, which makes accept throw.
                    while (true) {
                        accepted.add(server.accept());
                    }
                } catch (Exception closed) {
                }
            }
        };
        // As a daemon, the acceptor cannot keep the JVM alive after the tests.
        acceptor.setDaemon(true);
        acceptor.start();
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", "" + server.getLocalPort());
    }

    @After
    public void stop() throws Exception {
        server.close();
        System.clearProperty("server.host");
        System.clearProperty("server.port");
    }

    /** Reacts like the app's listener (StateObservable): a retry is asked for on EVENT_RETRY. */
    private ConnectionListener listener() {
        return new ConnectionListener() {
            @Override
            public void onStateEvent(int event, int retryCount) {
                // The retry is requested before the event is queued, so it is already scheduled by
                // the time the test sees EVENT_RETRY.
                if (event == EVENT_RETRY) {
                    manager.retryLater();
                }
                events.add(event);
            }

            @Override
            public void onResult(RequestResult result) {
                results.add(result);
            }

            @Override
            public void onLog(String msg) {
                logs.add(msg);
            }
        };
    }

    /**
     * Discards every event equal to skipped; each poll waits up to 10 s and fails the test when
     * nothing arrives.
     */
    private int nextEventOtherThan(int skipped) throws InterruptedException {
        while (true) {
            Integer event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no state event", event);
            if (event != skipped) {
                return event;
            }
        }
    }

    @Test
    public void talksToTheServerAndRetriesAfterError999() throws Exception {
        manager = new ConnectionManager("test");
        manager.setListener(listener());

        // disconnected: the send is dropped and reported
        manager.send("{\"dropped\":true}");
        // Sending while disconnected logs the state name DisConnectState.
        assertEquals("DisConnectState", logs.poll(10, TimeUnit.SECONDS));

        manager.connect();
        Socket socket = accepted.poll(10, TimeUnit.SECONDS);
        assertNotNull("no connection", socket);
        // Any EVENT_DISCONNECT queued before the connect is skipped.
        assertEquals(ConnectionListener.EVENT_CONNECT, nextEventOtherThan(ConnectionListener.EVENT_DISCONNECT));
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);

        // heartbeat: answered, not handed on; the dropped send never reaches the server
        out.println("?");
        // The manager answers the heartbeat line "?" with "!".
        assertEquals("!", in.readLine());
        // No result within 200 ms shows that the heartbeat is not handed to the listener.
        assertNull(results.poll(200, TimeUnit.MILLISECONDS));

        manager.send("{\"service_id\":101,\"api_id\":9}");
        // This is the first line the server reads, which shows that the earlier dropped send never
        // arrived.
        assertEquals("{\"service_id\":101,\"api_id\":9}", in.readLine());

        out.println("{\"service_id\":101,\"api_id\":9,\"timestamp\":5,\"error_no\":\"0\",\"data\":\"ok\"}");
        RequestResult reply = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(reply);
        assertEquals(Integer.valueOf(101), reply.getService_id());
        assertEquals(Integer.valueOf(9), reply.getApi_id());
        assertEquals("ok", reply.getData());

        // error 999: still handed on, then the manager retries and connects again
        out.println("{\"service_id\":0,\"api_id\":0,\"error_no\":\"999\"}");
        assertEquals("999", results.poll(10, TimeUnit.SECONDS).getError_no());
        assertEquals(ConnectionListener.EVENT_RETRY, (int) events.poll(10, TimeUnit.SECONDS));
        // Advancing the main looper by 2.1 s lets the scheduled retry run; without it the second
        // connection would not be made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNotNull("no second connection", accepted.poll(10, TimeUnit.SECONDS));
        assertEquals(ConnectionListener.EVENT_CONNECT, (int) events.poll(10, TimeUnit.SECONDS));
    }
}
