/*
 * Callback through which a profile row reports a tap, passing only the row's adapter position.
 */
package com.gallavo.rider.ui.views.itemviews.profile;

public interface ViewHolderOnClickListener {
    void clicked(int position);
}
