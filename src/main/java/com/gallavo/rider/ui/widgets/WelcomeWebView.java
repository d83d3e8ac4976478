/*
 * WebView subclass on a transparent background that drives page animations by calling a page-side
 * newAnimation function with the display density.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import io.telnerex.R;

public class WelcomeWebView extends JavascriptWebView {

    private float scaleFactor = -1.0f;
    private float width = -1.0f;
    private float height = -1.0f;

    public WelcomeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleFactor = context.getResources().getDisplayMetrics().density;
        getSettings();
        this.setBackgroundColor(context.getResources().getColor(R.color.transparent));

    }


    public void advanceAnimation(String currentAnimation){
        // The name is inserted unquoted, so callers pass a script expression. With density 2.0 and
        // a name expression x, this runs "newAnimation(x,2.0,-1.0,-1.0)"; width and height keep
        // -1.0.
        urlWithJavascript("newAnimation("+currentAnimation+","+scaleFactor+","+width+","+height+")");
    }

}
