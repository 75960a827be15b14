/*
 * Drives the account screens (login, user detail, portrait upload, cellphone binding, password
 * change, about) under Robolectric against the stub server. All tests share the UserManager
 * singleton and PreferenceStore, so each one logs in or out at the start instead of relying on an
 * earlier test's session. Input checks done on the device are asserted right after the call, while
 * answers from the server are awaited with the toast helper or an idle wait.
 */
package com.syvezo.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvezo.R;
import com.syvezo.TestSupport;
import com.syvezo.common.activity.AboutUsActivity;
import com.syvezo.common.utils.PreferenceStore;
import com.syvezo.stubserver.UserPaths;
import com.syvezo.user.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * The singleton keeps the login session from one test to the next.
     */
    private final UserManager users = UserManager.getInstance();

    private static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Waits until the newest toast shows the given text, which is needed for messages that arrive
     * only after a server round trip.
     */
    private static void toast(String text) {
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginOpensMainAndSavesTheAccountButNotWithAWrongPasswordOrEmptyFields() throws Exception {
        TestSupport.server();
        // Logs out first so that a session left by another test cannot make the checks on the
        // failed login pass wrongly.
        users.logout();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the activity rejects the input at once, so no waiting is needed.
        activity.login(null);
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        view(activity, R.id.login_account).setText("zhangwei");
        view(activity, R.id.login_password).setText("wrong");
        activity.login(null);
        toast("用户名或密码错误");
        // A wrong password leaves the user logged out and the login screen open.
        assertTrue(!users.isLoggedIn() && !activity.isFinishing());

        view(activity, R.id.login_password).setText("zw2014");
        activity.login(null);
        // A successful login finishes the activity asynchronously and then starts the main screen.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("com.syvezo.activity.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceStore preferences = PreferenceStore.getInstance();
        // Logging in also turns on auto-login and stores the account and the password in plain
        // form.
        assertTrue(users.isLoggedIn() && preferences.isAutoLogin());
        assertEquals("zhangwei", preferences.getSavedAccount());
        assertEquals("zw2014", preferences.getSavedPassword());
    }

    @Test
    public void detailShowsTheUserAndSavesANewName() throws Exception {
        // TestSupport.login returns the account it logged in, and a new user's name starts out
        // equal to that account.
        String account = TestSupport.login("13900000001");
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals(account, view(activity, R.id.user_detail_account).getText().toString());
        assertEquals("13900000001", view(activity, R.id.user_detail_cellphone).getText().toString());
        assertEquals(account, view(activity, R.id.user_detail_name).getText().toString());
        ImageView portrait = (ImageView) activity.findViewById(R.id.user_detail_portrait);
        // startsWith is used because the loader's URI may carry more after the portrait URL.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(portrait).startsWith(users.getPortraitUrl()));

        // A name of only whitespace is rejected just like an empty one.
        view(activity, R.id.user_detail_name).setText(" ");
        activity.saveName(null);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        view(activity, R.id.user_detail_name).setText("王小明");
        activity.saveName(null);
        toast("保存成功");
        assertEquals("王小明", users.getCurrentUser().getName());
    }

    @Test
    public void portraitTapUploadsTheChosenPicture() throws Exception {
        TestSupport.login(null);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        String before = users.getPortraitUrl();
        activity.findViewById(R.id.user_detail_portrait).performClick();
        // Tapping the portrait starts an ACTION_GET_CONTENT picker, and the test answers it with a
        // file in the cache directory.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        byte[] picture = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, 13, 10, 45, 45, (byte) 0xff, (byte) 0xd9 };
        File file = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(file.toPath(), picture);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The activity sets RESULT_OK once the upload has finished, which is what the test waits
        // for.
        TestSupport.idleUntil(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertNotEquals(before, users.getPortraitUrl());
        // The portrait URL changes, and downloading it returns exactly the bytes that were
        // written.
        assertArrayEquals(picture, new URL(users.getPortraitUrl()).openStream().readAllBytes());
    }

    @Test
    public void accountBindsAVerifiedCellphone() throws Exception {
        TestSupport.login("13900000002");
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        TextView shown = view(activity, R.id.account_cellphone);
        assertEquals("13900000002", shown.getText().toString());
        activity.sendCode(null);
        // Sending a code with no new number entered is rejected at once.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // The new number varies between runs, so a number bound by an earlier run is unlikely to
        // repeat; for example, a nanoTime remainder of 123456789 gives 13123456789.
        String number = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        view(activity, R.id.account_new_cellphone).setText(number);
        activity.bind(null);
        // Binding without a code is checked before any server call.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        activity.sendCode(null);
        toast("验证码已发送");
        view(activity, R.id.account_verify_code).setText("wrong");
        activity.bind(null);
        toast("验证码错误");

        // UserPaths.verifyCodeFor gives the code the stub server accepts for this number.
        view(activity, R.id.account_verify_code).setText(UserPaths.verifyCodeFor(number));
        activity.bind(null);
        // The displayed cellphone changes only after the server accepts the bind.
        TestSupport.idleUntil(() -> number.equals(shown.getText().toString()));
        assertEquals(number, users.getCurrentUser().getCellphone());
    }

    @Test
    public void changePasswordSavesTheNewOneButNotOnAMismatch() throws Exception {
        TestSupport.login(null);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        activity.submit(null);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        view(activity, R.id.password_new).setText("fresh1");
        view(activity, R.id.password_confirm).setText("fresh2");
        activity.submit(null);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // After a mismatch the saved password stays the one TestSupport.login stored.
        assertEquals("secret", PreferenceStore.getInstance().getSavedPassword());

        view(activity, R.id.password_confirm).setText("fresh1");
        activity.submit(null);
        // Once the two fields match, the change goes to the server, the activity finishes, and the
        // new password replaces the saved one.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh1", PreferenceStore.getInstance().getSavedPassword());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("城市交通", view(activity, R.id.about_app_name).getText().toString());
        assertEquals("版本 1.0", view(activity, R.id.about_version).getText().toString());
    }
}
