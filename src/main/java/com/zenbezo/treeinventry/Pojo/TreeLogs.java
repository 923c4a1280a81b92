/*
 * Holds one tree report entry in one of two shapes. The first shape holds an image, address, tree
 * id and species, inspection status, submission date, report id, pin color and the raw report
 * JSON. The second holds a date, a submitter, an image, the report JSON and a count. Each
 * constructor fills one shape and leaves the other's fields null or 0. All fields are private and
 * are reached only through getters and setters that store and return values unchanged.
 */
package com.zenbezo.treeinventry.Pojo;

import org.json.JSONObject;

public class TreeLogs {



    private String image;
    private String address;
    private String treeId;
    private String treeSpecies;
    private String inspectionStatus;
    /**
     * Stored by reference, so getReportObj hands back the same JSONObject the caller passed in,
     * and edits through either are shared.
     */
    private JSONObject reportObj;
    private String dateSubmitted;
    private String date,submittedBy;
    /**
     * count is set only by the five-argument date-and-submitter constructor or by setCount, and is
     * 0 otherwise.
     */
    private int count;
    private String reportId;
    private String pinColor;

    public String getPinColor() {
        return pinColor;
    }

    public void setPinColor(String pinColor) {
        this.pinColor = pinColor;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * The full report-shaped constructor. The two below take the same arguments without pinColor,
     * and then also without reportId, leaving those null.
     */
    public TreeLogs(String image, String address, String treeId,
                       String treeSpecies, String inspectionStatus, JSONObject reportObj,
                       String dateSubmitted,String reportId,String pinColor) {
        this.image = image;
        this.address = address;
        this.treeId = treeId;
        this.treeSpecies = treeSpecies;
        this.inspectionStatus = inspectionStatus;
        this.reportObj = reportObj;
        this.dateSubmitted = dateSubmitted;
        this.reportId=reportId;
        this.pinColor=pinColor;
    }
    public TreeLogs(String image, String address, String treeId,
                    String treeSpecies, String inspectionStatus, JSONObject reportObj,
                    String dateSubmitted,String reportId) {
        this.image = image;
        this.address = address;
        this.treeId = treeId;
        this.treeSpecies = treeSpecies;
        this.inspectionStatus = inspectionStatus;
        this.reportObj = reportObj;
        this.dateSubmitted = dateSubmitted;
        this.reportId=reportId;
    }

    public TreeLogs(String image, String address, String treeId,
                    String treeSpecies, String inspectionStatus, JSONObject reportObj,
                    String dateSubmitted) {
        this.image = image;
        this.address = address;
        this.treeId = treeId;
        this.treeSpecies = treeSpecies;
        this.inspectionStatus = inspectionStatus;
        this.reportObj = reportObj;
        this.dateSubmitted = dateSubmitted;
    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTreeId() {
        return treeId;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public String getTreeSpecies() {
        return treeSpecies;
    }

    /**
     * Stores its argument in treeSpecies, which is what getTreeSpecies returns.
     */
    public void setTreeSpecies(String typeOfRequest) {
        this.treeSpecies = typeOfRequest;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public JSONObject getReportObj() {
        return reportObj;
    }

    public void setReportObj(JSONObject reportObj) {
        this.reportObj = reportObj;
    }

    public String getDateSubmitted() {
        return dateSubmitted;
    }

    public void setDateSubmitted(String dateSubmitted) {
        this.dateSubmitted = dateSubmitted;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Fills the date-and-submitter shape and leaves address, the tree fields, status, submission
     * date, report id and pin color null and count 0. Example: new TreeLogs(d, s, img,
     * obj).getTreeId() returns null.
     */
    public TreeLogs(String date, String sumitedBy, String image,
                       JSONObject reportObj)
    {
        this.date = date;
        this.submittedBy = sumitedBy;
        this.image = image;
        this.reportObj = reportObj;

    }
    /**
     * Same as the four-argument form, with count also set.
     */
    public TreeLogs(String date, String sumitedBy, String image,
                    JSONObject reportObj,int count)
    {
        this.date = date;
        this.submittedBy = sumitedBy;
        this.image = image;
        this.reportObj = reportObj;
        this.count = count;
    }



    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
