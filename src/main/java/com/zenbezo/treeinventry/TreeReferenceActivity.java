/*
 * An Android screen for collecting reference photos of the chosen tree species. It shows that
 * species' name and icon above three photo groups: tree top, trunk and vicinity. Each group's
 * photos live in a static list on Global, so the camera and gallery screens it opens can change
 * them. onCreate binds the views and loads the icon once, and onResume redraws the thumbnails from
 * the lists every time the screen comes back. Before opening another screen, onClick sets three
 * Global flags so that exactly one of them names the chosen group. The Next button moves on only
 * when every group holds at least one photo.
 */
package com.zenbezo.treeinventry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.RoundedCornersTransform;
import com.zenbezo.treeinventry.Services.GPSTracker;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Implements View.OnClickListener so that one onClick method handles all fifteen views registered
 * in onCreate: twelve image views and three "more" buttons.
 */
public class TreeReferenceActivity extends AppCompatActivity implements View.OnClickListener{


    GPSTracker gps;

    /**
     * typeFace is the book weight and typeFaceM the medium weight. Both are loaded in onCreate and
     * then used by setTypeface and setActionBar.
     */
    Typeface typeFace,typeFaceM;

    /**
     * One, Two and Three belong to the top, trunk and vicinity groups in that order. Each is shown
     * only when its group holds more than three photos.
     */
    Button moreBtnOne,moreBtnTwo,moreBtnThree;

    /**
     * Shows the icon of the species chosen on the previous screen, loaded by Picasso in onCreate.
     */
    ImageView selectedTreeImage;

    //image view
    ImageView treeTopImageBtn,treeTopImageBtn1,treeTopImageBtn2,treeTopImageBtn3,treeTrunkImageBtn,treeTrunkImageBtn1,treeTrunkImageBtn2,treeTrunkImageBtn3,treeVicinityImageBtn,treeVicinityImageBtn1,treeVicinityImageBtn2,treeVicinityImageBtn3;

    /**
     * Group headings, the species name and the photo prompt. They are styled in setTypeface.
     */
    TextView treeTopLabel,treeTrunkLabel,treeVicinityLabel,selectedTreeName,takePhotoLabel;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;


     @SuppressLint("SetTextI18n")
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_reference);

        // Locks the screen to portrait, so a rotation does not recreate the activity while the
        // user moves between the camera and gallery screens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The fonts must be loaded before setActionBar and setTypeface run at the end of onCreate.
        // If these lines moved below those calls, both methods would apply null typefaces.
        typeFace = Typeface.createFromAsset(this.getAssets(),"AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(this.getAssets(),"AvenirLTStd-Medium.otf");

        // Opens the app's private preference file under the name kept in the preference_file_key
        // string resource. An editor is created from it at once.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        editor = sharedPref.edit();


        treeTopLabel = (TextView) findViewById(R.id.treeTopLabel);
        treeTrunkLabel = (TextView) findViewById(R.id.treeTrunkLabel);
        selectedTreeName = (TextView) findViewById(R.id.selectedTreeName);
        selectedTreeImage = (ImageView)findViewById(R.id.selectedTreeImage);
        takePhotoLabel = (TextView) findViewById(R.id.takePhotoLabel);
        treeVicinityLabel = (TextView) findViewById(R.id.treeVicinityLabel);


        // In each group, the view without a number opens the camera. Views 1 to 3 are thumbnails
        // of the group's first three photos, filled in by onResume.
        treeTopImageBtn = (ImageView) findViewById(R.id.treeTopImageBtn);
        treeTopImageBtn1 = (ImageView) findViewById(R.id.treeTopImageBtn1);
        treeTopImageBtn2 = (ImageView) findViewById(R.id.treeTopImageBtn2);
        treeTopImageBtn3 = (ImageView) findViewById(R.id.treeTopImageBtn3);

        treeTrunkImageBtn = (ImageView) findViewById(R.id.treeTrunkImageBtn);
        treeTrunkImageBtn1 = (ImageView) findViewById(R.id.treeTrunkImageBtn1);
        treeTrunkImageBtn2 = (ImageView) findViewById(R.id.treeTrunkImageBtn2);
        treeTrunkImageBtn3 = (ImageView) findViewById(R.id.treeTrunkImageBtn3);

        treeVicinityImageBtn = (ImageView) findViewById(R.id.treeVicinityImageBtn);
        treeVicinityImageBtn1 = (ImageView) findViewById(R.id.treeVicinityImageBtn1);
        treeVicinityImageBtn2 = (ImageView) findViewById(R.id.treeVicinityImageBtn2);
        treeVicinityImageBtn3 = (ImageView) findViewById(R.id.treeVicinityImageBtn3);

        moreBtnOne = (Button) findViewById(R.id.moreBtnOne);
        moreBtnTwo = (Button) findViewById(R.id.moreBtnTwo);
        moreBtnThree = (Button) findViewById(R.id.moreBtnThree);


        // Every view is handled by this activity's onClick, which tells them apart by view id.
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

        //tree species
        selectedTreeName.setText(SelectTreeSpeciesActivity.selectedTreeSpecies);

        // The icon is found in two steps: the display name is looked up in nameImage, and the
        // value found there is used as the key into nameUnSelectedImage for the URL. The visible
        // name comes from selectedTreeSpecies, but the lookup uses selectedTreeSpeciesDisplayName.
        // icn_plus shows while the image loads, and noFade makes it appear without a fade-in.
        if(Global.nameImage.containsKey(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName)){
            Picasso
                    .get()
                    .load(Global.nameUnSelectedImage.get(Global.nameImage.get(SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName)))
                    .placeholder(R.drawable.icn_plus)
                    .noFade()
                    .into(selectedTreeImage);

        }else{
            // Fallback for a display name missing from nameImage: a fixed generic icon is loaded
            // with the same placeholder.
            Picasso
                    .get()
                    .load("https://assets.example/TAI-icons/other.png")
                    .placeholder(R.drawable.icn_plus)
                    .noFade()
                    .into(selectedTreeImage);
        }


        // Runs after the fonts are loaded, because the custom title bar applies typeFace to its
        // title and button.
        setActionBar();

        setTypeface();


    }


    /**
     * Set Typeface for UI components
     */
    private void setTypeface() {
        // Headings and the species name use the book face drawn bold. The photo prompt uses the
        // medium face, and the three "more" buttons use the plain book face.
        treeTopLabel.setTypeface(typeFace,Typeface.BOLD);
        treeTrunkLabel.setTypeface(typeFace,Typeface.BOLD);
        treeVicinityLabel.setTypeface(typeFace,Typeface.BOLD);
        takePhotoLabel.setTypeface(typeFaceM);
        selectedTreeName.setTypeface(typeFace,Typeface.BOLD);
        moreBtnOne.setTypeface(typeFace);
        moreBtnTwo.setTypeface(typeFace);
        moreBtnThree.setTypeface(typeFace);

    }

    /**
     * onResume runs on first display and again after returning from the camera or gallery, so the
     * thumbnails always match the current state of the Global lists. Each group follows the same
     * pattern: one check sets the "more" button, then size checks that cannot overlap (0, 1, 2, or
     * 3 and up) choose which thumbnails to show.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The button shows how many photos are hidden. For example, five tree-top photos give "+2"
        // followed by the more string, while exactly three photos hide the button.
        if(Global.create_treetop_images_array.size()>3){
            moreBtnOne.setVisibility(View.VISIBLE);
            moreBtnOne.setText( "+"+ (Global.create_treetop_images_array.size() - 3) +  getResources().getString(R.string.more));
        }else{
            moreBtnOne.setVisibility(View.GONE);
        }

        // With no photos all three thumbnails are hidden, and only the camera button remains for
        // that group.
        if(Global.create_treetop_images_array.size() == 0) {
            treeTopImageBtn1.setVisibility(View.GONE);
            treeTopImageBtn2.setVisibility(View.GONE);
            treeTopImageBtn3.setVisibility(View.GONE);
        }

        if(Global.create_treetop_images_array.size() == 1) {
            treeTopImageBtn1.setVisibility(View.VISIBLE);
            treeTopImageBtn2.setVisibility(View.GONE);
            treeTopImageBtn3.setVisibility(View.GONE);

            // getImageUrl is read as a local file path. Each thumbnail is drawn with rounded
            // corners by RoundedCornersTransform.
            Picasso.get()
                    .load(new File(Global.create_treetop_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTopImageBtn1);
        }

        if(Global.create_treetop_images_array.size() == 2) {
            treeTopImageBtn1.setVisibility(View.VISIBLE);
            treeTopImageBtn2.setVisibility(View.VISIBLE);
            treeTopImageBtn3.setVisibility(View.GONE);

            Picasso.get()
                    .load(new File(Global.create_treetop_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTopImageBtn1);

            Picasso.get()
                    .load(new File(Global.create_treetop_images_array.get(1).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTopImageBtn2);

        }
        // Only items 0 to 2 are shown. Any further photos are reached through moreBtnOne or by
        // tapping a thumbnail, which opens the full gallery.
        if(Global.create_treetop_images_array.size() >= 3) {
            treeTopImageBtn1.setVisibility(View.VISIBLE);
            treeTopImageBtn2.setVisibility(View.VISIBLE);
            treeTopImageBtn3.setVisibility(View.VISIBLE);


            Picasso.get()
                    .load(new File(Global.create_treetop_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTopImageBtn1);

            Picasso.get()
                    .load(new File(Global.create_treetop_images_array.get(1).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTopImageBtn2);

            Picasso.get()
                    .load(new File(Global.create_treetop_images_array.get(2).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTopImageBtn3);


        }

        // Same scheme for the trunk group, using moreBtnTwo and the treeTrunk views.
        if(Global.create_treetrunk_images_array.size()>3){
            moreBtnTwo.setVisibility(View.VISIBLE);
            moreBtnTwo.setText( "+"+ (Global.create_treetrunk_images_array.size() - 3) +  getResources().getString(R.string.more));
        }else{
            moreBtnTwo.setVisibility(View.GONE);
        }

        if(Global.create_treetrunk_images_array.size() == 0) {
            treeTrunkImageBtn1.setVisibility(View.GONE);
            treeTrunkImageBtn2.setVisibility(View.GONE);
            treeTrunkImageBtn3.setVisibility(View.GONE);
        }
        // One trunk photo: only the first thumbnail is visible and filled. The second and third
        // stay hidden so no empty slots appear.
        if(Global.create_treetrunk_images_array.size() == 1) {
            treeTrunkImageBtn1.setVisibility(View.VISIBLE);
            treeTrunkImageBtn2.setVisibility(View.GONE);
            treeTrunkImageBtn3.setVisibility(View.GONE);

            Picasso.get()
                    .load(new File(Global.create_treetrunk_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTrunkImageBtn1);

        }

        if(Global.create_treetrunk_images_array.size() == 2) {
            treeTrunkImageBtn1.setVisibility(View.VISIBLE);
            treeTrunkImageBtn2.setVisibility(View.VISIBLE);
            treeTrunkImageBtn3.setVisibility(View.GONE);

            Picasso.get()
                    .load(new File(Global.create_treetrunk_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTrunkImageBtn1);

            Picasso.get()
                    .load(new File(Global.create_treetrunk_images_array.get(1).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTrunkImageBtn2);

        }
        // Three or more trunk photos fill all three thumbnails. The rest are counted by moreBtnTwo
        // above.
        if(Global.create_treetrunk_images_array.size() >= 3) {
            treeTrunkImageBtn1.setVisibility(View.VISIBLE);
            treeTrunkImageBtn2.setVisibility(View.VISIBLE);
            treeTrunkImageBtn3.setVisibility(View.VISIBLE);

            Picasso.get()
                    .load(new File(Global.create_treetrunk_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTrunkImageBtn1);

            Picasso.get()
                    .load(new File(Global.create_treetrunk_images_array.get(1).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTrunkImageBtn2);

            Picasso.get()
                    .load(new File(Global.create_treetrunk_images_array.get(2).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeTrunkImageBtn3);
        }

        // Same scheme for the vicinity group, using moreBtnThree and the treeVicinity views.
        if(Global.create_treevicinity_images_array.size()>3){
            moreBtnThree.setVisibility(View.VISIBLE);
            moreBtnThree.setText( "+"+ (Global.create_treevicinity_images_array.size() - 3) +  getResources().getString(R.string.more));
        }else{
            moreBtnThree.setVisibility(View.GONE);
        }

        if(Global.create_treevicinity_images_array.size() == 0) {
            treeVicinityImageBtn1.setVisibility(View.GONE);
            treeVicinityImageBtn2.setVisibility(View.GONE);
            treeVicinityImageBtn3.setVisibility(View.GONE);
        }

        // One vicinity photo fills only the first thumbnail and hides the other two.
        if(Global.create_treevicinity_images_array.size() == 1) {
            treeVicinityImageBtn1.setVisibility(View.VISIBLE);
            treeVicinityImageBtn2.setVisibility(View.GONE);
            treeVicinityImageBtn3.setVisibility(View.GONE);

            Picasso.get()
                    .load(new File(Global.create_treevicinity_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeVicinityImageBtn1);
        }

        if(Global.create_treevicinity_images_array.size() == 2) {
            treeVicinityImageBtn1.setVisibility(View.VISIBLE);
            treeVicinityImageBtn2.setVisibility(View.VISIBLE);
            treeVicinityImageBtn3.setVisibility(View.GONE);

            Picasso.get()
                    .load(new File(Global.create_treevicinity_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeVicinityImageBtn1);

            Picasso.get()
                    .load(new File(Global.create_treevicinity_images_array.get(1).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeVicinityImageBtn2);
        }
        // Three or more vicinity photos fill every thumbnail. The extra ones are reached through
        // moreBtnThree.
        if(Global.create_treevicinity_images_array.size() >= 3) {
            treeVicinityImageBtn1.setVisibility(View.VISIBLE);
            treeVicinityImageBtn2.setVisibility(View.VISIBLE);
            treeVicinityImageBtn3.setVisibility(View.VISIBLE);

            Picasso.get()
                    .load(new File(Global.create_treevicinity_images_array.get(0).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeVicinityImageBtn1);

            Picasso.get()
                    .load(new File(Global.create_treevicinity_images_array.get(1).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeVicinityImageBtn2);

            Picasso.get()
                    .load(new File(Global.create_treevicinity_images_array.get(2).getImageUrl()))
                    .transform(new RoundedCornersTransform())
                    .into(treeVicinityImageBtn3);
        }

    }

    /**
     * Replaces the default action bar with a custom white title bar. That layout's nextBtn, held
     * here in a variable named cancel, is reused as the Next button.
     */
    public void setActionBar() {

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root gets no parent layout params. The action
        // bar places it once it is set as the custom view.
        View v = inflator.inflate(R.layout.custom_titlebar_new, null);
        v.setBackgroundColor(Color.WHITE);
        ActionBar actionBar = getSupportActionBar();
        TextView screenTitle = (TextView)v.findViewById(R.id.title);
        screenTitle.setText(getResources().getString(R.string.title_activity_tree_reference));
        screenTitle.setTextColor(Color.parseColor("#363636"));
        screenTitle.setTypeface(typeFace);
        Button cancel = (Button)v.findViewById(R.id.nextBtn);
        cancel.setText(getResources().getString(R.string.next_btn));
        cancel.setTextColor(Color.parseColor("#26A69A"));
        cancel.setVisibility(View.VISIBLE);
        cancel.setTypeface(typeFace);
        ImageView menu = (ImageView)v.findViewById(R.id.menuBtn);
        // INVISIBLE rather than GONE, so the menu button keeps its space in the title bar layout.
        menu.setVisibility(View.INVISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // all three image groups need at least one photo before continuing
                if(Global.create_treetop_images_array.size() != 0 && Global.create_treetrunk_images_array.size() != 0 && Global.create_treevicinity_images_array.size() != 0){
                    Intent intent = new Intent();
                    intent.setClass(TreeReferenceActivity.this,TreeDetailsActivity.class);
                    startActivity(intent);

                }else{
                    // If any list is empty, a long toast appears and the screen stays. For
                    // example, two top photos, no trunk photos and one vicinity photo still block
                    // moving on.
                    Toast.makeText(TreeReferenceActivity.this, getResources().getString(R.string.image_none_validation), Toast.LENGTH_LONG).show();
                }

            }
        });

        // Hides the home/up affordance and the default title, so only the custom view fills the
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v);
    }

    /**
     * Every camera or gallery case first sets the three Global group flags so exactly one is true,
     * then starts the next screen. The shared flags and the Global lists are the only state these
     * screens have in common here.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch(id) {

            case R.id.treeTopImageBtn:
                Intent topCamera = new Intent();
                topCamera.setClass(TreeReferenceActivity.this, AndroidCameraApi.class);
                // The extra's key and value are the same string, naming the tree-top group.
                topCamera.putExtra("treeTopImage","treeTopImage");
                Global.mImageAddTreeTop = true;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                startActivity(topCamera);
                break;

            // A "more" button and the three thumbnails of a group all open the same gallery, with
            // nothing added to show which thumbnail was tapped.
            case R.id.moreBtnOne:
            case R.id.treeTopImageBtn1:
            case R.id.treeTopImageBtn2:
            case R.id.treeTopImageBtn3:
                Global.mImageAddTreeTop = true;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;

                Intent intent = new Intent();
                intent.setClass(TreeReferenceActivity.this, ViewAllImagesActivity.class);
                // The gallery gets a fixed English title string rather than a string resource.
                intent.putExtra("title","Tree Top Images");
                startActivity(intent);
                break;

            // The trunk camera path sets the flags before building the intent. The order does not
            // matter, because all of this happens before startActivity.
            case R.id.treeTrunkImageBtn:
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = true;

                Intent trunkCamera = new Intent();
                trunkCamera.setClass(TreeReferenceActivity.this, AndroidCameraApi.class);
                trunkCamera.putExtra("treeTrunkImage","treeTrunkImage");
                startActivity(trunkCamera);
                break;

            case R.id.moreBtnTwo:
            case R.id.treeTrunkImageBtn1:
            case R.id.treeTrunkImageBtn2:
            case R.id.treeTrunkImageBtn3:
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = true;

                // Opens the gallery for the trunk group, with the trunk flag set above.
                Intent trunk = new Intent();
                trunk.setClass(TreeReferenceActivity.this, ViewAllImagesActivity.class);
                trunk.putExtra("title","Tree Trunk Images");
                startActivity(trunk);

                break;

            case R.id.treeVicinityImageBtn:
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = true;
                Global.mImageAddTreeTrunk = false;

                // Opens the camera for the vicinity group, with an extra whose key and value are
                // both treeVicinityImage.
                Intent vicinityCamera = new Intent();
                vicinityCamera.setClass(TreeReferenceActivity.this, AndroidCameraApi.class);
                vicinityCamera.putExtra("treeVicinityImage","treeVicinityImage");
                startActivity(vicinityCamera);
                break;

            case R.id.moreBtnThree:
            case R.id.treeVicinityImageBtn1:
            case R.id.treeVicinityImageBtn2:
            case R.id.treeVicinityImageBtn3:
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = true;
                Global.mImageAddTreeTrunk = false;

                // Opens the gallery for the vicinity group, with the vicinity flag set above.
                Intent intent1 = new Intent();
                intent1.setClass(TreeReferenceActivity.this, ViewAllImagesActivity.class);
                intent1.putExtra("title","Tree Vicinity Images");
                startActivity(intent1);

                break;

        }

    }
}
