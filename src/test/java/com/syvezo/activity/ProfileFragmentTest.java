/*
 * Robolectric tests for MainActivity's third tab, the profile page, logged out and logged in.
 * openProfile builds the activity, switches to tab 2 and idles so the fragment's views exist
 * before they are searched. next returns the class name of the most recent started screen. answer
 * clicks a button on the latest alert dialog and idles so its handler runs before the next check.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.TabHost;

import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.user.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private MainActivity openProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = TestSupport.firstTab(main);
        tabs.setCurrentTab(2);
        TestSupport.idle();
        return main;
    }

    private String next(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // screen opened by the click just before it.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void loggedOutEveryUserItemAsksToLogInAndOkOpensLogin() throws Exception {
        TestSupport.server();
        // Logging out before the activity is built makes the bottom button read "登录" and routes
        // every user item through a confirm prompt.
        UserManager.getInstance().logout();
        MainActivity main = openProfile();
        Button login = main.findViewById(R.id.user_logout);
        assertEquals("登录", login.getText().toString());
        for (int id : new int[] { R.id.fragment_avatar_layout, R.id.user_account, R.id.modify_password }) {
            main.findViewById(id).performClick();
            assertEquals("现在登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // The negative answer closes each prompt without leaving, so the loop can go on to
            // click the next item on the same screen.
            answer(AlertDialog.BUTTON_NEGATIVE);
        }
        login.performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("com.syvezo.user.activity.LoginActivity", next(main));
        // The positive answer starts LoginActivity and also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInItemsOpenTheUserScreensAndLogoutConfirms() throws Exception {
        TestSupport.login(null);
        MainActivity main = openProfile();
        main.findViewById(R.id.user_account).performClick();
        assertEquals("com.syvezo.user.activity.UserAccountActivity", next(main));
        main.findViewById(R.id.modify_password).performClick();
        assertEquals("com.syvezo.user.activity.ChangePasswordActivity", next(main));
        main.findViewById(R.id.fragment_avatar_layout).performClick();
        assertEquals("com.syvezo.user.activity.UserDetailActivity", next(main));
        main.findViewById(R.id.about_us).performClick();
        assertEquals("com.syvezo.common.activity.AboutUsActivity", next(main));

        Button logout = main.findViewById(R.id.user_logout);
        assertEquals("退出登录", logout.getText().toString());
        // Logging out asks "确定退出？" first. Only the positive answer clears the login, and then the
        // same button shows the log-in label again.
        logout.performClick();
        assertEquals("确定退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals("登录", logout.getText().toString());
    }
}
