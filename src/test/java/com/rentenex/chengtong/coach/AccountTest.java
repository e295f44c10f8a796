/*
 * Robolectric tests of the account screens: logging in, the saved login and logout, the home
 * entries, the profile screen, changing and resetting the password, and the refusals and input
 * checks on these forms. Each test starts against a CoachServer reset by the inherited setup. It
 * fills fields by setting their text and clicks buttons, then waits on the main looper for a
 * started screen or a toast, because requests finish on worker threads. The login helper logs out
 * first, so a test can switch accounts part-way through.
 */
package com.rentenex.chengtong.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.rentenex.chengtong.coach.activity.ChangePasswdActivity;
import com.rentenex.chengtong.coach.activity.LoginActivity;
import com.rentenex.chengtong.coach.activity.MainActivity;
import com.rentenex.chengtong.coach.activity.MessageActivity;
import com.rentenex.chengtong.coach.activity.MyInformationActivity;
import com.rentenex.chengtong.coach.activity.SetWorkTimeActivity;
import com.rentenex.chengtong.coach.activity.SubStudentActivity;
import com.rentenex.chengtong.coach.activity.UpdatePwdActivity;
import com.rentenex.chengtong.coach.entity.UserEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest {

    /**
     * Matches the class name of the intent's explicit component. An intent with no component, or a
     * null intent when nothing was started, ends in a NullPointerException rather than an
     * assertion failure.
     */
    private static void assertOpened(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loginOpensHome() {
        LoginActivity login = login(ACCOUNT, PASSWORD);
        // Besides opening home, the login screen finishes itself and stores the coach's name from
        // the server's login answer in the shared UserEntity.
        assertOpened(MainActivity.class, awaitStarted(login));
        assertTrue(login.isFinishing());
        assertEquals("王教练", UserEntity.getInstance().getName());
    }

    @Test
    public void savedLoginLogsInByItselfUntilLogout() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        // A login screen started while a login is saved opens home without any typing; the wait
        // covers the time that takes.
        assertOpened(MainActivity.class, awaitStarted(start(LoginActivity.class)));

        MainActivity home = start(MainActivity.class);
        MyInformationActivity info = start(MyInformationActivity.class);
        info.findViewById(R.id.linear_exit).performClick();
        // Logout has to be confirmed in the alert dialog; idling the main looper then runs the
        // work that the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(LoginActivity.class, shadowOf(info).getNextStartedActivity());
        // Logout finishes the home screen too, not only the profile screen it started from.
        assertTrue(home.isFinishing() && info.isFinishing());

        LoginActivity afterLogout = start(LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // After logout, a fresh login screen opens nothing by itself once its queued main-thread
        // work has run.
        assertNull(shadowOf(afterLogout).getNextStartedActivity());
    }

    @Test
    public void homeShowsPeriodAndOpensEachScreen() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        MainActivity home = start(MainActivity.class);
        // The period line is filled in after the screen starts, so the check waits for it instead
        // of reading it once.
        await(() -> text(home.getWindow().getDecorView(), R.id.text_period).contains("第3期"));
        // The two arrays are parallel: the button at each index must open the screen at the same
        // index.
        int[] entries = {R.id.but_sub_student, R.id.but_work_time, R.id.but_message, R.id.but_my_information};
        Class<?>[] screens = {SubStudentActivity.class, SetWorkTimeActivity.class, MessageActivity.class,
                MyInformationActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click opened. The raw cast lets a Class<?> meet the parameter's Activity
            // bound.
            assertOpened((Class) screens[i], shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void myInformationShowsPhotoOrDefaultHead() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        MyInformationActivity info = start(MyInformationActivity.class);
        View screen = info.getWindow().getDecorView();
        assertEquals("王教练", text(screen, R.id.tv_name));
        assertEquals("综合评分：4.8", text(screen, R.id.text_score));
        // The photo comes from the address in the login answer and loads after the screen starts,
        // hence the wait below.
        ImageView head = info.findViewById(R.id.img_me_head);
        // the served photo is 40 pixels wide, the default head 64
        await(() -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() == 40);
        info.findViewById(R.id.linear_change_pwd).performClick();
        assertOpened(ChangePasswdActivity.class, shadowOf(info).getNextStartedActivity());

        // A second account with a password of its own, whose profile falls back to the default
        // head. The login helper logs the first account out.
        awaitStarted(login("13800000002", "654321"));
        ImageView defaultHead = start(MyInformationActivity.class).findViewById(R.id.img_me_head);
        // This is read at once, without waiting, so the default head must already be in place when
        // the screen has started.
        assertEquals(64, defaultHead.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void changedPasswordLogsIn() {
        awaitStarted(login(ACCOUNT, PASSWORD));
        ChangePasswdActivity change = start(ChangePasswdActivity.class);
        type(change, R.id.edit_old_pwd, PASSWORD);
        type(change, R.id.edit_first_pwd, "abcdef");
        type(change, R.id.edit_second_pwd, "abcdef");
        // The server reports success with this message, and a fresh login then accepts the new
        // password.
        assertEquals("操作成功", clickForToast(change.findViewById(R.id.but_commit)));
        assertOpened(MainActivity.class, awaitStarted(login(ACCOUNT, "abcdef")));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_account, ACCOUNT);
        login.findViewById(R.id.text_forget_pwd).performClick();
        Intent reset = awaitStarted(login);
        assertOpened(UpdatePwdActivity.class, reset);
        // The account typed before the click travels to the reset screen as the telPhone extra.
        assertEquals(ACCOUNT, reset.getStringExtra("telPhone"));

        // The same intent is reused, so every extra the login screen set reaches the reset screen.
        UpdatePwdActivity update = start(UpdatePwdActivity.class, reset);
        type(update, R.id.edit_first_pwd, "newpass");
        type(update, R.id.edit_second_pwd, "newpass");
        assertEquals("操作成功", clickForToast(update.findViewById(R.id.but_commit)));
        assertOpened(MainActivity.class, awaitStarted(login(ACCOUNT, "newpass")));
    }

    @Test
    public void wrongPasswordOldPasswordAndCodeAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_account, ACCOUNT);
        type(login, R.id.edit_pwd, "wrong1");
        assertEquals("账号或密码错误", clickForToast(login.findViewById(R.id.but_login)));
        assertNull(shadowOf(login).getNextStartedActivity());

        awaitStarted(login(ACCOUNT, PASSWORD));
        ChangePasswdActivity change = start(ChangePasswdActivity.class);
        type(change, R.id.edit_old_pwd, "wrong1");
        type(change, R.id.edit_first_pwd, "abcdef");
        type(change, R.id.edit_second_pwd, "abcdef");
        assertEquals("原密码错误", clickForToast(change.findViewById(R.id.but_commit)));

        // No code was requested in this test, and the server empties its codes on every reset, so
        // its check fails whatever validate holds.
        Intent reset = new Intent().putExtra("telPhone", ACCOUNT).putExtra("validate", "000000");
        UpdatePwdActivity update = start(UpdatePwdActivity.class, reset);
        type(update, R.id.edit_first_pwd, "newpass");
        type(update, R.id.edit_second_pwd, "newpass");
        assertEquals("验证码错误", clickForToast(update.findViewById(R.id.but_commit)));
        // The original password still logs in, so none of the three refused requests changed it.
        assertOpened(MainActivity.class, awaitStarted(login(ACCOUNT, PASSWORD)));
    }

    @Test
    public void newPasswordChecks() {
        // Started with no extras. The checks come in this order: an empty password, then a length
        // outside 6 to 16, then two entries that differ. For example, abcdef against abcdeg passes
        // the length check, so the mismatch message shows.
        UpdatePwdActivity update = start(UpdatePwdActivity.class);
        View commit = update.findViewById(R.id.but_commit);
        assertEquals("请填写密码!", clickForToast(commit));
        type(update, R.id.edit_first_pwd, "abc");
        type(update, R.id.edit_second_pwd, "abc");
        assertEquals("请输入6-16位新密码", clickForToast(commit));
        type(update, R.id.edit_first_pwd, "abcdef");
        type(update, R.id.edit_second_pwd, "abcdeg");
        assertEquals("填写两次密码不相符!", clickForToast(commit));
    }
}
