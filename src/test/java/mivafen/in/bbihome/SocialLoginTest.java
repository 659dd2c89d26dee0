/*
 * Drives the Facebook and Google+ buttons on LoginSignup with the account name and email set in
 * StubSettings, and checks the login preferences each outcome leaves. signIn() sets both values,
 * clicks the button, follows to MainActivity, and expects login "yes", the same name and email,
 * and a numeric uid. The @After method clears both static fields so one test's account does not
 * leak into the next.
 */
package mivafen.in.bbihome;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubSettings;

import static mivafen.in.bbihome.LoginTest.loginScreen;
import static mivafen.in.bbihome.LoginTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Sign in with Facebook or Google+ through the sign-in stand-ins.
public class SocialLoginTest extends AppTestCase {

    @After
    public void noAccount() {
        StubSettings.accountName = null;
        StubSettings.accountEmail = null;
    }

    private void signIn(int button, String name, String email) {
        StubSettings.accountName = name;
        StubSettings.accountEmail = email;
        LoginSignup screen = loginScreen();
        click(screen.getWindow().getDecorView(), button);
        next(screen, MainActivity.class);
        assertEquals("yes", prefs().getString("login", null));
        assertEquals(name, prefs().getString("name", null));
        assertEquals(email, prefs().getString("email", null));
        // The pattern needs at least one digit, so a missing uid, which falls back to "", fails
        // the check.
        assertTrue(prefs().getString("uid", "").matches("[0-9]+"));
    }

    @Test
    public void facebookSignsIn() {
        signIn(R.id.facebook_login, "Asha Rao", "asha@fb.example");
    }

    @Test
    public void googlePlusSignsIn() {
        signIn(R.id.google_plus, "Ravi Kumar", "ravi@gmail.example");
    }

    @Test
    public void noAccountNoSignIn() {
        LoginSignup screen = loginScreen();
        // With no account set, neither button starts an activity or writes a login key.
        click(screen.getWindow().getDecorView(), R.id.facebook_login);
        click(screen.getWindow().getDecorView(), R.id.google_plus);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs().contains("login"));
    }

    @Test
    public void failedSignInSaysSoAndStaysLoggedOut() throws Exception {
        StubSettings.accountName = "Asha Rao";
        // An empty email makes Facebook sign-in fail with a toast, and its dialog ends dismissed.
        StubSettings.accountEmail = "";
        LoginSignup screen = loginScreen();
        click(screen.getWindow().getDecorView(), R.id.facebook_login);
        assertEquals("Cannot Login with Facebook!\nPLease try other option", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        StubSettings.accountEmail = "asha@fb.example";
        // With an email but no connection, account creation fails for both buttons; the toast is
        // reset between them so the second assertion sees the Google+ message and not the Facebook
        // one.
        offline(() -> {
            click(screen.getWindow().getDecorView(), R.id.facebook_login);
            assertEquals("Error creating new account", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            click(screen.getWindow().getDecorView(), R.id.google_plus);
            assertEquals("Error creating new account", toast());
        });
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs().contains("login"));
    }
}
