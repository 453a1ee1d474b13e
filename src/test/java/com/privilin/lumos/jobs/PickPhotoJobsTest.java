/*
 * Exercises the gallery picker and the camera screen under Robolectric, with Images installed as
 * the MediaStore provider so the app reads a fixed set of photos. Tests grant permissions through
 * the application shadow and build each activity from its own start-intent factory. They then tap
 * items and read the result Intent the activity set, whose select_images extra carries the picked
 * GalleryImage list. Images answers by id: the collection yields photos 1 and 2, a numbered item
 * yields just that one, and any insert yields item 3. The empty-gallery and denied-camera tests
 * leave out the provider or the permissions to reach those paths.
 */
package com.privilin.lumos.jobs;

import static com.privilin.lumos.JobTestSupport.tap;
import static com.privilin.lumos.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.ServerTestApplication;
import com.privilin.lumos.activity.CameraActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.adapter.GallerySelectAdapter;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.fragment.UploadHeadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * Picking photos from the phone's gallery (a MediaStore with two images) or its camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerTestApplication.class)
public class PickPhotoJobsTest {

    @Test
    public void galleryShowsImagesAndReturnsThePicked() {
        Activity gallery = openGallery().get();
        RecyclerView list = gallery.findViewById(R.id.rv);
        // Also waits for at least two laid-out rows, since findViewHolderForAdapterPosition
        // returns null for a position without a bound holder.
        waitFor("images", () -> list.getAdapter().getItemCount() == 2 + 5 && list.getChildCount() > 1);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        tap(gallery.findViewById(R.id.tv_select_ok));
        // A built activity's result goes nowhere, so it is read from the shadow; the extra is an
        // ArrayList of GalleryImage, hence the unchecked cast.
        ArrayList<GalleryImage> picked = (ArrayList<GalleryImage>) shadowOf(gallery).getResultIntent().getSerializableExtra("select_images");
        List<String> paths = new ArrayList<>();
        for (GalleryImage image : picked) {
            paths.add(image.filePath);
        }
        // Sorted because only which two paths came back is checked, not their order.
        Collections.sort(paths);
        assertEquals(Arrays.asList("/sdcard/DCIM/1.jpg", "/sdcard/DCIM/2.jpg"), paths);
    }

    /** A return to the gallery reloads it: only what is picked after the reload goes back. */
    @Test
    public void galleryReloadedOnReturnGivesOnlyTheNewPick() {
        ActivityController<GallerySelectActivity> controller = openGallery();
        GallerySelectActivity gallery = controller.get();
        RecyclerView list = gallery.findViewById(R.id.rv);
        GallerySelectAdapter adapter = (GallerySelectAdapter) list.getAdapter();
        waitFor("images", () -> adapter.getItemCount() == 2 + 5 && list.getChildCount() > 1);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        // Stops and restarts the activity as a user leaving and returning would; the adapter
        // instance is kept, so it is polled for the reload.
        controller.pause().stop().restart().start().resume();
        // The reload shows once index 0, picked before, is no longer checked; the tap on index 1
        // after it is then the only pick returned.
        waitFor("reloaded", () -> !adapter.getData().get(0).check && list.getChildCount() > 1);
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        tap(gallery.findViewById(R.id.tv_select_ok));
        ArrayList<GalleryImage> picked = (ArrayList<GalleryImage>) shadowOf(gallery).getResultIntent().getSerializableExtra("select_images");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/2.jpg", picked.get(0).filePath);
    }

    /** The picker for one to two images, over a gallery of five, with storage granted. */
    private static ActivityController<GallerySelectActivity> openGallery() {
        // Registering Images under MediaStore.AUTHORITY routes the app's media queries and inserts
        // to it.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(GallerySelectActivity.class, GallerySelectActivity.newIntent(app, 1, 2)).setup();
    }

    @Test
    public void emptyGallerySaysSoAndStaysOpen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity gallery = Robolectric.buildActivity(GallerySelectActivity.class,
                GallerySelectActivity.newIntent(app, 1, 2)).setup().get();
        // No provider is registered here, so the picker finds nothing: the test waits for its
        // no-data toast and checks the list stayed empty.
        waitFor("no-data notice", () -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void cameraPhotoGoesBackToTheCaller() {
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera's insert gets item 3 back from Images; this supplier gives that uri an
        // in-memory stream to write the photo into.
        shadowOf(app.getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external_primary/images/media/3"), ByteArrayOutputStream::new);
        Activity camera = Robolectric.buildActivity(CameraActivity.class,
                CameraActivity.buildStartIntent(app, 0, 1, 7)).setup().get();
        tap(camera.findViewById(R.id.camera_capture_button));
        waitFor("photo saved", () -> camera.findViewById(R.id.save_photo_button).isShown());
        tap(camera.findViewById(R.id.save_photo_button));
        // The profile photo steps launch the camera with this contract and read its result.
        List<GalleryImage> photos = new UploadHeadFragment.GallerySelectContract()
                .parseResult(shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Querying item 3 gives /sdcard/DCIM/3.jpg, which the contract returns as the first photo.
        assertEquals("/sdcard/DCIM/3.jpg", photos.get(0).filePath);
    }

    @Test
    public void deniedCameraClosesWithNoPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        Activity camera = Robolectric.buildActivity(CameraActivity.class,
                CameraActivity.buildStartIntent(app, 0, 1, 7)).setup().get();
        // Without permissions the screen shows a dialog first; its positive button leads to the
        // permission request, answered below as denied for both permissions.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        camera.onRequestPermissionsResult(shadowOf(camera).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial closes the screen with RESULT_CANCELED, so the caller gets no photo.
        waitFor("camera closed", camera::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    /** The phone's image store: two photos, each answering the columns asked for; a new one is number 3. */
    public static class Images extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, in the requested order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A numeric last segment selects one item; anything else leaves only at 0, meaning the
            // whole collection.
            long only = uri.getLastPathSegment().matches("\\d+") ? Long.parseLong(uri.getLastPathSegment()) : 0;
            // The loop runs to the larger of 2 and the asked id, so ids above 2 still resolve. For
            // .../media/3, only is 3, ids 1 to 3 are walked and just id 3 is added; for the
            // collection, ids 1 and 2 are both added.
            for (long id = 1; id <= Math.max(2, only); id++) {
                if (only == 0 || only == id) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < row.length; i++) {
                        // DATA gets a path built from the id, _ID gets the id itself, and every
                        // other column gets 300.
                        row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? "/sdcard/DCIM/" + id + ".jpg"
                                : projection[i].equals(MediaStore.Images.Media._ID) ? id : 300;
                    }
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert yields id 3 appended to the given uri, the id the camera test registers
            // its stream for and the query then resolves.
            return ContentUris.withAppendedId(uri, 3);
        }

        /**
         * Whatever the arguments, delete reports no rows removed and update reports one row
         * changed.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }
}
