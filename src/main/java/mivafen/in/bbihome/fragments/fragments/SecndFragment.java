/*
 * Shows a product passed in through the fragment's arguments, collects a body-measurement and
 * contact form, and on submit posts it through JSONParser to a plan endpoint from the SavePlan
 * background task. onCreateView must run first: it binds every view and reads the arguments, and
 * onActivityCreated then wires the submit button to those views. The private SharedPreferences
 * file "name" is shared state. The fragment writes product_price into it, SavePlan reads "timevar"
 * and "uid" from it, and on success it stores p_id, lastid and personalvar before AddressActivity
 * is started.
 */
package mivafen.in.bbihome.fragments.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mivafen.in.bbihome.AddressActivity;
import mivafen.in.bbihome.JSONParser;
import mivafen.in.bbihome.R;
import mivafen.in.bbihome.imageutils.ImageLoaderbest;

public class SecndFragment extends Fragment {
    ImageLoaderbest imageLoader = new ImageLoaderbest(getActivity());


    TextView first, sec,third,fourth;
    ImageView imageView;
    Spinner goals, gender, eating;
    /**
     * Entry 0 of each array is a prompt, not a real choice. onClick compares the selected item
     * with these exact strings, so renaming a prompt here means changing the matching check there
     * too.
     */
    String[] goals_array = {"WHAT'S YOUR GOAL", "Weight Loss", "Weight Gain", "Muscle building", "General Fitness"};
    String[] gender_array = {"GENDER", "Male", "Female",};
    String[] eating_array = {"EATING HABITS", "Veg", "NonVeg"};
    EditText name, email, weight_in_cm, city, state, mobile, height_in_cm, chest_normal_in_cm, chest_expanded_in_cm, arm_normal_in_cm,
            arm_flexed_in_cm_, waist, thigh, comments, age, eating_habit, gender2;
    ProgressBar progressBar;
    Button submit;
    String product_name, product_price, imageValue, p_id, description, sku, categoryId, categories;
    JSONParser jParser = new JSONParser();
    static JSONArray products = null;
    /**
     * Assigned in onCreateView, so it is null until the view has been created; SavePlan relies on
     * it being set.
     */
    SharedPreferences nameSharedPreferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Binds every widget, fills the three spinners, copies the arguments into fields and the
        // header TextViews, and starts the product image load.
        View view = inflater.inflate(R.layout.activity_second, container, false);
        nameSharedPreferences = getActivity().getSharedPreferences("name", getActivity().MODE_PRIVATE);
        first = (TextView) view.findViewById(R.id.first);
        sec =  (TextView) view.findViewById(R.id.sec);
        third=(TextView) view.findViewById(R.id.third);
        fourth=(TextView) view.findViewById(R.id.fourth);

        goals = (Spinner) view.findViewById(R.id.goal2);
        gender = (Spinner) view.findViewById(R.id.gender);
        eating = (Spinner) view.findViewById(R.id.eating);
        name = (EditText) view.findViewById(R.id.editText16);
        email = (EditText) view.findViewById(R.id.editText4);
        weight_in_cm = (EditText) view.findViewById(R.id.editText6);
        city = (EditText) view.findViewById(R.id.editText1);
        state = (EditText) view.findViewById(R.id.editText2);
        mobile = (EditText) view.findViewById(R.id.editText5);
        height_in_cm = (EditText) view.findViewById(R.id.editText3);
        chest_normal_in_cm = (EditText) view.findViewById(R.id.editText9);
        chest_expanded_in_cm = (EditText) view.findViewById(R.id.editText10);
        arm_normal_in_cm = (EditText) view.findViewById(R.id.editText11);
        arm_flexed_in_cm_ = (EditText) view.findViewById(R.id.editText12);
        waist = (EditText) view.findViewById(R.id.editText13);
        thigh = (EditText) view.findViewById(R.id.editText14);
        comments = (EditText) view.findViewById(R.id.editText15);
        progressBar = (ProgressBar) view.findViewById(R.id.display);
        imageView = (ImageView) view.findViewById(R.id.image);
        submit = (Button) view.findViewById(R.id.submit);
        // The fragment must be created with an arguments Bundle. A null bundle makes the first
        // getString call below throw.
        Bundle bundle = getArguments();
        // Each spinner row is inflated from R.layout.textview, and the item text is placed in its
        // R.id.goalage view.
        goals.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.textview, R.id.goalage, goals_array));
        gender.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.textview, R.id.goalage, gender_array));
        eating.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.textview, R.id.goalage, eating_array));
        product_name = bundle.getString("name");
        product_price = bundle.getString("price");
        // The price is written before the form is shown, so it is in the preferences even if the
        // user never submits. commit writes synchronously.
        SharedPreferences.Editor editor = nameSharedPreferences.edit();
        editor.putString("product_price", product_price);
        editor.commit();
        imageValue = bundle.getString("image");
        p_id = bundle.getString("p_id");
        sku=bundle.getString("sku");
        description=bundle.getString("description");
        categories=bundle.getString("categories");
        categoryId=bundle.getString("categoryId");
        first.setText(product_name);
        sec.setText(product_price);
        third.setText(sku);
        fourth.setText(categoryId);
        imageLoader.DisplayImage(imageValue, imageView, 130);
        return view;



    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The listener is attached here because submit and the form fields are only bound once
        // onCreateView has returned.
        super.onActivityCreated(savedInstanceState);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                                // Checks run top to bottom and stop at the first failure, so only
                                // one toast appears per tap. Example: with a goal chosen and the
                                // name empty, the user sees "Enter Name" even if every other field
                                // is also empty. Only the empty string fails; a field holding
                                // spaces passes.
                                try {
                                    if (goals.getSelectedItem().toString().equals("WHAT'S YOUR GOAL")) {
                                        Toast.makeText(getActivity(), "Please Select Goal", Toast.LENGTH_LONG).show();
                                    } else if (name.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Enter Name", Toast.LENGTH_LONG).show();
                                    } else if (email.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Please enter email", Toast.LENGTH_LONG).show();

                                    } else if (weight_in_cm.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Please enter weight_in_cm", Toast.LENGTH_LONG).show();
                                    } else if (city.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Please enter city", Toast.LENGTH_LONG).show();
                                    } else if (state.getText().toString().equals("")) {
                                        Toast.makeText(getActivity(), "Please enter state", Toast.LENGTH_LONG).show();
                                    } else if (mobile.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter mobile", Toast.LENGTH_LONG).show();
                                    } else if (height_in_cm.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter height_in_cm", Toast.LENGTH_LONG).show();
                                    } else if (chest_normal_in_cm.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter chest_normal_in_cm", Toast.LENGTH_LONG).show();
                                    } else if (chest_expanded_in_cm.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter chest_expanded_in_cm", Toast.LENGTH_LONG).show();
                                    } else if (arm_normal_in_cm.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter arm_normal_in_cm", Toast.LENGTH_LONG).show();
                                    } else if (arm_flexed_in_cm_.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter arm_flexed_in_cm_", Toast.LENGTH_LONG).show();
                                    } else if (waist.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter waist", Toast.LENGTH_LONG).show();
                                    } else if (thigh.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter thigh", Toast.LENGTH_LONG).show();
                                    } else if (comments.getText().toString().equals(""))

                                    {
                                        Toast.makeText(getActivity(), "Please enter comments", Toast.LENGTH_LONG).show();
                                    } else if (eating.getSelectedItem().toString().equals("EATING HABITS")) {
                                        Toast.makeText(getActivity(), "Please enter eating habit", Toast.LENGTH_LONG).show();

                                    } else if (gender.getSelectedItem().toString().equals("GENDER")) {
                                        Toast.makeText(getActivity(), "Please enter gender", Toast.LENGTH_LONG).show();
                                    }
                                    else {

                                        // Disabling the button keeps a second SavePlan from
                                        // starting while one is in flight. onPostExecute shows the
                                        // button again and re-enables it.
                                        progressBar.setVisibility(View.VISIBLE);
                                        submit.setEnabled(false);

                                        new SavePlan().execute();
                                    }

                                } catch (Exception e) {
                                    // Any exception thrown while reading the widgets or starting
                                    // the task ends in this generic message instead of reaching
                                    // the caller.
                                    Toast.makeText(getActivity(), "Please provide correct data", Toast.LENGTH_LONG).show();
                                }
            }
        });

    }


    /**
     * Sends the form as POST parameters and, on a success reply, saves the returned ids.
     * onPostExecute then either reports the failure or moves on to AddressActivity. It is an inner
     * class, so it reads the fragment's widgets and preferences directly.
     */
    class SavePlan extends AsyncTask<String, String, String> {
        /**
         * Set in the background step and read afterwards in onPostExecute. It stays null if the
         * request produced no JSON, and is reset to null if its reply could not be read.
         */
        JSONObject json2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {
            // "exercising_time" and "user_id" come from preferences written elsewhere, and both
            // become empty strings if those keys are missing. All other values are read from the
            // form as it stands when the task runs.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("exercising_time", nameSharedPreferences.getString("timevar", "")));
            params.add(new BasicNameValuePair("user_id", nameSharedPreferences.getString("uid", "")));
            params.add(new BasicNameValuePair("p_id", p_id));
            params.add(new BasicNameValuePair("goal", goals.getSelectedItem().toString()));
            params.add(new BasicNameValuePair("name", name.getText().toString()));
            params.add(new BasicNameValuePair("age", ""));
            params.add(new BasicNameValuePair("city", city.getText().toString()));
            params.add(new BasicNameValuePair("state", state.getText().toString()));
            params.add(new BasicNameValuePair("email", email.getText().toString()));
            params.add(new BasicNameValuePair("mobile", mobile.getText().toString()));
            params.add(new BasicNameValuePair("gender", gender.getSelectedItem().toString()));
            params.add(new BasicNameValuePair("eating_habit", eating.getSelectedItem().toString()));
            params.add(new BasicNameValuePair("weight_in_cm", weight_in_cm.getText().toString()));
            params.add(new BasicNameValuePair("height_in_cm", height_in_cm.getText().toString()));
            params.add(new BasicNameValuePair("chest_normal_in_cm", chest_normal_in_cm.getText().toString()));
            params.add(new BasicNameValuePair("chest_expanded_in_cm", chest_expanded_in_cm.getText().toString()));
            params.add(new BasicNameValuePair("arm_normal_in_cm", arm_normal_in_cm.getText().toString()));
            params.add(new BasicNameValuePair("arm_flexed_in_cm_", arm_flexed_in_cm_.getText().toString()));
            params.add(new BasicNameValuePair("waist", waist.getText().toString()));
            params.add(new BasicNameValuePair("thigh", thigh.getText().toString()));
            params.add(new BasicNameValuePair("comments", comments.getText().toString()));
            try {

                json2 = jParser.makeHttpRequest("https://shop.example/wp-api/User_Plans.php", "POST",
                        params);


                // makeHttpRequest can yield null. In that case nothing is stored, and
                // onPostExecute tells the user instead of moving on to the address screen.
                if (json2 != null) {

                    // getInt throws JSONException when "success" is missing or is not a number.
                    // The catch below then clears json2, and onPostExecute reports the failure as
                    // a connection problem.
                    int success = json2.getInt("success");

                    Log.d("respnse of products", "" + json2.toString());

                    // Remember the created plan for the address step
                    if (success == 1) {
                        // A success reply must carry an "info" object with "p_id" and "lastid". If
                        // either is missing, the JSONException clears json2, and the user sees the
                        // connection message even though the server answered.
                        JSONObject c = json2.getJSONObject("info");
                        SharedPreferences.Editor editor = nameSharedPreferences.edit();
                        // The server's p_id overwrites the stored value under the same key, and
                        // personalvar is set to a fixed marker, ready for the address step to
                        // read.
                        editor.putString("p_id", c.getString("p_id"));
                        editor.putString("lastid", c.getString("lastid"));
                        editor.putString("personalvar", "personalcoach");
                        editor.commit();


                    }
                }

            } catch (
                    JSONException e)

            {
                // Other exceptions and OutOfMemoryError are caught without any output. The task
                // still returns and onPostExecute reports the failure.
                e.printStackTrace();
                json2 = null;
            } catch (
                    Exception e)

            {
                json2 = null;
            } catch (
                    OutOfMemoryError e)

            {
                json2 = null;
            }

            return null;

        }

        /**
         * Runs on the main thread after doInBackground, using the json2 it left behind. The
         * file_url argument is always null because doInBackground returns null.
         */
        protected void onPostExecute(String file_url) {
            // If the fragment has been detached, getActivity is null, and touching the views or
            // starting an activity would fail, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            submit.setEnabled(true);
            // optInt gives 0 when "success" is absent, so only an explicit 1 proceeds. Example: a
            // reply of {"success":0,"message":"Plan exists"} shows "Plan exists", and the same
            // reply with no message shows an empty toast, because optString returns "".
            if (json2 == null || json2.optInt("success") != 1) {
                Toast.makeText(getActivity(), json2 == null ? "Please Connect To Internet" : json2.optString("message"), Toast.LENGTH_LONG).show();
                return;
            }
            // Continues to the address screen only once the plan is stored
            getActivity().startActivity(new Intent(getActivity(), AddressActivity.class));
        }


    }
}
