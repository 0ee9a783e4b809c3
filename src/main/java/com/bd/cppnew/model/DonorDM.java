/*
 * Gson reply wrapper for the key donors; the list is null when the reply lacks that key.
 */
package com.bd.cppnew.model;

import java.util.List;

public class DonorDM {
    private List<Donor> donors;

    public List<Donor> getDonors() {
        return donors;
    }
}
