/*
 * Shows the photos and deletion comments recorded for a deleted tree. On creation it reads shared
 * static state (Global's delete-photo list and its flags for report source and edit mode, plus the
 * comment text held by TreeDetailsFragment), builds one grid item per stored photo and binds them
 * to an image grid. A tap opens that photo's full image and comments in PinchZoomActivity. A long
 * press, offered only outside My Reports and report editing, removes the photo from both the grid
 * and the shared list. The default action bar is replaced by a custom title bar whose button is
 * hidden.
 */
package com.zenbezo.treeinventry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.treeinventry.Adapters.ExpandableHeightGridView;
import com.zenbezo.treeinventry.Adapters.GridViewAdapterImages;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.CustomCamera.FingerPaint;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.GridItem;

import java.io.File;
import java.util.ArrayList;

public class ViewDeletedTreeActivity extends AppCompatActivity implements View.OnClickListener {

    public static boolean adding;
    /**
     * Read from the "isEditActive" extra, defaulting to false when the extra is absent.
     */
    boolean inEditMode;

    TextView typeTitle;
    TextView defeciencyTitle;
    TextView inspectionsTitle;
    private ExpandableHeightGridView mGridView_photos;
    private ExpandableHeightGridView mGridView_inspections;
    private ExpandableHeightGridView mGridView_deficiency;

    LinearLayout deletedCommentsView;
    TextView deletedCommentsLabel;
    EditText deletedCommentsValue;

    private GridViewAdapterImages mGridAdapter;
    private ArrayList<GridItem> mGridData_photos;
    private ArrayList<GridItem> mGridData_inspections;
    private ArrayList<GridItem> mGridData_defeciency;
    Typeface typeFace;

    int defSize = 0;
    /**
     * Set by the long-press handler to the photo count just before a removal, and reset to zero
     * once the list becomes empty.
     */
    int insSize = 0;
    int size = 0;
    /**
     * Hidden ".TAI" folder under the app's external Pictures directory, where cached photo files
     * are looked up by image name.
     */
    File storageDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewdeletedtreelayout);
        // Must be loaded before setActionBar runs, because the title bar's text and button take
        // this typeface.
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FingerPaint.added = false;
        storageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
        // Creates the folder if needed; the result is ignored, so an already existing folder is
        // fine.
        storageDirectory.mkdirs();
        setActionBar();
        inEditMode = getIntent().getBooleanExtra("isEditActive", false);

        ImageView newImageView = findViewById(R.id.add);
        mGridView_photos = findViewById(R.id.grid);
        mGridData_photos = new ArrayList<>();

        LinearLayout noPhotoMessageView = findViewById(R.id.noPhotoLayout);

        deletedCommentsView = findViewById(R.id.deletedCommentsView);
        deletedCommentsLabel = findViewById(R.id.deletedCommentsLabel);
        deletedCommentsValue = findViewById(R.id.deletedCommentsValue);
        // The text comes from a static field on TreeDetailsFragment, so it shows whatever that
        // screen last stored there.
        deletedCommentsValue.setText(TreeDetailsFragment.deleteComments);

        if (Global.mImageDeletePhoto){
            deletedCommentsView.setVisibility(View.VISIBLE);
        }else {
            deletedCommentsView.setVisibility(View.GONE);
        }

        AndroidCameraApi.fromGallery = false;
        mGridView_photos.setExpanded(true);

        newImageView.setVisibility(View.GONE);

        // Decided from the shared list rather than mGridData_photos, so the message is set even
        // when the delete-photo flag is off and the grid stays empty.
        if (Global.create_delete_images_array.size() == 0) {
            noPhotoMessageView.setVisibility(View.VISIBLE);
        } else {
            noPhotoMessageView.setVisibility(View.GONE);
        }

        // Delete photo data: prefer the locally cached file, fall back to the presigned URL
        if (Global.mImageDeletePhoto) {
            // Every iteration adds exactly one GridItem, so grid positions match indices in
            // Global.create_delete_images_array; both the tap and long-press handlers rely on this
            // to use one position for both lists.
            for (int i = 0; i < Global.create_delete_images_array.size(); i++) {
                // Photos opened from My Reports always use the presigned URL.
                if (Global.fromMyReports) {

                    GridItem item1 = new GridItem();
                    item1.setImage(Global.create_delete_images_array
                            .get(i).getImagePresignedUrl());
                    mGridData_photos.add(item1);
                } else {

                    GridItem item1 = new GridItem();
                    // Entries typed "new" (case-insensitive) use their image URL directly; any
                    // other entry looks for a cached file first, e.g. image name "a.jpg" is
                    // checked at storageDirectory/a.jpg.
                    if (Global.create_delete_images_array.get(i).getType().equalsIgnoreCase("new"))
                        item1.setImage(Global.create_delete_images_array
                                .get(i).getImageUrl());
                    else {
                        // When online, a missing cached file falls back to the presigned URL.
                        if (Global.isNetworkAvailable(this)) {
                            String imageName = Global.create_delete_images_array.get(i).getImageName();
                            File file = new File(storageDirectory, imageName);
                            if (file.exists()) {
                                item1.setImage(file.toString());
                            } else {
                                item1.setImage(Global.create_delete_images_array
                                        .get(i).getImagePresignedUrl());
                            }
                        } else {
                            // When offline and no cached file exists, the item is still added with
                            // no image, which keeps the positions aligned.
                            String imageName = Global.create_delete_images_array.get(i).getImageName();
                            File file = new File(storageDirectory, imageName);
                            if (file.exists()) {
                                item1.setImage(file.toString());
                            }
                        }

                    }
                    mGridData_photos.add(item1);

                }
            }
        }
        // The adapter works on mGridData_photos itself, so changes to that list appear after
        // notifyDataSetChanged.
        mGridAdapter = new GridViewAdapterImages(ViewDeletedTreeActivity.this, R.layout.grid_single_camera, mGridData_photos);
        mGridView_photos.setAdapter(mGridAdapter);

        // The add button and photo removal are offered only when the screen was not opened from My
        // Reports and no report is being edited.
        if (Global.mImageDeletePhoto) {
            if (Global.fromMyReports) {
                newImageView.setVisibility(View.GONE);
            } else if (!Global.editReport) {
                newImageView.setVisibility(View.VISIBLE);
                mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Removes the same index from the grid data and the shared list so the two
                        // stay aligned for later taps.
                        mGridData_photos.remove(i);
                        insSize = Global.create_delete_images_array.size();
                        Global.create_delete_images_array.remove(i);
                        // Once the last photo is gone, the shared delete-photo bitmap is cleared
                        // as well.
                        if (Global.create_delete_images_array.size() == 0) {
                            Global.bitmapDeletePhoto = null;
                            insSize = 0;
                        }
                        mGridAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
            } else {
                newImageView.setVisibility(View.GONE);
            }
        }

        mGridView_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the shared list directly and sends its full-size image URL,
                // not the thumbnail shown in the grid.
                if (Global.mImageDeletePhoto) {
                    FingerPaint.added = false;
                    Intent intent = new Intent(ViewDeletedTreeActivity.this, PinchZoomActivity.class);
                    intent.putExtra("url", Global.create_delete_images_array.get(position).getFullImageUrl());
                    intent.putExtra("imageComments", Global.create_delete_images_array.get(position).getComments());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the default action bar with the custom title bar layout. It relies on the theme
     * supplying a support action bar.
     */
    public void setActionBar() {
        LayoutInflater mInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mCustomView = mInflater.inflate(R.layout.custom_titlebar_new, null);
        ActionBar mActionBar = getSupportActionBar();

        TextView progress = mCustomView.findViewById(R.id.title);
        progress.setText(R.string.deteted_tree_details);
        progress.setTextSize(20.0f);
        progress.setTextColor(Color.parseColor("#363636"));
        progress.setTypeface(typeFace);

        Button next = mCustomView.findViewById(R.id.nextBtn);
        next.setTextSize(19.0f);
        next.setTextColor(Color.parseColor("#26a69a"));
        next.setTypeface(typeFace);
        next.setText(getResources().getString(R.string.done));
        // INVISIBLE rather than GONE, so the button keeps its space and the title layout does not
        // shift.
        next.setVisibility(View.INVISIBLE);

        // Turning off home, up and the default title leaves only the custom view visible.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);
    }
}
