/*
 * Builds a fixed help menu once in the constructor: a Help header with three link rows for FAQs,
 * help desk and terms, then an About header with a Version row, six rows in all. Tapping a link
 * row passes the matching NavigationTag to the caller's navigation action; the model itself does
 * not navigate.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.app.Activity;
import android.graphics.Color;

import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.HeaderTextRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.SingleLeftTextLineRow;
import com.gallavo.trimet.ui.presenters.navigation.actions.NavigationTag;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HelpListModel implements IListModel {

    List<FormRow> rowsToDisplay = new ArrayList<>();

    public HelpListModel(Activity activity, Action1<NavigationTag> navigationAction) {

        // Shared background for both section headers; the link rows set their own text color and a
        // text size of 14.
        int headerColor = Color.parseColor("#f2f2f3");
        rowsToDisplay.add(new HeaderTextRow("Help", headerColor));
        // The lambda captures navigationAction and calls it only when the row is tapped, so a null
        // action fails at tap time, not during construction.
        rowsToDisplay.add(SingleLeftTextLineRow.builder()
                .setText("Help and FAQs")
                .setTextColor(Color.parseColor("#306095"))
                .setTextSize(14)
                .setOnClickListener(v -> navigationAction.call(NavigationTag.createFaqTag()))
                .build());
        rowsToDisplay.add(SingleLeftTextLineRow.builder()
                .setText("Help Desk")
                .setTextColor(Color.parseColor("#306095"))
                .setTextSize(14)
                .setOnClickListener(v -> navigationAction.call(NavigationTag.createHelpDeskTag()))
                .build());
        rowsToDisplay.add(SingleLeftTextLineRow.builder()
                .setText("Terms and Conditions")
                .setTextColor(Color.parseColor("#306095"))
                .setTextSize(14)
                .setOnClickListener(v -> navigationAction.call(NavigationTag.createTermsTag()))
                .build());


        rowsToDisplay.add(new HeaderTextRow("About", headerColor));
        rowsToDisplay.add(SingleLeftTextLineRow.builder()
                .setText("Version")
                .setTextColor(Color.parseColor("#306095"))
                .setTextSize(14)
                .setOnClickListener(v -> navigationAction.call(NavigationTag.createAboutTag()))
                .build());
    }


    /**
     * Returns the live list, so changes made by the caller also show up in getNumberOfRows.
     */
    @Override
    public List<FormRow> getAllRows() {
        return rowsToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    @Override
    public void setOnSuccessAction(Action1<Object> successfulAction) {

    }
}
