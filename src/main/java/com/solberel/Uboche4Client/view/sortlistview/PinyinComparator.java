/*
 * Orders car brands by their sort letter: "@" comes before any other letter, "#" comes after all,
 * and the rest follow String order.
 */
package com.solberel.Uboche4Client.view.sortlistview;

import com.solberel.Uboche4Client.model.ModelCarBrand;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ModelCarBrand> {

    @Override
    public int compare(ModelCarBrand o1, ModelCarBrand o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // For example, "B" against "D" gives a negative value, while "#" against "A" returned
            // 1 at the earlier branch.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
