/*
 * Shows a shipping address form, prefilled from the 'shipping' row of the billing_shipping_address
 * table in "cart.db". When the button is pressed, changeFragment copies the fields into the String
 * members, checks the required ones, starts a background save and replaces the fragment container
 * with ChoosePaymentModeFragment. The table holds rows of several address types, told apart by
 * address_type, and this fragment reads and writes only 'shipping' rows. The String members are
 * the hand-off between changeFragment, which writes them, and the AsyncTask, which reads them off
 * the UI thread.
 */
package mivafen.in.bbihome;

import android.content.ContentValues;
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
import android.widget.EditText;
import android.widget.Toast;

public class ShippingFragment extends Fragment{

    EditText et_firstname,et_lasstname,et_company,et_email,et_address,et_city,et_state,et_postalcode,et_country,et_mobile,et_fax;
    Button button;
    /**
     * Filled from the cursor when the view is created, then overwritten from the text fields in
     * changeFragment before the save task reads them.
     */
    String firstName,lastName,company,email,address,city,state,postalCode,country,mobile,fax;
    SQLiteDatabase sqLiteDatabase;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_shipping, container, false);
        et_firstname=(EditText)rootView.findViewById(R.id.shipping_firstname);
        et_lasstname=(EditText)rootView.findViewById(R.id.shipping_lastname);
        et_company=(EditText)rootView.findViewById(R.id.shipping_company);
        et_email=(EditText)rootView.findViewById(R.id.shipping_email);
        et_address=(EditText)rootView.findViewById(R.id.shipping_address);
        et_city=(EditText)rootView.findViewById(R.id.shipping_city);
        et_state=(EditText)rootView.findViewById(R.id.shipping_state);
        et_postalcode=(EditText)rootView.findViewById(R.id.shipping_postalcode);
        et_country=(EditText)rootView.findViewById(R.id.shipping_country);
        et_mobile=(EditText)rootView.findViewById(R.id.shipping_mobile);
        et_fax=(EditText)rootView.findViewById(R.id.shipping_fax);
        button=(Button)rootView.findViewById(R.id.shipping_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               changeFragment();
            }
        });

        try{
            sqLiteDatabase=getActivity().openOrCreateDatabase("cart.db",getActivity().MODE_PRIVATE,null);
            // The create statement runs on every view creation; once the table exists it throws,
            // and the exception is only logged. Its column order fixes the cursor indexes below: 0
            // address_type, 1 first_name up to 11 fax.
            sqLiteDatabase.execSQL("create table billing_shipping_address(address_type text, first_name text," +
                    "last_name text,company text,email text,address text,city text,state text,postal_code text, country text, mobile text, fax text)");
        }catch (Exception ex){Log.e("billingFragment,Excep",""+ex);}

        try{
            String query="select * from billing_shipping_address where address_type='shipping'";
            Cursor cursor=sqLiteDatabase.rawQuery(query,null);
            // Only the first matching row is used; because the save deletes before it inserts, one
            // shipping row is expected.
            if (cursor.getCount()>0){
                cursor.moveToFirst();
                firstName=cursor.getString(1);
                lastName=cursor.getString(2);
                company=cursor.getString(3);
                email=cursor.getString(4);
                address=cursor.getString(5);
                city=cursor.getString(6);
                state=cursor.getString(7);
                postalCode=cursor.getString(8);
                country=cursor.getString(9);
                mobile=cursor.getString(10);
                fax=cursor.getString(11);

                et_firstname.setText(firstName);
                et_lasstname.setText(lastName);
                et_company.setText(company);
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


        }catch (Exception ex){
            Log.e("ShippingFragment",""+ex);
        }


        return rootView;
    }
    public void changeFragment(){

        // Last name, company and fax are not checked; the required fields are tested in the order
        // below, and only the first empty one is reported.
        firstName=""+et_firstname.getText().toString();
        lastName=""+et_lasstname.getText().toString();
        company=""+et_company.getText().toString();
        email=""+et_email.getText().toString();
        address=""+et_address.getText().toString();
        city=""+et_city.getText().toString();
        state=""+et_state.getText().toString();
        postalCode=""+et_postalcode.getText().toString();
        country=""+et_country.getText().toString();
        mobile=""+et_mobile.getText().toString();
        fax=""+et_fax.getText().toString();

        try {
            // Only the empty string fails a check, so a field holding just spaces passes.
            if (firstName.equals("")){
                Toast.makeText(getActivity(),"Please Enter First Name",Toast.LENGTH_LONG).show();
            }else if (email.equals("")){
                Toast.makeText(getActivity(),"Please Enter Email",Toast.LENGTH_LONG).show();
            }else if (address.equals("")){
                Toast.makeText(getActivity(),"Please Enter Address",Toast.LENGTH_LONG).show();
            }else if (city.equals("")){
                Toast.makeText(getActivity(),"Please Enter City",Toast.LENGTH_LONG).show();
            }else if (state.equals("")){
                Toast.makeText(getActivity(),"Please Enter State",Toast.LENGTH_LONG).show();
            }
            else if (postalCode.equals("")){
                Toast.makeText(getActivity(),"Please Enter Postal Code",Toast.LENGTH_LONG).show();
            }
            else if (country.equals("")){
                Toast.makeText(getActivity(),"Please Enter Country",Toast.LENGTH_LONG).show();
            }
            else if (mobile.equals("")){
                Toast.makeText(getActivity(),"Please Enter Mobile",Toast.LENGTH_LONG).show();
            }
            else {
                // The save runs in the background while the transaction commits at once, so
                // navigation does not wait for the row to be written.
                new ShippingAddressInSQLiteAsyncTask().execute();
                Fragment fragment=new ChoosePaymentModeFragment();
                FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container,fragment);
                // Adding to the back stack lets Back return to this form.
                transaction.addToBackStack(null);
                transaction.commit();
            }


        }catch (Exception e){
            Toast.makeText(getActivity(),"Please provide correct data",Toast.LENGTH_LONG).show();
        }
    }
    class ShippingAddressInSQLiteAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... args) {
            try{
                // Deleting the old shipping row first keeps one per type; if the delete fails it
                // is logged and the insert is still attempted.
                sqLiteDatabase.execSQL("delete from billing_shipping_address where address_type='shipping'");
            }catch (Exception ex){Log.e("",""+ex);}
            try{
                ContentValues cv=new ContentValues();
                cv.put("address_type","shipping");
                cv.put("first_name",firstName);
                cv.put("last_name",lastName);
                cv.put("company",company);
                cv.put("email",email);
                cv.put("address",address);
                cv.put("city",city);
                cv.put("state",state);
                cv.put("postal_code",postalCode);
                cv.put("country",country);
                cv.put("mobile",mobile);
                cv.put("fax",fax);
                Log.e("SFAddress",address);
                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and
                // the result is not checked, so the toast in onPostExecute appears either way.
                sqLiteDatabase.insert("billing_shipping_address",null,cv);
            }catch (Exception ex){
                Log.e("ShippingFragment,Excep",""+ex);
            }
            return null;
        }
        protected void onPostExecute(String file_url) {
            Toast.makeText(getActivity(),"Shipping Address Saved!",Toast.LENGTH_LONG).show();

        }
    }
}
