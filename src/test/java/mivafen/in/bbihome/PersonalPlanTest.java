/*
 * Walks the personal-plan purchase from the plan cards in FirstFragment to SecndFragment's form,
 * then through the address screen to the payment request, and checks the personalised plan page
 * reached from the menu. FIELDS and MESSAGES are parallel arrays: index i pairs a field with the
 * toast expected while that field is still empty, so the form test fills the fields one at a time
 * in that order. fill() puts a form into a state that passes every check. storedPlan() reads the
 * back-end's saved plan through reflection to confirm what the form sent.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.ebs.android.sdk.PaymentRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import backend.Backend;

import mivafen.in.bbihome.fragments.BuyPersonalisedPlan;
import mivafen.in.bbihome.fragments.fragments.FirstFragment;
import mivafen.in.bbihome.fragments.fragments.SecndFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Buy a personal plan (FirstFragment → SecndFragment → checkout), and the
// personalised plan page from the main menu.
public class PersonalPlanTest extends AppTestCase {

    // SecndFragment's text fields in the order its form checks them, with each one's message.
    static final int[] FIELDS = {R.id.editText16, R.id.editText4, R.id.editText6, R.id.editText1,
            R.id.editText2, R.id.editText5, R.id.editText3, R.id.editText9, R.id.editText10,
            R.id.editText11, R.id.editText12, R.id.editText13, R.id.editText14, R.id.editText15};
    /**
     * Must keep the same length and order as FIELDS, fourteen entries each; the form test indexes
     * both arrays with one counter, so an added or moved entry shifts every later expectation.
     */
    static final String[] MESSAGES = {"Enter Name", "Please enter email", "Please enter weight_in_cm",
            "Please enter city", "Please enter state", "Please enter mobile", "Please enter height_in_cm",
            "Please enter chest_normal_in_cm", "Please enter chest_expanded_in_cm",
            "Please enter arm_normal_in_cm", "Please enter arm_flexed_in_cm_", "Please enter waist",
            "Please enter thigh", "Please enter comments"};

    /**
     * Clicks submit and requires the toast read back afterwards to equal the expected text, so
     * each call checks the message produced by this click.
     */
    static void submit(View form, String toast) {
        click(form, R.id.submit);
        assertEquals(toast, toast());
    }

    /**
     * Chooses a goal, types "12" into all fourteen text fields, and sets eating and gender, moving
     * each spinner off position 0, which the form rejects as no choice. Returns the same view so
     * callers can chain findViewById on it.
     */
    static View fill(View form) {
        ((Spinner) form.findViewById(R.id.goal2)).setSelection(1);
        for (int id : FIELDS) {
            type(form, id, "12");
        }
        ((Spinner) form.findViewById(R.id.eating)).setSelection(1);
        ((Spinner) form.findViewById(R.id.gender)).setSelection(2);
        return form;
    }

    // What the back-end stored for a bought plan.
    @SuppressWarnings("unchecked")
    static Map<String, String> storedPlan(String id) throws Exception {
        // userPlans is a private static map keyed by plan id; reading it with a null receiver
        // works because it is static, and each inner map holds the submitted fields by name.
        Field plans = Backend.class.getDeclaredField("userPlans");
        plans.setAccessible(true);
        return ((Map<String, Map<String, String>>) plans.get(null)).get(id);
    }

    @Test
    public void buyPlanChecksTheFormStoresThePlanAndPaysItsPrice() throws Exception {
        MyPersonalCoachTest.loggedIn("ravi@mail.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentManager().beginTransaction().replace(R.id.container, new FirstFragment()).commit();
        View plans = shown(main).getView();
        ViewGroup row1 = (ViewGroup) plans.findViewById(R.id.viewall_row1);
        // Each column holds exactly one card here, so child 0 of row1 is the card that opens the
        // 12 Week Fat Loss Plan.
        assertEquals(1, row1.getChildCount());
        assertEquals(1, ((ViewGroup) plans.findViewById(R.id.viewall_row2)).getChildCount());

        row1.getChildAt(0).performClick();
        Fragment second = shown(main);
        assertEquals(SecndFragment.class, second.getClass());
        View form = second.getView();
        assertEquals("12 Week Fat Loss Plan", ((TextView) form.findViewById(R.id.first)).getText().toString());
        // Opening the plan already stores its price in preferences, before any submit; the payment
        // later charges this same amount.
        assertEquals("2999.00", prefs().getString("product_price", null));

        submit(form, "Please Select Goal");
        ((Spinner) form.findViewById(R.id.goal2)).setSelection(1);
        // Each round submits with field i still empty, expects message i, and then fills that
        // field, which proves the form checks its fields strictly in FIELDS order.
        for (int i = 0; i < FIELDS.length; i++) {
            submit(form, MESSAGES[i]);
            type(form, FIELDS[i], "12");
        }
        submit(form, "Please enter eating habit");
        ((Spinner) form.findViewById(R.id.eating)).setSelection(1);
        submit(form, "Please enter gender");
        // With every text field filled but gender unset, no activity has started, so nothing opens
        // before the last check passes.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((Spinner) form.findViewById(R.id.gender)).setSelection(2);
        click(form, R.id.submit);
        // A valid submit records the product id, the coach flag and a numeric lastid; lastid is
        // the key under which the back-end stored the plan, and weight_in_cm comes back as the
        // typed "12".
        assertEquals("114", prefs().getString("p_id", null));
        assertEquals("personalcoach", prefs().getString("personalvar", null));
        assertTrue(prefs().getString("lastid", "").matches("[0-9]+"));
        assertEquals("12", storedPlan(prefs().getString("lastid", "")).get("weight_in_cm"));

        AddressActivity address = next(main, AddressActivity.class);
        View billing = address.getWindow().getDecorView();
        for (int id : new int[]{R.id.billing_firstname, R.id.billing_email, R.id.billing_address,
                R.id.billing_city, R.id.billing_state, R.id.billing_postalcode, R.id.billing_country,
                R.id.billing_mobile}) {
            type(billing, id, "Ravi");
        }
        ((CheckBox) billing.findViewById(R.id.billing_checkbox)).setChecked(true);
        click(billing, R.id.billing_button);
        // The billing button commits a fragment transaction; running the pending transactions
        // makes the fragment in fragment_container exist before the test clicks it.
        address.getSupportFragmentManager().executePendingTransactions();
        address.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().performClick();
        next(address, BuyProduct.class);
        // The transaction amount equals the plan price stored when the plan was opened, and the
        // payment id is still empty at this point.
        assertEquals("2999.00", PaymentRequest.getInstance().getTransactionAmount());
        assertEquals("", PaymentRequest.getInstance().getPaymentId());
    }

    // Back while the plan request runs, or a request that fails, opens no address screen; a
    // plan list that fails to load stops its progress bar and says so.
    @Test
    public void leftOrFailedPlanRequestOpensNoAddressScreen() throws Exception {
        MyPersonalCoachTest.loggedIn("kiran@mail.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentManager().beginTransaction().replace(R.id.container, new FirstFragment()).commit();
        ((ViewGroup) shown(main).getView().findViewById(R.id.viewall_row1)).getChildAt(0).performClick();
        fill(shown(main).getView()).findViewById(R.id.submit).performClick();
        // Back is pressed right after submit, while the plan request is still running; once that
        // request completes it must open no address screen.
        main.onBackPressed();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        ((ViewGroup) shown(main).getView().findViewById(R.id.viewall_row1)).getChildAt(0).performClick();
        View form = fill(shown(main).getView());
        // While offline, submit fails with a connection toast, the display view stays gone and no
        // activity starts. The toasts are reset before Back, so the toast checked afterwards comes
        // from the plan list's own failed load, which also leaves its progress bar gone.
        offline(() -> {
            submit(form, "Please Connect To Internet");
            assertEquals(View.GONE, form.findViewById(R.id.display).getVisibility());
            assertNull(shadowOf(main).getNextStartedActivity());
            ShadowToast.reset();
            main.onBackPressed();
            assertEquals(View.GONE, shown(main).getView().findViewById(R.id.view_all_progress).getVisibility());
            assertEquals("Please Connect To Internet", toast());
        });
    }

    @Test
    public void menuOpensPersonalisedPlanPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_buy_plan);
        Fragment page = shown(main);
        assertEquals(BuyPersonalisedPlan.class, page.getClass());
        WebView web = (WebView) page.getView().findViewById(R.id.my_plan_buy);
        // The WebView's last loaded URL must be the fitness-plans page with the mobile device
        // parameter.
        assertEquals("http://fitnessportal.example/bbi/fitness-plans/?device=mobile",
                shadowOf(web).getLastLoadedUrl());
    }
}
