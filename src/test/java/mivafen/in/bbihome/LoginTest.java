/*
 * Tests the login screen's two forms. account() registers a user through JSONParser at
 * Api.register and returns its uid. logIn() and signUp() type into the on-screen fields and press
 * the submit buttons. The tests then check which activity was started, the toasts shown and the
 * shared preferences kept for the session. ForgotPasswordTest and LogoutTest reuse these helpers.
 */
package mivafen.in.bbihome;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import mivafen.in.bbihome.ApiUrl.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Log in and sign up on the login screen.
public class LoginTest extends AppTestCase {

    // An account on the back-end; returns its uid.
    static String account(String email, String password) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", "Asha"));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", password));
        JSONObject reply = new JSONParser().makeHttpRequest(Api.register, "POST", params);
        // optBoolean defaults to true, so a reply with no error key also fails this assertion.
        assertFalse(reply.optBoolean("error", true));
        // optString returns an empty string if the reply has no uid.
        return reply.optString("uid");
    }

    static LoginSignup loginScreen() {
        return Robolectric.buildActivity(LoginSignup.class).setup().get();
    }

    static void logIn(LoginSignup screen, String email, String password) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.user_login, email);
        type(root, R.id.pass_login, password);
        click(root, R.id.start);
    }

    static void signUp(LoginSignup screen, String name, String email, String password) {
        View root = screen.getWindow().getDecorView();
        // createAccount switches the screen to the sign-up fields before they are typed into, and
        // the form button submits them.
        click(root, R.id.createAccount);
        type(root, R.id.signup_name, name);
        type(root, R.id.signup_email, email);
        type(root, R.id.user_pass, password);
        click(root, R.id.form);
    }

    @Test
    public void logInOpensHomeAndKeepsUser() {
        String uid = account("asha@mail.example", "secret1");
        LoginSignup screen = loginScreen();
        logIn(screen, "asha@mail.example", "secret1");
        next(screen, MainActivity.class);
        // A successful login stores login=yes, the email, and the uid that registration returned.
        assertEquals("yes", prefs().getString("login", null));
        assertEquals("asha@mail.example", prefs().getString("email", null));
        assertEquals(uid, prefs().getString("uid", null));
    }

    @Test
    public void logInRefusesWrongPasswordAndEmptyEmail() {
        account("meera@mail.example", "secret1");
        LoginSignup screen = loginScreen();
        logIn(screen, "meera@mail.example", "wrong1");
        assertEquals("Invalid Credentials", toast());
        // The correct password is kept, so the empty email is the only fault.
        logIn(screen, "", "secret1");
        assertEquals("Please fill Email", toast());
        // Neither attempt started an activity or wrote the session flag.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs().contains("login"));
    }

    @Test
    public void signUpOpensHomeAndKeepsUser() {
        LoginSignup screen = loginScreen();
        signUp(screen, "Ravi", "ravi@mail.example", "secret1");
        next(screen, MainActivity.class);
        assertEquals("yes", prefs().getString("login", null));
        assertEquals("Ravi", prefs().getString("name", null));
        assertEquals("ravi@mail.example", prefs().getString("email", null));
        // The uid comes from the server, so the test only checks that it is all digits.
        assertTrue(prefs().getString("uid", "").matches("[0-9]+"));
    }

    @Test
    public void signUpRefusesTakenEmailBadEmailAndShortPassword() {
        account("kiran@mail.example", "secret1");
        LoginSignup screen = loginScreen();
        View root = screen.getWindow().getDecorView();
        // The email is already taken by account(), so the first attempt fails. The same screen is
        // then reused, fixing one field at a time.
        signUp(screen, "Kiran", "kiran@mail.example", "secret2");
        assertEquals("Error creating new account", toast());
        type(root, R.id.signup_email, "ravi@");
        click(root, R.id.form);
        assertEquals("Please provide valid email", toast());
        type(root, R.id.signup_email, "ravi@mail.example");
        // Five characters, one fewer than the six the message asks for.
        type(root, R.id.user_pass, "abc12");
        click(root, R.id.form);
        assertEquals("Password should be atleast 6 digits", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
