/*
 * Lets a user set a new password for an email address. The button first checks that both fields
 * are filled, then UpdatePassword posts them through JSONParser off the main thread and shows the
 * server's "message" as a toast. The screen closes only when the reply explicitly reports no
 * error; a missing reply is shown as a connection problem.
 */
package mivafen.in.bbihome;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import mivafen.in.bbihome.ApiUrl.Api;

public class ForgetPasswordScreen extends AppCompatActivity {
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        email = (EditText) findViewById(R.id.forget_email);
        password = (EditText) findViewById(R.id.forget_password);
        Button submit = (Button) findViewById(R.id.forget_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill Email", Toast.LENGTH_LONG).show();
                } else if (password.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill Password", Toast.LENGTH_LONG).show();
                } else {
                    // The text is read here on the main thread and handed over as arguments, so
                    // the background step never touches the views; index 0 is the email, index 1
                    // the password.
                    new UpdatePassword().execute(email.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    class UpdatePassword extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", args[0]));
            params.add(new BasicNameValuePair("password", args[1]));
            return new JSONParser().makeHttpRequest(Api.password, "POST", params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // JSONParser returns null for every failure, including a non-200 status or a body that
            // is not JSON, so this toast also appears when the network itself is up.
            if (json == null) {
                Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(), json.optString("message"), Toast.LENGTH_LONG).show();
            // optBoolean defaults to true, so a reply without an "error" field counts as a failure
            // and the screen stays open for another try.
            if (!json.optBoolean("error", true)) {
                finish();
            }
        }
    }
}
