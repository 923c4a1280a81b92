/*
 * Holds one tree record: its id, species, circuit, location text, comments, submitter, map
 * coordinates, status, next inspection date, inspection status, pin color and the raw tree JSON.
 * The single constructor sets every field, and the accessors read or replace them one at a time
 * without validation.
 */
package com.zenbezo.treeinventry.Pojo;

import org.json.JSONObject;

public class TreesPojo {
    String treeId;
    String treeSpeciesName;
    String circuitId;
    String location;
    String comments;
    String submitterName;
    /**
     * Stored by reference, so this object and the caller share the same JSONObject.
     */
    JSONObject treeObject;
    /**
     * Boxed Double, so a coordinate can be null, and unboxing a null lat or lng into a double
     * throws NullPointerException.
     */
    Double lat,lng;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getNextInsDate() {
        return nextInsDate;
    }

    public void setNextInsDate(String nextInsDate) {
        this.nextInsDate = nextInsDate;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getTreeStatus() {
        return treeStatus;
    }

    public void setTreeStatus(String treeStatus) {
        this.treeStatus = treeStatus;
    }

    /**
     * Declared after their accessors but set by the constructor like the other fields. nextInsDate
     * is kept as a string, and no date parsing happens here.
     */
    String treeStatus, nextInsDate, inspectionStatus, pinColor;

    public String getPinColor() {
        return pinColor;
    }

    public void setPinColor(String pinColor) {
        this.pinColor = pinColor;
    }

    /**
     * Most arguments are Strings, so order matters: swapping, say, treeStatus and inspectionStatus
     * still compiles but stores each value in the other's field.
     */
    public TreesPojo(String treeId, String treeSpeciesName, String circuitId, String location, String comments, String submitterName, JSONObject treeObject, Double lat, Double lng, String treeStatus, String nextInsDate, String inspectionStatus, String pinColor) {
        this.treeId = treeId;
        this.treeSpeciesName = treeSpeciesName;
        this.circuitId = circuitId;
        this.location = location;
        this.comments = comments;
        this.submitterName = submitterName;
        this.treeObject = treeObject;
        this.lat = lat;
        this.lng = lng;
        this.treeStatus = treeStatus;
        this.nextInsDate = nextInsDate;
        this.inspectionStatus = inspectionStatus;
        this.pinColor = pinColor;
    }

    public JSONObject getTreeObject() {
        return treeObject;
    }

    public void setTreeObject(JSONObject treeObject) {
        this.treeObject = treeObject;
    }

    public String getTreeSpeciesName() {
        return treeSpeciesName;
    }

    public void setTreeSpeciesName(String treeSpeciesName) {
        this.treeSpeciesName = treeSpeciesName;
    }

    public String getCircuitId() {
        return circuitId;
    }

    public void setCircuitId(String circuitId) {
        this.circuitId = circuitId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }
}
