/*
 * Request body listing the spec ids to delete.
 */
package cn.gartebex.yoga.entity.param;

import java.util.ArrayList;

public class DelSpecParams {


    private ArrayList<Integer> specIds;

    public ArrayList<Integer> getSpecIds() {
        return specIds;
    }

    /**
     * Stores the caller's list reference itself, and the getter hands the same list back. Later
     * changes the caller makes to that list therefore show up here. A null list is stored as null.
     */
    public void setSpecIds(ArrayList<Integer> specIds) {
        this.specIds = specIds;
    }
}
