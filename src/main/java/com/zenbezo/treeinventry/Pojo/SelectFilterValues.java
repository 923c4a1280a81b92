/*
 * Carries one selectable option or filter entry. Each entry has a name, a string or boolean value
 * and a boxed selection flag. It can also hold endpoint-loading settings (source, endpoint, API
 * version and method, value type, key name), form metadata (input, type, values, fields,
 * validations) and ids. The overloaded constructors each fill a different subset and leave the
 * rest at Java defaults: null for objects, 0 for ints and false for valueBool. Getters and setters
 * pass values through unchecked, so which fields mean anything depends on the constructor that
 * built the object.
 */
package com.zenbezo.treeinventry.Pojo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectFilterValues {
    /**
     * Fields without a modifier are package-private: other classes in this package can reach them
     * directly, and code elsewhere must go through the accessors.
     */
    String name;
    String value;
    String endpoint;
    String source;
    String apiMethod;
    String apiVersion;
    String valueType;
    String mainKeyName;

    public JSONObject getValidations() {
        return validations;
    }

    public void setValidations(JSONObject validations) {
        this.validations = validations;
    }

    String input;
    String type;
    JSONArray values;
    JSONArray fields;
    /**
     * Stored by reference, like values and fields, and set by no constructor except the
     * thirteen-argument one.
     */
    JSONObject validations;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getDependencyId() {
        return dependencyId;
    }

    public void setDependencyId(int dependencyId) {
        this.dependencyId = dependencyId;
    }

    /**
     * Set only by the thirteen-argument constructor or setDependencyId, and 0 otherwise.
     */
    int dependencyId;

    public String getApiMethod() {
        return apiMethod;
    }

    public void setApiMethod(String apiMethod) {
        this.apiMethod = apiMethod;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getMainKeyName() {
        return mainKeyName;
    }

    public void setMainKeyName(String mainKeyName) {
        this.mainKeyName = mainKeyName;
    }

    public JSONArray getFields() {
        return fields;
    }

    public void setFields(JSONArray fields) {
        this.fields = fields;
    }

    public JSONArray getValues() {
        return values;
    }

    public void setValues(JSONArray values) {
        this.values = values;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Boxed, so it can be null. The two constructors that take input and type never set it, so
     * getSelected returns null for those objects, and unboxing that into a boolean throws
     * NullPointerException.
     */
    Boolean isSelected;
    /**
     * idd is a string identifier kept apart from the int id. comments is set only by the two
     * constructors that take it after value, or by setComments.
     */
    String idd,comments;
    /**
     * No constructor sets position, so it reads 0 until setPosition runs. id stays 0 unless a
     * constructor that takes it, or setId, sets it.
     */
    int position,id;

    public SelectFilterValues(String name, String value,Boolean isSelected)
    {
        this.name= name;
        this.value= value;
        this.isSelected= isSelected;
    }

    public SelectFilterValues(String name, String value, Boolean isSelected, String mainKeyName)
    {
        this.name= name;
        this.mainKeyName = mainKeyName;
        this.value= value;
        this.isSelected= isSelected;
    }

    public boolean isValueBool() {
        return valueBool;
    }

    public void setValueBool(boolean valueBool) {
        this.valueBool = valueBool;
    }

    /**
     * Holds the value for the boolean constructor, which leaves the string value null. Every
     * string-valued constructor leaves this false.
     */
    public boolean valueBool;

    /**
     * Example: new SelectFilterValues("x", true, false) gives getValue() null, isValueBool() true
     * and getSelected() false.
     */
    public SelectFilterValues(String name, boolean value,Boolean isSelected)
    {
        this.name= name;
        this.valueBool= value;
        this.isSelected= isSelected;
    }

    /**
     * Unlike the four-argument constructor, mainKeyName comes first here. apiMethod stays null,
     * and the next constructor is the same with apiMethod added.
     */
    public SelectFilterValues(String mainKeyName, String name, String value, String endpoint, String source, String apiVersion, String valueType ,Boolean isSelected) {
        this.mainKeyName = mainKeyName;
        this.name = name;
        this.value = value;
        this.endpoint = endpoint;
        this.source = source;
        this.apiVersion = apiVersion;
        this.valueType = valueType;
        this.isSelected = isSelected;
    }

    public SelectFilterValues(String mainKeyName, String name, String value, String endpoint, String source, String apiVersion, String valueType ,Boolean isSelected, String apiMethod) {
        this.mainKeyName = mainKeyName;
        this.name = name;
        this.value = value;
        this.endpoint = endpoint;
        this.source = source;
        this.apiVersion = apiVersion;
        this.valueType = valueType;
        this.isSelected = isSelected;
        this.apiMethod = apiMethod;
    }

    /**
     * This is the only constructor that sets validations, id and dependencyId. It leaves
     * isSelected, mainKeyName and apiMethod null.
     */
    public SelectFilterValues(String name, String value, String input, String type, JSONArray values, String source, String endpoint, JSONArray fields, String apiVersion, String valueType , JSONObject validations,int id, int dependencyId) {
        this.name = name;
        this.value = value;
        this.input = input;
        this.type = type;
        this.values = values;
        this.source = source;
        this.endpoint = endpoint;
        this.fields = fields;
        this.apiVersion = apiVersion;
        this.valueType = valueType;
        this.validations = validations;
        this.id = id;
        this.dependencyId = dependencyId;
    }

    /**
     * Takes the same form fields as the one above, but takes apiMethod instead of validations and
     * the ids. Those stay null or 0, and isSelected stays null.
     */
    public SelectFilterValues(String name, String value, String input, String type, JSONArray values, String source, String endpoint, JSONArray fields, String apiVersion, String valueType , String apiMethod) {
        this.name = name;
        this.value = value;
        this.input = input;
        this.type = type;
        this.values = values;
        this.source = source;
        this.endpoint = endpoint;
        this.fields = fields;
        this.apiVersion = apiVersion;
        this.valueType = valueType;
        this.apiMethod = apiMethod;
    }

    /**
     * The int goes to id, not to value, so getValue() returns null for entries built this way.
     */
    public SelectFilterValues(String name, int  id,Boolean isSelected)
    {
        this.name= name;
        this.isSelected= isSelected;
        this.id= id;
    }

    public SelectFilterValues(String name,Boolean isSelected)
    {
        this.name= name;
        this.isSelected= isSelected;
    }

    public SelectFilterValues(String name, String value,String comments,Boolean isSelected)
    {
        this.name= name;
        this.value= value;
        this.comments = comments;
        this.isSelected= isSelected;
    }

    public String getIdd() {
        return idd;
    }

    public void setIdd(String idd) {
        this.idd = idd;
    }

    public SelectFilterValues(String name, String value, String comments, Boolean isSelected,String idd)
    {
        this.name= name;
        this.value= value;
        this.comments = comments;
        this.isSelected= isSelected;
        this.idd = idd;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the boxed flag as stored, which may be null.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

}
