/*
 * Read-only row pairing a label with its value; both strings are fixed at construction.
 */
package com.gallavo.rider.ui.presenters.list.models;

/**
 * Read-only row showing a label beside its value.
 */
public class TextFormRow implements FormRow {

    /**
     * Always -1; no method of this class changes it.
     */
    private int layoutId = -1;
    private String label;
    private String value;

    public TextFormRow(String label, String value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
