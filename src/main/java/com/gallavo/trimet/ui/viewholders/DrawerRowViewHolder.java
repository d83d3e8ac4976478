/*
 * Binds one navigation drawer row: ButterKnife fills the three view fields from the row layout,
 * and initWithContent writes the label and icon and decides whether the alert bubble shows.
 */
package com.gallavo.trimet.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class DrawerRowViewHolder extends RecyclerView.ViewHolder {
    public static final String BUY_TIX = "Buy Tickets";
    public static final String MY_TIX = "My Tickets";
    public static final String TRIP_TOOLS = "Trip Tools";

    @BindView(R.id.drawer_row_content) TextView rowTextContent;
    @BindView(R.id.drawer_alert_bubble) TextView rowAlertBubble;
    @BindView(R.id.drawer_row_image) ImageView rowLeftImage;

    public DrawerRowViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields; initWithContent needs them to be non-null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets the row text and image; the alert bubble is shown for My Tickets
     * and hidden for Buy Tickets and Trip Tools.
     */
    public void initWithContent(int res, String text) {
        rowTextContent.setText(text);
        rowLeftImage.setImageResource(res);

        // Matching is exact and case-sensitive. Any other label leaves the bubble's visibility as
        // it was, which on a recycled row is whatever the previous content set.
        if(text.equals(BUY_TIX)){
            // INVISIBLE hides the bubble but keeps its layout space, unlike GONE.
            rowAlertBubble.setVisibility(View.INVISIBLE);
        } else if(text.equals(MY_TIX)){
            rowAlertBubble.setVisibility(View.VISIBLE);
        } else if(text.equals(TRIP_TOOLS)){
            rowAlertBubble.setVisibility(View.INVISIBLE);
        }
    }
}
