/*
 * Fetches the products of the workout-plans category from a JSON endpoint on a background thread
 * and turns each into a map of eight string fields. On the UI thread it then builds one image-only
 * card per product, alternating between two column layouts, and tapping a card opens SecndFragment
 * with that product's fields. LoadPlans shares productsList and json2 between its two phases: a
 * null json2 means the request or parsing failed and shows a connectivity toast. A non-null json2
 * with an empty list shows a no-products toast instead.
 */
package mivafen.in.bbihome.fragments.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mivafen.in.bbihome.HomeFragment;
import mivafen.in.bbihome.JSONParser;
import mivafen.in.bbihome.R;
import mivafen.in.bbihome.imageutils.ImageLoaderbest;

public class FirstFragment extends Fragment {
    ImageLoaderbest imageLoader = new ImageLoaderbest(getActivity());
    CardView[] cardView;
    JSONParser jParser=new JSONParser();
    LinearLayout card;
    ProgressBar progressBar;
    LinearLayout viewall1;
    LinearLayout viewall2;
    /**
     * Static, so it is shared by every instance and replaced by each successful load.
     */
    static JSONArray products = null;
    /**
     * Filled by doInBackground and read by onPostExecute and the card click listeners; it is
     * created in onCreateView before the task starts.
     */
    ArrayList<HashMap<String,String>> productsList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_first,container,false);
        viewall1=(LinearLayout)view.findViewById(R.id.viewall_row1);
        viewall2=(LinearLayout)view.findViewById(R.id.viewall_row2);
        productsList = new ArrayList<>();
        // onPostExecute runs later on the main thread, after this method returns, so progressBar
        // is assigned by the time it is used.
        new LoadPlans().execute();
        progressBar = (ProgressBar) view.findViewById(R.id.view_all_progress);
        progressBar.setVisibility(View.VISIBLE);
        return view;
    }

    class LoadPlans extends AsyncTask<String, String, String> {
        JSONObject json2;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... args) {
            // No body parameters are sent; the category is chosen in the URL's query string.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String url_all_products;
            url_all_products = "http://store.example/wp-api/products.php?request=byCategory&categoryName=workout-plans";
            try {
                json2 = jParser.makeHttpRequest(url_all_products, "POST", params);
                if (json2 != null) {
                    // Only success == 1 fills the list; any other value leaves json2 set and the
                    // list empty, which leads to the no-products toast.
                    int success = json2.getInt("success");
                    Log.d("respnse of products", json2.toString() + "");
                    if (success == 1) {
                        // products found
                        // Getting Array of Products
                        products = json2.getJSONArray("products");
                        // looping through All Products
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject c = products.getJSONObject(i);
                            Log.d("respnse of products", c + "");
                            // Storing each json item in variable
                            String name = c.getString("name");
                            String price = c.getString("price");
                            String image = c.getString("image");
                            String p_id = c.getString("Id");
                            String sku = c.getString("sku");
                            String categoryId = c.getString("categoryId");
                            String categories = c.getString("categories");
                            String description = c.getString("description");
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            // adding each child node to HashMap key => value
                            map.put("name", name);
                            map.put("price", price);
                            map.put("image", image);
                            map.put("p_id", p_id);
                            map.put("sku", sku);
                            map.put("categoryId", categoryId);
                            map.put("categories", categories);
                            map.put("description", description);
                            // adding HashList to ArrayList
                            productsList.add(map);
                            Log.e("productsList", productsList.size() + "");
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                json2 = null;
            }catch (Exception e){
                // Any other failure, including running out of memory, is reported in the same way
                // as no connection, through a null json2.
                json2 = null;
            } catch (OutOfMemoryError er){
                json2 = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            if (json2 !=null) {
                try {
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    // The screen width in pixels is passed to DisplayImage with each image URL.
                    int width = display.getWidth();
                    // Resets the static HomeFragment.image to 0 before cards are built.
                    HomeFragment.image = 0;
                    if (productsList.size() == 0)
                        Toast.makeText(getActivity(), "No products in this category", Toast.LENGTH_LONG).show();
                    // Sized to the list so the second loop can attach a listener to each card by
                    // index.
                    cardView = new CardView[productsList.size()];
                    for (int i = 0; i < productsList.size(); i++) {
                        card = (LinearLayout) View.inflate(getActivity(), R.layout.products_all, null);
                        ImageView image = (ImageView) card.findViewById(R.id.image_view_all);
                        TextView name = (TextView) card.findViewById(R.id.textView_all);
                        // Name, description and price are hidden, so each card shows only its
                        // image.
                        name.setVisibility(View.GONE);
                        TextView products_description = (TextView) card.findViewById(R.id.textView2_all);
                        products_description.setVisibility(View.GONE);
                        TextView price = (TextView) card.findViewById(R.id.textVie_all);
                        price.setVisibility(View.GONE);
                        imageLoader.DisplayImage("" + productsList.get(i).get("image"), image, width);
                        cardView[i] = new CardView(getActivity());
                        cardView[i].addView(card);
                        // Even indexes go to the left column with a 2-pixel right margin and odd
                        // ones to the right with a 2-pixel left margin; five products put 0, 2 and
                        // 4 left and 1 and 3 right.
                        if (i % 2 == 0) {
                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lay.setMargins(0, 0, 2, 4);
                            viewall1.addView(cardView[i], lay);
                        } else {
                            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lay.setMargins(2, 0, 0, 4);
                            viewall2.addView(cardView[i], lay);
                        }
                    }

                    for (int i = 0; i < productsList.size(); i++) {
                        // A final copy of the index, so each listener reads its own product rather
                        // than the loop variable.
                        final int j = i;
                        cardView[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SecndFragment secndFragment = new SecndFragment();
                                Bundle args = new Bundle();
                                // All eight fields are passed as arguments, so SecndFragment needs
                                // no further request for this product.
                                args.putString("name", productsList.get(j).get("name"));
                                args.putString("image", productsList.get(j).get("image"));
                                args.putString("p_id", productsList.get(j).get("p_id"));
                                args.putString("sku", productsList.get(j).get("sku"));
                                args.putString("price", productsList.get(j).get("price"));
                                args.putString("description", productsList.get(j).get("description"));
                                args.putString("categories", productsList.get(j).get("categories"));
                                args.putString("categoryId", productsList.get(j).get("categoryId"));
                                secndFragment.setArguments(args);
                                getFragmentManager().beginTransaction().replace(R.id.container, secndFragment).addToBackStack("single_products").commit();
                            }
                        });
                    }
                }
                catch (Exception e){

                } catch (OutOfMemoryError er){

                }
                // Runs even if building the cards threw, since those errors are caught above
                // without any message.
                progressBar.setVisibility(View.GONE);

            } else if (getActivity() != null) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
            }
        }
    }
}
