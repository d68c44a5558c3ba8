/*
 * Orders address-book items by their sort key with a Collator for the given locale at primary
 * strength, so only base letters decide the order. Identical references compare as 0 at once, and
 * a null sort key is treated as the empty string.
 */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ContactNameComparator implements Comparator {
    private Collator collator;

    public ContactNameComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        // Differences in case and accent are ignored, so "a" and "Á" compare equal.
        this.collator.setStrength(Collator.PRIMARY);
    }

    private int compareSortKeys(IMAddrBookItem first, IMAddrBookItem second)
    {
        if (first == second) {
            return 0;
        }
        String firstKey = first.getSortKey();
        String secondKey = second.getSortKey();
        if (firstKey == null) {
            firstKey = "";
        }
        if (secondKey == null) {
            secondKey = "";
        }
        return this.collator.compare(firstKey, secondKey);
    }

    /**
     * Both arguments are cast to IMAddrBookItem, so any other type throws ClassCastException. Two
     * items whose keys are both null end up comparing "" with "" and are reported equal.
     */
    public int compare(Object obj1, Object obj2) {
        IMAddrBookItem first = (IMAddrBookItem) obj1;
        IMAddrBookItem second = (IMAddrBookItem) obj2;

        if (first == second) {
            return 0;
        }
        String firstKey = first.getSortKey();
        String secondKey = second.getSortKey();
        if (firstKey == null) {
            firstKey = "";
        }
        if (secondKey == null) {
            secondKey = "";
        }
        return this.collator.compare(firstKey, secondKey);
    }
}
