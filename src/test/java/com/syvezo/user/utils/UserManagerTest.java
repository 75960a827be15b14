/*
 * Tests UserManager's server-backed calls (register, fetch by id or account) and logout. The
 * answer helper turns each callback call into a single return value, either the result or
 * "failure: " plus the message, and waits for it, so every assertion reads like a synchronous
 * call.
 */
package com.syvezo.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvezo.TestSupport;
import com.syvezo.common.utils.PreferenceStore;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private final UserManager users = UserManager.getInstance();

    /** Waits for the call's answer: the result, or "failure: " and the message. */
    private static Object answer(java.util.function.Consumer<ResultCallback> call) {
        // A one-element array gives the anonymous callback a slot it can write, since it cannot
        // assign a local variable.
        final Object[] answer = new Object[1];
        call.accept(new ResultCallback() {
            public void onSuccess(int statusCode, Object result) {
                answer[0] = result;
            }

            public void onFailure(int statusCode, String message) {
                answer[0] = "failure: " + message;
            }
        });
        // The wait ends only once the slot is non-null, so a success carrying a null result keeps
        // the wait going.
        TestSupport.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        TestSupport.login(null);
        users.logout();
        assertFalse(users.isLoggedIn());
        // Logging out also turns auto-login off, so the next start will not sign in again.
        assertFalse(PreferenceStore.getInstance().isAutoLogin());
    }

    @Test
    public void registerLogsTheNewUserInButATakenAccountFails() throws Exception {
        TestSupport.server();
        users.logout();
        // A timestamp makes the account new on every run, so the first register succeeds.
        String account = "new" + System.nanoTime();
        UserInfo user = (UserInfo) answer(cb -> users.register(account, "pw1", "13700000001", cb));
        assertEquals(account, user.getUserName());
        assertEquals("13700000001", user.getCellphone());
        assertTrue(users.isLoggedIn());
        // Registering logs the new user in, and the same UserInfo object becomes the current user.
        assertSame(user, users.getCurrentUser());
        // A second register with the same account fails even with a different password and no
        // cellphone.
        assertEquals("failure: 账号已存在", answer(cb -> users.register(account, "pw2", null, cb)));
    }

    @Test
    public void usersAreFetchedByIdAndByAccountAsJsonText() throws Exception {
        String account = TestSupport.login(null);
        String id = users.getCurrentUser().getId();
        String byId = (String) answer(cb -> users.fetchUserById(id, cb));
        // The fetch result is raw JSON text, checked by substring for the id and userName fields,
        // and it must not contain the password "secret".
        assertTrue(byId, byId.contains("\"id\":\"" + id + "\"") && byId.contains("\"userName\":\"" + account + "\""));
        assertFalse(byId.contains("secret"));
        assertEquals(byId, answer(cb -> users.fetchUserByAccount(account, cb)));
        // An unknown id or account gives the same failure message on both paths.
        assertEquals("failure: 用户不存在", answer(cb -> users.fetchUserById("nobody", cb)));
        assertEquals("failure: 用户不存在", answer(cb -> users.fetchUserByAccount("nobody", cb)));
    }
}
