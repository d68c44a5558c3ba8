package example;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.ContactNameComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A host app's part, run under Robolectric: it uses the library as an app would and prints what
 * it did. The README's example command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() {
        List<IMAddrBookItem> contacts = new ArrayList<>();
        for (String name : new String[] {"Émile", "bob", "Alice", "Ángel"}) {
            IMAddrBookItem item = new IMAddrBookItem();
            item.setSortKey(name);
            contacts.add(item);
        }
        contacts.sort(new ContactNameComparator(Locale.FRENCH));
        StringBuilder order = new StringBuilder();
        for (IMAddrBookItem item : contacts) {
            order.append(order.length() == 0 ? "" : ", ").append(item.getSortKey());
        }
        System.out.println("Contacts in order: " + order);
    }
}
