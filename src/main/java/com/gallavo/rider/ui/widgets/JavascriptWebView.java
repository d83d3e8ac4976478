/*
 * A WebView with JavaScript enabled that reports horizontal flings to a swipe listener. Console
 * messages go to the debug log. Helpers load a JavaScript URL or a file from the app's assets.
 * Every touch goes to a gesture detector, whose fling handler compares distance and speed against
 * fixed thresholds.
 */
package com.gallavo.rider.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import timber.log.Timber;

public class JavascriptWebView extends WebView {

    /**
     * Logs each console message with its source line, then defers to the default handling.
     */
    static class WebViewConsoleLogger extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            Timber.d(consoleMessage.lineNumber() + " " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public interface OnSwipeListener {
        void onSwipeLeft();

        void onSwipeRight();
    }
    private GestureDetector gestureDetector;

    private OnSwipeListener listener;
    /**
     * In the layout editor it returns early, leaving the defaults and no gesture detector.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public JavascriptWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }
        setWebChromeClient(new WebViewConsoleLogger());
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);
        setVerticalScrollBarEnabled(false);
        setScrollbarFadingEnabled(false);
        // The detector's listener is an inner class, so it reads the swipe listener field and this
        // view's scroll state directly.
        setGestureDetector(new GestureDetector(context, new CustomeGestureDetector()));
    }

    public void setListener(OnSwipeListener lis) {
        listener = lis;
    }

    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    /**
     * Touches go only to the gesture detector, and WebView's own touch handling is never called.
     * Returning true claims every event. Without a detector, as in edit mode, this throws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    private class CustomeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * A fling counts as a swipe when it travels more than 100 px with more than 800 px/s on
         * that axis. Going from x=500 to x=350 at -1200 px/s is a left swipe. Vertical flings are
         * consumed without notifying the listener. Multi-touch or missing events return false.
         */
        @Override
        public boolean onFling(MotionEvent originMotionEvent, MotionEvent destMotionEvent,
                float velocityX, float velocityY) {
            if (listener == null) {
                return false;
            }

            if (originMotionEvent == null || destMotionEvent == null) {
                return false;
            }

            if (originMotionEvent.getPointerCount() > 1 || destMotionEvent.getPointerCount() > 1) {
                return false;
            }

            try {
                if (originMotionEvent.getX() - destMotionEvent.getX() > 100
                        && Math.abs(velocityX) > 800) {
                    // right to left swipe
                    listener.onSwipeLeft();
                    return true;
                } else if (destMotionEvent.getX() - originMotionEvent.getX() > 100
                        && Math.abs(velocityX) > 800) {
                    // left to right swipe
                    listener.onSwipeRight();
                    return true;
                } else if (originMotionEvent.getY() - destMotionEvent.getY() > 100
                        && Math.abs(velocityY) > 800) {
                    // the bottom of the content has been reached
                    if(getScrollY() >= getScale()*(getContentHeight() - getHeight())){
                        return true;
                    }
                } else if (destMotionEvent.getY() - originMotionEvent.getY() > 100
                        && Math.abs(velocityY) > 800) {
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * The script runs in the current page through a javascript: URL, and the full URL is logged
     * first.
     */
    public void urlWithJavascript(String javascript) {
        String javascriptUrl = String.format("javascript:%s", javascript);
        Timber.d("calling :'%s'", javascriptUrl);
        loadUrl(javascriptUrl);
    }

    public void urlWithHtmlFileFromAssetsDir(String filename) {
        loadUrl(String.format("file:///android_asset/%s", filename));
    }
}
