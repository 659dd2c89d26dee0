/*
 * Tests the home screen. home() resets HomeFragment.reload and builds MainActivity so that each
 * test starts with a fresh load. rows() flattens the names of the product cards in the five rows
 * into one string, which is compared along with the banner and article flippers. The second test
 * clicks each shortcut from a table, checks the fragment it opens and that fragment's category and
 * brand arguments, then pops the back stack so the next shortcut is clicked on the home view
 * again.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;

import mivafen.in.bbihome.fragments.Articles;
import mivafen.in.bbihome.fragments.ArticlesView;
import mivafen.in.bbihome.fragments.MyBodyZone;
import mivafen.in.bbihome.fragments.MyPersonalCoach;
import mivafen.in.bbihome.fragments.ShopByBrands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The home screen and its shortcuts.
public class HomeTest extends AppTestCase {

    /**
     * Row containers in display order. rows() walks them in this order, so the expected string
     * follows it.
     */
    static final int[] ROWS = {R.id.card_products, R.id.card_products2, R.id.card_products3,
            R.id.card_products4, R.id.card_products5};

    // MainActivity on a fresh start, its HomeFragment loaded.
    static MainActivity home() {
        // A static field keeps its value across tests in the same JVM, so it is reset here before
        // each build.
        HomeFragment.reload = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Each card adds its textView text and a comma, and each row ends with "|". A row of cards A
     * and B gives "A,B,|", and an empty row gives only "|".
     */
    static String rows(View home) {
        StringBuilder names = new StringBuilder();
        for (int row : ROWS) {
            ViewGroup cards = (ViewGroup) home.findViewById(row);
            for (int i = 0; i < cards.getChildCount(); i++) {
                names.append(((TextView) cards.getChildAt(i).findViewById(R.id.textView)).getText()).append(",");
            }
            names.append("|");
        }
        return names.toString();
    }

    @Test
    public void homeShowsBannersProductRowsAndArticles() {
        MainActivity main = home();
        View home = shown(main).getView();
        ViewFlipper banners = (ViewFlipper) home.findViewById(R.id.imageflipper);
        assertEquals(3, banners.getChildCount());
        // Two names begin with a space, and they are compared exactly as they are.
        String rows = "Gold Whey Protein 2 lb,Iso Whey Isolate 5 lb,Prostar Whey Protein 5 lb,|"
                + "Serious Mass Gainer 6 lb,Super Mass Gainer 6 lb,|"
                + "Hydro Cut Fat Burner 100 caps,L-Carnitine Fat Burner 60 caps,|"
                + " Nano Pump Pre Workout 30 servings, BCAA Recovery 250 g,|"
                + "Leather Gym Gloves,Shaker Bottle 600 ml,Training T-Shirt,|";
        assertEquals(rows, rows(home));
        assertEquals(5, ((ViewFlipper) home.findViewById(R.id.artciles)).getChildCount());
        TextView price = (TextView) ((ViewGroup) home.findViewById(R.id.card_products)).getChildAt(0)
                .findViewById(R.id.textView2);
        assertEquals("Rs. 5499", price.getText().toString());

        // right1 moves the banner flipper from 0 to 1 and the first drag moves it to 2. The
        // reverse drag and left1 together bring it back to 0.
        click(home, R.id.right1);
        assertEquals(1, banners.getDisplayedChild());
        drag(banners, 300, 100);
        assertEquals(2, banners.getDisplayedChild());
        drag(banners, 100, 300);
        click(home, R.id.left1);
        assertEquals(0, banners.getDisplayedChild());

        // a second visit redraws everything from the cache
        shadowOf(main).clickMenuItem(R.id.action_home);
        idle();
        home = shown(main).getView();
        assertEquals(3, ((ViewFlipper) home.findViewById(R.id.imageflipper)).getChildCount());
        assertEquals(rows, rows(home));
        assertEquals(5, ((ViewFlipper) home.findViewById(R.id.artciles)).getChildCount());
    }

    @Test
    public void shortcutsOpenTheirScreensWithTheirArguments() {
        MainActivity main = home();
        Object[][] shortcuts = {
                {R.id.viewall1, ViewAll.class, "whey%20protein", null},
                {R.id.view_all_mass_gainers, ViewAll.class, "mass%20gainers", null},
                {R.id.view_all_fat_burners, ViewAll.class, "Fat%20burners", null},
                {R.id.view_all_workout_essentials, ViewAll.class, "pre-workout", null},
                {R.id.view_all_gym_essentials, ViewAll.class, "gym-gears", null},
                {R.id.brand1, ViewAll.class, "ON", "yes"},
                {R.id.brand2, ViewAll.class, "Tara%20Nutricare", "yes"},
                {R.id.brand3, ViewAll.class, "Ultimate%20Nutrition", "yes"},
                {R.id.brand4, ViewAll.class, "MuscleTech", "yes"},
                {R.id.brand5, ViewAll.class, "Dymatize", "yes"},
                {R.id.brand6, ViewAll.class, "Tara%20Fitness%20Products", "yes"},
                {R.id.all_brands, ShopByBrands.class, null, null},
                {R.id.bodyzone, MyBodyZone.class, null, null},
                {R.id.personzone, MyPersonalCoach.class, null, null},
                {R.id.view_listarticles, Articles.class, null, null},
                {R.id.article3, ArticlesView.class, "http://fitnessportal.example/bbi/super-foods", null},
        };
        // Each entry holds the view id, the expected fragment class, the category and the brand.
        // Arguments are checked only when a category is given; a null brand there means no brand
        // argument is expected.
        for (Object[] s : shortcuts) {
            click(shown(main).getView(), (Integer) s[0]);
            Fragment next = shown(main);
            assertEquals(s[1], next.getClass());
            if (s[2] != null) {
                assertEquals(s[2], next.getArguments().getString("category"));
                assertEquals(s[3], next.getArguments().getString("brand"));
            }
            // Popping the back stack restores the home fragment, so the next shortcut id is found
            // in its view.
            main.getFragmentManager().popBackStackImmediate();
            idle();
        }
        // a product card (here the second of the fat burners row) opens its product page
        ((ViewGroup) shown(main).getView().findViewById(R.id.card_products3)).getChildAt(1).performClick();
        Fragment product = shown(main);
        assertEquals(SingleProduct.class, product.getClass());
        // The card at index 1 of the third row matches the second name in that row of the expected
        // string. Name, id and stock status arrive as string arguments.
        assertEquals("L-Carnitine Fat Burner 60 caps", product.getArguments().getString("name"));
        assertEquals("106", product.getArguments().getString("product_id"));
        assertEquals("Out of Stock", product.getArguments().getString("stock_status"));
    }
}
