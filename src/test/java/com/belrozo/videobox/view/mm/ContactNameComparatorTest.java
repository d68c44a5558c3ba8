/*
 * Checks that ContactNameComparator orders address book items by their sort keys using the given
 * locale's collation. It treats case and accents as equal and puts null keys first.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class ContactNameComparatorTest {

    /**
     * Builds an item with only its sort key set, so any order the tests see comes from the keys
     * alone.
     */
    private static IMAddrBookItem item(String sortKey) {
        IMAddrBookItem item = new IMAddrBookItem();
        item.setSortKey(sortKey);
        return item;
    }

    /**
     * Sorts items made from the keys and maps them back to keys, so expected orders read as plain
     * strings.
     */
    private static List<String> sorted(Locale locale, String... keys) {
        List<IMAddrBookItem> items = new ArrayList<>();
        for (String key : keys) {
            items.add(item(key));
        }
        items.sort(new ContactNameComparator(locale));
        List<String> result = new ArrayList<>();
        for (IMAddrBookItem i : items) {
            result.add(i.getSortKey());
        }
        return result;
    }

    @Test
    public void sortsBySortKeyInLocaleOrder() {
        // carl, anna, Bob becomes anna, Bob, carl, so uppercase B does not jump ahead of lowercase
        // a.
        assertEquals(Arrays.asList("anna", "Bob", "carl"), sorted(Locale.ENGLISH, "carl", "anna", "Bob"));
        // Swedish puts å after z.
        assertEquals(Arrays.asList("zoe", "åsa"), sorted(new Locale("sv"), "åsa", "zoe"));
    }

    @Test
    public void nullKeysComeFirstAndCaseAndAccentsAreIgnored() {
        ContactNameComparator comparator = new ContactNameComparator(Locale.ENGLISH);
        assertEquals(0, comparator.compare(item("a"), item("Á")));
        // A null key and an empty key compare equal, yet null still sorts before any nonempty key.
        assertEquals(0, comparator.compare(item(null), item("")));
        assertTrue(comparator.compare(item(null), item("a")) < 0);
        assertTrue(comparator.compare(item("b"), item(null)) > 0);
    }
}
