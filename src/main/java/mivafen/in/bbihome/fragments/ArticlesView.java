/*
 * Shows article pages in a WebView chosen by the "category" argument. Known category labels map to
 * fixed pages, and any other value is loaded as a URL with device=mobile appended. An inner
 * WebViewClient rewrites each followed link so it carries device=mobile, and it shows a progress
 * bar from page start to page finish. The WebView and the goback flag are static, so every
 * instance shares them.
 */
package mivafen.in.bbihome.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import mivafen.in.bbihome.R;

public class ArticlesView extends Fragment {
    public static WebView articles_view;
    public static int goback = 0;
    View view;
    String articles;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_articles_view, container, false);
        articles_view = (WebView) view.findViewById(R.id.articles_view);
        // Set to 1 whenever this view is built; nothing in this class sets it back.
        goback = 1;

        articles_view.getSettings().setJavaScriptEnabled(true);

        Bundle bundle = this.getArguments();
        // Requires arguments holding a "category" key; a missing bundle or key throws a
        // NullPointerException here.
        articles = "" + bundle.get("category").toString();

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        // Stays hidden until the client's first onPageStarted.
        progressBar.setVisibility(View.GONE);
        // The client is attached before any loadUrl call, so the first page load already reaches
        // its callbacks.
        articles_view.setWebViewClient(new webclient());

        articles_view.canGoBack();
        articles_view.canGoForward();

        switch (articles) {
            case "FITNESS BYTES":
                articles_view.loadUrl("http://fitnessportal.example/bbi/fitness-bytes");
                break;
            case "GYM TALKS":
                articles_view.loadUrl("http://fitnessportal.example/bbi/gym-talks");
                break;
            case "BBI SUPER SHAKES RECIPES":
                articles_view.loadUrl("http://fitnessportal.example/bbi/bbi-super-shakes-recipes");
                break;
            case "SUPER FOODS":
                articles_view.loadUrl("http://fitnessportal.example/bbi/super-foods");
                break;
            case "FEATURED ARTICLES":
                articles_view.loadUrl("http://fitnessportal.example/bbi/featured-articles");
                break;
            case "HINDI ARTICLES":
                articles_view.loadUrl("http://fitnessportal.example/bbi/hindi-articles");
                break;
            case "BODYBUILDING MYTHS":
                articles_view.loadUrl("http://fitnessportal.example/bbi/bodybuilding-myths");
                break;
            case "male_fitness":
                articles_view.loadUrl("http://fitnessportal.example/bbi/male-fitness");
                break;
            case "female_fitness":
                articles_view.loadUrl("http://fitnessportal.example/bbi/female-fitness");
                break;
            case "elder_fitness":
                articles_view.loadUrl("http://fitnessportal.example/bbi/elder-fitness");
                break;
            case "diabetic_support":
                articles_view.loadUrl("http://fitnessportal.example/bbi/diabetic-plans");
                break;
            default:
                // Any other value is treated as a URL, e.g. a value ending in "/post/" loads
                // "/post/?device=mobile"; the value is assumed to have no query yet.
                articles_view.loadUrl(articles + "?device=mobile");
                break;
        }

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
            // Comment anchors need the query placed before the fragment, so "a/b#comment-5"
            // becomes "a/b?device=mobile#comment-5". Only the first two parts of the split are
            // used.
            if (url.contains("#comment")) {
                String[] ar = url.split("#");
                view.loadUrl(ar[0] + "?device=mobile#" + ar[1]);
                view.loadUrl(ar[0] + "?device=mobile#" + ar[1]);
                Log.d("india", ar[0] + "?device=mobile#" + ar[1]);
            } else if (url.contains("?s=")) {
                view.loadUrl(url + "&device=mobile");
            } else {
                // Uri.Builder picks '?' or '&' itself, based on whether the link already has a
                // query.
                view.loadUrl(Uri.parse(url).buildUpon().appendQueryParameter("device", "mobile").build().toString());
            }
            // Returning true tells the WebView the navigation is handled, because loadUrl was
            // already called with the rewritten URL.
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
