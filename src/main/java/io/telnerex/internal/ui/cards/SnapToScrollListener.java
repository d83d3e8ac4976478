/*
 * Reports how far each registered card sits from the screen centre while a RecyclerView scrolls,
 * and snaps a card flush to the screen edge once scrolling stops. onScrolled gives each
 * ScrollNotification a fraction of the screen width and also records the direction of the latest
 * scroll in scrollingUp. When the state turns idle, onScrollStateChanged reads that direction to
 * choose which end of the visible range to snap to. Only the listener whose view is already
 * aligned receives scrollStateIdle.
 */
package io.telnerex.internal.ui.cards;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.telnerex.internal.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SnapToScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Callback for one card: it gets its offset fraction on every scroll event, and an idle signal
     * when its view is the one found aligned at rest.
     */
    public interface ScrollNotification {
        void onNotificationScrolled(float scrollFraction);
        void scrollStateIdle();
        View getScrollNotificationView();
    }

    private LinearLayoutManager layoutManager;
    private Context context;

    /**
     * True when the last onScrolled delta on the layout's main axis was negative, meaning movement
     * toward the list start; false until the first scroll event.
     */
    private boolean scrollingUp;

    /**
     * Half the screen width, taken once at construction; both the centring test and the fraction's
     * divisor derive from it.
     */
    private int midPointX;

    private float minViewOpacity = 0.25f;
    private int margin = 0;
    private int cardOverlapWidth = 0;

    List<ScrollNotification> scrollListeners = new ArrayList<>();

    public SnapToScrollListener(Context context, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.context = context;

        Point screenSize = UIUtils.getScreenSize(context);
        midPointX = screenSize.x / 2;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setCardOverlapWidth(int cardOverlapWidth) {
        this.cardOverlapWidth = cardOverlapWidth;
    }

    public int getScrollListenerCount() {
        return scrollListeners.size();
    }

    public void addScrollListener(ScrollNotification listener) {
        scrollListeners.add(listener);
    }

    public void removeScrollListener(View listener) {
        scrollListeners.remove(listener);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int orientation = layoutManager.getOrientation();
        scrollingUp = (orientation == LinearLayoutManager.HORIZONTAL ? dx < 0 : dy < 0);

        // Full screen width as the divisor, so a centred card reports 0 and one whose centre is
        // half a screen away reports 0.5.
        float sizeMin = midPointX * 2;


        for(ScrollNotification listener: scrollListeners) {
            View scrollNotifView = listener.getScrollNotificationView();
            float position;

            int left = recyclerView.getLayoutManager().getDecoratedLeft(scrollNotifView);
            // Shifts from the left edge to the card's centre. Example: on a 1080-wide screen, left
            // 700 and width 200 give centre 800, so position = (800 - 540) / 1080 ≈ 0.24.
            left += scrollNotifView.getLayoutParams().width / 2;

            int halfWay;
            if(left > midPointX) {
                halfWay = midPointX;
                position = (left - halfWay) / sizeMin;
                scrollNotifView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            } else if(left < midPointX) {
                halfWay = midPointX;
                position = (halfWay - left) / sizeMin;

                scrollNotifView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            } else {
                position = 0;
                scrollNotifView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            float scroll = position;
            listener.onNotificationScrolled(scroll);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        // Only the change to idle triggers snapping; the dragging and settling states are ignored.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {

            int position;

            // The default target is the partly visible item at the leading edge of the last scroll
            // direction.
            if(scrollingUp) {
                position = layoutManager.findFirstVisibleItemPosition();
            }
            else {
                position = layoutManager.findLastVisibleItemPosition();
            }

            // visible item at the opposite end of the scroll direction
            int pos2 = scrollingUp ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();

            //check if scrolled all the way toward start/end
            int viewPos = scrollingUp ? layoutManager.findFirstCompletelyVisibleItemPosition() : layoutManager.findLastCompletelyVisibleItemPosition();


            int screenWidth = UIUtils.getScreenSize(context).x;
            int shadowOverlap = margin + cardOverlapWidth;


            // A fully visible item exists at the leading end, so check whether it already sits
            // flush with the screen edge.
            if(viewPos >= 0) {


                View v = layoutManager.findViewByPosition(viewPos);

                if(v == null) {
                    position = viewPos;
                } else {

                    if (!scrollingUp) {

                        // Margin counts twice here, since shadowOverlap already includes it.
                        // Example: margin 16 and overlap 8 give 24, so the card is aligned only
                        // when its right edge is exactly 1080 - 40 = 1040.
                        int right =  layoutManager.getDecoratedRight(v) + margin + shadowOverlap;

                        if (right == screenWidth) {
                            onScrollListenerIdle(v);
                            position = -1; //already snapped into place
                        } else {
                            position = viewPos;
                        }

                    } else {
                        int left = layoutManager.getDecoratedLeft(v) - margin - shadowOverlap;

                        if (left == 0) {
                            onScrollListenerIdle(v);
                            position = -1;
                        } else {
                            position = viewPos;
                        }

                    }
                }
            }

            else {

                // No item is fully visible, so viewPos is RecyclerView.NO_POSITION (-1). If the
                // leading view is missing, copying that -1 below means no scroll starts.
                View v = layoutManager.findViewByPosition(position);
                if(v == null) {
                    position = viewPos;

                } else {

                    if (scrollingUp) {

                        // When less than half of the leading card shows, snap to the item at the
                        // other end instead.
                        if (layoutManager.getDecoratedRight(v) + margin < (screenWidth / 2)) {
                            position = pos2;
                        }

                    } else {

                        if (layoutManager.getDecoratedLeft(v) - margin > (screenWidth / 2)) {
                            position = pos2;
                        }
                    }
                }
            }

            // A negative position means the card is already aligned or there is no target.
            if(position >= 0) {
                recyclerView.smoothScrollToPosition(position);
            }
        }

    }

    /**
     * Matches by view identity and notifies only the first such listener.
     */
    private void onScrollListenerIdle(View view) {
        for(ScrollNotification sn: scrollListeners) {
            if(sn.getScrollNotificationView() == view) {
                sn.scrollStateIdle();
                break;
            }
        }
    }

}
