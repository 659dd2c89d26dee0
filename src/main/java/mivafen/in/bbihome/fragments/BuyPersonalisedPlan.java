/*
 * Loads the fitness plans page in a WebView with JavaScript enabled and shows a progress bar while
 * each page loads. Its WebViewClient sends every followed link back through loadUrl with
 * device=mobile added by Uri.Builder, so pages opened from links also carry the parameter.
 */
package mivafen.in.bbihome.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import mivafen.in.bbihome.R;

public class BuyPersonalisedPlan extends Fragment {
    WebView webView;
    ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_buy_personalised_plan, container, false);
        webView = (WebView) view.findViewById(R.id.my_plan_buy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new webclient());
        webView.canGoBack();
        webView.canGoForward();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar3);
        // Hidden until the client's first onPageStarted call.
        progressBar.setVisibility(View.GONE);
        webView.loadUrl("http://fitnessportal.example/bbi/fitness-plans/?device=mobile");

        return view;
    }
    class webclient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
             // appendQueryParameter adds the pair even if it is already there, so a link that
             // already has device=mobile gets a second copy; a link with a query gets
             // "&device=mobile".
             view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("device", "mobile").build().toString());
            // True marks the navigation as handled, since the rewritten URL was already loaded
            // above.
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
