/*
 * Opens product pages from the home screen's card rows and checks variant choice, stock refusal,
 * quantity stepping and what lands in cart.db, plus the full-image fragment. open() clicks a card
 * and returns the view of the fragment shown next. choose() selects a spinner entry and idles.
 * cart() flattens the cart table into one string, so a whole cart is compared in a single
 * assertion. Every test starts from HomeTest.home().
 */
package mivafen.in.bbihome;

import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The product page's choices, stock checks and cart writes, and its full image.
public class ProductTest extends AppTestCase {

    /**
     * row is a card container id and card is a child index within it; the returned view belongs to
     * whichever fragment the click brought up.
     */
    static View open(MainActivity main, int row, int card) {
        ((ViewGroup) shown(main).getView().findViewById(row)).getChildAt(card).performClick();
        return shown(main).getView();
    }

    static void choose(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        // The test idles after selecting so that work triggered by the selection has run before
        // the next click.
        idle();
    }

    // The cart rows: product, quantity, flavour, colour, size, price, variation.
    static String cart(MainActivity main) {
        Cursor c = main.openOrCreateDatabase("cart.db", 0, null).rawQuery("select product_ids, quantity,"
                + " flavours, color, size, product_price, variation from cart_items", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < 7; i++) {
                // Seven columns joined by single spaces, with ";" closing each row; for example,
                // one row reads "101 3 Chocolate BLANK BLANK 5299.00 1012;". An empty table gives
                // "", and an empty variation leaves "999.00 ;".
                rows.append(c.getString(i)).append(i < 6 ? " " : ";");
            }
        }
        c.close();
        return rows.toString();
    }

    @Test
    public void flavourProductChecksStockThenAddsAndMergesItsCartRow() {
        MainActivity main = HomeTest.home();
        View page = open(main, R.id.card_products, 0);
        assertEquals("Gold Whey Protein 2 lb", text(page, R.id.single_name));
        assertEquals("Rs. 5299.00", text(page, R.id.product_price_b));
        // The plain price view is hidden, and the price shows in product_price_b instead.
        assertEquals(View.GONE, page.findViewById(R.id.product_price).getVisibility());
        click(page, R.id.add_to_cart);
        assertEquals("Please Select Flavour", toast());
        // Flavour entry 3 is out of stock: the add is refused and the cart stays empty.
        choose(page, R.id.spin_flavour, 3);
        click(page, R.id.add_to_cart);
        assertEquals("Product is Out of Stock", toast());
        assertEquals("", cart(main));

        choose(page, R.id.spin_flavour, 2);
        // quantity_3 raises the count and quantity_1 lowers it: three raises from 1 give 4, and
        // one lower gives the 3 that quantity_2 shows.
        click(page, R.id.quantity_3);
        click(page, R.id.quantity_3);
        click(page, R.id.quantity_3);
        click(page, R.id.quantity_1);
        assertEquals("3", text(page, R.id.quantity_2));
        click(page, R.id.add_to_cart);
        assertEquals("Item Added to Cart", toast());
        assertEquals("101 3 Chocolate BLANK BLANK 5299.00 1012;", cart(main));
        // After a successful add the product page closes, and HomeFragment is shown again.
        assertEquals(HomeFragment.class, shown(main).getClass());

        // the next page starts at the 1 it shows, and writes 1 onto the stored 3
        page = open(main, R.id.card_products, 0);
        assertEquals("1", text(page, R.id.quantity_2));
        choose(page, R.id.spin_flavour, 2);
        click(page, R.id.quantity_1);
        click(page, R.id.buy_now_cart);
        // quantity_1 at 1 leaves 1, and the same product and flavour merge onto the stored row, so
        // 3 + 1 = 4 in a single row; buy now also starts CartActivity.
        assertEquals("101 4 Chocolate BLANK BLANK 5299.00 1012;", cart(main));
        assertEquals(CartActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void colourSizeAndOutOfStockProducts() {
        MainActivity main = HomeTest.home();
        View page = open(main, R.id.card_products3, 1);
        click(page, R.id.add_to_cart);
        // This product is refused before any choice is made, and its toast reads "Out Of Stock",
        // capitalised differently from the flavour page's message.
        assertEquals("Product is Out Of Stock", toast());

        main.onBackPressed();
        idle();
        page = open(main, R.id.card_products5, 2);
        // Colour products reuse the flavour spinner under a Color label; the flavour and size
        // columns hold BLANK, and variation is empty.
        assertEquals(" Color:", text(page, R.id.flavour));
        click(page, R.id.add_to_cart);
        assertEquals("Please Select Color", toast());
        choose(page, R.id.spin_flavour, 2);
        click(page, R.id.add_to_cart);
        assertEquals("113 1 BLANK Black BLANK 999.00 ;", cart(main));

        // the same shirt offered in sizes: each size is a row of its own
        open(main, R.id.card_products5, 2);
        // Copies the shown page's arguments and adds a size list "M,L", so a new SingleProduct
        // opens the same shirt, now with sizes to pick.
        Bundle sized = new Bundle(shown(main).getArguments());
        sized.putString("size", "M,L");
        SingleProduct shirt = new SingleProduct();
        shirt.setArguments(sized);
        main.getFragmentManager().beginTransaction().replace(R.id.container, shirt).addToBackStack(null).commit();
        page = shown(main).getView();
        choose(page, R.id.spin_flavour, 2);
        click(page, R.id.add_to_cart);
        assertEquals("Please Select Size", toast());
        choose(page, R.id.size, 2);
        click(page, R.id.add_to_cart);
        // Choosing L adds a second row rather than merging, because the size column differs from
        // the earlier row's BLANK.
        assertEquals("113 1 BLANK Black BLANK 999.00 ;113 1 BLANK Black L 999.00 ;", cart(main));
    }

    @Test
    public void imageTapShowsTheFullImage() throws Exception {
        MainActivity main = HomeTest.home();
        click(open(main, R.id.card_products2, 0), R.id.single_image);
        FullImageActivity full = (FullImageActivity) shown(main);
        assertEquals("http://shop.example/images/serious-mass.png", full.getArguments().getString("image"));
        ImageView image = (ImageView) full.getView();
        // The image arrives asynchronously, so the test polls up to 100 times at 50 ms each (about
        // 5 s), idling between checks, until a BitmapDrawable is set.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }
}
