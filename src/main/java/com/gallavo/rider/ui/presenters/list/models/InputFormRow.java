/*
 * A form row that also holds a value of type R, which can be read and replaced.
 */
package com.gallavo.rider.ui.presenters.list.models;

public interface InputFormRow<R> extends FormRow {
    R getValue();
    void setValue(R inputValue);
}
