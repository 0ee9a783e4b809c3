/*
 * Gson-filled person row with a name and a mobile number; Donor extends it.
 */
package com.bd.cppnew.model;

public class Volunteer {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
