/*
 * Gson-filled district row: an id and its English name, with no setters.
 */
package com.bd.cppnew.model;

public class District {
    private String id;
    private String distNameEng;

    public String getId() {
        return id;
    }

    public String getDistNameEng() {
        return distNameEng;
    }
}
