/*
 * Adapts a Fresco data subscriber to a single bitmap callback. It waits until the source finishes,
 * extracts the bitmap when the result is a CloseableBitmap, passes it to the subclass, and then
 * closes the reference.
 */
package com.gallavo.rider.ui.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class ImageDownloader extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        // Intermediate results, such as progressive scans, are skipped until the source finishes.
        if (!dataSource.isFinished()) {
            return;
        }

        CloseableReference<CloseableImage> imageReference = dataSource.getResult();

        Bitmap bitmap = null;

        // A null result, or an image that is not a CloseableBitmap, reaches the subclass as null.
        if (imageReference != null && imageReference.get() instanceof CloseableBitmap) {
            CloseableBitmap closeableBitmap = (CloseableBitmap) imageReference.get();
            bitmap = closeableBitmap.getUnderlyingBitmap();
        }

        try {
            onNewResultImpl(bitmap);
        } finally {
            // Runs even if the subclass throws. Since closing can release the bitmap, the subclass
            // must not keep it past its callback.
            CloseableReference.closeSafely(imageReference);
        }
    }

    protected abstract void onNewResultImpl(@Nullable Bitmap bitmap);

}
