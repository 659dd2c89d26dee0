/*
 * Sends the user's fitness profile together with the device and GCM ids to
 * CommonUtilities.SERVER_URL, taking the customer id and email from the "name" preferences instead
 * of from the caller. Only a reply whose error flag is explicitly false marks the device as
 * registered on the server through GCMRegistrar; anything else, including no reply, is just
 * logged.
 */
package mivafen.in.bbihome.Register;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import mivafen.in.bbihome.JSONParser;

/**
 * Registers the device's profile and GCM id on the server.
 */
public final class ServerUtilities {

    /**
     * The request runs on the calling thread and JSONParser blocks until a reply or its 15-second
     * timeout, so this must be called off the main thread.
     */
    public static void register(Context context, String password, String goal, String gender, String age,
                                String weight, String height, String start_workout_time,
                                String end_workout_time, String supplements, String no_of_servings_left,
                                String device_id, String gcm_id) {
        SharedPreferences name = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A stored value that is missing is sent as an empty string, not left out.
        params.add(new BasicNameValuePair("customerId", name.getString("uid", "")));
        params.add(new BasicNameValuePair("email", name.getString("email", "")));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("goal", goal));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("age", age));
        params.add(new BasicNameValuePair("weight", weight));
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("start_workout_time", start_workout_time));
        params.add(new BasicNameValuePair("end_workout_time", end_workout_time));
        params.add(new BasicNameValuePair("supplements", supplements));
        params.add(new BasicNameValuePair("no_of_servings_left", no_of_servings_left));
        params.add(new BasicNameValuePair("device_id", device_id));
        params.add(new BasicNameValuePair("gcm_id", gcm_id));
        JSONObject json = new JSONParser().makeHttpRequest(CommonUtilities.SERVER_URL, "POST", params);
        // optBoolean defaults to true, so a reply without an "error" field counts as a failure.
        if (json != null && !json.optBoolean("error", true)) {
            GCMRegistrar.setRegisteredOnServer(context, true);
        } else {
            Log.e(CommonUtilities.TAG, "register on server failed: " + json);
        }
    }
}
