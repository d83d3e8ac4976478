package io.telnerex.internal.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class RSDraweeView extends ImageView {
    /**
     * Shared by all instances. A key holding null means the load is in progress; a failed load
     * removes its key so that it can be requested again.
     */
    protected static Map<String, Bitmap> imageCache = new HashMap<String, Bitmap>();
    /**
     * Views are kept here until the URL they last requested is no longer pending.
     */
    protected static HashSet<RSDraweeView> pendingRequests = new HashSet<RSDraweeView>();

    protected String latestUrl;

    public RSDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RSDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSDraweeView(Context context) {
        super(context);
    }

    public void renderUrl(String url) {
        this.latestUrl = url;
        //first, is the handle cached already?
        if (!RSDraweeView.imageCache.containsKey(url)) {
            //initialize cache to null so we know we are pending.
            RSDraweeView.imageCache.put(url, null);
            RSDraweeView.pendingRequests.add(this);

            //no, start the load
            new ImageLoadTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (RSDraweeView.imageCache.get(url) == null) {
            //this request is pending. Insert it to the list of pending requests.
            RSDraweeView.pendingRequests.add(this);
        } else {
            //the image was already retrieved, so set instantly.
            this.setImageBitmap(RSDraweeView.imageCache.get(url));
        }
    }

    protected void notifyNewImage(String url) {
        Log.d("RSDraweeView", String.format("loaded url: %s. latest url: %s", url, this.latestUrl));
        // Only the most recently requested URL is applied, so a late result for an older URL does
        // not overwrite the image.
        if (url.equals(latestUrl)) {
            this.setImageBitmap(RSDraweeView.imageCache.get(url));
        }
    }

    @SuppressWarnings("ALL")
    protected class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        protected String url;

        public ImageLoadTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();

                // Returns null when the stream cannot be decoded.
                return BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            //alert all pending requests that the image was loaded
            if (result != null) {
                RSDraweeView.imageCache.put(this.url, result);
            } else {
                RSDraweeView.imageCache.remove(this.url);
            }
            Iterator<RSDraweeView> it = RSDraweeView.pendingRequests.iterator();
            while (it.hasNext()) {
                RSDraweeView drawee = it.next();
                drawee.notifyNewImage(this.url);
                if (RSDraweeView.imageCache.get(drawee.latestUrl) != null
                        || !RSDraweeView.imageCache.containsKey(drawee.latestUrl)) {
                    it.remove();
                }
            }
        }
    }
}
