/*
 * Tests the forgot-password screen. One path creates an account with LoginTest.account, sets a new
 * password on this screen and proves that the new password logs in through the login screen that
 * is still open. The other path starts the screen on its own and checks that an unknown email and
 * an empty email are each refused with a toast while the screen stays open.
 */
package mivafen.in.bbihome;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static mivafen.in.bbihome.LoginTest.account;
import static mivafen.in.bbihome.LoginTest.logIn;
import static mivafen.in.bbihome.LoginTest.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Forgot password sets a new one on the server.
public class ForgotPasswordTest extends AppTestCase {

    @Test
    public void newPasswordLogsIn() {
        account("asha@mail.example", "oldpass1");
        LoginSignup login = loginScreen();
        click(login.getWindow().getDecorView(), R.id.forgotPassword);
        ForgetPasswordScreen screen = next(login, ForgetPasswordScreen.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.forget_email, "asha@mail.example");
        type(root, R.id.forget_password, "newpass1");
        click(root, R.id.forget_submit);
        // A successful reset closes the screen. The login activity underneath is then used to log
        // in with the new password.
        assertTrue(screen.isFinishing());
        logIn(login, "asha@mail.example", "newpass1");
        next(login, MainActivity.class);
    }

    @Test
    public void unknownEmailAndEmptyFieldAreRefused() {
        ForgetPasswordScreen screen = Robolectric.buildActivity(ForgetPasswordScreen.class).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.forget_email, "nobody@mail.example");
        type(root, R.id.forget_password, "newpass1");
        click(root, R.id.forget_submit);
        assertEquals("No account with this email", toast());
        // Only the email is cleared and the password stays filled, so the email is the only field
        // that can fail.
        type(root, R.id.forget_email, "");
        click(root, R.id.forget_submit);
        assertEquals("Please fill Email", toast());
        assertFalse(screen.isFinishing());
    }
}
