/*
 * Shows three fixed weight-loss categories in a list; tapping one opens ViewAll with that
 * category's id, a keyword made from its label and searchType "1", replacing the container and
 * adding the change to the back stack.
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

public class WeightLoss extends Fragment {
    View view;
    ListView listView;
    /**
     * Labels and ids are parallel arrays indexed by list position; the ids are the labels with
     * spaces written as %20.
     */
    String[] list = {"Fat Burners", "Protein Bars", "Meal Replacements"};
    String[] ids_array = {"Fat%20Burners", "Protein%20Bars", "Meal%20Replacements"};
    /**
     * Rebuilt on each click, so it holds the keyword of the last tapped item.
     */
    String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weight_loss,
                container, false);
        listView = (ListView) view.findViewById(R.id.display_list1);
        // Resets the static ViewAll.reload2 to 0 each time this view is created.
        ViewAll.reload2 = 0;
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ViewAll viewAll = new ViewAll();

                Bundle args = new Bundle();
                args.putString("category", ids_array[position]);
                // The keyword is the label with its spaces removed: "Fat Burners" splits into two
                // words and joins as "FatBurners".
                String[] key_array = list[position].split(" ");
                keyword = "";
                for (String g : key_array) {
                    keyword += g;
                }
                args.putString("keyword", keyword);
                args.putString("searchType", "1");
                viewAll.setArguments(args);
                // Adding to the back stack lets the back button return to this list.
                getFragmentManager().beginTransaction().replace(R.id.container, viewAll).addToBackStack("Viewall").commit();
            }
        });
        return view;
    }
}
