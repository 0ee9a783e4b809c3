/*
 * Gson reply wrapper for the key districts; the list is null when the reply lacks that key.
 */
package com.bd.cppnew.model;

import java.util.List;

public class DistrictDM {
    private List<District> districts;

    public List<District> getDistricts() {
        return districts;
    }
}
