/*
 * Generic list screen that binds to an Rx Observable of list models and later unbinds.
 */
package com.gallavo.trimet.ui.interfaces;

import com.gallavo.rider.ui.presenters.list.models.IListModel;

import rx.Observable;

public interface TrimetListScreen<T extends IListModel> {

    void bind(Observable<T> model);

    void unbind();
}
