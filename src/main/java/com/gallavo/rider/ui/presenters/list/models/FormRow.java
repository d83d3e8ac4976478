/*
 * Lets rows of any kind share one list, each reporting the layout id that renders it.
 */
package com.gallavo.rider.ui.presenters.list.models;

public interface FormRow {
    int getLayoutId();
}
