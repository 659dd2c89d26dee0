/*
 * Lists seven fixed article categories and opens ArticlesView for the tapped one, passing the
 * label itself as the "category" argument. The transaction replaces the shared container and joins
 * the back stack under the name "Articles", so Back returns to this list.
 */
package mivafen.in.bbihome.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mivafen.in.bbihome.R;
import mivafen.in.bbihome.ViewAll;

public class Articles extends Fragment {

    View view;
    ListView listView;
    String[] list = {"FITNESS BYTES", "GYM TALKS", "BBI SUPER SHAKES RECIPES", "SUPER FOODS",
            "FEATURED ARTICLES", "HINDI ARTICLES", "BODYBUILDING MYTHS"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_articles, container, false);
        listView = (ListView) view.findViewById(R.id.display_list_articles);
        // Resets ViewAll's static reload2 each time this view is built.
        ViewAll.reload2 = 0;
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticlesView articlesView = new ArticlesView();
                Bundle args = new Bundle();
                // The position indexes list directly, e.g. position 3 passes "SUPER FOODS", so the
                // exact strings and their order are what ArticlesView receives.
                args.putString("category", list[position]);
                articlesView.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.container, articlesView).addToBackStack("Articles").commit();
            }
        });
        return view;
    }
}
