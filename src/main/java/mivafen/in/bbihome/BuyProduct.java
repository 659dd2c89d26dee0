/*
 * Prepares and launches an online payment. On creation it picks one of two loaders: for a
 * personal-coaching purchase the amount comes from shared preferences, otherwise it is summed from
 * the cart table. Both loaders read the stored billing and shipping addresses from the same SQLite
 * database. Each runs its queries on a worker thread and then, back on the UI thread, calls
 * callEbsKit, which fills the payment SDK's singleton request with the amount and both addresses
 * and hands it to the SDK. When the activity resumes it reports any payment id the SDK has
 * recorded.
 */
package mivafen.in.bbihome;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ebs.android.sdk.Config;
import com.ebs.android.sdk.EBSPayment;
import com.ebs.android.sdk.PaymentRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyProduct extends Activity {

    /**
     * Opened by whichever loader runs; both open the cart.db that the address forms write to.
     */
    SQLiteDatabase sqLiteDatabase;
    SharedPreferences sharedPreferences;

    double totalamount;
    /**
     * Read from a string resource in onCreate, before either loader starts, and passed to the
     * SDK's init.
     */
    private static String HOST_NAME = "";

    /**
     * Comma-separated lists built by the cart loader, each entry followed by a comma: two items
     * with ids 5 and 9 give "5,9,". Being static, they can be read without an instance and keep
     * their contents for the life of the process.
     */
    public static String productIds = "";
    public static String quantities = "";
    public static String variationID="";

    /**
     * Amount as text; callEbsKit parses it and formats it to two decimals, so it has to hold a
     * number by the time that call runs.
     */
    String grandTotal;

    private static final String SECRET_KEY = "YOUR_EBS_SECRET_KEY";
    private static final int ACC_ID = 0;
    private static final double PER_UNIT_PRICE = 12.36;

    /**
     * Extra key and value pairs sent with the payment, rebuilt on every callEbsKit call.
     */
    ArrayList<HashMap<String, String>> custom_post_parameters;

    String
            billing_firstName, billing_lastName, billing_company,
            billing_email, billing_address, billing_city, billing_state,
            billing_postalCode, billing_country, billing_mobile, billing_fax;

    String
            shipping_firstName, shipping_lastName, shipping_company,
            shipping_email, shipping_address, shipping_city, shipping_state,
            shipping_postalCode, shipping_country, shipping_mobile, shipping_fax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_buy_product);
        // The purchase kind stored under personalvar in this preferences file decides which loader
        // runs.
        sharedPreferences=getSharedPreferences("name", Context.MODE_PRIVATE);
        HOST_NAME = getResources().getString(R.string.hostname);
        String variation=sharedPreferences.getString("personalvar","");
        // Personal coaching takes its price from the preferences instead of the cart
        if("personalcoach".equals(variation)){
            grandTotal=sharedPreferences.getString("product_price","");
            Log.e("grandTotal",""+grandTotal);
            // This loader skips the cart and loads only the addresses, so grandTotal must already
            // be set at this point.
            new LoadDataFromSQLitePersonal().execute();
        }else{
            new LoadDataFromSQLite().execute();}
    }

    @Override
    public void onResume() {
        super.onResume();
        Toast.makeText(getApplicationContext(), "onResumeYour Payment Id :", Toast.LENGTH_SHORT).show();
        // A non-empty id on the shared singleton means the SDK has stored the result of a payment
        // attempt, which is then shown and logged.
        if(!PaymentRequest.getInstance().getPaymentId().equals("")){

            Toast.makeText(getApplicationContext(), "Your Payment Id :"+ PaymentRequest.getInstance().getPaymentId(), Toast.LENGTH_SHORT).show();
            Log.e("Payment Response", PaymentRequest.getInstance().getPaymentResponse());
        }
    }

    private void callEbsKit(BuyProduct buyProduct) {

        // The amount is parsed again so that both the cart loader's float text and the preference
        // string end up with two decimals: "601.0" becomes "601.00".
        PaymentRequest.getInstance().setTransactionAmount(String.format("%.2f", Double.parseDouble(grandTotal)));
        PaymentRequest.getInstance().setAccountId(ACC_ID);
        PaymentRequest.getInstance().setSecureKey(SECRET_KEY);
        PaymentRequest.getInstance().setReferenceNo("223");
        PaymentRequest.getInstance().setBillingEmail(billing_email);
        PaymentRequest.getInstance().setFailureid("1");
        PaymentRequest.getInstance().setCurrency("INR");
        PaymentRequest.getInstance().setTransactionDescription("Test Transaction");
        // The name is the first and last name joined by one space.
        PaymentRequest.getInstance().setBillingName(billing_firstName + " " + billing_lastName);
        PaymentRequest.getInstance().setBillingAddress(billing_address);
        PaymentRequest.getInstance().setBillingCity(billing_city);
        PaymentRequest.getInstance().setBillingPostalCode(billing_postalCode);
        PaymentRequest.getInstance().setBillingState(billing_state);
        PaymentRequest.getInstance().setBillingCountry(billing_country);
        PaymentRequest.getInstance().setBillingPhone(billing_mobile);
        PaymentRequest.getInstance().setFailuremessage(this.getResources().getString(R.string.payment_failure_message));

        // If the table holds no row other than billing, the shipping values passed here are null,
        // since only the loaders assign them.
        PaymentRequest.getInstance().setShippingName(shipping_firstName + " " + shipping_lastName);
        PaymentRequest.getInstance().setShippingAddress(shipping_address);
        PaymentRequest.getInstance().setShippingCity(shipping_city);
        PaymentRequest.getInstance().setShippingPostalCode(shipping_postalCode);
        PaymentRequest.getInstance().setShippingState(shipping_state);
        PaymentRequest.getInstance().setShippingCountry(shipping_country);
        PaymentRequest.getInstance().setShippingEmail(shipping_email);
        PaymentRequest.getInstance().setShippingPhone(shipping_mobile);
        PaymentRequest.getInstance().setLogEnabled("1");

        // The list holds a single map with two entries.
        custom_post_parameters = new ArrayList<HashMap<String,String>>();

        HashMap<String, String> hashpostvalues = new HashMap<String, String>();
        hashpostvalues.put("account_details", "saving");
        hashpostvalues.put("merchant_type", "gold");
        custom_post_parameters.add(hashpostvalues);

        PaymentRequest.getInstance().setCustomPostValues(custom_post_parameters);

        // Called only after every field of the singleton request is set, so the SDK receives a
        // complete request; it selects live mode, SHA-512 hashing and the host name read from
        // resources.
        EBSPayment.getInstance().init(buyProduct, ACC_ID, SECRET_KEY, Config.Mode.ENV_LIVE,
                Config.Encryption.ALGORITHM_SHA512,HOST_NAME);

    }

    /**
     * Used only to move the queries off the UI thread: the background step fills the address
     * fields and onPostExecute moves on to payment.
     */
    class LoadDataFromSQLitePersonal extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            try{
                sqLiteDatabase=openOrCreateDatabase("cart.db",MODE_PRIVATE,null);
            }catch (Exception e){
                Log.e("CartActivity Exception", e.toString());
            }

            try {

                Cursor cr=sqLiteDatabase.rawQuery("select address_type, first_name, last_name, company, email, address, city, state, postal_code, country, mobile from billing_shipping_address",null);

                if(cr.getCount() > 0){
                    cr.moveToFirst();
                    while (!cr.isAfterLast()){
                        // Rows typed billing fill the billing fields and every other row fills the
                        // shipping fields; when a type has several rows, the last one read wins.
                        if(cr.getString(0).equals("billing")){
                            billing_firstName = cr.getString(1);
                            billing_lastName = cr.getString(2);
                            billing_company = cr.getString(3);
                            billing_email =  cr.getString(4);
                            billing_address =  cr.getString(5);
                            billing_city = cr.getString(6);
                            billing_state =cr.getString(7);
                            billing_postalCode =cr.getString(8);
                            billing_country = cr.getString(9);
                            billing_mobile = cr.getString(10);
                        }else{
                            shipping_firstName = cr.getString(1);
                            shipping_lastName = cr.getString(2);
                            shipping_company = cr.getString(3);
                            shipping_email =  cr.getString(4);
                            shipping_address =  cr.getString(5);
                            shipping_city = cr.getString(6);
                            shipping_state =cr.getString(7);
                            shipping_postalCode =cr.getString(8);
                            shipping_country = cr.getString(9);
                            shipping_mobile = cr.getString(10);
                        }
                        cr.moveToNext();
                    }
                }
            }catch(Exception ex){
                Log.e("CartActivity Exception", ex.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Runs on the UI thread even if a query failed, because exceptions are only logged;
            // any fields that were not loaded stay null.
            callEbsKit(BuyProduct.this);

        }
    }

    class LoadDataFromSQLite extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try{
                sqLiteDatabase=openOrCreateDatabase("cart.db",MODE_PRIVATE,null);
            }catch (Exception e){
                Log.e("CartActivity Exception", e.toString());
            }
            try {
                // Only four columns are selected, so the indexes here are 0 id, 1 quantity, 2
                // price and 3 variation.
                Cursor cr=sqLiteDatabase.rawQuery("select product_ids, quantity, product_price, variation from cart_items",null);
                cr.moveToFirst();
                // Each row adds price times quantity: rows priced 250.5 x 2 and 100 x 1 give
                // 601.0, stored as the text "601.0". With an empty cart the loop body never runs
                // and the total is "0.0".
                float grandtotal=0;
                while (!cr.isAfterLast()){
                    String productId = cr.getString(0);
                    productIds += productId + ",";
                    String quantity = cr.getString(1);
                    quantities += quantity + ",";
                    String flavour=cr.getString(3);
                    variationID+=flavour+",";
                    float pric = Float.valueOf(cr.getString(2));
                    int quanty = Integer.parseInt(quantity);
                    float subtotal = pric * quanty;
                    grandtotal +=subtotal;
                    cr.moveToNext();
                }
                // Reached only if every row parsed; a bad price or quantity throws first, leaving
                // grandTotal unassigned while the id lists keep the rows already added.
                grandTotal=String.valueOf(grandtotal);

            }catch(Exception ex){
                Log.e("CartActivity Exception", ex.toString());
            }
            try {

                // Addresses are read in a separate try block, so a failure in the cart pass does
                // not stop them from loading.
                Cursor cr=sqLiteDatabase.rawQuery("select address_type, first_name, last_name, company, email, address, city, state, postal_code, country, mobile from billing_shipping_address",null);

                if(cr.getCount() > 0){
                    cr.moveToFirst();
                    while (!cr.isAfterLast()){
                        if(cr.getString(0).equals("billing")){
                            billing_firstName = cr.getString(1);
                            billing_lastName = cr.getString(2);
                            billing_company = cr.getString(3);
                            billing_email =  cr.getString(4);
                            billing_address =  cr.getString(5);
                            billing_city = cr.getString(6);
                            billing_state =cr.getString(7);
                            billing_postalCode =cr.getString(8);
                            billing_country = cr.getString(9);
                            billing_mobile = cr.getString(10);
                        }else{
                            shipping_firstName = cr.getString(1);
                            shipping_lastName = cr.getString(2);
                            shipping_company = cr.getString(3);
                            shipping_email =  cr.getString(4);
                            shipping_address =  cr.getString(5);
                            shipping_city = cr.getString(6);
                            shipping_state =cr.getString(7);
                            shipping_postalCode =cr.getString(8);
                            shipping_country = cr.getString(9);
                            shipping_mobile = cr.getString(10);
                        }
                        cr.moveToNext();
                    }
                }
            }catch(Exception ex){
                Log.e("CartActivity Exception", ex.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Moves on to payment on the UI thread after both passes.
            callEbsKit(BuyProduct.this);

        }
    }
}
