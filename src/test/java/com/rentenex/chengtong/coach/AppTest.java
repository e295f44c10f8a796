package com.rentenex.chengtong.coach;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentenex.chengtong.coach.activity.LoginActivity;
import com.rentenex.chengtong.coach.presenter.MyCenterPresenter;

import coachserver.CoachServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the screens against the server stand-in, fresh from its seed for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ACCOUNT = "13800000001";
    protected static final String PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        CoachServer.start();
    }

    /**
     * Lets the main thread run until done holds, while requests go on on their worker threads.
     */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screen that activity opened next, once it has.
     */
    protected static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks and gives the text of the toast that follows.
     */
    protected static String clickForToast(View view) {
        int before = ShadowToast.shownToastCount();
        view.performClick();
        await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Logs out, then logs in on the login screen; gives that screen.
     */
    protected static LoginActivity login(String account, String pwd) {
        new MyCenterPresenter().logout();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_account, account);
        type(login, R.id.edit_pwd, pwd);
        login.findViewById(R.id.but_login).performClick();
        return login;
    }
}
