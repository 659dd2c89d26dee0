/*
 * Sets one typeface loaded from the app's assets on every TextView in a view tree, walking
 * ViewGroups recursively, so TextView subclasses such as buttons and edit fields get it too.
 */
package mivafen.in.bbihome;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontHelper {

    public static void applyFont(Context context, View root, String assetPath) {
        if (root == null) {
            return;
        }
        // The typeface is created once per call and shared by the whole tree.
        applyFont(root, Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    private static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), typeface);
            }
        }
    }
}
