/*
 * Robolectric tests of the menu in the title bar of TabMenuActivity pages, reached through
 * openTab. tapMenu opens the popup, checks its 5 rows, taps one and expects the popup to close.
 * The caller then checks the started Activity or the toast that followed. shareShows follows a
 * share row through the server request to ImageActivity and waits until its image is drawn. The
 * last test covers both failure paths: the server refusing to share, and an image URL that cannot
 * be loaded.
 */
package com.dalralia.recordcommon;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalralia.recordcommon.ui.AboutUsActivity;
import com.dalralia.recordcommon.ui.ImageActivity;
import com.dalralia.recordcommon.ui.address.AddressListActivity;
import com.dalralia.recordcommon.ui.member.MemberListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page menu of the tab pages (shown here on the week's meetings) and the share images it opens. */
public class MenuShareTest extends AppTestBase {

    /**
     * Toast shown when someone who is not a super admin taps the rooms or members row.
     */
    private static final String REFUSED = "您不是项目超级管理员无法查看该页面";

    /** Opens the page menu and taps its row i. */
    private static void tapMenu(Activity page, int i) {
        page.findViewById(R.id.title_right_iv_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup rows = popup.getContentView().findViewById(R.id.popup_item_layout);
        // From the tests, the rows are: 0 shares the week's meetings, 1 shares the matters, 2
        // opens rooms, 3 opens members and 4 opens about.
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(i).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void menuOpensRoomsMembersAndAboutForTheSuperAdmin() {
        loginAsAdmin();
        Activity page = openTab(0);
        tapMenu(page, 2);
        nextStarted(AddressListActivity.class);
        tapMenu(page, 3);
        nextStarted(MemberListActivity.class);
        tapMenu(page, 4);
        nextStarted(AboutUsActivity.class);
    }

    @Test
    public void menuRefusesRoomsAndMembersToAnAdmin() {
        loginAndPick("13800000001", 1, "示例项目", 2, 0);
        Activity page = openTab(0);
        tapMenu(page, 2);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // Clears the toast history, so the next assertion cannot pass on the toast left by the
        // rooms row.
        ShadowToast.reset();
        tapMenu(page, 3);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // Neither refused row may have started an Activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps menu row i and shows the share image it leads to, as ImageActivity does. */
    private static void shareShows(Activity page, int i, String title) {
        tapMenu(page, i);
        // The share row only starts ImageActivity after the server has answered, so the test waits
        // for a pending start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted(ImageActivity.class);
        // The page title reaches ImageActivity in the "Kdescription" extra.
        assertEquals(title, intent.getStringExtra("Kdescription"));
        // The loading dialog shown during the request must be dismissed before the app moves on.
        assertFalse("loading left open", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ImageActivity image = open(ImageActivity.class, intent);
        assertTrue(texts(image).contains(title));
        ImageView iv = image.findViewById(R.id.image_iv);
        // The image loads asynchronously, so the test waits for the ImageView to receive a
        // drawable.
        waitUntil(() -> iv.getDrawable() != null);
    }

    @Test
    public void sharesTheWeeksMeetingsAndTheMattersAsImages() {
        loginAsAdmin();
        Activity page = openTab(0);
        shareShows(page, 0, "每周会议");
        shareShows(page, 1, "待办事项");
    }

    @Test
    public void sharesTheWeeksMeetingsFromTheMattersTabAfterAFreshStart() {
        // As after a fresh start: no week loaded yet, so only yearWeek is sent.
        MyApplication.shareMeetingStartDate = MyApplication.shareMeetingEndDate = null;
        loginAsAdmin();
        shareShows(openTab(3), 0, "每周会议");
    }

    @Test
    public void shareFailuresAreShown() {
        // An unknown project: the server refuses the share.
        loginAndPick("13800000000", 99, "无此项目", 1, 1);
        Activity page = openTab(0);
        tapMenu(page, 0);
        // The server refuses the share for project 99, and the app shows its download-failure
        // dialog instead of starting ImageActivity.
        waitForDialog("下载图片失败");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An image that cannot be fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/none.png");
        intent.putExtra("Kdescription", "每周会议");
        // Opened directly with a URL on local port 1 and the meetings title, so the load failure
        // is reported as a toast.
        open(ImageActivity.class, intent);
        waitUntil(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
