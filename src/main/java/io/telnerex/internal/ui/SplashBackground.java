/*
 * Fills a SurfaceView with a bitmap scaled to cover the display and scrolls it left and up,
 * wrapping at its edges. The bitmap comes from a styled attribute and is scaled when the view is
 * built and again each time the surface is created. When the surface is destroyed, the drawing
 * thread is stopped and the scaled bitmap is recycled. A worker thread runs the frame loop: it
 * locks the canvas, calls drawBackground, posts the frame, sleeps, then rewrites the view's offset
 * fields from elapsed time.
 */
package io.telnerex.internal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.telnerex.R;

/**
 * Splash screen background that scrolls a wrapping bitmap, drawn from its own
 * thread on a {@link SurfaceView}.
 */
public class SplashBackground extends SurfaceView {
    Bitmap backgroundBitmap;
    BitmapDrawable backgroundDrawable;
    /**
     * Current scroll position in pixels, written by the animation thread. Each stays between minus
     * the bitmap size and zero, which is the range drawBackground expects.
     */
    int offsetX, offsetY;

    SurfaceHolder surfaceHolder;
    SplashAnimationThread thread;

    public SplashBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SplashBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, final AttributeSet attrs) {
        if (isInEditMode()) {
            // In the layout editor preview don't even try to load the background.
            return;
        }

        loadBackground(context, attrs);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                thread.setRunning(false);
                boolean retry = true;
                // Repeats join until it succeeds, so cleanupBackground does not recycle the bitmap
                // while the thread may still be drawing it; an interrupt only retries the wait.
                while (retry) {
                    try {
                        thread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                    }
                }
                thread = null;
                cleanupBackground();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Needed because surfaceDestroyed recycled and cleared backgroundBitmap; the
                // drawable stays cached, so only the scaling is redone.
                loadBackground(context, attrs);

                thread = new SplashAnimationThread(SplashBackground.this);
                thread.setRunning(true);
                // Uses the scaled size, so one cycle scrolls exactly one bitmap width and one
                // bitmap height.
                thread.setMaxOffset(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                thread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Nothing.
            }
        });
    }

    private void loadBackground(Context context, AttributeSet attrs) {
        // The attribute is read only once. The drawable stays null, and backgroundBitmap stays
        // unset, unless the attribute resolves to a BitmapDrawable.
        if (backgroundDrawable == null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.telnerex__splash_background);
            try {
                Drawable rdrawable = a.getDrawable(
                        R.styleable.telnerex__splash_background_telnerex__background_source);
                if (rdrawable instanceof BitmapDrawable) {
                    backgroundDrawable = (BitmapDrawable) rdrawable;
                }
            } finally {
                a.recycle();
            }
        }
        Bitmap bitmap = backgroundDrawable != null
                ? backgroundDrawable.getBitmap()
                : null;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (bitmap != null) {
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            int destWidth, destHeight;
            // Fits the axis with the smaller source-to-screen ratio to the screen and grows the
            // other in proportion, so both sides are at least the screen's. Example: 1000x500 on a
            // 1080x1920 screen gives 0.93 against 0.26, so height is fitted and the result is
            // 3840x1920.
            if (((float) srcWidth / metrics.widthPixels) <
                    ((float) srcHeight / metrics.heightPixels)) {
                destWidth = metrics.widthPixels;
                destHeight = (int) (((float) srcHeight / srcWidth) * metrics.widthPixels);
            } else {
                destWidth = (int) (((float) srcWidth / srcHeight) * metrics.heightPixels);
                destHeight = metrics.heightPixels;
            }
            backgroundBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, false);
        }
    }

    private void cleanupBackground() {
        backgroundBitmap.recycle();
        backgroundBitmap = null;
    }

    // Draws the bitmap in four pieces so that it wraps around at the current offset.
    public void drawBackground(Canvas c) {
        final int bmpWidth = backgroundBitmap.getWidth();
        final int bmpHeight = backgroundBitmap.getHeight();

        // x and y are the non-negative column and row inside the bitmap where the visible image
        // starts.
        int x = 0 - offsetX;
        int y = 0 - offsetY;

        // The first piece copies the bitmap from (x, y) to its far corner into the top-left.
        // Example: width 1000 and offsetX -300 give x = 300, so columns 300..1000 land at 0..700.
        Rect src = new Rect(x, y, x + bmpWidth + offsetX, y + bmpHeight + offsetY);
        Rect dest = new Rect(0, 0, bmpWidth + offsetX, bmpHeight + offsetY);
        c.drawBitmap(backgroundBitmap, src, dest, null);

        // The second piece fills the right strip with the columns left of x; in the example,
        // columns 0..300 land at 700..1000. Pieces three and four do the same for the rows above y
        // and for the corner.
        src.set(0, y, 0 - offsetX, y + bmpHeight + offsetY);
        dest.set(bmpWidth + offsetX, 0, bmpWidth + 0 - offsetX + offsetX, bmpHeight + offsetY);
        c.drawBitmap(backgroundBitmap, src, dest, null);

        src.set(0 - offsetX, 0, 0 - offsetX + bmpWidth + offsetX, 0 - offsetY);
        dest.set(0, bmpHeight + offsetY,
                bmpWidth + offsetX, bmpHeight + 0 - offsetY + offsetY);
        c.drawBitmap(backgroundBitmap, src, dest, null);

        src.set(0, 0, 0 - offsetX, 0 - offsetY);
        dest.set(bmpWidth + offsetX, bmpHeight + offsetY,
                bmpWidth + 0 - offsetX + offsetX, bmpHeight + 0 - offsetY + offsetY);
        c.drawBitmap(backgroundBitmap, src, dest, null);
    }

    public class SplashAnimationThread extends Thread {
        /**
         * Milliseconds for one full scroll cycle on each axis.
         */
        private static final int DEFAULT_DURATION_X = 45000;
        private static final int DEFAULT_DURATION_Y = 45000;

        SplashBackground view;
        private boolean running = false;

        private int durationX = DEFAULT_DURATION_X;
        private int durationY = DEFAULT_DURATION_Y;
        private long startTime;
        private int maxOffsetX;
        private int maxOffsetY;

        public SplashAnimationThread(SplashBackground view) {
            this.view = view;
        }

        public void setRunning(boolean run) {
            running = run;
        }

        public void setMaxOffset(int imageWidth, int imageHeight) {
            // Negated so that the offsets computed in updateBackgroundOffset run from 0 down
            // toward minus the image size.
            maxOffsetX = 0 - imageWidth;
            maxOffsetY = 0 - imageHeight;
        }

        @Override
        public void run() {
            startTime = System.currentTimeMillis();
            while (running) {
                Canvas c = view.getHolder().lockCanvas();
                if (c != null) {
                    synchronized (view.getHolder()) {
                        view.drawBackground(c);
                    }
                    view.getHolder().unlockCanvasAndPost(c);
                }
                try {
                    // The 20 ms sleep caps the loop near 50 frames a second. Offsets are updated
                    // after the sleep, so each frame shows the position computed at the end of the
                    // previous pass.
                    sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                updateBackgroundOffset();
            }
        }

        private void updateBackgroundOffset() {
            final long now = System.currentTimeMillis();
            // Taking elapsed time modulo the duration restarts the cycle every 45 seconds, which
            // makes the scroll wrap.
            int offsetX = (int) ((now - startTime) % durationX);
            int offsetY = (int) ((now - startTime) % durationY);
            // Maps the phase linearly onto the range from zero to maxOffset. Example: width 3840
            // and 9000 ms elapsed give -3840*9000/45000 = -768. The product is an int, so it stays
            // in range only while the bitmap side is under about 47,700 pixels.
            view.offsetX = maxOffsetX * offsetX / durationX;
            view.offsetY = maxOffsetY * offsetY / durationY;
        }
    }
}
