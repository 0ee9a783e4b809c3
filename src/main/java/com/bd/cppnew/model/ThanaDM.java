/*
 * Gson reply wrapper for the key thanas; the list is null when the reply lacks that key.
 */
package com.bd.cppnew.model;

import java.util.List;

public class ThanaDM {
    private List<Thana> thanas;

    public List<Thana> getThanas() {
        return thanas;
    }
}
