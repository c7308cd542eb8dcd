/*
 * Tests HttpDispath.doHttpUtil end to end. Each test builds a parameter map with HttpUtil, sends
 * it through send with a request action id, and checks which UrlRequestCallBack method received
 * the CallBackResult. send waits until Recorder holds an end or exception result, then asserts
 * that it arrived on the main looper's thread. Failure cases stop the test server or point the
 * server.url property at a local HttpServer that answers HTML.
 */
package com.tellevel.live.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tellevel.live.ServerTest;
import com.tellevel.live.bean.TagDo;
import com.tellevel.live.in.UrlRequestCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class HttpDispathTest extends ServerTest {

    /** Records which callback got the result, and on which thread. */
    static class Recorder implements UrlRequestCallBack {
        /**
         * Only the end and exception callbacks are recorded; the other three are ignored, and the
         * last call sets thread.
         */
        CallBackResult end, exception;
        Thread thread;

        public void urlRequestStart(Object result) {
        }

        public void urlRequest(Object result) {
        }

        public void urlRequestEnd(CallBackResult result) {
            end = result;
            thread = Thread.currentThread();
        }

        public void urlRequestAbort(Object result) {
        }

        public void urlRequestException(CallBackResult result) {
            exception = result;
            thread = Thread.currentThread();
        }

        boolean done() {
            return end != null || exception != null;
        }
    }

    private Recorder send(Map<String, String> keys, int id) throws Exception {
        final Recorder recorder = new Recorder();
        // The last argument, 0, is the value the cache-mode test expects back as reFresh.
        HttpDispath.getInstance().doHttpUtil(RuntimeEnvironment.getApplication(), keys, recorder, id, 2, 0);
        idleUntil(recorder::done);
        // The callback must arrive on the main looper's thread, whichever thread did the request.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        return recorder;
    }

    @Test
    public void replyReachesUrlRequestEndParsedOnTheMainThread() throws Exception {
        Recorder recorder = send(HttpUtil.getTouriseLoginMap(), 10060);
        assertNull(recorder.exception);
        // Tourist login succeeds and creates a user on the server, whose id comes back in the
        // parsed TagDo.
        assertTrue(recorder.end.code);
        assertEquals(10060, recorder.end.request_action);
        TagDo tags = (TagDo) recorder.end.obj;
        assertNotNull(server.store.user(tags.getUserId()));
        assertEquals(3, tags.getBottomTag().size());
    }

    @Test
    public void okFalseReachesUrlRequestEndWithCodeAndError() throws Exception {
        // Phone 13800000001 is refused by the server: code false with err_code 1003 and some
        // err_info.
        Recorder recorder = send(HttpUtil.getAuthPhoneMap("13800000001"), 10004);
        assertFalse(recorder.end.code);
        assertEquals("1003", recorder.end.err_code);
        assertNotNull(recorder.end.err_info);
    }

    @Test
    public void aboutAndAuthStateKeepTheCacheModeTheyAreGiven() throws Exception {
        assertEquals(0, send(HttpUtil.getAboutUsMap(), 10056).end.reFresh);
        assertEquals(0, send(HttpUtil.getCommonMap(), 10057).end.reFresh);
    }

    @Test
    public void typeOfTheRequestComesBackAsTag() throws Exception {
        // The map is built while the server still runs; the type 1 given here must come back as
        // the tag even on failure.
        Map<String, String> keys = HttpUtil.getCallLogMap(1);
        server.stop();
        Recorder recorder = send(keys, 10011);
        assertEquals(1, recorder.exception.tag);
    }

    @Test
    public void noServerReachesUrlRequestException() throws Exception {
        server.stop();
        // With nothing listening, the exception callback still gets the request action, and end
        // stays null.
        Recorder recorder = send(HttpUtil.getTouriseLoginMap(), 10060);
        assertNull(recorder.end);
        assertEquals(10060, recorder.exception.request_action);
    }

    @Test
    public void bodyThatIsNotJsonReachesUrlRequestException() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer text = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        text.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        text.start();
        try {
            // The server.url property sends the request to this HTML server instead of the test
            // server.
            System.setProperty("server.url", "http://127.0.0.1:" + text.getAddress().getPort());
            Recorder recorder = send(new HashMap<>(HttpUtil.getTouriseLoginMap()), 10060);
            assertNull(recorder.end);
            assertNotNull(recorder.exception);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            text.stop(0);
        }
    }
}
