/*
 * Test double for the media store. register() installs this provider under the "media" authority
 * that MediaStore URIs use. add() writes a blank PNG of a given size to the activity's files
 * folder and records its path. query() ignores the uri, selection and sort order and returns one
 * row per path in add order, so the grid here lists photos oldest first. launch() and tapPhoto()
 * start PhotoPickActivity through the package's launcher intent.
 */
package talvatro.photoeditor;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Stands for the device's photos: a media provider over PNG files that a test writes.
 */
public class DevicePhotos extends ContentProvider {
    /**
     * The list is static and shared across tests; register() clears it and must run before add().
     */
    static final List<String> paths = new ArrayList<>();

    static void register() {
        paths.clear();
        Robolectric.setupContentProvider(DevicePhotos.class, "media");
    }

    static File add(Activity activity, int width, int height) throws Exception {
        // The name comes from the list size, so the second add writes photo1.png. After register()
        // clears the list, numbering restarts and overwrites earlier files.
        File file = new File(activity.getFilesDir(), "photo" + paths.size() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The pixels stay blank; tests read back only the width, for example 20, to tell
            // photos apart.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        paths.add(file.getPath());
        return file;
    }

    /** Starts the app as its launcher does, with the given extras. */
    static ActivityController<PhotoPickActivity> launch(Activity context, Intent extras) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This assertion also checks that the manifest makes PhotoPickActivity the launch
        // activity.
        assertEquals(PhotoPickActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoPickActivity.class, launch.putExtras(extras)).setup();
    }

    /** Launches the app and taps the photo at position on its start screen. */
    static PhotoPickActivity tapPhoto(Activity context, int position) {
        PhotoPickActivity start = launch(context, new Intent()).get();
        ((GridView) start.findViewById(R.id.gridGallery)).performItemClick(null, position, position);
        return start;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Column names come from the caller's projection. PhotoPickActivity asks only for DATA, so
        // each row holds one path.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider was created.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
