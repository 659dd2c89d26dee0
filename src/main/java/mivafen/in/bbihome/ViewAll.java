/*
 * Shows a two-column grid of product cards fetched from a store web API and lets the user narrow
 * it by price range. onCreateView reads the fragment arguments to build a category, brand or
 * keyword query URL, then starts Loadall. Loadall fetches and parses the product JSON into
 * productsList on a background thread and draws one card per product in onPostExecute. The Done
 * button starts Loadall_filter, which resends the query with price bounds and redraws from a fresh
 * list. When the static reload2 is nonzero, Loadall2 redraws whatever productsList the instance
 * already holds, without a request, and tapping any card opens SingleProduct on the back stack.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import mivafen.in.bbihome.imageutils.ImageLoaderbest;

/**
 * The three tasks are inner classes, so they read and write this fragment's fields directly, and
 * all their drawing happens in onPostExecute on the main thread.
 */
public class ViewAll extends Fragment {
    /**
     * Starts the price filter; its listener is set in onCreateView.
     */
    Button done;
    /**
     * Shared by every task of this fragment; each request goes through makeHttpRequest on it, and
     * the parsed response is kept in json2.
     */
    JSONParser jParser = new JSONParser();
    /**
     * Cards alternate between these two containers by index parity, so together they form the two
     * columns of the grid.
     */
    LinearLayout viewall1,viewall2;
    ProgressBar progressBar;
    /**
     * One map per product, all values strings: name, price (picked from variations), price1 (the
     * product's own price), image, brand, id (comma-joined variation ids), product_id, flavour,
     * size (always empty), desc, stock_status and, from Loadall only, in_stock. Background tasks
     * fill it and onPostExecute reads it; AsyncTask runs onPostExecute on the main thread only
     * after doInBackground returns, which orders that hand-off.
     */
    ArrayList<HashMap<String, String>> productsList;
    /**
     * Rebuilt to productsList's size on each draw and indexed alike, so cardView[i] is the card
     * for productsList.get(i); the second loop of each draw attaches click listeners through it.
     */
    CardView cardView[];
    /**
     * Holds only the most recently inflated card layout; each loop pass replaces it before
     * wrapping it in a CardView.
     */
    LinearLayout card;
    EditText from_price,to_price;
    View view;
    /**
     * Scratch buffers for one product at a time: sb collects variation option names, stock_sb the
     * in_stock flags. They are recreated for each product that has variations, so nothing carries
     * over between products.
     */
    StringBuffer sb,stock_sb;
    /**
     * Collects the current product's variation ids, comma-separated, in the same order as the
     * flags in stock_sb within Loadall.
     */
    StringBuffer variationssb;

    // url to get all products list
    String url_all_products1 = "http://store.example/wp-api/products.php?request=byCategory&categoryName=Fat%20Burners";
    /**
     * Static, so one value covers every instance of this fragment. Any nonzero value makes
     * onCreateView skip both creating productsList and the Loadall.
     */
    public static int reload2=0;
    /**
     * Response of the most recent request, written by Loadall and Loadall_filter in doInBackground
     * and tested in their onPostExecute, where null means nothing came back and no cards are
     * drawn.
     */
    JSONObject json2 = null;
    JSONArray products = null;
    /**
     * searchType comes from the arguments and picks the filter request: "1" category, "2" brand,
     * anything else keyword search. from and to hold the typed price bounds as text.
     */
    String searchType = "0",to,from;
    /**
     * Category or brand name, or search text, from the "category" argument; used both in the first
     * URL and in the filter request.
     */
    String value="";
    String brand = "";
    /**
     * Keyword from the "keyword" argument, sent only when the filter falls to keyword search; it
     * stays null if that argument is absent.
     */
    String keyword;
    /**
     * Puts each card's image from its URL into the card's ImageView, receiving the display width
     * with each call.
     */
    ImageLoaderbest imageLoader = new ImageLoaderbest(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are kept in fields because the tasks started below touch them later, from
        // onPostExecute.
        view=inflater.inflate(R.layout.fragment_view_all, container, false);
        viewall1=(LinearLayout)view.findViewById(R.id.viewall_row1);
        viewall2=(LinearLayout)view.findViewById(R.id.viewall_row2);
        from_price=(EditText)view.findViewById(R.id.from_range);
        to_price=(EditText)view.findViewById(R.id.to_range);
        done=(Button)view.findViewById(R.id.done);

        // reload2 zero means a first load: begin with an empty list and let Loadall, started
        // further down, fill it. Otherwise the instance's existing productsList is drawn again by
        // Loadall2 and no request is made.
        if(reload2==0) {
            Log.e("searchProduct", "reload2");
            productsList = new ArrayList<HashMap<String, String>>();
        }
        else {
            Log.e("searchProduct", "reload2else");
            // Starting this before progressBar is assigned below works because onPostExecute is
            // posted to the main thread and cannot run until this method returns. If this instance
            // never created productsList, the redraw meets a null list and its catch leaves the
            // grid empty.
            new Loadall2().execute();
        }

        progressBar=(ProgressBar)view.findViewById(R.id.view_all_progress);
        // Stays visible until a task's onPostExecute hides it; if no task starts, as when the
        // arguments are missing, it keeps showing.
        progressBar.setVisibility(View.VISIBLE);

        try{

            // With no arguments getArguments returns null and the next line throws; the outer
            // catch swallows that, so no load starts. Appending "" to the category turns a missing
            // "category" into the text "null", which then goes into the URL and the filter request
            // unchanged.
            Bundle  bundle=getArguments();
            //check for variable to what type
            value=bundle.getString("category")+"";
            Log.e("value", "" + value);
            //getting api base on brand loading
            try {
                // The same "" trick applies here. "yes" gives a brand query and "searchProduct" a
                // keyword search, both with value as the parameter; anything else, including a
                // missing argument that became "null", falls to a category query.
                brand = bundle.getString("brand") + "";
                if (brand.equals("yes")) {
                    url_all_products1 = "http://store.example/wp-api/products.php?request=byBrand&brandName=" + value;
                } else if(brand.equals("searchProduct")) {
                    Log.e("searchProduct", "searchProduct");
                    url_all_products1 = "http://store.example/wp-api/products.php?request=searchProduct&keyword=" + value;
                }
                else{
                    url_all_products1 = "http://store.example/wp-api/products.php?request=byCategory&categoryName=" + value;
                }

                // loading products in Background Thread
                if (reload2 == 0)
                    new Loadall().execute();
            }catch (Exception e){
                // Reached only if building the URL or starting Loadall threw; it resets the URL to
                // a category query but starts no load.
                url_all_products1 = "http://store.example/wp-api/products.php?request=byCategory&categoryName=" + value;
            }
            try {
                // getString returns null for a missing key, so keyword stays null and no exception
                // reaches this catch.
                keyword = bundle.getString("keyword");
            }catch (Exception e){

            }
            try {
                // The two-argument getString returns "0" when the key is absent, so a missing
                // searchType makes the filter send a keyword search.
                searchType = bundle.getString("searchType", "0");
                Log.e("searchType", "" + searchType);
            }catch (Exception e){
                searchType = "0";
            }
        }catch (Exception e){

        }
        FontHelper.applyFont(getActivity(), view.findViewById(R.id.view_all), "fonts/Calibri.ttf");

        // Validates the price range, clears the current cards and reruns the query with price
        // bounds through Loadall_filter.
        done.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
                try {
                    // Only emptiness is checked before parsing; whitespace-only text passes here
                    // and then makes parseInt throw, which the outer catch turns into the range
                    // toast.
                    if (from_price.getText().toString().equals("") || to_price.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please Fill Price Range", Toast.LENGTH_LONG).show();
                    } else {
                        // parseInt throws for text such as "10.5" or values beyond int range. The
                        // catch below then asks for a correct range. Equal bounds pass, as in from
                        // 500 to 500.
                        if (Integer.parseInt(from_price.getText().toString()) > Integer.parseInt(to_price.getText().toString())) {
                            // Example: from 900 and to 500 ends here and sends nothing.
                            Toast.makeText(getActivity(), "Please Fill Correct range", Toast.LENGTH_LONG).show();
                        } else {
                            // Bounds are stored as the typed text, not the parsed ints, so "0500"
                            // is sent as "0500".
                            from = "" + from_price.getText().toString();
                            to = "" + to_price.getText().toString();
                            // Both columns are emptied before the request because Loadall_filter
                            // only adds cards; without this the filtered cards would pile up under
                            // the old ones.
                            viewall1.removeAllViews();
                            viewall2.removeAllViews();
                            progressBar.setVisibility(View.VISIBLE);
                            new Loadall_filter().execute();

                        }
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), "Please Fill Correct range", Toast.LENGTH_LONG).show();
                }

            }
        });


        return  view;
    }

    /**
     * Background Async Task to Load all product by making HTTP Request
     * */

    class Loadall extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            try {
                int success;
                Log.e("urlll",url_all_products1);
                // POST with no body parameters; the whole query travels in url_all_products1
                // itself.
                json2 = jParser.makeHttpRequest(url_all_products1, "POST", params);

                // A null response returns early with json2 null, so onPostExecute only hides the
                // progress bar and draws nothing.
                if (json2 == null) {
                    return null;
                } else {
                    // A success value other than 1 adds no products, and onPostExecute then shows
                    // the empty-list toast over an empty grid.
                    success = json2.getInt("success");
                    if (success == 1) {

                        // products found
                        products = json2.getJSONArray("products");
                        // Check your log cat for JSON reponse
                        Log.e("products",products.toString());

                        // looping through All products
                        for (int i = 0; i < products.length(); i++) {
                            // A JSONException from any required getString below ends the whole
                            // loop through the outer catch; products already added stay in
                            // productsList and are drawn.
                            JSONObject c = products.getJSONObject(i);

                            // Storing each json item in variable
                            String name = c.getString("name");
                            String price = c.getString("price");
                            String image = c.getString("image");
                            String p_id = c.getString("Id");
                            // The "categories" value is stored under the map key "brand".
                            String brand = c.getString("categories");
                            String description = c.getString("description");
                            String stock_status = c.getString("stock_status");
                            String stock_var = "";
                            String sale_price = "", variationssbID = "", sel_cat = "";

                            // Variations decide the displayed price and the joined id, stock and
                            // flavour strings. With none, or if reading them throws, sale_price
                            // falls back to the product price and the joined strings stay empty.
                            try {
                                JSONArray variations = c.getJSONArray("variations");
                                if (variations.length() > 0) {

                                    // retrive the tie ID of all variations under that product ID
                                    sb = new StringBuffer();
                                    variationssb = new StringBuffer();
                                    stock_sb = new StringBuffer();
                                    // Worked case: {id 11, in_stock true, option Chocolate,
                                    // regular_price 1999.00} then {id 12, in_stock false, option
                                    // Vanilla, regular_price 0.00} give ids "11,12", stock
                                    // "true,false", flavour "Chocolate,Vanilla", and the product's
                                    // own price, since the last variation's 0.00 is replaced.
                                    for (int k = 0; k < variations.length(); k++) {
                                        JSONObject customOptions = variations.getJSONObject(k);
                                        // The id is appended only after in_stock is read, so a
                                        // variation missing either adds to neither buffer, and the
                                        // id and stock lists stay the same length.
                                        try {
                                            String vid = customOptions.getString("id");
                                            String in_stock_value;
                                            if(customOptions.getBoolean("in_stock")){
                                                in_stock_value = "true";
                                            }
                                            else{
                                                in_stock_value = "false";
                                            }
                                            variationssb.append(vid);
                                            variationssb.append(",");
                                            stock_sb.append(in_stock_value);
                                            stock_sb.append(",");
                                        } catch (Exception e) {

                                            Log.e("Exception", "var" + e.toString());
                                        }

                                        // for retriving the flavour of that particular variations
                                        JSONArray attributes = customOptions.getJSONArray("attributes");
                                        // Only the first attribute's option is used. A missing
                                        // attributes array or option throws past the inner tries
                                        // to the catch after the variations block, so this product
                                        // keeps empty joined strings and the product price.
                                        JSONObject attJsonObject = attributes.getJSONObject(0);
                                        String name_of_variation = attJsonObject.getString("option");
                                        try {
                                            sb.append(name_of_variation);
                                            sb.append(",");
                                        } catch (Exception e) {
                                            Log.e("Exception", "var" + e.toString());

                                        }

                                        // for getting the price of that particular flavour size
                                        sale_price =customOptions.getString("regular_price");
                                        // sale_price is overwritten on every pass, so the price
                                        // kept is that of the last variation; a "0.00" regular
                                        // price is replaced by the product's own price.
                                        if (sale_price.equals("0.00")) {
                                            sale_price = c.getString("price");
                                            Log.e("variations","IFCONDITION"+sale_price);
                                        }

                                    }

                                    // Each buffer ends with a comma, removed here. An empty buffer
                                    // makes deleteCharAt(-1) throw, and the catch stores an empty
                                    // string instead.
                                    try {
                                        // removing the last comma
                                        sb.deleteCharAt(sb.length() - 1);
                                        sel_cat = sb.toString();
                                    } catch (Exception e) {
                                        Log.e("variationssbID", "" + e.toString());
                                        sel_cat = "";
                                    }
                                    // variationssb and stock_sb are empty when every variation
                                    // lacked an id or in_stock; both then become empty strings
                                    // together.
                                    try {
                                        variationssb.deleteCharAt(variationssb.length() - 1);
                                        variationssbID = variationssb.toString();
                                        stock_sb.deleteCharAt(stock_sb.length() - 1);
                                        stock_var = stock_sb.toString();
                                        Log.e("stock", "" + stock_var.toString());
                                    } catch (Exception e) {
                                        Log.e("variationssbID", "" + e.toString());
                                        variationssbID = "";
                                        stock_var = "";
                                    }
                                } else {
                                    sale_price = c.getString("price");
                                    Log.e("variations","ELSECONDITION"+sale_price);
                                }


                            } catch (Exception e) {
                                // Reached when "variations" is absent or not an array, or a read
                                // inside the loop fails.
                                sale_price = c.getString("price");
                                Log.e("variations","Exception"+sale_price);
                            }


                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            // price holds the variation-derived price and price1 the product's own
                            // price; each card shows both.
                            map.put("name", name);
                            map.put("price", sale_price);
                            map.put("image", image);
                            map.put("brand", brand);
                            map.put("id", variationssbID);
                            map.put("product_id", p_id);
                            map.put("flavour", sel_cat);
                            map.put("size", "");
                            map.put("price1", price);
                            map.put("desc", description);
                            map.put("stock_status", stock_status);
                            // in_stock is filled only by this task; maps built by the filter have
                            // no such key.
                            map.put("in_stock", stock_var);

                            // adding HashList to ArrayList
                            productsList.add(map);
                        }
                    } else {
                        // no products found

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("logfiles",e.toString());
            }

            catch (Exception e)

            {
                Log.d("logfiles",e.toString());
            } catch (OutOfMemoryError outOfMemoryError) {


            }

            // The result is unused; onPostExecute relies on json2 and productsList instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/

        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products

            progressBar.setVisibility(View.GONE);

            // Drawing needs a non-null json2; an empty productsList still shows the toast and
            // leaves the grid empty.
            if (json2 != null) {
                try {
                    // getActivity returns null once the fragment is detached; the resulting
                    // exception is swallowed below and nothing further is drawn.
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    int width = display.getWidth();

                    HomeFragment.image = 0;

                    if (productsList.size() == 0) {
                        Toast.makeText(getActivity(), "No products in this category", Toast.LENGTH_LONG).show();
                    }

                    cardView = new CardView[productsList.size()];

                    for (int i = 0; i < productsList.size(); i++) {

                        card = (LinearLayout) View.inflate(getActivity(), R.layout.products_all, null);

                        ImageView image_view_cardView = (ImageView) card.findViewById(R.id.image_view_all);
                        TextView name_textView = (TextView) card.findViewById(R.id.textView_all);
                        TextView price_textView = (TextView) card.findViewById(R.id.textView2_all);
                        TextView price_textView2 = (TextView) card.findViewById(R.id.textVie_all);
                        name_textView.setText(productsList.get(i).get("name"));
                        // Only the part before the first dot is shown, so "1499.00" becomes "Rs.
                        // 1499"; a price with no dot is shown whole.
                        String[] price1 = productsList.get(i).get("price").toString().split("\\.");
                        price_textView.setText("Rs. " + price1[0]);
                        String[] price2 = productsList.get(i).get("price1").toString().split("\\.");
                        // The second price line shows price1, the product's own price, cut at the
                        // dot the same way.
                        price_textView2.setText("Rs." + price2[0]);
                        price_textView.setBackgroundResource(R.drawable.backline);
                        price_textView.setTextSize(12);
                        // setHeight takes pixels, so this price line is fixed at 13 px tall.
                        price_textView.setHeight(13);

                        // width is the display width in pixels from getWidth, passed for the image
                        // loader's use.
                        imageLoader.DisplayImage("" + productsList.get(i).get("image"), image_view_cardView, width);

                        cardView[i] = new CardView(getActivity());
                        cardView[i].addView(card);
                        // Even indexes go to viewall1 with a 2 px right margin, odd ones to
                        // viewall2 with a 2 px left margin, each with 4 px below; five products
                        // put 0, 2, 4 in viewall1 and 1, 3 in viewall2.
                        if (i % 2 == 0) {
                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lay.setMargins(0, 0, 2, 4);
                            viewall1.addView(cardView[i], lay);
                        } else {
                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lay.setMargins(2, 0, 0, 4);
                            viewall2.addView(cardView[i], lay);
                        }
                    }

                    // Listeners are attached in a second pass over the same indexes; temp copies j
                    // because the anonymous class can only capture an effectively final local.
                    for (int j = 0; j < productsList.size(); j++) {
                        final int temp = j;
                        cardView[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Each tap builds a new SingleProduct whose arguments are the
                                // strings from that product's map.
                                SingleProduct singleProduct = new SingleProduct();

                                Bundle args = new Bundle();
                                args.putString("name", productsList.get(temp).get("name"));
                                args.putString("image", productsList.get(temp).get("image"));
                                // "id" carries the comma-joined variation ids, while "product_id"
                                // carries the product's own Id.
                                args.putString("id", productsList.get(temp).get("id"));
                                args.putString("desc", productsList.get(temp).get("desc"));
                                args.putString("price", productsList.get(temp).get("price"));
                                // special_price gets price1, the product's own price, while price
                                // gets the variation-derived one.
                                args.putString("special_price", productsList.get(temp).get("price1"));
                                args.putString("flavour", productsList.get(temp).get("flavour"));
                                args.putString("product_id", productsList.get(temp).get("product_id"));
                                // Appending "" passes the text "null" rather than null for a
                                // missing value.
                                args.putString("size", productsList.get(temp).get("size") + "");
                                args.putString("stock_status", productsList.get(temp).get("stock_status") + "");
                                args.putString("in_stock", productsList.get(temp).get("in_stock") + "");
                                Log.e("in_stock", productsList.get(temp).get("in_stock") + "");

                                singleProduct.setArguments(args);

                                FragmentTransaction trans = getFragmentManager().beginTransaction();
                                // replace swaps this fragment out of R.id.container;
                                // addToBackStack lets Back return to it, and onCreateView then
                                // runs again on the same instance.
                                trans.replace(R.id.container, singleProduct);
                                trans.addToBackStack("single_products");
                                trans.commit();
                            }
                        });
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError outOfMemoryError) {

                }
                progressBar.setVisibility(View.GONE);

            }

        }

    }
    /**
     * Reruns the current query with the price bounds from the Done button and draws the result;
     * the click handler has already emptied both columns.
     */
    class Loadall_filter extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh list, made on the main thread before the request, so filtered results
            // replace the previous set instead of joining it.
            productsList = new ArrayList<HashMap<String, String>>();

        }

        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();


            try {

                // "1" asks by category and "2" by brand, both with value; anything else sends a
                // keyword search with keyword, which is null when no "keyword" argument was given.
                if(searchType.equals("1")){
                    params.add(new BasicNameValuePair("request", "byCategory"));
                    params.add(new BasicNameValuePair("categoryName", value));
                }
                else if(searchType.equals("2")){
                    params.add(new BasicNameValuePair("request", "byBrand"));
                    params.add(new BasicNameValuePair("brandName", value));
                }
                else{
                    params.add(new BasicNameValuePair("request", "searchProduct"));
                    params.add(new BasicNameValuePair("keyword",keyword));
                }
            }catch (Exception e){
                // Fallback keyword search that uses value in place of keyword.
                params.add(new BasicNameValuePair("request", "searchProduct"));
                params.add(new BasicNameValuePair("keyword",value));
            }


            // Bounds are the strings taken on the Done click, sent exactly as typed.
            params.add(new BasicNameValuePair("priceFrom",""+from));
            params.add(new BasicNameValuePair("priceTo",""+to));
            // getting JSON string from URL
            try {
                int success;

                // Unlike Loadall, this sends a GET to the base endpoint with the query type, its
                // parameter and both bounds as request parameters.
                json2 = jParser.makeHttpRequest("http://store.example/wp-api/products.php", "GET", params);

                // Check your log cat for JSON reponse
                Log.d("respnse log",""+json2);
                // A null response returns early; json2 stays null and onPostExecute only hides the
                // spinner.
                if (json2 == null) {
                    return null;
                } else {
                    success = json2.getInt("success");
                    Log.d("respnse log",""+json2.toString());
                    if (success == 1) {

                        // products found
                        products = json2.getJSONArray("products");

                        // looping through All products
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject c = products.getJSONObject(i);
                            Log.d("respnse of products", c + "");


                            // Storing each json item in variable
                            String name = c.getString("name");

                            String price = c.getString("price");
                            String image = c.getString("image");
                            String p_id = c.getString("Id");
                            String brand = c.getString("categories");
                            String description = c.getString("description");
                            String stock_status = c.getString("stock_status");

                            // There is no stock buffer here, so maps from this task have no
                            // in_stock entry.
                            String sale_price="",variationssbID="",sel_cat = "";
                            try {
                                JSONArray variations = c.getJSONArray("variations");

                                if (variations.length() > 0) {

                                    //Instantiate the StringBuffer class.

                                    // retrive the tie ID of all variations under that product ID
                                    sb = new StringBuffer();
                                    variationssb = new StringBuffer();
                                    for (int k = 0; k < variations.length(); k++) {
                                        JSONObject customOptions = variations.getJSONObject(k);
                                        // Only the id is read here, so each variation that has an
                                        // id adds to variationssb.
                                        try {
                                            String vid = customOptions.getString("id");
                                            Log.e("jordan","lee : "+vid);
                                            variationssb.append(vid);
                                            variationssb.append(",");
                                        }catch (Exception e){

                                            Log.e("Exception", "var" + e.toString());
                                        }

                                        // for retriving the flavour of that particular variations
                                        JSONArray attributes = customOptions.getJSONArray("attributes");
                                        JSONObject attJsonObject = attributes.getJSONObject(0);
                                        String name_of_variation = attJsonObject.getString("option");
                                        try {
                                            sb.append(name_of_variation);
                                            sb.append(",");
                                        }
                                        catch (Exception e)
                                        {
                                            Log.e("Exception", "var" + e.toString());

                                        }

                                        // for getting the price of that particular flavour size
                                        sale_price =customOptions.getString("regular_price");
                                        // As in Loadall, the last variation's regular_price wins,
                                        // and "0.00" falls back to the product price.
                                        Log.e("variations",""+sale_price);
                                        if (sale_price.equals("0.00"))
                                        {
                                            sale_price=c.getString("price");
                                            Log.e("variations","IFCONDITION"+sale_price);
                                        }

                                    }
                                    // Trailing commas are removed; an empty buffer throws inside
                                    // deleteCharAt and leaves the joined string empty.
                                    try {
                                        // removing the last comma
                                        sb.deleteCharAt(sb.length() - 1);
                                        sel_cat = sb.toString();
                                    }catch (Exception e)
                                    {
                                        Log.e("variationssbID", "" + e.toString());
                                        sel_cat = "";
                                    }
                                    try
                                   {
                                       variationssb.deleteCharAt(variationssb.length()-1);
                                       Log.e("variationssb", "" + variationssb.toString());
                                       variationssbID = variationssb.toString();
                                   }catch (Exception e)
                                   {
                                       Log.e("variationssbID", "" + e.toString());
                                       variationssbID = "";
                                   }


                                } else {

                                    sale_price = c.getString("price");
                                    Log.e("variations","ELSECONDITION"+sale_price);

                                }


                            } catch (Exception e) {

                                sale_price = c.getString("price");
                                Log.e("variations","Exception"+sale_price);
                            }


                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("name", name);
                            map.put("price", sale_price);
                            map.put("image", image);
                            map.put("brand", brand);
                            map.put("id", variationssbID);
                            map.put("product_id",p_id);
                            map.put("flavour",sel_cat);
                            map.put("size","");
                            map.put("price1",price);
                            map.put("desc",description);
                            // The map keys match Loadall's except for in_stock, so the same
                            // drawing code can read either list.
                            map.put("stock_status",stock_status);

                            // adding HashList to ArrayList
                            productsList.add(map);
                        }
                    } else {
                        // no products found

                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("logfiles",e.toString());
            }

            catch (Exception e)

            {
                Log.d("logfiles",e.toString());
            } catch (OutOfMemoryError outOfMemoryError) {


            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/

        protected void onPostExecute(String file_url) {
            // Hidden first, so a null response still clears the spinner.
            progressBar.setVisibility(View.GONE);

            // Drawing depends on json2 being non-null.
            if (json2 != null) {
                try {
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    int width = display.getWidth();

                    HomeFragment.image = 0;

                    // An empty filtered result shows this toast and leaves both columns empty,
                    // since the click handler already cleared them.
                    if (productsList.size() == 0) {
                        Toast.makeText(getActivity(), "No products in this category", Toast.LENGTH_LONG).show();
                    }

                    cardView = new CardView[productsList.size()];

                    for (int i = 0; i < productsList.size(); i++) {

                        card = (LinearLayout) View.inflate(getActivity(), R.layout.products_all, null);

                        ImageView image_view_cardView = (ImageView) card.findViewById(R.id.image_view_all);
                        TextView name_textView = (TextView) card.findViewById(R.id.textView_all);
                        TextView price_textView = (TextView) card.findViewById(R.id.textView2_all);
                        TextView price_textView2 = (TextView) card.findViewById(R.id.textVie_all);
                        name_textView.setText(productsList.get(i).get("name"));
                        String[] price1 = productsList.get(i).get("price").toString().split("\\.");
                        price_textView.setText("Rs. " + price1[0]);
                        String[] price2 = productsList.get(i).get("price1").toString().split("\\.");
                        price_textView2.setText("Rs." + price2[0]);
                        price_textView.setBackgroundResource(R.drawable.backline);
                        price_textView.setTextSize(12);
                        price_textView.setHeight(13);

                        imageLoader.DisplayImage("" + productsList.get(i).get("image"), image_view_cardView, width);

                        cardView[i] = new CardView(getActivity());
                        cardView[i].addView(card);
                        if (i % 2 == 0) {
                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lay.setMargins(0, 0, 2, 4);
                            viewall1.addView(cardView[i], lay);
                        } else {
                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lay.setMargins(2, 0, 0, 4);
                            viewall2.addView(cardView[i], lay);
                        }
                    }

                    for (int j=0;j<productsList.size();j++) {
                        final int temp = j;
                        // Cards from the filter pass no in_stock argument to SingleProduct, since
                        // their maps hold none.
                        cardView[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SingleProduct singleProduct = new SingleProduct();

                                Bundle args = new Bundle();
                                args.putString("name", productsList.get(temp).get("name"));
                                args.putString("id", productsList.get(temp).get("id"));
                                args.putString("image", productsList.get(temp).get("image"));
                                args.putString("desc", productsList.get(temp).get("desc"));
                                args.putString("price", productsList.get(temp).get("price"));
                                args.putString("flavour", productsList.get(temp).get("flavour"));
                                args.putString("special_price", productsList.get(temp).get("price1"));
                                args.putString("product_id",productsList.get(temp).get("product_id"));
                                args.putString("size", productsList.get(temp).get("size") + "");
                                args.putString("stock_status",productsList.get(temp).get("stock_status")+"");
                                Log.e("fl",productsList.get(temp).get("flavour"));
                                singleProduct.setArguments(args);

                                FragmentTransaction trans = getFragmentManager().beginTransaction();
                                trans.replace(R.id.container, singleProduct);
                                trans.addToBackStack("single_products");
                                trans.commit();
                            }
                        });
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError outOfMemoryError) {

                }
                progressBar.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Redraws productsList as it stands, without a request; doInBackground does nothing and
     * returns null.
     */
    class Loadall2 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * No work happens off the main thread, so onPostExecute follows almost at once.
         */
        protected String doInBackground(String... args) {
                return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/

        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products

            progressBar.setVisibility(View.GONE);


            // No json2 check here: the list is drawn whatever the last request returned. A null
            // productsList throws at size(), and the catch leaves the columns empty.
            try {
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int width = display.getWidth();

                HomeFragment.image = 0;


                // No empty-list toast on this path; an empty list simply draws no cards.
                cardView = new CardView[productsList.size()];

                for (int i = 0; i < productsList.size(); i++) {

                    card = (LinearLayout) View.inflate(getActivity(), R.layout.products_all, null);

                    ImageView image_view_cardView = (ImageView) card.findViewById(R.id.image_view_all);
                    TextView name_textView = (TextView) card.findViewById(R.id.textView_all);
                    TextView price_textView = (TextView) card.findViewById(R.id.textView2_all);
                    TextView price_textView2 = (TextView) card.findViewById(R.id.textVie_all);
                    name_textView.setText(productsList.get(i).get("name"));
                    String[] price1 = productsList.get(i).get("price").toString().split("\\.");
                    price_textView.setText("Rs. " + price1[0]);
                    String[] price2 = productsList.get(i).get("price1").toString().split("\\.");
                    price_textView2.setText("Rs." + price2[0]);
                    price_textView.setBackgroundResource(R.drawable.backline);
                    price_textView.setTextSize(12);
                    price_textView.setHeight(13);

                    imageLoader.DisplayImage("" + productsList.get(i).get("image"), image_view_cardView, width);

                    cardView[i] = new CardView(getActivity());
                    cardView[i].addView(card);
                    if (i % 2 == 0) {
                        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lay.setMargins(0, 0, 2, 4);
                        viewall1.addView(cardView[i], lay);
                    } else {
                        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lay.setMargins(2, 0, 0, 4);
                        viewall2.addView(cardView[i], lay);
                    }
                }

                for (int j = 0; j < productsList.size(); j++) {
                    final int temp = j;
                    // These arguments carry no id or in_stock, so a SingleProduct opened from a
                    // redraw gets neither key.
                    cardView[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SingleProduct singleProduct = new SingleProduct();

                            Bundle args = new Bundle();
                            args.putString("name", productsList.get(temp).get("name"));
                            args.putString("image", productsList.get(temp).get("image"));
                            args.putString("desc", productsList.get(temp).get("desc"));
                            args.putString("price", productsList.get(temp).get("price"));
                            args.putString("special_price", productsList.get(temp).get("price1"));
                            args.putString("flavour", productsList.get(temp).get("flavour"));
                            args.putString("product_id", productsList.get(temp).get("product_id"));
                            args.putString("size", productsList.get(temp).get("size") + "");
                            args.putString("stock_status", productsList.get(temp).get("stock_status") + "");


                            singleProduct.setArguments(args);

                            FragmentTransaction trans = getFragmentManager().beginTransaction();
                            // As in the other tasks, Back returns to this fragment, whose view is
                            // then rebuilt through onCreateView.
                            trans.replace(R.id.container, singleProduct);
                            trans.addToBackStack("single_products");
                            trans.commit();
                        }
                    });
                }
            } catch (Exception e) {
            } catch (OutOfMemoryError outOfMemoryError) {

            }


        }

    }

    }
