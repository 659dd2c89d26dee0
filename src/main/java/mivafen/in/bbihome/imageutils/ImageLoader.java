package mivafen.in.bbihome.imageutils;

import android.content.Context;

// The same loader under the name HomeFragment uses.
public class ImageLoader extends ImageLoaderbest {

    public ImageLoader(Context context) {
        super(context);
    }
}
