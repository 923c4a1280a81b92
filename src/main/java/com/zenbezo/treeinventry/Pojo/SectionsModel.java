/*
 * Holds one question of a form section: its display name, its internal name and, optionally, its
 * field values, input and selection types and the raw question JSON. Values go in through either
 * constructor or the setters and come out through the getters with no checks, and every field is
 * public, so callers can also read or write them directly.
 */
package com.zenbezo.treeinventry.Pojo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SectionsModel {

    public String getQuestionDisplayName() {
        return questionDisplayName;
    }

    public void setQuestionDisplayName(String questionDisplayName) {
        this.questionDisplayName = questionDisplayName;
    }

    public String questionDisplayName;

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String questionName;

    public JSONArray getFieldValues() {
        return fieldValues;
    }

    public void setFieldValues(JSONArray fieldValues) {
        this.fieldValues = fieldValues;
    }

    /**
     * Stored by reference, so the org.json array passed in and the one getFieldValues returns are
     * the same object, and edits through either are shared.
     */
    public JSONArray fieldValues;

    public String inputType;
    public String selectionType;

    public JSONObject questionObj;

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }

    public JSONObject getQuestionObj() {
        return questionObj;
    }

    public void setQuestionObj(JSONObject questionObj) {
        this.questionObj = questionObj;
    }

    /**
     * Leaves fieldValues, inputType, selectionType and questionObj null, so code that builds a
     * model this way must null-check those getters.
     */
    public SectionsModel(String questionDisplayName,String questionName) {
        this.questionDisplayName = questionDisplayName;
        this.questionName = questionName;
    }

    public SectionsModel(String questionDisplayName, String questionName, JSONArray fieldValues, String  inputType, String selectionType, JSONObject questionObj) {
        this.questionDisplayName = questionDisplayName;
        this.questionName = questionName;
        this.fieldValues = fieldValues;
        this.inputType = inputType;
        this.selectionType = selectionType;
        this.questionObj = questionObj;
    }

}
