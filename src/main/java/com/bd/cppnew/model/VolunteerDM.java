/*
 * Gson reply wrapper for the key volunteers; the list is null when the reply lacks that key.
 */
package com.bd.cppnew.model;

import java.util.List;

public class VolunteerDM {
    private List<Volunteer> volunteers;

    public List<Volunteer> getVolunteers() {
        return volunteers;
    }
}
