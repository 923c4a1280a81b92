/*
 * Plain data holder for one grid tile: callers fill it through the setters after the no-argument
 * constructor and read it back through the getters. No value is checked or derived, every string
 * field stays null until set, and inspectionDone starts false.
 */
package com.zenbezo.treeinventry.Pojo;

/** One tile of a species, question or photo grid. */
public class GridItem {
    private String title;
    private String name;
    private String imageSelected;
    private String imageDeselected;
    private String growthRate;
    /**
     * Holds false until setInspectionDone is called; nothing else in this class writes it.
     */
    private boolean inspectionDone;
    private String image;

    /**
     * Leaves every field at its default, so each string getter returns null until the matching
     * setter has run.
     */
    public GridItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageSelected() {
        return imageSelected;
    }

    public void setImageSelected(String imageSelected) {
        this.imageSelected = imageSelected;
    }

    public String getImageDeselected() {
        return imageDeselected;
    }

    public void setImageDeselected(String imageDeselected) {
        this.imageDeselected = imageDeselected;
    }

    public String getGrowthRate() {
        return growthRate;
    }

    public void setGrowthRate(String growthRate) {
        this.growthRate = growthRate;
    }

    public void setInspectionDone(boolean inspectionDone) {
        this.inspectionDone = inspectionDone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
