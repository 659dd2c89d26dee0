/*
 * Reaches ViewAll product lists from the category menus, the brand list, a brand shortcut and the
 * search view, and checks which cards appear. cards() asserts ViewAll is the fragment shown, then
 * flattens both columns into one string, with names followed by commas and each column closed by
 * "|"; so "A,|B,|" means one card per column and "||" means an empty list. tapRow() clicks a list
 * row through its shadow and idles before the next check.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

// Product lists by category, brand and search, the price filter, and the
// category lists that lead to them.
public class ViewAllTest extends AppTestCase {

    // The card names of both columns: "left,left,|right,|".
    static String cards(MainActivity main) {
        Fragment shown = shown(main);
        assertEquals(ViewAll.class, shown.getClass());
        StringBuilder names = new StringBuilder();
        for (int column : new int[]{R.id.viewall_row1, R.id.viewall_row2}) {
            ViewGroup cards = (ViewGroup) shown.getView().findViewById(column);
            for (int i = 0; i < cards.getChildCount(); i++) {
                // Each card's name is read from its textView_all child; a card without one would
                // throw here.
                names.append(((TextView) cards.getChildAt(i).findViewById(R.id.textView_all)).getText()).append(",");
            }
            names.append("|");
        }
        return names.toString();
    }

    static void tapRow(MainActivity main, int list, int position) {
        shadowOf((ListView) shown(main).getView().findViewById(list)).performItemClick(position);
        idle();
    }

    @Test
    public void categoryListsOpenViewAllByCategoryOrBrand() {
        MainActivity main = HomeTest.home();
        shadowOf(main).clickMenuItem(R.id.action_body_building);
        idle();
        // Position 3 of display_list6 opens a list whose two mass gainers land one in each column.
        tapRow(main, R.id.display_list6, 3);
        assertEquals("Serious Mass Gainer 6 lb,|Super Mass Gainer 6 lb,|", cards(main));
        // a card opens its product page; Back shows the same cards again
        ((ViewGroup) shown(main).getView().findViewById(R.id.viewall_row2)).getChildAt(0).performClick();
        assertEquals("104", shown(main).getArguments().getString("product_id"));
        // Popping the back stack leaves the product page, and the same two cards return, so the
        // list survives the round trip.
        main.getFragmentManager().popBackStackImmediate();
        idle();
        assertEquals("Serious Mass Gainer 6 lb,|Super Mass Gainer 6 lb,|", cards(main));

        shadowOf(main).clickMenuItem(R.id.action_weight_loss);
        idle();
        tapRow(main, R.id.display_list1, 1);
        assertEquals("Protein Bar Box of 12,||", cards(main));

        shadowOf(main).clickMenuItem(R.id.action_gym_gears);
        idle();
        tapRow(main, R.id.display_list7, 3);
        assertEquals("Shaker Bottle 600 ml,||", cards(main));

        shadowOf(main).clickMenuItem(R.id.action_home);
        idle();
        click(shown(main).getView(), R.id.all_brands);
        tapRow(main, R.id.display_list3, 22);
        assertEquals("Hydro Cut Fat Burner 100 caps,|Nano Pump Pre Workout 30 servings,|", cards(main));

        // the stacks list only shows
        shadowOf(main).clickMenuItem(R.id.action_bbi_stacks);
        idle();
        ListView stacks = (ListView) shown(main).getView().findViewById(R.id.display_list4);
        assertEquals(6, stacks.getAdapter().getCount());
        // The stacks list has 6 rows, but performItemClick returns false, meaning no item click
        // listener runs.
        assertFalse(shadowOf(stacks).performItemClick(0));
    }

    @Test
    public void priceFilterRequeriesWithinTheRange() throws Exception {
        MainActivity main = HomeTest.home();
        click(shown(main).getView(), R.id.brand5);
        assertEquals("Iso Whey Isolate 5 lb,|Super Mass Gainer 6 lb,|", cards(main));
        View list = shown(main).getView();
        // With only from_range filled the filter refuses for a missing bound; 3000 to 1000 is then
        // refused as reversed, and 3000 to 5000 keeps only the mass gainer.
        type(list, R.id.from_range, "3000");
        click(list, R.id.done);
        assertEquals("Please Fill Price Range", toast());
        type(list, R.id.to_range, "1000");
        click(list, R.id.done);
        assertEquals("Please Fill Correct range", toast());
        type(list, R.id.to_range, "5000");
        click(list, R.id.done);
        assertEquals("Super Mass Gainer 6 lb,||", cards(main));
        type(list, R.id.from_range, "10");
        type(list, R.id.to_range, "20");
        click(list, R.id.done);
        // A 10 to 20 range matches nothing: both columns are empty and a toast says so.
        assertEquals("||", cards(main));
        assertEquals("No products in this category", toast());
        // the store unreachable: the list stops waiting
        offline(() -> {
            // Offline, the same request fails, and the progress bar must end hidden instead of
            // spinning.
            click(list, R.id.done);
        });
        assertFalse(list.findViewById(R.id.view_all_progress).isShown());
    }

    @Test
    public void outOfStockProductFromAFilteredListSaysSo() {
        MainActivity main = HomeTest.home();
        click(shown(main).getView(), R.id.all_brands);
        tapRow(main, R.id.display_list3, 36);
        View list = shown(main).getView();
        type(list, R.id.from_range, "800");
        type(list, R.id.to_range, "1000");
        click(list, R.id.done);
        // The 800 to 1000 range on brand row 36 leaves a single card; opening it and adding to the
        // cart still gives the out-of-stock refusal, so products opened from a filtered list are
        // stock-checked too.
        assertEquals("L-Carnitine Fat Burner 60 caps,||", cards(main));
        ((ViewGroup) list.findViewById(R.id.viewall_row1)).getChildAt(0).performClick();
        click(shown(main).getView(), R.id.add_to_cart);
        assertEquals("Product is Out Of Stock", toast());
    }

    @Test
    public void searchFromTheMenuListsMatchingProducts() {
        MainActivity main = HomeTest.home();
        // searched from a product page
        ((ViewGroup) shown(main).getView().findViewById(R.id.card_products)).getChildAt(0).performClick();
        shown(main);
        // The options menu is built by hand into a MenuBuilder to reach the SearchView; setQuery
        // with true submits the query, which opens the search results even from a product page.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("mass gainer", true);
        idle();
        assertEquals("Serious Mass Gainer 6 lb,|Super Mass Gainer 6 lb,|", cards(main));
    }
}
