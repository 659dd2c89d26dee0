/*
 * Loads images for ImageViews on a shared pool of three background threads and posts each result
 * back to the main thread. The cache and the pool are static, so every instance shares them, while
 * each instance keeps its own weak map from a view to the URL last asked for it; a finished
 * download is shown only if that view still wants the same URL, so a reused list row never shows
 * an earlier row's image.
 */
package mivafen.in.bbihome.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Shows images from URLs: placeholder first, then the image downloaded off the main thread,
// decoded to about the given width and kept in a memory cache.
public class ImageLoaderbest {
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views that are gone drop out of the map instead of being held by the loader.
     */
    private final Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Callers may build it before they have a Context; none is needed.
    public ImageLoaderbest(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView, final int width) {
        imageViews.put(imageView, url);
        // The width is part of the key, so one URL decoded for two widths is cached twice, under
        // the URL plus "@1080" and plus "@540".
        final String key = url + "@" + width;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clearing the old bitmap and showing grey keeps a reused view from displaying its
        // previous image while the new one loads.
        imageView.setImageResource(0);
        imageView.setBackgroundColor(Color.LTGRAY);
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = download(url, width);
                // A failed download leaves the grey placeholder and caches nothing, so a later
                // call tries again.
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(key, bitmap);
                handler.post(new Runnable() {
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    // The power of two that scales an image of that width down to about the given width.
    public static int sampleSize(int imageWidth, int width) {
        int sample = 1;
        // A width of 0 or less returns 1; e.g. 1000 toward 300 gives 2, because 1000 / 4 = 250
        // falls below 300.
        while (width > 0 && imageWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap download(String url, int width) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass reads the size without allocating pixels; if the data is not an
            // image, outWidth is -1, the sample stays 1 and the second decode returns null.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, width);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            Log.e("ImageLoaderbest", url + " " + e);
            return null;
        }
    }
}
