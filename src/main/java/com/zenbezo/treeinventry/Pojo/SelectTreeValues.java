/*
 * Row values set once by the constructor. The checked flag is a boxed Boolean, so it may hold
 * null, and this class has no getter for it.
 */
package com.zenbezo.treeinventry.Pojo;

/** One row of the "other species" dialog: display name, species value and its checked state. */
public class SelectTreeValues {
    private String name;
    private String value;
    private Boolean selected;

    public SelectTreeValues(String name, String value, Boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
