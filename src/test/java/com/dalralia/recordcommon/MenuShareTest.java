package com.dalralia.recordcommon;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalralia.recordcommon.ui.AboutUsActivity;
import com.dalralia.recordcommon.ui.ImageActivity;
import com.dalralia.recordcommon.ui.TabMenuActivity;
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

    private static final String REFUSED = "您不是项目超级管理员无法查看该页面";

    private static Activity openMeetingPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class);
        intent.putExtra("index", 0);
        return open(TabMenuActivity.class, intent);
    }

    /** Opens the page menu and taps its row i. */
    private static void tapMenu(Activity page, int i) {
        page.findViewById(R.id.title_right_iv_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup rows = popup.getContentView().findViewById(R.id.popup_item_layout);
        assertEquals(5, rows.getChildCount());
        rows.getChildAt(i).performClick();
        assertFalse(popup.isShowing());
    }

    private static String startedScreen() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void menuOpensRoomsMembersAndAboutForTheSuperAdmin() {
        loginAsAdmin();
        Activity page = openMeetingPage();
        tapMenu(page, 2);
        assertEquals(AddressListActivity.class.getName(), startedScreen());
        tapMenu(page, 3);
        assertEquals(MemberListActivity.class.getName(), startedScreen());
        tapMenu(page, 4);
        assertEquals(AboutUsActivity.class.getName(), startedScreen());
    }

    @Test
    public void menuRefusesRoomsAndMembersToAnAdmin() {
        loginAndPick("13800000001", 1, "示例项目", 2, 0);
        Activity page = openMeetingPage();
        tapMenu(page, 2);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapMenu(page, 3);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps menu row i and shows the share image it leads to, as ImageActivity does. */
    private static void shareShows(Activity page, int i, String title) {
        tapMenu(page, i);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("Kdescription"));
        assertFalse("loading left open", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ImageActivity image = open(ImageActivity.class, intent);
        assertTrue(texts(image).contains(title));
        ImageView iv = image.findViewById(R.id.image_iv);
        waitUntil(() -> iv.getDrawable() != null);
    }

    @Test
    public void sharesTheWeeksMeetingsAndTheMattersAsImages() {
        loginAsAdmin();
        Activity page = openMeetingPage();
        shareShows(page, 0, "每周会议");
        shareShows(page, 1, "待办事项");
    }

    @Test
    public void shareFailuresAreShown() {
        // An unknown project: the server refuses the share.
        loginAndPick("13800000000", 99, "无此项目", 1, 1);
        Activity page = openMeetingPage();
        tapMenu(page, 0);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("下载图片失败"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An image that cannot be fetched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/none.png");
        intent.putExtra("Kdescription", "每周会议");
        open(ImageActivity.class, intent);
        waitUntil(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
