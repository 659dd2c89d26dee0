/*
 * Shows a list of gym gear and clothing categories. Tapping a row replaces this fragment with
 * ViewAll and adds the swap to the back stack. The ViewAll fragment gets the row's encoded
 * category, a spaceless keyword and search type "1".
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

public class GymGears extends Fragment {
    View view;

    ListView listView;
    String[] list = {"GYM GLOVES", "SKIPPING ROPES", "GYM BALLS", "SHAKERS", "MEN TOPS", "MEN BOTTOMS", "WOMEN TOPS", "WOMEN BOTTOMS"};
    String keyword = "";
    /**
     * Matches list by index. Tops and bottoms share "Men" or "Women", so they pass the same
     * category and differ only in their keyword.
     */
    String[] ids_array = {
            "Gym%20Gloves", "Skipping%20Ropes", "Gym%20Balls", "Shakers", "Men", "Men", "Women", "Women"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_gym_gears, container, false);

        listView = (ListView) view.findViewById(R.id.display_list7);

        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, list));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewAll viewAll=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category",ids_array[position]);
                // "MEN TOPS" splits into MEN and TOPS, giving the keyword "MENTOPS", while "MEN
                // BOTTOMS" gives "MENBOTTOMS".
                String[] array= list[position].split(" ");
                // keyword is the clicked item's words joined without spaces
                keyword="";
                for(String word : array){
                    keyword=keyword+word;
                }
                bundle.putString("keyword",keyword);
                bundle.putString("searchType", "1");
                viewAll.setArguments(bundle);
                // The back-stack entry lets the user return to this list from ViewAll.
                getFragmentManager().beginTransaction().replace(R.id.container,viewAll).addToBackStack("Viewall").commit();

            }
        });

        // Reset on each view creation, after the listener is attached but before the view is
        // returned.
        ViewAll.reload2=0;

        return view;
    }

}
