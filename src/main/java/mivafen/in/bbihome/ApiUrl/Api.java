/*
 * Holds the server endpoints as static strings, each built by appending a script name to one base
 * URL. The product, category and checkout entries also carry fixed query parameters. Two static
 * flags are kept alongside them.
 */
package mivafen.in.bbihome.ApiUrl;

public class Api {

    public static boolean FragmentShow = false;
    public static boolean FragmentShowResume = false;

    /**
     * Every endpoint below is concatenated from this value once, at class initialisation, so
     * assigning it later does not change them.
     */
    public static String Base_Url = "http://fitnessportal.example/wp-api/";



    //user
    public static String register = Base_Url + "register.php";
    public static String login = Base_Url + "login.php";
    public static String profile = Base_Url + "profile-update.php";
    public static String password = Base_Url + "password-update.php";

    //product
    public static String All_products = Base_Url + "products.php?request=allProducts";
    /**
     * The category and brand values are fixed in the query string and already percent-encoded,
     * with %20 for each space.
     */
    public static String ByCategoryName = Base_Url + "products.php?request=byCategory&categoryName=Fat%20Burners";
    public static String by_BrandName = Base_Url + "products.php?request=byBrand&brandName=Inner%20Armour";
    public static String All_Categories = Base_Url + "categories.php?request=parentCategories";
    public static String SubCategories = Base_Url + "categories.php?request=subCategories&categoryId=219";

    //Checkout
    public static String Checkout = Base_Url+"checkout.php?products=3998&qty=4&variationId=4002&variationType=Flavour&variationValue=Vanilla";
    /**
     * Holds the same string as Checkout, character for character.
     */
    public static String Orders_Listing = Base_Url+"checkout.php?products=3998&qty=4&variationId=4002&variationType=Flavour&variationValue=Vanilla";

}
