/*
 * Tests paging of the notices list. The setup logs in, opens the notices screen and waits for the
 * first ten rows. Each test then drags the list past its end to load the next page, or past its
 * top to start over. The server gives notices ten to a page, newest first.
 */
package com.rentenex.chengtong.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import com.rentenex.chengtong.coach.activity.MessageActivity;
import com.rentenex.chengtong.coach.entity.MessageEntity;
import com.rentenex.chengtong.coach.entity.UserEntity;
import com.rentenex.chengtong.coach.view.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends AppTest {
    private XListView list;
    private Adapter rows;

    @Before
    public void openNotices() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        list = start(MessageActivity.class).findViewById(R.id.listview_content);
        // The list's adapter wraps the notices with header and footer rows, so counts and items
        // are read from the wrapped adapter.
        rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() == 10);
    }

    /**
     * Scrolls to the top or the end, then drags a finger over the list: down for a positive
     * distance, up for a negative one. Rows 1 and count - 2 are the first and last notices.
     */
    static void drag(XListView list, int distance) {
        list.setSelection(distance > 0 ? 1 : list.getCount() - 2);
        // Lets the new selection be laid out before the touch events arrive.
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // A distance of -150 moves the finger from y 200 to y 50, which is upward.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 200 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 200 + distance, 0));
    }

    @Test
    public void pullUpAppendsPagesAndPullDownStartsOver() {
        assertEquals("系统升级通知", ((MessageEntity) rows.getItem(0)).getTitle());
        drag(list, -150);
        await(() -> rows.getCount() == 12);
        assertEquals("科目二考试安排", ((MessageEntity) rows.getItem(11)).getTitle());

        int toasts = ShadowToast.shownToastCount();
        drag(list, -150);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("没有更多数据...", ShadowToast.getTextOfLatestToast());
        // An empty page adds no rows and only shows the toast.
        assertEquals(12, rows.getCount());

        drag(list, 150);
        await(() -> rows.getCount() == 10);
    }

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        // The server knows no coach with this id, so the next page request fails.
        UserEntity.getInstance().setId("9");
        int toasts = ShadowToast.shownToastCount();
        drag(list, -150);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("教练不存在", ShadowToast.getTextOfLatestToast());

        UserEntity.getInstance().setId("1");
        drag(list, -150);
        // With the id restored, one more pull still brings twelve rows, so the failed page was not
        // counted as loaded.
        await(() -> rows.getCount() == 12);
    }
}
