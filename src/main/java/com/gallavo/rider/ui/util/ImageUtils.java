/*
 * Exposes Fresco image fetches as RxJava Observables. loadImage builds a request for the URL,
 * fetches the decoded image, and emits a copied bitmap or an error. Subscription runs on the io
 * scheduler and results are delivered on the main thread. first() ends the stream after one item,
 * since the source never calls onCompleted. The drawable variants map that bitmap into a
 * BitmapDrawable, and the silent one also hides failures.
 */
package com.gallavo.rider.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageUtils {

    public static Observable<Bitmap> loadImage(Context context, String url) {
        // The fetch starts only when the Observable is subscribed, and each subscription starts
        // its own fetch.
        return Observable.create(
                new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {

                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                .setProgressiveRenderingEnabled(true)
                                .build();

                        DataSource<CloseableReference<CloseableImage>> dataSource =
                                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);

                        // CallerThreadExecutor runs these callbacks on whichever thread delivers
                        // the result.
                        dataSource.subscribe(new BaseBitmapDataSubscriber() {

                                                 @Override
                                                 public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                                     // The pipeline closes its reference when this callback returns,
                                                     // so a copy is handed on instead of the pooled bitmap.
                                                     subscriber.onNext(bitmap == null ? null : bitmap.copy(
                                                             bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false));
                                                 }

                                                 @Override
                                                 public void onFailureImpl(DataSource dataSource) {
                                                     // Pipeline failures become onError. With first(),
                                                     // that error reaches the subscriber when no bitmap
                                                     // was emitted first.
                                                     subscriber.onError(dataSource.getFailureCause());
                                                 }
                                             },
                                CallerThreadExecutor.getInstance());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first();
    }

    public static Observable<BitmapDrawable> loadImageIntoDrawable(Context context, String url) {
        // Wraps the one emitted bitmap, or null if the pipeline gave none.
        return loadImage(context, url).map(new Func1<Bitmap, BitmapDrawable>() {
            @Override
            public BitmapDrawable call(Bitmap bitmap) {
                return new BitmapDrawable(bitmap);
            }
        });
    }

    public static Observable<BitmapDrawable> loadImageIntoDrawableFailSilent(Context context, String url) {
        return loadImageIntoDrawable(context, url).onErrorResumeNext(new Func1<Throwable, Observable<? extends BitmapDrawable>>() {
            @Override
            public Observable<? extends BitmapDrawable> call(Throwable throwable) {
                // A failure turns into a stream that never emits, errors or completes, so the
                // subscriber simply hears nothing.
                return Observable.never();
            }
        });
    }
}
