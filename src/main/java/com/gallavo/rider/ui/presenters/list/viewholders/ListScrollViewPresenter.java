/*
 * Builds a form inside a scroll view by inflating one view per row of a list model, and wires
 * text-input rows so that typing flows back into their row objects. initialize finds the
 * container. resume rebuilds every row from the model, and pause removes the rows and drops the
 * activity. resume must come after initialize and needs listModel to be non-null; pause and resume
 * may alternate. Text rows are validated when shown and again whenever their field loses focus,
 * with any error message shown under the field.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.app.Activity;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallavo.rider.ui.presenters.list.InputValidationException;
import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.TextInput;

import java.util.ArrayList;
import java.util.List;

import org.trimet.mt.mobiletickets.R;

import timber.log.Timber;

public abstract class ListScrollViewPresenter {

    protected IListModel listModel;
    protected ViewGroup rootView;
    protected List<FormRow> formRows = new ArrayList<>();
    protected Activity activity;

    protected abstract IListModel createListModel();

    public IListModel getListModel() {
        return this.listModel;
    }

    public void initialize(Activity activity, ScrollView view, int rootViewId) {
        // Cast to ViewGroup because rows are added to it. Until this runs, resume and pause skip
        // all view work, since rootView is null.
        rootView = (ViewGroup) view.findViewById(rootViewId);
        this.activity = activity;
    }

    public void resume(Activity activity) {
        // Stored first, since inflation reads this.activity and pause cleared it.
        this.activity = activity;
        if (rootView != null) {
            // Clearing first keeps repeated resumes from stacking a second copy of every row.
            rootView.removeAllViews();
            formRows = this.listModel.getAllRows();
            addRowsToView();
        }
    }

    public void pause() {
        if (rootView != null) {
            formRows.clear();
            rootView.removeAllViews();
        }
        // Dropping the activity avoids holding it while paused; the next resume stores it again.
        this.activity = null;
    }

    public void dispose() {
    }


    private void addRowsToView() {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        for (FormRow row : formRows) {
            // With a null parent the layout root's own layout attributes are not applied, so
            // addView below gives the row default parameters from rootView.
            View inflatedRow = layoutInflater.inflate(row.getLayoutId(), null);
            // set up the row values
            if (row instanceof TextInput) {
                handleTextInput(inflatedRow, (TextInput)row);
            }
            rootView.addView(inflatedRow);
        }
    }

    private void handleTextInput(View inflatedRow, TextInput data) {
        final EditText inputTextView = (EditText) inflatedRow.findViewById(R.id.item_view_single_text_title);
        final TextView errorTextView = (TextView) inflatedRow.findViewById(R.id.item_view_single_text_error);
        inputTextView.setText(data.getValue());
        inputTextView.setContentDescription(data.getValue());
        try {
            // isValid signals failure by throwing InputValidationException, whose message becomes
            // the error text. INVISIBLE, unlike GONE, keeps the error line's space, so the form
            // does not shift when errors appear.
            data.isValid(inputTextView.getText().toString());
            errorTextView.setVisibility(View.INVISIBLE);
        } catch (InputValidationException ve) {
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(ve.getMessage());
        }
        inputTextView.setInputType(data.getInputType());
        inputTextView.setHint(data.getPlaceholder());
        // This is set after setText, so the length cap applies only to later edits. setFilters
        // also replaces any filters the layout defined.
        inputTextView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(data.getMaxLength()) });

        inputTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus only marks the row as touched. Validation waits until focus
                    // leaves and checks the field's current text rather than the stored value.
                    data.setSelectedAtLeastOnce();
                } else {
                    try {
                        data.isValid(inputTextView.getText().toString());
                        errorTextView.setVisibility(View.INVISIBLE);
                    } catch (InputValidationException ve) {
                        errorTextView.setVisibility(View.VISIBLE);
                        errorTextView.setText(ve.getMessage());
                    }
                }
            }
        });

        inputTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // only set it on ACTION_UP
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    Timber.d("setting value");
                    data.setValue(inputTextView.getText().toString());
                }
                // Returning false leaves the key unconsumed, so the EditText still handles it
                // normally.
                return false;
            }
        });}
}
