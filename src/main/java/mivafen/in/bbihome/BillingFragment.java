/*
 * Collects and validates the billing address and keeps it in a private SQLite database so it can
 * be prefilled on the next visit. When the view is created it makes sure the address table exists
 * and fills the form from the stored billing row. The button runs changeFragment, which checks the
 * required fields in a fixed order. It then starts a background task that replaces the billing
 * row, and also writes a shipping copy if the checkbox is ticked, and swaps in either the shipping
 * form or the payment-mode screen. Form values pass from the UI thread to that task through
 * instance fields.
 */
package mivafen.in.bbihome;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class BillingFragment extends Fragment {

    EditText et_firstname, et_lasstname, et_company, et_email, et_address, et_city, et_state, et_postalcode, et_country, et_mobile, et_fax;
    CheckBox cb_sameaddress;
    Button button;

    SQLiteDatabase sqLiteDatabase;
    /**
     * Snapshot of the form, written by changeFragment and read by the save task on its worker
     * thread; company is always stored blank and fax always as NA.
     */
    String company = "",fax;

    /**
     * Copied from the checkbox only after validation passes; it decides both the next fragment and
     * whether the save task also writes a shipping row.
     */
    boolean sameBillingShipping = false;
    String firstName, lastName, email, address, country, state, mobile, city,  postalCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_billing, container, false);

        et_firstname = (EditText) view.findViewById(R.id.billing_firstname);
        et_lasstname = (EditText) view.findViewById(R.id.billing_lastname);
        et_company = (EditText) view.findViewById(R.id.billing_company);
        et_email = (EditText) view.findViewById(R.id.billing_email);
        et_address = (EditText) view.findViewById(R.id.billing_address);
        et_city = (EditText) view.findViewById(R.id.billing_city);
        et_state = (EditText) view.findViewById(R.id.billing_state);
        et_postalcode = (EditText) view.findViewById(R.id.billing_postalcode);
        et_country = (EditText) view.findViewById(R.id.billing_country);
        et_mobile = (EditText) view.findViewById(R.id.billing_mobile);
        et_fax = (EditText) view.findViewById(R.id.billing_fax);
        cb_sameaddress = (CheckBox) view.findViewById(R.id.billing_checkbox);
        button = (Button) view.findViewById(R.id.billing_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment();
            }
        });

        try
        {
            // Opened through the activity under the name cart.db, the same database BuyProduct
            // reads the addresses from.
            sqLiteDatabase = getActivity().openOrCreateDatabase("cart.db", Context.MODE_PRIVATE, null);

            // There is no IF NOT EXISTS, so once the table exists this statement throws and the
            // catch below logs it; in effect the table is created only on the first run.
            sqLiteDatabase.execSQL("create table billing_shipping_address(address_type text, first_name text," +
                    "last_name text,company text,email text,address text,city text,state text,postal_code text, country text, mobile text, fax text)");

        }catch(Exception ex){
            Log.e("billingFragment,Excep", ""+ex);

        }
        try{
            // Column indexes below follow the create statement: 0 is address_type, 1 first_name
            // through 10 mobile, and 11 fax.
            String query = "select * from billing_shipping_address where address_type='billing'";
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            // With no saved billing row the form stays empty; if several exist, only the first one
            // returned is used.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                firstName =  cursor.getString(1);
                lastName =   cursor.getString(2);
                company = cursor.getString(3);
                email =cursor.getString(4);
                address =  cursor.getString(5);
                Log.e("1111Address",address);
                city =  cursor.getString(6);
                state =  cursor.getString(7);
                postalCode = cursor.getString(8);
                country =  cursor.getString(9);
                mobile =  cursor.getString(10);
                fax="NA";

                et_firstname.setText(firstName);
                et_lasstname.setText(lastName);
                // The stored company is read but the field is always cleared, and fax is always
                // shown as NA, matching what the save task writes.
                et_company.setText("");
                et_email.setText(email);
                et_address.setText(address);
                et_city.setText(city);
                et_state.setText(state);
                et_postalcode.setText(postalCode);
                et_country.setText(country);
                et_mobile.setText(mobile);
                et_fax.setText(fax);
            }
            cursor.close();
        }catch(Exception ex){
            Log.e("ShippingFragment",""+ex);
        }
        return view;
    }

    public void changeFragment(){
        // Values are read from the views at click time and kept in fields so the background task
        // can insert them after this method returns.
        firstName = ""+et_firstname.getText().toString();
        lastName =""+ et_lasstname.getText().toString();
        company = "";
        email = ""+et_email.getText().toString();
        address = ""+et_address.getText().toString();
        city = ""+et_city.getText().toString();
        state =""+ et_state.getText().toString();
        postalCode =""+ et_postalcode.getText().toString();
        country =""+ et_country.getText().toString();
        mobile = ""+et_mobile.getText().toString();
        fax="NA";
try{
        // Only the first empty required field is reported and nothing is saved; company and fax
        // are not checked. For example, with first name filled but email and city empty, only the
        // email message appears.
        if(firstName.equals("")){
            Toast.makeText(getActivity(), "Please Enter First Name", Toast.LENGTH_LONG).show();
        }
        else if(email.equals("")){
            Toast.makeText(getActivity(), "Please Enter Email", Toast.LENGTH_LONG).show();

        }
        else if(address.equals("")){
            Toast.makeText(getActivity(), "Please Enter Address", Toast.LENGTH_LONG).show();

        }
        else if(city.equals("")){
            Toast.makeText(getActivity(), "Please Enter City", Toast.LENGTH_LONG).show();

        }
        else if(state.equals("")){
            Toast.makeText(getActivity(), "Please Enter State", Toast.LENGTH_LONG).show();

        }
        else if(postalCode.equals("")){
            Toast.makeText(getActivity(), "Please Enter Postal Code", Toast.LENGTH_LONG).show();

        }
        else if(country.equals("")){
            Toast.makeText(getActivity(), "Please Enter Country", Toast.LENGTH_LONG).show();

        }
        else if(mobile.equals("")){
            Toast.makeText(getActivity(), "Please Enter Mobile", Toast.LENGTH_LONG).show();

        }
        else{
            sameBillingShipping = cb_sameaddress.isChecked();
            // The save is started asynchronously and does not hold up the fragment switch that
            // follows.
            new BillingAddressInSQLiteAsyncTask().execute();
            Fragment fragment;
            if(!sameBillingShipping)
                fragment = new ShippingFragment();
            else
                fragment = new ChoosePaymentModeFragment();

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            // Adding to the back stack lets the back button return to this billing form instead of
            // leaving the activity.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }catch (Exception e){
    // Any exception during reading, validation or the switch ends in this generic message instead
    // of a crash.
    Toast.makeText(getActivity(), "Please provide correct data", Toast.LENGTH_LONG).show();
    }
    }

    /**
     * Takes no parameters and returns nothing useful; it reads every value from the enclosing
     * fragment's fields.
     */
    class BillingAddressInSQLiteAsyncTask extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {
            try {
                // Deleting first means this path leaves at most one billing row, so repeated saves
                // replace it instead of adding more.
                sqLiteDatabase.execSQL("delete from billing_shipping_address where address_type='billing'");
            }catch (Exception ex){
                Log.e("",""+ex);
            }
            try{
                ContentValues cv = new ContentValues();
                cv.put("address_type", "billing");
                cv.put("first_name", firstName);
                cv.put("last_name", lastName);
                cv.put("company", "");
                cv.put("email", email);
                cv.put("address", address);
                cv.put("city", city);
                cv.put("state", state);
                cv.put("postal_code", postalCode);
                cv.put("country", country);
                cv.put("mobile",mobile);
                cv.put("fax", "NA");
                Log.e("Address",address);
                sqLiteDatabase.insert("billing_shipping_address", null, cv);

                // The same address is also stored as the shipping address
                if(sameBillingShipping){
                    // Reusing the same ContentValues changes only the type column, so the shipping
                    // row is an exact copy of the billing one.
                    cv.put("address_type", "shipping");
                    sqLiteDatabase.insert("billing_shipping_address", null, cv);
                }
            } catch(Exception ex){ Log.e("BillingFragment,Excep", ""+ex); }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the UI thread once the background step ends, even if the insert failed,
            // because failures there are only logged.
            Toast.makeText(getActivity(), "Billing Address Saved!", Toast.LENGTH_LONG).show();
        }
    }
}
