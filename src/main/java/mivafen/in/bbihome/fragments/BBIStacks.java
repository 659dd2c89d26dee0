/*
 * Lists the fixed stack names in a plain list and resets ViewAll.reload2 to 0 while building its
 * view. No click listener is set, so the rows only display.
 */
package mivafen.in.bbihome.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mivafen.in.bbihome.R;
import mivafen.in.bbihome.ViewAll;

public class BBIStacks extends Fragment {
    View view;

    ListView listView;
    String[] list={"BBI BEGINNER STACK","BBI WEIGHT GAIN STACK","BBI LEAN MUSCLE BUILDING STACK","BBI WEIGHT LOSS STACK - MALE","BBI WEIGHT LOSS STACK - FEMALE","BBI HARDCORE STACK"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view=inflater.inflate(R.layout.fragment_bbistacks, container, false);

        listView=(ListView)view.findViewById(R.id.display_list4);

        // Written on each view creation, before the list is filled.
        ViewAll.reload2=0;

        listView.setAdapter(new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,list));

        return view;
    }

}
