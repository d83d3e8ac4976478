/*
 * Configures a list presenter for the menu popup as a vertical linear list with divider lines,
 * whose model is a MenuPopupViewModel built from the popup row's selections. The constructor only
 * stores its arguments; the model is made later, when the base class calls createListModel.
 */
package com.gallavo.rider.ui.views.dialogs.menupopup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gallavo.rider.ui.presenters.list.ListFormPresenter;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.MenuTicketRow;
import com.gallavo.rider.ui.presenters.list.styling.DividerItemDecoration;

import rx.functions.Action1;

/**
 *
 * This class is an override of a recyclerview list presenter.
 * It is made to handle rendering in a popup dialog.
 */
public class MenuPopupListPresenter extends ListFormPresenter {


    private MenuTicketRow popupRow;
    private int parentRowPosition;
    /**
     * Each popup row's click listener runs this before the row's own selection action;
     * MenuPopupDialog passes one that dismisses the dialog.
     */
    private Action1<Object> dialogAction;




    public MenuPopupListPresenter(MenuTicketRow popupRow, Action1<Object> dialogAction, int parentRowPosition){
        this.popupRow = popupRow;
        this.parentRowPosition = parentRowPosition;
        this.dialogAction = dialogAction;
    }



    @Override
    protected RecyclerView.LayoutManager buildLayoutManager(Context context) {
        // Builds from the inherited activity field; the context argument is not used.
        return new LinearLayoutManager(activity);
    }



    @Override
    protected RecyclerView.ItemDecoration buildItemDecorator(Context context) {
        return new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST);
    }



    @Override
    protected IListModel createListModel() {
        return new MenuPopupViewModel(parentRowPosition, popupRow.getPopupSelections(), popupRow.getOnItemSelectedAction(),dialogAction);
    }


}
