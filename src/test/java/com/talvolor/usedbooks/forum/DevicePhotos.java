/*
 * Fills the emulated gallery for picker tests and plays the user's part in the photo picker and
 * preview screens. put writes n blank PNG files and registers the Gallery content provider under
 * the MediaStore authority; Gallery's query serves those files from the shared static path list,
 * so put has to run before a picker reads the gallery. pick and deleteInPreview each take the
 * intent the screen started for a result and run that activity in Robolectric. They act in it,
 * then hand its result code and intent back to the screen's onActivityResult. row and find are
 * small view lookups.
 */
package com.talvolor.usedbooks.forum;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talvolor.usedbooks.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

/** The device's gallery (MediaStore) as the photo picker stand-in reads it, a user picking from it and previewing; a list row brought into view. */
public final class DevicePhotos {
    /**
     * Shared between put and Gallery.query: each put replaces the list and each query returns it,
     * so the gallery shows only the latest batch.
     */
    private static final List<String> paths = new ArrayList<>();

    private DevicePhotos() {
    }

    /** Puts n pictures (PNG, 600x800) in the gallery; returns their paths. */
    public static List<String> put(int n) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        paths.clear();
        for (int i = 1; i <= n; i++) {
            File f = new File(dir, "photo" + i + ".png");
            // Writes a real 600x800 PNG, so each path names a readable image file.
            ImageIO.write(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", f);
            paths.add(f.getAbsolutePath());
        }
        // Grants READ_MEDIA_IMAGES to the app, so a permission check on gallery access passes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // Registers Gallery under MediaStore.AUTHORITY, so content-resolver queries on media URIs
        // reach its query method.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        return paths;
    }

    /** In the picker that {@code screen} opened: taps the first n pictures, then 完成; the screen gets the result. */
    public static void pick(Activity screen, int n) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < n; i++) {
            // Builds row i's view from the adapter and clicks it with position i and id i; n must
            // not exceed the number of pictures put, or the adapter has no such row.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // The first Button found in the picker's view tree is taken to be the 完成 button.
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        // Delivers the picker's result code and intent to the screen, in the place the framework
        // would deliver them.
        Shadows.shadowOf(screen).callOnActivityResult(started.requestCode,
                Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    /** In the preview that {@code screen} opened: taps 删除 on the shown photo, then goes back; the screen gets the result. */
    static void deleteInPreview(Activity screen) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        PhotoPagerActivity preview = Robolectric.buildActivity(PhotoPagerActivity.class, started.intent).setup().get();
        text(preview.getWindow().getDecorView(), "删除").performClick();
        // Going back ends the preview, and its result code and intent are read after this.
        preview.onBackPressed();
        Shadows.shadowOf(screen).callOnActivityResult(started.requestCode,
                Shadows.shadowOf(preview).getResultCode(), Shadows.shadowOf(preview).getResultIntent());
    }

    private static TextView text(View view, String text) {
        return (TextView) AppDriver.find(view, AppDriver.showing(text));
    }

    /** The row at {@code position} of a list, scrolled into view as a user would. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Runs queued main-looper work so the RecyclerView lays out the scrolled position before
        // its view holder is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <V extends View> V find(View view, Class<V> type) {
        // Returns the first view of that type that AppDriver.find reaches, cast to the caller's
        // type.
        return type.cast(AppDriver.find(view, type::isInstance));
    }

    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Serves only the file path and MIME type columns, whatever projection, selection or
            // sort order is asked for; rows follow put's order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String p : paths) {
                cursor.addRow(new Object[]{p, "image/png"});
            }
            return cursor;
        }

        /**
         * The remaining operations change nothing and report nothing, so the gallery can only be
         * read.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
