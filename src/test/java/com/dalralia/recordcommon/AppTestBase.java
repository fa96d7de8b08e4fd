package com.dalralia.recordcommon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalralia.recordcommon.config.StorageKey;
import com.dalralia.recordcommon.handle.LoginHandle;
import com.dalralia.recordcommon.linstener.ICommonListener;
import com.dalralia.recordcommon.ui.TabMenuActivity;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import teamserver.TeamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on 127.0.0.1 (same port all along, so ApiConfig's
 * setting stays right) and a fresh EventBus, with helpers to wait for answers and read screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static TeamServer server;

    @Before
    public void freshServer() throws Exception {
        int port = server == null ? 0 : server.getPort();
        if (server != null) {
            server.stop();
        }
        server = TeamServer.start(port);
        System.setProperty("recordcommon.api", server.getApiBase());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static HttpServer tiny;
    /** How many answers the tiny server has sent. */
    public static final AtomicInteger served = new AtomicInteger();

    @After
    public void stopTiny() {
        if (tiny != null) {
            tiny.stop(0);
            tiny = null;
        }
    }

    /** A server on 127.0.0.1 answering every path with the given HTTP status and body; returns an API url on it. */
    public static String tinyServer(int status, String body) throws IOException {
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

    /** Idles the main looper until the condition holds, as answers arrive from the server. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Waits until no request is in flight and its answer has been handled, so answers apply in order. */
    public static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginHandle, then picks the project as ChooseProjectActivity stores it. */
    public static void loginAndPick(String mobile, int projectId, String projectName, int role, int founder) {
        final int[] code = {0};
        LoginHandle.getInstance().login(mobile, "123456", "login", new ICommonListener() {
            @Override
            public void onResult(int c, String msg) {
                code[0] = c;
            }
        });
        waitUntil(() -> code[0] != 0);
        MyApplication.cacheConfig.putInt(StorageKey.role, role);
        MyApplication.cacheConfig.putInt(StorageKey.founder, founder);
        MyApplication.cacheConfig.putInt(StorageKey.selectedProjectId, projectId);
        MyApplication.cacheConfig.putString(StorageKey.selectedProjectName, projectName);
    }

    /** The seeded super admin (user 1) in the seeded project 1. */
    public static void loginAsAdmin() {
        loginAndPick("13800000000", 1, "示例项目", 1, 1);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the tabs at a page (0 meetings .. 4 matter edit), reload flags cleared as after an earlier load. */
    public static TabMenuActivity openTab(int index) {
        MyApplication.refreshMatterList = MyApplication.refreshMatterEdit = 0;
        TabMenuActivity tabs = open(TabMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class).putExtra("index", index));
        settle();
        return tabs;
    }

    /** The next screen the app started, asserted present. */
    public static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The next started screen, asserted to be of the type. */
    public static Intent nextStarted(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the form to close with RESULT_OK and hands that result to the screen that started it. */
    public static void returnResult(Activity from, Intent started, Activity form) {
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(from).receiveResult(started, Activity.RESULT_OK, null);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list's row showing the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + texts(list));
    }

    /** Every shown text under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The latest alert dialog's message while it shows (the loading dialog is one too), else null. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Waits until a dialog with the message shows. */
    public static void waitForDialog(String message) {
        waitUntil(() -> message.equals(dialogMessage()));
    }

    /** Taps the date row and picks the date (month 1-12) in the DatePickerDialog it opens. */
    public static void pickDate(Activity activity, int rowId, int year, int month, int day) {
        activity.findViewById(rowId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(year, month - 1, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the latest dialog's confirm button and lets its callback run. */
    public static void confirmLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
