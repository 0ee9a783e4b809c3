/*
 * Gson-filled thana row: an id and its English sub-district name, with no setters.
 */
package com.bd.cppnew.model;

public class Thana {
    private String id;
    private String subDistNameEng;

    public String getId() {
        return id;
    }

    public String getSubDistNameEng() {
        return subDistNameEng;
    }
}
