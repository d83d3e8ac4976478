package com.gallavo.rider.ui.views.dialogs.menupopup;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.gallavo.rider.ui.presenters.list.models.MenuTicketRow;
import com.gallavo.rider.ui.widgets.BasePopupList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.trimet.mt.mobiletickets.R;

/**
 *
 * This class is a specialized version of BasePopupList, used for showing a dynamic list of items.
 * The dialog builds its own list presenter from the given row.
 * The presenter handles all the interaction/layout events.
 */
public class MenuPopupDialog extends BasePopupList<Void> {

    /**
     * Weak references, so that tracking open popups never keeps a dialog or its activity alive.
     * The set is read and written only while holding refLock.
     */
    static final Set<WeakReference<MenuPopupDialog>> activePopupRefs = new HashSet<>();

    static final Object refLock = new Object();

    MenuTicketRow popupRow;
    MenuPopupListPresenter contentListPresenter;

    //pass in popup item contents and the position of the row that opened the popup
    public MenuPopupDialog(MenuTicketRow popupRow, int parentRowPosition){
        // The popup attaches to the activity that owns the row and inflates that row's own menu
        // layout.
        super(popupRow.getCallingActivity(), popupRow.getMenuLayout());
        this.popupRow = popupRow;
        // Any action the list reports closes this popup. parentRowPosition is passed through so
        // that a selection can be traced back to the row that opened the popup.
        contentListPresenter = new MenuPopupListPresenter(popupRow, (action)->dismiss(), parentRowPosition);
        init();
    }



    private void init(){
        setCanceledOnTouchOutside(true);
        setTitle(popupRow.getPopupTitle());
        showOkButton(false);
        showCancelButton(true);
        setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.menu_popup_list_recyclerview);
        contentListPresenter.initialize(popupRow.getCallingActivity(), recyclerView);
    }



    /**
     * Dismisses every tracked popup that is still showing, then clears the whole set. This
     * includes entries whose dialog has already been collected.
     */
    public static void closeAll() {
        List<WeakReference<MenuPopupDialog>> stale = new ArrayList<>();
        synchronized (refLock) {
            for (WeakReference<MenuPopupDialog> ref : activePopupRefs) {
                Dialog popUp = ref.get();
                if (popUp != null && popUp.isShowing()) {
                    popUp.dismiss();
                }
                stale.add(ref);
            }
            activePopupRefs.removeAll(stale);
        }
    }



    @Override
    public void show() {
        synchronized (refLock) {
            activePopupRefs.add(new WeakReference<MenuPopupDialog>(this));
        }
        // The presenter resumes before the dialog is shown. It pauses in dismiss() before the
        // dialog goes away.
        contentListPresenter.resume(popupRow.getCallingActivity());
        super.show();
    }



    @Override
    public void dismiss() {
        contentListPresenter.pause();
        super.dismiss();
    }



    @Override
    protected boolean saveData() {
        return false;
    }


}
