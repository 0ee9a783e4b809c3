package com.bd.cppnew.model;

import com.google.gson.annotations.SerializedName;

/**
 * A volunteer who gives blood: the row also shows the blood group.
 */
public class Donor extends Volunteer {
    @SerializedName("blood_group")
    private String bloodGroup;

    public String getBloodGroup() {
        return bloodGroup;
    }
}
