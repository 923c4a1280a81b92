/*
 * Converts the gallery photos picked in the custom camera into resized PNG files and registers
 * them with the photo category currently being filled, then opens the annotation screen. onCreate
 * loads the user's profile from shared preferences, prepares a hidden ".TAI" folder under the
 * app-specific pictures directory and runs compress on a background thread. For each URI in
 * AndroidCameraApi.uriArrayList, compress reads the EXIF GPS timestamp and coordinates, writes the
 * resized bitmap to disk and appends Images records to the Global lists chosen by the Global
 * category flags. Success is judged by the static loadingCount, which must reach the URI count
 * before FingerPaint is started; otherwise a toast is shown and the activity closes.
 */
package com.zenbezo.treeinventry.CustomCamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.Services.GPSTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class LoadingActivity extends Activity {

    File internalStorage;
    SharedPreferences sharedPref;
    /**
     * Profile values copied into every Images record built in compress; position is always empty
     * and source is fixed to "ANDROID".
     */
    String email,name,phone,position,source, timeFormat;
    Random generator;
    /**
     * Static, so it outlives the activity instance; onCreate resets it before each batch and
     * compress increments it once per PNG fully written.
     */
    public static int loadingCount;
    GPSTracker gps;
    public static HashMap<String, String> mapforcomments = new HashMap<String, String>();
    public static ArrayList<Integer> indexes = new ArrayList<Integer>();
    /**
     * Overwritten for every image, falling back to 0,0 when the photo carries no GPS coordinates.
     */
    public  double imgLat,imgLng;
    int userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        generator = new Random();
        email = sharedPref.getString("emailAddress", "");
        name = sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", "");
        phone = sharedPref.getString("phoneNumber", "");
        position = "";
        source = "ANDROID";
        // Needs a numeric userID in preferences; the empty default makes Integer.valueOf throw
        // NumberFormatException and onCreate fails.
        userId = Integer.valueOf(sharedPref.getString("userID", ""));
        // Only a starting value, since compress replaces timeFormat per image (with an empty
        // string when no GPS stamp exists).
        timeFormat = Global.returnISO();
        internalStorage = new File(this.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), ".TAI");
        // mkdirs also returns false when the folder already exists, so this log line does not by
        // itself mean the folder is unusable.
        if (!internalStorage.mkdirs()) {
            Log.i("SAFFFF", "Directory not created");
        }
        loadingCount = 0;

        // Decoding, resizing and PNG encoding run off the main thread; anything thrown out of
        // compress is caught and dropped here.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    compress();
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }


    // Saves each picked image as a PNG in app storage and adds it to the active photo category
    private void compress() {
        // Only the Gallery lists are cleared, each guarded by its non-Gallery partner's null
        // check, so the Gallery lists end up holding just this batch while the other lists keep
        // earlier entries and grow.
        if (Global.create_treetop_images_array != null) {
            Global.create_treetop_images_array_Gallery.clear();
        }
        if (Global.create_treetrunk_images_array != null) {
            Global.create_treetrunk_images_array_Gallery.clear();
        }
        if (Global.create_treevicinity_images_array != null) {
            Global.create_treevicinity_images_array_Gallery.clear();
        }
        if (Global.create_before_images_array != null) {
            Global.create_before_images_array_Gallery.clear();
        }
        if (Global.create_after_images_array != null) {
            Global.create_after_images_array_Gallery.clear();
        }
        if (Global.create_delete_images_array != null) {
            Global.create_delete_images_array_Gallery.clear();
        }

        for (int i = 0; i < AndroidCameraApi.uriArrayList.size(); i++) {
            // Random suffix in 0..99999 plus the loop index, e.g. nextInt 4821 at index 0 gives
            // "Image-4821_0.png"; the index keeps names within one batch distinct even if the
            // random part repeats.
            String imgName = "Image-" + generator.nextInt(100000);
            try {
                InputStream in = getContentResolver().openInputStream(AndroidCameraApi.uriArrayList.get(i));
                try {
                    ExifInterface exif = new ExifInterface(in);
                    String gpsDate = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
                    String gpsTime = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
                    // Joins the GPS date ("yyyy:MM:dd") and time ("HH:mm:ss") with a space so it
                    // matches the sdf2 pattern below; null if either tag is missing.
                    AndroidCameraApi.imgTimeStamp = (gpsDate != null && gpsTime != null) ? gpsDate + " " + gpsTime : null;
                    // Check image location (Latitude and Longitude)
                    float[] latlng = new float[2];
                    // getLatLong fills latlng with latitude then longitude in decimal degrees and
                    // returns false when the GPS tags are absent.
                    if (exif.getLatLong(latlng)) {
                        imgLat = latlng[0];
                        imgLng = latlng[1];
                    } else {
                        imgLat = 0;
                        imgLng = 0;
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (Exception e) {
            }

            File currentImage = new File(internalStorage, imgName + "_" + i + ".png");
            try {
                // Global.bitmapOne and the annotate size are shared statics, so after the loop
                // they describe the last image that was written.
                Global.bitmapOne = ImagePicker.getImageResized(LoadingActivity.this, AndroidCameraApi.uriArrayList.get(i));
                FileOutputStream fos = new FileOutputStream(currentImage);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                Global.bitmapOne.compress(Bitmap.CompressFormat.PNG, 100, fos);
                AndroidCameraApi.annotate_width = Global.bitmapOne.getWidth();
                AndroidCameraApi.annotate_height = Global.bitmapOne.getHeight();
                fos.flush();
                fos.close();
                // Counted only after the bitmap was encoded and the stream flushed and closed
                // without an exception.
                loadingCount++;

            } catch (Exception e) {
                e.printStackTrace();
                // An image that failed to decode or write gets no entry; the count falls short.
                continue;
            }
            // The newly written file supplies the name and path strings of both Images records
            // below.
            AndroidCameraApi.thumbnailURL1 = currentImage;
            if (AndroidCameraApi.imgTimeStamp != null) {
                // Reformats the EXIF stamp into the ISO-style pattern, e.g. a time of "14:05:09"
                // becomes "…T14:05:09.000Z"; the 'Z' is literal text, and both formats use the
                // device's default time zone.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                Date date = null;
                try {
                    date = sdf2.parse(AndroidCameraApi.imgTimeStamp);
                    timeFormat = sdf1.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                timeFormat = "";
            }
            try {
                // Flags are tested in this order and only the first one set is used; if none is
                // set the image is still written and counted but added to no list.
                if (Global.mImageAddTreeTop) {
                    // Two separate Images objects with identical arguments go to the batch-only
                    // Gallery list and the cumulative list, so changing one record does not alter
                    // the other.
                    Global.create_treetop_images_array_Gallery.add((new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng)));
                    Global.create_treetop_images_array.add(new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng));
                } else if (Global.mImageAddTreeTrunk) {
                    Global.create_treetrunk_images_array_Gallery.add((new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng)));
                    Global.create_treetrunk_images_array.add(new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng));
                } else if (Global.mImageAddTreeVicinity) {
                    Global.create_treevicinity_images_array_Gallery.add((new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng)));
                    Global.create_treevicinity_images_array.add(new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng));
                } else if (Global.mImageBeforePhoto) {
                    Global.create_before_images_array_Gallery.add((new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng)));
                    Global.create_before_images_array.add(new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng));
                } else if (Global.mImageAfterPhoto) {
                    Global.create_after_images_array_Gallery.add((new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng)));
                    Global.create_after_images_array.add(new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng));
                } else if (Global.mImageDeletePhoto) {
                    Global.create_delete_images_array_Gallery.add((new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng)));
                    Global.create_delete_images_array.add(new Images(AndroidCameraApi.thumbnailURL1.getName(), AndroidCameraApi.thumbnailURL1.toString(), AndroidCameraApi.thumbnailURL1.toString(), "new", false, "", AndroidCameraApi.thumbnailURL1.toString(), name, email, phone, position, source, userId, timeFormat, imgLat, imgLng));
                }
            } catch (Exception e) {
            }
        }
        // Moves on to FingerPaint only when every selected URI was written to disk. If any image
        // failed, the counter falls short, and the user is told and taken back.
        if (loadingCount == AndroidCameraApi.uriArrayList.size()) {
            Intent goThere = new Intent();
            goThere.setClass(LoadingActivity.this, FingerPaint.class);
            // Forwards the launching intent's extras unchanged; a missing extra is passed on as
            // null.
            goThere.putExtra("trimRequired", getIntent().getStringExtra("trimRequired"));
            goThere.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
            goThere.putExtra("beforePhotos", "beforePhotos");
            goThere.putExtra("afterPhotos", "afterPhotos");
            // Set before starting FingerPaint so the next screen can tell these images came from
            // the gallery.
            AndroidCameraApi.fromGallery = true;
            startActivity(goThere);
            // Finishing removes the loading screen from the back stack.
            finish();
        } else {
            // compress runs on the worker thread, so the Toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LoadingActivity.this, R.string.photo_save_error, Toast.LENGTH_SHORT).show();
                }
            });
            finish();
        }
    }

    /**
     * Fetches a URL with HttpURLConnection and returns the response body as one string; any
     * exception while connecting or reading is logged and an empty string is returned, while the
     * finally block still closes the stream and disconnects.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            // readLine drops line terminators, so lines are concatenated without breaks, e.g.
            // "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.i("Exception url", e.toString());
        } finally {
            if (iStream != null) {
                // Closing here may throw IOException, which propagates out of the method instead
                // of being logged.
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

}
