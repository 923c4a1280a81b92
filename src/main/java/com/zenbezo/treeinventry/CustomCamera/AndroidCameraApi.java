/*
 * Shows a live camera preview, takes one JPEG when the shutter is tapped, and hands the result to
 * the next screen; a gallery picker offers a second route. The camera is opened only once the
 * TextureView surface exists. The open callback starts a preview session, and getChangedPreview
 * then streams frames into it. A shutter tap makes getPicture build a new session with an
 * ImageReader. The frame is then scaled, rotated, kept in a static Global slot chosen by the
 * intent extras, written as PNG, and passed to FingerPaint. Multi-selected gallery URIs go into a
 * static list before LoadingActivity starts, and both paths finish this activity.
 */
package com.zenbezo.treeinventry.CustomCamera;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.location.Location;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.Services.GPSTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * The picker interfaces route gallery results back here: the picker draws its grid thumbnails
 * through loadImage and reports the user's choice through onMultiImageSelected.
 */
public class AndroidCameraApi extends AppCompatActivity implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate, BSImagePicker.OnSelectImageCancelledListener {
    private static final String TAG = "AndroidCameraApi";
    SharedPreferences sharedPref;

    /**
     * Used in saved file names and compared with imageNumber. Both start at 1 and no code in this
     * class changes either, so the save branch in onImageAvailable runs on each capture.
     */
    static int count = 1;
    /**
     * Static so the selected URIs outlive this activity, which finishes right after filling the
     * list.
     */
    public static ArrayList<Uri> uriArrayList = new ArrayList<>();

    private TextureView textureView;
    ImageView getFromGallary;
    /**
     * Keys are the Surface.ROTATION_* constants, whose values are 0 to 3. SparseIntArray.get
     * returns 0 for any key not appended.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    ImageView getpicture;
    private String mCheckQuality;

    Typeface typeFace;
    public static int imageNumber = 1;
    public static double imgLat, imgLng;
    public static String imgTimeStamp;
    public static ArrayList<File> allurls = new ArrayList<File>();

    GPSTracker gps;
    /**
     * Set to the width and height of the bitmap just written to disk, after rotation.
     */
    public static int annotate_width, annotate_height;
    /**
     * Both this and thumbnailURL1 are assigned the same full-size file in onImageAvailable.
     */
    public static File imageURL1; // main file
    public static File thumbnailURL1; // thumb file
    public static String imageName1;
    protected CameraDevice cameraDevice;
    Intent GalIntent = null;
    public static boolean fromGallery = false;
    private CaptureRequest.Builder previewBuilder;
    private CameraCaptureSession previewSession;
    /**
     * Chosen in openCamera; startCamera does nothing while it is still null.
     */
    private Size previewsize;
    private Size[] jpegSizes = null;
    private boolean mImages = false;
    Uri uri;
    public float imageLatitude;
    public float imageLongitude;
    Cursor c1 = null;


    /**
     * Opening the camera waits for this callback because startCamera needs the texture's surface
     * to exist.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning false means the TextureView does not release the SurfaceTexture itself
            // when it is destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * When the device opens, the reference is stored and the preview is started at once.
     * Disconnect and error are ignored, so cameraDevice keeps pointing at the device.
     */
    private CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {

            cameraDevice = camera;
            startCamera();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {

        }

        @Override
        public void onError(CameraDevice camera, int error) {

        }
    };

    /**
     * Each photo-type extra sets its matching Global flag only when the value equals the key name,
     * ignoring case. For example, "treeTrunkImage" = "TREETRUNKIMAGE" sets mImageAddTreeTrunk
     * true, and any other value sets it false. With no extras at all, none of the six flags is
     * touched, so values left in Global by an earlier screen stay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        Bundle extras = getIntent().getExtras();
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        // Reset so a gallery result from an earlier run does not carry over into this capture.
        fromGallery = false;
        if (extras != null) {

            mCheckQuality = extras.getString("treeTopImage");

            if (mCheckQuality != null) {
                Global.mImageAddTreeTop = mCheckQuality.equalsIgnoreCase("treeTopImage");
            } else {
                Global.mImageAddTreeTop = false;
            }

            mCheckQuality = extras.getString("treeTrunkImage");

            if (mCheckQuality != null) {
                Global.mImageAddTreeTrunk = mCheckQuality.equalsIgnoreCase("treeTrunkImage");
            } else {
                Global.mImageAddTreeTrunk = false;
            }

            mCheckQuality = extras.getString("treeVicinityImage");

            if (mCheckQuality != null) {
                Global.mImageAddTreeVicinity = mCheckQuality.equalsIgnoreCase("treeVicinityImage");
            } else {
                Global.mImageAddTreeVicinity = false;
            }

            mCheckQuality = extras.getString("beforePhotos");

            if (mCheckQuality != null) {
                Global.mImageBeforePhoto = mCheckQuality.equalsIgnoreCase("beforePhotos");
            } else {
                Global.mImageBeforePhoto = false;
            }

            mCheckQuality = extras.getString("afterPhotos");

            if (mCheckQuality != null) {
                Global.mImageAfterPhoto = mCheckQuality.equalsIgnoreCase("afterPhotos");
            } else {
                Global.mImageAfterPhoto = false;
            }

            mCheckQuality = extras.getString("deletePhotos");

            if (mCheckQuality != null) {
                Global.mImageDeletePhoto = mCheckQuality.equalsIgnoreCase("deletePhotos");
            } else {
                Global.mImageDeletePhoto = false;
            }
        }

        setContentView(R.layout.activity_android_camera_api);

        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        setActionBar();

        textureView = (TextureView) findViewById(R.id.textureview);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        getpicture = (ImageView) findViewById(R.id.getpicture);
        getFromGallary = (ImageView) findViewById(R.id.getFromGallary);

        // Sorting by _ID descending puts the newest image first, so only the first row is read to
        // show the latest picture on the gallery button.
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        c1 = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media._ID + " DESC");
// get last used image from gallery

        if (c1.moveToFirst()) {
            // Column 1 is DATA, the file path, following the projection order above.
            String fileSrc = c1.getString(1);

            if (new File(fileSrc).exists()) {
                Bitmap realImage = ImagePicker.getImageResized(this, Uri.fromFile(new File(fileSrc)));
                // The picture is turned upright with its stored rotation before being shown, so
                // the button preview matches how the photo looks elsewhere.
                int rotation = ImagePicker.getRotation(this, Uri.fromFile(new File(fileSrc)), false);
                Bitmap b = ImagePicker.rotate(realImage, rotation);
                getFromGallary.setImageBitmap(b);
            }

        }
        c1.close();

        getpicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so a second tap cannot start another capture while one is in flight. It
                // is enabled again only in the error path, because success finishes the activity.
                getpicture.setEnabled(false);
                getPicture();
            }
        });

        getFromGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetImageFromGallery();
            }
        });
    }
//==================================================================================================

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (c1 != null) {
            c1.close();
        }
    }

    /**
     * Shows a multi-select picker fragment. Selected images come back through
     * onMultiImageSelected, and cancellation through onCancelled, which does nothing.
     */
    public void GetImageFromGallery() {
        BSImagePicker multiSelectionPicker = new BSImagePicker.Builder("com.yourdomain.yourpackage.fileprovider")
                .isMultiSelect()
                .setMultiSelectBarBgColor(android.R.color.white)
                .setMultiSelectTextColor(R.color.primary_text)
                .setMultiSelectDoneTextColor(R.color.themeColor)
                .setOverSelectTextColor(R.color.error_text)
                .build();

        multiSelectionPicker.show(getSupportFragmentManager(), "picker");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Replaces the default action bar with a custom view. The title comes from the "title" extra,
     * falling back to a string resource. The next button is styled but kept invisible and has an
     * empty click handler.
     */
    public void setActionBar() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_new, null);
        ActionBar ab = getSupportActionBar();
        TextView title = (TextView) mCustomView.findViewById(R.id.title);


        if (getIntent().getStringExtra("title") != null) {
            title.setText(getIntent().getStringExtra("title"));
        } else {
            title.setText(getResources().getString(R.string.take_photo_1));
        }

        title.setTypeface(typeFace);

        Button nextBtn = (Button) mCustomView.findViewById(R.id.nextBtn);
        nextBtn.setTypeface(typeFace);
        nextBtn.setText(getResources().getString(R.string.next_btn));
        nextBtn.setVisibility(View.INVISIBLE);


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setCustomView(mCustomView);
    }

    /**
     * Returns silently if the camera is not open yet. Otherwise it opens a new session whose
     * outputs are the ImageReader and the preview surface. The still request targets only the
     * reader, so the preview freezes until onCaptureCompleted calls startCamera. Creating this
     * session replaces the preview session. Any exception during setup is swallowed, which leaves
     * the shutter button disabled.
     */
    void getPicture() {
        if (cameraDevice == null) {

            return;
        }
        final CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        final int imgRotation;
        final CameraCharacteristics characteristics;
        try {
            characteristics = manager.getCameraCharacteristics(cameraDevice.getId());
            if (characteristics != null)
                jpegSizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        .getOutputSizes(ImageFormat.JPEG);
            // Fallback size when the characteristics list no JPEG sizes. Otherwise the first
            // listed size is taken as-is, whatever its dimensions.
            int width = 640;
            int height = 480;
            if (jpegSizes != null && jpegSizes.length > 0) {
                width = jpegSizes[0].getWidth();
                height = jpegSizes[0].getHeight();
            }
            // maxImages is 1, so each image must be closed, as the finally block does, before the
            // reader can deliver another.
            final ImageReader reader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
            List<Surface> outputSurface = new ArrayList<Surface>(2);
            outputSurface.add(reader.getSurface());
            outputSurface.add(new Surface(textureView.getSurfaceTexture()));

            final CaptureRequest.Builder capturebuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            capturebuilder.addTarget(reader.getSurface());
            capturebuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // SENSOR_ORIENTATION is in degrees (0, 90, 180 or 270). It is kept for the bitmap
            // rotation below and also used as the ORIENTATIONS key.
            int rotation = manager.getCameraCharacteristics(cameraDevice.getId()+"").get(CameraCharacteristics.SENSOR_ORIENTATION);
            imgRotation = rotation;
            // Traced through the map: a sensor value of 0 yields 90, while 90, 180 and 270 are not
            // keys and yield 0.
            capturebuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(rotation));
            // Runs on the takepicture thread, not the UI thread. That is why the error path posts
            // its UI work through runOnUiThread.
            ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {

                    Image image = null;
                    // These defaults apply only if the aspect-ratio branch below does not
                    // overwrite them.
                    int baseWidth = 1200, baseHeight = 1200;
                    try {
                        image = imageReader.acquireLatestImage();
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();

                        // For JPEG the single plane holds the whole compressed frame, so its
                        // capacity sizes the byte copy.
                        int photoSize = buffer.capacity();
                        byte[] bytes = new byte[photoSize];
                        buffer.get(bytes);

                        // App-specific pictures directory; mkdirs is harmless when the folder
                        // already exists.
                        final File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
                        dir.mkdirs();

                        // Builds names such as "Image-4821_1.png" from a random number in 0 to
                        // 99999 and count.
                        String myRandom = "Image-" + new Random().nextInt(100000);

                        File file = new File(dir, myRandom + "_" + count + ".png");

                        File fileMin = new File(dir, myRandom + "_" + count + "_thumbnail" + ".png");

                        BitmapFactory.Options o2 = new BitmapFactory.Options();
                        o2.inPurgeable = true;

                        Bitmap bitmapImage1 = BitmapFactory.decodeByteArray(bytes, 0, photoSize);

                        Bitmap scaledImage1 = Bitmap.createScaledBitmap(bitmapImage1, 1200, 1200, true);

                        ByteArrayOutputStream blob1 = new ByteArrayOutputStream();
                        scaledImage1.compress(Bitmap.CompressFormat.JPEG, 100, blob1);
                        bitmapImage1.recycle();
                        scaledImage1.recycle();
                        blob1.toByteArray();

                        // Decodes the full frame again and fits its longer side to 1200 while
                        // keeping the aspect ratio.
                        if (imageNumber == count) {


                            Bitmap myBitmap = BitmapFactory.decodeByteArray(bytes, 0, photoSize);
                            ContentValues values2 = new ContentValues();

                            int width123 = myBitmap.getWidth();
                            int height123 = myBitmap.getHeight();
                            int bounding = 1200;
                            // fit the longer side to the bounding size, keeping the aspect ratio

                            float ratio = 0;
                            if (height123 > width123) {
                                //portrait
                                baseHeight = bounding;
                                // Example: a 3024x4032 portrait frame gives ratio 0.75, so the
                                // target is 900x1200.
                                ratio = ((float) width123 / (float) height123);
                                baseWidth = (int) (baseHeight * ratio);
                            } else if (width123 > height123) {
                                //landscape
                                baseWidth = bounding;
                                // Example: a 4032x3024 landscape frame gives ratio 0.75, so the
                                // target is 1200x900.
                                ratio = ((float) height123 / (float) width123);
                                baseHeight = (int) (baseWidth * ratio);
                            } else if (height123 == width123) {
                                //square
                                baseHeight = bounding;
                                baseWidth = bounding;
                            } else {
                                baseWidth = -1;
                                baseHeight = -1;
                            }

                            // The false filter means nearest-neighbour scaling, which is faster
                            // but rougher than bilinear.
                            Bitmap bmp12 = Bitmap.createScaledBitmap(myBitmap, baseWidth, baseHeight, false);
                            int width = bmp12.getWidth();
                            int height = bmp12.getHeight();
                            Matrix matrix = new Matrix();
                            // Rotating by the sensor angle in degrees turns a 1200x900 frame into
                            // 900x1200 when the angle is 90.
                            matrix.postRotate(imgRotation);

                            // The rotated bitmap goes into the first Global slot whose flag is
                            // true, in this fixed order. If several flags were set in onCreate,
                            // the earlier one wins, and bitmapOne is used when none is set.
                            if (Global.mImageAddTreeTop) {
                                Global.bitmapTreeTop = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            } else if (Global.mImageAddTreeTrunk) {
                                Global.bitmapTreeTrunk = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            } else if (Global.mImageAddTreeVicinity) {
                                Global.bitmapTreeVicinity = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            } else if (Global.mImageBeforePhoto) {
                                Global.bitmapBeforePhoto = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            } else if (Global.mImageAfterPhoto) {
                                Global.bitmapAfterPhoto = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            } else if (Global.mImageDeletePhoto) {
                                Global.bitmapDeletePhoto = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            } else {
                                Global.bitmapOne = Bitmap.createBitmap(bmp12, 0, 0, width, height, matrix, false);
                            }

                            // Both URLs name the same full-size PNG path, and the FingerPaint
                            // intent below reads thumbnailURL1.
                            imageURL1 = file;

                            thumbnailURL1 = file;

                            File imageFile = thumbnailURL1;

                            imageName1 = imageFile.getName();
                            values2.put(MediaStore.Images.Media.DATE_TAKEN,
                                    System.currentTimeMillis());
                            values2.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            values2.put(MediaStore.MediaColumns.DATA,
                                    thumbnailURL1.getPath());
                            // The MediaStore row is inserted with the DATA path before the file is
                            // written below.
                            getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values2);

                            file = new File(thumbnailURL1.getPath());

                            // A write failure is handed to the catch below, so no intent starts
                            // with a path to a missing picture.
                            try {
                                // The flag chain must match the one above so the slot just filled
                                // is the one compressed. PNG is lossless, so the quality argument
                                // of 100 has no effect.
                                FileOutputStream fileOutputStream = new FileOutputStream(file);

                                if (Global.mImageAddTreeTop) {
                                    Global.bitmapTreeTop.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    // Records the saved size, e.g. 900x1200 after a 90-degree turn
                                    // of a landscape frame.
                                    annotate_width = Global.bitmapTreeTop.getWidth();
                                    annotate_height = Global.bitmapTreeTop.getHeight();

                                } else if (Global.mImageAddTreeTrunk) {
                                    Global.bitmapTreeTrunk.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    annotate_width = Global.bitmapTreeTrunk.getWidth();
                                    annotate_height = Global.bitmapTreeTrunk.getHeight();

                                } else if (Global.mImageAddTreeVicinity) {
                                    Global.bitmapTreeVicinity.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    annotate_width = Global.bitmapTreeVicinity.getWidth();
                                    annotate_height = Global.bitmapTreeVicinity.getHeight();

                                } else if (Global.mImageBeforePhoto) {
                                    Global.bitmapBeforePhoto.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    annotate_width = Global.bitmapBeforePhoto.getWidth();
                                    annotate_height = Global.bitmapBeforePhoto.getHeight();

                                } else if (Global.mImageAfterPhoto) {
                                    Global.bitmapAfterPhoto.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    annotate_width = Global.bitmapAfterPhoto.getWidth();
                                    annotate_height = Global.bitmapAfterPhoto.getHeight();

                                } else if (Global.mImageDeletePhoto) {
                                    Global.bitmapDeletePhoto.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    annotate_width = Global.bitmapDeletePhoto.getWidth();
                                    annotate_height = Global.bitmapDeletePhoto.getHeight();

                                } else {
                                    Global.bitmapOne.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    annotate_width = Global.bitmapOne.getWidth();
                                    annotate_height = Global.bitmapOne.getHeight();
                                }

                                fileOutputStream.flush();
                                fileOutputStream.close();

                            } catch (Exception e2) {
                                throw e2;
                            }
                        }

                        // The path and the trimRequired and treeObject extras are passed through
                        // unchanged. Both the beforePhotos and afterPhotos extras are always
                        // added, whichever flag is set.
                        Intent intent = new Intent();
                        intent.setClass(AndroidCameraApi.this, FingerPaint.class);
                        intent.putExtra("bitmapshow", thumbnailURL1.toString());
                        intent.putExtra("trimRequired", getIntent().getStringExtra("trimRequired"));
                        intent.putExtra("treeObject", getIntent().getStringExtra("treeObject"));

                        intent.putExtra("beforePhotos", "beforePhotos");

                        intent.putExtra("afterPhotos", "afterPhotos");

                        fromGallery = false;
                        startActivity(intent);
                        // Finished so that going back from FingerPaint does not return to a camera
                        // with a stale session.
                        finish();

                    } catch (final Exception e) {
                        // The shutter is enabled again and the user told, since no picture came.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getpicture.setEnabled(true);
                                Toast.makeText(AndroidCameraApi.this, R.string.photo_save_error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        {
                            // Frees the reader's single image slot even when saving failed.
                            if (image != null) {
                                image.close();
                            }
                        }

                    }
                }
            };
            // A new thread is created for each capture. It serves the reader listener, the session
            // state callback and the capture callback.
            HandlerThread thread = new HandlerThread("takepicture");
            thread.start();
            final Handler backgroundHandler = new Handler(thread.getLooper());
            reader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);
            final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {


                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                }


                // Restores the live preview once the still frame is captured, by building a new
                // preview-only session.
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    startCamera();
                }
            };
            cameraDevice.createCaptureSession(outputSurface, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        // Capture is issued only after the session is configured. An exception
                        // here is swallowed, which leaves the shutter disabled with no message.
                        session.capture(capturebuilder.build(), captureCallback, backgroundHandler);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {

                }
            }, backgroundHandler);

        } catch (Exception e) {

        }


    }

    /**
     * Always uses the first ID in the camera list and picks the preview size before opening.
     * Without CAMERA permission it returns silently and asks for nothing. The null handler
     * delivers stateCallback on the calling thread's looper.
     */
    public void openCamera() {


        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        try {
            String cameraid = manager.getCameraIdList()[0];
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraid);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] jpegSizes1 = map.getOutputSizes(SurfaceTexture.class);
            Size previewsize = choosePreviewSize(jpegSizes1);
            this.previewsize = previewsize;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            manager.openCamera(cameraid, stateCallback, null);
        } catch (Exception e) {
        }

    }

    /**
     * Keeps the sizes whose width is exactly 4/3 of the height in integer math and is at most
     * 1080, then returns the largest by area. Example: from 1440x1080, 1024x768 and 960x720, the
     * first fails the width limit, so 1024x768 wins. With no match it returns the last listed
     * size. An empty array throws, and openCamera's catch swallows it.
     */
    protected Size choosePreviewSize(Size[] choices) {
        List<Size> less1080 = new ArrayList<Size>();
        for (Size option : choices) {
            if (option.getWidth() == (option.getHeight() * 4 / 3) &&
                    option.getWidth() <= 1080)
                less1080.add(option);
        }
        if (less1080.size() > 0) {
            return Collections.max(less1080, new CompareSizeByArea());
        } else {
            return choices[choices.length - 1];
        }
    }

    /**
     * The products are computed as longs so large sizes cannot overflow int. Long.signum reduces
     * the difference to -1, 0 or 1.
     */
    public class CompareSizeByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }


    /**
     * Called by the picker for each grid cell. A 10% thumbnail loads first, then the full image is
     * center-cropped into the view.
     */
    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        Glide.with(this).load(imageUri).centerCrop().thumbnail(0.1f).into(ivImage);
    }


    @Override
    public void onSingleImageSelected(Uri uri, String tag) {

    }

    /**
     * Replaces the static list with this selection, then starts LoadingActivity. The photo kind
     * passed on is only before or after: any flag other than mImageBeforePhoto results in the
     * afterPhotos extra.
     */
    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {

        uriArrayList.clear();

        for (int i = 0; i < uriList.size(); i++) {
            uriArrayList.add(uriList.get(i));
        }

        Intent intent = new Intent();
        intent.setClass(AndroidCameraApi.this,LoadingActivity.class);
        intent.putExtra("trimRequired", getIntent().getStringExtra("trimRequired"));
        intent.putExtra("treeObject", getIntent().getStringExtra("treeObject"));

        if (Global.mImageBeforePhoto) {
            intent.putExtra("beforePhotos", "beforePhotos");
        } else {
            intent.putExtra("afterPhotos", "afterPhotos");
        }

        fromGallery = true;
        startActivity(intent);
        finish();

    }

    @Override
    public void onCancelled(boolean isMultiSelecting, String tag) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing here releases the camera for other apps; it is reopened through the surface
        // listener when the texture becomes available again, or in onResume when it stayed so.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * On first launch the texture is not ready yet and the surface listener opens the camera.
     * After a pause the texture may already be available, so the listener will not fire again and
     * the camera is opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (textureView.isAvailable())
            openCamera();
    }

    /**
     * Builds a preview-only session. It returns early while the device, the texture or the chosen
     * size is missing, which happens when the texture appears before openCamera has run.
     */
    void startCamera() {
        if (cameraDevice == null || !textureView.isAvailable() || previewsize == null) {

            return;
        }

        SurfaceTexture st = textureView.getSurfaceTexture();
        if (st == null) {

            return;
        }
        // Sizing the texture buffer to the chosen preview size makes the camera output match it
        // instead of the view's pixel size.
        st.setDefaultBufferSize(previewsize.getWidth(), previewsize.getHeight());
        Surface previewsurface = new Surface(st);
        try {
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (Exception e) {
        }
        previewBuilder.addTarget(previewsurface);
        try {
            // The null handler runs the callbacks on the calling thread's looper. That is the main
            // thread when called from onOpened, and the takepicture thread when called from
            // onCaptureCompleted.
            cameraDevice.createCaptureSession(Arrays.asList(previewsurface), new CameraCaptureSession.StateCallback() {


                @Override
                public void onConfigured(CameraCaptureSession session) {
                    previewSession = session;

                    getChangedPreview();

                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {


                }
            }, null);

        } catch (Exception e) {
        }
    }

    /**
     * Starts the repeating preview request, which keeps streaming frames until another session
     * replaces this one or the device closes. Each call starts a new HandlerThread for it.
     */
    void getChangedPreview() {
        if (cameraDevice == null) {

            return;
        }
        previewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        HandlerThread thread = new HandlerThread("changed Preview");
        thread.start();
        Handler backgroundHandler = new Handler(thread.getLooper());
        try {
            previewSession.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);

        } catch (Exception e) {
        }
    }

    /**
     * Create a file for saving an image
     */
    private static File getOutputMediaFile() {
        // Builds a random .png path in a ".VMT" folder at the external storage root. It returns
        // null only when that folder is missing and cannot be created, and the file itself is not
        // created here.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),".VMT");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String myRandom = "Image-" + new Random().nextInt(100000);
        File mediaFile = new File(mediaStorageDir, myRandom + ".png");

        File mediaFileMin = new File(mediaStorageDir, myRandom + "_thumbnail" + ".png");

        return mediaFile;
    }

    /**
     * Creates a GPSTracker bound to this activity on each call and returns the location its
     * getLocation reports.
     */
    public Location fetchLocation() {

        gps = new GPSTracker(AndroidCameraApi.this);

        // Get current location
        Location location = gps.getLocation();
        gps.canGetLocation();
        return location;

    }

}
