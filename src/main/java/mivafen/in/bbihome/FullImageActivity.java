/*
 * A Fragment that builds an ImageView in code and loads the URL from its "image" argument, scaled
 * to fit inside the view.
 */
package mivafen.in.bbihome;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mivafen.in.bbihome.imageutils.ImageLoaderbest;

// The product's image shown large.
public class FullImageActivity extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Decoding toward the screen width keeps the bitmap no larger than full-width display
        // needs; the arguments must carry "image".
        int width = getResources().getDisplayMetrics().widthPixels;
        new ImageLoaderbest(getActivity()).DisplayImage(getArguments().getString("image"), image, width);
        return image;
    }
}
