/*
 * Covers three notice lists over the same server data: the RecyclerView in ActivityNotify, the
 * ListView of ActivityRefreshHeader and the ListView of the slide menu's notice fragment. Tests
 * create notices by registering accounts and binding or rebinding units. They drive the lists with
 * drags, swipes and taps and compare rows with the server's list read through ids. The ListView
 * counts include extra rows, so expected figures are written as sums. Two tests check that a
 * closed screen or fragment is no longer registered on the default EventBus.
 */
package com.brivoza.app.MaiLiKe.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;
import com.fasterxml.jackson.databind.JsonNode;
import com.it.myslidemenu.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices (jobs 23, 24): ActivityNotify from the main screen, and ActivityRefreshHeader and the
 * slide-menu's MainActivity with its FragmentNotice, which the host shows as nothing in the app opens
 * them. The server stand-in leaves a notice when an account registers ("欢迎使用") and one for each
 * unit bound ("设备绑定成功").
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityNotifyTest {

    @After
    public void leaveTheApp() {
        Steps.leave();
    }

    @Test
    public void noticesAreListedAndATapShowsTheNoticePage() {
        // The returned user id is later passed to ids to read this account's notices from the
        // server.
        String user = Steps.account("13900000641", "pw641", "MLK300A0001", "Home1");
        RecyclerView list = notices("13900000641", "pw641", 2);
        // Newest first: the binding notice comes before the welcome notice.
        assertEquals("设备绑定成功", title(list, 0));
        assertEquals("欢迎使用", title(list, 1));

        // The second row opens a WebView page whose URL ends with that notice's id, the second id
        // in the server's list.
        list.getChildAt(1).performClick();

        ActivityImgShow page = Steps.next(ActivityImgShow.class);
        assertEquals("通知详情", Steps.text(page, R.id.tv_title));
        assertEquals("http://app.example/index.php/Server/Load/gonggaotext?announcement_id=" + ids(user).get(1),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void pullingTheListDownRefreshesIt() {
        Steps.account("13900000642", "pw642", "MLK300A0002", "Home1");
        RecyclerView list = notices("13900000642", "pw642", 2);
        // Calling account again with the same credentials binds another unit, adding a third
        // notice that the list only shows after a refresh.
        Steps.account("13900000642", "pw642", "MLK100B0001", "Home2");

        // A 400-pixel downward drag from the top starts the refresh.
        Steps.drag(list, 0, 400);

        count(list, 3);
    }

    @Test
    public void aRefreshTheServerDoesNotAnswerEndsAndTheLeftScreenHearsNoMore() {
        Steps.account("13900000648", "pw648", "MLK300A0001", "Home1");
        RecyclerView list = notices("13900000648", "pw648", 2);
        ActivityNotify screen = (ActivityNotify) list.getContext();
        // Going offline before the pull makes the refresh fail. That must toast the network error
        // and stop the refresh spinner.
        Steps.serverOffline(true);
        Steps.drag(list, 0, 400);
        Steps.toast(screen.getString(R.string.net_error));
        // The server comes back before the asserts so the rest of the test runs online.
        Steps.serverOffline(false);
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Once the screen is left it must have unregistered from the EventBus.
        Steps.leave();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() {
        String user = Steps.account("13900000643", "pw643", "MLK100B0002", "Home1");
        // Eleven unbind-and-rebind rounds add eleven binding notices, thirteen in all with the
        // first binding and the welcome notice; the first page shows ten.
        for (int i = 0; i < 11; i++) {
            Steps.post("/Binding/Unbind", "user_id", user, "router_id", "104");
            Steps.post("/Binding/snBinding", "user_token", user, "sn", "MLK100B0002", "name_home", "Home1");
        }
        RecyclerView list = notices("13900000643", "pw643", 10);

        // An upward drag scrolls to the end and loads the remaining three rows. The second drag
        // finds nothing more, toasts, and leaves the count at 13.
        Steps.drag(list, 0, -600);
        count(list, 13);
        Steps.drag(list, 0, -600);

        Steps.toast("没有更多公告了");
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aSwipedRowOfTheRefreshHeaderListOffersTheNoticePage() {
        String user = Steps.account("13900000644", "pw644", "MLK300A0001", "Home1");
        Steps.logIn("13900000644", "pw644");
        ListView list = refreshHeader();

        // Child 0 is an extra row, so child 2 is the second notice, matching ids(user).get(1). A
        // 250-pixel left drag reveals its actions.
        Steps.drag(list.getChildAt(2), -250, 0);
        Steps.tap(list.getChildAt(2), "详情");

        ActivityImgShow page = Steps.next(ActivityImgShow.class);
        assertEquals("http://app.example/index.php/Server/Load/gonggaotext?announcement_id=" + ids(user).get(1),
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aSwipedRowOfTheRefreshHeaderListIsDeleted() {
        String user = Steps.account("13900000645", "pw645", "MLK300A0002", "Home1");
        Steps.logIn("13900000645", "pw645");
        ListView list = refreshHeader();
        int newest = ids(user).get(0);

        Steps.drag(list.getChildAt(1), -250, 0);
        Steps.tap(list.getChildAt(1), "删除");

        Steps.toast("删除成功");
        // Two extra rows plus the one notice left.
        assertEquals(1 + 2, list.getAdapter().getCount());
        assertEquals(1, ids(user).size());
        // Child 1 was the newest notice, and it is the one gone from the server.
        assertFalse(ids(user).contains(newest));
    }

    @Test
    public void aNoticeSlidOpenInTheFragmentIsDeleted() {
        String user = Steps.account("13900000646", "pw646", "MLK100B0001", "Home1");
        Steps.logIn("13900000646", "pw646");
        ListView list = fragmentNotices(2);

        // In the fragment list child 1 is the newest notice, and a 200-pixel left drag reveals its
        // delete button.
        Steps.drag(list.getChildAt(1), -200, 0);
        list.getChildAt(1).findViewById(R.id.tv_notice_delete).performClick();

        Steps.toast("删除成功");
        // One extra row plus the remaining notice.
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertEquals(1, ids(user).size());
    }

    @Test
    public void pullingTheFragmentListDownRefreshesIt() {
        String user = Steps.account("13900000647", "pw647", "MLK100B0002", "Home1");
        Steps.logIn("13900000647", "pw647");
        ListView list = fragmentNotices(2);
        // Rebinding adds a third notice on the server. After the pull the list holds those three
        // and its extra row.
        Steps.post("/Binding/Unbind", "user_id", user, "router_id", "104");
        Steps.post("/Binding/snBinding", "user_token", user, "sn", "MLK100B0002", "name_home", "Home1");

        Steps.drag(list, 0, 400);

        countListed(list, 3 + 1);
    }

    @Test
    public void theLeftFragmentHearsNoMore() {
        // The first fragment of MainActivity is the one checked. After leaving, it must not stay
        // registered on the EventBus.
        Fragment notices = Steps.show(MainActivity.class, null).getSupportFragmentManager().getFragments().get(0);
        Steps.leave();
        assertFalse(EventBus.getDefault().isRegistered(notices));
    }

    @Test
    public void aPullThatAParentTakesOverHidesTheHeaderAndALaterTapRefreshesNothing() {
        Steps.account("13900000649", "pw649", "MLK300A0001", "Home1");
        Steps.logIn("13900000649", "pw649");
        ListView list = fragmentNotices(2);
        View head = list.getChildAt(0);
        TextView status = head.findViewById(R.id.head_text);

        // A press followed by ten 40-pixel moves pulls the header 400 pixels down, far enough for
        // its release-to-refresh text.
        touch(list, MotionEvent.ACTION_DOWN, 0);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, 40 * i);
        }
        assertEquals("释放立即刷新", status.getText().toString());
        // Ending with ACTION_CANCEL instead of UP must hide the header (negative top padding)
        // without refreshing, so a later tap leaves the pull-to-refresh text.
        touch(list, MotionEvent.ACTION_CANCEL, 400);
        Steps.idle();
        touch(list, MotionEvent.ACTION_DOWN, 0);
        touch(list, MotionEvent.ACTION_UP, 0);

        assertEquals("下拉刷新", status.getText().toString());
        assertTrue(head.getPaddingTop() < 0);
    }

    /** One touch event at the middle of the view, dy pixels lower, sent to the screen as a finger sends it. */
    private static void touch(View view, int action, float dy) {
        // The event uses window coordinates and is dispatched from the root view, so parents see
        // it first, as with a real finger.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f + dy, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Logs in, opens the notices with the main screen's bell and waits for this many rows. */
    private static RecyclerView notices(String account, String password, int rows) {
        // Rows arrive from the server, so the wait for the expected count ends before the list is
        // returned.
        Steps.click(Steps.logIn(account, password), R.id.ib_notice);
        RecyclerView list = Steps.next(ActivityNotify.class).findViewById(R.id.recyclerView);
        count(list, rows);
        return list;
    }

    private static ListView refreshHeader() {
        ActivityRefreshHeader screen = Steps.show(ActivityRefreshHeader.class, null);
        ListView list = screen.findViewById(R.id.listview);
        // Two notices plus two extra rows.
        countListed(list, 2 + 2);
        return list;
    }

    private static ListView fragmentNotices(int rows) {
        ListView list = Steps.show(MainActivity.class, null).findViewById(R.id.list_view);
        countListed(list, rows + 1);
        return list;
    }

    /**
     * Counts adapter items, not laid-out children, so rows off screen are included.
     */
    private static void count(final RecyclerView list, final int rows) {
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /** Waits until the list (its header and footer rows included) holds this many rows. */
    private static void countListed(final ListView list, final int rows) {
        Steps.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may not be set until data arrives, so it is null-checked before
                // counting.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    private static String title(RecyclerView list, int row) {
        // Reads a laid-out child, so the row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_text)).getText().toString();
    }

    /** The ids of the user's notices on the server, newest first. */
    private static List<Integer> ids(String user) {
        List<Integer> ids = new ArrayList<>();
        // path("list") yields a missing node when the reply has no list, and iterating it gives
        // nothing, so such a reply returns an empty list.
        for (JsonNode notice : Steps.post("/Load/gonggao", "user_id", user).path("list")) {
            ids.add(notice.path("announcement_id").asInt());
        }
        return ids;
    }
}
