/*
 * Drives checkout end to end under Robolectric. checkout() fills the cart with CartTest.fillCart,
 * opens the cart from the menu and presses checkout to reach AddressActivity. form() returns
 * whichever fragment currently fills the container, so the same helper yields the billing form,
 * then the shipping form, then the payment-mode screen. addresses() reads the saved rows back from
 * cart.db, and pay() clicks through to BuyProduct and returns the shared PaymentRequest. The third
 * test covers the web checkout inside the ShoppingCart fragment, where the success URL empties the
 * cart.
 */
package mivafen.in.bbihome;

import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import com.ebs.android.sdk.PaymentRequest;

import org.junit.Test;

import mivafen.in.bbihome.fragments.ShoppingCart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Checkout through the address forms to the payment stand-in, and the web
// checkout of the ShoppingCart fragment.
public class CheckoutTest extends AppTestCase {

    /**
     * Field ids in the same order as the values in fill(): index i here receives values[i], so
     * reordering one array without the other puts text in the wrong fields.
     */
    static final int[] BILLING = {R.id.billing_firstname, R.id.billing_lastname, R.id.billing_email,
            R.id.billing_address, R.id.billing_city, R.id.billing_state, R.id.billing_postalcode,
            R.id.billing_country, R.id.billing_mobile};
    static final int[] SHIPPING = {R.id.shipping_firstname, R.id.shipping_lastname, R.id.shipping_email,
            R.id.shipping_address, R.id.shipping_city, R.id.shipping_state, R.id.shipping_postalcode,
            R.id.shipping_country, R.id.shipping_mobile};

    /**
     * Types one fixed address into the fields, changing only the first name. The values array has
     * nine entries, so an id array longer than nine would throw ArrayIndexOutOfBoundsException.
     */
    static void fill(View form, int[] fields, String name) {
        String[] values = {name, "Rao", "asha@example.com", "1 MG Road", "Pune", "MH", "411001", "India", "9800000000"};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
    }

    /**
     * Walks from the main screen to the cart screen to the address screen, each one reached
     * through next() from the one before.
     */
    static AddressActivity checkout() {
        MainActivity main = CartTest.fillCart();
        shadowOf(main).clickMenuItem(R.id.action_my_cart);
        CartActivity cart = next(main, CartActivity.class);
        click(cart.getWindow().getDecorView(), R.id.checkout);
        return next(cart, AddressActivity.class);
    }

    /**
     * executePendingTransactions applies a fragment swap committed by a button click before the
     * lookup; without it the container could still hold the previous form.
     */
    static View form(AddressActivity address) {
        address.getSupportFragmentManager().executePendingTransactions();
        return address.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /**
     * Joins address_type, first_name and city of every row as "type name city;", for example
     * "billing Asha Pune;shipping Ravi Mumbai;". An empty table gives an empty string.
     */
    static String addresses(AddressActivity address) {
        Cursor c = address.openOrCreateDatabase("cart.db", 0, null)
                .rawQuery("select address_type, first_name, city from billing_shipping_address", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getString(0)).append(" ").append(c.getString(1)).append(" ").append(c.getString(2)).append(";");
        }
        c.close();
        return rows.toString();
    }

    // Pays on the payment-mode screen and returns the request the payment stand-in received.
    static PaymentRequest pay(AddressActivity address) {
        // Fails early if the address step did not end on the payment-mode fragment.
        assertEquals(ChoosePaymentModeFragment.class, address.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());
        form(address).performClick();
        next(address, BuyProduct.class);
        // The request is read from the library's shared instance after BuyProduct has run, so its
        // fields come from that run.
        return PaymentRequest.getInstance();
    }

    @Test
    public void addressesAreCheckedStoredAndHandedToPayment() {
        AddressActivity address = checkout();
        View billing = form(address);
        type(billing, R.id.billing_firstname, "Asha");
        click(billing, R.id.billing_button);
        // With only the first name typed, the toast names the email.
        assertEquals("Please Enter Email", toast());
        fill(billing, BILLING, "Asha");
        // Clearing only the city, with every other field filled, shows that later fields are
        // checked too.
        type(billing, R.id.billing_city, "");
        click(billing, R.id.billing_button);
        assertEquals("Please Enter City", toast());
        type(billing, R.id.billing_city, "Pune");
        click(billing, R.id.billing_button);

        View shipping = form(address);
        click(shipping, R.id.shipping_button);
        assertEquals("Please Enter First Name", toast());
        fill(shipping, SHIPPING, "Ravi");
        type(shipping, R.id.shipping_city, "Mumbai");
        click(shipping, R.id.shipping_button);
        assertEquals("billing Asha Pune;shipping Ravi Mumbai;", addresses(address));

        PaymentRequest request = pay(address);
        // Product 101 at 5299.00 times 2 is 10598.00, plus product 113 at 999.00 times 1, which
        // gives 11597.00. These rows are the same ones the web test reads from the cart.
        assertEquals("11597.00", request.getTransactionAmount());
        assertEquals("Asha Rao", request.getBillingName());
        assertEquals("Ravi Rao", request.getShippingName());
        // An empty payment id and the failure text show that the payment ended unsuccessfully and
        // that the app reported this with a toast.
        assertEquals("", request.getPaymentId());
        assertEquals("Payment failed. Please try again.", request.getPaymentResponse());
        assertEquals("Payment failed. Please try again.", toast());
    }

    @Test
    public void sameAddressSkipsTheShippingForm() {
        AddressActivity address = checkout();
        View billing = form(address);
        fill(billing, BILLING, "Asha");
        // The checkbox copies billing into shipping, so one button press stores both rows and
        // skips the shipping form.
        click(billing, R.id.billing_checkbox);
        click(billing, R.id.billing_button);
        assertEquals("billing Asha Pune;shipping Asha Pune;", addresses(address));
        assertEquals("Asha Rao", pay(address).getShippingName());
    }

    @Test
    public void webCheckoutCarriesTheCartAndItsSuccessClearsIt() {
        MainActivity main = CartTest.fillCart();
        shadowOf(main).clickMenuItem(R.id.action_shopping_cart);
        idle();
        // again after Back from another screen: the same two items
        shadowOf(main).clickMenuItem(R.id.action_body_building);
        // Leaving for another screen and pressing Back reloads the cart fragment. The toast and
        // the URL are checked after this reload, so a second load must not add the items twice.
        main.onBackPressed();
        idle();
        assertEquals("Total Item in Cart 2", toast());
        WebView web = (WebView) shown(main).getView().findViewById(R.id.shop);
        // Products, quantities and options are parallel comma-separated lists in cart order. BLANK
        // fills each option that a product does not have.
        assertEquals("https://store.example/api/checkout.php?products=101,113&qty=2,1"
                + "&flavour=Chocolate,BLANK&color=BLANK,Black&size=BLANK,BLANK", shadowOf(web).getLastLoadedUrl());
        // A cart URL with added=2 leaves the local cart rows unchanged, while the success URL
        // below clears them.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://store.example/index.php/checkout/cart/?added=2");
        assertEquals("101 2 Chocolate BLANK BLANK 5299.00 1012;113 1 BLANK Black BLANK 999.00 ;", ProductTest.cart(main));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://store.example/index.php/checkout/onepage/success/");
        assertEquals("", ProductTest.cart(main));

        // With the cart empty, the same menu item shows the fragment's message view.
        shadowOf(main).clickMenuItem(R.id.action_shopping_cart);
        idle();
        assertEquals("No Item in Cart", toast());
        assertEquals(ShoppingCart.class, shown(main).getClass());
        assertTrue(shown(main).getView().findViewById(R.id.cart_message).isShown());
    }
}
