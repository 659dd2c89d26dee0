/*
 * Drives the cart through real screens: fillCart adds two products from their pages, then the cart
 * opened from the menu is checked for rows, grand total, quantity buttons, removal and exit
 * buttons, against both the screen and the saved cart string read by ProductTest.cart. A cart
 * built with nothing in it must refuse checkout with a toast.
 */
package mivafen.in.bbihome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The cart's rows, totals, quantity changes and removal, and its ways out.
public class CartTest extends AppTestCase {

    // Two products added through their pages: Gold Whey (Chocolate) twice, the shirt (Black) once.
    static MainActivity fillCart() {
        MainActivity main = HomeTest.home();
        View page = ProductTest.open(main, R.id.card_products, 0);
        ProductTest.choose(page, R.id.spin_flavour, 2);
        click(page, R.id.quantity_3);
        click(page, R.id.add_to_cart);
        page = ProductTest.open(main, R.id.card_products5, 2);
        ProductTest.choose(page, R.id.spin_flavour, 2);
        click(page, R.id.add_to_cart);
        return main;
    }

    static View row(CartActivity cart, int position) {
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.rv);
        // Measuring and laying out at 1080 by 2000 pixels makes the RecyclerView bind its rows so
        // getChildAt finds them; it is redone on every call so a row shows the latest change.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        return rv.getChildAt(position);
    }

    @Test
    public void cartShowsRowsAndTotalsAndChangesThem() {
        MainActivity main = fillCart();
        shadowOf(main).clickMenuItem(R.id.action_my_cart);
        CartActivity cart = next(main, CartActivity.class);
        // 2 × 5299 for the whey plus 999 for the shirt gives 11597.
        assertEquals("Grand Total: Rs. 11597.0", text(cart.getWindow().getDecorView(), R.id.tv_grandtotal));
        View whey = row(cart, 0);
        assertEquals("Gold Whey Protein 2 lb", text(whey, R.id.product_name));
        assertEquals("Flavour: Chocolate", text(whey, R.id.product_flavour));
        assertEquals("Rs. 10598.0", text(whey, R.id.product_subtotal));
        assertEquals("Color: Black", text(row(cart, 1), R.id.product_flavour));

        click(whey, R.id.button_plus);
        click(row(cart, 1), R.id.button_minus);
        // Plus takes the whey to 3 × 5299 = 15897; minus on the shirt at quantity 1 leaves it at
        // 1, so 15897 + 999 = 16896.
        assertEquals("Grand Total: Rs. 16896.0", text(cart.getWindow().getDecorView(), R.id.tv_grandtotal));
        assertEquals("Rs. 15897.0", text(row(cart, 0), R.id.product_subtotal));
        // The saved cart keeps one entry per line, each ending in ";", with BLANK for options the
        // product lacks.
        assertEquals("101 3 Chocolate BLANK BLANK 5299.00 1012;113 1 BLANK Black BLANK 999.00 ;", ProductTest.cart(main));

        click(row(cart, 0), R.id.product_remove_button);
        assertEquals("Grand Total: Rs. 999.0", text(cart.getWindow().getDecorView(), R.id.tv_grandtotal));
        assertEquals("113 1 BLANK Black BLANK 999.00 ;", ProductTest.cart(main));
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(cart, 0).findViewById(R.id.product_size).getVisibility());

        click(cart.getWindow().getDecorView(), R.id.continue_shopping);
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        click(cart.getWindow().getDecorView(), R.id.checkout);
        assertEquals(AddressActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // Checkout stores "product" under "personalvar" before AddressActivity starts.
        assertEquals("product", cart.getSharedPreferences("name", 0).getString("personalvar", ""));
    }

    @Test
    public void checkoutOfAnEmptyCartIsRefused() {
        // Built directly with nothing added, so the cart starts empty.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        idle();
        click(cart.getWindow().getDecorView(), R.id.checkout);
        assertEquals("Your cart is empty.", toast());
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }
}
