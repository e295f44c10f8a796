/*
 * Tests the bookings screen, whose pager holds two lists for the picked day. The setup waits until
 * both lists show today's names. The tests switch pages with the tabs and pick another day.
 */
package com.rentenex.chengtong.coach;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rentenex.chengtong.coach.activity.SubStudentActivity;
import com.rentenex.chengtong.coach.entity.SubStudentEntity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SubStudentTest extends AppTest {
    private SubStudentActivity screen;

    @Before
    public void openBookings() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        screen = start(SubStudentActivity.class);
        await(() -> names(0).equals(List.of("张三", "李四")) && names(1).equals(List.of("王五")));
    }

    /**
     * The names that a page of the pager lists.
     */
    private List<String> names(int page) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. A page whose
        // fragment has not been made yet gives null here, and the call fails.
        ListView list = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_detalis_content + ":" + page)
                .getView().findViewById(R.id.listview_content);
        // Unwrapped so that header and footer rows are not counted.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((SubStudentEntity) rows.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void tabsSwitchTheTwoPagesOfToday() {
        ViewPager pager = screen.findViewById(R.id.vp_detalis_content);
        screen.findViewById(R.id.text_trained_car).performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.text_train_car).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pickedDayReloadsTheShownPageAndTheOtherOnceShown() {
        screen.findViewById(R.id.linear_tommorrow).performClick();
        await(() -> names(0).equals(List.of("赵六")));
        // The page not on show keeps today's names after the day changes, and reloads only once
        // its tab is picked.
        assertEquals(List.of("王五"), names(1));
        screen.findViewById(R.id.text_trained_car).performClick();
        await(() -> names(1).equals(List.of("孙七")));
    }
}
