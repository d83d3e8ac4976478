package com.gallavo.rider.ui.views.dialogs.menupopup;

import android.util.Pair;
import android.view.View;

import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.MenuPopupRow;
import com.gallavo.utils.StringUtils;

import drateza.catalog.productdata.PrettySelection;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 *
 * This class represents the rows in the menu popup.
 *
 * It keeps a list of which actions to take when selecting any of the generated/rendered form
 * rows. It also feeds the list of rendered rows to IListModel.getAllRows when
 * the presenter calls for it.
 */
public class MenuPopupViewModel implements IListModel {


    List<FormRow> rowsToDisplay;

    /**
     * Builds one row per selection, in the given order. An empty list gives a popup with no rows.
     */
    public MenuPopupViewModel(final int parentRowPosition, List<PrettySelection> rowContents, Action1<Pair<Integer, PrettySelection>> onSelected, Action1<Object> onAfterSelected){
        rowsToDisplay = new ArrayList<>();
        for(final PrettySelection thisRowContent : rowContents){
            MenuPopupRow.Builder builder = MenuPopupRow.builder()
                    .setImage(thisRowContent.getDrawable())
                    .setTitle(thisRowContent.getRawSelection().getLabel())
                    .setTitleContentDescriptor(StringUtils.formatStringForContentDescriptor(thisRowContent.getRawSelection().getLabel()))
                    .setOnClickListener((View rowVw)->{
                        // onAfterSelected is called with null and runs before onSelected, so the
                        // popup closes before the selection is handled.
                        onAfterSelected.call(null);
                        Pair<Integer, PrettySelection> selectionPair = new Pair<>(parentRowPosition, thisRowContent);
                        onSelected.call(selectionPair);
                    });
            // Only selections that have a product show a price. For example, a price of 2.5 is
            // shown as "$2.50".
            if(thisRowContent.getProduct() != null){
                builder.setSecondaryText(new DecimalFormat("$0.00").format(thisRowContent.getProduct().getPrice()));
            }
            MenuPopupRow row = builder.build();
            rowsToDisplay.add(row);
        }
    }



    @Override
    public List<FormRow> getAllRows() {
        // Returns the internal list itself, not a copy.
        return rowsToDisplay;
    }



    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }



    @Override
    public void setOnSuccessAction(Action1<Object> onSuccess) {
        //do nothing on submit.
    }
}
