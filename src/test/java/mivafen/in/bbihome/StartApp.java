/*
 * Starts BBIIndia, follows it to the LoginSignup it opens, and prints the visible content of that
 * screen to standard output. print() walks the view tree depth first and skips any view that is
 * not shown, together with everything beneath it.
 */
package mivafen.in.bbihome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

// Not a test: the README's start command. Launches BBIIndia, follows it to the screen it opens
// and prints what that screen shows.
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        BBIIndia launcher = Robolectric.buildActivity(BBIIndia.class).setup().get();
        LoginSignup screen = next(launcher, LoginSignup.class);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        // EditText is tested before TextView because it is a TextView subclass; fields print their
        // hint, other text views print non-empty text, and a TextView with empty text prints
        // nothing because it is not a ViewGroup.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
