/*
 * Reads every row of the local cart_items table, joins each of its first five columns into a
 * comma-separated list and, if any rows exist, loads a checkout page in a WebView with those lists
 * as query parameters. The inner webclient intercepts each navigation the page starts. A URL that
 * still carries the flavour parameter, or any load error, shows an alert and deletes every cart
 * row. Other redirects get a device=mobile parameter, and reaching the checkout success URL also
 * empties the table. The progress bar is shown when a page starts and hidden when it finishes.
 */
package mivafen.in.bbihome.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import mivafen.in.bbihome.R;

public class ShoppingCart extends Fragment {

    WebView cart_show;
    SQLiteDatabase db;
    /**
     * Counts rewritten navigations; it is only tested against zero, so the first redirect is
     * rewritten differently from later ones.
     */
    int redirects = 0;
    /**
     * Number of rows read from cart_items; zero means nothing is loaded and the empty-cart message
     * is shown instead.
     */
    int cart = 0;
    /**
     * These five strings hold the values of columns 0 to 4, joined in row order, so the nth entry
     * of each list belongs to the same cart row.
     */
    String pid = "";
    String qid = "";
    String fid = "";
    String cid = "";
    String sid = "";
    ProgressBar progressBar;
    TextView load_cart;
    static int goback2 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shopping_cart,
                container, false);
        try {
            // A failure here is swallowed; the query below then fails inside its own catch, cart
            // stays 0 and the empty-cart state is shown.
            db = getActivity().openOrCreateDatabase("cart.db",
                    SQLiteDatabase.OPEN_READWRITE, null);// initiating database

        } catch (Exception e) {
        }
        progressBar = (ProgressBar) v.findViewById(R.id.display);
        load_cart = (TextView) v.findViewById(R.id.cart_message);
        try {
            // Fields survive on this instance, so they are reset before reading, or a recreated
            // view would append to the previous lists.
            cart = 0;
            pid = qid = fid = cid = sid = "";
            Cursor c = db.rawQuery("select * from cart_items", null);// fetching
            // data
            // from
            // database
            // table

            if (c.moveToFirst()) {
                do {
                    cart++;

                    // The last row gets no trailing comma: rows (12,2,…) and (15,1,…) give pid
                    // "12,15" and qid "2,1".
                    if (c.isLast()) {
                        pid = pid + c.getString(0);
                        qid = qid + c.getString(1);
                        fid = fid + c.getString(2);
                        cid = cid + c.getString(3);
                        sid = sid + c.getString(4);

                    } else {
                        pid = pid + c.getString(0) + ",";
                        qid = qid + c.getString(1) + ",";
                        fid = fid + c.getString(2) + ",";
                        cid = cid + c.getString(3) + ",";
                        sid = sid + c.getString(4) + ",";
                    }
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
        }

        cart_show = (WebView) v.findViewById(R.id.shop);// webview object
        cart_show.getSettings().setJavaScriptEnabled(true);// enabling
        // javascript
        cart_show.setWebViewClient(new webclient());// setting redirect client
        cart_show.canGoBack();
        cart_show.canGoForward();
        // The page is loaded only when at least one row was read.
        if (cart > 0) {
            Toast.makeText(getActivity(), "Total Item in Cart " + cart,
                    Toast.LENGTH_LONG).show();
            // Each list is appended unchanged after its parameter name, e.g.
            // products=12,15&qty=2,1.
            cart_show
                    .loadUrl("https://store.example/api/checkout.php?products="
                            + pid
                            + "&qty="
                            + qid
                            + "&flavour="
                            + fid
                            + "&color=" + cid + "&size=" + sid);// loading cart

            load_cart.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), "No Item in Cart", Toast.LENGTH_LONG)
                    .show();

            load_cart.setVisibility(View.VISIBLE);
        }
        return v;

    }

    /**
     * Every navigation inside the page passes through shouldOverrideUrlLoading, and the cart table
     * is cleared from here on failure or on a completed checkout.
     */
    class webclient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            progressBar.setVisibility(View.VISIBLE);// showing progress bar
        }

        @Override
        public boolean shouldOverrideUrlLoading(
                WebView view, String url) {

            //checking if the url still carries the flavour parameter
            if (url.contains("&flavour=")) {
                // A returned URL still holding the flavour parameter is treated as a failed add;
                // the rows are deleted so the next open starts with an empty cart.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage("Problem Adding items to cart please try again");
                builder.setTitle("Alert");
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                db.execSQL("delete from cart_items");//deleting all items from cart
            } else if (redirects == 0) {

                // The first rewrite appends the text directly, so "…?x=1" becomes
                // "…?x=1&device=mobile"; it relies on url already having a query string.
                view.loadUrl(url + "&device=mobile");//redirect webview to url with &device=mobile
                redirects++;
            } else {
                // Later redirects go through Uri's builder, which adds "?" or "&" as needed; the
                // success test below checks the incoming url, not the rewritten one.
                view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("device", "mobile").build().toString());

                if (url.contains("store.example/index.php/checkout/onepage/success"))//checking if webview loads success url
                {
                    db.execSQL("delete from cart_items");//deleting all items from cart
                }
            }

            // Returning true stops WebView from loading url itself, so only the loadUrl calls
            // above navigate.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {

            // Any load error is handled like a failed add: an alert is shown and every cart row is
            // deleted.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setMessage("Problem Adding items to cart please try again");
            builder.setTitle("Alert");
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            db.execSQL("delete from cart_items");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pairs with onPageStarted, so the bar is visible only while a page loads.
            progressBar.setVisibility(View.GONE);
        }

    }

}
