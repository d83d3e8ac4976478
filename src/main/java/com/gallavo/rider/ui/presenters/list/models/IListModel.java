/*
 * A list model supplies its form rows, their count, and an RxJava Action1 to run on success.
 */
package com.gallavo.rider.ui.presenters.list.models;

import java.util.List;

import rx.functions.Action1;

public interface IListModel {
    List<FormRow> getAllRows();
    int getNumberOfRows();
    void setOnSuccessAction(Action1<Object> onSuccessAction);
}
