/*
 * Makes a GridView report the full height of all its rows instead of a scrolling window, so it can
 * sit inside another scroller; callers turn this on with setExpanded(true) before layout.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/** GridView that, once expanded, is as tall as all its rows so it can sit inside a ScrollView. */
public class ExpandableHeightGridView extends GridView {

    /**
     * Read only in onMeasure, so a change takes effect on the next measure pass; false keeps
     * normal GridView measuring.
     */
    private boolean expanded = false;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // MEASURED_SIZE_MASK with AT_MOST is the largest height a spec can carry, so the grid
            // measures every row instead of fitting the parent's height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            // The measured height is written into the layout params so the parent lays the grid
            // out at its full height.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
