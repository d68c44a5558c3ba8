package example;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.ContactNameComparator;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.TopPinBarController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void pinnedMessage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        MMMessageItem item = new MMMessageItem();
        item.messageText = "Stand-up moved to 10:00";
        item.messageGuid = "guid-1";
        new TopPinBarController(activity).showPinBar(content, item);
        shadowOf(activity.getMainLooper()).idle();
        TextView bar = content.findViewById(us.zoom.videomeetings.R.id.snackbar_message);
        System.out.println("Pinned bar shows: " + bar.getText());
    }
}
