/*
 * Shows a swipeable intro pager whose scroll position drives the animation of three pages. The
 * constructor fills a RecyclerView with title/description pairs from resources and sizes the phone
 * image and icons. It also wires the skip and action buttons to the delegate's onFinished(). Each
 * scroll event posts the current offset to animate(), which cross-fades the page dots, the action
 * button and three icons according to how far the list has moved between pages. show() fades the
 * container in and then, on a posted runnable, pins the icon wrappers over chosen points of the
 * phone image.
 */
package io.telnerex.internal.ui.presenters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.telnerex.R;
import io.telnerex.internal.ui.adapters.ftue.FTUEAdapter;
import io.telnerex.internal.ui.adapters.ftue.FTUEDelegate;
import io.telnerex.internal.ui.cards.ScrollEnabledLinearLayoutManager;
import io.telnerex.internal.ui.cards.SnapToScrollListener;
import io.telnerex.internal.util.AnimationHelper;
import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

class FTUEPresenter {
    private static final String TAG = FTUEPresenter.class.getCanonicalName();

    /**
     * Phone image height as a fraction of screen height; the width then follows from
     * PHONE_ASPECT_RATIO, taken as width divided by height.
     */
    private static final float PHONE_HEIGHT_PERCENTAGE = .7f;
    private static final float PHONE_ASPECT_RATIO = .47f;

    /**
     * Full icon edge length in dp, converted to pixels into normalizedIconSize.
     */
    private static final int EXPANDED_ICON_SIZE = 100;

    private static final int SCROLLING_SPEED = 500;

    /**
     * Alpha of an inactive dot and also the added range, so a fully active dot reaches 0.5 + 0.5 *
     * 1 = 1.
     */
    private static final float DEACTIVATED_PAGER_ALPHA = .5f;
    // Icon centers relative to the phone image, as fractions of its width and height
    private static final float[] VIEW_ICON_RELATIVE_LOCATION = new float[]{0.733F, 0.26F};
    private static final float[] X_ICON_RELATIVE_LOCATION = new float[]{0.5005342F, 0.7915408F};
    private static final float[] TIME_ICON_RELATIVE_LOCATION = new float[]{0.104700856F, 0.25730112F};

    private ViewGroup container;

    private View dot1;
    private View dot2;
    private View dot3;
    private ImageView phone1;

    /**
     * Runs on every scroll step, taking the screen width as the page width; offset and width are
     * read now and the view updates are posted to the handler rather than done inside the scroll
     * callback.
     */
    private RecyclerView.OnScrollListener animationScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final int scrollX = recyclerView.computeHorizontalScrollOffset();
            final int width = UIUtils.getScreenSize(container.getContext()).x;
            Log.d(TAG, String.format("computeHorizontalScrollOffset %d, width: %d", scrollX, width));
            handler.post(new Runnable() {
                         @Override
                         public void run() {
                             animate(width, scrollX);
                         }
                     }
            );
        }
    };

    private View action;

    private int normalizedIconSize;
    private View xIcon;
    private View viewIcon;
    private View timeIcon;
    /**
     * The wrappers are moved over the phone image by positionIcons(); the icons inside them are
     * only resized and faded by animate().
     */
    private View xIconWrapper;
    private View viewIconWrapper;
    private View timeIconWrapper;

    public void setDelegate(FTUEDelegate delegate) {
        this.delegate = delegate;
    }

    private FTUEDelegate delegate;
    /**
     * Created with no arguments in the constructor, so it posts to the looper of the thread that
     * builds the presenter.
     */
    private android.os.Handler handler;

    FTUEPresenter(ViewGroup container) {
        this.container = container;
        handler = new Handler();
        FTUEAdapter adapter = new FTUEAdapter();

        List<Pair<String, String>> titles = buildDataSet(container.getContext());
        adapter.setDataSet(titles);

        ScrollEnabledLinearLayoutManager layoutManager = new ScrollEnabledLinearLayoutManager(container.getContext());
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        layoutManager.setScrollingSpeed(SCROLLING_SPEED);

        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.ftue_recycler);
        SnapToScrollListener snapToScrollListener = new SnapToScrollListener(container.getContext(), layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(snapToScrollListener);
        recyclerView.addOnScrollListener(animationScrollListener);

        dot1 = container.findViewById(R.id.dot1);
        dot2 = container.findViewById(R.id.dot2);
        dot3 = container.findViewById(R.id.dot3);

        phone1 = (ImageView) container.findViewById(R.id.phone_1);
        action = container.findViewById(R.id.action);
        // Alpha reaches exactly 1f only when the scroll offset equals two page widths, where page3
        // = width / width = 1, so the action finishes the intro only on the last page.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getAlpha() == 1f && delegate != null)
                    delegate.onFinished();
            }
        });

        xIcon = container.findViewById(R.id.x_icon);
        viewIcon = container.findViewById(R.id.view_icon);
        timeIcon = container.findViewById(R.id.time_icon);

        xIconWrapper = container.findViewById(R.id.x_icon_wrapper);
        viewIconWrapper = container.findViewById(R.id.view_icon_wrapper);
        timeIconWrapper = container.findViewById(R.id.time_icon_wrapper);

        // Skip finishes the intro from any page, with no alpha check.
        container.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onFinished();
                }
            }
        });

        // Must be set before correctLayout(), which sizes the icons and wrappers with it.
        normalizedIconSize = UIUtils.convertDPtoPixels(EXPANDED_ICON_SIZE, container.getContext());

        correctLayout();
    }

    /**
     * Pairs title and description by index, looping over the titles' length, so the descriptions
     * array needs at least as many entries; both TypedArrays are recycled once read.
     */
    private List<Pair<String, String>> buildDataSet(Context context) {
        List<Pair<String, String>> titles = new ArrayList<>();

        TypedArray ftueTitles = context.getResources().obtainTypedArray(R.array.trip_planner__ftue_titles);
        TypedArray ftueDescription = context.getResources().obtainTypedArray(R.array.trip_planner__ftue_descriptions);
        for (int index = 0; index < ftueTitles.length(); index++) {
            titles.add(new Pair<>(ftueTitles.getString(index), ftueDescription.getString(index)));
        }
        ftueTitles.recycle();
        ftueDescription.recycle();
        return titles;
    }

    public void show() {
        AnimationHelper.fadeIn(container);
        // Positioning reads measured sizes and on-screen locations, so it is posted to run after
        // show() returns instead of immediately.
        handler.post(new Runnable() {
            @Override
            public void run() {
                positionIcons();
            }
        });
    }

    public void hide() {
        AnimationHelper.explodeOut(container);
    }

    /**
     * An offset below one page width blends pages 1 and 2, otherwise pages 2 and 3. For example,
     * width 1000 and offset 250 give page1 0.75, page2 0.25 and dot alphas 0.875, 0.625 and 0.5.
     * An offset of 1500 gives page2 0.5 and page3 0.5.
     */
    private void animate(int width, int offset) {
        float factor;
        float invertedFactor;
        float page1 = 0;
        float page2;
        float page3 = 0;

        if (offset < width) {
            factor = (float) (width - offset) / width;
            invertedFactor = 1 - factor;

            page1 = factor;
            page2 = invertedFactor;

        } else {
            factor = (float) (offset - width) / width;
            invertedFactor = 1 - factor;
            page2 = invertedFactor;
            page3 = factor;
        }

        Log.d(TAG, String.format("page1: %f, page2: %f, page3: %f", page1, page2, page3));

        dot1.setAlpha(DEACTIVATED_PAGER_ALPHA + DEACTIVATED_PAGER_ALPHA * page1);
        dot2.setAlpha(DEACTIVATED_PAGER_ALPHA + DEACTIVATED_PAGER_ALPHA * page2);
        dot3.setAlpha(DEACTIVATED_PAGER_ALPHA + DEACTIVATED_PAGER_ALPHA * page3);

        // The action button fades in only as page 3 arrives and is fully opaque only when page3 is
        // 1.
        action.setAlpha(page3);

        // Each icon grows to normalizedIconSize and full alpha on its own page and shrinks toward
        // zero away from it: x for page 1, time for page 2, view for page 3.
        UIUtils.setParams(xIcon, Math.round(normalizedIconSize * page1), Math.round(normalizedIconSize * page1));
        UIUtils.setParams(timeIcon, Math.round(normalizedIconSize * page2), Math.round(normalizedIconSize * page2));
        UIUtils.setParams(viewIcon, Math.round(normalizedIconSize * page3), Math.round(normalizedIconSize * page3));

        xIcon.setAlpha(page1);
        timeIcon.setAlpha(page2);
        viewIcon.setAlpha(page3);
    }

    private void positionIcons() {
        positionViewRelativeToView(xIconWrapper, phone1, X_ICON_RELATIVE_LOCATION);
        positionViewRelativeToView(viewIconWrapper, phone1, VIEW_ICON_RELATIVE_LOCATION);
        positionViewRelativeToView(timeIconWrapper, phone1, TIME_ICON_RELATIVE_LOCATION);
    }

    /**
     * Moves view so its center lands on the fraction relativeLocation of phone1's measured size,
     * as a margin shift from where view sits on screen now. For example, phone x 100, phone width
     * 400, fraction 0.5 and view width 100 at screen x 0 give x = 100 + 200 - 50 - 0 = 250. The
     * drawing rect and layout params are read only for logging, but the cast needs phone1's params
     * to be MarginLayoutParams.
     */
    private void positionViewRelativeToView(View view, ImageView phone1, float[] relativeLocation) {

        Point anchorView = UIUtils.getLocationOnScreen(phone1);
        Rect rect = new Rect();
        Point icon = UIUtils.getLocationOnScreen(view);

        phone1.getDrawingRect(rect);
        Log.d(TAG, String.format("x: %d, y: %d",anchorView.x, anchorView.y));
        Log.d(TAG, String.format("x2: %d, y2: %d",rect.left, rect.top));
        Log.d(TAG, String.format("rect: %s",phone1.getDrawable().getBounds()));

        float x = anchorView.x + phone1.getMeasuredWidth() * relativeLocation[0] - view.getMeasuredWidth()/2;
        float y = anchorView.y + phone1.getMeasuredHeight() * relativeLocation[1] - view.getMeasuredHeight()/2;

        Log.d(TAG, String.format("phoneWidth: %d, phoneHeight: %d",phone1.getMeasuredWidth(),  phone1.getMeasuredHeight()));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) phone1.getLayoutParams();
        Log.d(TAG, String.format("phoneWidth2: %d, phoneHeight2: %d",layoutParams.width,  layoutParams.height));
        // Subtracting the view's current screen position turns the absolute target into a relative
        // shift for the margins; the int casts below truncate toward zero.
        x -= icon.x;
        y -= icon.y;

        UIUtils.setVerticalMargins(view, (int) y, 0);
        UIUtils.setMargin(view,(int)x,0);
    }

    /**
     * Sizes the phone from screen height: a 1920px-tall screen gives height 1344 and width
     * round(1344 * 0.47) = round(631.68) = 632. Icons and wrappers all start as normalizedIconSize
     * squares.
     */
    private void correctLayout() {

        Point screenSize = UIUtils.getScreenSize(container.getContext());
        int iphoneHeight = Math.round(screenSize.y * PHONE_HEIGHT_PERCENTAGE);
        int iphoneWidth = Math.round(iphoneHeight * PHONE_ASPECT_RATIO);

        UIUtils.setParams(xIcon, normalizedIconSize, normalizedIconSize);
        UIUtils.setParams(viewIcon, normalizedIconSize, normalizedIconSize);
        UIUtils.setParams(timeIcon, normalizedIconSize, normalizedIconSize);

        UIUtils.setParams(xIconWrapper, normalizedIconSize, normalizedIconSize);
        UIUtils.setParams(timeIconWrapper, normalizedIconSize, normalizedIconSize);
        UIUtils.setParams(viewIconWrapper, normalizedIconSize, normalizedIconSize);

        UIUtils.setParams(phone1, iphoneWidth, iphoneHeight);
    }
}
