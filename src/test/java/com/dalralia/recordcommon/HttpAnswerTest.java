/*
 * Checks how the app's HTTP layer turns server answers into callback results, and what happens
 * when the server refuses the session. Most cases aim a request at AppTestBase's one-answer
 * server, whose served counter tells post that an answer went out. The session case instead uses
 * the regular test server, with a token cached straight into the app. Waits end only once OkHttp's
 * dispatcher is empty or the callback has fired, so results are in before the asserts.
 */
package com.dalralia.recordcommon;

import android.content.Intent;
import android.os.Looper;

import com.dalralia.recordcommon.config.ApiConfig;
import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.handle.MeetingHandle;
import com.dalralia.recordcommon.okgo.OkGoHttpRequestHandle;
import com.dalralia.recordcommon.ui.LoginActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.dalralia.recordcommon.ui.project.AddProjectActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpAnswerTest extends AppTestBase {

    @Test
    public void answer402ClosesEveryScreenClearsUserAndOpensLogin() {
        // A login kept from before, whose token the server never issued.
        MyApplication.getInstance().cacheUserInfo("never-issued", "1", "13800000000");
        MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, 1);
        AddProjectActivity below = open(AddProjectActivity.class);
        // openTab settles, so the tab's requests carrying the cached token have been answered
        // before the checks below.
        TabMenuActivity top = openTab(2);

        waitUntil(top::isFinishing);
        // The form opened beneath finishes too, so every open screen closes, not just the one
        // whose request was refused.
        assertTrue(below.isFinishing());
        Intent login = nextStarted(LoginActivity.class);
        assertNotEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stored id and token are cleared to empty strings, not null.
        assertEquals("", MyApplication.getInstance().getStoredUserId());
        assertEquals("", MyApplication.getInstance().getTempToken());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** Posts to url and waits until the call has ended; returns "code|msg|data", or null when not called back. */
    private String post(String url) {
        final String[] got = {null};
        // Counting before the call means only an answer to this request satisfies the first half
        // of the wait.
        int before = served.get();
        OkGoHttpRequestHandle.onPostRequest_Param(url, this, new HttpParams(), (code, msg, data) -> got[0] = code + "|" + msg + "|" + data);
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // Either half covers one outcome: an answer served, or a callback with no answer, as with
        // the unreachable port. Requiring an empty dispatcher keeps the wait from ending while the
        // call is still in flight.
        waitUntil(() -> (served.get() > before || got[0] != null) && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // A last idle delivers a callback posted after the dispatcher emptied.
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void answersAreHandedOnByCode() throws Exception {
        // A body with code 200 passes its code, msg and data, as JSON text, through unchanged.
        assertEquals("200|成功|[{\"projectId\":1,\"projectNmae\":\"甲\"}]",
                post(tinyServer(200, "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"projectId\":1,\"projectNmae\":\"甲\"}]}")));
        // Any other body code comes back as code 1 with the body's msg; data arrives as an empty
        // string, since null would print as "null".
        assertEquals("1|项目不存在|", post(tinyServer(200, "{\"code\":404,\"msg\":\"项目不存在\",\"data\":null}")));
        // An HTTP error status gives code 1 with the status's reason phrase; the body that follows
        // is not JSON and gives code 1 with a fixed error message.
        assertEquals("1|Internal Server Error|", post(tinyServer(500, "oops")));
        assertEquals("1|服务器异常|", post(tinyServer(200, "<html>not json</html>")));
        assertEquals("200|成功|", post(tinyServer(200, "{\"code\":200,\"msg\":\"成功\"}")));
        // Nothing listens there: no answer at all.
        assertEquals("1|服务器异常|", post("http://127.0.0.1:1/index.php?m=member&c=x&a=y"));

        // A JSON post's failure reaches its caller too.
        final String[] got = {null};
        // Unlike post, this waits only for the callback, with no look at the served counter.
        OkGoHttpRequestHandle.onPostRequest_JsonObject(tinyServer(500, "oops"), this, new JSONObject(),
                (code, msg, data) -> got[0] = code + "|" + msg + "|" + data);
        waitUntil(() -> got[0] != null);
        assertEquals("1|Internal Server Error|", got[0]);
    }

    @Test
    public void weekWithANullMeetingStillReachesItsPage() throws Exception {
        // The endpoint is a static field, so it is swapped for the one-answer server and restored
        // in finally, keeping later tests on the regular list endpoint.
        String lists = ApiConfig.meetingListApi;
        ApiConfig.meetingListApi = tinyServer(200, "{\"code\":200,\"msg\":\"成功\",\"data\":"
                + "{\"meeting\":[{\"date\":\"2026-12-14\",\"list\":[null]}]}}");
        final int[] code = {0};
        try {
            // ISO week 1 of 2026 starts on 2025-12-29, and 50 weeks later gives Monday 2026-12-14,
            // so week 51 runs to Sunday 2026-12-20 and holds the answered date.
            MeetingHandle.getInstance().getMeetings(this, 2026, 51, "2026-12-14", "2026-12-20",
                    (c, msg, id, yearWeek, weekey, days) -> code[0] = c);
            waitUntil(() -> code[0] != 0);
        } finally {
            ApiConfig.meetingListApi = lists;
        }
        // Code 200 shows that the null entry in that day's list did not turn the answer into a
        // failure.
        assertEquals(200, code[0]);
    }
}
