/*
 * Measures a ListView tall enough to show its rows without scrolling. When the parent does not fix
 * the height, it builds and measures each adapter row (up to 99), then adds one divider per row.
 * The total is capped only under an AT_MOST limit. Under an EXACTLY spec, the height from the
 * standard ListView measurement is kept.
 */
package com.zenbezo.treeinventry.Global;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NonScrollListViewNew extends ListView {

    /**
     * Upper bound on rows measured in one pass; rows past it add no height.
     */
    private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 99;

    private int listViewTouchAction;

    public NonScrollListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called first so the width, and the height kept in the EXACTLY case, come from the
        // standard ListView measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int totalHeight = 0;

        if (heightMode != MeasureSpec.EXACTLY) {
            ListAdapter listAdapter = this.getAdapter();

            if (listAdapter == null || listAdapter.isEmpty()) {
                // There are no items
                totalHeight = 0;
            } else {

                int itemCount = 0;
                for (int i = 0; i < listAdapter.getCount() && i < MAXIMUM_LIST_ITEMS_VIEWABLE; i++) {
                    // A null convertView makes the adapter build a fresh row used only for
                    // measuring, never attached to the list.
                    View listViewItem = listAdapter.getView(i, null, this);

                    if (listViewItem instanceof ViewGroup) {
                        // ViewGroup rows get wrap-content AbsListView params so measure sees
                        // wrap-content sizes rather than whatever params the adapter left.
                        listViewItem.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    }
                    listViewItem.measure(widthMeasureSpec, heightMeasureSpec);
                    // Sum the measured heights of the items
                    totalHeight += listViewItem.getMeasuredHeight();
                    itemCount++;
                }
                // One divider per counted row, e.g. 3 rows of 40px with a 2px divider give 120 + 6
                // = 126.
                totalHeight += getDividerHeight() * itemCount; // Accounts for dividers (if they exist)

                // Under an AT_MOST limit, don't grow beyond the available height
                if (heightMode == MeasureSpec.AT_MOST && totalHeight > heightSize) {
                    if (totalHeight > heightSize) {
                        totalHeight = heightSize;
                    }
                }
            }
        } else {
            totalHeight = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), totalHeight);
    }
}
