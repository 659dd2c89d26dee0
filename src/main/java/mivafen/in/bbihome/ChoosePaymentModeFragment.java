/*
 * Builds its whole view in code as a single button instead of inflating a layout; tapping it
 * starts BuyProduct on top of the hosting activity.
 */
package mivafen.in.bbihome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

// The payment modes; the one mode is online payment through BuyProduct.
public class ChoosePaymentModeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button online = new Button(getActivity());
        online.setText("Pay Online");
        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting activity is not finished, so Back from BuyProduct returns to this
                // button.
                startActivity(new Intent(getActivity(), BuyProduct.class));
            }
        });
        return online;
    }
}
