/*
 * Tests logout. The google_plus button, with StubSettings supplying an account name and email,
 * reaches MainActivity. The logout menu item then removes the login preference and finishes
 * MainActivity. The LoginSignup started with logout_user=yes must then stay on its form and start
 * no other activity.
 */
package mivafen.in.bbihome;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StubSettings;

import static mivafen.in.bbihome.LoginTest.loginScreen;
import static mivafen.in.bbihome.LoginTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Logout in MainActivity's menu leads back to the login screen, which stays.
public class LogoutTest extends AppTestCase {

    /**
     * StubSettings fields are static, so they are cleared after each test and later tests start
     * without an account.
     */
    @After
    public void noAccount() {
        StubSettings.accountName = null;
        StubSettings.accountEmail = null;
    }

    @Test
    public void logoutShowsLoginScreen() {
        StubSettings.accountName = "Ravi Kumar";
        StubSettings.accountEmail = "ravi@gmail.example";
        LoginSignup first = loginScreen();
        click(first.getWindow().getDecorView(), R.id.google_plus);
        MainActivity main = next(first, MainActivity.class);

        // A MenuBuilder lets the test create the options menu and select the logout item directly.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.action_logout)));
        assertFalse(prefs().contains("login"));
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("yes", intent.getStringExtra("logout_user"));

        // Builds the login activity from the intent that logout started, so it is tested with the
        // same logout_user extra.
        LoginSignup login = Robolectric.buildActivity(LoginSignup.class, intent).setup().get();
        idle();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.user_login).isShown());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().contains("login"));
    }
}
