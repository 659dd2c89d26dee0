/*
 * Builds the home screen: a banner flipper, a flipper of five article images, six brand buttons,
 * shortcut buttons and five rows of product cards, each of which opens another screen in
 * R.id.container. On the first view with a connection, a chain of AsyncTasks runs, each started
 * from the previous one's onPostExecute. The chain downloads the banners and the whole catalogue,
 * files products into static per-row lists by category name, draws each row, and downloads the
 * articles last. The lists and the reload counter are static, so they outlive the view; every
 * later view runs Loadall, which redraws all sections from those lists without a request. View
 * fields are set in onCreateView before any onPostExecute runs, and only onPostExecute touches
 * views.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cz.msebera.android.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mivafen.in.bbihome.ApiUrl.Api;
import mivafen.in.bbihome.fragments.Articles;
import mivafen.in.bbihome.fragments.ArticlesView;
import mivafen.in.bbihome.fragments.MyBodyZone;
import mivafen.in.bbihome.fragments.MyPersonalCoach;
import mivafen.in.bbihome.fragments.ShopByBrands;
import mivafen.in.bbihome.imageutils.ImageLoader;
import mivafen.in.bbihome.imageutils.ImageLoaderbest;

public class HomeFragment extends Fragment {

    /**
     * TAG_PID and TAG_NAME are read from each article in LoadArticles and become the keys of the
     * maps in productsList. Catalogue maps also use the literal "id", so each product card's click
     * handler that reads TAG_PID gets the comma-joined variation ids that LoadCatalogue stored,
     * not the product's own id, which sits under "product_id".
     */
    private static final String TAG_PID = "id";
    private static final String TAG_NAME = "url";
    private static final String TAG_PRODUCTS = "posts";
    /**
     * The article response is accepted only when this key holds the string "ok". The banner and
     * catalogue responses are checked another way, by an integer "success" field that must equal
     * 1.
     */
    private static final String TAG_SUCCESS = "status";
    /**
     * Number of banner URLs that LoadBanners has appended to banners. It sizes the ImageView
     * arrays in LoadBanners and Loadall and bounds their loops, so it must equal banners.size().
     * Both are zeroed together in onCreateView and raised together in LoadBanners.
     */
    public static int bannerlength=0;
    /**
     * Set to 1 by ShowGymEssentials right after it starts LoadArticles, the last step of the
     * download chain; nothing in this class resets it.
     */
    public static int load_again=0;
    /**
     * Static, so it outlives this fragment's views and instances. It stays 0 until an onCreateView
     * with a working connection starts the download chain, and then it is 1. A first visit without
     * a connection leaves it at 0, so the next visit recreates the lists and tries the full
     * download again.
     */
    public static int reload=0;
    /**
     * LoadArticles posts to this endpoint. LoadBanners uses the slider endpoint below, and
     * LoadCatalogue uses the catalogue endpoint taken from Api; all three are posted with an empty
     * parameter list.
     */
    private static String url_all_products = "http://shop.example/wp-api/jsonforwp.php";
    private static String url_all_products3 = "http://shop.example/wp-api/slider.php";
    private static String url_all_products1 = Api.All_products;
    private static String url_featured_mass_gainers = "http://shop.example/api/products.php?request=featured&categoryId=8";
    private static String url_featured_fat_burners ="http://shop.example/api/products.php?request=featured&categoryId=18";
    private static String url_gym_essentials ="http://shop.example/api/products.php?request=featured&categoryId=21";
    private static String url_workout_essentials ="http://shop.example/api/products.php?request=featured&categoryId=10";

    /**
     * Shared by LoadArticles, LoadBanners and LoadCatalogue, each of which overwrites
     * it. This holds together because the chain runs them one after another.
     */
    static JSONArray products = null;
    /**
     * Medium-size image URL of each article. It is appended in the same step as that article's map
     * in productsList, so index i of both lists describes the same article; entries 0 to 4 fill
     * the five article images.
     */
    static List image_urls;
    /**
     * Attachments array of the article being parsed; LoadArticles overwrites it for each article
     * and takes only its first element.
     */
    static JSONArray get_all;

    /**
     * Banner image URLs in the order the slider response lists them; each becomes one page of the
     * banner flipper.
     */
    static List banners;
    /**
     * Set to 1 before banner and article images are requested and to 0 before product-card images
     * are requested; this class never reads it back.
     */
    public static int image = 0;
    static JSONArray mass=null;
    static JSONArray fat_burners=null;
    static JSONArray gym_gears=null;
    static JSONArray workout_essentials;

    /**
     * One map per article, with keys "id" and "url". An article image's click handler sends the
     * "url" of the entry at the same index to ArticlesView.
     */
    static  ArrayList<HashMap<String, String>> productsList;
    /**
     * Products whose categories include the featured mass gainers name, drawn into card_products2
     * by SortCatalogue and Loadall. The lists below follow the same pattern for the other rows.
     * All of them hold references to maps in productsList_all and have no maps of their own.
     */
    public static  ArrayList<HashMap<String, String>> productsList1;
    /**
     * Gym essentials products, filled by SortCatalogue and drawn into card_products5.
     */
    public static  ArrayList<HashMap<String, String>> productsList5;
    /**
     * Featured proteins products, picked out in LoadCatalogue.onPostExecute and drawn into the
     * first row, card_products.
     */
    public static  ArrayList<HashMap<String, String>> productsList2;
    /**
     * Featured fat burners, filled by SortCatalogue and drawn into card_products3.
     */
    public static  ArrayList<HashMap<String, String>> productsList3;
    /**
     * Workout essentials, filled by SortCatalogue and drawn into card_products4.
     */
    public static  ArrayList<HashMap<String, String>> productsList4;
    /**
     * Every product parsed from the catalogue, in server order. Each map holds name, price (the
     * variation price), price1 (the product's own price), image, brand (the raw comma-separated
     * categories), id (comma-joined variation ids), product_id, flavour, size (always empty),
     * desc, stock_status and in_stock (comma-joined per-variation flags).
     */
    public static  ArrayList<HashMap<String, String>> productsList_all;



    /**
     * One array per product row. It holds the row's CardViews so that a second loop can attach
     * click listeners after all cards are added. onCreateView sizes each array to 10, which covers
     * the row caps of six and, in ShowWorkoutEssentials, ten. A larger cap would overflow the
     * array, and the row's catch would then drop the rest of that row.
     */
    CardView[] cardView, cardView2, cardView3,cardView4,cardView5;
    ViewFlipper viewflip;
    JSONParser jParser = new JSONParser();
    ImageLoaderbest imageLoaderbest;
    /**
     * progressMain sits in the banner flipper and progressSecondary in the article flipper. Both
     * are hidden and then removed from their flipper, so the auto-flip never shows a spinner as a
     * page. The numbered bars belong to the five product rows and are only hidden.
     */
    ProgressBar progressMain,progressProducts2,progressProducts1,progressProducts3,progressSecondary,progressProducts4,progressProducts5;
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5, img2,img1,img3,img4,img5;
    String flavour_id,product_id,size_id,color_id;
    ImageLoader imgloader;
    ImageButton right2,left2,right1,left1;
    Button view_listarticles,b1;
    View view;
    private ViewFlipper viewFlipper;
    private ProgressDialog pDialog;
    /**
     * Display size in pixels, read once per onCreateView. width sets each card to width / 2 - 35
     * pixels, so 720 gives 325 per card, and it is also passed to the image loaders.
     */
    int height, width;
    Button all_brands;
    TextView textView;
    ImageButton brand1,brand2,brand3,brand4,brand5,brand6;
    TableLayout gothic;
    LinearLayout card1, card2, card3, card4, card5,card6;
    /**
     * Touch coordinates shared by the touch listeners of both flippers. x1 and x3 are the x
     * positions of the press and the release, and only they decide the direction; x2 and x4 hold
     * the y positions.
     */
    int x1, x2, x3, x4;
    /**
     * Comma-joined flavours, variation ids and stock flags of the product being parsed.
     * LoadCatalogue creates fresh buffers for each product with variations, so nothing carries
     * over from the previous product.
     */
    StringBuffer sb, variationssb,stock_sb;
    ImageButton imageButton, imageButton2;
    Button all1, all2, all3,all4;
    String text;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Left", "onCreate()");
        // Keeps this fragment instance, and so its instance fields, across configuration changes
        // that recreate the activity. The static lists survive in any case because they belong to
        // the class.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        viewFlipper = (ViewFlipper) view.findViewById(R.id.imageflipper);
        // Auto-flipping starts before any banner exists. Until LoadBanners or Loadall removes
        // progressMain, the flipper's pages are the children the layout gives it, and that spinner
        // is one of them.
        viewFlipper.startFlipping();
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
            brand1=(ImageButton)view.findViewById(R.id.brand1);
            brand2=(ImageButton)view.findViewById(R.id.brand2);
            brand3=(ImageButton)view.findViewById(R.id.brand3);
            brand4=(ImageButton)view.findViewById(R.id.brand4);
            brand5=(ImageButton)view.findViewById(R.id.brand5);
            brand6=(ImageButton)view.findViewById(R.id.brand6);


        // The five article image views: img1 to img5 show image_urls entries 0 to 4 and open the
        // article at the same index of productsList.
        img2 = (ImageView) view.findViewById(R.id.article2);
        img1 = (ImageView) view.findViewById(R.id.article1);
        img3 = (ImageView) view.findViewById(R.id.article3);
        img4 = (ImageView) view.findViewById(R.id.articles4);
        img5 = (ImageView) view.findViewById(R.id.artciles5);
        // imageLoaderbest loads the product-card images; imgloader, created further down, loads
        // the banner and article images.
        imageLoaderbest = new ImageLoaderbest(getActivity());
        all_brands=(Button)view.findViewById(R.id.all_brands);


        viewflip = (ViewFlipper) view.findViewById(R.id.artciles);
        viewflip.startFlipping();
        // Only the first visit replaces the static lists. Later views of this fragment keep them
        // so Loadall can redraw without a network call; replacing them on a later visit would
        // leave Loadall nothing to draw. bannerlength is zeroed together with banners because
        // LoadBanners raises it once per URL it appends, so the two agree only if they start
        // together.
        if(reload==0){
            productsList = new ArrayList<HashMap<String, String>>();
            productsList2 = new ArrayList<HashMap<String, String>>();
            productsList1 = new ArrayList<HashMap<String, String>>();
            productsList3 = new ArrayList<HashMap<String, String>>();
            productsList4 = new ArrayList<HashMap<String, String>>();
            banners = new ArrayList();
            productsList5 = new ArrayList<HashMap<String, String>>();
            productsList_all= new ArrayList<HashMap<String, String>>();
            bannerlength=0;
            image_urls=new ArrayList();

            }


        progressMain=(ProgressBar)view.findViewById(R.id.progress);
        ViewAll.reload2=0;
        progressProducts1=(ProgressBar)view.findViewById(R.id.products);
        progressProducts2=(ProgressBar)view.findViewById(R.id.products2);
        progressProducts3=(ProgressBar)view.findViewById(R.id.products3);
        progressProducts4=(ProgressBar)view.findViewById(R.id.products4);
        // The spinners of the first three rows are shown here. The spinners of rows four and five,
        // and progressSecondary, are shown after the listeners are set. Each spinner is hidden by
        // the step that draws its section.
        try{progressProducts1.setVisibility(View.VISIBLE);
        progressProducts2.setVisibility(View.VISIBLE);
        progressProducts3.setVisibility(View.VISIBLE);
        }catch(Exception e){}

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Pixel size of the whole default display, used for card widths and image sizing; a view
        // created after a rotation reads the new size.
        width = display.getWidth();
        height = display.getHeight();

        all1=(Button)view.findViewById(R.id.view_all_mass_gainers);
        all2=(Button)view.findViewById(R.id.view_all_fat_burners);
        all3=(Button)view.findViewById(R.id.view_all_gym_essentials);
        all4=(Button)view.findViewById(R.id.view_all_workout_essentials);
        // The view-all buttons start unclickable, and each is enabled by the step that draws its
        // row, so none opens a list before the download chain reaches it. Loadall enables them as
        // it redraws.
        all1.setClickable(false);
        all2.setClickable(false);
        all3.setClickable(false);
        all4.setClickable(false);

        // Each view-all and brand button opens ViewAll in container with fixed arguments, and
        // category values with spaces use %20, the URL-encoded space. The keyword entries pass
        // searchType "1" with a category and a keyword. The brand buttons below pass searchType
        // "2" with brand "yes" and no keyword.
        all4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","pre-workout");
                bundle.putString("searchType","1");
                bundle.putString("keyword","workout");
                viewall.setArguments(bundle);

                // replace with addToBackStack destroys this view but keeps the fragment, so Back
                // runs onCreateView again. reload is 1 by then, so the new view is filled by
                // Loadall from the static lists and nothing is downloaded.
                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });

        all2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","Fat%20burners");
                bundle.putString("keyword","fat");
                bundle.putString("searchType","1");

                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall").commit();
            }
        });

        all1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","mass%20gainers");
                bundle.putString("keyword","mass");
                bundle.putString("searchType","1");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });

        all3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","gym-gears");
                bundle.putString("keyword","gym");
                bundle.putString("searchType","1");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });
        // The six brand buttons differ only in the category string they send to ViewAll.
        brand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","ON");
                bundle.putString("brand","yes");
                bundle.putString("searchType","2");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });
        brand2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","Tara%20Nutricare");
                bundle.putString("brand","yes");
                bundle.putString("searchType","2");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });
        brand3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","Ultimate%20Nutrition");
                bundle.putString("brand","yes");
                bundle.putString("searchType","2");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall").commit();
            }
        });
        brand4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","MuscleTech");
                bundle.putString("brand","yes");
                bundle.putString("searchType","2");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });

        brand5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","Dymatize");
                bundle.putString("brand","yes");
                bundle.putString("searchType","2");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });

        brand6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","Tara%20Fitness%20Products");
                bundle.putString("brand","yes");
                bundle.putString("searchType","2");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall").commit();
            }
        });

        // These spinners are shown here, late in the method, and are still shown when the chain
        // first hides anything. Each onPostExecute runs only after this method has returned.
        progressProducts4.setVisibility(View.VISIBLE);
        progressProducts5=(ProgressBar)view.findViewById(R.id.products5);
        progressProducts5.setVisibility(View.VISIBLE);
                progressSecondary=(ProgressBar)view.findViewById(R.id.progress2);
        progressSecondary.setVisibility(View.VISIBLE);

            // InternetCheck is consulted once per view. Without a connection only a toast appears:
            // the spinners stay visible, the view-all buttons stay unclickable, and reload stays
            // 0, so the next view downloads again.
            try{
            InternetCheck MedInternetCheck=new InternetCheck(getActivity());

            if (!MedInternetCheck.isConnectingToInternet()) {
                Toast.makeText(getActivity(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
            } else {
                // first visit downloads everything, later visits rebuild the views from the cached lists
                if(reload==0) {
                    // LoadBanners starts a chain in which each task's onPostExecute starts
                    // the next. The order is: banners, then the whole catalogue with the featured
                    // proteins row, then the sorting step with the card_products2 row, then the
                    // card_products3, card_products4 and card_products5 rows, and last the
                    // articles. Each step starts only after the previous one has finished on the
                    // main thread, so later steps can read the lists the earlier ones filled.
                    new LoadBanners().execute();
                    // Raised as soon as the chain starts, not when it finishes, so every later
                    // onCreateView takes the Loadall path.
                    reload++;
                }
                else{
                    new Loadall().execute();
                }
            }

        }catch(Exception e){}catch(OutOfMemoryError r){
        }

        // Created after the tasks were started, yet still ready first. Every onPostExecute runs on
        // the main thread, which is busy with this method until it returns, and imgloader is used
        // only in onPostExecute.
        imgloader = new ImageLoader(getActivity());
        gothic=(TableLayout)view.findViewById(R.id.gothic);

        right1 = (ImageButton) view.findViewById(R.id.right1);
        right2 = (ImageButton) view.findViewById(R.id.right2);
        left1 = (ImageButton) view.findViewById(R.id.left1);
        left2 = (ImageButton) view.findViewById(R.id.left2);
        imageButton2 = (ImageButton) view.findViewById(R.id.personzone);


        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPersonalCoach mypersonalcoach = new MyPersonalCoach();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.container, mypersonalcoach).addToBackStack("mypersonal_coach").commit();

            }
        });

        viewflip.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
        FontHelper.applyFont(getActivity(), view.findViewById(R.id.home), "fonts/Calibri.ttf");
        viewflip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
        FontHelper.applyFont(getActivity(), view.findViewById(R.id.gothic),"fonts/clearly-gothic-heavy.ttf");

        b1=(Button)view.findViewById(R.id.viewall1);
        all_brands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopByBrands brands=new ShopByBrands();
                getFragmentManager().beginTransaction().replace(R.id.container, brands).addToBackStack("all_brands").commit();
            }
        });
        imageButton = (ImageButton) view.findViewById(R.id.bodyzone);


        try {
            progressMain.setVisibility(View.VISIBLE);
        } catch (Exception e){}

        view_listarticles = (Button) view.findViewById(R.id.view_listarticles);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBodyZone mybodyzone = new MyBodyZone();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.container, mybodyzone).addToBackStack("mybodyzone").commit();

            }
        });
        // Each arrow sets the animation pair before moving, and the flipper keeps that pair, so
        // later auto-flips reuse whichever pair was set last. The left arrow uses left_in/left_out
        // and goes back one page; the right arrow uses right_in/right_out and goes forward.
        left1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
                viewFlipper.showPrevious();
            }
        });
        right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_in));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_out));                viewFlipper.showNext();

            }
        });
        // Same arrow pattern for the article flipper.
        left2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewflip.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
                viewflip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
                viewflip.showPrevious();
            }
        });
        right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewflip.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_in));
                viewflip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_out));
                viewflip.showNext();
            }
        });

        view_listarticles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Articles articles=new Articles();
                getFragmentManager().beginTransaction().replace(R.id.container, articles)
                        .addToBackStack("view_allarticles").commit();
            }
        });

        cardView = new CardView[10];
        cardView2 = new CardView[10];
        cardView3 = new CardView[10];
        cardView4= new CardView[10];
        cardView5= new CardView[10];

        // Swipe handling for the banner flipper, using the raw press and release x positions with
        // no distance threshold. Example: a press at x = 500 and a release at x = 300 give x1 >
        // x3, so the next page is shown with left_in/left_out. Equal positions, as in a tap,
        // change nothing. Returning true marks every event as handled.
        viewFlipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = (int) event.getX();
                    x2 = (int) event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x3 = (int) event.getX();
                    x4 = (int) event.getY();
                    if (x1 > x3) {
                        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
                        viewFlipper.showNext();
                    }
                    if (x1 < x3) {
                        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_in));
                        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_out));
                        viewFlipper.showPrevious();
                    }
                }
                return true;
            }
        });
        // b1 opens the full featured-proteins list and is enabled once that row is drawn.
        b1.setClickable(false);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAll viewall=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category","whey%20protein");
                bundle.putString("keyword","protein");
                bundle.putString("searchType","1");
                viewall.setArguments(bundle);

                getFragmentManager().beginTransaction().replace(R.id.container, viewall).addToBackStack("Viewall")
                        .commit();
            }
        });
        // Same swipe rule for the article flipper. It uses the same coordinate fields as the
        // banner listener.
        viewflip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = (int) event.getX();
                    x2 = (int) event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x3 = (int) event.getX();
                    x4 = (int) event.getY();
                    if (x1 > x3) {
                        viewflip.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
                        viewflip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));
                        viewflip.showNext();
                    }
                    if (x1 < x3) {
                        viewflip.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_in));
                        viewflip.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_out));
                        viewflip.showPrevious();
                    }
                }
                return true;
            }
        });
        // Listener with empty callbacks that SwipeGestureDetector attaches to each in-animation it
        // loads.
        mAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        };
        return view;
    }
    /**
     * Fling handler for the banner flipper. A fling counts only if the horizontal travel exceeds
     * SWIPE_MIN_DISTANCE pixels and the horizontal speed exceeds SWIPE_THRESHOLD_VELOCITY pixels
     * per second. Example: a fling from x = 400 to x = 250 at -600 px/s travels 150 > 120 at a
     * speed of 600 > 200, so the next page is shown. true reports the fling as handled; false
     * means it was not.
     */
    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Swipe left (next)
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_in));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.left_out));

                    // The listener goes on the animation just loaded, because setInAnimation
                    // replaced the previous one.
                    viewFlipper.getInAnimation().setAnimationListener(mAnimationListener);

                    viewFlipper.showNext();
                    return true;
                }
                // Swipe right (previous)
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_in));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_out));

                    viewFlipper.getInAnimation().setAnimationListener(mAnimationListener);

                    viewFlipper.showPrevious();

                    return true;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return false;
        }
    }

    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());
    /**
     * Fling thresholds: a distance in pixels and a speed in pixels per second, both compared with
     * raw MotionEvent values and not scaled for screen density.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    int MIN_DISTANCE = 150;
    private Animation.AnimationListener mAnimationListener;

    /**
     * Last step of the first-visit chain, started by ShowGymEssentials. doInBackground posts to
     * the article endpoint. When status is "ok", it adds each post's id and url to productsList
     * and the medium image URL of the post's first attachment to image_urls. onPostExecute shows
     * the first five images and makes each one open its article.
     */
    class LoadArticles extends AsyncTask<String, String, String> {
        JSONObject json;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            try {
                // json is a field so that onPostExecute can check whether the request returned
                // anything. AsyncTask makes values written in doInBackground visible to
                // onPostExecute.
                json = jParser.makeHttpRequest(url_all_products, "POST", params);
                if (json != null) {
                    String success = json.getString(TAG_SUCCESS);

                    if (success.equals("ok")) {

                        products = json.getJSONArray(TAG_PRODUCTS);

                        // A JSONException on any post ends the loop, because the catch is outside
                        // it. Posts parsed before it stay in both lists, and later posts are
                        // skipped.
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject c = products.getJSONObject(i);
                            String id = c.getString(TAG_PID);
                            String name1 = c.getString(TAG_NAME);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put(TAG_PID, id);
                            map.put(TAG_NAME, name1);
                            // A post without attachments, or whose first attachment has no medium
                            // image, throws here and so ends parsing as described above.
                            get_all = products.getJSONObject(i).getJSONArray("attachments");
                            JSONObject medium=get_all.getJSONObject(0).getJSONObject("images").getJSONObject("medium");
                            text=text+medium.getString("url");
                            // Both appends happen after every field of the post has been read, so
                            // a post lands either in both lists or in neither, which keeps their
                            // indexes aligned.
                            image_urls.add(medium.getString("url"));
                            productsList.add(map);


                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.print(e.toString());
            }catch(OutOfMemoryError q){}
            return null;
        }



        protected void onPostExecute(String file_url) {

            // In practice this tests whether the request returned JSON. With fewer than five
            // articles, one of the get calls throws before any listener is set and the catch
            // absorbs it. No article image then opens anything, though the images already
            // requested still show.
            if(json!=null&&image_urls!=null) {
                try{
                image=1;
                imgloader.DisplayImage(image_urls.get(0).toString(), img1,width);
                imgloader.DisplayImage(image_urls.get(1).toString(), img2,width);
                imgloader.DisplayImage(image_urls.get(2).toString(), img3,width);
                imgloader.DisplayImage(image_urls.get(3).toString(), img4,width);
                imgloader.DisplayImage(image_urls.get(4).toString(), img5,width);

                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler reads productsList at click time, so it sees the list as it
                        // is at the click, not as it was when the listener was set.
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        // The article's url is passed under the key "category", and it is the only
                        // argument ArticlesView receives.
                        bu.putString("category", productsList.get(0).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });



                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(1).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(2).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

                img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(3).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

                img5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(4).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

            }catch(Exception e){}catch(OutOfMemoryError r){}}
            // Runs whether or not the articles loaded, so the article flipper's spinner is removed
            // even when the request failed.
            progressSecondary.setVisibility(View.GONE);
            viewflip.removeView(progressSecondary);
        }
    }

    /**
     * First step of the download chain. doInBackground accepts the slider response only when its
     * integer success is 1, and it appends each item's image URL to banners while raising
     * bannerlength. onPostExecute adds one full-size ImageView per banner to the banner flipper
     * and then starts LoadCatalogue.
     */
    class LoadBanners extends AsyncTask<String, String, String> {
        JSONObject json;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            try {
                json = jParser.makeHttpRequest(url_all_products3, "POST", params);
                if (json != null && json.getInt("success") == 1) {
                    // products is the static array that LoadArticles and LoadCatalogue also
                    // overwrite; here it holds the slider items. A JSONException partway through
                    // keeps the banners appended so far, and bannerlength still matches them
                    // because both change in the same iteration.
                    products = json.getJSONArray("slider");
                    for (int i = 0; i < products.length(); i++) {
                        String url1 = products.getJSONObject(i).getString("image");
                        Log.d("images"+i, "" +url1);
                        bannerlength++;
                        banners.add(url1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch(Exception e) {}catch(OutOfMemoryError r){}
            return null;
        }
        protected void onPostExecute(String file_url) {
            if(json!=null&&banners!=null) {
                try {

                    image=1;
                    // bannerlength views are created and appended after the flipper's existing
                    // children, so 3 banners give the flipper three more pages. A failure on one
                    // banner ends the loop through the catch and leaves the earlier pages in
                    // place.
                    ImageView[] imageView = new ImageView[bannerlength];

                        for (int i = 0; i < bannerlength; i++) {
                            imageView[i] = new ImageView(getActivity());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                            viewFlipper.addView(imageView[i], layoutParams);
                            imgloader.DisplayImage(banners.get(i).toString(), imageView[i], width);
                        }
                } catch (Exception e) {
                }catch(OutOfMemoryError r){}
            }
            // These lines run even when the banner request failed, so the spinner always leaves
            // the flipper and a banner failure never stops the rest of the chain.
            progressMain.setVisibility(View.GONE);
            viewFlipper.removeView(progressMain);
            new LoadCatalogue().execute();
        }
    }

        /**
         * Second step. doInBackground turns every catalogue product into a map in productsList_all
         * and folds its variations into comma-joined strings. onPostExecute picks the featured
         * proteins, draws up to six of them in card_products, enables b1 and starts SortCatalogue.
         */
        class LoadCatalogue extends AsyncTask<String, String, String> {
        JSONObject json2;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            try {
                json2 = jParser.makeHttpRequest(url_all_products1, "POST", params);
                if(json2!=null) {
                    // getInt throws if success is absent; the outer catch absorbs the exception
                    // and productsList_all stays empty.
                    int success = json2.getInt("success");
                    if (success == 1) {
                        products = json2.getJSONArray("products");
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject c = products.getJSONObject(i);
                            // Storing each json item in variable
                            String name = c.getString("name");
                            // name, price, image, Id, categories, stock_status and description are
                            // all required. A product lacking one throws a JSONException that ends
                            // the whole loop, so that product and every later one are dropped
                            // while earlier ones are kept.
                            String price = c.getString("price");
                            String image = c.getString("image");
                            String p_id=c.getString("Id");
                            // The categories string is stored under "brand", and its
                            // comma-separated names decide which rows the product appears in.
                            String brand = c.getString("categories");

                            String stock_status = c.getString("stock_status");
                            String description=c.getString("description");


                            // Defaults for a product without variations: empty id, flavour and
                            // stock, with price1 taken from the product's own price.
                            String price1 = "";
                            String id = "";
                            String flavour_s = "";
                            String stock="";
                            try {
                                // A product with no variations key ends up in the catch below,
                                // which uses the product price; an empty array takes the else
                                // branch with the same result.
                                JSONArray variations = c.getJSONArray("variations");
                                if (variations.length() > 0) {
                                    int varia;
                                    // Three parallel buffers get one comma-terminated entry per
                                    // variation: the flavour option, the variation id, and an
                                    // in_stock flag spelled "true" or "false".
                                    sb = new StringBuffer();
                                     variationssb = new StringBuffer();
                                    stock_sb = new StringBuffer();
                                    for (varia = 0; varia < variations.length(); varia++) {
                                        JSONObject customOptions = variations.getJSONObject(varia);

                                        try {
                                            // id and in_stock are read in their own try and are
                                            // appended only after both reads succeed, so the id
                                            // and stock lists always stay aligned with each other.
                                            // A variation missing either field is only logged here
                                            // and still adds its flavour below.
                                            String vid = customOptions.getString("id");
                                            String in_stock_value="";
                                            if(customOptions.getBoolean("in_stock")==true){
                                                in_stock_value="true";
                                            }
                                            else{
                                                in_stock_value="false";
                                            }
                                            variationssb.append(vid);
                                            variationssb.append(",");
                                            stock_sb.append(in_stock_value);
                                            stock_sb.append(",");
                                        } catch (Exception e) {
                                            Log.e("Exception", "var" + e.toString());
                                        }

                                        // Only the first attribute's option is taken as the
                                        // flavour. A variation with no attributes throws out of
                                        // the loop into the catch further down, which resets
                                        // price1 to the product price. Flavour, id and stock then
                                        // stay empty, because they are assigned only after the
                                        // loop.
                                        JSONArray attributes = customOptions.getJSONArray("attributes");
                                        JSONObject attJsonObject = attributes.getJSONObject(0);

                                        String flavour = attJsonObject.getString("option");

                                        try {
                                            sb.append(flavour);
                                            sb.append(",");
                                        } catch (Exception e) {
                                            Log.e("Exception", "var" + e.toString());
                                        }
                                        // Each variation overwrites price1, so the last
                                        // variation's regular price wins. Example: regular prices
                                        // "1999.00" then "2499.00" leave "2499.00". A regular
                                        // price of "0.00" is replaced by the product's price.
                                        price1 = customOptions.getString("regular_price");
                                        if (price1.equals("0.00")) {
                                            price1 = c.getString("price");
                                            Log.e("variations", "IFCONDITION" + price1);
                                        }
                                    }
                                    try {
                                        // Drops the trailing comma, so "Vanilla,Chocolate,"
                                        // becomes "Vanilla,Chocolate". An empty buffer makes the
                                        // index -1; the resulting exception falls to the catch,
                                        // which leaves the flavour empty.
                                        sb.deleteCharAt(sb.length() - 1);

                                        flavour_s=sb.toString();


                                    } catch (Exception e) {
                                        Log.e("variationssbID", "" + e.toString());
                                        flavour_s="";

                                    }
                                    try {
                                        // Same trimming for the ids and flags: "101,102," and
                                        // "true,false," become "101,102" and "true,false". If no
                                        // variation had both fields, the id buffer is empty, the
                                        // first deleteCharAt throws, and both id and stock are
                                        // left empty.
                                        variationssb.deleteCharAt(variationssb.length() - 1);
                                        id = variationssb.toString();
                                        stock_sb.deleteCharAt(stock_sb.length() - 1);
                                        stock=stock_sb.toString();
                                        Log.e("stock",stock.toString());
                                    } catch (Exception e) {
                                        Log.e("variationssbID", "" + e.toString());
                                        id = "";
                                        stock="";
                                    }

                                } else {
                                    price1 = c.getString("price");

                                }

                            } catch (Exception e) {
                                price1 = c.getString("price");
                            Log.e("variations", "Exception" + price1);
                            }
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("name", name);
                            // The map's "price" holds the variation-derived price1, and its
                            // "price1" holds the product's own price. Cards show the first in the
                            // backline-styled text and the second beside it, and SingleProduct
                            // receives them as "price" and "special_price".
                            map.put("price", price1);
                            map.put("image", image);
                            map.put("brand", brand);
                            map.put("id", id);
                            map.put("product_id", p_id);
                            map.put("flavour",flavour_s);
                            // size is always empty, so every product screen opened from home
                            // receives an empty size.
                            map.put("size","");
                            map.put("price1", price);
                            map.put("desc", description);
                            map.put("stock_status", stock_status);
                            map.put("in_stock", stock);

                                productsList_all.add(map);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch(Exception e) {}catch(OutOfMemoryError r){}

            return null;

        }



        /**
         * Runs on the main thread. Each product's categories string is split on commas, and each
         * piece is compared exactly, with no trimming, against the featured proteins name. For
         * "Whey,X" the pieces are "Whey" and "X"; a piece with a leading space would not match.
         */
        protected void onPostExecute(String file_url) {
            String categoryid="";
            int k=0;
            for(int i=0;i<productsList_all.size();i++) {
                categoryid="BBI Featured Proteins";
              // k is reset for each product, so a match never carries over to the next one; a
              // product is added once however many of its pieces match.
              k = 0;
                String brand = productsList_all.get(i).get("brand");
                String[] a = brand.split(",");
                for(String c:a){
                    if(c.equals(categoryid))
                        k =1;
                }
                if(k ==1){
                    productsList2.add(productsList_all.get(i));

                    }
                }

             // The row shows at most six cards even if more products qualify.
             int length=productsList2.size();
             if(length>6)
            length = 6;

            // If the catalogue request failed, json2 is null and the row is not drawn; the spinner
            // is still hidden and b1 enabled below.
            if(json2!=null&&productsList2!=null) {
                try {
                    // This local shadows the width field here; both come from the same display.
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    int width = display.getWidth();


                    image = 0;
                    LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products);
                    for (int i = 0; i < length; i++) {

                        // Each card is half the screen width less 35 pixels, with a 4-pixel right
                        // margin; on a 1080-pixel screen that is 505 pixels.
                        final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                        lay.setMargins(0, 0, 4, 0);
                        card1 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                        ImageView imageView = (ImageView) card1.findViewById(R.id.image_view);
                        TextView textView = (TextView) card1.findViewById(R.id.textView);
                        TextView textView1 = (TextView) card1.findViewById(R.id.textView2);
                        TextView textView2=(TextView)card1.findViewById(R.id.textVie);
                        textView.setText(productsList2.get(i).get("name"));
                        textView.setGravity(4);
                        // The price is cut at its first dot to drop the decimals, so "1999.00"
                        // shows as "Rs. 1999" and a price with no dot shows whole. price goes to
                        // textView2 and price1 to textVie, both trimmed this way.
                        String[] price= productsList2.get(i).get("price").toString().split("\\.");
                        textView1.setText("Rs. "+price[0]);
                        String[] price2= productsList2.get(i).get("price1").toString().split("\\.");
                        textView2.setText("Rs." +price2[0]);
                        textView1.setBackgroundResource(R.drawable.backline);
                        textView1.setTextSize(12);
                        textView1.setHeight(13);

                       imageLoaderbest.DisplayImage("" + productsList2.get(i).get("image").toString(), imageView, width);

                        // Each inflated card is wrapped in a new CardView and stored so that the
                        // listener loop below can reach it.
                        cardView[i] = new CardView(getActivity());
                        cardView[i].addView(card1);
                        if (i < length) {
                            cardsAdd.addView(cardView[i], lay);
                        } else {
                            cardsAdd.addView(cardView[i]);
                        }
                    }
                    // Listeners are added in a second pass. w is a fresh local in each iteration,
                    // so each listener captures its own index and not the loop counter.
                    for (int j = 0; j < length; j++) {
                        int w = j;
                        cardView[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Fragment next_fragment = new SingleProduct();

                                Bundle bu = new Bundle();
                                bu.putString("name", productsList2.get(w).get("name"));
                                // TAG_PID is "id", so this passes the comma-joined variation ids.
                                // The product's own id goes under "product_id", and the product's
                                // own price under "special_price".
                                bu.putString("id", productsList2.get(w).get(TAG_PID));
                                bu.putString("image", productsList2.get(w).get("image"));
                                bu.putString("desc", productsList2.get(w).get("desc"));
                                bu.putString("price", productsList2.get(w).get("price"));
                                bu.putString("product_id", productsList2.get(w).get("product_id"));
                                bu.putString("special_price", productsList2.get(w).get("price1"));
                                bu.putString("flavour", productsList2.get(w).get("flavour"));
                                bu.putString("size",""+productsList2.get(w).get("size"));
                                bu.putString("stock_status",""+productsList2.get(w).get("stock_status"));
                                bu.putString("in_stock",""+productsList2.get(w).get("in_stock"));
                                next_fragment.setArguments(bu);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.container, next_fragment)
                                        .addToBackStack("single_products1")
                                        .commit();

                            }
                        });

                    }
                } catch (Exception e) {

                }catch(OutOfMemoryError r){}
            }
            // These lines run whatever happened above, so the chain continues to SortCatalogue
            // even when no catalogue was loaded.
            progressProducts1.setVisibility(View.GONE);
            b1.setClickable(true);
            new SortCatalogue().execute();
        }
    }

          /**
           * Third step. doInBackground files each product of productsList_all into the mass
           * gainers, fat burners, workout essentials and gym essentials lists by exact match of
           * its comma-separated category names, off the main thread. onPostExecute then draws the
           * mass gainers row.
           */
          class SortCatalogue extends AsyncTask<String, String, String> {

              @Override
              protected void onPreExecute() {
                  super.onPreExecute();

              }

              protected String doInBackground(String... args) {

                  // sort every product into the featured sections named in its categories
                  for(int i=0;i<productsList_all.size();i++) {
                      // LoadCatalogue has finished by the time this runs, so productsList_all
                      // is complete here.
                      String brand = productsList_all.get(i).get("brand");

                      String[] a = brand.split(",");
                      for (String c : a) {
                          // A product whose categories name several rows goes into each of those
                          // lists, and a name repeated in its categories adds it twice to that
                          // row. Names that match no case are ignored.
                          switch (c) {
                              case "BBI Featured Mass Gainers":
                                  productsList1.add(productsList_all.get(i));
                                  break;
                              case "BBI Workout Essentials":
                                  productsList4.add(productsList_all.get(i));
                                  break;
                              case "BBI Featured Fat Burners":
                                  productsList3.add(productsList_all.get(i));
                                  break;
                              case "BBI Gym Essentials":
                                  productsList5.add(productsList_all.get(i));
                                  break;
                              default:
                                  break;
                          }
                      }
                  }

                  return null;



              }

              /**
               * Draws up to six mass gainers into card_products2 the same way LoadCatalogue drew
               * its row. Any exception skips the rest of the row, and the spinner, all1 and the
               * next step still follow.
               */
              protected void onPostExecute(String file_url) {

                if (productsList1 != null) {
                    try{
                        int length = productsList1.size();
                        if(length>6)
                            length=6;

                        image = 0;
                        LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products2);
                        for (int i = 0; i < length; i++) {
                            // Uses the width field read in onCreateView; LoadCatalogue's local
                            // width comes from the same display, so cards in all rows have the
                            // same width.
                            final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                            lay.setMargins(0, 0, 4, 0);
                            card2 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);


                            ImageView imageView = (ImageView) card2.findViewById(R.id.image_view);
                            TextView textView = (TextView) card2.findViewById(R.id.textView);
                            TextView textView1 = (TextView) card2.findViewById(R.id.textView2);
                            TextView textView2=(TextView)card2.findViewById(R.id.textVie);
                            textView.setText(productsList1.get(i).get("name"));
                            textView.setGravity(4);
                            String[] price= productsList1.get(i).get("price").toString().split("\\.");
                            textView1.setText("Rs. "+price[0]);
                            String[] price2= productsList1.get(i).get("price1").toString().split("\\.");
                            textView2.setText("Rs." +price2[0]);
                            textView1.setBackgroundResource(R.drawable.backline);
                            textView1.setTextSize(12);
                            textView1.setHeight(13);


                             imageLoaderbest.DisplayImage("" + productsList1.get(i).get("image").toString(), imageView,width);

                            cardView2[i] = new CardView(getActivity());
                            cardView2[i].addView(card2);
                            if (i < length) {
                                cardsAdd.addView(cardView2[i], lay);
                            } else {
                                cardsAdd.addView(cardView2[i]);
                            }
                        }
                        for (int j = 0; j < length; j++) {
                            int w = j;
                            cardView2[j].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Fragment next_fragment = new SingleProduct();

                                    Bundle bu = new Bundle();
                                    bu.putString("name", productsList1.get(w).get("name"));
                                    bu.putString("id", productsList1.get(w).get(TAG_PID));
                                    bu.putString("image", productsList1.get(w).get("image"));
                                    bu.putString("desc", productsList1.get(w).get("desc"));
                                    bu.putString("price", productsList1.get(w).get("price"));
                                    bu.putString("product_id", productsList1.get(w).get("product_id"));
                                    bu.putString("special_price", productsList1.get(w).get("price1"));
                                    bu.putString("flavour", productsList1.get(w).get("flavour"));
                                    bu.putString("size",""+productsList1.get(w).get("size"));
                                    bu.putString("stock_status",""+productsList1.get(w).get("stock_status"));
                                    bu.putString("in_stock",""+productsList1.get(w).get("in_stock"));
                                    next_fragment.setArguments(bu);
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.container, next_fragment)
                                            .addToBackStack("single_products1")
                                            .commit();
                                }
                            });
                        }



                    }catch(Exception e){}catch(OutOfMemoryError r){}}
                progressProducts2.setVisibility(View.GONE);
                all1.setClickable(true);

                new ShowFatBurners().execute();

              }

          }

        /**
         * Fourth step. doInBackground does no work; the task only moves the drawing of the fat
         * burners row into a later main-thread turn, after SortCatalogue has finished, and then
         * starts ShowWorkoutEssentials.
         */
        class ShowFatBurners extends AsyncTask<String, String, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected String doInBackground(String... args) {
                return null;
            }

            /**
             * productsList3 was filled by SortCatalogue, and up to six of its cards go into
             * card_products3.
             */
            protected void onPostExecute(String file_url) {
                if (productsList3 != null) {
                    try{
                        int length = productsList3.size();
                        if(length>6)
                            length=6;

                        image = 0;
                        LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products3);
                        for (int i = 0; i < length; i++) {
                            final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                            lay.setMargins(0, 0, 4, 0);
                            card3 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                            ImageView imageView = (ImageView) card3.findViewById(R.id.image_view);
                            TextView textView = (TextView) card3.findViewById(R.id.textView);
                            TextView textView1 = (TextView) card3.findViewById(R.id.textView2);
                            TextView textView2=(TextView)card3.findViewById(R.id.textVie);
                            textView.setText(productsList3.get(i).get("name"));
                            textView.setGravity(4);

                            String[] price= productsList3.get(i).get("price").toString().split("\\.");
                            textView1.setText("Rs. "+price[0]);
                            String[] price2= productsList3.get(i).get("price1").toString().split("\\.");
                            textView2.setText("Rs." +price2[0]);
                            textView1.setBackgroundResource(R.drawable.backline);
                            textView1.setTextSize(12);
                            textView1.setHeight(13);

                            imageLoaderbest.DisplayImage("" + productsList3.get(i).get("image").toString(), imageView,width);

                            cardView3[i] = new CardView(getActivity());
                            cardView3[i].addView(card3);
                            if (i < length) {
                                cardsAdd.addView(cardView3[i], lay);
                            } else {
                                cardsAdd.addView(cardView3[i]);
                            }
                        }
                        for (int j = 0; j < length; j++) {
                            int w = j;
                            cardView3[j].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Fragment next_fragment = new SingleProduct();

                                    Bundle bu = new Bundle();
                                    bu.putString("name", productsList3.get(w).get("name"));
                                    bu.putString("id", productsList3.get(w).get(TAG_PID));
                                    bu.putString("image", productsList3.get(w).get("image"));
                                    bu.putString("desc", productsList3.get(w).get("desc"));
                                    bu.putString("price", productsList3.get(w).get("price"));
                                    bu.putString("special_price",productsList3.get(w).get("price1"));
                                    bu.putString("flavour", productsList3.get(w).get("flavour"));
                                    bu.putString("product_id", productsList3.get(w).get("product_id"));
                                    bu.putString("size",""+productsList3.get(w).get("size"));
                                    bu.putString("stock_status",""+productsList3.get(w).get("stock_status"));
                                    bu.putString("in_stock",""+productsList3.get(w).get("in_stock"));
                                    Toast.makeText(getActivity(),"size "+productsList3.get(w).get("size"),Toast.LENGTH_LONG).show();
                                    next_fragment.setArguments(bu);
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.container, next_fragment)
                                            .addToBackStack("single_products1")
                                            .commit();
                                }
                            });
                        }



                    }catch(Exception e){}catch(OutOfMemoryError r){}}
                progressProducts3.setVisibility(View.GONE);
                all2.setClickable(true);
                new ShowWorkoutEssentials().execute();
            }
        }
    /**
     * Fifth step, with the same pattern: it draws workout essentials from productsList4 into
     * card_products4, up to ten cards, which fits cardView4's size of 10.
     */
    class ShowWorkoutEssentials extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        protected String doInBackground(String... args) {
            return null;
        }

        protected void onPostExecute(String file_url) {
            if (productsList4 != null) {
                try{
                    int length = productsList4.size();
                    if(length>10)
                        length=10;

                    image = 0;
                    LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products4);
                    for (int i = 0; i < length; i++) {
                        final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                        lay.setMargins(0, 0, 4, 0);
                        card4 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                        ImageView imageView = (ImageView) card4.findViewById(R.id.image_view);
                        TextView textView = (TextView) card4.findViewById(R.id.textView);
                        textView.setGravity(4);
                        TextView textView1 = (TextView) card4.findViewById(R.id.textView2);
                        TextView textView2=(TextView)card4.findViewById(R.id.textVie);
                        textView.setText(" "+productsList4.get(i).get("name"));
                        String[] price= productsList4.get(i).get("price").toString().split("\\.");
                        textView1.setText("Rs. "+price[0]);
                        String[] price2= productsList4.get(i).get("price1").toString().split("\\.");
                        textView2.setText("Rs." +price2[0]);
                        textView1.setBackgroundResource(R.drawable.backline);
                        textView1.setTextSize(12);
                        textView1.setHeight(13);
                        imageLoaderbest.DisplayImage("" + productsList4.get(i).get("image").toString(), imageView,width);

                        cardView4[i] = new CardView(getActivity());
                        cardView4[i].addView(card4);
                        if (i < length) {
                            cardsAdd.addView(cardView4[i], lay);
                        } else {
                            cardsAdd.addView(cardView4[i]);
                        }
                    }
                    for (int j = 0; j < length; j++) {
                        int w = j;
                        cardView4[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Fragment next_fragment = new SingleProduct();

                                Bundle bu = new Bundle();
                                bu.putString("name", productsList4.get(w).get("name"));
                                bu.putString("id", productsList4.get(w).get(TAG_PID));
                                bu.putString("image", productsList4.get(w).get("image"));
                                bu.putString("desc", productsList4.get(w).get("desc"));
                                bu.putString("price", productsList4.get(w).get("price"));
                                bu.putString("special_price",productsList4.get(w).get("price1"));
                                bu.putString("flavour", productsList4.get(w).get("flavour"));
                                bu.putString("product_id", productsList4.get(w).get("product_id"));
                                bu.putString("size",""+productsList4.get(w).get("size"));
                                bu.putString("stock_status",""+productsList4.get(w).get("stock_status"));
                                bu.putString("in_stock",""+productsList4.get(w).get("in_stock"));
                                next_fragment.setArguments(bu);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.container, next_fragment)
                                        .addToBackStack("single_products1")
                                        .commit();

                            }
                        });
                    }



                }catch(Exception e){}catch(OutOfMemoryError r){}}
            progressProducts4.setVisibility(View.GONE);
            // all3 becomes clickable once this row is done, and the chain moves on to
            // ShowGymEssentials.
            all3.setClickable(true);
            new ShowGymEssentials().execute();
        }
    }
    /**
     * Sixth step: it draws up to six gym essentials from productsList5 into card_products5,
     * enables all4 and then starts LoadArticles.
     */
    class ShowGymEssentials extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... args) {
            return null;
        }

        protected void onPostExecute(String file_url) {

            if (productsList5 != null) {
                try{
                    int length = productsList5.size();
                    if(length>6)
                        length=6;

                    image = 0;
                    LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products5);
                    for (int i = 0; i < length; i++) {
                        final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                        lay.setMargins(0, 0, 4, 0);
                        card5 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);


                        ImageView imageView = (ImageView) card5.findViewById(R.id.image_view);
                        TextView textView = (TextView) card5.findViewById(R.id.textView);
                        TextView textView1 = (TextView) card5.findViewById(R.id.textView2);
                        TextView textView2=(TextView)card5.findViewById(R.id.textVie);
                        textView.setText(productsList5.get(i).get("name"));
                        textView.setGravity(4);
                        String[] price= productsList5.get(i).get("price").toString().split("\\.");
                        textView1.setText("Rs. "+price[0]);
                        String[] price2= productsList5.get(i).get("price1").toString().split("\\.");
                        textView2.setText("Rs." +price2[0]);
                        textView1.setBackgroundResource(R.drawable.backline);
                        textView1.setTextSize(12);
                        textView1.setHeight(13);
                        imageLoaderbest.DisplayImage("" + productsList5.get(i).get("image").toString(), imageView,width);

                        cardView5[i] = new CardView(getActivity());
                        cardView5[i].addView(card5);
                        if (i < length) {
                            cardsAdd.addView(cardView5[i], lay);
                        } else {
                            cardsAdd.addView(cardView5[i]);
                        }
                    }
                    for (int j = 0; j < length; j++) {
                        int w = j;
                        cardView5[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Fragment next_fragment = new SingleProduct();

                                Bundle bu = new Bundle();
                                bu.putString("name", productsList5.get(w).get("name"));
                                bu.putString("id", productsList5.get(w).get(TAG_PID));
                                bu.putString("image", productsList5.get(w).get("image"));
                                bu.putString("desc", productsList5.get(w).get("desc"));
                                bu.putString("price", productsList5.get(w).get("price"));
                                bu.putString("flavour", productsList5.get(w).get("flavour"));
                                bu.putString("product_id", productsList5.get(w).get("product_id"));
                                bu.putString("special_price",productsList5.get(w).get("price1"));
                                bu.putString("size",""+productsList5.get(w).get("size"));
                                bu.putString("stock_status",""+productsList5.get(w).get("stock_status"));
                                bu.putString("in_stock",""+productsList5.get(w).get("in_stock"));
                                next_fragment.setArguments(bu);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.container, next_fragment)
                                        .addToBackStack("single_products1")
                                        .commit();

                            }
                        });
                    }



                }catch(Exception e){}catch(OutOfMemoryError r){}}
            progressProducts5.setVisibility(View.GONE);
            all4.setClickable(true);

            // Articles are fetched last, after every product row has been drawn from the
            // catalogue.
            new LoadArticles().execute();
            load_again=1;

        }
    }
    /**
     * Redraw path for views created after the first download. doInBackground does nothing, and
     * onPostExecute rebuilds the articles, banners and all five product rows on the main thread
     * from the static lists, so no request is made. Each section has its own try, so a failure in
     * one leaves the others drawn.
     */
    class Loadall extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... args) {



            return null;
        }
        protected void onPostExecute(String file_url) {


                try{
                    image=1;
                    // If the articles were never downloaded, image_urls has fewer than five
                    // entries, one of these calls throws, and the catch skips all the article
                    // listeners.
                    imgloader.DisplayImage(image_urls.get(0).toString(), img1,width);
                    imgloader.DisplayImage(image_urls.get(1).toString(), img2,width);
                    imgloader.DisplayImage(image_urls.get(2).toString(), img3,width);
                    imgloader.DisplayImage(image_urls.get(3).toString(), img4,width);
                    imgloader.DisplayImage(image_urls.get(4).toString(), img5,width);

                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(0).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });



                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(1).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(2).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

                img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(3).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

                img5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment next_fragment = new ArticlesView();

                        Bundle bu = new Bundle();
                        bu.putString("category", productsList.get(4).get(TAG_NAME).toString());
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("home_articles")
                                .commit();

                    }
                });

            }catch(Exception e){}catch(OutOfMemoryError r){}
            // The article spinner leaves its flipper whether or not any article image was shown.
            progressSecondary.setVisibility(View.GONE);
            viewflip.removeView(progressSecondary);

            try {

                image=1;
                // The view is freshly inflated, so these ImageViews become the new flipper's
                // banner pages; banners and bannerlength still hold what LoadBanners fetched.
                ImageView[] imageView = new ImageView[bannerlength];

                for (int i = 0; i < bannerlength; i++) {
                    imageView[i] = new ImageView(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                    viewFlipper.addView(imageView[i], layoutParams);
                    imgloader.DisplayImage(banners.get(i).toString(), imageView[i], width);
                }
            } catch (OutOfMemoryError | Exception q) {
            }
            progressMain.setVisibility(View.GONE);
            viewFlipper.removeView(progressMain);
            int length;
            try {
            // Reuses productsList2 as LoadCatalogue filtered it; nothing is filtered again here.
            length = productsList2.size();
            if(length>6)
                length=6;

            image = 0;
            LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products);
            for (int i = 0; i < length; i++) {
                final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                lay.setMargins(0, 0, 4, 0);
                card1 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                ImageView imageView = (ImageView) card1.findViewById(R.id.image_view);
                TextView textView = (TextView) card1.findViewById(R.id.textView);
                TextView textView1 = (TextView) card1.findViewById(R.id.textView2);
                TextView textView2=(TextView)card1.findViewById(R.id.textVie);
                textView.setText(productsList2.get(i).get("name"));
                textView.setGravity(4);
                String[] price= productsList2.get(i).get("price").toString().split("\\.");
                textView1.setText("Rs. "+price[0]);
                String[] price2= productsList2.get(i).get("price1").toString().split("\\.");
                textView2.setText("Rs." +price2[0]);
                textView1.setBackgroundResource(R.drawable.backline);
                textView1.setTextSize(12);
                textView1.setHeight(13);
                imageLoaderbest.DisplayImage("" + productsList2.get(i).get("image").toString(), imageView,width);

                cardView[i] = new CardView(getActivity());
                cardView[i].addView(card1);
                if (i < length) {
                    cardsAdd.addView(cardView[i], lay);
                } else {
                    cardsAdd.addView(cardView[i]);
                }
            }
            for (int j = 0; j < length; j++) {
                int w = j;
                cardView[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SingleProduct next_fragment = new SingleProduct();

                        Bundle bu = new Bundle();
                        bu.putString("id", productsList2.get(w).get(TAG_PID));
                        bu.putString("name", productsList2.get(w).get("name"));
                        bu.putString("image", productsList2.get(w).get("image"));
                        bu.putString("desc", productsList2.get(w).get("desc"));
                        bu.putString("price", productsList2.get(w).get("price"));
                        bu.putString("special_price",productsList2.get(w).get("price1"));
                        bu.putString("flavour", productsList2.get(w).get("flavour"));
                        bu.putString("product_id", productsList2.get(w).get("product_id"));
                        bu.putString("size",""+productsList2.get(w).get("size"));
                        bu.putString("stock_status",""+productsList2.get(w).get("stock_status"));
                        bu.putString("in_stock",""+productsList2.get(w).get("in_stock"));
                        next_fragment.setArguments(bu);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, next_fragment)
                                .addToBackStack("single_products1")
                                .commit();
                    }
                });
            }


            // These two lines sit inside the try. If drawing this row throws, the spinner stays
            // visible and b1 stays unclickable for this view.
            progressProducts1.setVisibility(View.GONE);
            b1.setClickable(true);

        } catch (Exception e) {

        }catch(OutOfMemoryError q){}try {

                // This local shadows the width field for this section only; the same display
                // gives the same value.
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int width = display.getWidth();
                image = 0;


                // Mass gainers row from productsList1, drawn the way SortCatalogue drew it.
                length = productsList1.size();
                if (length > 6)
                    length = 6;

                LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products2);
                for (int i = 0; i < length; i++) {
                    final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                    lay.setMargins(0, 0, 4, 0);

                    card2 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                    ImageView imageView = (ImageView) card2.findViewById(R.id.image_view);
                    TextView textView = (TextView) card2.findViewById(R.id.textView);
                    TextView textView1 = (TextView) card2.findViewById(R.id.textView2);
                    TextView textView2=(TextView)card2.findViewById(R.id.textVie);
                    textView.setText(productsList1.get(i).get("name"));
                    textView.setGravity(4);
                    String[] price= productsList1.get(i).get("price").toString().split("\\.");
                    textView1.setText("Rs. "+price[0]);
                    String[] price2= productsList1.get(i).get("price1").toString().split("\\.");
                    textView2.setText("Rs." +price2[0]);
                    textView1.setBackgroundResource(R.drawable.backline);
                    textView1.setTextSize(12);
                    textView1.setHeight(13);
                    imageLoaderbest.DisplayImage("" + productsList1.get(i).get("image").toString(), imageView,width);

                    cardView2[i] = new CardView(getActivity());
                    cardView2[i].addView(card2);
                    if (i < length) {
                        cardsAdd.addView(cardView2[i], lay);
                    } else {
                        cardsAdd.addView(cardView2[i]);
                    }
                }

                for (int j = 0; j < length; j++) {
                    int w = j;
                    cardView2[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SingleProduct next_fragment = new SingleProduct();

                            Bundle bu = new Bundle();
                            bu.putString("id", productsList1.get(w).get(TAG_PID));
                            bu.putString("name", productsList1.get(w).get("name"));
                            bu.putString("image", productsList1.get(w).get("image"));
                            bu.putString("desc", productsList1.get(w).get("desc"));
                            bu.putString("price", productsList1.get(w).get("price"));
                            bu.putString("special_price",productsList1.get(w).get("price1"));
                            bu.putString("flavour", productsList1.get(w).get("flavour"));
                            bu.putString("product_id", productsList1.get(w).get("product_id"));
                            bu.putString("size",""+productsList1.get(w).get("size"));
                            bu.putString("stock_status",""+productsList1.get(w).get("stock_status"));
                            bu.putString("in_stock",""+productsList1.get(w).get("in_stock"));
                            next_fragment.setArguments(bu);
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.container, next_fragment)
                                    .addToBackStack("single_products1")
                                    .commit();
                        }
                    });
                }

            } catch (Exception e) {

            }catch(OutOfMemoryError r){}
            // These follow the try, so they change even when drawing the row failed.
            progressProducts2.setVisibility(View.GONE);
            all1.setClickable(true);
            try {
                // Fat burners row from productsList3, capped at six cards.
                length = productsList3.size();
                Log.e("length",""+length);
                if(length>6)
                    length=6;

                image = 0;
                LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products3);
                for (int i = 0; i < length; i++) {
                    final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                    lay.setMargins(0, 0, 4, 0);
                    card3 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                    ImageView imageView = (ImageView) card3.findViewById(R.id.image_view);
                    TextView textView = (TextView) card3.findViewById(R.id.textView);
                    TextView textView1 = (TextView) card3.findViewById(R.id.textView2);
                    TextView textView2=(TextView)card3.findViewById(R.id.textVie);
                    textView.setText(productsList3.get(i).get("name"));
                    textView.setGravity(4);
                    String[] price= productsList3.get(i).get("price").toString().split("\\.");
                    textView1.setText("Rs. "+price[0]);
                    String[] price2= productsList3.get(i).get("price1").toString().split("\\.");
                    textView2.setText("Rs." +price2[0]);
                    textView1.setBackgroundResource(R.drawable.backline);
                    textView1.setTextSize(12);
                    textView1.setHeight(13);
                    imageLoaderbest.DisplayImage("" + productsList3.get(i).get("image").toString(), imageView,width);

                    cardView3[i] = new CardView(getActivity());
                    cardView3[i].addView(card3);
                    if (i < length) {
                        cardsAdd.addView(cardView3[i], lay);
                    } else {
                        cardsAdd.addView(cardView3[i]);
                    }
                }
                for (int j = 0; j < length; j++) {
                    int w = j;
                    cardView3[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SingleProduct next_fragment = new SingleProduct();

                            Bundle bu = new Bundle();
                            bu.putString("id", productsList3.get(w).get(TAG_PID));
                            bu.putString("name", productsList3.get(w).get("name"));
                            bu.putString("image", productsList3.get(w).get("image"));
                            bu.putString("desc", productsList3.get(w).get("desc"));
                            bu.putString("price", productsList3.get(w).get("price"));
                            bu.putString("flavour", productsList3.get(w).get("flavour"));
                            bu.putString("special_price",productsList3.get(w).get("price1"));
                            bu.putString("product_id", productsList3.get(w).get("product_id"));
                            bu.putString("size",""+productsList3.get(w).get("size"));
                            bu.putString("stock_status",""+productsList3.get(w).get("stock_status"));
                            bu.putString("in_stock",""+productsList3.get(w).get("in_stock"));
                            next_fragment.setArguments(bu);
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.container, next_fragment)
                                    .addToBackStack("single_products1")
                                    .commit();
                        }
                    });
                }



            }catch(Exception e){}catch(OutOfMemoryError r){}
            progressProducts3.setVisibility(View.GONE);
            all2.setClickable(true);
            try {
                // Workout essentials row from productsList4, capped at six cards here.
                length = productsList4.size();
                if(length>6)
                    length=6;

                image = 0;
                LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products4);
                for (int i = 0; i < length; i++) {
                    final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                    lay.setMargins(0, 0, 4, 0);
                    card4 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);

                    ImageView imageView = (ImageView) card4.findViewById(R.id.image_view);
                    TextView textView = (TextView) card4.findViewById(R.id.textView);
                    textView.setGravity(4);
                    TextView textView1 = (TextView) card4.findViewById(R.id.textView2);
                    TextView textView2=(TextView)card4.findViewById(R.id.textVie);
                    textView.setText(" "+productsList4.get(i).get("name"));
                    String[] price= productsList4.get(i).get("price").toString().split("\\.");
                    textView1.setText("Rs. "+price[0]);
                    String[] price2= productsList4.get(i).get("price1").toString().split("\\.");
                    textView2.setText("Rs." +price2[0]);
                    textView1.setBackgroundResource(R.drawable.backline);
                    textView1.setTextSize(12);

                    textView1.setHeight(13);
                     imageLoaderbest.DisplayImage("" + productsList4.get(i).get("image").toString(), imageView,width);
                     cardView4[i] = new CardView(getActivity());
                    cardView4[i].addView(card4);
                    if (i < length) {
                        cardsAdd.addView(cardView4[i], lay);
                    } else {
                        cardsAdd.addView(cardView4[i]);
                    }
                }
                for (int j = 0; j < length; j++) {
                    int w = j;
                    cardView4[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SingleProduct next_fragment = new SingleProduct();

                            Bundle bu = new Bundle();
                            bu.putString("id", productsList4.get(w).get(TAG_PID));
                            bu.putString("name", productsList4.get(w).get("name"));
                            bu.putString("image", productsList4.get(w).get("image"));
                            bu.putString("desc", productsList4.get(w).get("desc"));
                            bu.putString("price", productsList4.get(w).get("price"));
                            bu.putString("special_price",productsList4.get(w).get("price1"));
                            bu.putString("flavour", productsList4.get(w).get("flavour"));
                            bu.putString("product_id", productsList4.get(w).get("product_id"));
                            bu.putString("size",""+productsList4.get(w).get("size"));
                            bu.putString("stock_status",""+productsList4.get(w).get("stock_status"));
                            bu.putString("in_stock",""+productsList4.get(w).get("in_stock"));
                            next_fragment.setArguments(bu);
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.container, next_fragment)
                                    .addToBackStack("single_products1")
                                    .commit();

                        }
                    });
                }



            }catch(Exception e){}catch(OutOfMemoryError r){}
            progressProducts4.setVisibility(View.GONE);
            all3.setClickable(true);
            try {
                // Gym essentials row from productsList5, the last section redrawn.
                length = productsList5.size();
                if(length>6)
                    length=6;

                image = 0;
                LinearLayout cardsAdd = (LinearLayout) view.findViewById(R.id.card_products5);
                for (int i = 0; i < length; i++) {
                    final LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(width / 2 - 35, LinearLayout.LayoutParams.MATCH_PARENT);
                    lay.setMargins(0, 0, 4, 0);
                    card5 = (LinearLayout) View.inflate(getActivity(), R.layout.featured_products_layout, null);


                    ImageView imageView = (ImageView) card5.findViewById(R.id.image_view);
                    TextView textView = (TextView) card5.findViewById(R.id.textView);
                    TextView textView1 = (TextView) card5.findViewById(R.id.textView2);
                    TextView textView2=(TextView)card5.findViewById(R.id.textVie);
                    textView.setText(productsList5.get(i).get("name"));
                    textView.setGravity(4);
                    String[] price= productsList5.get(i).get("price").toString().split("\\.");
                    textView1.setText("Rs. "+price[0]);
                    String[] price2= productsList5.get(i).get("price1").toString().split("\\.");
                    textView2.setText("Rs." +price2[0]);
                    textView1.setBackgroundResource(R.drawable.backline);
                    textView1.setTextSize(12);
                    textView1.setHeight(13);

                    imageLoaderbest.DisplayImage("" + productsList5.get(i).get("image").toString(), imageView,width);

                    cardView5[i] = new CardView(getActivity());
                    cardView5[i].addView(card5);
                    if (i < length) {
                        cardsAdd.addView(cardView5[i], lay);
                    } else {
                        cardsAdd.addView(cardView5[i]);
                    }
                }
                for (int j = 0; j < length; j++) {
                    int w = j;
                    cardView5[j].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SingleProduct next_fragment = new SingleProduct();

                            Bundle bu = new Bundle();
                            bu.putString("id", productsList5.get(w).get(TAG_PID));
                            bu.putString("name", productsList5.get(w).get("name"));
                            bu.putString("image", productsList5.get(w).get("image"));
                            bu.putString("desc", productsList5.get(w).get("desc"));
                            bu.putString("price", productsList5.get(w).get("price"));
                            bu.putString("flavour", productsList5.get(w).get("flavour"));
                            bu.putString("product_id", productsList5.get(w).get("product_id"));
                            bu.putString("special_price",productsList5.get(w).get("price1"));
                            bu.putString("size",""+productsList5.get(w).get("size"));
                            bu.putString("stock_status",""+productsList5.get(w).get("stock_status"));
                            bu.putString("in_stock",""+productsList5.get(w).get("in_stock"));

                            next_fragment.setArguments(bu);
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.container, next_fragment)
                                    .addToBackStack("single_products1")
                                    .commit();

                        }
                    });
                }



            }catch(Exception e){}catch(OutOfMemoryError r){}
            progressProducts5.setVisibility(View.GONE);
            all4.setClickable(true);

            }

    }

}
