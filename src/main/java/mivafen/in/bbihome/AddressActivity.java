/*
 * Hosts the checkout address flow. It sets up a full-screen window with a titled action bar and,
 * on first creation only, puts a BillingFragment into the fragment container with the launching
 * intent's extras as its arguments. On each resume it reads the shared payment request singleton
 * and, if a payment id is present, shows it and logs the raw response.
 */
package mivafen.in.bbihome;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ebs.android.sdk.PaymentRequest;

public class AddressActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these calls come
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        restoreActionBar();
        if(findViewById(R.id.fragment_container) != null){
            // After recreation the fragment manager restores the fragment it already holds, so
            // adding another here would stack a duplicate over it.
            if(savedInstanceState != null)
                return;

            BillingFragment billingFragment = new BillingFragment();

            billingFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, billingFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The payment request is a process-wide singleton, so a non-empty id here means a payment
        // flow has already returned a result.
        if(!PaymentRequest.getInstance().getPaymentId().equals("")){
            Toast.makeText(getApplicationContext(), "Ac.Your Payment Id :"+ PaymentRequest.getInstance().getPaymentId(), Toast.LENGTH_SHORT).show();
            Log.e("Ac.Payment Response", PaymentRequest.getInstance().getPaymentResponse());
        }
    }
    /**
     * Shows the up affordance and a fixed title on the support action bar; onCreate calls it after
     * the content view is set.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Delivery Details");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



}
