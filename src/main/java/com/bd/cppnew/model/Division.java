/*
 * Gson-filled division row: an id and its English name, with no setters.
 */
package com.bd.cppnew.model;

public class Division {
    private String id;
    private String divNameEng;

    public String getId() {
        return id;
    }

    public String getDivNameEng() {
        return divNameEng;
    }
}
