/*
 * Hosts the app's sections as fragments in one container: menu items swap in section fragments, a
 * submitted search opens ViewAll, and logout clears the saved login before returning to
 * LoginSignup. Every swap goes through show, which joins the back stack, so Back walks back
 * through earlier sections; an open article page first steps back through its WebView history.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import java.net.URLEncoder;

import mivafen.in.bbihome.fragments.ArticlesView;
import mivafen.in.bbihome.fragments.BBIStacks;
import mivafen.in.bbihome.fragments.BodyBuilding;
import mivafen.in.bbihome.fragments.BuyPersonalisedPlan;
import mivafen.in.bbihome.fragments.GymGears;
import mivafen.in.bbihome.fragments.ShoppingCart;
import mivafen.in.bbihome.fragments.WeightLoss;
import mivafen.in.bbihome.fragments.WorkoutPlans;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation; after a restore the fragment manager brings back the shown
        // fragment itself, and adding here would stack a second HomeFragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; a search
                // runs only on submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                show(new HomeFragment());
                return true;
            case R.id.action_body_building:
                show(new BodyBuilding());
                return true;
            case R.id.action_weight_loss:
                show(new WeightLoss());
                return true;
            case R.id.action_gym_gears:
                show(new GymGears());
                return true;
            case R.id.action_bbi_stacks:
                show(new BBIStacks());
                return true;
            case R.id.action_workout_plans:
                show(new WorkoutPlans());
                return true;
            case R.id.action_buy_plan:
                show(new BuyPersonalisedPlan());
                return true;
            case R.id.action_shopping_cart:
                show(new ShoppingCart());
                return true;
            case R.id.action_my_cart:
                // The cart is a separate activity, so it bypasses the container and its back
                // stack.
                startActivity(new Intent(this, CartActivity.class));
                return true;
            case R.id.action_logout:
                // Only the "login" key leaves the "name" preferences; finishing afterwards keeps
                // Back from reaching this signed-out screen again.
                getSharedPreferences("name", MODE_PRIVATE).edit().remove("login").apply();
                startActivity(new Intent(this, LoginSignup.class).putExtra("logout_user", "yes"));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search(String query) {
        // Resets ViewAll's shared static reload2 before a fresh instance is built.
        ViewAll.reload2 = 0;
        ViewAll viewAll = new ViewAll();
        Bundle bundle = new Bundle();
        try {
            // "category" gets the URL-encoded query, e.g. "whey protein" becomes "whey+protein",
            // while "keyword" keeps the raw text; the raw query is the fallback if encoding
            // throws.
            bundle.putString("category", URLEncoder.encode(query, "UTF-8"));
        } catch (Exception e) {
            bundle.putString("category", query);
        }
        bundle.putString("brand", "searchProduct");
        bundle.putString("keyword", query);
        viewAll.setArguments(bundle);
        show(viewAll);
    }

    private void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // All four checks must hold: the ArticlesView flag is 1, its shared WebView exists and has
        // history, and ArticlesView is the fragment now shown, so a WebView left behind after menu
        // navigation does not take Back.
        if (ArticlesView.goback == 1 && ArticlesView.articles_view != null && ArticlesView.articles_view.canGoBack()
                && getFragmentManager().findFragmentById(R.id.container) instanceof ArticlesView) {
            ArticlesView.articles_view.goBack();
        } else if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
