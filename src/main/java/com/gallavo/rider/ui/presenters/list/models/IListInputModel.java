/*
 * Adds to the list model a check over all inputs and a way to return the collected input as T.
 */
package com.gallavo.rider.ui.presenters.list.models;

public interface IListInputModel<T> extends IListModel {
    boolean allInputsAreValid();
    T getInputData();
}
