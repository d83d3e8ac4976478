// Stand-in for com.flipboard.bottomsheet.BottomSheetLayout (bottomsheet-core; no registry serves it): a small
// working layout that shows a sheet view at the bottom over its content (the content dimmed; a tap there dismisses
// the sheet), dismisses it, and reports state changes to listeners. Changes are reported on the main thread's next
// turn, so a listener added right after showWithSheetView hears PREPARING too. No dragging or animation.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class BottomSheetLayout extends FrameLayout {

    public enum State {
        HIDDEN,
        PREPARING,
        PEEKED,
        EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final CopyOnWriteArrayList<OnSheetStateChangeListener> stateChangeListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.HIDDEN;
    private View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheetView) {
        if (this.sheetView != null) {
            removeSheet();
        }
        dimView = new View(getContext());
        dimView.setBackgroundColor(Color.argb(120, 0, 0, 0));
        dimView.setOnClickListener(v -> dismissSheet());
        addView(dimView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ViewGroup.LayoutParams given = sheetView.getLayoutParams();
        LayoutParams params = given == null
                ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(given);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.sheetView = sheetView;
        addView(sheetView, params);
        setState(State.PREPARING);
        setState(State.EXPANDED);
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeSheet();
        setState(State.HIDDEN);
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener onSheetStateChangeListener) {
        stateChangeListeners.add(onSheetStateChangeListener);
    }

    private void removeSheet() {
        removeView(sheetView);
        removeView(dimView);
        sheetView = null;
        dimView = null;
    }

    private void setState(final State newState) {
        state = newState;
        handler.post(() -> {
            for (OnSheetStateChangeListener listener : stateChangeListeners) {
                listener.onSheetStateChanged(newState);
            }
        });
    }
}
