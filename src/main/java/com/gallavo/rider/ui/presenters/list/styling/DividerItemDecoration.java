/*
 * Draws a divider drawable between the children of a RecyclerView that uses a linear layout,
 * either under each row or to the right of each column. The constructor reads the theme's list
 * divider and checks the orientation. For vertical lists, onDraw draws a divider under every
 * visible child and one more over the top of the first visible child. getItemOffsets reserves the
 * divider's size after each item so the dividers have room to sit there.
 */
package com.gallavo.rider.ui.presenters.list.styling;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

@SuppressWarnings("unused")
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolved against the context's theme, so the divider comes from the theme's listDivider
     * attribute and not from a fixed resource.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    /**
     * Vertical dividers are inset from the padded edges by these pixel amounts. With a 1080 px
     * wide list and no padding, a divider runs from x=120 to x=1040.
     */
    private static final int PADDING_OFFSET_LEFT = 120;
    private static final int PADDING_OFFSET_RIGHT = 40;
    
    /**
     * The attribute array is recycled as soon as the drawable is read. The orientation check then
     * throws for anything other than the two list constants.
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Only the two LinearLayoutManager orientations are accepted, so onDraw and getItemOffsets
     * only ever branch between these two cases.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Left and right are fixed for the whole pass, so each row's divider spans the same inset
     * width. Each divider's top is the child's bottom plus its bottom margin, and its height is
     * the drawable's intrinsic height.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + PADDING_OFFSET_LEFT;
        final int right = parent.getWidth() - parent.getPaddingRight() - PADDING_OFFSET_RIGHT;

        int childCount = parent.getChildCount();
        // getChildCount is clamped so the loop never starts with a negative bound.
        childCount = Math.max(childCount, 0);
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
            
            // Index 0 is the first child currently attached, not adapter position 0. This top
            // divider is laid over the child's own area, because getItemOffsets reserves no space
            // above items.
            if(i == 0){
                // also draw a divider along the top of the first item
                final int topNew = child.getTop() + params.topMargin;
                final int bottomNew = topNew + mDivider.getIntrinsicHeight();
                
                mDivider.setBounds(left, topNew, right, bottomNew);
                mDivider.draw(c);   
            }
        }
    }

    /**
     * Dividers span the padded height of the list and start at each child's right edge plus its
     * right margin.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * Space is added only after each item: below it in a vertical list, to its right otherwise.
     * Every position gets the same offset, including the last one.
     */
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
