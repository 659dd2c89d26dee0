package mivafen.in.bbihome.imageutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// A ListView that measures itself tall enough to show all its rows inside a ScrollView.
public class NestedListView extends ListView {

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
