/*
 * A bitmap drawable that paints its image over a solid fill in an off-screen buffer. It then cuts
 * a circular hole with a 2 px gray rim and copies the buffer onto the target canvas. The buffer is
 * reallocated whenever the bounds change. setCircleBounds supplies the circle geometry, and
 * cleanUp frees both bitmaps.
 */
package com.gallavo.rider.ui.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import timber.log.Timber;

public class DonutDrawable extends BitmapDrawable {

    private Paint fillPaint, clearPaint, borderPaint;
    private Bitmap foregroundBuffer;
    private float radius, centerX, centerY;
    private Bitmap backgroundBitmap;
    /**
     * RGB components of the solid color painted under the image.
     */
    private int[] background_hole_rgb = {48, 55, 62};

    private Resources res;

    public DonutDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        backgroundBitmap = bitmap;
        this.res = res;
        init();
    }

    private void init() {
        clearPaint = new Paint();
        clearPaint.setColor(0x00000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        fillPaint = new Paint();

        borderPaint = new Paint();
        borderPaint.setColor(0xFF808080);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        borderPaint.setAntiAlias(true);
    }

    /**
     * Until this is called the radius and center are zero. centerY is stored, but draw places the
     * circle's center at y equal to the radius.
     */
    public void setCircleBounds(int radius, int centerX, int centerY) {
        this.radius = radius;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * The buffer is only created here, so the bounds must be set before the first draw. The old
     * buffer is recycled only after the new one is allocated. On OutOfMemoryError the old one is
     * kept.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Bitmap tmpBitmap = foregroundBuffer;
        try {
            foregroundBuffer = Bitmap.createBitmap(bounds.width(), bounds.height(),
                    Bitmap.Config.ARGB_8888);
            // don't bother trying to recycle on OOM
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            Timber.d("out of memory error: %s", e);
            foregroundBuffer = tmpBitmap;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Canvas bufferCanvas = new Canvas(foregroundBuffer);
        bufferCanvas.drawColor(Color.rgb(background_hole_rgb[0], background_hole_rgb[1],
                background_hole_rgb[2]));
        
        Rect currentBounds = bufferCanvas.getClipBounds();

        // The image is stretched over the whole buffer, covering the solid fill wherever the image
        // is opaque.
        bufferCanvas.drawBitmap(getBitmap(), null, currentBounds, fillPaint);
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        fillPaint.setAntiAlias(true);

        // The gray disc is drawn at full radius and then cleared 2 px smaller. With a radius of 50
        // this leaves a ring from 48 to 50 px, and its top touches the buffer's top edge.
        bufferCanvas.drawCircle(centerX, radius, radius, borderPaint);
        bufferCanvas.drawCircle(centerX, radius, radius - 2, fillPaint);
        
        // Reset so the copy onto the real canvas blends normally instead of clearing it.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(foregroundBuffer, null, canvas.getClipBounds(), fillPaint);
    }

    /**
     * Also recycles the bitmap passed to the constructor, which the superclass draws from, so the
     * drawable must not be drawn afterwards.
     */
    public void cleanUp() {
        if (foregroundBuffer != null && !foregroundBuffer.isRecycled()) {
            foregroundBuffer.recycle();
            foregroundBuffer = null;
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
