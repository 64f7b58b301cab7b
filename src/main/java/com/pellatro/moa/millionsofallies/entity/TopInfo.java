/*
 * Holds a list of AwardSet entries as data, null until set.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.ArrayList;

public class TopInfo {

    private ArrayList<AwardSet> data;

    public ArrayList<AwardSet> getData() {
        return data;
    }

    public void setData(ArrayList<AwardSet> data) {
        this.data = data;
    }
}
