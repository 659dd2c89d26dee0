/*
 * Shows a list of supplement categories. Tapping one replaces this fragment with a ViewAll
 * fragment and adds that swap to the back stack. The ViewAll fragment gets the category's encoded
 * name, a keyword built from the label, and search type "1" as its arguments.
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

public class BodyBuilding extends Fragment {
    View view;

    ListView listView;
    String[] list = {"WHEY PROTEIN", "WHEY PROTEIN ISOLATES ", "PROTEIN BLENDS ", "MASS GAINERS", "WEIGHT GAINERS", "PRE WORKOUT", "BCAA", "AMINO ACIDS", "GLUTAMINE", "CREATINE", "INTRA", "MULTIVITAMINS"};
    /**
     * Matches list by index: the clicked position selects both the label and its encoded name, so
     * the two arrays must keep the same length and order.
     */
    String[] ids = {"Whey%20Protein", "Whey%20Protein%20Isolates", "Protein%20Blends", "Mass%20Gainers", "Weight%20Gainers", "Pre%20Workout", "BCAA", "Amino%20Acids", "Glutamine", "Creatine", "Intra", "Multivitamins"};
    String keyword = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_body_building, container, false);

        listView = (ListView) view.findViewById(R.id.display_list6);

        // Reset on every view creation, before the list is filled.
        ViewAll.reload2 = 0;

        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewAll viewAll = new ViewAll();
                Bundle bundle = new Bundle();
                bundle.putString("category", ids[position]);
                // "WHEY PROTEIN ISOLATES " splits into WHEY, PROTEIN, ISOLATES, because split
                // drops trailing empty strings. That gives the keyword "WHEYPROTEINISOLATES".
                String[] array = list[position].split(" ");
                // keyword is the clicked item's words joined without spaces
                keyword = "";
                for (String word : array) {
                    keyword = keyword + word;
                }
                bundle.putString("keyword", keyword);
                bundle.putString("searchType", "1");
                viewAll.setArguments(bundle);
                // Replacing the fragment in R.id.container under a back-stack entry lets back
                // navigation return to this list.
                getFragmentManager().beginTransaction().replace(R.id.container, viewAll).addToBackStack("Viewall").commit();

            }
        });
        return view;
    }

}
