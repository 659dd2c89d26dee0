/*
 * Shows a personal-coach screen that is either a profile form or today's diet and exercise plan,
 * depending on whether the "mysignup" preferences hold a "signup" key. The submit button checks
 * the form in a fixed order, then starts SendProfile. SendProfile saves a copy of the values
 * locally, posts them to the profile-update endpoint and, on success, writes the "signup" flag and
 * swaps in a fresh instance of this fragment. That instance then opens in plan mode. In plan mode,
 * LoadDietPlan and LoadExercisePlan fetch rows by the stored email into the static lists
 * productsList2 and productsList3 and bind them to the two NestedListViews through SimpleAdapter.
 * The static store_* fields carry form values from SendProfile's UI-thread setup to its background
 * request.
 */
package mivafen.in.bbihome.fragments;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mivafen.in.bbihome.HomeFragment;
import mivafen.in.bbihome.JSONParser;
import mivafen.in.bbihome.R;
import mivafen.in.bbihome.Register.CommonUtilities;
import mivafen.in.bbihome.fragments.fragments.FirstFragment;
import mivafen.in.bbihome.imageutils.NestedListView;

public class MyPersonalCoach extends Fragment {
    /**
     * The first entry is a placeholder that submit rejects; SendProfile maps the three real labels
     * to the codes "1" to "3" before sending.
     */
    String[] goals_array = {"Your Goal", "Weight Loss", "Weight Gain", "Muscle building"};
    String[] weight_array = {"kg", "lbs"};
    String[] height_array = {"feet", "m", "cm"};
    /**
     * Unit choices for the second height field, sent after signup_height_sub, such as the "8 in"
     * of "5 feet 8 in".
     */
    String[] height_units_array = {"in", "cm"};
    String[] start_time_array = {"am", "pm"};
    EditText signup_name, signup_email, signup_pass, signup_age, signup_weight, signup_height, signup_height_sub, signup_start_time, signup_start_time_workout, signup_end_time, signup_end_time_workout, signup_supplements, total_servings_left;
    Spinner goals, weight, height, height_units, start_time, end_time;
    RadioGroup radio2;
    SharedPreferences sharedPreferences, sp;
    ProgressDialog pd;
    public static String device_id;
    /**
     * Static, so one set of values is shared by every instance; SendProfile.onPreExecute fills
     * them on the UI thread before doInBackground reads them.
     */
    public static String store_name, store_email, store_pass, store_weight_unit, store_height_unit, store_age, store_end_time, store_end_time_unit, store_goal, store_gender;
    public static String store_height, store_weight, store_height_sub, store_heightunit, store_start_time, store_start_time_workout, store_start_time_unit, store_end_time_workout, store_supplements, store_servings_left;
    /**
     * Set to 1 when the signup flag is found and to 2 when it is not.
     */
    int visible = 0;
    LinearLayout before, after;
    ScrollView scroll;
    TextView table1, table2, table3, plan, dummytext;
    TableLayout table_layout;
    TableRow tableRow1;
    Button buy_personal_plan, buy_personal_plan2, get_diet, get_news, google_plus;
    ArrayAdapter<String> adapter;
    String[] end_time_arry = {"am", "pm"};
    NestedListView lv, lvdiet;
    LinearLayout exercise, exercisediet;
    ProgressBar diet;
    Button submit;

    /**
     * These four are read from the "name" preferences in onCreateView and sent with the plan and
     * profile requests; dev_id defaults to a single space, the others to an empty string.
     */
    String dev_id;
    String gcm_id;
    String uid;
    String email_id;

    private static final String TAG_EXERCISE = "exercise";
    private static final String TAG_SETS = "sets";
    private static final String TAG_REPS = "reps";
    private static final String TAG_TIME = "time";
    private static final String TAG_DIET = "diet";
    /**
     * productsList3 holds exercise rows (exercise, sets, reps) and productsList2 holds diet rows
     * (time, diet); each load task replaces its list with a new one before fetching.
     */
    public static ArrayList<HashMap<String, String>> productsList3, productsList2;

    int rows, cols, width, width3, width2;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my_personal_coach, container, false);
        HomeFragment.load_again = 1;
        before = (LinearLayout) view.findViewById(R.id.before_signup);
        after = (LinearLayout) view.findViewById(R.id.after_signup);
        exercise = (LinearLayout) view.findViewById(R.id.exercisepart);
        exercisediet = (LinearLayout) view.findViewById(R.id.exercisediet);
        scroll = (ScrollView) view.findViewById(R.id.scrollView);
        dummytext = (TextView) view.findViewById(R.id.dummytext);
        signup_age = (EditText) view.findViewById(R.id.signup_age2);
        signup_weight = (EditText) view.findViewById(R.id.signup_weight2);
        signup_height = (EditText) view.findViewById(R.id.signup_height2);
        signup_height_sub = (EditText) view.findViewById(R.id.signup_height_sub2);
        signup_start_time = (EditText) view.findViewById(R.id.signup_start_time2);
        signup_start_time_workout = (EditText) view.findViewById(R.id.signup_start_time_workout2);
        signup_end_time = (EditText) view.findViewById(R.id.signup_end_time2);
        signup_end_time_workout = (EditText) view.findViewById(R.id.signup_end_time_workout2);
        plan = (TextView) view.findViewById(R.id.plan);
        table1 = (TextView) view.findViewById(R.id.table1);
        table2 = (TextView) view.findViewById(R.id.table2);
        table3 = (TextView) view.findViewById(R.id.table3);
        CommonUtilities.NOTIFICATIONOPEN = "";
        radio2 = (RadioGroup) view.findViewById(R.id.gender2);
        diet = (ProgressBar) view.findViewById(R.id.diet);
        signup_supplements = (EditText) view.findViewById(R.id.signup_supplements_form2);
        total_servings_left = (EditText) view.findViewById(R.id.signup_no_of_servings_left2);
        goals = (Spinner) view.findViewById(R.id.goal2);
        weight = (Spinner) view.findViewById(R.id.w_unit2);
        height = (Spinner) view.findViewById(R.id.h_unit2);
        submit = (Button) view.findViewById(R.id.form2);
        height_units = (Spinner) view.findViewById(R.id.h_units2);
        start_time = (Spinner) view.findViewById(R.id.start_time2);
        end_time = (Spinner) view.findViewById(R.id.end_time2);
        productsList2 = new ArrayList<HashMap<String, String>>();
        productsList3 = new ArrayList<HashMap<String, String>>();
        // Every spinner uses the same row layout and shows its text in the R.id.goalage TextView
        // of that layout.
        start_time.setAdapter(new ArrayAdapter(getActivity(), R.layout.textview, R.id.goalage, start_time_array));
        end_time.setAdapter(new ArrayAdapter(getActivity(), R.layout.textview, R.id.goalage, end_time_arry));
        goals.setAdapter(new ArrayAdapter(getActivity(), R.layout.textview, R.id.goalage, goals_array));
        weight.setAdapter(new ArrayAdapter(getActivity(), R.layout.textview, R.id.goalage, weight_array));
        height.setAdapter(new ArrayAdapter(getActivity(), R.layout.textview, R.id.goalage, height_array));
        height_units.setAdapter(new ArrayAdapter(getActivity(), R.layout.textview, R.id.goalage, height_units_array));
        // The "name" file is shared with SendProfile, which writes the form copy into it.
        sharedPreferences = getActivity().getSharedPreferences("name", Context.MODE_PRIVATE);
        width = table1.getWidth();
        width2 = table2.getWidth();
        width3 = table3.getWidth();
        lv = (NestedListView) view.findViewById(R.id.listexercise);
        lvdiet = (NestedListView) view.findViewById(R.id.listdiet);
        // Each read sits in its own try so that a failure on one key, such as a ClassCastException
        // when a non-String value is stored there, leaves only that field null and still lets the
        // others load.
        try
        {
            dev_id = sharedPreferences.getString("device_id", " ");
        }
        catch (Exception e1)
        {

        }
        try {
            gcm_id = sharedPreferences.getString("gcmid", "");
        } catch (Exception e1) {

        }
        try {
            uid = sharedPreferences.getString("uid", "");
        } catch (Exception e1) {

        }
        try {
            email_id = sharedPreferences.getString("email", "");
        } catch (Exception e1) {

        }
        // size the lists to fit their content
        setListViewHeightBasedOnChildren(lv);
        setListViewHeightBasedOnChildren(lvdiet);
        // The checks run top to bottom and only the first failing one shows its toast.
        // Integer.parseInt throws NumberFormatException on non-numeric text, which the catch turns
        // into "Please provide correct data". For example, age "abc" reaches that catch, while age
        // "101" gets the valid-age toast.
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    if (goals.getSelectedItem().toString().equals("Your Goal")) {
                        Toast.makeText(getActivity(), "Please Select Goal", Toast.LENGTH_LONG).show();
                    } else if (radio2.getCheckedRadioButtonId() == -1) {
                        Toast.makeText(getActivity(), "Please Select Gender", Toast.LENGTH_LONG).show();
                    } else if (signup_age.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Enter Age", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(signup_age.getText().toString()) > 100) {
                        Toast.makeText(getActivity(), "Please provide valid age", Toast.LENGTH_LONG).show();
                    } else if (signup_weight.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter weight", Toast.LENGTH_LONG).show();
                    } else if (signup_height.getText().toString().equals("") || signup_height_sub.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please enter full height", Toast.LENGTH_LONG).show();
                    } else if (signup_start_time_workout.getText().toString().equals("") || signup_start_time.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please provide workout time jsr", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(signup_start_time.getText().toString()) > 12 || Integer.parseInt(signup_start_time_workout.getText().toString()) > 59) {
                        Toast.makeText(getActivity(), "Please enter correct time using 12 hour Format", Toast.LENGTH_LONG).show();
                    } else if (!signup_supplements.getText().toString().equals("") && (total_servings_left.getText().toString().equals(""))) {
                        Toast.makeText(getActivity(), "Please Enter No. of servings Left", Toast.LENGTH_LONG).show();
                    } else {
                        Log.e("Var", "Var");
                        // SendProfile reads the form widgets in onPreExecute, so it has to be
                        // started from the UI thread as it is here.
                        new SendProfile().execute();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Please provide correct data", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only the presence of the "signup" key matters, not its value; SendProfile writes it
        // after a successful save.
        try {
            sp = getActivity().getSharedPreferences("mysignup", Context.MODE_PRIVATE);
            if (sp.contains("signup")) {
                Log.d("signup ", "signup");
                before.setVisibility(View.GONE);
                visible = 1;
                diet.setVisibility(View.VISIBLE);
                exercise.setVisibility(View.GONE);
                exercisediet.setVisibility(View.VISIBLE);
                // The diet progress bar was just made visible, and LoadDietPlan hides it again in
                // onPostExecute.
                new LoadDietPlan().execute();
            } else {
                Log.d("signup else", "signup else");
                // Before signup only the form is left on screen, and neither plan is fetched.
                after.setVisibility(View.GONE);
                visible = 2;
                diet.setVisibility(View.GONE);
                exercisediet.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        table_layout = (TableLayout) view.findViewById(R.id.tableLayout1);
        buy_personal_plan = (Button) view.findViewById(R.id.buy_personal_plan);

        buy_personal_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        get_diet = (Button) view.findViewById(R.id.diet_plan);
        get_news = (Button) view.findViewById(R.id.exercise_plan);
        buy_personal_plan2 = (Button) view.findViewById(R.id.buy_personal_plan2);
        // The replacement is added to the back stack under "buy", so Back returns to this screen.
        buy_personal_plan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.container, new FirstFragment()).addToBackStack("buy").commit();
            }
        });

        HomeFragment.reload = 1;
        // Switches the header to the two diet columns, clears any rows added to table_layout,
        // refetches the diet plan and highlights this button while resetting the exercise button's
        // background.
        get_diet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dummytext.setText("Your Today's Diet Plan");
                table_layout.removeAllViews();
                // Unlike LoadExercisePlan, this task's onPreExecute does not show the progress
                // bar, though its onPostExecute hides it.
                new LoadDietPlan().execute();
                plan.setText("Your Today's Diet Plan");
                table1.setText("Time");
                table2.setText("Diet");
                table3.setVisibility(View.GONE);
                exercise.setVisibility(View.GONE);
                exercisediet.setVisibility(View.VISIBLE);
                get_news.setBackgroundResource(R.drawable.gradient_background);
                get_diet.setBackgroundColor(Color.parseColor("#12587D"));
            }
        });
        // Does the same as the diet button for the exercise view, which needs the third "Reps"
        // header column.
        get_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dummytext.setText("Your Today's Exercise Plan");
                table_layout.removeAllViews();
                plan.setText("Your Today's Exercise Plan");
                table1.setText("Exercise");
                table2.setText("Sets");
                table3.setVisibility(View.VISIBLE);
                exercise.setVisibility(View.VISIBLE);
                exercisediet.setVisibility(View.GONE);
                table3.setText("Reps");
                new LoadExercisePlan().execute();
                get_diet.setBackgroundResource(R.drawable.gradient_background);
                get_news.setBackgroundColor(Color.parseColor("#12587D"));
            }
        });

        return view;
    }

    /**
     * A ListView that drops ACTION_MOVE events so dragging cannot scroll it, while taps still
     * reach the items.
     */
    public class ScrollDisabledListView extends ListView {
        public ScrollDisabledListView(Context context) {
            super(context);
        }

        public ScrollDisabledListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * The adapter position under the pointer at ACTION_DOWN; pointToPosition gives
         * ListView.INVALID_POSITION when the touch is not over an item.
         */
        private int mPosition;

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean shouldCall = true;

            // getActionMasked has already removed the pointer-index bits, so the extra mask leaves
            // the value unchanged.
            switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // remember the item under the pointer when pressed
                    mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    shouldCall = super.dispatchTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // moves are swallowed so the list does not scroll
                    break;
                case MotionEvent.ACTION_UP:
                    // released over a different item than pressed: cancel the press
                    if (pointToPosition((int) ev.getX(), (int) ev.getY()) != mPosition) {
                        setPressed(false);
                        invalidate();
                        // The UP event is never passed to super, so no click fires; for example,
                        // pressing row 2 and releasing on row 4 only clears the pressed state, and
                        // the method returns true.
                        return shouldCall;
                    }
                    shouldCall = super.dispatchTouchEvent(ev);
                    break;
                // Other actions, such as ACTION_CANCEL, go to the normal ListView handling.
                default:
                    shouldCall = super.dispatchTouchEvent(ev);
                    break;
            }
            return shouldCall;
        }
    }


    /**
     * Fetches today's exercise rows with a GET that carries the stored email, turns each entry of
     * the "exercise" array into a map, and binds the result to lv once done.
     */
    class LoadExercisePlan extends AsyncTask<String, String, String> {
        JSONParser jParser = new JSONParser();
        JSONObject json;
        JSONArray products;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list is made on the UI thread each run, so rows from an earlier fetch are
            // never appended to.
            productsList3 = new ArrayList<HashMap<String, String>>();
            diet.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", email_id));

            try {
                // A null result skips all parsing, so the list stays empty.
                json = jParser.makeHttpRequest("https://fitness-api.example/wp-api/exerciseplan.php", "GET", params);
                if (json != null) {
                    // getInt throws JSONException when "success" is missing; that exception, or
                    // one from a malformed entry, ends the loop, and rows already added stay in
                    // the list.
                    int success = json.getInt("success");
                    Log.d("respnse of india", "" + json.toString());
                    if (success == 1) {
                        products = json.getJSONArray("exercise");
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject c = products.getJSONObject(i);
                            String name = c.getString(TAG_EXERCISE);
                            // The variable called price holds the sets value.
                            String price = c.getString(TAG_SETS);
                            String reps = c.getString(TAG_REPS);
                            Log.e("name", name);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(TAG_EXERCISE, name);
                            map.put(TAG_SETS, price);
                            map.put(TAG_REPS, reps);

                            productsList3.add(map);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom)

            {
            }
            // The return value is not used; onPostExecute reads productsList3 directly.
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            // When the fragment is no longer attached there is no Context for the adapter, so the
            // UI is left alone.
            if (getActivity() == null) {
                return;
            }
            // When no rows came back, lv keeps whatever adapter it already had.
            if (productsList3.size() > 0) {
                // Keys and view ids pair up by position: exercise goes to R.id.exercise, sets to
                // R.id.sets and reps to R.id.reps.
                ListAdapter adapter = new SimpleAdapter(getActivity(), productsList3,
                        R.layout.exercise_plan_listview, new String[]{TAG_EXERCISE,
                        TAG_SETS, TAG_REPS},
                        new int[]{R.id.exercise, R.id.sets, R.id.reps});
                lv.setAdapter(adapter);
            }
            lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            // This progress bar is shared with the diet load, and whichever task finishes first
            // hides it.
            diet.setVisibility(View.GONE);

        }
    }

    /**
     * Same flow as LoadExercisePlan, but for the "diet" array, whose entries have a time and a
     * diet field and end up in productsList2 and lvdiet.
     */
    class LoadDietPlan extends AsyncTask<String, String, String> {
        JSONParser jParser = new JSONParser();
        JSONObject json;
        JSONArray products;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            productsList2 = new ArrayList<HashMap<String, String>>();
        }

        @Override
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", email_id));

            try {
                json = jParser.makeHttpRequest("https://fitness-api.example/wp-api/dietplan.php", "GET", params);
                if (json != null) {
                    int success = json.getInt("success");
                    Log.d("respnse of india", "" + json.toString());
                    if (success == 1) {
                        products = json.getJSONArray("diet");
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject c = products.getJSONObject(i);
                            // Here name holds the time and price holds the diet text.
                            String name = c.getString(TAG_TIME);
                            String price = c.getString(TAG_DIET);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(TAG_TIME, name);
                            map.put(TAG_DIET, price);
                            productsList2.add(map);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom)

            {
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            if (getActivity() == null) {
                return;
            }
            // When no rows came back, lvdiet keeps its previous adapter.
            if (productsList2.size() > 0) {
                ListAdapter adapter = new SimpleAdapter(getActivity(), productsList2,
                        R.layout.diet_plan_listview, new String[]{TAG_TIME,
                        TAG_DIET},
                        new int[]{R.id.time, R.id.diet});
                lvdiet.setAdapter(adapter);
            }
            diet.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the profile in three steps: onPreExecute copies the form and writes a local copy,
     * doInBackground posts it, and onPostExecute either shows the error or marks the user as
     * signed up.
     */
    class SendProfile extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        JSONParser jParser = new JSONParser();

        JSONObject json;

        JSONArray products;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed at the start of onPostExecute, so it closes whatever the
            // result.
            progressDialog=new ProgressDialog(getActivity());
            progressDialog.setMessage("Just a Moment");
            progressDialog.show();
            // The local copy is written before the request and stays even if the post fails.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            store_age = "" + signup_age.getText().toString();
            store_weight = "" + signup_weight.getText().toString();
            store_height = "" + signup_height.getText().toString();
            store_height_sub = "" + signup_height_sub.getText().toString();
            store_start_time = "" + signup_start_time.getText().toString();
            store_start_time_workout = "" + signup_start_time_workout.getText().toString();
            store_height_unit = "" + height.getSelectedItem().toString();
            store_heightunit = "" + height_units.getSelectedItem().toString();
            // The end times are not asked for on the form and are always sent as "TBA".
            store_end_time = "" + "TBA";
            store_end_time_workout = "" + "TBA";
            store_supplements = "" + signup_supplements.getText().toString();
            store_servings_left = "" + total_servings_left.getText().toString();
            store_goal = "" + goals.getSelectedItem().toString();
            // Hour and minutes are joined with a colon; for example "7" and "30" become "7:30".
            editor.putString("timevar", store_start_time + ":" + store_start_time_workout);
            editor.putString("goalvar", store_goal);
            editor.putString("mygoal", store_goal);
            editor.putString("age", store_age);
            editor.putString("weight", store_weight);
            // The four parts are joined with spaces; for example 5, feet, 8, in gives "5 feet 8
            // in".
            editor.putString("height", store_height + " " + store_height_unit + " " + store_height_sub + " " + store_heightunit);
            // commit writes synchronously on the UI thread.
            editor.commit();


            // The label has already been saved to preferences above, and only the value sent to
            // the server becomes a code; for example "Weight Gain" becomes "2", and a label
            // matched by none of the checks is sent unchanged.
            if (store_goal.equals("Weight Loss")) {
                store_goal = "1";
            }
            if (store_goal.equals("Weight Gain")) {
                store_goal = "2";
            }
            if (store_goal.equals("Muscle building")) {
                store_goal = "3";
            }
            if (store_goal.equals("General Fitness")) {
                store_goal = "4";
            }

            // get selected radio button from radioGroup
            int selectedId2 = radio2.getCheckedRadioButtonId();

            // find the radiobutton by returned id
            View radioButton2 = radio2.findViewById(selectedId2);
            // indexOfChild followed by getChildAt returns the same view, and the gender sent is
            // that button's label.
            int radioId2 = radio2.indexOfChild(radioButton2);
            RadioButton btn2 = (RadioButton) radio2.getChildAt(radioId2);
            store_gender = (String) btn2.getText();

            // The two height units are read again with the same values as above; the weight and
            // start-time units are read only here.
            store_weight_unit = "" + weight.getSelectedItem().toString();
            store_height_unit = "" + height.getSelectedItem().toString();
            store_heightunit = "" + height_units.getSelectedItem().toString();
            store_start_time_unit = "" + start_time.getSelectedItem().toString();
            store_end_time_unit = "" + "TBA";
            Log.d("testing ", "india jones");

        }


        /**
         * Builds the POST fields from the store_* values; the weight goes as "70 kg", for example,
         * and the start time as "7:30 am".
         */
        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("customerId", uid));
            params.add(new BasicNameValuePair("goal", store_goal));
            params.add(new BasicNameValuePair("gender", store_gender));
            params.add(new BasicNameValuePair("age", store_age));
            params.add(new BasicNameValuePair("email", email_id));
            params.add(new BasicNameValuePair("weight", store_weight + " " + store_weight_unit));
            params.add(new BasicNameValuePair("height", store_height + " " + store_height_unit + " " + store_height_sub + " " + store_heightunit));
            params.add(new BasicNameValuePair("start_workout_time", store_start_time + ":" + store_start_time_workout + " " + store_start_time_unit));
            params.add(new BasicNameValuePair("end_workout_time", "TBA"));
            params.add(new BasicNameValuePair("supplements", store_supplements));
            params.add(new BasicNameValuePair("no_of_servings_left", store_servings_left));
            params.add(new BasicNameValuePair("device_id", dev_id));
            params.add(new BasicNameValuePair("gcm_id", gcm_id));
            try {
                json = jParser.makeHttpRequest("https://fitness-api.example/wp-api/profile-update.php", "POST", params);
                if (json != null) {
                    Log.d("hello paji", json.toString());
                    // getBoolean throws JSONException when "error" is missing or is not a boolean;
                    // it is only logged, and json is still kept for onPostExecute.
                    json.getBoolean("error");

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("hello paji", e.toString());
            } catch (OutOfMemoryError oom) {
            } catch (Exception e) {
                Log.d("hello paji", "" + e.toString());
            }

            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // A null json means no usable response. Otherwise optBoolean defaults to true, so a
            // missing "error" is treated as a failure and the server's "message" is shown, or an
            // empty string if it has none. {"error":false} passes.
            if (json == null || json.optBoolean("error", true)) {
                Toast.makeText(getActivity(), json == null ? "Please Connect To Internet" : json.optString("message"), Toast.LENGTH_LONG).show();
                return;
            }

            try {
                // sp is the "mysignup" file opened in onCreateView; apply writes it in the
                // background.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("signup", "yes");
                editor.apply();

            } catch (Exception e) {

            }
            // The fresh instance is not added to the back stack, and its onCreateView finds the
            // flag, hides the form and loads the diet plan.
            getFragmentManager().beginTransaction().replace(R.id.container, new MyPersonalCoach()).commit();
        }
    }

    /**
     * Measures every adapter row and sets the list's height to the sum plus the dividers between
     * rows, so the list can show all its rows inside a scrolling parent; for example, three 100 px
     * rows with a 2 px divider give 300 + 2×2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Uses the list's current width as the size, with UNSPECIFIED mode, so items are measured
        // without a width limit.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous item is passed back as convertView, so the adapter may reuse one view
            // and each row is measured in turn.
            listItem = listAdapter.getView(i, listItem, listView);

            // Layout params are set on the first view only, for items that are inflated without
            // any.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams
                        (desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Adds one TableRow to table_layout for each of the first rows entries of productsList3. k
     * cycles 1, 2, 3 within a row, so each inner pass fills only one of its three new TextViews;
     * with cols = 3, pass one sets the exercise, pass two the sets and pass three the reps, and
     * nine views are added.
     */
    private void BuildTable2(int rows, int cols) {

        try {

            for (int i = 0; i < rows; i++) {
                TableRow row = new TableRow(getActivity());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                table_layout.setBackgroundColor(Color.WHITE);

                // k starts again at 1 for each row.
                int k=1;

                for (int j = 0; j < cols; j++) {
                    TextView tv = new TextView(getActivity());
                    TextView tvty = new TextView(getActivity());
                    TextView tvtx = new TextView(getActivity());
                    tv.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(1, 10, 1, 10);
                    tvty.setLayoutParams(new TableRow.LayoutParams(
                            width2, TableRow.LayoutParams.WRAP_CONTENT));
                    tvty.setPadding(1, 1, 1, 1);
                    tvtx.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tvtx.setPadding(1, 1, 1, 1);
                    if(k==1)
                    {
                        tv.setText(productsList3.get(i).get(TAG_EXERCISE));
                        k=2;
                    }
                    else if(k==2)

                    {
                        tvty.setText(productsList3.get(i).get(TAG_SETS));
                        k=3;
                    }
                    else
                    {
                        tvtx.setText(productsList3.get(i).get(TAG_REPS));
                        k=1;
                    }

                    row.addView(tv);
                    row.addView(tvty);
                    row.addView(tvtx);
                }
                // A one-pixel line in the header colour goes above each row.
                LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                View v=new View(getActivity());
                v.setLayoutParams(params1);
                v.setBackgroundColor(Color.parseColor("#12587D"));
                table_layout.addView(v);
                table_layout.addView(row);
                if (i == rows - 1)
                    table_layout.addView(v);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Builds the diet table the same way from productsList2 with two alternating views per pass:
     * the time in a fixed 80 px view and the diet text in a view that wraps its content.
     */
    private void BuildTable(int rows, int cols) {

        try {

            for (int i = 0; i < rows; i++) {
                TableRow row = new TableRow(getActivity());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                table_layout.setBackgroundColor(Color.WHITE);
                // k starts again at 1 for each row, so with cols = 2 the first pass sets the time
                // and the second sets the diet.
                int k = 1;
                for (int j = 0; j < cols; j++) {
                    TextView tv = new TextView(getActivity());
                    TextView tvex = new TextView(getActivity());
                    tv.setLayoutParams(new TableRow.LayoutParams(
                            80, TableRow.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(1, 1, 1, 1);
                    tvex.setLayoutParams(new TableRow.LayoutParams(
                            TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                    tvex.setPadding(1, 1, 1, 1);
                    if (k == 1) {
                        tv.setText(productsList2.get(i).get(TAG_TIME));
                        k = 2;
                    } else {
                        tvex.setText(productsList2.get(i).get(TAG_DIET));
                        k = 1;
                    }
                    row.addView(tv);
                    row.addView(tvex);
                }
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                View v = new View(getActivity());
                v.setLayoutParams(params1);
                v.setBackgroundColor(Color.parseColor("#12587D"));
                table_layout.addView(v);
                table_layout.addView(row);
                if (i == rows - 1)
                    table_layout.addView(v);
            }
        } catch (Exception e) {

        }
    }

}
