/*
 * Queries the media store for image file paths, newest first, and hands them to a GalleryAdapter
 * grid. A tap marks that photo, stores its File and decoded Bitmap in the shared
 * utils.AppConstants statics, and then starts ShareActivity, which reads them. Two optional launch
 * extras are also read: Push text is shown as a long toast, and Packagename opens that app's store
 * page. Back replaces this screen with AdViewActivity instead of just leaving.
 */
package talvatro.photoeditor;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import adview.AdViewActivity;
import app.gallery.GalleryAdapter;
import object.ObjGallery;
import utils.AppConstants;
import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Start screen: the device's photos, newest first. A tap makes the photo the saved image and opens
 * the share screen; back opens the exit screen.
 */
public class PhotoPickActivity extends BaseActivity {
    GridView galleryGrid;
    GalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        galleryGrid = (GridView) findViewById(R.id.gridGallery);
        galleryAdapter = new GalleryAdapter(this);
        galleryGrid.setAdapter(galleryAdapter);
        // Photos are read once, in onCreate, so photos added later appear only after a new launch.
        galleryAdapter.setGalleryList(getGalleryPhotos());
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ObjGallery photo = galleryAdapter.getGalleryAt(position);
                photo.Check = true;
                galleryAdapter.notifyDataSetChanged();
                // Both statics must be set before ShareActivity starts, because it reads them
                // rather than intent extras. BitmapFactory.decodeFile returns null for a file it
                // cannot decode, and that null is passed on unchanged.
                AppConstants.savedImageFile = new File(photo.photopath);
                AppConstants.savedImageBitmap = BitmapFactory.decodeFile(photo.photopath);
                startActivity(new Intent(getActivity(), ShareActivity.class));
            }
        });

        // Extras put by a push notification.
        String push = getIntent().getStringExtra("Push");
        if (push != null) {
            showToast(push, Toast.LENGTH_LONG);
        }
        String packageName = getIntent().getStringExtra("Packagename");
        if (packageName != null) {
            AppUtils.rateApp(getActivity(), packageName);
        }
    }

    private ArrayList<ObjGallery> getGalleryPhotos() {
        ArrayList<ObjGallery> photos = new ArrayList<>();
        // The projection asks only for DATA, so column 0 is the file path. DATE_ADDED DESC puts
        // the newest first. query may return null, which leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ObjGallery photo = new ObjGallery();
                photo.photopath = cursor.getString(0);
                photos.add(photo);
            }
            cursor.close();
        }
        return photos;
    }

    @Override
    public void onBackPressed() {
        // finish() after the start means back from AdViewActivity does not return to this grid.
        startActivity(new Intent(getActivity(), AdViewActivity.class));
        finish();
    }
}
