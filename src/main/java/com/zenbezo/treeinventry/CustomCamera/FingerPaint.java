/*
 * Lets the user draw freehand strokes over a photo and type a comment, then writes the drawing
 * back over the photo's own file and records the comment in the shared image list of the active
 * category. In camera mode one file comes from the intent; in gallery mode a strip of picked
 * images lets the user switch between them, and each switch saves the image being left. done()
 * writes the PNG on a background thread, then store() runs on the UI thread. It either adds a new
 * Images record built from the user's profile and a GPS fix, or copies gallery comments into the
 * main list by image name.
 */
package com.zenbezo.treeinventry.CustomCamera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.SelectedTreeActivity;
import com.zenbezo.treeinventry.Services.GPSTracker;
import com.zenbezo.treeinventry.TrimDetailsMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Annotation screen after the camera (extra "bitmapshow" = file path) or a gallery import
 * (AndroidCameraApi.fromGallery, images in the category's _Gallery list). The drawing is saved
 * over the same file, so the image name stays the cache key.
 */
public class FingerPaint extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true by every store() and never reset in this class, so other screens can read it to
     * tell that something was stored.
     */
    public static boolean added;
    DrawingView drawingView;
    EditText comments;
    Gallery gallery1;
    ImageView pencil, eraser;
    TextView nextBtn;
    ProgressBar pBar;
    Typeface typeFace;
    SharedPreferences sharedPref;
    /**
     * Non-null only in gallery mode; store() uses this to choose between copying comments and
     * adding a new record.
     */
    ArrayList<Images> galleryImages;
    BaseAdapter galleryAdapter;
    /**
     * The file the drawing is written back to; showGalleryImage replaces it on each switch.
     */
    File currentFile;
    /**
     * Index into galleryImages of the image on screen; starts at 0, the image opened first.
     */
    int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editing);
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        // Must run after typeFace is loaded, because the custom title applies it.
        setActionBar();

        // The drawing surface is created in code and fills the drawing container.
        drawingView = new DrawingView(this);
        ((LinearLayout) findViewById(R.id.drawing)).addView(drawingView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        comments = findViewById(R.id.comments);
        comments.setTypeface(typeFace);
        gallery1 = findViewById(R.id.gallery1);
        pencil = findViewById(R.id.pencil);
        eraser = findViewById(R.id.eraser);
        // One listener serves all toolbar buttons and onClick dispatches by id; undo, redo and the
        // title's Done button are wired in setActionBar.
        for (int id : new int[]{R.id.pencil, R.id.eraser, R.id.text, R.id.blackColor, R.id.redColor, R.id.whiteColor, R.id.annotationDone}) {
            findViewById(id).setOnClickListener(this);
        }
        // Starts with the pencil active and the eraser dimmed.
        selectTool(false);

        if (AndroidCameraApi.fromGallery) {
            galleryImages = categoryList(true);
            galleryAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return galleryImages.size();
                }

                @Override
                public Object getItem(int position) {
                    return galleryImages.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView imageView = new ImageView(FingerPaint.this);
                    // An 80 dp square thumbnail; at density 2.0 that is 160 px.
                    int size = (int) (80 * getResources().getDisplayMetrics().density);
                    imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at one eighth per side, e.g. 4000x3000 becomes 500x375, enough for a
                    // thumbnail. No view is reused, so every call decodes the file again.
                    options.inSampleSize = 8;
                    imageView.setImageBitmap(BitmapFactory.decodeFile(galleryImages.get(position).getImageUrl(), options));
                    return imageView;
                }
            };
            gallery1.setAdapter(galleryAdapter);
            gallery1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the image already shown does nothing.
                    if (position != current) {
                        // The image being left is saved with its comment before the next one opens.
                        galleryImages.get(current).setComments(comments.getText().toString());
                        // This write runs on the UI thread, unlike done(). write skips a null
                        // bitmap, so a file with no strokes is not rewritten.
                        write(drawingView.isEdited() ? drawingView.export() : null, currentFile);
                        // Refreshes the strip so the thumbnail is decoded again from the rewritten
                        // file.
                        galleryAdapter.notifyDataSetChanged();
                        showGalleryImage(position);
                    }
                }
            });
            showGalleryImage(0);
        } else {
            gallery1.setVisibility(View.GONE);
            // Camera mode takes the file path from the "bitmapshow" extra and decodes it at full
            // size.
            currentFile = new File(getIntent().getStringExtra("bitmapshow"));
            drawingView.setImage(BitmapFactory.decodeFile(currentFile.getPath()));
        }
    }

    /**
     * Builds the custom title with a Done button, a hidden progress bar, and undo and redo
     * buttons, all routed to onClick.
     */
    public void setActionBar() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.custom_title_annotatescreen, null);
        ActionBar ab = getSupportActionBar();
        TextView title = mCustomView.findViewById(R.id.title);
        title.setText(R.string.photo);
        title.setTypeface(typeFace);
        nextBtn = mCustomView.findViewById(R.id.nextBtn);
        nextBtn.setText(R.string.done);
        nextBtn.setTypeface(typeFace);
        nextBtn.setOnClickListener(this);
        pBar = mCustomView.findViewById(R.id.pBar);
        pBar.setVisibility(View.GONE);
        mCustomView.findViewById(R.id.undoBtn).setOnClickListener(this);
        mCustomView.findViewById(R.id.redoBtn).setOnClickListener(this);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setCustomView(mCustomView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pencil:
                selectTool(false);
                break;
            case R.id.eraser:
                selectTool(true);
                break;
            case R.id.blackColor:
                // Colour buttons also switch back to the pencil, because colour only affects
                // strokes drawn without the eraser.
                drawingView.color = Color.BLACK;
                selectTool(false);
                break;
            case R.id.redColor:
                drawingView.color = Color.RED;
                selectTool(false);
                break;
            case R.id.whiteColor:
                drawingView.color = Color.WHITE;
                selectTool(false);
                break;
            case R.id.text:
                comments.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(comments, 0);
                break;
            case R.id.undoBtn:
                // Undo moves the newest stroke onto the undone stack and redo moves it back; move
                // does nothing when its source is empty.
                drawingView.move(drawingView.strokes, drawingView.undone);
                break;
            case R.id.redoBtn:
                drawingView.move(drawingView.undone, drawingView.strokes);
                break;
            case R.id.nextBtn:
            case R.id.annotationDone:
                done();
                break;
        }
    }

    /**
     * Affects only strokes started after the call; the inactive tool is dimmed to 40% opacity.
     */
    private void selectTool(boolean erasing) {
        drawingView.erasing = erasing;
        pencil.setAlpha(erasing ? 0.4f : 1f);
        eraser.setAlpha(erasing ? 1f : 0.4f);
    }

    /**
     * setImage clears strokes and undo history, so callers must save the current image before
     * calling this.
     */
    private void showGalleryImage(int position) {
        current = position;
        currentFile = new File(galleryImages.get(position).getImageUrl());
        drawingView.setImage(BitmapFactory.decodeFile(currentFile.getPath()));
        comments.setText(galleryImages.get(position).getComments());
    }

    /**
     * The list of the active category, in the fixed flag priority; the gallery twin when asked.
     */
    private ArrayList<Images> categoryList(boolean gallery) {
        // The first true flag wins in the order top, trunk, vicinity, before, after; e.g. with
        // both mImageAddTreeTop and mImageBeforePhoto set, the tree-top list is returned. If none
        // is set, the delete lists are returned.
        if (Global.mImageAddTreeTop) {
            return gallery ? Global.create_treetop_images_array_Gallery : Global.create_treetop_images_array;
        } else if (Global.mImageAddTreeTrunk) {
            return gallery ? Global.create_treetrunk_images_array_Gallery : Global.create_treetrunk_images_array;
        } else if (Global.mImageAddTreeVicinity) {
            return gallery ? Global.create_treevicinity_images_array_Gallery : Global.create_treevicinity_images_array;
        } else if (Global.mImageBeforePhoto) {
            return gallery ? Global.create_before_images_array_Gallery : Global.create_before_images_array;
        } else if (Global.mImageAfterPhoto) {
            return gallery ? Global.create_after_images_array_Gallery : Global.create_after_images_array;
        }
        return gallery ? Global.create_delete_images_array_Gallery : Global.create_delete_images_array;
    }

    /**
     * A null bitmap means there is nothing to save. Otherwise the file is overwritten with PNG
     * data whatever its extension, and errors are only printed.
     */
    private void write(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both Done buttons are disabled first so a second tap cannot save twice while the write is
     * running.
     */
    private void done() {
        nextBtn.setEnabled(false);
        findViewById(R.id.annotationDone).setEnabled(false);
        pBar.setVisibility(View.VISIBLE);
        final String text = comments.getText().toString();
        // The export happens here on the UI thread, which owns the view's strokes and frame; only
        // the file write moves to the worker thread.
        final Bitmap annotated = drawingView.isEdited() ? drawingView.export() : null;
        new Thread() {
            @Override
            public void run() {
                write(annotated, currentFile);
                // store() is posted back to the UI thread because it starts activities and updates
                // lists the screens read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        store(text);
                    }
                });
            }
        }.start();
    }

    /**
     * In gallery mode, every picked image's comment goes to each main-list entry with the same
     * image name, so duplicate names all get it. In camera mode, a new record is appended.
     */
    private void store(String text) {
        ArrayList<Images> list = categoryList(false);
        if (galleryImages != null) {
            // Gallery images are already in the main list; only their comments are copied over.
            galleryImages.get(current).setComments(text);
            for (Images picked : galleryImages) {
                for (Images image : list) {
                    if (image.getImageName().equals(picked.getImageName())) {
                        image.setComments(picked.getComments());
                    }
                }
            }
        } else {
            // The same path fills all three path fields. The author name joins first and last name
            // from preferences with a space, and the timestamp is the current UTC instant from
            // Global.returnISO.
            String path = currentFile.toString();
            Location location = new GPSTracker(this).getLocation();
            list.add(new Images(currentFile.getName(), path, path, "new", false, text, path,
                    sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", ""),
                    sharedPref.getString("emailAddress", ""), sharedPref.getString("phoneNumber", ""), "", "ANDROID",
                    Integer.valueOf(sharedPref.getString("userID", "")), Global.returnISO(),
                    location.getLatitude(), location.getLongitude()));
        }
        added = true;
        // The first before photo of a new trim goes on to the trim screen; every other caller is
        // still below and redraws on resume.
        String trimRequired = getIntent().getStringExtra("trimRequired");
        // All three must hold; any other case only finishes and returns to the screen below.
        if (SelectedTreeActivity.firstTime && Global.mImageBeforePhoto && trimRequired != null) {
            Intent intent = new Intent(this, TrimDetailsMainActivity.class);
            intent.putExtra("trimRequired", trimRequired);
            intent.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
            startActivity(intent);
        }
        // The annotation screen always closes after storing, whether or not the trim screen was
        // started.
        finish();
    }

    /**
     * The photo fitted into the view with freehand strokes over it. Eraser strokes clear only the
     * strokes, which are drawn on their own layer.
     */
    static class DrawingView extends View {
        /**
         * Each pair is a path in view coordinates and the paint it was started with. They are
         * drawn in list order, so an eraser stroke clears only strokes added before it.
         */
        final ArrayList<Pair<Path, Paint>> strokes = new ArrayList<>();
        /**
         * A stack of undone strokes; a new stroke clears it so redo cannot bring back strokes over
         * newer work.
         */
        final ArrayList<Pair<Path, Paint>> undone = new ArrayList<>();
        /**
         * The rectangle in view coordinates where the photo was last drawn; export maps strokes
         * through it, so it is valid only after at least one onDraw.
         */
        final RectF frame = new RectF();
        Bitmap image;
        Path path;
        int color = Color.BLACK;
        boolean erasing;

        DrawingView(Context context) {
            super(context);
        }

        /**
         * Resets both stroke stacks, so drawing on a new image starts with empty undo history.
         */
        void setImage(Bitmap bitmap) {
            image = bitmap;
            strokes.clear();
            undone.clear();
            invalidate();
        }

        /**
         * Any remaining stroke counts, including an eraser stroke. After undoing every stroke it
         * is false, so the file is left untouched.
         */
        boolean isEdited() {
            return !strokes.isEmpty();
        }

        /**
         * Always takes the last element, so undo and redo behave as stacks.
         */
        void move(ArrayList<Pair<Path, Paint>> from, ArrayList<Pair<Path, Paint>> to) {
            if (!from.isEmpty()) {
                to.add(from.remove(from.size() - 1));
                invalidate();
            }
        }

        /**
         * saveLayer gives the strokes their own offscreen layer, so CLEAR paint erases layer
         * pixels and not the photo beneath; restoreToCount composites the layer back.
         */
        private void drawStrokes(Canvas canvas, RectF bounds) {
            int layer = canvas.saveLayer(bounds, null);
            for (Pair<Path, Paint> stroke : strokes) {
                canvas.drawPath(stroke.first, stroke.second);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (image == null) {
                return;
            }
            // Fit-centre scale: for a 1080x1500 view and a 4000x3000 image, min(0.27, 0.5) = 0.27,
            // so w = 1080, h = 810 and the frame's top is (1500 - 810) / 2 = 345.
            float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
            float w = image.getWidth() * scale, h = image.getHeight() * scale;
            frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            canvas.drawBitmap(image, null, frame, null);
            canvas.save();
            // The clip keeps strokes off the empty bands around the fitted photo.
            canvas.clipRect(frame);
            drawStrokes(canvas, frame);
            canvas.restore();
        }

        /**
         * The photo at full size with the strokes mapped from view to image coordinates.
         */
        Bitmap export() {
            // A full-size ARGB copy with the photo drawn at the origin, so strokes are the only
            // change.
            Bitmap out = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(image, 0, 0, null);
            // Maps view coordinates to image coordinates as (p - frame origin) * scale; with 4000
            // / 1080 ≈ 3.70 and frame top 345, the view point (540, 750) lands on (2000, 1500).
            float scale = image.getWidth() / frame.width();
            canvas.scale(scale, scale);
            canvas.translate(-frame.left, -frame.top);
            // In this transformed canvas the frame covers the whole bitmap, so the stroke layer
            // spans the full image.
            drawStrokes(canvas, frame);
            return out;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without an image, touches are left for other views and no stroke starts.
            if (image == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // At density 3 the eraser is 72 px wide and the pen 12 px.
                paint.setStrokeWidth((erasing ? 24 : 4) * getResources().getDisplayMetrics().density);
                paint.setColor(color);
                if (erasing) {
                    // CLEAR makes the paint's colour irrelevant; inside the stroke layer it leaves
                    // transparent pixels.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                // The stroke is added on touch-down so it is drawn while the finger moves.
                strokes.add(new Pair<>(path, paint));
                undone.clear();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Only move events extend the path; up and cancel add no points.
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }
    }
}
