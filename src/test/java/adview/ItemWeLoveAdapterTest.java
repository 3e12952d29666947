/*
 * Checks that ItemWeLoveAdapter puts each entry's description in its row and starts a banner load
 * on the row's image view, and that addAll replaces the entries rather than appending to them.
 */
package adview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import talvatro.photoeditor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ItemWeLoveAdapterTest {

    private WeLoveRespone.weLove entry(String desc) {
        WeLoveRespone.weLove entry = new WeLoveRespone.weLove();
        // The banner URLs point at localhost port 1, so no image arrives. The test checks only
        // that a load request was attached.
        entry.banner = "http://localhost:1/" + desc + ".png";
        entry.desc = desc;
        return entry;
    }

    @Test
    public void rowsShowTheEntriesAndAddAllReplacesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemWeLoveAdapter adapter = new ItemWeLoveAdapter(activity);
        ArrayList<WeLoveRespone.weLove> entries = new ArrayList<>();
        entries.add(entry("Frames"));
        entries.add(entry("Filters"));
        adapter.addAll(entries);
        assertEquals(2, adapter.getCount());
        // A plain FrameLayout is enough of a parent for inflating rows.
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(entries.get(i).desc,
                    ((TextView) row.findViewById(R.id.txtWeLove)).getText().toString());
            // Glide keeps its request for the banner on the image view.
            assertNotNull(row.findViewById(R.id.imgWeLove).getTag());
        }

        ArrayList<WeLoveRespone.weLove> other = new ArrayList<>();
        other.add(entry("Stickers"));
        // After two entries, adding one more leaves a count of 1, not 3, which shows that addAll
        // replaces the list.
        adapter.addAll(other);
        assertEquals(1, adapter.getCount());
        assertEquals("Stickers", adapter.getItem(0).desc);
    }
}
