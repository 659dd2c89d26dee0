/*
 * Runs the app's entry screen: a looping background video with an email/password login form, a
 * separately inflated signup form, and Facebook and Google+ sign-in buttons. Each flow checks its
 * input, then runs an AsyncTask that reads the GCM registration id, posts form fields through
 * JSONParser, and reads the boolean "error" and the string "uid" from the JSON reply. On success
 * it writes "login", "uid" and related keys into the "name" SharedPreferences, starts MainActivity
 * and finishes. Static fields such as login_user, signup_google_name and the store_* group pass
 * values from the UI thread into the tasks. On launch, an existing "login" key skips the screen
 * and opens MainActivity directly.
 */
package mivafen.in.bbihome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mivafen.in.bbihome.ApiUrl.Api;
import mivafen.in.bbihome.Register.ServerUtilities;

/**
 * Acts as its own listener for three things: video completion (to restart playback) and the Google
 * API client's connection and connection-failure callbacks. Those callbacks drive the Google+
 * sign-in flow together with onActivityResult.
 */
public class LoginSignup extends AppCompatActivity implements
        MediaPlayer.OnCompletionListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * The signup_* fields, signup_supplements and total_servings_left are looked up in the
     * separately inflated signupl layout, not the activity layout. user and pass come from the
     * activity layout, so the two forms never share views.
     */
    EditText signup_name, signup_email, signup_pass, user,
            pass, signup_age, signup_weight, signup_height,
            signup_height_sub, signup_start_time,
            signup_start_time_workout,
            signup_end_time, total_servings_left,
            signup_end_time_workout, signup_supplements;
    /**
     * Static, so the background tasks can read them without parameters. signup_google_name and
     * signup_google_email are filled by either the Facebook or the Google profile callback before
     * the matching Register_* task runs. login_user and login_pass are set by check_login just
     * before Login executes.
     */
    static String signup_google_name, signup_google_email,
            login_user, login_pass;
    /**
     * sharedPreferences and name both open the same "name" preferences file. editor comes from
     * sharedPreferences and is used by Register_Google_Plus to store "gcmid"; name is used for
     * every other read and write.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences name;
    SharedPreferences.Editor editor;
    /**
     * Created in the Facebook session callback. It is dismissed on every Facebook exit path: a
     * missing user, a missing email, a Register_Facebook failure, or the end of Facebook_Login.
     */
    ProgressDialog pd;
    VideoView videoView;
    Button signup, forget, back, form, facebook_login, google_plus,
            login;
    /**
     * Each spinner is given one of the string arrays below in onCreate, using the textview layout
     * and its goalage text view for each row.
     */
    Spinner goals, weight, height, height_units, start_time, end_time;
    RadioGroup radio2;
    /**
     * The first entry is a prompt shown as the spinner's initial selection, not a real goal.
     */
    String[] goals_array = {
            "Your Goal", "Weight Loss",
            "Weight Gain", "Muscle building",
            "General Fitness"};
    String[] weight_array = {
            "kg", "lbs"};
    String[] height_array = {
            "feet", "m", "cm"};
    String[] height_units_array = {
            "in", "cm"};
    String[] start_time_array = {
            "am", "pm"};
    String[] end_time_arry = {
            "am", "pm"};
    /**
     * Records which social button was pressed last: 1 for Google+ and 2 for Facebook.
     * onActivityResult forwards results to the Facebook Session only when it is 2. Being static,
     * the value carries over to later instances of this activity.
     */
    static int id = 0;
    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID, saved under "device_id" in preferences,
     * and sent by Login and by CalledMethodGCM.
     */
    public static String device_id;
    public static boolean vat = false;
    /**
     * Shared profile values for CalledMethodGCM, which joins them into the strings passed to
     * ServerUtilities.register. The name, email and pass fields are set by Register_First or a
     * social Register_* task. Register, Facebook_Login and Google_Plus set every profile field to
     * the literal text "TBA" in onPreExecute.
     */
    public static String store_name, store_email, store_pass,
            store_goal, store_gender, store_age,
            store_weight,
            store_height,
            store_height_sub,
            store_start_time,
            store_start_time_workout,
            store_end_time,
            store_end_time_workout,
            store_supplements, store_servings_left,
            store_weight_unit, store_height_unit,
            store_heightunit,
            store_start_time_unit,
            store_end_time_unit;
    /**
     * Non-zero after the activity was started with the logout_user extra. While it stays non-zero,
     * onActivityResult and onConnected skip Google sign-in handling, so the sign-out is not
     * immediately undone. The Google+ button resets it to 0.
     */
    int logoutCount = 0;
    /**
     * Holds the anonymous task built in CalledMethodGCM from start to finish; its onPostExecute
     * sets it back to null.
     */
    AsyncTask<Void, Void, Void> mRegisterTask;

    /**
     * loginl and change both reference the R.id.change container. The signup button swaps signupl
     * into that container in place of its current children.
     */
    LinearLayout change, loginl, signupl;

    // Variable Google Plus

    private static final int PROFILE_PIC_SIZE = 400;

    /**
     * Request code passed to startResolutionForResult; onActivityResult matches on it to finish a
     * Google sign-in resolution.
     */
    private static final int RC_SIGN_IN = 0;

    // Logcat tag

    private static final String TAG = "LoginSignup";

    // Google client to interact with Google API

    private GoogleApiClient mGoogleApiClient;

    /**
     * A flag indicating that a PendingIntent is in progress and prevents us
     * from starting further intents.
     */
    private boolean mIntentInProgress;

    /**
     * Set true only by signInWithGplus. It is cleared when the client connects or when a
     * resolution returns a non-OK result. onConnectionFailed keeps resolving errors only while it
     * is true.
     */
    private boolean mSignInClicked;

    /**
     * Last failed connection result that had a resolution, stored by onConnectionFailed and
     * consumed by resolveSignInError. It stays null until the first such failure.
     */
    private ConnectionResult mConnectionResult;


    /**
     * Builds both forms and wires every button before the logout and auto-login checks at the end.
     * The order matters: signupl must be inflated before its child views are looked up, and
     * mGoogleApiClient must exist before signOutFromGplus and revokeGplusAccess use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);
        // here we will find all the ids and assign actions to them

        sharedPreferences = getSharedPreferences("name", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Inflated with no parent so the signup form's views exist, and can be looked up and
        // filled, before the signup button attaches the layout to the screen.
        signupl = (LinearLayout) View.inflate(this, R.layout.login, null);
        loginl = (LinearLayout) findViewById(R.id.change);
        change = (LinearLayout) findViewById(R.id.change);
        //To find fb hashkey and other parameter
        printKeyHash(this);
        // These lookups run on signupl, so they succeed even though the signup form is not yet
        // attached to the window.
        signup_name = (EditText) signupl.findViewById(R.id.signup_name);
        signup_email = (EditText) signupl.findViewById(R.id.signup_email);
        signup_pass = (EditText) signupl.findViewById(R.id.user_pass);
        signup_age = (EditText) signupl.findViewById(R.id.signup_age);
        signup_weight = (EditText) signupl.findViewById(R.id.signup_weight);
        signup_height = (EditText) signupl.findViewById(R.id.signup_height);
        signup_height_sub = (EditText) signupl.findViewById(R.id.signup_height_sub);
        signup_start_time = (EditText) signupl.findViewById(R.id.signup_start_time);
        signup_start_time_workout = (EditText) signupl.findViewById(R.id.signup_start_time_workout);
        signup_end_time = (EditText) signupl.findViewById(R.id.signup_end_time);
        signup_end_time_workout = (EditText) signupl.findViewById(R.id.signup_end_time_workout);
        // Looked up on the activity layout, since the login fields are part of the screen shown
        // first.
        user = (EditText) findViewById(R.id.user_login);
        google_plus = (Button) findViewById(R.id.google_plus);
        pass = (EditText) findViewById(R.id.pass_login);
        radio2 = (RadioGroup) signupl.findViewById(R.id.gender);
        signup_supplements = (EditText) signupl.findViewById(R.id.signup_supplements_form);
        total_servings_left = (EditText) signupl.findViewById(R.id.signup_no_of_servings_left);
        back = (Button) signupl.findViewById(R.id.back);
        // Leaves the signup form by opening BBIIndia and finishing this activity, rather than
        // swapping the login views back in.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                startActivity(new Intent(LoginSignup.this, BBIIndia.class));
                finish();
            }
        });

        videoView = (VideoView) findViewById(R.id.play);
        // ANDROID_ID is a per-device string; it is sent as the "device_id" parameter of the login
        // request.
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Uri imagepath = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bg_video);
        videoView.setVideoURI(imagepath);
        videoView.requestFocus();
        videoView.setOnCompletionListener(this);
        videoView.start();

        // getSupportActionBar can return null and the font helper can fail. Any exception here is
        // swallowed, so the screen still shows with the default bar and font.
        try {
            getSupportActionBar().hide();
            FontHelper.applyFont(getApplicationContext(), findViewById(R.id.change), "fonts/Calibri.ttf");// font here

        } catch (Exception exception) {

        }
        signup = (Button) findViewById(R.id.createAccount);
        forget = (Button) findViewById(R.id.forgotPassword);

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginSignup.this,ForgetPasswordScreen.class);
                startActivity(i);
            }
        });

        // Empties the shared container and adds the signup layout in its place. The font is
        // applied to signupl's change2 view first, and the background video is paused while the
        // form is shown.
        signup.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                loginl.removeAllViews();
                FontHelper.applyFont(getApplicationContext(), signupl.findViewById(R.id.change2), "fonts/Calibri.ttf");// font here
                loginl.addView(signupl);
                videoView.pause();

            }
        });
        facebook_login = (Button) findViewById(R.id.facebook_login);

        goals = (Spinner) signupl.findViewById(R.id.goal);
        weight = (Spinner) signupl.findViewById(R.id.w_unit);
        height = (Spinner) signupl.findViewById(R.id.h_unit);
        form = (Button) signupl.findViewById(R.id.form);
        height_units = (Spinner) signupl.findViewById(R.id.h_units);
        start_time = (Spinner) signupl.findViewById(R.id.start_time);
        end_time = (Spinner) signupl.findViewById(R.id.end_time);
        start_time.setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), R.layout.textview, R.id.goalage, start_time_array));
        end_time.setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), R.layout.textview, R.id.goalage, end_time_arry));
        goals.setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), R.layout.textview, R.id.goalage, goals_array));
        weight.setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), R.layout.textview, R.id.goalage, weight_array));
        height.setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), R.layout.textview, R.id.goalage, height_array));
        height_units.setAdapter(new ArrayAdapter<String>(
                getApplicationContext(), R.layout.textview, R.id.goalage, height_units_array));
        login = (Button) findViewById(R.id.start);
        // Each network button checks connectivity with InternetCheck first and only shows a toast
        // when offline, so no task starts without a connection.
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Log.e("OnClickListener", "OnClickListener");
                if (new InternetCheck(getApplicationContext()).
                        isConnectingToInternet()) {
                    check_login();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Submits the signup form; validation and the Register_First task start from
        // check_sign_up.
        form.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (new InternetCheck(getApplicationContext()).
                        isConnectingToInternet()) {
                    check_sign_up();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        // id is set to 2 before the connectivity check, so even an offline press makes
        // onActivityResult route later results to the Facebook Session.
        facebook_login.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                id = 2;
                if (new InternetCheck(getApplicationContext()).
                        isConnectingToInternet()) {
                    getFacebookUserInfo();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Sets id to 1 and resets logoutCount to 0, so that onConnected and onActivityResult
        // handle Google sign-in again after a logout launch.
        google_plus.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                id = 1;
                logoutCount = 0;
                if (new InternetCheck(getApplicationContext()).
                        isConnectingToInternet()) {
                    signInWithGplus();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Builds the Google client with the Plus API and the Plus login scope, and registers this
        // activity for both callbacks. onStart connects it, and onStop disconnects it.
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(Plus.API,
                            Plus.PlusOptions.builder().build())
                    .addScope(Plus.SCOPE_PLUS_LOGIN).build();
        } catch (Exception e) {
        }
        // Without the logout_user extra, getStringExtra returns null and the equals call throws;
        // that exception lands in the empty catch, so a normal launch skips this block. Removing
        // the extra before calling onCreate again ensures the second pass does not take this
        // branch a second time.
        try {
            if (getIntent().getStringExtra("logout_user").equals("yes")) {
                logoutCount++;
                signOutFromGplus();
                revokeGplusAccess();
                getIntent().removeExtra("logout_user");
                onCreate(savedInstanceState);
            }
        } catch (Exception e) {

        }
        // Stores device_id under "device_id" on every launch. If the "login" key exists with any
        // value, the user counts as signed in and goes straight to MainActivity.
        try {
            name = getSharedPreferences("name", MODE_PRIVATE);
            SharedPreferences.Editor e = name.edit();

            e.putString("device_id", device_id);
            e.apply();
            if (name.contains("login")) {
                startActivity(new Intent(LoginSignup.this, MainActivity.class));
                finish();
            }
        } catch (Exception gg) {

        }
    }

    /**
     * Connecting here triggers either onConnected or onConnectionFailed. Those callbacks, not the
     * button, finish a Google sign-in.
     */
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Disconnects only when connected, so stopping during a pending or failed connection does not
     * call disconnect.
     */
    protected void onStop() {
        super.onStop();

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
    //Fb integration

    private void getFacebookUserInfo() {
        // Opens the active Facebook session, showing the login UI if needed, and handles each
        // state change in the callback. Nothing happens until the session is opened.
        Session.openActiveSession(this, true, new Session.StatusCallback() {

            // callback when session changes state
            @SuppressWarnings("deprecation")
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (session.isOpened()) {
                    boolean isPermissionAvailable = false;

                    // Scans the granted permissions using substring matching. Each permission
                    // containing "email" shows a dialog and fires its own me request. When none
                    // matches, the email permission is requested instead.
                    for (int s = 0; s < session.getPermissions().size(); s++) {
                        if (session.getPermissions().get(s).contains("email")) {
                            pd = ProgressDialog.show(LoginSignup.this, "", "");
                            isPermissionAvailable = true;
                            Request request = Request.newMeRequest(session,
                                    new Request.GraphUserCallback() {

                                        // callback after Graph API response with user
                                        // object
                                        @Override
                                        public void onCompleted(GraphUser user,
                                                                Response response) {
                                            if (user != null) {
                                                getUserInfoFromFacebook(user);
                                            } else {
                                                pd.dismiss();
                                                Toast.makeText(getApplicationContext(), "Cannot Login with Facebook!\nPLease try other option", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                            // Limits the Graph response to these fields; getUserInfoFromFacebook
                            // reads only the name and the "email" property.
                            Bundle params = request.getParameters();
                            params.putString("fields",
                                    "id,email,name,first_name,last_name,gender,birthday");
                            request.executeAsync();
                        }
                    }
                    if (!isPermissionAvailable)
                        getPermissionUserInfo();
                }
            }
        });
    }

    /**
     * Computes an SHA-1 digest of each signing certificate, Base64-encodes it and logs it.
     * Base64.DEFAULT adds a trailing newline. The method returns the hash of the last signature,
     * or null if the package lookup or digest fails.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();
            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", key);//string contains the key hash
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }

    /**
     * A null Facebook name becomes the text "null" through string concatenation, while a null
     * email becomes "". An empty email ends the flow with a toast, because the server account is
     * keyed on email; otherwise Register_Facebook runs.
     */
    private void getUserInfoFromFacebook(GraphUser user) {
        signup_google_name = "" + user.getName();
        signup_google_email = user.getProperty("email") == null ? "" : "" + user.getProperty("email");
        if (signup_google_email.equals("")) {
            pd.dismiss();
            Toast.makeText(getApplicationContext(), "Cannot Login with Facebook!\nPLease try other option", Toast.LENGTH_LONG).show();
        } else {
            new Register_Facebook().execute();
        }
    }

    /**
     * Asks the active session for the basic_info and email read permissions. The permission
     * dialog's result comes back through onActivityResult, which forwards it to the Session while
     * id is 2.
     */
    private void getPermissionUserInfo() {
        String[] PERMISSIONS = {"basic_info", "email"};
        Session.getActiveSession()
                .requestNewReadPermissions(
                        new Session.NewPermissionsRequest(this, Arrays
                                .asList(PERMISSIONS)));
    }

    /**
     * Requests the user_friends read permission on the active Facebook session the same way as
     * getPermissionUserInfo.
     */
    private void getPermissionForFriendList() {
        String[] PERMISSIONS = {"user_friends"};
        Session.getActiveSession()
                .requestNewReadPermissions(
                        new Session.NewPermissionsRequest(this, Arrays
                                .asList(PERMISSIONS)));

    }

    /**
     * Posts the login form to the server. i encodes the outcome for onPostExecute: 0 means no
     * usable reply or an exception, 1 means success with customer_id set, and 2 means the server
     * reported an error.
     */
    class Login extends AsyncTask<String, String, String> {
        String customer_id = "";
        int i = 0;
        JSONParser jParser = new JSONParser();
        JSONObject json2;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginSignup.this);
            progressDialog.setMessage("Just a Moment");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Check if GCM configuration is set
            String var = "";

            // Reads the stored GCM registration id. If it is empty, register starts a registration
            // that completes elsewhere, so this request still sends an empty gcm_id. Any GCM
            // failure is only logged, and the login request still goes out.
            try {
                // Check if device has the right permissions
                GCMRegistrar.checkDevice(getApplicationContext());

                // Check if the manifest was configured correctly
                GCMRegistrar.checkManifest(getApplicationContext());

                // Get GCM registration id
                final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
                var = regId;
                // Check if registration id is available and if not register with GCM
                if (regId.equals("")) {
                    // Automatically registers application on startup if a configuration is detected
                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");
                } else {
                    // Device is already registered on GCM, check server.
                    GCMRegistrar.isRegisteredOnServer(getApplicationContext());
                }
            } catch (Exception e) {
                Log.d("varlog", e.toString() + "var");
            }
            Log.e("varlog", var + "var");

            // The email, password, device_id and gcm_id form fields sent to the login endpoint.
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("email", login_user));
            params.add(new BasicNameValuePair("password", login_pass));
            params.add(new BasicNameValuePair("device_id", device_id));
            params.add(new BasicNameValuePair("gcm_id", var));

            try {
                json2 = jParser.makeHttpRequest("https://gym-portal.example/wp-api/login.php",
                        "POST", params);
                if (json2 != null) {
                    // check you log for json respone
                    Log.d("json response", "" + json2);//
                    // The reply's "error" flag is false on success, and then "uid" holds the
                    // account id. For example, a reply with error false and uid 42 gives i = 1 and
                    // customer_id "42".
                    boolean success = json2.getBoolean("error");
                    if (success == false) {
                        customer_id = json2.getString("uid");
                        i = 1;
                    } else {
                        i = 2;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception g) {

            } catch (OutOfMemoryError g) {

            }
            return null;
        }

        /**
         * Only i == 1 signs in: it stores "login", "email" and "uid", then replaces this screen
         * with MainActivity. Both i == 0 (no reply or an exception) and i == 2 show the same
         * "Invalid Credentials" toast.
         */
        @Override
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (i == 1) {
                Log.e("var", "onPostExecute");

                SharedPreferences.Editor e = name.edit();
                e.putString("login", "yes");
                e.putString("email", login_user);
                e.putString("uid", "" + customer_id);
                e.apply();
                startActivity(new Intent(LoginSignup.this, MainActivity.class));
                finish();
                Toast.makeText(getApplicationContext(), "Login Successful", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "Invalid Credentials", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Validates that email and then password are non-empty, stopping at the first empty field. The
     * values are copied into the static login fields for the Login task to read.
     */
    public void check_login() {
        if (user.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Please fill Email", Toast.LENGTH_LONG).show();
        } else if (pass.getText().toString().equals("")) {
            Toast.makeText(getApplicationContext(), "Please fill Password", Toast.LENGTH_LONG).show();
        } else {
            // executing background proces
            login_user = "" + user.getText().toString();
            login_pass = "" + pass.getText().toString();
            Log.e("check_login", "check_login");

            new Login().execute();
        }
    }

    /**
     * Checks are ordered, and only the first failure is shown: name non-empty, email matching
     * Patterns.EMAIL_ADDRESS, password non-empty, then password length of at least 6. For example,
     * "abc12" has length 5 and is rejected. Any exception in the checks is swallowed silently.
     */
    public void check_sign_up() {
        try {
            if (signup_name.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "Please provide name", Toast.LENGTH_LONG).show();
            } else if (signup_email.getText().toString().equals("") ||
                    !(Patterns.EMAIL_ADDRESS.matcher("" + signup_email.getText().toString()).matches())) {
                Toast.makeText(getApplicationContext(), "Please provide valid email", Toast.LENGTH_LONG).show();
            } else if (signup_pass.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), "Please provide valid password", Toast.LENGTH_LONG).show();
            } else if (signup_pass.getText().toString().length() < 6) {
                Toast.makeText(getApplicationContext(), "Password should be atleast 6 digits", Toast.LENGTH_LONG).show();
            } else {
                new Register_First().execute();
            }
        } catch (Exception g) {

        }
    }

    /**
     * Sends the full profile to the server through ServerUtilities.register on a separate
     * AsyncTask, joining the store_* fields into composite strings. With every field set to "TBA",
     * weight becomes "TBA TBA", height becomes "TBA TBA TBA TBA", and each time becomes "TBA:TBA
     * TBA".
     */
    private void CalledMethodGCM(final String regId) {
        Log.e("CalledMethodGCM", "var" + regId);
        mRegisterTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Register on our server
                // On server creates a new user
                ServerUtilities.register(
                        getApplicationContext(),
                        store_pass, store_goal, store_gender,
                        store_age,
                        store_weight + " " + store_weight_unit,
                        store_height + " " + store_height_unit + " "
                                + store_height_sub + " " + store_heightunit,
                        store_start_time + ":" + store_start_time_workout + " " + store_start_time_unit,
                        store_end_time + ":" + store_end_time_workout + " " + store_end_time_unit,
                        store_supplements,
                        store_servings_left,
                        device_id,
                        regId);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Clears the reference once the registration call returns, so the field is
                // non-null only while a task is running.
                mRegisterTask = null;
            }

        };
        mRegisterTask.execute(null, null, null);
    }

    /**
     * Inflates menu_login_signup into the options menu; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login_signup, menu);
        return true;
    }

    /**
     * Consumes the settings item without doing anything; every other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Second step of email signup, run after Register_First succeeds. It sets every profile field
     * to "TBA", then checks GCM: i becomes 2 when a new registration is started and 3 when an id
     * already exists. An existing id not yet known to the server is sent through CalledMethodGCM.
     */
    class Register extends AsyncTask<String, String, String> {
        int i = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            store_age = "TBA";
            store_weight = "TBA";
            store_height = "TBA";
            store_height_sub = "TBA";
            store_start_time = "TBA";
            store_start_time_workout = "TBA";
            store_end_time = "TBA";
            store_end_time_workout = "TBA";
            store_supplements = "TBA";
            store_servings_left = "TBA";
            store_goal = "TBA";
            store_gender = "TBA";
            store_weight_unit = "TBA";
            store_height_unit = "TBA";
            store_heightunit = "TBA";
            store_start_time_unit = "TBA";
            store_end_time_unit = "TBA";
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                GCMRegistrar.checkDevice(getApplicationContext());
                GCMRegistrar.checkManifest(getApplicationContext());
                final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
                if (regId.equals("")) {
                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");
                    i = 2;
                    // Registration is not present,
                    // register now with GCM
                } else {
                    i = 3;
                    // Device is already registered on GCM
                    if (GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
                        // Skips registration.
                    } else {
                        // Try to register again, but not in the UI thread.

                        CalledMethodGCM(regId);

                    }
                }

            } catch (Exception b) {
                Log.d("log", "" + b);
            }

            return null;
        }

        /**
         * Runs no matter what doInBackground did, since exceptions there are only logged. It
         * always reports success, clears the profile keys, marks "login" and "signup" as "yes",
         * and opens MainActivity.
         */
        @Override
        protected void onPostExecute(String file_url) {
            Toast.makeText(getApplicationContext(), "Registered Successfully", Toast.LENGTH_LONG).show();
            try {
                SharedPreferences.Editor e = name.edit();
                e.putString("age", "");
                e.putString("height", "");
                e.putString("weight", "");
                e.putString("mygoal", "");
                e.putString("login", "yes");
                e.putString("signup", "yes");
                e.apply();
            } catch (Exception j) {

            }
            startActivity(new Intent(LoginSignup.this, MainActivity.class));
            finish();

        }
    }

    /**
     * Creates or looks up the server account for a Facebook user. name and email come from
     * signup_google_name and signup_google_email, and the password is a fresh random UUID on every
     * run.
     */
    class Register_Facebook extends AsyncTask<String, String, String> {
        JSONParser jParser = new JSONParser();

        JSONObject json;

        JSONArray products;

        // Progress Dialog
        ProgressDialog progressDialog;
        String customer_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginSignup.this);
            progressDialog.setMessage("Just a Moment");
            progressDialog.show();
            store_name = "" + signup_google_name;
            store_email = "" + signup_google_email;
            store_pass = UUID.randomUUID().toString();

        }

        /**
         * Performs the same GCM check as the other tasks, but the id read here is not sent; gcm_id
         * comes from the activity's "reg_id" intent extra instead.
         */
        protected String doInBackground(String... args) {
            try {
                // Check if device has the right permissions
                GCMRegistrar.checkDevice(getApplicationContext());
                // Check if the manifest was configured correctly
                GCMRegistrar.checkManifest(getApplicationContext());
                // Get GCM registration id
                final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
                // Check if registration id is available and if not register with GCM
                if (regId.equals("")) {
                    // Automatically registers application on startup if a configuration is detected
                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

                } else {
                    // Device is already registered on GCM, check server.
                    GCMRegistrar.isRegisteredOnServer(getApplicationContext());
                }
            } catch (Exception e) {
                Log.d("varlog", e.toString() + "var");
            }

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The account is keyed on email; all profile fields and device_id go as the literal
            // text "TBA".
            params.add(new BasicNameValuePair("name", "" + store_name));
            params.add(new BasicNameValuePair("email", "" + store_email));// here email  will be checked
            params.add(new BasicNameValuePair("password", "" + store_pass));


            params.add(new BasicNameValuePair("goal", "TBA"));
            params.add(new BasicNameValuePair("gender", "TBA"));
            params.add(new BasicNameValuePair("age", "TBA"));
            params.add(new BasicNameValuePair("weight", "TBA"));
            params.add(new BasicNameValuePair("height", "TBA"));

            params.add(new BasicNameValuePair("start_workout_time", "TBA"));
            params.add(new BasicNameValuePair("end_workout_time", "TBA"));

            params.add(new BasicNameValuePair("supplements", "TBA"));

            params.add(new BasicNameValuePair("no_of_servings_left", "TBA"));
            params.add(new BasicNameValuePair("device_id", "TBA"));
            params.add(new BasicNameValuePair("gcm_id", getIntent().getStringExtra("reg_id")));

            Log.e("reg id", "janedoe:  " + getIntent().getStringExtra("reg_id"));

            try {// here network request is initiated
                // Posts to the social-account endpoint. customer_id is set only when the reply's
                // "error" flag is false, so a null customer_id means failure to onPostExecute.
                json = jParser.makeHttpRequest("https://gym-portal.example/wp-api/social.php", "POST", params);

                if (json != null) {
                    boolean success = json.getBoolean("error");
                    if (success == false) {
                        customer_id = json.getString("uid");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (Exception tt) {
                progressDialog.dismiss();
            } catch (OutOfMemoryError e) {
                progressDialog.dismiss();
            }

            return null;
        }

        /**
         * A null customer_id covers a missing reply, a server error and an exception. In that case
         * both this task's dialog and the Facebook pd are dismissed. On success the profile is
         * written with commit, which writes synchronously before Facebook_Login starts.
         */
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (customer_id == null) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Error creating new account", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                SharedPreferences.Editor e = name.edit();
                e.putString("name", "" + store_name);
                e.putString("email", "" + store_email);
                e.putString("uid", "" + customer_id);
                e.putString("login", "yes");
                e.commit();
                new Facebook_Login().execute();
            } catch (Exception ue) {

            }
        }
    }

    /**
     * Last step of the Facebook flow. It sets the profile fields to "TBA" and runs the GCM check,
     * with i recording 1 for a new registration, 2 for already on the server, and 3 for re-sending
     * through CalledMethodGCM.
     */
    class Facebook_Login extends AsyncTask<String, String, String> {
        int i = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            store_age = "TBA";
            store_weight = "TBA";
            store_height = "TBA";
            store_height_sub = "TBA";
            store_start_time = "TBA";
            store_start_time_workout = "TBA";
            store_end_time = "TBA";
            store_end_time_workout = "TBA";
            store_supplements = "TBA";
            store_servings_left = "TBA";
            store_goal = "TBA";
            store_gender = "TBA";
            store_weight_unit = "TBA";
            store_height_unit = "TBA";
            store_heightunit = "TBA";
            store_start_time_unit = "TBA";
            store_end_time_unit = "TBA";
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                GCMRegistrar.checkDevice(getApplicationContext());
                GCMRegistrar.checkManifest(getApplicationContext());
                final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());

                if (regId.equals("")) {
                    i = 1;
                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

                    // Registration is not present,
                    // register now with GCM
                } else {

                    // Device is already registered on GCM
                    if (GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
                        // Skips registration.
                        i = 2;

                    } else {

                        i = 3;
                        // Try to register again, but not in the UI thread.

                        CalledMethodGCM(regId);

                    }
                }
            } catch (Exception b) {
                Log.d("log", "" + b);
            }
            return null;
        }

        /**
         * Opens MainActivity, then dismisses the pd shown when the Facebook me request began.
         */
        @Override
        protected void onPostExecute(String file_url) {
            startActivity(new Intent(LoginSignup.this, MainActivity.class));
            finish();
            pd.dismiss();
        }

    }

    /**
     * Last step of the Google+ flow. It does the same "TBA" reset and GCM check as Facebook_Login,
     * and an id not yet on the server is sent through CalledMethodGCM.
     */
    class Google_Plus extends AsyncTask<String, String, String> {
        int i = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            store_age = "TBA";
            store_weight = "TBA";
            store_height = "TBA";
            store_height_sub = "TBA";
            store_start_time = "TBA";
            store_start_time_workout = "TBA";
            store_end_time = "TBA";
            store_end_time_workout = "TBA";
            store_supplements = "TBA";
            store_servings_left = "TBA";
            store_goal = "TBA";
            store_gender = "TBA";
            store_weight_unit = "TBA";
            store_height_unit = "TBA";
            store_heightunit = "TBA";
            store_start_time_unit = "TBA";
            store_end_time_unit = "TBA";
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                GCMRegistrar.checkDevice(getApplicationContext());
                GCMRegistrar.checkManifest(getApplicationContext());
                final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());

                if (regId.equals("")) {

                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

                    // Registration is not present,
                    // register now with GCM
                } else {

                    // Device is already registered on GCM
                    if (GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
                        // Skips registration.

                    } else {

                        // Try to register again, but not in the UI thread.

                        CalledMethodGCM(regId);

                    }
                }
            } catch (Exception b) {
                Log.d("log", "" + b);
            }
            return null;
        }

        /**
         * Writes "login" again with commit before leaving, so the launch check in onCreate finds
         * it next time.
         */
        @Override
        protected void onPostExecute(String file_url) {
            try {
                SharedPreferences.Editor e = name.edit();
                e.putString("login", "yes");

                e.commit();
            } catch (Exception nm) {

            }
            startActivity(new Intent(LoginSignup.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Creates or looks up the server account for a Google+ user, using the profile values set by
     * getProfileInformation and a fresh random UUID as the password.
     */
    class Register_Google_Plus extends AsyncTask<String, String, String> {
        JSONParser jParser = new JSONParser();

        JSONObject json;

        JSONArray products;

        // Progress Dialog
        ProgressDialog progressDialog;
        String customer_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginSignup.this);
            progressDialog.setMessage("Just a Moment");
            progressDialog.show();
            store_name = "" + signup_google_name;
            store_email = "" + signup_google_email;
            store_pass = UUID.randomUUID().toString();

        }

        /**
         * regId starts as "", so if the GCM calls throw, an empty id is still stored and sent.
         */
        protected String doInBackground(String... args) {
            String regId = "";
            try {
                // Check if device has the right permissions
                GCMRegistrar.checkDevice(getApplicationContext());
                // Check if the manifest was configured correctly
                GCMRegistrar.checkManifest(getApplicationContext());
                // Get GCM registration id
                regId = GCMRegistrar.getRegistrationId(getApplicationContext());
                // Check if registration id is available and if not register with GCM
                if (regId.equals("")) {
                    // Automatically registers application on startup if a configuration is detected
                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

                } else {
                    // Device is already registered on GCM, check server.
                    GCMRegistrar.isRegisteredOnServer(getApplicationContext());
                }
            } catch (Exception e) {
                Log.d("varlog", e.toString() + "var");
            }

            // Saves the GCM id under "gcmid" through the editor from onCreate; commit writes it
            // before the request is built.
            editor.putString("gcmid", "" + regId);
            editor.commit();

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Same field set as the Facebook request, except gcm_id carries the id read on this
            // device rather than an intent extra.
            params.add(new BasicNameValuePair("name", "" + store_name));
            params.add(new BasicNameValuePair("email", "" + store_email));// here email  will be checked
            params.add(new BasicNameValuePair("password", "" + store_pass));
            params.add(new BasicNameValuePair("goal", "TBA"));
            params.add(new BasicNameValuePair("gender", "TBA"));
            params.add(new BasicNameValuePair("age", "TBA"));
            params.add(new BasicNameValuePair("weight", "TBA"));
            params.add(new BasicNameValuePair("height", "TBA"));

            params.add(new BasicNameValuePair("start_workout_time", "TBA"));
            params.add(new BasicNameValuePair("end_workout_time", "TBA"));

            params.add(new BasicNameValuePair("supplements", "TBA"));

            params.add(new BasicNameValuePair("no_of_servings_left", "TBA"));
            params.add(new BasicNameValuePair("device_id", "TBA"));

            params.add(new BasicNameValuePair("gcm_id", regId));

            try {// here network request is initiated
                json = jParser.makeHttpRequest("https://gym-portal.example/wp-api/social.php", "POST", params);

                if (json != null) {
                    boolean success = json.getBoolean("error");
                    if (success == false) {
                        customer_id = json.getString("uid");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (Exception tt) {
                progressDialog.dismiss();
            } catch (OutOfMemoryError e) {
                progressDialog.dismiss();
            }

            return null;
        }

        /**
         * On failure it shows a toast and stops. On success it stores the Google name, email and
         * uid, marks "login" and continues with Google_Plus.
         */
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (customer_id == null) {
                Toast.makeText(getApplicationContext(), "Error creating new account", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                SharedPreferences.Editor e = name.edit();
                e.putString("name", "" + signup_google_name);
                e.putString("email", "" + signup_google_email);
                e.putString("uid", "" + customer_id);
                e.putString("login", "yes");
                e.commit();
                new Google_Plus().execute();
            } catch (Exception jesus) {

            }
        }
    }

    /**
     * First step of email signup: creates the account on the server. i is 1 when an account is
     * created, 2 when the server reports an error, and stays 0 when there is no reply or a JSON
     * error.
     */
    class Register_First extends AsyncTask<String, String, String> {

        // Creating JSON Parser object
        JSONParser jParser = new JSONParser();

        JSONObject json;

        JSONArray products;
        int i = 0;

        // Progress Dialog
        ProgressDialog progressDialog;
        String customer_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginSignup.this);
            progressDialog.setMessage("Just a Moment");
            progressDialog.show();
            store_name = "" + signup_name.getText().toString();
            store_email = "" + signup_email.getText().toString();
            store_pass = "" + signup_pass.getText().toString();

        }

        protected String doInBackground(String... args) {

            // var keeps "" if GCM throws or no registration exists yet, and that value is sent as
            // gcm_id.
            String var = "";

            try {
                // Check if device has the right permissions
                GCMRegistrar.checkDevice(getApplicationContext());

                // Check if the manifest was configured correctly
                GCMRegistrar.checkManifest(getApplicationContext());

                // Get GCM registration id
                var = GCMRegistrar.getRegistrationId(getApplicationContext());

                // Check if registration id is available and if not register with GCM
                if (var.equals("")) {
                    // Automatically registers application on startup if a configuration is detected
                    GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

                } else {
                    // Device is already registered on GCM, check server.
                    GCMRegistrar.isRegisteredOnServer(getApplicationContext());
                }
            } catch (Exception e) {
                Log.d("log", "" + e);
            }

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Only name, email and password come from the form; the profile fields go as "TBA",
            // and device_id is a single space.
            params.add(new BasicNameValuePair("name", "" + store_name));
            params.add(new BasicNameValuePair("email", "" + store_email));// here email  will be checked
            params.add(new BasicNameValuePair("password", "" + store_pass));

            params.add(new BasicNameValuePair("goal", "TBA"));
            params.add(new BasicNameValuePair("gender", "TBA"));
            params.add(new BasicNameValuePair("age", "TBA"));
            params.add(new BasicNameValuePair("weight", "TBA"));
            params.add(new BasicNameValuePair("height", "TBA"));

            params.add(new BasicNameValuePair("start_workout_time", "TBA"));
            params.add(new BasicNameValuePair("end_workout_time", "TBA"));

            params.add(new BasicNameValuePair("supplements", "TBA"));

            params.add(new BasicNameValuePair("no_of_servings_left", "TBA"));
            params.add(new BasicNameValuePair("device_id", " "));

            params.add(new BasicNameValuePair("gcm_id", var));


            try {// here network request is initiated
                // Posts to the endpoint held in Api.register. An "error" flag of false yields the
                // uid, and true sets i to 2.
                json = jParser.makeHttpRequest(Api.register, "POST", params);

                if (json != null) {
                    // check you log for json respone
                    Log.d("Log respnse", json.toString());//
                    boolean success = json.getBoolean("error");
                    if (success == false) {
                        customer_id = json.getString("uid");
                        i = 1;
                    } else {
                        i = 2;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception tt) {
                progressDialog.dismiss();
            } catch (OutOfMemoryError e) {
                progressDialog.dismiss();
            }

            return null;
        }

        /**
         * On i == 1 it stores the new account's name, email and uid together with cleared profile
         * keys and the login and signup flags, then hands off to Register. Both i == 0 and i == 2
         * show the error toast and leave the form on screen.
         */
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (i == 1) {
                try {
                    SharedPreferences.Editor e = name.edit();
                    e.putString("name", "" + signup_name.getText().toString());
                    e.putString("email", "" + signup_email.getText().toString());
                    e.putString("uid", "" + customer_id);


                    try {
                        e.putString("age", "");
                        e.putString("height", "");
                        e.putString("weight", "");
                        e.putString("mygoal", "");
                        e.putString("login", "yes");
                        e.putString("signup", "yes");
                        e.commit();
                    } catch (Exception kd) {

                    }
                    new Register().execute();
                } catch (Exception nm) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "Error creating new account", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A Google resolution result (RC_SIGN_IN) is handled only while logoutCount is 0. A non-OK
     * result stops further automatic resolution by clearing mSignInClicked, and the client
     * reconnects unless a connect is already running. Facebook results are then forwarded to the
     * active Session when the last social button pressed was Facebook.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (logoutCount == 0) {
            if (requestCode == RC_SIGN_IN) {
                if (responseCode != RESULT_OK) {
                    mSignInClicked = false;
                }

                mIntentInProgress = false;

                if (!mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
            }
        }
        if (id == 2) {
            super.onActivityResult(requestCode, responseCode, intent);
            Session.getActiveSession().onActivityResult(this, requestCode,
                    responseCode, intent);
        }
    }

    /**
     * Method to resolve any signin errors
     */
    private void resolveSignInError() {
        // If no connection has failed yet, mConnectionResult is null and hasResolution throws. The
        // catch then connects and tries to read the profile directly. A failure to send the
        // resolution intent resets the in-progress flag and retries the connection.
        try {
            if (mConnectionResult.hasResolution()) {
                try {
                    mIntentInProgress = true;
                    mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    mIntentInProgress = false;
                    mGoogleApiClient.connect();
                }
            } else {
                mGoogleApiClient.connect();
                getProfileInformation();
            }
        } catch (Exception e) {
            mGoogleApiClient.connect();
            getProfileInformation();
        }

    }

    /**
     * A failure with no resolution gets the Play Services error dialog. A resolvable failure is
     * stored only when no resolution is already running, and is resolved at once only if the user
     * pressed the Google+ button.
     */
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }

        if (!mIntentInProgress) {
            // Store the ConnectionResult for later usage
            mConnectionResult = result;

            if (mSignInClicked) {
                // The user has already clicked 'sign-in' so we attempt
                // to
                // resolve all
                // errors until the user is signed in, or they cancel.
                resolveSignInError();
            }
        }

    }

    /**
     * Clears the sign-in request flag, then fetches the profile only when the "google_plus"
     * preferences contain "login". signInWithGplus writes that key, and nothing in this class
     * removes it. A plain reconnect from onStart therefore registers only users who have pressed
     * the Google+ button at some point.
     */
    @Override
    public void onConnected(Bundle arg0) {
        mSignInClicked = false;
        if (logoutCount == 0) {
            try {
                SharedPreferences sp = getSharedPreferences("google_plus", MODE_PRIVATE);
                if (sp.contains("login")) {
                    getProfileInformation();
                }
            } catch (Exception o) {

            }
        }
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void getProfileInformation() {
        // Reads the display name, photo URL and profile URL of the signed-in person, plus the
        // account email, then starts Register_Google_Plus with the name and email. A null person
        // shows a toast, and any exception is only printed.
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi
                        .getCurrentPerson(mGoogleApiClient);
                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

                Log.e(TAG, "Name: " + personName + ", plusProfile: "
                        + personGooglePlusProfile + ", email: " + email
                        + ", Image: " + personPhotoUrl);

                signup_google_name = "" + personName;
                signup_google_email = "" + email;
                new Register_Google_Plus().execute();

                // replace the trailing size value of the photo url with the wanted dimension
                int pos = personPhotoUrl.length() - 2;
                personPhotoUrl = personPhotoUrl.substring(0, pos) + PROFILE_PIC_SIZE;
            } else {
                Toast.makeText(getApplicationContext(),
                        "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconnects at once whenever the connection is suspended, for any cause code.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        mGoogleApiClient.connect();
    }

    /**
     * Sign-in into google
     */
    private void signInWithGplus() {
        // Does nothing while a connection attempt is running. Otherwise it marks the click,
        // records the persistent "login" key read by onConnected, and starts resolving any stored
        // connection error.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            SharedPreferences sp = getSharedPreferences("google_plus", MODE_PRIVATE);
            SharedPreferences.Editor a = sp.edit();
            a.putString("login", "yes");
            a.apply();
            resolveSignInError();

        }
    }

    /**
     * Sign-out from google
     */
    private void signOutFromGplus() {
        // Clears the default account and reconnects, so the next connection has no chosen account
        // and goes through the account-picker resolution again.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();

        }
    }

    /**
     * Revoking access from google
     */
    private void revokeGplusAccess() {
        // Revocation is asynchronous; the callback reconnects the client only after the access has
        // been revoked.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status arg0) {
                            Log.e(TAG, "User access revoked!");
                            mGoogleApiClient.connect();

                        }

                    });
        }
    }

    /**
     * Restarting in the completion callback makes the background video loop without end.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.start();
    }

    /**
     * Restarts the video, which may have been paused by the signup form or by leaving the screen.
     * super.onResume is called on both paths, because Android requires it even if start throws.
     */
    @Override
    public void onResume() {
        try {
            videoView.start();
            super.onResume();
        } catch (Exception eg) {
            super.onResume();
        }
    }

}
