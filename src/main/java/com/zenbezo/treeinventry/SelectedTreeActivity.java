/*
 * Shows one tree passed in by intent: its species name and image, a details/trim-history tab
 * pager, and three photo groups (top, trunk, vicinity) that each preview up to three images plus a
 * "+N more" button. onCreate parses the tree JSON and appends one entry per stored image to the
 * matching shared list in Global. While the network check passes, it downloads each thumbnail from
 * a presigned URL in a background task, writes it as a PNG into a private pictures folder, and
 * then calls LoadImages. LoadImages redraws all three groups from the list sizes and the files in
 * that folder. Taps set Global flags naming the active group or the trim answer before opening the
 * camera or the image viewer, and onResume clears the before/after photo state each time the
 * screen returns.
 */
package com.zenbezo.treeinventry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.zenbezo.treeinventry.Adapters.MyAdapter;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.Global.CustomViewPager;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.ImageConverter;
import com.zenbezo.treeinventry.Global.RoundedCornersTransform;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.Services.GPSTracker;
import com.pkmmte.view.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick method serves all seventeen buttons registered in onCreate and tells them apart by
 * view id.
 */
public class SelectedTreeActivity extends AppCompatActivity implements View.OnClickListener {

    TabLayout tabLayout;
    CustomViewPager viewPager;
    /**
     * Each image loop overwrites these, so they hold only the URLs built for the last image
     * processed.
     */
    URL url, fullUrl;
    GPSTracker gps;
    TextView treeTopLabel, selectedTreeName, takePhotoLabel, treeTrunkLabel, treeVicinityLabel, trimRequiredLabel;
    ImageView selectedTreeImage, treeTopImageBtn, treeTopImageBtn1, treeTopImageBtn2, treeTopImageBtn3, treeTrunkImageBtn, treeTrunkImageBtn1, treeTrunkImageBtn2,
            treeTrunkImageBtn3, treeVicinityImageBtn, treeVicinityImageBtn1, treeVicinityImageBtn2, treeVicinityImageBtn3;
    Typeface typeFace, typeFaceM;
    String imgUrl;
    ProgressBar treeTopPBar, treeTrunkPBar, treeVicinityPBar;
    /**
     * These start empty, so when the tree JSON has no array for a group its loop runs zero times.
     */
    JSONArray treeTopImages = new JSONArray();
    JSONArray treeTrunkImages = new JSONArray();
    JSONArray treeVicinityImages = new JSONArray();
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * The same folder is used both for writing downloaded thumbnails and for reading previews back
     * in LoadImages, so the two must stay in step.
     */
    File storageDirectory;
    JSONObject treeObject;
    LinearLayout bottom_sheet_dialog;
    Button yesButton, noButton, moreBtnOne, moreBtnTwo, moreBtnThree;
    /**
     * Static flag: the yes and no answers set it true, and onResume sets it false whenever this
     * screen comes back to the front.
     */
    public static boolean firstTime;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selected_tree);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A thread policy that permits everything stops StrictMode from flagging disk or network
        // work done on the main thread.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // mkdirs also returns false when the folder already exists, so this log line appears on
        // every launch after the first.
        storageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
        if (!storageDirectory.mkdirs()) {
            Log.i("SAFFFF", "Directory not created");
        }
        // This must run before the loops below, because they call generatePresignedUrl on
        // Global.s3.
        Global.amazonS3Setup(this);

        bottom_sheet_dialog = findViewById(R.id.bottom_sheet_dialog);
        trimRequiredLabel = findViewById(R.id.trimRequiredLabel);
        yesButton = findViewById(R.id.yesButton);
        noButton = findViewById(R.id.noButton);
        treeTopLabel = findViewById(R.id.treeTopLabel);
        treeTopPBar = findViewById(R.id.treeTopPBar);
        treeTrunkPBar = findViewById(R.id.treeTrunkPBar);
        treeVicinityPBar = findViewById(R.id.treeVicinityPBar);
        treeTrunkLabel = findViewById(R.id.treeTrunkLabel);
        selectedTreeName = findViewById(R.id.selectedTreeName);
        selectedTreeImage = findViewById(R.id.selectedTreeImage);
        takePhotoLabel = findViewById(R.id.takePhotoLabel);
        treeVicinityLabel = findViewById(R.id.treeVicinityLabel);

        treeTopImageBtn = findViewById(R.id.treeTopImageBtn);
        treeTopImageBtn1 = findViewById(R.id.treeTopImageBtn1);
        treeTopImageBtn2 = findViewById(R.id.treeTopImageBtn2);
        treeTopImageBtn3 = findViewById(R.id.treeTopImageBtn3);
        treeTrunkImageBtn = findViewById(R.id.treeTrunkImageBtn);
        treeTrunkImageBtn1 = findViewById(R.id.treeTrunkImageBtn1);
        treeTrunkImageBtn2 = findViewById(R.id.treeTrunkImageBtn2);
        treeTrunkImageBtn3 = findViewById(R.id.treeTrunkImageBtn3);
        treeVicinityImageBtn = findViewById(R.id.treeVicinityImageBtn);
        treeVicinityImageBtn1 = findViewById(R.id.treeVicinityImageBtn1);
        treeVicinityImageBtn2 = findViewById(R.id.treeVicinityImageBtn2);
        treeVicinityImageBtn3 = findViewById(R.id.treeVicinityImageBtn3);
        moreBtnOne = findViewById(R.id.moreBtnOne);
        moreBtnTwo = findViewById(R.id.moreBtnTwo);
        moreBtnThree = findViewById(R.id.moreBtnThree);

        // Registering every clickable view with this activity sends all taps to the single onClick
        // switch at the end of the class.
        treeTopImageBtn.setOnClickListener(this);
        treeTopImageBtn1.setOnClickListener(this);
        treeTopImageBtn2.setOnClickListener(this);
        treeTopImageBtn3.setOnClickListener(this);
        treeTrunkImageBtn.setOnClickListener(this);
        treeTrunkImageBtn1.setOnClickListener(this);
        treeTrunkImageBtn2.setOnClickListener(this);
        treeTrunkImageBtn3.setOnClickListener(this);
        treeVicinityImageBtn.setOnClickListener(this);
        treeVicinityImageBtn1.setOnClickListener(this);
        treeVicinityImageBtn2.setOnClickListener(this);
        treeVicinityImageBtn3.setOnClickListener(this);
        moreBtnOne.setOnClickListener(this);
        moreBtnTwo.setOnClickListener(this);
        moreBtnThree.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        selectedTreeName.setText(getIntent().getStringExtra("treeSpecies"));

        // Any exception in this block, including a missing or malformed extra, stops the image
        // processing part-way and goes to the catch, and the tab and action bar setup after it
        // still runs.
        try {
            // Trees whose status is "Removed" or "Deleted" (in any letter case) hide the trim
            // question sheet, and every other status shows it.
            if (getIntent().getStringExtra("treeStatus").equalsIgnoreCase("Removed") || getIntent().getStringExtra("treeStatus").equalsIgnoreCase("Deleted")) {
                bottom_sheet_dialog.setVisibility(View.GONE);
            } else {
                bottom_sheet_dialog.setVisibility(View.VISIBLE);
            }

            // The whole tree record arrives as a JSON string; species.imageURL is read with
            // getString, so if it is absent the block jumps to the catch before any image is
            // listed.
            treeObject = new JSONObject(getIntent().getStringExtra("treeObject"));

            JSONObject speciesObject = treeObject.getJSONObject("species");
            imgUrl = speciesObject.getString("imageURL");

            // Each of the three image arrays is optional in the tree JSON.
            if (treeObject.has("treeTopImages")) {
                treeTopImages = treeObject.getJSONArray("treeTopImages");
            }
            if (treeObject.has("trunkImages")) {
                treeTrunkImages = treeObject.getJSONArray("trunkImages");
            }
            if (treeObject.has("vicinityImages")) {
                treeVicinityImages = treeObject.getJSONArray("vicinityImages");
            }

            // One expiration time is computed here and shared by every presigned URL built below.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR, 24); // presigned URLs expire after 24 hours
            Date expiration = cal.getTime();

            for (int i = 0; i < treeTopImages.length(); i++) {

                // The key is everything after the last slash: "a/b/c.png" gives "c.png", and a
                // value with no slash gives lastIndexOf -1 and so the whole string. The same key
                // names the object in storage and the local preview file.
                String s1 = treeTopImages.getJSONObject(i).getString("original").substring(treeTopImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);

                // Connectivity is checked again for each image, so a single run can mix online and
                // offline entries.
                if (Global.isNetworkAvailable(SelectedTreeActivity.this)) {

                    // The full image sits under bucket/accountKey and its thumbnail under
                    // bucket/thumbnails/accountKey, and both use the same key s1.
                    fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), s1, expiration);
                    url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), s1, expiration);

                    treeTopPBar.setVisibility(View.VISIBLE);

                    // The thumbnail download runs in the background, and its result is saved as s1
                    // in storageDirectory, which triggers a redraw of the previews.
                    new DownloadImage(s1, storageDirectory, treeTopImageBtn1, treeTopPBar).execute(url.toString());

                    // The entry is added right away, before its download finishes, so LoadImages
                    // already counts it while its file may not exist yet. The remaining
                    // constructor slots are left blank or zero.
                    Global.create_treetop_images_array.add(new Images(s1, treeTopImages.getJSONObject(i).getString("original"), url.toString(), "old", false, treeTopImages.getJSONObject(i).getString("comments"),
                            fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));

                } else {
                    // Offline entries have null URLs, and LoadImages runs once per entry, so
                    // previews show only files saved by an earlier online run.
                    Global.create_treetop_images_array.add(new Images(s1, treeTopImages.getJSONObject(i).getString("original"), null, "old", false, treeTopImages.getJSONObject(i).
                            getString("comments"), null, "", "", "", "", "", 0, "", 0.0, 0.0));

                    LoadImages();
                }
            }
            // The trunk images follow the same online and offline pattern as the top images, using
            // the trunk list, progress bar and preview.
            for (int i = 0; i < treeTrunkImages.length(); i++) {

                String s1 = treeTrunkImages.getJSONObject(i).getString("original").substring(treeTrunkImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);

                if (Global.isNetworkAvailable(SelectedTreeActivity.this)) {

                    fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), s1, expiration);
                    url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), s1, expiration);

                    treeTrunkPBar.setVisibility(View.VISIBLE);

                    new DownloadImage(s1, storageDirectory, treeTrunkImageBtn1, treeTrunkPBar).execute(url.toString());

                    Global.create_treetrunk_images_array.add(new Images(s1, treeTrunkImages.getJSONObject(i).getString("original"), url.toString(), "old", false, treeTrunkImages.getJSONObject(i).getString("comments"),
                            fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));

                } else {
                    Global.create_treetrunk_images_array.add(new Images(s1, treeTrunkImages.getJSONObject(i).getString("original"), null, "old", false, treeTrunkImages.getJSONObject(i).
                            getString("comments"), null, "", "", "", "", "", 0, "", 0.0, 0.0));

                    LoadImages();
                }
            }
            // The vicinity images follow the same pattern. The progress bar is shown before the
            // thumbnail URL is built, which does not change the result.
            for (int i = 0; i < treeVicinityImages.length(); i++) {

                String s1 = treeVicinityImages.getJSONObject(i).getString("original").substring(treeVicinityImages.getJSONObject(i).getString("original").lastIndexOf("/") + 1);

                if (Global.isNetworkAvailable(SelectedTreeActivity.this)) {

                    fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), s1, expiration);

                    treeVicinityPBar.setVisibility(View.VISIBLE);
                    url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), s1, expiration);
                    new DownloadImage(s1, storageDirectory, treeVicinityImageBtn1, treeVicinityPBar).execute(url.toString());

                    Global.create_treevicinity_images_array.add(new Images(s1, treeVicinityImages.getJSONObject(i).getString("original"), url.toString(), "old", false, treeVicinityImages.getJSONObject(i).getString("comments"),
                            fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                } else {
                    Global.create_treevicinity_images_array.add(new Images(s1, treeVicinityImages.getJSONObject(i).getString("original"), null, "old", false, treeVicinityImages.getJSONObject(i).
                            getString("comments"), null, "", "", "", "", "", 0, "", 0.0, 0.0));

                    LoadImages();
                }
            }
        } catch (Exception e) {
            // The error is only printed, so the screen still opens with whatever lists and labels
            // were filled before the failure.
            e.printStackTrace();
        }
        
        // If the JSON failed before imgUrl was set, this loads a null URL, and the view keeps its
        // placeholder.
        Picasso.get().load(imgUrl).placeholder(R.drawable.icn_plus).noFade().into(selectedTreeImage);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_activity_tree_details));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.trim_history));

        // This walks the tab strip's child views to restyle each tab's text. It depends on
        // TabLayout's internal layout (a strip whose children are tab ViewGroups), and it must run
        // after both tabs are added.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextColor(Color.BLACK);
                    ((TextView) tabViewChild).setTypeface(typeFaceM, Typeface.BOLD);
                }
            }
        }

        // The adapter gets the tab count (two here), so the pager has one page per tab.
        MyAdapter myAdapter = new MyAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myAdapter);
        // Returning false does not consume the touch, so the pager still handles swipes normally.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        // These flags are shared with other screens; the yes and no answers set
        // fromSelectedTreeActivity back to false before they leave.
        Global.fromSelectedTreeActivity = true;
        Global.historyClicked = false;
        // This listener and the tab-selected listener below keep the pager and the tabs in step in
        // both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both calls depend on typeFace and the views assigned earlier in onCreate, so they have
        // to come last.
        setActionBar();
        setTypeface();
    }

    /**
     * Writes the bitmap as a PNG named imageName, replacing any existing file with that name, then
     * redraws all three preview groups. PNG is lossless, so the quality value 90 is ignored. Any
     * I/O error is printed and the redraw is skipped.
     */
    private void SaveImage(Bitmap finalBitmap, String imageName, File storageDirectory) {

        File myFile = new File(storageDirectory, imageName);

        try {
            Log.i("SAFFFF", "Directory created saved====SaveImage" + myFile.toString());
            FileOutputStream out = new FileOutputStream(myFile);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            LoadImages();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background fetch of one thumbnail: doInBackground downloads and decodes off the main thread,
     * and onPostExecute runs back on the main thread, where it can touch views and save the file.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        String imageKey;
        File dir;
        ImageView partImg;
        ProgressBar p;

        public DownloadImage(String k, File dir, ImageView partImg, ProgressBar p) {

            this.imageKey = k;
            this.dir = dir;
            this.partImg = partImg;
            this.p = p;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                InputStream input = new java.net.URL(imageURL).openStream();
                // The bitmap stays null when the connection fails or the bytes cannot be decoded,
                // and onPostExecute handles that case.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Save the downloaded thumbnail and refresh the previews

            if (result != null) {

                ImageConverter converter = new ImageConverter();

                treeTopPBar.setVisibility(View.GONE);
                treeTrunkPBar.setVisibility(View.GONE);
                treeVicinityPBar.setVisibility(View.GONE);
                SaveImage(result, imageKey, dir);
            } else {
                treeTopPBar.setVisibility(View.GONE);
                treeTrunkPBar.setVisibility(View.GONE);
                treeVicinityPBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws each group from its Global list. The "+N more" button shows only above three
     * entries, and then one to three preview slots are shown and filled from files in
     * storageDirectory named after entries 0 to 2. The first button of each group, the add-photo
     * button, is never changed here. A preview whose file does not exist yet gets no picture.
     */
    private void LoadImages() {

        if (Global.create_treetop_images_array.size() > 3) {
            moreBtnOne.setVisibility(View.VISIBLE);
            // Example: five top images give the text "+2" followed by the "more" string, and
            // entries 0, 1 and 2 fill the three slots.
            moreBtnOne.setText("+" + (Global.create_treetop_images_array.size() - 3) + getResources().getString(R.string.more));
        } else {
            moreBtnOne.setVisibility(View.GONE);
        }

        // These are separate if statements, not else-ifs, but the size checks do not overlap, so
        // exactly one branch applies for any size.
        if (Global.create_treetop_images_array.size() == 0) {
            treeTopImageBtn1.setVisibility(View.GONE);
            treeTopImageBtn2.setVisibility(View.GONE);
            treeTopImageBtn3.setVisibility(View.GONE);
        }
        if (Global.create_treetop_images_array.size() == 1) {
            treeTopImageBtn1.setVisibility(View.VISIBLE);
            treeTopImageBtn2.setVisibility(View.GONE);
            treeTopImageBtn3.setVisibility(View.GONE);
            File file = new File(storageDirectory, Global.create_treetop_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTopImageBtn1);
        }
        if (Global.create_treetop_images_array.size() == 2) {
            treeTopImageBtn1.setVisibility(View.VISIBLE);
            treeTopImageBtn2.setVisibility(View.VISIBLE);
            treeTopImageBtn3.setVisibility(View.GONE);
            File file = new File(storageDirectory, Global.create_treetop_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTopImageBtn1);
            File file1 = new File(storageDirectory, Global.create_treetop_images_array.get(1).getImageName());
            Picasso.get().load(file1).transform(new RoundedCornersTransform()).into(treeTopImageBtn2);
        }
        if (Global.create_treetop_images_array.size() >= 3) {
            treeTopImageBtn1.setVisibility(View.VISIBLE);
            treeTopImageBtn2.setVisibility(View.VISIBLE);
            treeTopImageBtn3.setVisibility(View.VISIBLE);
            File file = new File(storageDirectory, Global.create_treetop_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTopImageBtn1);
            File file1 = new File(storageDirectory, Global.create_treetop_images_array.get(1).getImageName());
            Picasso.get().load(file1).transform(new RoundedCornersTransform()).into(treeTopImageBtn2);
            File file2 = new File(storageDirectory, Global.create_treetop_images_array.get(2).getImageName());
            Picasso.get().load(file2).transform(new RoundedCornersTransform()).into(treeTopImageBtn3);
        }

        //=============================TREE TRUNK IMAGE=====================================//
        if (Global.create_treetrunk_images_array.size() > 3) {
            moreBtnTwo.setVisibility(View.VISIBLE);
            moreBtnTwo.setText("+" + (Global.create_treetrunk_images_array.size() - 3) + getResources().getString(R.string.more));
        } else {
            moreBtnTwo.setVisibility(View.GONE);
        }
        if (Global.create_treetrunk_images_array.size() == 0) {
            treeTrunkImageBtn1.setVisibility(View.GONE);
            treeTrunkImageBtn2.setVisibility(View.GONE);
            treeTrunkImageBtn3.setVisibility(View.GONE);
        }
        if (Global.create_treetrunk_images_array.size() == 1) {
            treeTrunkImageBtn1.setVisibility(View.VISIBLE);
            treeTrunkImageBtn2.setVisibility(View.GONE);
            treeTrunkImageBtn3.setVisibility(View.GONE);
            File file = new File(storageDirectory, Global.create_treetrunk_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn1);
        }
        if (Global.create_treetrunk_images_array.size() == 2) {
            treeTrunkImageBtn1.setVisibility(View.VISIBLE);
            treeTrunkImageBtn2.setVisibility(View.VISIBLE);
            treeTrunkImageBtn3.setVisibility(View.GONE);
            File file = new File(storageDirectory, Global.create_treetrunk_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn1);
            File file1 = new File(storageDirectory, Global.create_treetrunk_images_array.get(1).getImageName());
            Picasso.get().load(file1).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn2);
        }
        if (Global.create_treetrunk_images_array.size() >= 3) {
            treeTrunkImageBtn1.setVisibility(View.VISIBLE);
            treeTrunkImageBtn2.setVisibility(View.VISIBLE);
            treeTrunkImageBtn3.setVisibility(View.VISIBLE);
            File file = new File(storageDirectory, Global.create_treetrunk_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn1);
            File file1 = new File(storageDirectory, Global.create_treetrunk_images_array.get(1).getImageName());
            Picasso.get().load(file1).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn2);
            File file2 = new File(storageDirectory, Global.create_treetrunk_images_array.get(2).getImageName());
            Picasso.get().load(file2).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn3);
        }
        //=============================END TRUNK IMAGE=====================================//

        //=============================TREE VICINITY IMAGE=====================================//
        if (Global.create_treevicinity_images_array.size() > 3) {
            moreBtnThree.setVisibility(View.VISIBLE);
            moreBtnThree.setText("+" + (Global.create_treevicinity_images_array.size() - 3) + getResources().getString(R.string.more));
        } else {
            moreBtnThree.setVisibility(View.GONE);
        }
        if (Global.create_treevicinity_images_array.size() == 0) {
            treeVicinityImageBtn1.setVisibility(View.GONE);
            treeVicinityImageBtn2.setVisibility(View.GONE);
            treeVicinityImageBtn3.setVisibility(View.GONE);
        }
        if (Global.create_treevicinity_images_array.size() == 1) {
            treeVicinityImageBtn1.setVisibility(View.VISIBLE);
            treeVicinityImageBtn2.setVisibility(View.GONE);
            treeVicinityImageBtn3.setVisibility(View.GONE);
            File file = new File(storageDirectory, Global.create_treevicinity_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn1);
        }
        if (Global.create_treevicinity_images_array.size() == 2) {
            treeVicinityImageBtn1.setVisibility(View.VISIBLE);
            treeVicinityImageBtn2.setVisibility(View.VISIBLE);
            treeVicinityImageBtn3.setVisibility(View.GONE);
            File file = new File(storageDirectory, Global.create_treevicinity_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn1);
            File file1 = new File(storageDirectory, Global.create_treevicinity_images_array.get(1).getImageName());
            Picasso.get().load(file1).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn2);
        }
        if (Global.create_treevicinity_images_array.size() >= 3) {
            treeVicinityImageBtn1.setVisibility(View.VISIBLE);
            treeVicinityImageBtn2.setVisibility(View.VISIBLE);
            treeVicinityImageBtn3.setVisibility(View.VISIBLE);
            File file = new File(storageDirectory, Global.create_treevicinity_images_array.get(0).getImageName());
            Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn1);
            File file1 = new File(storageDirectory, Global.create_treevicinity_images_array.get(1).getImageName());
            Picasso.get().load(file1).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn2);
            File file2 = new File(storageDirectory, Global.create_treevicinity_images_array.get(2).getImageName());
            Picasso.get().load(file2).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn3);
        }
        //=============================END VICINITY IMAGE=====================================//
    }

    /**
     * Decodes the named file from dir into the circular view and enables the view. If the file
     * does not exist, the view is left as it is.
     */
    private void LoadSavedImages(File dir, String imageName, CircularImageView imageView) {

        File myFile = new File(dir, imageName);
        if (myFile.exists()) {
            try {
                Bitmap selectedImage = BitmapFactory.decodeStream(new FileInputStream(myFile));

                imageView.setImageBitmap(selectedImage);
                imageView.setEnabled(true);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the two fonts loaded in onCreate; the labels and the species name use the book face
     * in bold.
     */
    private void setTypeface() {
        treeTopLabel.setTypeface(typeFace, Typeface.BOLD);
        treeTrunkLabel.setTypeface(typeFace, Typeface.BOLD);
        treeVicinityLabel.setTypeface(typeFace, Typeface.BOLD);
        takePhotoLabel.setTypeface(typeFaceM);
        selectedTreeName.setTypeface(typeFace, Typeface.BOLD);
        moreBtnOne.setTypeface(typeFace);
        moreBtnTwo.setTypeface(typeFace);
        moreBtnThree.setTypeface(typeFace);
        trimRequiredLabel.setTypeface(typeFace);
        yesButton.setTypeface(typeFace);
        noButton.setTypeface(typeFace);
    }

    /**
     * This runs on first display and on every return from the camera or the viewer. It clears the
     * shared before/after photo lists, the report comments and the photo-mode flags, so a trim
     * flow started with yes or no does not carry over when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Global.create_before_images_array.clear();
        Global.create_before_images_array_Gallery.clear();
        Global.create_after_images_array.clear();
        Global.create_after_images_array_Gallery.clear();
        TrimDetailsFragment.reportComments = "";
        Global.mImageBeforePhoto = false;
        Global.mImageAfterPhoto = false;
        firstTime = false;
    }

    /**
     * Replaces the action bar with an inflated custom title. The parent is null because the view
     * is attached through setCustomView, which is why the lint warning is suppressed.
     */
    public void setActionBar() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = mInflater.inflate(R.layout.custom_titlebar_new, null);
        v.setBackgroundColor(Color.WHITE);

        ActionBar actionBar = getSupportActionBar();
        TextView mTitleTextView = v.findViewById(R.id.title);
        // Records the current tree id in Global for use by other screens.
        Global.selectedTreeID = getIntent().getStringExtra("treeId");

        // Example: species "Oak" with id "42" gives the title "Oak #42".
        mTitleTextView.setText(getIntent().getStringExtra("treeSpecies") + " #" + getIntent().getStringExtra("treeId"));
        mTitleTextView.setTextColor(Color.parseColor("#363636"));
        mTitleTextView.setTypeface(typeFace);

        Button mTitleNextButton = v.findViewById(R.id.nextBtn);
        mTitleNextButton.setText(getResources().getString(R.string.next_btn));
        mTitleNextButton.setTextColor(Color.parseColor("#26A69A"));
        // INVISIBLE keeps the button's space in the title bar. While the button is hidden, its
        // listener below cannot be reached by a tap.
        mTitleNextButton.setVisibility(View.INVISIBLE);
        mTitleNextButton.setTypeface(typeFace);

        ImageView menuBtn = v.findViewById(R.id.menuBtn);
        // The menu button is hidden the same way and keeps its space.
        menuBtn.setVisibility(View.INVISIBLE);

        mTitleNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectedTreeActivity.this, TreeDetailsActivity.class);
                startActivity(intent);
            }
        });

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v);
    }

    /**
     * The three add buttons open the camera with an extra named after their group. The preview
     * slots and more buttons open the image viewer with a group title. In each case exactly one of
     * the mImageAddTree flags is set true, to tell the next screen which Global list to work on.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.treeTopImageBtn:

                Global.mImageAddTreeTop = true;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageDeletePhoto = false;

                Intent intent = new Intent();
                intent.setClass(this, AndroidCameraApi.class);
                intent.putExtra("treeTopImage", "treeTopImage");
                startActivity(intent);
                break;

            case R.id.treeTrunkImageBtn:

                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = true;
                Global.mImageDeletePhoto = false;

                Intent trunkIntent = new Intent();
                trunkIntent.setClass(this, AndroidCameraApi.class);
                trunkIntent.putExtra("treeTrunkImage", "treeTrunkImage");
                startActivity(trunkIntent);
                break;

            case R.id.treeVicinityImageBtn:

                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = true;
                Global.mImageAddTreeTrunk = false;
                Global.mImageDeletePhoto = false;

                Intent vicinityIntent = new Intent();
                vicinityIntent.setClass(this, AndroidCameraApi.class);
                vicinityIntent.putExtra("treeVicinityImage", "treeVicinityImage");
                startActivity(vicinityIntent);
                break;

            // The trunk previews and the trunk "more" button all open the same viewer with the
            // trunk flag set.
            case R.id.treeTrunkImageBtn1:
            case R.id.treeTrunkImageBtn2:
            case R.id.treeTrunkImageBtn3:
            case R.id.moreBtnTwo:

                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageDeletePhoto = false;
                Global.mImageAddTreeTrunk = true;
                Global.mImageDeletePhoto = false;

                Intent trunkIntent1 = new Intent();
                trunkIntent1.setClass(this, ViewAllImagesActivity.class);
                trunkIntent1.putExtra("title", "Tree Trunk Images");
                startActivity(trunkIntent1);
                break;

            // The top previews and the top "more" button open the viewer with the top flag set.
            case R.id.treeTopImageBtn1:
            case R.id.treeTopImageBtn2:
            case R.id.treeTopImageBtn3:
            case R.id.moreBtnOne:

                Global.mImageAddTreeTop = true;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageDeletePhoto = false;

                Intent topIntent = new Intent();
                topIntent.setClass(this, ViewAllImagesActivity.class);
                topIntent.putExtra("title", "Tree Top Images");
                startActivity(topIntent);
                break;

            // The vicinity previews and the vicinity "more" button open the viewer with the
            // vicinity flag set.
            case R.id.treeVicinityImageBtn1:
            case R.id.treeVicinityImageBtn2:
            case R.id.treeVicinityImageBtn3:
            case R.id.moreBtnThree:

                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = true;
                Global.mImageAddTreeTrunk = false;
                Global.mImageDeletePhoto = false;

                Intent vicinityIntent1 = new Intent();
                vicinityIntent1.setClass(this, ViewAllImagesActivity.class);
                vicinityIntent1.putExtra("title", "Tree Vicinity Images");
                startActivity(vicinityIntent1);
                break;

            // Starts a new trim report: it clears the saved answers, sets the grid selection to
            // -20, turns on edit and before-photo mode and sets firstTime, then passes the raw
            // tree JSON and trimRequired "Yes" to the camera.
            case R.id.yesButton:

                Global.editReport = true;
                TrimDetailsMainActivity.answers = new JSONObject();
                Global.mSelectedQuestionGrid = -20;

                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageBeforePhoto = true;
                Global.mImageDeletePhoto = false;
                firstTime = true;
                Global.historyClicked = false;
                Global.fromMyReports = false;
                Intent yesIntent = new Intent();
                yesIntent.setClass(this, AndroidCameraApi.class);
                yesIntent.putExtra("title", getString(R.string.before_photo));
                yesIntent.putExtra("trimRequired", "Yes");
                yesIntent.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                yesIntent.putExtra("beforePhotos", "beforePhotos");
                Global.fromSelectedTreeActivity = false;
                startActivity(yesIntent);
                break;

            // Identical to the yes branch except that trimRequired is "No"; the flags are set in a
            // different order, which does not change the result.
            case R.id.noButton:

                firstTime = true;
                Global.historyClicked = false;
                Global.fromMyReports = false;
                TrimDetailsMainActivity.answers = new JSONObject();
                Global.mSelectedQuestionGrid = -20;
                Global.editReport = true;

                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageBeforePhoto = true;
                Global.mImageDeletePhoto = false;

                Intent noIntent = new Intent();
                noIntent.setClass(this, AndroidCameraApi.class);
                noIntent.putExtra("title", getString(R.string.before_photo));
                noIntent.putExtra("trimRequired", "No");
                noIntent.putExtra("treeObject", getIntent().getStringExtra("treeObject"));
                noIntent.putExtra("beforePhotos", "beforePhotos");
                Global.fromSelectedTreeActivity = false;
                startActivity(noIntent);
                break;
        }
    }
}
