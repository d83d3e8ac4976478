/*
 * Builds the profile list's top bar. It binds the user image, name, logout and alert views, routes
 * each tap to one method of a ProfileTopbarClickListener, and sets a book typeface on the two text
 * views. setUserTextView shows the stored name, or a placeholder when no name is set.
 */
package com.gallavo.rider.ui.views.itemviews;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;

import org.trimet.mt.mobiletickets.R;

public class ProfileTopbarViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_profile_user_icon)
    DraweeView userImage;


    @BindView(R.id.item_view_profile_receipt_provider)
    TextView userTextView;


    @BindView(R.id.item_view_profile_receipt_date)
    TextView logoutTextView;

    @BindView(R.id.item_view_profile_alert)
    DraweeView alertImage;

    public DraweeView getUserImage() {
        return userImage;
    }

    ProfileTopbarClickListener clickListener;

    public static final String ENTER_NAME = "Enter your name";

    public ProfileTopbarViewHolder(View v, ProfileTopbarClickListener s) {
        super(v);
        ButterKnife.bind(this, v);

        // Stored before the lambdas below, which read this field only when a tap happens; s must
        // be non-null, or any tap throws.
        clickListener = s;
        userImage.setOnClickListener(view -> {
            clickListener.userImageClicked();
        });


        userTextView.setOnClickListener(view -> {
            // Sends whatever text is on screen, so with no name set the listener receives the
            // ENTER_NAME placeholder rather than an empty string.
            String name = userTextView.getText().toString();
            clickListener.userNameClicked(name);
        });

        logoutTextView.setOnClickListener(view -> {
            clickListener.logoutClicked();
        });

        alertImage.setOnClickListener(view -> {
            clickListener.alertClicked();
        });


        String path = v.getContext().getString(R.string.gotham_book_path);
        Typeface bookTypeface = Typeface.createFromAsset(v.getContext().getAssets(), path);

        userTextView.setTypeface(bookTypeface);
        logoutTextView.setTypeface(bookTypeface);
    }

    public TextView getUserTextView() {
        return userTextView;
    }

    public void setUserTextView(String name) {
        // Only emptiness is checked. For example, null or "" shows ENTER_NAME, while "  " has
        // length 2 and is shown unchanged.
        if (name != null && name.length() > 0) {
            userTextView.setText(name);
        } else {
            userTextView.setText(ENTER_NAME);
        }
    }

    public interface ProfileTopbarClickListener {

        void userNameClicked(String name);

        void logoutClicked();

        void alertClicked();

        void userImageClicked();

    }

}
