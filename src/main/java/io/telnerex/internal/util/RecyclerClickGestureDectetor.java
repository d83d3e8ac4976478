/*
 * GestureDetector whose listener returns true from onSingleTapUp, so onTouchEvent returns true
 * when a touch ends as a single tap, which callers can treat as a click.
 */
package io.telnerex.internal.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class RecyclerClickGestureDectetor extends GestureDetector {
    public RecyclerClickGestureDectetor(Context context) {
        super(context, new SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }
}
