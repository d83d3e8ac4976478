/*
 * Adds no behaviour to JavascriptWebView; only the inflation constructor taking Context and
 * AttributeSet is declared.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class RidesLoadingWebView extends JavascriptWebView {

    public RidesLoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
