/*
 * Shows the rows of the local cart_items table as a list with a grand total, and applies item
 * removals and quantity changes that the list adapter asks for. onCreate sets up the list and
 * starts LoadData, whose background step reads every row into cartDataObjects and sums price times
 * quantity into grandTotal. Its onPostExecute then gives that list to the adapter and shows the
 * total. The adapter reaches this activity through the static getContext and calls
 * removeProductFromSQLite or updateProductQuantityInSQLite, which reuse the database opened during
 * loading and shift grandTotal by the difference instead of summing it again.
 */
package mivafen.in.bbihome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends AppCompatActivity {

    TextView textView_grandTotal;
    SQLiteDatabase sqLiteDatabase;
    String grandTotal;
    SharedPreferences nameSharedPreferences;
    private static Context context;
    RecyclerView rv;
    List<CartDataObject> cartDataObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept static so the adapter can get this activity back through getContext and call its
        // database methods.
        context = this;
        setContentView(R.layout.activity_cart);
        textView_grandTotal = (TextView)findViewById(R.id.tv_grandtotal);
        restoreActionBar();

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);

        cartDataObjects = new ArrayList<>();
        nameSharedPreferences = getSharedPreferences("name", MODE_PRIVATE);

        // Loading runs off the main thread; the views are touched only in onPostExecute, after the
        // list and total are filled.
        new LoadData().execute();

    }

    public void continueShopping(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void checkoutClick(View view) {
        // The adapter holds this same list, so removals made there count here.
        if (cartDataObjects.size() > 0) {
            SharedPreferences.Editor editor = nameSharedPreferences.edit();
            // This preference is written before AddressActivity starts.
            editor.putString("personalvar", "product");
            editor.commit();
            startActivity(new Intent(this, AddressActivity.class));
        }
        else{
            Toast.makeText(getApplicationContext(), "Your cart is empty.", Toast.LENGTH_SHORT).show();
        }
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Items in Cart");
    }

    private void initializeCartDataFromSQLite(){
        try {
            // If opening fails, the error is logged and the query below throws on the null
            // database; that is logged too, leaving the list empty.
            sqLiteDatabase = openOrCreateDatabase("cart.db", Context.MODE_PRIVATE, null);
        }
        catch(Exception e){
            Log.e("CartActivity Exception", e.toString());
        }

        try {
            Cursor cr = sqLiteDatabase.rawQuery("select * from cart_items", null);
            // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and grandTotal becomes "0.0".
            cr.moveToFirst();
            float grandtotal = 0;
            while (!cr.isAfterLast()) {
                // Columns are read by position 0 to 7, so this order must match the table's column
                // order.
                String productId = cr.getString(0);
                String quantity = cr.getString(1);
                String flavour = cr.getString(2);
                String color = cr.getString(3);
                String size = cr.getString(4);
                String image = cr.getString(5);
                String productName = cr.getString(6);
                String price = cr.getString(7);
                float pric = Float.valueOf(price);
                int quanty = Integer.parseInt(quantity);
                // For price "250.5" and quantity "2", subtotal is 501.0, stored as "501.0".
                float subtotal = pric*quanty;
                grandtotal = grandtotal + subtotal;
                String subTotal = String.valueOf(subtotal);
                CartDataObject cartDataObject = new CartDataObject(productId, quantity, flavour, color, size, image, productName, price, subTotal);
                cartDataObjects.add(cartDataObject);
                cr.moveToNext();
            }
            cr.close();
            // Set only after every row is read; an exception earlier keeps the rows already added
            // but leaves grandTotal unchanged.
            grandTotal = String.valueOf(grandtotal);
        }
        catch(Exception e){
            Log.e("CartActivity Exception", e.toString());
        }
    }

    class LoadData extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            initializeCartDataFromSQLite();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            CartRecyclerViewAdapter cartRecyclerViewAdapter = new CartRecyclerViewAdapter(cartDataObjects);
            rv.setAdapter(cartRecyclerViewAdapter);
            textView_grandTotal.setText("Grand Total: Rs. "+grandTotal);
        }
    }

    public void removeProductFromSQLite(String product_id, String flavour, String color, String size, String subTotal){
        String query;
        Object[] args;
        try {
            // A flavour of "BLANK" marks items told apart by color and size, while other items are
            // matched by flavour, the same rule the adapter uses for display.
            if (flavour.equals("BLANK")) {
                query = "delete from cart_items where product_ids="+product_id+" and color=? and size = ?";
                args = new Object[]{color, size};
            }
            else {
                query = "delete from cart_items where product_ids="+product_id+" and flavours=?";
                args = new Object[]{flavour};
            }
            sqLiteDatabase.execSQL(query, args);
            // grandTotal must already hold a number from loading; a null value makes the parse
            // throw, which is logged with the total left as is.
            float grandt = Float.valueOf(grandTotal);
            float subt = Float.valueOf(subTotal);
            // With grandTotal "1000.0" and subTotal "501.0" the new total is "499.0".
            grandTotal = String.valueOf(grandt - subt);
            textView_grandTotal.setText("Grand Total: Rs. "+grandTotal);
        }
        catch(Exception e){
            Log.e("CartActivity,Exception",e.toString());
        }
    }

    /**
     * The total and its label change at once on the calling thread, while the table update runs
     * later in a background task.
     */
    public void updateProductQuantityInSQLite(String product_id, String flavour, String color, String size, String subTotal, String old_quantity, String new_quantity, String price){
        try {
            float grandt = Float.valueOf(grandTotal);
            float subt = Float.valueOf(subTotal);
            grandt -= subt;
            float pric = Float.valueOf(price);
            float new_subt = pric*Integer.parseInt(new_quantity);
            // With grandTotal "1000.0", old subtotal "250.0", price "250" and new quantity "3",
            // this gives 1000 − 250 + 750 = "1500.0".
            grandTotal = String.valueOf(grandt + new_subt);
            textView_grandTotal.setText("Grand Total: Rs. " + grandTotal);
            class SQLiteAsyncTask extends AsyncTask{

                @Override
                protected Object doInBackground(Object[] params) {
                    String query;
                    Object[] args;
                    if (flavour.equals("BLANK")) {
                        query = "update cart_items set quantity = "+new_quantity+" where product_ids="+product_id+" and color=? and size=?";
                        args = new Object[]{color, size};
                    }
                    else {
                        query = "update cart_items set quantity = "+new_quantity+" where product_ids="+product_id+" and flavours=?";
                        args = new Object[]{flavour};
                    }
                    sqLiteDatabase.execSQL(query, args);
                    return null;
                }
            }

            // The surrounding catch covers only the parsing and label update, since the write
            // happens later on a worker thread.
            new SQLiteAsyncTask().execute();

        }
        catch(Exception e){
            Log.e("CartActivity,Exception",e.toString());
        }
    }

    /**
     * Returns the most recently created CartActivity, or null if none has been created yet.
     */
    public static Context getContext(){
        return context;
    }
}
