/*
 * Registers with GCM under a sender id and first confirms the device is not yet on the server; it
 * then signs up through the login screen and, once MainActivity is reached, expects the device to
 * be registered on the server. The false check beforehand is what makes the final true check show
 * that sign-up did the registration.
 */
package mivafen.in.bbihome;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static mivafen.in.bbihome.LoginTest.loginScreen;
import static mivafen.in.bbihome.LoginTest.signUp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// With a GCM registration id not yet on the server, signing up registers the device there.
public class PushRegistrationTest extends AppTestCase {

    @Test
    public void signUpRegistersDeviceOnServer() {
        Context app = RuntimeEnvironment.getApplication();
        GCMRegistrar.register(app, "sender");
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        LoginSignup screen = loginScreen();
        signUp(screen, "Ravi", "ravi@mail.example", "secret1");
        next(screen, MainActivity.class);
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
    }
}
