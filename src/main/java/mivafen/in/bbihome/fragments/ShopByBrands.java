/*
 * Lists supplement brands and, when one is tapped, opens ViewAll in the container with that
 * brand's category value, a brand flag, search type "2" and a keyword, adding the change to the
 * back stack.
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

public class ShopByBrands extends Fragment {
    ListView listView;
    View view;
    /**
     * Display names; the tapped position indexes both this array and ids_array, so the two must
     * keep the same length and order.
     */
    String [] list={"AMINOZ","APN","BODYBLAZE","BODYFUELZ ","BPI","BRITISH NUTRITION","BSN","CORE ATHLETICS","CELLUCOR","CYTOSPORT","DYMATIZE","EAS","GASPARI","GNC","GRENADE","INNER ARMOUR","JAY CUTLER","LABRADA","MATRIX NUTRITION","MHP","MUSCLEBLAZE","MUSCLEPHARM","MUSCLETECH","NATURE'S BEST","NOW","NUTREX","ON","PROLAB","PROLEO","RADEVIK","RITEBITE","RONNIE COLEMAN","SAN","SKIVATION","SIX PACK","TARA FITNESS PRODUCTS","TARA NUTRICARE","ULTIMATE NUTRITION","UNIVERSAL NUTRITION"};
    String keyword="";
    /**
     * Category values sent to ViewAll, with spaces written as %20; position 2 maps "BODYBLAZE" to
     * "Body%20Blaze".
     */
    String [] ids_array={"Aminoz","APN","Body%20Blaze","Bodyfuelz","BPI","British%20Nutrition","BSN","Core%20Athletics","Cellucor","Cytosport","Dymatize","EAS","Gaspari","GNC","Grenade","Inner%20Armour","Jay%20Cutler","Labrada","Matrix%20Nutrition","MHP","MuscleBlaze","MusclePharm","MuscleTech","Natures%20Best","NOW","Nutrex","ON","Prolab","Proleo","Radevik","RiteBite","Ronnie%20Coleman","SAN","Scivation","Six%20Pack","Tara%20Fitness%20Products","Tara%20Nutricare","Ultimate%20Nutrition","Universal%20Nutrition"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_shop_by_brands, container, false);
        listView=(ListView)view.findViewById(R.id.display_list3);
        ViewAll.reload2=0;
        ArrayAdapter arrayAdapter=new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,list);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewAll viewAll=new ViewAll();
                Bundle bundle=new Bundle();
                bundle.putString("category",ids_array[position]);
                bundle.putString("brand","yes");
                // The keyword is the display name with spaces removed: "BRITISH NUTRITION" becomes
                // "BRITISHNUTRITION", and the trailing space in "BODYFUELZ " is dropped because
                // split discards trailing empty strings.
                String [] keywords=list[position].split(" ");

                // Reset on every tap so that the previous brand's keyword is not prefixed.
                keyword="";
                for (String key : keywords) {
                    keyword+=key;
                }

                bundle.putString("searchType","2");
                bundle.putString("keyword",keyword);
                viewAll.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.container, viewAll).addToBackStack("Viewall").commit();
            }
        });
        return view;
    }
}
