/*
 * Gson reply wrapper for the key divisions; the list is null when the reply lacks that key.
 */
package com.bd.cppnew.model;

import java.util.List;

public class DivisionDM {
    private List<Division> divisions;

    public List<Division> getDivisions() {
        return divisions;
    }
}
