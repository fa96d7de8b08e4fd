package com.dalralia.recordcommon;

import android.content.Intent;
import android.os.Looper;

import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;
import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.project.AddProjectActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpAnswerTest extends AppTestBase {
    private HttpServer tiny;
    private final AtomicInteger served = new AtomicInteger();

    @After
    public void stopTiny() {
        if (tiny != null) {
            tiny.stop(0);
        }
    }

    @Test
    public void answer402ClosesEveryScreenClearsUserAndOpensLogin() {
        // A login kept from before, whose token the server never issued.
        MyApplication.getInstance().cacheUserInfo("never-issued", "1", "13800000000");
        MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, 1);
        AddProjectActivity below = open(AddProjectActivity.class);
        TabMenuActivity top = openTab(2);

        waitUntil(top::isFinishing);
        assertTrue(below.isFinishing());
        Intent login = nextStarted(LoginActivity.class);
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("", MyApplication.getInstance().getUserId_2());
        assertEquals("", MyApplication.getInstance().getTempToken());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** A server on 127.0.0.1 answering every path with the given HTTP status and body. */
    private String tinyServer(int status, String body) throws Exception {
        if (tiny != null) {
            tiny.stop(0);
        }
        tiny = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tiny.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            served.incrementAndGet();
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        tiny.start();
        return "http://127.0.0.1:" + tiny.getAddress().getPort() + "/index.php?m=member&c=x&a=y";
    }

    /** Posts to url and waits until the call has ended; returns "code|msg|data", or null when not called back. */
    private String post(String url) {
        final String[] got = {null};
        int before = served.get();
        OkGoHttpRequestHandle.onPostRequest_Param(url, this, new HttpParams(), (code, msg, data) -> got[0] = code + "|" + msg + "|" + data);
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> (served.get() > before || got[0] != null) && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void answersAreHandedOnByCode() throws Exception {
        assertEquals("200|成功|[{\"projectId\":1,\"projectNmae\":\"甲\"}]",
                post(tinyServer(200, "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"projectId\":1,\"projectNmae\":\"甲\"}]}")));
        assertEquals("1|项目不存在|", post(tinyServer(200, "{\"code\":404,\"msg\":\"项目不存在\",\"data\":null}")));
        assertEquals("1|Internal Server Error|", post(tinyServer(500, "oops")));
        assertNull(post(tinyServer(200, "<html>not json</html>")));
        // Nothing listens there: no answer at all.
        assertEquals("1|服务器异常|", post("http://127.0.0.1:1/index.php?m=member&c=x&a=y"));
    }
}
