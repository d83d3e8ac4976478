/*
 * Holds the editable text field and error label of one list row and copies every edit into a
 * TextInput model. The caller binds a model with setTextData and calls setTextWatcher. The watcher
 * reads the textData field at the moment of each edit, so a model must be set before the user
 * types. setTextWatcher first removes any watcher this holder added earlier, so a reused row stops
 * writing into the model of a row it showed before. showErrorMessage and hideErrorMessage toggle
 * the error label, and hiding uses GONE so the label takes no layout space.
 */
package com.gallavo.rider.ui.presenters.list.viewholders;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallavo.rider.ui.presenters.list.models.TextInput;

import org.trimet.mt.mobiletickets.R;

public class TextInputViewHolder extends RecyclerView.ViewHolder
{

    private EditText textView;
    private TextView errorTextView;
    /**
     * The one watcher this holder attached; it is kept so it can be removed when the row is bound
     * again.
     */
    private TextWatcher textWatcher;
    private TextInput textData;

    public TextInputViewHolder(View itemView)
    {
        super(itemView);
        textView = ((EditText) itemView.findViewById(R.id.item_view_single_text_title));
        errorTextView = ((TextView) itemView.findViewById(R.id.item_view_single_text_error));
    }

    public EditText getEditTextView()
    {
        return textView;
    }


    public void showErrorMessage(String message)
    {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
    }

    public void hideErrorMessage()
    {
        errorTextView.setVisibility(View.GONE);
    }

    public void clearTextListeners()
    {
        textView.removeTextChangedListener(textWatcher);
    }

    public void setTextData(TextInput textModel)
    {
        textData = textModel;
    }

    public void setTextWatcher()
    {
        // On the first call there is no watcher to remove yet.
        if (textWatcher != null)
        {
            this.clearTextListeners();
        }

        textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // This runs on every change, so the model always holds the whole current text
                // rather than just the edited part.
                textData.setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        };
        textView.addTextChangedListener(textWatcher);
    }
}
