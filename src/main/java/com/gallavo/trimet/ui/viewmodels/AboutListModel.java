/*
 * Supplies a fixed list of key/value rows describing the app release and the device, for display
 * as a list. Every row is built once in the constructor, so values such as the screen width are
 * not refreshed later.
 */
package com.gallavo.trimet.ui.viewmodels;

import android.app.Activity;

import com.gallavo.rider.ui.presenters.list.models.FormRow;
import com.gallavo.rider.ui.presenters.list.models.IListModel;
import com.gallavo.rider.ui.presenters.list.models.TextFormRow;
import com.gallavo.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AboutListModel implements IListModel {
    List<FormRow> rowsToDisplay=new ArrayList<>();

    public AboutListModel(Activity context) {
        rowsToDisplay.add(new TextFormRow("release", AppInfoUtils.getReleaseVersion(context,"Unknown")));
        rowsToDisplay.add(new TextFormRow("osname", AppInfoUtils.getAndroidOS()));
        rowsToDisplay.add(new TextFormRow("osversion", AppInfoUtils.getAndroidVersion()));
        rowsToDisplay.add(new TextFormRow("model", AppInfoUtils.getDeviceModel()));
        rowsToDisplay.add(new TextFormRow("name", "android"));
        rowsToDisplay.add(new TextFormRow("architecture", AppInfoUtils.getArchitecture()));
        rowsToDisplay.add(new TextFormRow("ostype", AppInfoUtils.getOSType()));
        // The width number is stored as text, e.g. 1080 becomes "1080".
        rowsToDisplay.add(new TextFormRow("width", String.valueOf(AppInfoUtils.getDeviceWidth(context))));
    }

    @Override
    public List<FormRow> getAllRows() {
        // Returns the live list, so changes a caller makes to it show up in later calls.
        return rowsToDisplay;
    }

    @Override
    public int getNumberOfRows() {
        return rowsToDisplay.size();
    }

    /**
     * The success callback is ignored.
     */
    @Override
    public void setOnSuccessAction(Action1<Object> onSuccess) {
    }
}
