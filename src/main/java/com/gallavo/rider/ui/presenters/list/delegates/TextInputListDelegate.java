/*
 * Binds TextInput items into an editable text row and wires validation and editing callbacks back
 * to the model. On bind it shows the model's value and validates it at once to show or hide the
 * error. It then applies the input type, hint and maximum length and installs focus and
 * keyboard-action listeners. Validation signals failure by throwing InputValidationException,
 * whose message becomes the shown error.
 */
package com.gallavo.rider.ui.presenters.list.delegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate;
import com.gallavo.rider.ui.presenters.list.InputValidationException;
import com.gallavo.rider.ui.presenters.list.models.ButtonFormRow;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.TextInput;
import com.gallavo.rider.ui.presenters.list.viewholders.TextInputViewHolder;

import java.util.List;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public class TextInputListDelegate extends AbsAdapterDelegate<List<FormRow>> {
    private LayoutInflater layoutInflater;

    public TextInputListDelegate(Activity activity, int viewType) {
        super(viewType);
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(@NonNull List<FormRow> items, int position) {
        Timber.v("%d %s %b", position, this.getClass().getSimpleName(), items.get(position) instanceof ButtonFormRow);
        return items.get(position) instanceof TextInput;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TextInputViewHolder(layoutInflater.inflate(R.layout.item_view_single_edittext, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<FormRow> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        TextInputViewHolder viewHolder = (TextInputViewHolder) holder;
        TextInput textData = (TextInput) items.get(position);
        viewHolder.getEditTextView().setText(textData.getValue());
        // The value doubles as the field's accessibility description.
        viewHolder.getEditTextView().setContentDescription(textData.getValue());
        try {
            // Validation runs on the view's text right after setText, so a reused holder's error
            // state reflects this row and not the previous one.
            textData.isValid(viewHolder.getEditTextView().getText().toString());
            viewHolder.hideErrorMessage();
        } catch (InputValidationException e) {
            viewHolder.showErrorMessage(e.getMessage());
        }
        viewHolder.getEditTextView().setInputType(textData.getInputType());
        viewHolder.getEditTextView().setHint(textData.getPlaceholder());
        // A new array replaces any filters already on the view, so only the model's maximum length
        // applies and longer input is cut off.
        viewHolder.getEditTextView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(textData.getMaxLength())});
        viewHolder.getEditTextView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus only records that the field was visited; validation waits
                    // until focus leaves.
                    textData.setSelectedAtLeastOnce();
                } else {
                    // Validate once the field loses focus
                    try {
                        // This checks the value held by the model, not the text in the view.
                        textData.isValid(textData.getValue());
                        viewHolder.hideErrorMessage();
                    } catch (InputValidationException e) {
                        viewHolder.showErrorMessage(e.getMessage());
                    }
                }
            }
        });
        viewHolder.setTextData(textData);
        viewHolder.setTextWatcher();

        Runnable imeAction = textData.getImeAction();


        if (imeAction != null) {
            viewHolder.getEditTextView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                    // The typed text is copied into the model first, so the action sees the latest
                    // input.
                    textData.setValue(viewHolder.getEditTextView().getText().toString());
                    imeAction.run();
                    // Returning false leaves the action unconsumed, so the keyboard's default
                    // handling still runs after imeAction.
                    return false;
                }
            });
        } else {
            // The listener is cleared so a recycled holder cannot fire the previous row's action.
            viewHolder.getEditTextView().setOnEditorActionListener(null);
        }
    }

}
