/*
 * Builds a chooser for picking any image, then turns the returned content URI into a bitmap scaled
 * toward a requested width. Decoding runs twice over two separately opened streams: the first pass
 * only reads the image's bounds, which feed ImageLoaderbest.sampleSize, and the second decodes the
 * pixels at that sample.
 */
package mivafen.in.bbihome.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

import mivafen.in.bbihome.imageutils.ImageLoaderbest;

public class ImagePicker {

    public static Intent getPickImageIntent(Context context) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        return Intent.createChooser(pick, "Select Picture");
    }

    // The picked image decoded to about the given width, or null when nothing was picked.
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data, int width) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        try {
            Uri uri = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            // E.g. a photo 4000 pixels wide with width 1080 gives sample 2 and decodes at 2000
            // pixels; a width of 0 or less keeps full size.
            options.inSampleSize = ImageLoaderbest.sampleSize(options.outWidth, width);
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (Exception e) {
            Log.e("ImagePicker", e.toString());
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Each decode opens its own stream and closes it even when decoding throws.
            in.close();
        }
    }
}
