/*
 * Shows four fixed workout-plan categories; tapping one opens ArticlesView with only that item's
 * category id, replacing the container and adding the change to the back stack.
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

public class WorkoutPlans extends Fragment {

    View view;
    ListView listView;
    /**
     * Labels and ids are parallel arrays, so the tapped position picks the matching id, e.g.
     * "ELDER FITNESS" sends "elder_fitness".
     */
    String[] list = {"MALE FITNESS", "FEMALE FITNESS", "ELDER FITNESS","DIABETIC SUPPORT"};
    String[] ids_array={"male_fitness","female_fitness","elder_fitness","diabetic_support"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workout_plans, container, false);
        listView = (ListView) view.findViewById(R.id.display_list2);
        // Resets the static ViewAll.reload2 to 0 each time this view is created.
        ViewAll.reload2 =0;
        listView.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the weight-loss list, no keyword or searchType is sent, only the
                // category.
                ArticlesView viewAll= new ArticlesView();

                Bundle args = new Bundle();
                args.putString("category",ids_array[position]);
                viewAll.setArguments(args);
                getFragmentManager().beginTransaction().replace(R.id.container,viewAll).addToBackStack("Viewall").commit();
            }
        });
        return view;
    }
}
