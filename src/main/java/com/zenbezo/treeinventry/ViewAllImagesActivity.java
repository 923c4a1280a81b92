/*
 * Shows the photos of one image category of a tree report in a grid, and lets the user open, add
 * or remove them. The category comes from static flags in Global. They are tested in a fixed order
 * (tree top, trunk, vicinity, before, after, delete), so the first true flag wins, and the
 * matching static list in Global is the data source. onCreate turns that list into GridItem
 * entries one for one, so grid positions and list indices line up, and both the long-press and tap
 * handlers depend on that. The add button hands off to the camera screen and closes this one, and
 * onResume rebuilds the grid only when FingerPaint.added is true.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Which category and mode is shown is not carried only by the launching Intent: it is read from
 * static fields of Global, and this class also writes static flags owned by FingerPaint,
 * AndroidCameraApi and SelectedTreeActivity.
 */
public class ViewAllImagesActivity extends AppCompatActivity implements View.OnClickListener {

    private ExpandableHeightGridView mGridView_photos,mGridView_inspections,mGridView_deficiency;
    /**
     * mGridData_photos is the list the adapter renders. Entry i stands for element i of the active
     * Global image list, because every build loop in this class adds exactly one item per element,
     * even when no image path could be resolved.
     */
    private ArrayList<GridItem> mGridData_photos,mGridData_inspections,mGridData_defeciency;
    private GridViewAdapterImages mGridAdapter;
    TextView typeTitle, inspectionsTitle,defeciencyTitle;
    boolean inEditMode;
    /**
     * Static so other screens can read it. It is set true when the add button launches the camera,
     * and set back to false at the start of every onResume of this class.
     */
    public static boolean adding;
    Typeface typeFace;
    /**
     * Folder where downloaded report images are cached and looked up by file name while the grid
     * is built in onCreate.
     */
    File storageDirectory;
    /**
     * Only the long-press handlers write insSize. Each takes the list size just before a removal,
     * then sets it back to 0 when that removal empties the list. The add button reads insSize when
     * the list is empty.
     */
    int defSize=0,insSize=0,size=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font must be loaded before setActionBar runs, because setActionBar applies typeFace
        // to the title and the Done button. Reversing the order would hand them a null typeface.
        setContentView(R.layout.layout);
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Cleared here so the onResume that directly follows this onCreate does not rebuild a grid
        // that onCreate has just built from the same data.
        FingerPaint.added = false;


        // Cache location: the app-specific external Pictures directory, subfolder .TAI. mkdirs
        // creates it when missing. Its boolean result is ignored, and it is also false when the
        // folder already exists, so that case is not an error here.
        storageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),".TAI");
        storageDirectory.mkdirs();
        setActionBar();

        // Taken from the isEditActive extra, defaulting to false when the launching Intent does
        // not carry it.
        inEditMode=getIntent().getBooleanExtra("isEditActive",false);

        ImageView imageView = findViewById(R.id.add);

        mGridView_photos = findViewById(R.id.grid);
        mGridData_photos = new ArrayList<>();



        // Resets the camera screen's static fromGallery flag to false each time this screen is
        // created, before the add button can open that screen.
        AndroidCameraApi.fromGallery=false;
        mGridView_photos.setExpanded(true);


        // Hidden by default. The visibility block after the adapter setup shows it only in the
        // modes where adding is allowed, so any mode not listed there keeps it hidden.
        imageView.setVisibility(View.GONE);


        // Only one branch runs, chosen by the first true flag. The six branches differ only in
        // which Global list they read: tree top, trunk, vicinity, before, after or delete.
        if(Global.mImageAddTreeTop)
        {


            for(int i=0;i<Global.create_treetop_images_array.size();i++)
            {

                // Photos opened from My Reports go straight to the presigned URL, with no type
                // check and no local-cache lookup.
                if(Global.fromMyReports)
                {
                    GridItem item = new GridItem();

                    item.setImage(Global.create_treetop_images_array.get(i).getImagePresignedUrl());


                    mGridData_photos.add(item);
                }
                else {

                    GridItem item = new GridItem();

                    // One image resolves in this order. Type "new" (any case) uses getImageUrl.
                    // Otherwise a cached file named by getImageName under storageDirectory wins.
                    // Otherwise the presigned URL is used, but only while the network is
                    // available. Example: an image of another type named a.jpg with no cached file
                    // shows its presigned URL online, and offline setImage is never called for it.
                    if(Global.create_treetop_images_array.get(i).getType().equalsIgnoreCase("new")){
                        item.setImage(Global.create_treetop_images_array.get(i).getImageUrl());
                    }else {

                        if(Global.isNetworkAvailable(this)){
                            String nameWithExt = Global.create_treetop_images_array.get(i).getImageName();

                            // The cache is keyed by the image name alone, directly under
                            // storageDirectory, with no subfolder per report or category.
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }else {
                                item.setImage(Global.create_treetop_images_array.get(i).getImagePresignedUrl());
                            }
                        }else {
                            String nameWithExt = Global.create_treetop_images_array.get(i).getImageName();

                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                // Offline with no cached copy, the item is still added below, just
                                // without an image, so grid positions stay aligned with the Global
                                // list for clicks and long presses.
                                item.setImage(generatedFile.toString());
                            }
                        }


                    }

                    mGridData_photos.add(item);
                }


            }


        }else if(Global.mImageAddTreeTrunk)
        {


            // Same resolution rules as the tree-top branch, applied to
            // create_treetrunk_images_array: presigned URL for My Reports, image URL for new
            // items, then cached file, then presigned URL when online.
            for(int i=0;i<Global.create_treetrunk_images_array.size();i++)
            {

                if(Global.fromMyReports)
                {
                    GridItem item = new GridItem();

                    item.setImage(Global.create_treetrunk_images_array.get(i).getImagePresignedUrl());


                    mGridData_photos.add(item);
                }
                else {

                    GridItem item = new GridItem();

                    if(Global.create_treetrunk_images_array.get(i).getType().equalsIgnoreCase("new")){
                        item.setImage(Global.create_treetrunk_images_array.get(i).getImageUrl());
                    }else {
                        if(Global.isNetworkAvailable(this)){
                            String nameWithExt = Global.create_treetrunk_images_array.get(i).getImageName();

                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }else {
                                item.setImage(Global.create_treetrunk_images_array.get(i).getImagePresignedUrl());
                            }
                        }else {
                            String nameWithExt = Global.create_treetrunk_images_array.get(i).getImageName();

                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }
                        }


                    }

                    mGridData_photos.add(item);
                }


            }


        }else if(Global.mImageAddTreeVicinity)
        {


            // Same resolution rules again for create_treevicinity_images_array, again adding one
            // grid item per element whether or not an image was found.
            for(int i=0;i<Global.create_treevicinity_images_array.size();i++)
            {

                if(Global.fromMyReports)
                {
                    GridItem item = new GridItem();

                    item.setImage(Global.create_treevicinity_images_array.get(i).getImagePresignedUrl());


                    mGridData_photos.add(item);
                }
                else {

                    GridItem item = new GridItem();

                    if(Global.create_treevicinity_images_array.get(i).getType().equalsIgnoreCase("new")){
                        item.setImage(Global.create_treevicinity_images_array.get(i).getImageUrl());
                    }else {

                        if(Global.isNetworkAvailable(this)){
                            String nameWithExt = Global.create_treevicinity_images_array.get(i).getImageName();

                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }else {
                                item.setImage(Global.create_treevicinity_images_array.get(i).getImagePresignedUrl());
                            }
                        }else {
                            String nameWithExt = Global.create_treevicinity_images_array.get(i).getImageName();

                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }
                        }

                    }

                    mGridData_photos.add(item);
                }


            }


        }else if(Global.mImageBeforePhoto)
        {

            // Before photos follow the same rules, reading create_before_images_array. This is the
            // list that onBackPressed requires to be non-empty before the user may leave.
            for(int i=0;i<Global.create_before_images_array.size();i++)
            {

                if(Global.fromMyReports)
                {
                    GridItem item = new GridItem();

                    item.setImage(Global.create_before_images_array.get(i).getImagePresignedUrl());


                    mGridData_photos.add(item);
                }
                else {


                    GridItem item = new GridItem();

                    if(Global.create_before_images_array.get(i).getType().equalsIgnoreCase("new")){
                        item.setImage(Global.create_before_images_array.get(i).getImageUrl());
                    }else {
                        if(Global.isNetworkAvailable(this)){
                            String nameWithExt = Global.create_before_images_array.get(i).getImageName();
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }else {
                                item.setImage(Global.create_before_images_array.get(i).getImagePresignedUrl());
                            }
                        }else {
                            String nameWithExt = Global.create_before_images_array.get(i).getImageName();
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }
                        }


                    }

                    mGridData_photos.add(item);

                }


            }



        }else if(Global.mImageAfterPhoto)
        {


            // After photos follow the same rules, reading create_after_images_array.
            for(int i=0;i<Global.create_after_images_array.size();i++)
            {

                if(Global.fromMyReports)
                {
                    GridItem item = new GridItem();

                    item.setImage(Global.create_after_images_array.get(i).getImagePresignedUrl());


                    mGridData_photos.add(item);
                }
                else {


                    GridItem item = new GridItem();

                    if(Global.create_after_images_array.get(i).getType().equalsIgnoreCase("new")){
                        item.setImage(Global.create_after_images_array.get(i).getImageUrl());
                    }else {
                        if(Global.isNetworkAvailable(this)){
                            String nameWithExt = Global.create_after_images_array.get(i).getImageName();
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }else {
                                item.setImage(Global.create_after_images_array.get(i).getImagePresignedUrl());
                            }
                        }else {
                            String nameWithExt = Global.create_after_images_array.get(i).getImageName();
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }
                        }


                    }

                    mGridData_photos.add(item);

                }


            }





        }else if(Global.mImageDeletePhoto)
        {



            // Photos of a tree marked for deletion follow the same rules, reading
            // create_delete_images_array.
            for(int i=0;i<Global.create_delete_images_array.size();i++)
            {

                if(Global.fromMyReports)
                {
                    GridItem item = new GridItem();

                    item.setImage(Global.create_delete_images_array.get(i).getImagePresignedUrl());


                    mGridData_photos.add(item);
                }
                else {


                    GridItem item = new GridItem();

                    if(Global.create_delete_images_array.get(i).getType().equalsIgnoreCase("new")){
                        item.setImage(Global.create_delete_images_array.get(i).getImageUrl());
                    }else {
                        if(Global.isNetworkAvailable(this)){
                            String nameWithExt = Global.create_delete_images_array.get(i).getImageName();
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }else {
                                item.setImage(Global.create_delete_images_array.get(i).getImagePresignedUrl());
                            }
                        }else {
                            String nameWithExt = Global.create_delete_images_array.get(i).getImageName();
                            File generatedFile = new File(storageDirectory, nameWithExt);
                            if(generatedFile.exists()){
                                item.setImage(generatedFile.toString());
                            }
                        }


                    }

                    mGridData_photos.add(item);

                }


            }






        }




        // The adapter holds this exact list, so later code edits mGridData_photos in place and calls
        // notifyDataSetChanged rather than building a new list.
        mGridAdapter = new GridViewAdapterImages(this, R.layout.grid_single_camera, mGridData_photos);
        mGridView_photos.setAdapter(mGridAdapter);

        // Opens the camera screen for the active category and then finishes this activity. The
        // camera screen works out what it is capturing for only from the tag extras added below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adding stays true until the next onResume of this class. FingerPaint.added and
                // SelectedTreeActivity.firstTime are static flags of those screens, reset here
                // before the camera opens.
                adding = true;
                FingerPaint.added = false;
                SelectedTreeActivity.firstTime = false;
                Intent i = new Intent(ViewAllImagesActivity.this, AndroidCameraApi.class);
                // With CLEAR_TOP, if an AndroidCameraApi activity is already in the task, the
                // activities above it are closed and it is brought forward with this Intent
                // instead of a second copy being stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Each category tag is an extra whose key and value are the same string. It is
                // sent when the list already has photos. For an empty list it is sent only when
                // insSize is 0, and within this class the long-press handlers set insSize to 0
                // whenever they empty a list.
                if(Global.mImageAddTreeTop)
                {
                    if(Global.create_treetop_images_array.size()!=0)
                    {
                        i.putExtra("treeTopImage","treeTopImage");
                    }
                    else
                    {
                        if(insSize==0)
                            i.putExtra("treeTopImage","treeTopImage");

                    }

                }



                // These are separate ifs, not else-ifs, so each true category flag adds its own
                // tag to the same Intent.
                if(Global.mImageAddTreeTrunk)
                {
                    if(Global.create_treetrunk_images_array.size()!=0)
                    {
                        i.putExtra("treeTrunkImage","treeTrunkImage");
                    }
                    else
                    {
                        if(insSize==0)
                            i.putExtra("treeTrunkImage","treeTrunkImage");

                    }

                }


                if(Global.mImageAddTreeVicinity)
                {
                    if(Global.create_treevicinity_images_array.size()!=0)
                    {
                        i.putExtra("treeVicinityImage","treeVicinityImage");
                    }
                    else
                    {
                        if(insSize==0)
                            i.putExtra("treeVicinityImage","treeVicinityImage");
                    }

                }

                // Before photos also forward the report context. The tree object string from the
                // incoming Intent is passed on unchanged, next to the beforePhotos tag.
                if(Global.mImageBeforePhoto)
                {
                    if(Global.create_before_images_array.size()!=0)
                    {

                        // trimRequired is normalised: an incoming "No" in any case is forwarded as
                        // "No", and any other value is forwarded as "Yes".
                        if(getIntent().getStringExtra("trimRequired").equalsIgnoreCase("No"))
                        {
                            i.putExtra("trimRequired","No");

                        }
                        else
                        {
                            i.putExtra("trimRequired","Yes");

                        }

                        i.putExtra("treeObject",getIntent().getStringExtra("treeObject"));

                        i.putExtra("beforePhotos","beforePhotos");

                    }
                    else
                    {
                        // With an empty before list, the same three extras are sent, but only
                        // under the insSize condition described above.
                        if(insSize==0)
                        {
                            if(getIntent().getStringExtra("trimRequired").equalsIgnoreCase("No"))
                            {
                                i.putExtra("trimRequired","No");

                            }
                            else
                            {
                                i.putExtra("trimRequired","Yes");

                            }

                            i.putExtra("treeObject",getIntent().getStringExtra("treeObject"));
                            i.putExtra("beforePhotos","beforePhotos");

                        }


                    }

                }

                // After photos always forward trimRequired as "Yes", whatever the incoming Intent
                // said, together with the unchanged treeObject and the afterPhotos tag.
                if(Global.mImageAfterPhoto)
                {
                    if(Global.create_after_images_array.size()!=0)
                    {

                        i.putExtra("trimRequired","Yes");

                        i.putExtra("treeObject",getIntent().getStringExtra("treeObject"));

                        i.putExtra("afterPhotos","afterPhotos");

                    }
                    else
                    {
                        if(insSize==0)
                        {
                            i.putExtra("trimRequired","Yes");

                            i.putExtra("treeObject",getIntent().getStringExtra("treeObject"));
                            i.putExtra("afterPhotos","afterPhotos");

                        }


                    }

                }





                // Delete photos send only their tag. No trim or tree-object extras are forwarded
                // for this category.
                if(Global.mImageDeletePhoto)
                {

                    if(Global.create_delete_images_array.size()!=0)
                    {
                        i.putExtra("deletePhotos","deletePhotos");
                    }
                    else
                    {
                        if(insSize==0)
                            i.putExtra("deletePhotos","deletePhotos");
                    }

                }


                startActivity(i);
                // finish runs right after startActivity, so pressing back on the camera screen
                // does not return to this instance.
                finish();
            }
        });


        // Rules for which modes allow changes. Tree top, trunk and vicinity allow add and
        // long-press delete only when not opened from My Reports and not editing a report. Before
        // and after photos allow them only while editing a report. Delete photos allow them only
        // when Global.fromDeleteTree is set. In every other case the add button stays hidden and
        // no long-press handler is registered.
        if(Global.mImageAddTreeTop) {



            if (Global.fromMyReports) {
                imageView.setVisibility(View.GONE);

            } else {

                if(!Global.editReport){
                    imageView.setVisibility(View.VISIBLE);
                    // Removes the pressed photo from the display list and from the Global list at
                    // the same position, which works only because the two lists are index-aligned.
                    // Returning true consumes the long press, so the tap handler that opens the
                    // zoom view does not also fire. Example: with three photos, pressing position
                    // 1 leaves two, and insSize becomes 3 and stays 3 because the list is not
                    // empty.
                    mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            mGridData_photos.remove(position);
                            insSize=Global.create_treetop_images_array.size();
                            Global.create_treetop_images_array.remove(position);

                            if(Global.create_treetop_images_array.size()==0)
                            {
                                // When the last photo is gone, the stored bitmap for this category
                                // is dropped as well. insSize returns to 0, so the add button will
                                // still tag the now-empty list.
                                Global.bitmapTreeTop=null;
                                insSize=0;
                            }


                            mGridAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });

                }else {
                    imageView.setVisibility(View.GONE);
                }


            }


        }


        else if(Global.mImageAddTreeTrunk) {


            if (Global.fromMyReports) {
                imageView.setVisibility(View.GONE);

            } else {
                if(!Global.editReport){
                    imageView.setVisibility(View.VISIBLE);
                    // Same removal as the tree-top handler, applied to the trunk list, clearing
                    // Global.bitmapTreeTrunk when the list empties.
                    mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            mGridData_photos.remove(position);
                            insSize=Global.create_treetrunk_images_array.size();
                            Global.create_treetrunk_images_array.remove(position);

                            if(Global.create_treetrunk_images_array.size()==0)
                            {
                                Global.bitmapTreeTrunk=null;
                                insSize=0;
                            }


                            mGridAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });

                }else {
                    imageView.setVisibility(View.GONE);
                }


            }


        }

        else if(Global.mImageAddTreeVicinity) {


            if (Global.fromMyReports) {
                imageView.setVisibility(View.GONE);

            } else {
                if(!Global.editReport){
                    imageView.setVisibility(View.VISIBLE);
                    // Same removal for the vicinity list, clearing Global.bitmapTreeVicinity when
                    // the last photo goes.
                    mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            mGridData_photos.remove(position);
                            insSize=Global.create_treevicinity_images_array.size();
                            Global.create_treevicinity_images_array.remove(position);

                            if(Global.create_treevicinity_images_array.size()==0)
                            {
                                Global.bitmapTreeVicinity=null;
                                insSize=0;
                            }


                            mGridAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });

                }else {
                    imageView.setVisibility(View.GONE);
                }

            }


        }



        else if(Global.mImageBeforePhoto) {

            // Before photos do not look at fromMyReports. Changes are allowed only while
            // Global.editReport is true, the reverse of the tree-top rule.
            if(!Global.editReport){
                imageView.setVisibility(View.GONE);
            }
            else {

                imageView.setVisibility(View.VISIBLE);
                // Same removal for before photos. Emptying the list here also means onBackPressed
                // will refuse to leave until a photo is added again.
                mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mGridData_photos.remove(position);
                        insSize= Global.create_before_images_array.size();
                        Global.create_before_images_array.remove(position);
                        if(Global.create_before_images_array.size()==0)
                        {
                            Global.bitmapBeforePhoto=null;
                            insSize=0;
                        }


                        mGridAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
            }
        }

        else if(Global.mImageAfterPhoto) {

            // After photos use the same edit-only rule as before photos.
            if (!Global.editReport) {
                imageView.setVisibility(View.GONE);
            } else {

                imageView.setVisibility(View.VISIBLE);
                // Same removal for after photos, clearing Global.bitmapAfterPhoto when the list
                // empties.
                mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        mGridData_photos.remove(position);
                        insSize = Global.create_after_images_array.size();
                        Global.create_after_images_array.remove(position);
                        if (Global.create_after_images_array.size() == 0) {
                            Global.bitmapAfterPhoto = null;
                            insSize = 0;
                        }


                        mGridAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
            }
        }
        else if(Global.mImageDeletePhoto) {

            // For delete photos, changes depend only on Global.fromDeleteTree. The editReport and
            // fromMyReports flags are not consulted.
            if(Global.fromDeleteTree){
                imageView.setVisibility(View.VISIBLE);
                // Same removal for delete photos, clearing Global.bitmapDeletePhoto when the list
                // empties.
                mGridView_photos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        mGridData_photos.remove(position);
                        insSize=Global.create_delete_images_array.size();
                        Global.create_delete_images_array.remove(position);

                        if(Global.create_delete_images_array.size()==0)
                        {
                            Global.bitmapDeletePhoto=null;
                            insSize=0;
                        }


                        mGridAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
            }else {
                imageView.setVisibility(View.GONE);
            }


        }


        // A tap opens PinchZoomActivity with the full-size image URL and the comments of the
        // Global list element at the tapped position. The thumbnail path chosen for the grid is
        // not passed. This handler is registered in every mode, including read-only ones.
        mGridView_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {





                if (Global.mImageAddTreeTop) {

                FingerPaint.added = false;
                Intent i = new Intent(ViewAllImagesActivity.this, PinchZoomActivity.class);
                i.putExtra("url", Global.create_treetop_images_array.get(position).getFullImageUrl());
                    i.putExtra("imageComments", Global.create_treetop_images_array.get(position).getComments());
                startActivity(i);
                }
                else if (Global.mImageAddTreeTrunk) {

                    FingerPaint.added = false;
                    Intent i = new Intent(ViewAllImagesActivity.this, PinchZoomActivity.class);
                    i.putExtra("url", Global.create_treetrunk_images_array.get(position).getFullImageUrl());
                    i.putExtra("imageComments", Global.create_treetrunk_images_array.get(position).getComments());
                    startActivity(i);
                }

                else if (Global.mImageAddTreeVicinity) {

                    FingerPaint.added = false;
                    Intent i = new Intent(ViewAllImagesActivity.this, PinchZoomActivity.class);
                    i.putExtra("url", Global.create_treevicinity_images_array.get(position).getFullImageUrl());
                    i.putExtra("imageComments", Global.create_treevicinity_images_array.get(position).getComments());
                    startActivity(i);
                }
                else if (Global.mImageBeforePhoto) {

                    FingerPaint.added = false;
                    Intent i = new Intent(ViewAllImagesActivity.this, PinchZoomActivity.class);
                    i.putExtra("url", Global.create_before_images_array.get(position).getFullImageUrl());
                    i.putExtra("imageComments", Global.create_before_images_array.get(position).getComments());
                    startActivity(i);
                }

                else if (Global.mImageAfterPhoto) {

                    FingerPaint.added = false;
                    Intent i = new Intent(ViewAllImagesActivity.this, PinchZoomActivity.class);
                    i.putExtra("url", Global.create_after_images_array.get(position).getFullImageUrl());
                    i.putExtra("imageComments", Global.create_after_images_array.get(position).getComments());
                    startActivity(i);
                }
                else if (Global.mImageDeletePhoto) {

                    FingerPaint.added = false;
                    Intent i = new Intent(ViewAllImagesActivity.this, PinchZoomActivity.class);
                    i.putExtra("url", Global.create_delete_images_array.get(position).getFullImageUrl());
                    i.putExtra("imageComments", Global.create_delete_images_array.get(position).getComments());
                    startActivity(i);
                }

            }
        });

    }

    /**
     * Back is refused while the before-photo list is empty: the add_image message is shown and the
     * user stays here. Every other category, and a non-empty before list, leaves normally.
     */
    @Override
    public void onBackPressed() {


        if(Global.mImageBeforePhoto) {

            if (Global.create_before_images_array.size() != 0) {
                super.onBackPressed();
            }
            else {

                String requiredMess = getResources().getString(R.string.add_image);
                Toast.makeText(this, requiredMess, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            super.onBackPressed();
        }

    }

    public void onClick(View v) {






    }

    /**
     * Runs after onCreate and whenever the user returns to this screen. The grid is rebuilt only
     * when FingerPaint.added is true, and the flag is cleared at the end so the same change is not
     * applied twice.
     */
    @Override
    public void onResume() {


        super.onResume();

        adding = false;

        if (FingerPaint.added) {

            // Clearing first and then appending one item per Global element restores the index
            // alignment, even if the Global list grew or shrank while this screen was in the
            // background.
            mGridData_photos.clear();

            if (Global.mImageAddTreeTop) {

                for (int i = 0; i < Global.create_treetop_images_array.size(); i++)
                {
                    GridItem item = new GridItem();

                    // Unlike onCreate, this rebuild does not check storageDirectory or the
                    // network. Items of any type other than new always get the presigned URL.
                    if(Global.fromMyReports)
                    {
                        item.setImage(Global.create_treetop_images_array.get(i).getImagePresignedUrl());
                    }
                    else {

                        if(Global.create_treetop_images_array.get(i).getType().equalsIgnoreCase("new")){
                            item.setImage(Global.create_treetop_images_array.get(i).getImageUrl());
                        }else {
                            item.setImage(Global.create_treetop_images_array.get(i).getImagePresignedUrl());
                        }

                    }


                    // Adding at mGridData_photos.size() appends to the end. notifyDataSetChanged
                    // runs once per item, so the final call leaves the adapter in step with the
                    // whole list, and an empty Global list leaves the grid empty without any call.
                    mGridData_photos.add(mGridData_photos.size(), item);
                    mGridAdapter.notifyDataSetChanged();
                }

            }

            else if (Global.mImageAddTreeTrunk) {

                // Trunk rebuild: same rules as the tree-top rebuild, reading
                // create_treetrunk_images_array.
                for (int i = 0; i < Global.create_treetrunk_images_array.size(); i++)
                {
                    GridItem item = new GridItem();

                    if(Global.fromMyReports)
                    {
                        item.setImage(Global.create_treetrunk_images_array.get(i).getImagePresignedUrl());
                    }
                    else {

                        if(Global.create_treetrunk_images_array.get(i).getType().equalsIgnoreCase("new")){
                            item.setImage(Global.create_treetrunk_images_array.get(i).getImageUrl());
                        }else {
                            item.setImage(Global.create_treetrunk_images_array.get(i).getImagePresignedUrl());
                        }


                    }


                    mGridData_photos.add(mGridData_photos.size(), item);
                    mGridAdapter.notifyDataSetChanged();
                }

            }

            else if (Global.mImageAddTreeVicinity) {

                // Vicinity rebuild: same rules, reading create_treevicinity_images_array.
                for (int i = 0; i < Global.create_treevicinity_images_array.size(); i++)
                {
                    GridItem item = new GridItem();

                    if(Global.fromMyReports)
                    {
                        item.setImage(Global.create_treevicinity_images_array.get(i).getImagePresignedUrl());
                    }
                    else {
                        if(Global.create_treevicinity_images_array.get(i).getType().equalsIgnoreCase("new")){
                            item.setImage(Global.create_treevicinity_images_array.get(i).getImageUrl());
                        }else {
                            item.setImage(Global.create_treevicinity_images_array.get(i).getImagePresignedUrl());
                        }


                    }


                    mGridData_photos.add(mGridData_photos.size(), item);
                    mGridAdapter.notifyDataSetChanged();
                }

            }
            else if (Global.mImageBeforePhoto) {

                // Before-photo rebuild: same rules, reading create_before_images_array.
                for (int i = 0; i < Global.create_before_images_array.size(); i++)
                {
                    GridItem item = new GridItem();

                    if(Global.fromMyReports)
                    {
                        item.setImage(Global.create_before_images_array.get(i).getImagePresignedUrl());
                    }
                    else {
                        if(Global.create_before_images_array.get(i).getType().equalsIgnoreCase("new")){
                            item.setImage(Global.create_before_images_array.get(i).getImageUrl());
                        }else {
                            item.setImage(Global.create_before_images_array.get(i).getImagePresignedUrl());
                        }
                    }

                    mGridData_photos.add(mGridData_photos.size(), item);
                    mGridAdapter.notifyDataSetChanged();
                }

            }

            else if (Global.mImageAfterPhoto) {

                // After-photo rebuild: same rules, reading create_after_images_array.
                for (int i = 0; i < Global.create_after_images_array.size(); i++)
                {
                    GridItem item = new GridItem();

                    if(Global.fromMyReports)
                    {
                        item.setImage(Global.create_after_images_array.get(i).getImagePresignedUrl());
                    }
                    else {
                        if(Global.create_after_images_array.get(i).getType().equalsIgnoreCase("new")){
                            item.setImage(Global.create_after_images_array.get(i).getImageUrl());
                        }else {
                            item.setImage(Global.create_after_images_array.get(i).getImagePresignedUrl());
                        }
                    }

                    mGridData_photos.add(mGridData_photos.size(), item);
                    mGridAdapter.notifyDataSetChanged();
                }

            }
            else if (Global.mImageDeletePhoto) {

                // Delete-photo rebuild: same rules, reading create_delete_images_array.
                for (int i = 0; i < Global.create_delete_images_array.size(); i++)
                {
                    GridItem item = new GridItem();

                    if(Global.fromMyReports)
                    {
                        item.setImage(Global.create_delete_images_array.get(i).getImagePresignedUrl());
                    }
                    else {

                        if(Global.create_delete_images_array.get(i).getType().equalsIgnoreCase("new")){
                            item.setImage(Global.create_delete_images_array.get(i).getImageUrl());
                        }else {
                            item.setImage(Global.create_delete_images_array.get(i).getImagePresignedUrl());
                        }

                    }


                    mGridData_photos.add(mGridData_photos.size(), item);
                    mGridAdapter.notifyDataSetChanged();
                }

            }

        }

        // Reset even when no rebuild happened, so only a flag set after this point triggers the
        // next rebuild.
        FingerPaint.added = false;
    }

    /**
     * Replaces the action bar title with the custom_titlebar_new view. The title shows the images
     * string at size 20 in dark grey. The Done button is styled but left INVISIBLE, so it keeps
     * its space in the bar but is neither drawn nor tappable.
     */
    public void setActionBar() {
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout attributes on the XML root are not applied,
        // and the bar lays the view out with its own default parameters.
        View v = inflator.inflate(R.layout.custom_titlebar_new, null);

        ActionBar mActionBar = getSupportActionBar();

        TextView mTitleTextView = (TextView) v.findViewById(R.id.title);
        mTitleTextView.setText(getResources().getString(R.string.images));
        mTitleTextView.setTextSize(20);
        mTitleTextView.setTextColor(Color.parseColor("#363636"));

        mTitleTextView.setTypeface(typeFace);

        Button btnNext = (Button) v.findViewById(R.id.nextBtn);
        btnNext.setTextSize(19);
        btnNext.setTextColor(Color.parseColor("#26a69a"));
        btnNext.setTypeface(typeFace);
        btnNext.setText(getResources().getString(R.string.done));
        btnNext.setVisibility(View.INVISIBLE);

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {




            }
        });

        // Hides the home/up affordance and the default title and shows only the custom view. The
        // custom view set on the last line is displayed only because display-custom is enabled
        // here.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(v);
    }





}
