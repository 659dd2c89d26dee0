/*
 * Checks each way into ArticlesView: the home card, the articles list and the workout plans list
 * each load a page, and Back steps back through the WebView's history before popping fragments.
 * page asserts ArticlesView is shown and reads the URL its WebView loaded last; follow pushes the
 * page before and after the link so the WebView has history to go back through.
 */
package mivafen.in.bbihome;

import android.webkit.WebView;

import org.junit.Test;

import mivafen.in.bbihome.fragments.Articles;
import mivafen.in.bbihome.fragments.ArticlesView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The article lists open ArticlesView on the page of the tapped entry; Back steps back
// through the WebView's pages first.
public class ArticlesTest extends AppTestCase {

    static String page(MainActivity main) {
        assertEquals(ArticlesView.class, shown(main).getClass());
        return shadowOf((WebView) shown(main).getView().findViewById(R.id.articles_view)).getLastLoadedUrl();
    }

    // A tapped link, as the WebView shows it and keeps it in its history.
    static void follow(MainActivity main, String link) {
        WebView web = (WebView) shown(main).getView().findViewById(R.id.articles_view);
        shadowOf(web).pushEntryToHistory(page(main));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        shadowOf(web).pushEntryToHistory(page(main));
    }

    @Test
    public void listsOpenTheirPagesAndBackStepsThroughTheWebView() {
        MainActivity main = HomeTest.home();
        click(shown(main).getView(), R.id.article2);
        // The home card's URL gains "?device=mobile", while the list entry below loads without it
        // and a followed link gains it again.
        assertEquals("http://fitnessportal.example/bbi/gym-talks?device=mobile", page(main));
        main.onBackPressed();
        idle();

        click(shown(main).getView(), R.id.view_listarticles);
        ViewAllTest.tapRow(main, R.id.display_list_articles, 3);
        assertEquals("http://fitnessportal.example/bbi/super-foods", page(main));
        WebView web = (WebView) shown(main).getView().findViewById(R.id.articles_view);
        follow(main, "http://fitnessportal.example/bbi/post-1");
        assertEquals("http://fitnessportal.example/bbi/post-1?device=mobile", page(main));
        main.onBackPressed();
        idle();
        assertEquals(ArticlesView.class, shown(main).getClass());
        // The first Back is spent on the WebView, one goBack with the fragment unchanged; the
        // second pops to the list.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        main.onBackPressed();
        idle();
        assertEquals(Articles.class, shown(main).getClass());

        shadowOf(main).clickMenuItem(R.id.action_workout_plans);
        idle();
        ViewAllTest.tapRow(main, R.id.display_list2, 3);
        assertEquals("http://fitnessportal.example/bbi/diabetic-plans", page(main));
        follow(main, "http://fitnessportal.example/bbi/plan-1");
        // left through the menu, the page's history no longer takes Back
        shadowOf(main).clickMenuItem(R.id.action_weight_loss);
        idle();
        // With WeightLoss shown, the check that ArticlesView is on screen fails, so Back pops the
        // stack instead.
        main.onBackPressed();
        idle();
        assertEquals(ArticlesView.class, shown(main).getClass());
    }
}
