/*
 * Robolectric tests of LoginActivity against the local panel server. A good login must save the
 * user with the panel's URL as its host, record the login on the panel and open the home; an empty
 * field or wrong password must show its error and start nothing. A saved user must skip the form,
 * and logout must clear that user and return to the login screen.
 */
package com.ac.vip.xtream.player;

import android.content.Intent;
import android.widget.EditText;

import com.ac.vip.xtream.player.activity.LoginActivity;
import com.ac.vip.xtream.player.activity.MainActivity;
import com.ac.vip.xtream.player.helper.SharedPreferenceHelper;
import com.ac.vip.xtream.player.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends PanelTest {

    /**
     * setupActivity runs onCreate with no saved user, since Robolectric resets app state between
     * tests, so the form is inflated; performClick calls login() synchronously, which at most
     * enqueues the request.
     */
    private LoginActivity fill(String host, String username, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edtHost)).setText(host);
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    private SharedPreferenceHelper preferences() {
        return new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginSavesTheUserRecordsTheLoginAndOpensTheHome() {
        fill(panel.getUrl(), "demo", "demo123");
        // Both conditions are awaited because the user is saved in the login reply, while the auth
        // log reaches the panel through a later request of its own.
        idleUntil(() -> !panel.authLog.isEmpty() && preferences().getSharedPreferenceUser() != null);

        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(panel.getUrl(), ((User) home.getSerializableExtra("user")).getHost_url());
        assertEquals(panel.getUrl(), preferences().getSharedPreferenceUser().getHost_url());
        // Only the end of the log entry is checked: the username, then the host, each preceded by
        // a space.
        assertTrue(panel.authLog.get(0).endsWith(" demo " + panel.getUrl()));
    }

    @Test
    public void anEmptyFieldShowsAnErrorAndSendsNothing() throws Exception {
        fill(panel.getUrl(), "demo", "");
        // The 300 ms sleep and the idle give any callback that had been enqueued time to reach the
        // main looper before the asserts run.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_empty_fields), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void wrongCredentialsShowAnErrorAndKeepTheForm() {
        String error = RuntimeEnvironment.getApplication().getString(R.string.error_login);
        fill(panel.getUrl(), "demo", "wrong");
        // A refused login returns before saving and before the log call, so after the toast there
        // must be no saved user, no auth log entry and no started activity.
        idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        assertNull(nextStarted());
        assertNull(preferences().getSharedPreferenceUser());
        assertTrue(panel.authLog.isEmpty());
    }

    @Test
    public void aSavedUserSkipsTheFormAndLogoutClearsIt() {
        // With a saved user, LoginActivity's onCreate starts the home at once, without inflating
        // the form.
        preferences().setSharedPreferenceUser(user());
        Robolectric.setupActivity(LoginActivity.class);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Building the home from the very intent LoginActivity started checks that its "user"
        // extra is enough to set up the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.btnLogout).performClick();

        assertNull(preferences().getSharedPreferenceUser());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // isFinishing is true because the logout handler calls finish() after starting the login
        // screen.
        assertTrue(main.isFinishing());
    }
}
