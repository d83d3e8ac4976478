/*
 * Scrolls a bitmap diagonally and endlessly behind the view, wrapping it so its edges join. The
 * bitmap comes from the first styled attribute and is prepared when the surface is created. The
 * inner thread starts at that point, and when the surface is destroyed it is stopped and joined
 * before the prepared bitmap is released. Only that thread advances offsetX and offsetY from the
 * elapsed time. It then calls drawBackground, which reads them, on a locked canvas about 30 times
 * a second.
 */
package com.gallavo.rider.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.trimet.mt.mobiletickets.R;

public class SplashBackground extends SurfaceView {
    SurfaceHolder surfaceHolder;
    SplashAnimationThread thread;
    Bitmap backgroundBitmap;
    BitmapDrawable backgroundDrawable;
    /**
     * Horizontal scroll position in pixels, between minus the bitmap width and 0, written by the
     * animation thread before each frame.
     */
    int offsetX;
    /**
     * Vertical counterpart of offsetX, bounded by minus the bitmap height.
     */
    int offsetY;

    public SplashBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SplashBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // In the layout editor nothing is loaded and no surface callback is registered, so the
        // view draws nothing there.
        if (isInEditMode()) return;

        loadBackground(context, attrs);

        surfaceHolder = getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Loaded again here because surfaceDestroyed clears backgroundBitmap; the drawable
                // itself is cached and not reread. The next lines need backgroundBitmap to be
                // non-null, which requires the attribute to hold a bitmap drawable.
                loadBackground(context, attrs);
                thread = new SplashAnimationThread(SplashBackground.this);
                thread.setRunning(true);
                // Passing the bitmap size makes each axis scroll through exactly one full bitmap
                // width or height per cycle.
                thread.setMaxOffset(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                thread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}    

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                boolean retry = true;
                thread.setRunning(false);
                // join is called again after any interruption, so the surface is not released
                // while the thread may still be drawing into it.
                while (retry) {
                    try {
                        thread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                        // keep waiting until the thread has stopped
                    }
                }
                thread = null;
                cleanupBackground();
            }

        });
    }

    private void loadBackground(final Context context, final AttributeSet attrs) {
        // The attribute is read only once and later calls reuse the cached drawable. A drawable
        // that is not a BitmapDrawable is ignored, leaving backgroundDrawable null.
        if (backgroundDrawable == null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SplashBackground);
            try {
                Drawable drawable = attributes.getDrawable(0);
                if (drawable instanceof BitmapDrawable) {
                    backgroundDrawable = (BitmapDrawable) drawable;
                }
            } finally {
                attributes.recycle();
            }
        }

        Bitmap originalBitmap = null;

        if (backgroundDrawable != null) {
            originalBitmap = backgroundDrawable.getBitmap();
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (originalBitmap != null) {
            // A bitmap of the same size is requested from the original. If the drawable has no
            // bitmap, backgroundBitmap keeps its previous value.
            backgroundBitmap = Bitmap.createScaledBitmap(
                    originalBitmap,
                    originalBitmap.getWidth(),
                    originalBitmap.getHeight(),
                    false
            );
        }
    }

    private void cleanupBackground() {
        Bitmap originalBitmap = null;
        if (backgroundDrawable != null) {
            originalBitmap = backgroundDrawable.getBitmap();
        }
        // Recycled only when it is a different object from the drawable's bitmap, so the cached
        // drawable keeps a usable bitmap for the next surfaceCreated.
        if (originalBitmap != backgroundBitmap) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
    }

    /**
     * Draws the bitmap shifted by the offsets and fills the uncovered strips with the
     * wrapped-around parts, at 1:1 scale over a bitmap-sized area at the canvas origin. With width
     * 100 and offsetX -30, the main draw copies source columns 30..100 to dest 0..70, and the
     * right slice copies columns 0..30 to dest 70..100. The bottom and corner slices do the same
     * vertically.
     */
    public void drawBackground(Canvas canvas) {
        Paint paint = new Paint();

        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();
        int canvasLeft = 0;
        int canvasTop = 0;

        // Offsets are zero or negative, so sourceLeft and sourceTop are zero or positive, and
        // sourceRight is the width still shown after the shift.
        int sourceLeft = canvasLeft - offsetX;
        int sourceTop = canvasTop - offsetY;
        int sourceRight = width + offsetX;
        int sourceBottom = height + offsetY;

        int destLeft = 0;
        int destTop = 0;
        int destRight = sourceRight;
        int destBottom = sourceBottom;

        // Rect takes right and bottom edges, not sizes: sourceLeft + sourceRight equals the full
        // width, so the source always ends at the bitmap's right and bottom edges.
        Rect sourceRect = new Rect(sourceLeft, sourceTop, sourceLeft + sourceRight, sourceTop + sourceBottom);
        Rect desttRect = new Rect(destLeft, destTop, destRight, destBottom);
        canvas.drawBitmap(backgroundBitmap, sourceRect, desttRect, paint);

        // Draw right edge slice
        sourceRect.set(canvasLeft, sourceRect.top, canvasLeft - offsetX, sourceRect.bottom);
        desttRect.set(desttRect.right, desttRect.top, desttRect.right - offsetX, desttRect.bottom);
        canvas.drawBitmap(backgroundBitmap, sourceRect, desttRect, paint);

        // Draw bottom edge slice
        sourceRect.set(sourceLeft, canvasTop, sourceLeft + sourceRight, canvasTop - offsetY);
        desttRect.set(destLeft, destBottom, destRight, destBottom - offsetY);
        canvas.drawBitmap(backgroundBitmap, sourceRect, desttRect, paint);

        // Draw bottom-right corner slice
        sourceRect.set(canvasLeft, canvasTop, canvasLeft - offsetX, canvasTop - offsetY);
        desttRect.set(destRight, destBottom, destRight - offsetX, destBottom - offsetY);
        canvas.drawBitmap(backgroundBitmap, sourceRect, desttRect, paint);
    }

    /**
     * Draws a frame, sleeps to hold about 30 frames per second, then moves the offsets for the
     * next frame, repeating until setRunning(false).
     */
    public class SplashAnimationThread extends Thread {
        /**
         * A full horizontal cycle lasts 45,000 ms. The vertical one has the same length, so the
         * picture moves along a diagonal.
         */
        private static final int DEFAULT_DURATION_X = 1000*45; 
        private static final int DEFAULT_DURATION_Y = 1000*45; 

        private boolean running;
        private int maxOffsetX;
        private int maxOffsetY;

        private int durationX;
        private int durationY;
        private long startTime;

        SplashBackground view;

        public SplashAnimationThread(SplashBackground panel) {
            running = false;
            durationX = DEFAULT_DURATION_X;
            durationY = DEFAULT_DURATION_Y;
            view = panel;
        }

        public void setRunning(boolean run) {
            running = run;
        }

        public void setMaxOffset(int width, int height) {
            // Stored negated because the offsets run from 0 down toward minus the bitmap size.
            maxOffsetX = 0 - width;
            maxOffsetY = 0 - height;
        }

        @Override
        public void run() {
            Canvas c;

            startTime = System.currentTimeMillis();
            long markTime = startTime;
            while (running) {
                // lockCanvas gives null when the surface is not available; the frame is then
                // skipped, but timing and offsets still advance.
                c = view.getHolder().lockCanvas();
                if (c != null) {
                    synchronized (view.getHolder()) {
                        view.drawBackground(c);
                    }
                    view.getHolder().unlockCanvasAndPost(c);
                }
                try {
                    long now = System.currentTimeMillis();
                    long elapsed = now - markTime;
                    // 1000 / 30 in long arithmetic is 33 ms. markTime is taken before sleeping, so
                    // the next elapsed covers that sleep plus drawing. Drawing in 10 ms gives a 23
                    // ms wait; the next pass then measures 33 ms and falls back to the 5 ms
                    // minimum.
                    long desiredWaitTime = 1000L / 30L;
                    long waitTime = 5L;
                    if (elapsed < desiredWaitTime) {
                        waitTime = desiredWaitTime - elapsed;
                    }
                    markTime = now;
                    sleep(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                updateBackgroundOffset();
            }
        }

        private void updateBackgroundOffset() {
            long now = System.currentTimeMillis();
            long elapsed = now - startTime;

            // Taking the elapsed time modulo the duration restarts the cycle, so the offset
            // returns to 0 every 45 seconds.
            int timeSliceX = (int)(elapsed % (long)durationX);
            int timeSliceY = (int)(elapsed % (long)durationY);

            // Linear in time: with width 100 and 22,500 ms into the cycle, -100 * 22500 / 45000 =
            // -50. The product is computed in int and stays in range while the bitmap side is
            // under about 47,700 px.
            view.offsetX = (maxOffsetX * timeSliceX / durationX);
            view.offsetY = (maxOffsetY * timeSliceY / durationY);
        }
    }

}
