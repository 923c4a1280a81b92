/*
 * Loads an image from a content Uri at reduced size and turns a bitmap by a given angle.
 * getImageResized reads the image bounds, picks a sample size and decodes again; getRotation reads
 * the MediaStore orientation that rotate then applies.
 */
package com.zenbezo.treeinventry.CustomCamera;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/** Static helpers that load a picked or captured image scaled down and upright. */
public class ImagePicker {

    private static final int MIN_WIDTH = 400;

    /** Decodes the image with the largest power-of-two sample size that keeps it at least 400 px wide. */
    public static Bitmap getImageResized(Context context, Uri uri) {
        // The first pass reads only dimensions; decode opens a new stream for each pass because
        // the previous one is closed.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, uri, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= MIN_WIDTH) options.inSampleSize *= 2;
        return decode(context, uri, options);
    }

    /**
     * Any failure, such as a missing file or denied access, gives null.
     */
    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /** Degrees to turn the image upright, from MediaStore; 0 if unknown. Its caller passes fromCamera false. */
    public static int getRotation(Context context, Uri uri, boolean fromCamera) {
        // fromCamera does not change the result; a failed query or an empty cursor falls through
        // to 0.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getInt(0);
        } catch (Exception e) {
            // not a MediaStore image
        }
        return 0;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Returns the same bitmap for 0 or null; otherwise it returns a new filtered bitmap and
        // leaves the original as it is.
        if (degrees == 0 || bitmap == null) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
