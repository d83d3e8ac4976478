/*
 * Holds the check box and its label for one list row. ButterKnife.bind in the constructor fills
 * both fields, and the getters expose them to the code that binds row data.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.trimet.mt.mobiletickets.R;

public class CheckBoxViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_view_checkbox_checkbox)
    CheckBox checkBox;

    @BindView(R.id.item_view_checkbox_text)
    TextView textView;

    public CheckBoxViewHolder(View view) {
        super(view);
        // The Unbinder returned here is not kept, so both fields stay set for the life of the
        // holder.
        ButterKnife.bind(this,view);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getTextView() {
        return textView;
    }
}
