/*
 * An AppCompatImageView subclass with only the XML-inflation constructor, so it can be declared in
 * layouts; it adds no behavior of its own.
 */
package com.zenbezo.treeinventry.Global;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Full-screen photo view; the zoom matrix is set by its screen (PinchZoomActivity). */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
