/*
 * Tests the work-time screen: the one-hour slots of a day, the strip of days, and closing or
 * opening single slots or the whole day. It also covers setting a day's hours or the default hours
 * through a wheel pop-up, and yesterday being read-only. Most checks reload the list by picking a
 * day in the strip and then read the slots again, so they see what the server kept rather than
 * local screen state. The setup waits for today's ten slots, 08:00 to 18:00.
 */
package com.rentenex.chengtong.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.rentenex.chengtong.coach.activity.SetWorkTimeActivity;
import com.rentenex.chengtong.coach.entity.DayTimesEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class WorkTimeTest extends AppTest {
    private SetWorkTimeActivity screen;
    private ListView slots;

    @Before
    public void openWorkTime() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        screen = start(SetWorkTimeActivity.class);
        slots = screen.findViewById(R.id.listView_time);
        await(() -> slots.getAdapter().getCount() == 10);
    }

    private View row(int position) {
        // Builds a fresh row with no view to reuse, so the result follows the adapter's current
        // data rather than a row already on screen.
        return slots.getAdapter().getView(position, null, slots);
    }

    private DayTimesEntity slot(int position) {
        return (DayTimesEntity) row(position).findViewById(R.id.checkbox_time).getTag();
    }

    /**
     * Picks a day in the strip and waits for its slots.
     */
    private void pickDay(int stripId) {
        DayTimesEntity before = slot(0);
        screen.findViewById(stripId).performClick();
        // A reload hands out new entity objects, so a change of identity shows the list was
        // rebuilt. Picking the day already shown works as a refresh.
        await(() -> slot(0) != before);
    }

    private static View popup(int id) {
        // Both the hour wheel and the default-hours pop-up are found through the latest pop-up
        // window the application has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Turns the pop-up's wheel to the hour; gives its confirm button.
     */
    private static View pick(int hour) {
        ((NumberPicker) popup(R.id.wheelview_time)).setValue(hour);
        // NumberPicker.setValue notifies no change listener, so the chosen hour takes effect only
        // through the confirm button.
        return popup(R.id.but_sure);
    }

    private static String day(int offset) {
        // Gives yyyy-MM-dd, the form that comes before the HH:mm time in each slot's start date.
        return LocalDate.now().plusDays(offset).toString();
    }

    @Test
    public void todayShowsAndTheStripLoadsTheNextDay() {
        View top = screen.getWindow().getDecorView();
        assertEquals(day(0) + " 08:00", slot(0).getStartDate());
        assertEquals("08:00", text(top, R.id.edit_shang_work));
        assertEquals("18:00", text(top, R.id.edit_xia_work));
        pickDay(R.id.linear_tommorrow);
        assertEquals(day(1) + " 08:00", slot(0).getStartDate());
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM月dd日")),
                text(top, R.id.text_today));
    }

    @Test
    public void slotCheckboxClosesAndOpensTheSlot() {
        // The click goes to the row on screen; row() would only build a detached copy.
        CheckBox box = slots.getChildAt(0).findViewById(R.id.checkbox_time);
        box.performClick();
        await(() -> slot(0).getDisabled());
        pickDay(R.id.linear_today);
        assertTrue(slot(0).getDisabled());
        assertFalse(slot(1).getDisabled());

        // Fetched again because the reload rebinds the rows. An unchecked box marks a closed slot.
        box = slots.getChildAt(0).findViewById(R.id.checkbox_time);
        assertFalse(box.isChecked());
        box.performClick();
        await(() -> !slot(0).getDisabled());
        pickDay(R.id.linear_today);
        assertFalse(slot(0).getDisabled());

        slots.getChildAt(1).findViewById(R.id.checkbox_time).performClick();
        slots.getChildAt(2).findViewById(R.id.checkbox_time).performClick();
        await(() -> slot(1).getDisabled() && slot(2).getDisabled());
        assertFalse(((CheckBox) row(1).findViewById(R.id.checkbox_time)).isChecked());
    }

    @Test
    public void wholeDayClosesAndOpens() {
        View closeDay = screen.findViewById(R.id.text_close_day);
        assertEquals("操作成功", clickForToast(closeDay));
        pickDay(R.id.linear_today);
        for (int i = 0; i < 10; i++) {
            assertTrue(slot(i).getDisabled());
        }
        // View.findViewById returns the view itself when its id matches, so this reads the
        // button's own label.
        assertEquals("开启全天时间", text(closeDay, R.id.text_close_day));

        clickForToast(closeDay);
        pickDay(R.id.linear_today);
        assertFalse(slot(9).getDisabled());
        assertEquals("关闭全天时间", text(closeDay, R.id.text_close_day));
    }

    @Test
    public void startAndEndSetTheDayHours() {
        screen.findViewById(R.id.edit_shang_work).performClick();
        pick(9).performClick();
        screen.findViewById(R.id.edit_xia_work).performClick();
        assertEquals("下班时间必须大于上班时间", clickForToast(pick(8)));
        pickDay(R.id.linear_today);
        // Still ten slots: the start pick alone changed nothing the server lists, and the refused
        // end was not saved.
        assertEquals(10, slots.getAdapter().getCount());

        screen.findViewById(R.id.edit_xia_work).performClick();
        assertEquals("操作成功", clickForToast(pick(12)));
        pickDay(R.id.linear_today);
        // A start of 9 and an end of 12 give the hours 09, 10 and 11, which is three slots, so the
        // earlier start was kept and sent with the end.
        assertEquals(3, slots.getAdapter().getCount());
        assertEquals("09:00", slot(0).getStartStr());

        View top = screen.getWindow().getDecorView();
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network info, the end pick is dropped and the field keeps 12:00. The
        // saved info is put back so the later steps run online.
        shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.edit_xia_work).performClick();
        pick(14).performClick();
        assertEquals("12:00", text(top, R.id.edit_xia_work));
        shadowOf(network).setActiveNetworkInfo(online);

        pickDay(R.id.linear_tommorrow);
        screen.findViewById(R.id.edit_shang_work).performClick();
        pick(10).performClick();
        assertEquals("10:00", text(top, R.id.edit_shang_work));
        // Tomorrow has no hours of its own, so its end field shows the 18:00 default beside the
        // new start.
        assertEquals("18:00", text(top, R.id.edit_xia_work));
        pickDay(R.id.linear_today);
        assertEquals(10, slots.getAdapter().getCount());
    }

    @Test
    public void defaultHoursFromThePopupApplyToDaysWithoutTheirOwn() {
        screen.findViewById(R.id.text_default_time).performClick();
        popup(R.id.edit_shang_work).performClick();
        pick(7).performClick();
        popup(R.id.edit_xia_work).performClick();
        assertEquals("操作成功", clickForToast(pick(10)));
        pickDay(R.id.linear_tommorrow);
        // Tomorrow has no hours of its own, so the server lists the new defaults: 07 to 10 gives
        // three slots.
        assertEquals(3, slots.getAdapter().getCount());
        assertEquals("07:00", slot(0).getStartStr());
    }

    @Test
    public void yesterdayIsReadOnlyAndTheStripGoesBackNoFurther() {
        View top = screen.getWindow().getDecorView();
        String yesterday = text(top, R.id.text_day_before);
        pickDay(R.id.linear_day_before);
        assertEquals(day(-1) + " 08:00", slot(0).getStartDate());
        assertFalse(screen.findViewById(R.id.text_close_day).isClickable());
        assertFalse(screen.findViewById(R.id.edit_shang_work).isEnabled());
        assertFalse(row(0).findViewById(R.id.checkbox_time).isClickable());
        // The strip's first label is unchanged after yesterday is picked, so the strip does not
        // move further back.
        assertEquals(yesterday, text(top, R.id.text_day_before));
    }
}
