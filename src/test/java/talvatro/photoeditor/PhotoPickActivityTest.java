/*
 * Robolectric tests of the start screen, run against DevicePhotos. setUp registers an empty
 * provider and a plain host Activity; its files folder holds the test photos, and its package
 * manager supplies the launch intent. The tests cover the grid contents, tapping a photo, back,
 * push extras, and the static cache helpers of BaseActivity.
 */
package talvatro.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import adview.AdViewActivity;
import object.ObjGallery;
import utils.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickActivityTest {
    private Activity context;

    @Before
    public void setUp() {
        DevicePhotos.register();
        context = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridGallery);
    }

    @Test
    public void gridShowsTheDevicePhotos() throws Exception {
        // With no photos added, the provider returns no rows and the grid is empty.
        assertEquals(0, grid(DevicePhotos.launch(context, new Intent()).get()).getCount());

        DevicePhotos.add(context, 40, 30);
        File second = DevicePhotos.add(context, 20, 10);
        // The activity is launched again because photos are read only in onCreate.
        GridView grid = grid(DevicePhotos.launch(context, new Intent()).get());
        assertEquals(2, grid.getCount());
        // DevicePhotos returns rows in add order, so position 1 is the second file.
        assertEquals(second.getPath(), ((ObjGallery) grid.getAdapter().getItem(1)).photopath);
    }

    @Test
    public void tapMarksThePhotoAndSharesIt() throws Exception {
        DevicePhotos.add(context, 40, 30);
        File second = DevicePhotos.add(context, 20, 10);
        PhotoPickActivity start = DevicePhotos.tapPhoto(context, 1);
        GridView grid = grid(start);

        assertTrue(((ObjGallery) grid.getAdapter().getItem(1)).Check);
        // Without a convertView, getView builds a fresh row that reflects Check.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_emmark).getVisibility());
        assertEquals(second, AppConstants.savedImageFile);
        // A width of 20 matches the second PNG, which shows the bitmap was decoded from the tapped
        // file.
        assertEquals(20, AppConstants.savedImageBitmap.getWidth());
        assertEquals(ShareActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenAndFinishes() {
        PhotoPickActivity start = DevicePhotos.launch(context, new Intent()).get();
        start.onBackPressed();
        assertEquals(AdViewActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // onBackPressed called finish() after starting AdViewActivity.
        assertTrue(start.isFinishing());
    }

    @Test
    public void pushExtrasShowTheTextAndOpenTheStorePage() {
        Intent extras = new Intent().putExtra("Push", "New filters").putExtra("Packagename", "example.app");
        PhotoPickActivity start = DevicePhotos.launch(context, extras).get();
        // Trace: Packagename "example.app" becomes the store URL asserted below, and that is the
        // next started activity.
        assertEquals("New filters", ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.app",
                store.getDataString());
    }

    @Test
    public void clearCacheEmptiesNestedFolders() throws Exception {
        File nested = new File(context.getCacheDir(), "a/b");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "photo.png").createNewFile());
        // clearCache must remove the nested folders, including a non-empty "a".
        // deleteRecursive(null) must return false rather than throw.
        BaseActivity.clearCache(context);
        assertFalse(new File(context.getCacheDir(), "a").exists());
        assertFalse(BaseActivity.deleteRecursive(null));
    }
}
