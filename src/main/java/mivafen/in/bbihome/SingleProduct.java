/*
 * Shows one product from its argument bundle: name, HTML description, image, regular and special
 * price, a flavour or color choice, an optional size choice and a quantity stepper. onCreateView
 * reads the bundle into fields and builds the spinners. Both purchase buttons call buttonClicked,
 * which checks the choices and stock, turns the selection into the f_id, c_id, s_id and
 * selectedflavorID fields, and then calls addProductsInSQLite to merge into or insert a row of the
 * local cart_items table. Those fields are shared state set by onCreateView and rewritten on each
 * press, so the buttons rely on onCreateView having run first.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mivafen.in.bbihome.imageutils.ImageLoaderbest;

public class SingleProduct extends Fragment {
    WebView desc;
    TextView name, price, quantity;
    /**
     * The quantity on screen; each page starts it at 1, the value its quantity view shows, and every
     * cart write uses it. The minus button stops at 1; the plus button has no upper limit.
     */
    static int i = 1;
    Button b1, b2;
    String image_id;
    ImageView image;
    TextView buy_now, add_to_cart, special_price_b;
    /**
     * After the arguments are read, f_id or c_id is "BLANK" depending on whether the flavour
     * string contains "color", and that choice decides how buttonClicked and addProductsInSQLite
     * treat the product; s_id holds the comma-separated sizes until a press replaces it with the
     * chosen size.
     */
    String product_id, flavour, product_name, product_price, stock_status="", f_id, s_id, c_id, q_id, flavorID="", selectedflavorID="";
    SQLiteDatabase db;
    View view;
    Spinner spinner, spinner2;
    /**
     * Spinner entries, each starting with a prompt or placeholder at position 0, so real choices
     * begin at position 1.
     */
    List list, size;
    String flavour_status= "",flavour_selected_status="",imageValue="";
    /**
     * Position picked in the flavour spinner; buttonClicked subtracts 1 to index the
     * comma-separated id and stock lists, because position 0 is the prompt.
     */
    int posiValue=0;
    ImageLoaderbest imageLoader = new ImageLoaderbest(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.fragment_single_product, container, false);
            name = (TextView) view.findViewById(R.id.single_name);
            desc = (WebView) view.findViewById(R.id.single_desc);
            image = (ImageView) view.findViewById(R.id.single_image);
            b1 = (Button) view.findViewById(R.id.quantity_1);
            b2 = (Button) view.findViewById(R.id.quantity_3);
            price = (TextView) view.findViewById(R.id.product_price);
            quantity = (TextView) view.findViewById(R.id.quantity_2);
            buy_now = (Button) view.findViewById(R.id.buy_now_cart);
            special_price_b = (TextView) view.findViewById(R.id.product_price_b);
            add_to_cart = (Button) view.findViewById(R.id.add_to_cart);
            spinner = (Spinner) view.findViewById(R.id.spin_flavour);
            spinner2 = (Spinner) view.findViewById(R.id.size);
            list = new ArrayList<String>();
            size = new ArrayList<String>();
            ViewAll.reload2 = 1;
            // i is static, so it is reset here; otherwise a quantity chosen on a previous product
            // page would carry over.
            i = 1;
            b1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (i != 1) {
                        i--;
                        quantity.setText(i + "");
                    }
                }
            });
            b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    i++;
                    quantity.setText(i + "");
                }
            });
        }catch (Exception e){}

        // Opens the full-size image with the same URL and adds the transaction to the back stack,
        // so Back returns to this product.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullImageActivity f = new FullImageActivity();
                Bundle b = new Bundle();
                b.putString("image",imageValue);
                f.setArguments(b);
                getFragmentManager().beginTransaction().replace(R.id.container,f).addToBackStack("FullImage1").commit();
            }
        });

        try {
            db = getActivity().openOrCreateDatabase("cart.db", Context.MODE_PRIVATE, null);
            // The create statement throws once the table exists, and the empty catch lets later
            // visits keep the cart rows. Column order matters: quantity is index 1, which
            // addProductsInSQLite reads after select *.
            db.execSQL("create table cart_items(product_ids text,quantity text,flavours text,color text,size text, image_url text, product_name text, product_price text, variation text)");
        }catch (Exception e){}

        try {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            Bundle b = getArguments();
            product_name = b.getString("name");
            product_price = b.getString("special_price");
            imageValue = b.getString("image");
            stock_status = b.getString("stock_status");
            flavour_status = b.getString("in_stock", "");
            Log.e("in_stock","ak"+flavour_status);
            name.setText(product_name);
            desc.setVerticalScrollBarEnabled(false);
            desc.setHorizontalScrollBarEnabled(false);
            desc.loadDataWithBaseURL(null, b.getString("desc"), "text/html", "UTF-8", null);
            desc.getSettings().setDefaultFontSize(12);
            flavour = b.getString("flavour");
            Log.e("flavourvar", "var" + flavour);
            imageLoader.DisplayImage(b.getString("image"), image, width);
            // Equal prices show one colored price and hide the special-price view; otherwise the
            // regular-price view is hidden and the special price is shown.
            if (b.getString("price").equals(b.getString("special_price"))) {
                price.setText("Rs. " + b.getString("special_price"));
                special_price_b.setVisibility(View.GONE);
                price.setTextColor(Color.parseColor("#12587D"));
            } else {
                price.setText("Rs. " + b.getString("price"));
                price.setVisibility(View.GONE);
                price.setBackgroundResource(R.drawable.backline);
                special_price_b.setText("Rs. " + b.getString("special_price"));
                special_price_b.setTextColor(Color.parseColor("#12587D"));
            }

            product_id = b.getString("product_id");
            image_id = b.getString("image");
            // Both start as the full flavour string and one is then cleared. For example
            // "color,Red,Blue" makes f_id "BLANK" (color mode), while "Vanilla,Choco" makes c_id
            // "BLANK" (flavour mode).
            c_id = f_id = flavour;

            // Comma-separated variant ids, read in step with the flavour entries by the position
            // lookup in buttonClicked.
            flavorID = b.getString("id");

            if (f_id.contains("color")) {
                f_id = "BLANK";
            }else {
                c_id = "BLANK";
            }

            s_id = b.getString("size");

            // For sizes "S,M" the spinner gets "Select Size", "S", "M". With no sizes, the spinner
            // is hidden and holds one placeholder, so the size prompt check in buttonClicked never
            // fires and s_id stays "BLANK".
            if (!(s_id.equals("BLANK") || s_id.equals(""))) {
                spinner2.setVisibility(View.VISIBLE);
                size.add("Select Size");
                String aitem[] = s_id.split(",");
                for(int i=0;i<aitem.length;i++){
                    size.add(aitem[i]);
                }
                ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spin_flavour_item, R.id.spin_text, size);
                spinner2.setAdapter(spinnerArrayAdapter2);
            }else{
                s_id = "BLANK";
                spinner2.setVisibility(View.GONE);
                size.add("Color Not Available");
                ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spin_flavour_item, R.id.spin_text, size);
                spinner2.setAdapter(spinnerArrayAdapter2);
            }

        } catch (Exception e) {}
        try {
            // The first entry picks the prompt. An empty flavour string gives "No other Flavour",
            // and since "".split(",") yields one empty item, that list ends up as the placeholder
            // plus "".
            if (flavour.split(",")[0].equals("color")) {
                TextView flavour1 = (TextView) view.findViewById(R.id.flavour);
                flavour1.setText(" Color:");
                list.add("Select Color");
            } else if (flavour.equals("")) {
                list.add("No other Flavour");
            } else {
                list.add("Select Flavour");
            }
        }catch (Exception e){}
        try {
            String aitem[] = flavour.split(",");
            // The leading "color" marker is skipped, so "color,Red,Blue" shows Select Color, Red,
            // Blue; flavour lists keep every item.
            if(aitem[0].equals("color")) {
                for (int i = 1; i < aitem.length; i++) {
                    list.add(aitem[i]);
                }
            }else{
                for (int i = 0; i < aitem.length; i++) {
                    list.add(aitem[i]);
                }
            }
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spin_flavour_item, R.id.spin_text, list);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    posiValue = spinner.getSelectedItemPosition();
                    Log.e("posiValue", posiValue + " position " + position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            FontHelper.applyFont(getActivity(), view.findViewById(R.id.singleproduct), "fonts/Calibri.ttf");
            FontHelper.applyFont(getActivity(), view.findViewById(R.id.single_desc), "fonts/Calibri.ttf");
        }catch (Exception e){}

        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked("buy_now");
            }
        });

        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked("add_to_cart");
            }
        });


        return view;
    }

    public void buttonClicked(String button_type){
        // This store-wide refusal applies only when no per-flavour stock string came in; when one
        // did, stock is checked per flavour further down.
        if(stock_status.equals("Out of Stock") && flavour_status.equals("")){
            Log.e("aman","ammsms");
            Toast.makeText(getActivity(), "Product is Out Of Stock", Toast.LENGTH_SHORT).show();
        }else{
            if(spinner.getSelectedItem().toString().equals("Select Flavour")) {
                Toast.makeText(getActivity(), "Please Select Flavour", Toast.LENGTH_LONG).show();
            }else if (spinner.getSelectedItem().toString().equals("Select Color")){
                Toast.makeText(getActivity(), "Please Select Color", Toast.LENGTH_LONG).show();
            }else if(spinner2.getSelectedItem().toString().equals("Select Size")){
                Toast.makeText(getActivity(), "Please Select Size", Toast.LENGTH_LONG).show();
            }else{
                // In color mode the chosen text goes to c_id. In flavour mode it goes to f_id, and
                // the id and stock at posiValue-1 are looked up. For example, with ids "11,12",
                // stock "true,false" and position 2, selectedflavorID becomes "12", the status is
                // "false", and the method returns without writing.
                if (f_id.equals("BLANK")) {
                    c_id = "" + spinner.getSelectedItem().toString();
                } else {
                    f_id = "" + spinner.getSelectedItem().toString();
                    try{
                        Log.e("iii",flavorID);
                        String[] idFlavr = flavorID.split(",");
                        Log.e("idFlavr",""+idFlavr[posiValue-1]);
                        selectedflavorID = idFlavr[posiValue-1];

                        String[] status_arr = flavour_status.split(",");
                        flavour_selected_status = status_arr[posiValue -1];

                        if (flavour_selected_status.equalsIgnoreCase("false")){
                            Toast.makeText(getActivity(), "Product is Out of Stock", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }catch (Exception ex){
                        selectedflavorID = flavorID;
                        flavour_selected_status =flavour_status;
                        Log.e("selectedflavorID", selectedflavorID + " : " + ex.toString());
                    }
                }
                // Products without a real flavour are stored with every variant field set to
                // "BLANK".
                if (spinner.getSelectedItem().toString().equals("No other Flavour") || spinner.getSelectedItem().toString().equals("")) {
                    f_id = "BLANK";
                    c_id = "BLANK";
                    selectedflavorID = "BLANK";
                    flavour_selected_status = "BlANK";
                }
                // Size is taken from the spinner only when sizes were offered, so "BLANK" stays
                // for products without them.
                if (!s_id.equals("BLANK")) {
                    s_id = "" + spinner2.getSelectedItem().toString();
                }
                addProductsInSQLite();

                // The cart row is written before either branch, so Buy Now opens the cart with the
                // item already in it, while Add to Cart closes this page.
                if (button_type.equals("buy_now")) {
                    startActivity(new Intent(getActivity(), CartActivity.class));
                } else {
                    Toast.makeText(getActivity(), "Item Added to Cart", Toast.LENGTH_LONG).show();
                    try {
                        getFragmentManager().popBackStack();
                    } catch (Exception e) {}
                }
            }
        }
    }


    public void addProductsInSQLite(){
        try{
            String where;
            String[] args;
            // The match key follows the mode: color mode matches product, color and size; flavour
            // mode matches product and flavour only, so size is not part of that key.
            if(f_id.equals("BLANK")){
                where = "product_ids = ? and color = ? and size = ?";
                args = new String[]{String.valueOf(product_id), String.valueOf(c_id), String.valueOf(s_id)};
            }else{
                where = "product_ids = ? and flavours = ?";
                args = new String[]{String.valueOf(product_id), String.valueOf(f_id)};
            }
            Cursor cursor = db.rawQuery("select * from cart_items where " + where, args);
            // An existing variant row gets the on-screen quantity added to its stored count:
            // stored "2" with i of 3 becomes "5". Otherwise a new row stores i as text.
            if(cursor.getCount()>0) {
                cursor.moveToFirst();
                // Index 1 is the quantity column, following the column order of the create
                // statement.
                String quanty = cursor.getString(1);
                int quan = Integer.parseInt(quanty);
                quanty = String.valueOf(i+quan);
                // only the row of the same variant gets the new quantity
                ContentValues values = new ContentValues();
                values.put("quantity", quanty);
                db.update("cart_items", values, where, args);
            }else{
                ContentValues cv = new ContentValues();
                cv.put("product_ids",product_id);
                cv.put("quantity",i+"");
                cv.put("flavours", f_id);
                cv.put("color", c_id);
                cv.put("size", s_id);
                cv.put("image_url", image_id);
                cv.put("product_name", product_name);
                cv.put("product_price", product_price);
                // The variation column holds the resolved variant id, "BLANK" or the whole id
                // string from the fallback.
                cv.put("variation",selectedflavorID);
                db.insert("cart_items", null, cv);
            }
            cursor.close();
        }catch (Exception e){
            Log.e("SingleProduct,Exception",e.toString());
        }
    }
}
