/*
 * Tests the MyPersonalCoach fragment. Its profile form validates one field per submit and shows a
 * toast for the first problem. On success it stores signup=yes in the mysignup preferences and
 * replaces the form with the plans view. loggedIn() registers a user at Api.register and writes
 * uid, email and login into the preferences so the form has an account to submit for. The diet and
 * exercise lists are read through their adapters.
 */
package mivafen.in.bbihome;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import mivafen.in.bbihome.ApiUrl.Api;
import mivafen.in.bbihome.fragments.MyPersonalCoach;
import mivafen.in.bbihome.fragments.fragments.FirstFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// My personal coach — the profile form, then the diet and exercise plans for the goal.
public class MyPersonalCoachTest extends AppTestCase {

    /**
     * Set by open() and used to find the fragment currently shown.
     */
    MainActivity main;

    // A user on the back-end, logged in on the device.
    static void loggedIn(String email) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", "Asha"));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("password", "secret1"));
        JSONObject reply = new JSONParser().makeHttpRequest(Api.register, "POST", params);
        // The uid comes from the registration reply; if the reply has no uid, an empty string is
        // stored.
        prefs().edit().putString("uid", reply.optString("uid"))
                .putString("email", email).putString("login", "yes").commit();
    }

    View open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentManager().beginTransaction().replace(R.id.container, new MyPersonalCoach()).commit();
        return shown(main).getView();
    }

    static String row(ListView list, int position, int id) {
        // Builds the row view straight from the adapter, so a row can be read without the list
        // being laid out.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void submit(View form, String toast) {
        click(form, R.id.form2);
        assertEquals(toast, toast());
    }

    @Test
    public void profileFormChecksEachFieldInOrder() throws Exception {
        // An account the server does not know: it rejects the profile.
        prefs().edit().putString("uid", "99").putString("email", "meera@mail.example").commit();
        View form = open();
        // Each submit fixes the field that the previous toast named, so the order of these steps
        // follows the order of the checks.
        submit(form, "Please Select Goal");
        ((Spinner) form.findViewById(R.id.goal2)).setSelection(2);
        submit(form, "Please Select Gender");
        RadioGroup gender = (RadioGroup) form.findViewById(R.id.gender2);
        ((RadioButton) gender.getChildAt(1)).setChecked(true);
        submit(form, "Enter Age");
        // An age of 120 is refused and 30 is accepted.
        type(form, R.id.signup_age2, "120");
        submit(form, "Please provide valid age");
        type(form, R.id.signup_age2, "30");
        submit(form, "Please enter weight");
        type(form, R.id.signup_weight2, "70");
        // Feet alone are refused; the inches field must be filled too.
        type(form, R.id.signup_height2, "5");
        submit(form, "Please enter full height");
        type(form, R.id.signup_height_sub2, "8");
        submit(form, "Please provide workout time jsr");
        // An hour of 18 fails the 12-hour check, and 6 passes.
        type(form, R.id.signup_start_time2, "18");
        type(form, R.id.signup_start_time_workout2, "30");
        submit(form, "Please enter correct time using 12 hour Format");
        type(form, R.id.signup_start_time2, "6");
        type(form, R.id.signup_supplements_form2, "Whey");
        submit(form, "Please Enter No. of servings Left");
        type(form, R.id.signup_no_of_servings_left2, "2");
        submit(form, "Unknown user");
        // With the network off, the same complete form gets the connection message instead of the
        // server's refusal.
        offline(() -> {
            submit(form, "Please Connect To Internet");
        });
        // None of the refused or failed submits set the signup flag.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("mysignup", Context.MODE_PRIVATE).contains("signup"));
    }

    @Test
    public void signUpThenDietAndExercisePlansForTheGoal() {
        loggedIn("asha@mail.example");
        View form = open();
        ((Spinner) form.findViewById(R.id.goal2)).setSelection(1);
        ((RadioButton) ((RadioGroup) form.findViewById(R.id.gender2)).getChildAt(1)).setChecked(true);
        type(form, R.id.signup_age2, "30");
        type(form, R.id.signup_weight2, "70");
        type(form, R.id.signup_height2, "5");
        type(form, R.id.signup_height_sub2, "8");
        // Supplements and servings are left empty here and the form still submits, so servings are
        // only asked for once a supplement is named.
        type(form, R.id.signup_start_time2, "6");
        type(form, R.id.signup_start_time_workout2, "30");
        click(form, R.id.form2);

        assertEquals("yes", RuntimeEnvironment.getApplication()
                .getSharedPreferences("mysignup", Context.MODE_PRIVATE).getString("signup", null));
        assertEquals("Weight Loss", prefs().getString("mygoal", null));
        View plans = shown(main).getView();
        // The fragment's view has been replaced, and its before_signup part is hidden.
        assertTrue(plans != form);
        assertEquals(View.GONE, plans.findViewById(R.id.before_signup).getVisibility());
        ListView diet = (ListView) plans.findViewById(R.id.listdiet);
        // The diet list has four rows. The exercise list is checked only after exercise_plan is
        // clicked.
        assertEquals(4, diet.getAdapter().getCount());
        assertEquals("Green tea and 2 boiled egg whites", row(diet, 0, R.id.diet));

        click(plans, R.id.exercise_plan);
        ListView exercise = (ListView) plans.findViewById(R.id.listexercise);
        assertTrue(exercise.isShown());
        assertEquals("Treadmill walk", row(exercise, 0, R.id.exercise));
        assertEquals("30 min", row(exercise, 0, R.id.reps));

        // The buy button opens FirstFragment, the same screen that my plan opens in MyBodyZone.
        click(plans, R.id.buy_personal_plan2);
        assertEquals(FirstFragment.class, shown(main).getClass());
    }
}
