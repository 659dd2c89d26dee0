/*
 * Checks where launch leads. BBIIndia finishes itself and opens LoginSignup, whose login and start
 * views are shown. LoginSignup finishes and moves on to MainActivity when the "name" preference
 * file holds login "yes", and in that case MainActivity's container holds HomeFragment with
 * inflated content.
 */
package mivafen.in.bbihome;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The launcher leads to the login screen, or on to the home screen when logged in.
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensLoginScreen() {
        BBIIndia launcher = Robolectric.buildActivity(BBIIndia.class).setup().get();
        assertTrue(launcher.isFinishing());
        LoginSignup login = next(launcher, LoginSignup.class);
        assertTrue(login.findViewById(R.id.user_login).isShown());
        assertTrue(login.findViewById(R.id.start).isShown());
    }

    @Test
    public void loggedInUserGoesOnToHome() {
        // commit() writes synchronously, so the login flag is stored before LoginSignup is built
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("name", Context.MODE_PRIVATE)
                .edit().putString("login", "yes").commit();
        LoginSignup login = Robolectric.buildActivity(LoginSignup.class).setup().get();
        assertTrue(login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        assertEquals(HomeFragment.class,
                main.getFragmentManager().findFragmentById(R.id.container).getClass());
        assertTrue(((FrameLayout) main.findViewById(R.id.container)).getChildCount() > 0);
    }
}
