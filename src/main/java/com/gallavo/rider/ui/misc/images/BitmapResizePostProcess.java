/*
 * Fresco postprocessor that redraws each decoded image into a new bitmap of a fixed width and
 * height. The whole source rectangle is drawn into the whole target rectangle, so the aspect ratio
 * is not kept: a 400x300 source drawn at 100x100 is squeezed horizontally. The cache key combines
 * width, height and the key string, so two sizes of the same image are cached as separate entries.
 */
package com.gallavo.rider.ui.misc.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class BitmapResizePostProcess extends BasePostprocessor {

    private String key;
    private int width;
    private int height;

    /**
     * equals and hashCode cover all three fields, so keys match only when the size and the string
     * are identical.
     */
    class BitmapResizerCacheKey implements CacheKey {

        private String key;
        private int width;
        private int height;

        public BitmapResizerCacheKey(int width, int height, String key) {
            this.width = width;
            this.height = height;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BitmapResizerCacheKey that = (BitmapResizerCacheKey) o;

            if (width != that.width) return false;
            if (height != that.height) return false;
            return !(key != null ? !key.equals(that.key) : that.key != null);

        }

        @Override
        public int hashCode() {
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (key != null ? key.hashCode() : 0);
            return result;
        }

        @Override
        public boolean containsUri(Uri uri) {
            // Substring match: any key that contains the URI's string form counts as containing
            // that URI.
            return key.contains(uri.toString());
        }

        @Override
        public String getUriString() {
            return key;
        }
    }

    public BitmapResizePostProcess(int width, int height, String key) {
        this.width = width;
        this.height = height;
        this.key = key;
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new BitmapResizerCacheKey(width, height, key);
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        // The new bitmap comes from the pipeline's factory, not from the source, which is left
        // unchanged.
        final CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(width, height);
        try {
            Bitmap bitmap = bitmapRef.get();
            final Rect src = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            final RectF dst = new RectF(0, 0, width, height);

            final Canvas canvas = new Canvas();
            // Filtering and anti-aliasing smooth the scaled result.
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setBitmap(bitmap);
            canvas.drawBitmap(sourceBitmap, src, dst, paint);
            // Detaches the canvas so that it no longer refers to the target bitmap.
            canvas.setBitmap(null);
            // Returns a cloned reference for the caller. The finally block then closes this
            // method's own reference, so the bitmap stays alive through the clone only.
            return CloseableReference.cloneOrNull(bitmapRef);
        } finally {
            CloseableReference.closeSafely(bitmapRef);
        }
    }

    @Override
    public String getName() {
        return "BitmapResizePostProcessor";
    }
}
