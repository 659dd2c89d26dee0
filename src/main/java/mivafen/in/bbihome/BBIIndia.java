/*
 * Forwards straight to LoginSignup, then finishes itself so Back from that screen does not return
 * here.
 */
package mivafen.in.bbihome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BBIIndia extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginSignup.class));
        finish();
    }
}
