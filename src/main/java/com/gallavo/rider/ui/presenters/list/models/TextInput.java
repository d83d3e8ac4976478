/*
 * Holds the state of one text input row: its input type, placeholder, length limit, current text,
 * an action callback and a flag that can only be turned on. Subclasses supply isValid, and
 * setValue stores the text without calling it.
 */
package com.gallavo.rider.ui.presenters.list.models;

import com.gallavo.rider.ui.presenters.list.InputValidationException;

public abstract class TextInput implements VerifiableInputFormRow<String> {

    private static final int DEFAULT_MAX_LENGTH = 25;

    private Runnable action;
    /**
     * Left at 0 until setLayoutId is called, because neither constructor sets it.
     */
    private int layoutId;
    private int inputType;
    /**
     * One-way flag: setSelectedAtLeastOnce sets it to true and no method clears it.
     */
    private boolean selectedAtLeastOnce = false;
    private String placeholder;
    /**
     * Stays 25 unless the three-argument constructor passes another limit; nothing in this class
     * cuts value down to it.
     */
    private int maxLength = DEFAULT_MAX_LENGTH;

    /**
     * Starts as an empty string rather than null, so getValue returns text even before setValue;
     * setValue stores whatever it is given, null included.
     */
    private String value = "";

    public TextInput(int type, String placeholder) {
        this.inputType = type;
        this.placeholder = placeholder;
    }

    public TextInput(int type, String placeholder, int maxLength) {
        this.placeholder = placeholder;
        inputType = type;
        this.maxLength = maxLength;
    }

    @Override
    public abstract boolean isValid(String value) throws InputValidationException;

    public String getPlaceholder() {
        return placeholder;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    public int getInputType() {
        return inputType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setOnImeAction(Runnable action) {
        this.action = action;
    }

    public Runnable getImeAction() {
        return action;
    }

    public boolean isSelectedAtLeastOnce() {
        return selectedAtLeastOnce;
    }

    public void setSelectedAtLeastOnce() {
        this.selectedAtLeastOnce = true;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
