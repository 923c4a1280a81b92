/*
 * Shows the overview tab of a tree's details. onCreateView inflates the layout, binds its views
 * and fills them from the tree and report JSON objects held by the host TrimDetailsMainActivity,
 * plus the intent's trimRequired extra. The species picture loads from a URL, while the three
 * thumbnail buttons load the first entry of the matching Global image lists from a local pictures
 * subfolder. Fonts are applied last, and tapping a thumbnail sets one of three Global flags before
 * opening ViewAllImagesActivity with a matching title.
 */
package com.zenbezo.treeinventry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.RoundedCornersTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment used to display the tree detail overview.
 */
public class OverviewFragment extends Fragment implements View.OnClickListener
{
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Value views filled from the tree and report JSON in onCreateView; selectedTreeId is built
     * from selectedTreeName's text, so the name must be set first.
     */
    TextView circuitIdValue,nameValue,locationValue,inspectionLocationValue,commentsValue,dateValue,statusValue,evaluationValue,selectedTreeId,selectedTreeName,nextDateValue;
    TextView circuitIdLabel,nameLabel,locationLabel,inspectionLocationLabel,commentsLabel,dateLabel,nextDateLabel,stemTypeLabel,statusLabel,evaluationLabel;
    SwitchMaterial stemTypeSwitch;
    ImageView selectedTreeImage,treeTopImageBtn,treeTrunkImageBtn,treeVicinityImageBtn;
    LinearLayout inspectionLocationLayout;
    URL url,fullUrl;
    Double lat,lng;
    Typeface typeFace,typeFaceM,typeFaceH;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Both come from the host activity; treeObj is read unconditionally, while a null reportObj
     * means there is no report and hides the inspection-location row.
     */
    JSONObject treeObj,reportObj;
    File storageDirectory;
    /**
     * Starts empty so a species without an imageURL key skips the Picasso load below.
     */
    String imgUrl="";

    JSONArray treeTopImages = new JSONArray();
    JSONArray treeTrunkImages = new JSONArray();
    JSONArray treeVicinityImages = new JSONArray();


    public OverviewFragment()
    {
        // Required empty public constructor
        lat=0.0;
        // Coordinates start at 0.0 rather than null, so unboxing them never throws.
        lng=0.0;
    }

    // TODO: Rename and change types and number of parameters
    public static OverviewFragment newInstance(String param1, String param2) {
        // Values go into the arguments Bundle rather than fields, because the framework keeps
        // arguments when it recreates the fragment and onCreate reads them back.
        OverviewFragment fragment = new OverviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, so the
        // params stay null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_tree_overview, container, false);

        if (android.os.Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        sharedPref =getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Three weights of one family: Book for values, Medium and Heavy for labels and headings,
        // applied together in setTypeface.
        typeFace=Typeface.createFromAsset(getActivity().getAssets(),"AvenirLTStd-Book.otf");
        typeFaceM=Typeface.createFromAsset(getActivity().getAssets(),"AvenirLTStd-Medium.otf");
        typeFaceH =Typeface.createFromAsset(getActivity().getAssets(),"AvenirLTStd-Heavy.otf");

        // Thumbnail files are resolved against this ".TAI" subfolder of the app-specific pictures
        // directory.
        storageDirectory = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
        // mkdirs also returns false when the folder already exists, so this log line appears on
        // every view after the first, not only on a real failure.
        if(!storageDirectory.mkdirs())
        {
            Log.i("SAFFFF","Directory not created");
        }

        Global.amazonS3Setup(getContext());
        treeTopImageBtn =view.findViewById(R.id.treeTopImageBtn);
        treeTrunkImageBtn =view.findViewById(R.id.treeTrunkImageBtn);
        treeVicinityImageBtn =view.findViewById(R.id.treeVicinityImageBtn);
        selectedTreeName=view.findViewById(R.id.selectedTreeName);
        selectedTreeImage=view.findViewById(R.id.selectedTreeImage);
        selectedTreeId=view.findViewById(R.id.selectedTreeId);

        evaluationLabel=view.findViewById(R.id.evaluationLabel);
        evaluationValue=view.findViewById(R.id.evaluationValue);
        circuitIdLabel=view.findViewById(R.id.circuitIdLabel);
        circuitIdValue=view.findViewById(R.id.circuitIdValue);
        stemTypeLabel=view.findViewById(R.id.stemTypeLabel);
        stemTypeSwitch=view.findViewById(R.id.stemTypeSwitch);
        dateLabel=view.findViewById(R.id.dateLabel);
        dateValue=view.findViewById(R.id.dateValue);
        nextDateLabel=view.findViewById(R.id.nextDateLabel);
        nextDateValue=view.findViewById(R.id.nextDateValue);
        statusLabel=view.findViewById(R.id.statusLabel);
        statusValue=view.findViewById(R.id.statusValue);
        locationLabel=view.findViewById(R.id.locationLabel);
        locationValue=view.findViewById(R.id.locationValue);
        inspectionLocationLayout=view.findViewById(R.id.inspectionLocationLayout);
        inspectionLocationLabel=view.findViewById(R.id.inspectionLocationLabel);
        inspectionLocationValue=view.findViewById(R.id.inspectionLocationValue);
        nameLabel=view.findViewById(R.id.nameLabel);
        nameValue=view.findViewById(R.id.nameValue);
        commentsLabel=view.findViewById(R.id.commentsLabel);
        commentsValue =view.findViewById(R.id.commentsValue);

        // Requires the host to be TrimDetailsMainActivity; any other host makes this cast throw
        // ClassCastException.
        treeObj=((TrimDetailsMainActivity)getActivity()).treeObject;
        reportObj=((TrimDetailsMainActivity)getActivity()).reportObject;


        // A JSONException anywhere here abandons every remaining step, so a malformed field leaves
        // the later views, including the thumbnails, unfilled.
        try
        {
            // Only the exact extra "Yes", in any letter case, shows the trimmed label; any other
            // value shows no-trim.
            if(getActivity().getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes"))
                evaluationValue.setText(R.string.trimmed);
            else
                evaluationValue.setText(R.string.no_trim);

            // Empty strings are skipped so the date views keep their layout default instead of
            // passing "" to Global.convertDate.
            if(treeObj.has("nextInspectionDate") && !treeObj.getString("nextInspectionDate").isEmpty())
                nextDateValue.setText(Global.convertDate(treeObj.getString("nextInspectionDate")));

            if(treeObj.has("lastInspectedDate") && !treeObj.getString("lastInspectedDate").isEmpty())
                dateValue.setText(Global.convertDate(treeObj.getString("lastInspectedDate")));

            if(treeObj.has("circuit"))
                circuitIdValue.setText(treeObj.getString("circuit"));

            // Status is overwritten in order of preference: plain status, then treeCurrentStatus,
            // then the report's treePreviousStatus. For example, with status "Open" and
            // treeCurrentStatus "Closed", the view shows "Closed" unless a report supplies a
            // previous status.
            if(treeObj.has("status"))
                statusValue.setText(treeObj.getString("status"));

            if(treeObj.has("treeCurrentStatus"))
                statusValue.setText(treeObj.getJSONObject("treeCurrentStatus").getString("displayName"));

            if(reportObj != null)
            {
                if(reportObj.has("treePreviousStatus"))
                    statusValue.setText(reportObj.getJSONObject("treePreviousStatus").getString("displayName"));

                if(reportObj.has("address") && reportObj.getJSONObject("address").has("userAddress"))
                    inspectionLocationValue.setText(reportObj.getJSONObject("address").getString("userAddress"));
            }
            else
            {
                // Without a report the separate inspection location is hidden and the remaining
                // location row gets the generic location label.
                inspectionLocationLayout.setVisibility(View.GONE);
                locationLabel.setText(R.string.location);
            }

            if(treeObj.has("species"))
            {
                // Sets the name before the id line below copies it, and reads imageURL only when
                // present.
                selectedTreeName.setText(treeObj.getJSONObject("species").getString("displayName"));
                if(treeObj.getJSONObject("species").has("imageURL"))
                    imgUrl = treeObj.getJSONObject("species").getString("imageURL");

                if(!imgUrl.isEmpty())
                    Picasso.get().load(imgUrl).placeholder(R.drawable.icn_plus).noFade().into(selectedTreeImage);

            }

            // Combines the species name already shown with the id, e.g. "Oak" and "42" give "Oak
            // #42"; with no species it becomes " #42".
            if(treeObj.has("treeId"))
                selectedTreeId.setText(selectedTreeName.getText().toString()+" #"+treeObj.getString("treeId"));

            if(treeObj.has("comments"))
                commentsValue.setText(treeObj.getString("comments"));

            // getBoolean throws JSONException when the value is neither a boolean nor
            // "true"/"false", which ends the block here.
            if(treeObj.has("majorWoodyStem"))
                stemTypeSwitch.setChecked(treeObj.getBoolean("majorWoodyStem"));

            if(treeObj.has("address") && treeObj.getJSONObject("address").has("userAddress"))
                locationValue.setText(treeObj.getJSONObject("address").getString("userAddress"));

            if(treeObj.has("submittedBy") && treeObj.getJSONObject("submittedBy").has("name"))
                nameValue.setText(treeObj.getJSONObject("submittedBy").getString("name"));

                // Each of the three Global lists must hold at least one entry; an
                // IndexOutOfBoundsException is not a JSONException and so is not caught by this
                // block.
                File file = new File(storageDirectory, Global.create_treetop_images_array.get(0).getImageName());

                Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTopImageBtn);

                file = new File(storageDirectory, Global.create_treetrunk_images_array.get(0).getImageName());

                Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeTrunkImageBtn);

                file = new File(storageDirectory, Global.create_treevicinity_images_array.get(0).getImageName());
                Picasso.get().load(file).transform(new RoundedCornersTransform()).into(treeVicinityImageBtn);
        }
        catch(JSONException je)
        {

        }

        // All three thumbnails share this fragment's onClick, which tells them apart by view id.
        treeTopImageBtn.setOnClickListener(this);
        treeTrunkImageBtn.setOnClickListener(this);
        treeVicinityImageBtn.setOnClickListener(this);

        // Runs after every view is bound, since setTypeface dereferences each of them.
        setTypeface();
        return  view;
    }

    /**
     * method used to set typeface to all views.
     */
    private void setTypeface()
    {
        // Labels use the heavy face and values the book face; the evaluation pair reverses this to
        // stress the value.
        circuitIdLabel.setTypeface(typeFaceH);
        circuitIdValue.setTypeface(typeFace);
        statusLabel.setTypeface(typeFaceH);
        statusValue.setTypeface(typeFace);
        dateLabel.setTypeface(typeFaceH);
        dateValue.setTypeface(typeFace);
        nextDateValue.setTypeface(typeFace);
        nextDateLabel.setTypeface(typeFaceH);
        locationLabel.setTypeface(typeFaceH);
        locationValue.setTypeface(typeFace);
        inspectionLocationLabel.setTypeface(typeFaceH);
        inspectionLocationValue.setTypeface(typeFace);
        stemTypeLabel.setTypeface(typeFaceH);
        commentsLabel.setTypeface(typeFaceH);
        commentsValue.setTypeface(typeFace);
        nameLabel.setTypeface(typeFaceH);
        nameValue.setTypeface(typeFace);
        evaluationLabel.setTypeface(typeFaceM);
        evaluationValue.setTypeface(typeFaceH);
        selectedTreeName.setTypeface(typeFaceH);
        selectedTreeId.setTypeface(typeFaceM);
    }

    /**
     * Opens the image list for the tapped tree image button.
     */
    @Override
    public void onClick(View view)
    {
        // Each case sets exactly one of the three Global flags true before starting the activity,
        // so the flags always match the tapped category when it opens.
        switch (view.getId())
        {

            case R.id.treeTopImageBtn:

                Global.mImageAddTreeTop =true;
                Global.mImageAddTreeVicinity =false;
                Global.mImageAddTreeTrunk =false;
                // The title extra names the image category shown by the opened screen.
                Intent intent = new Intent();
                intent.setClass(getContext(), ViewAllImagesActivity.class);
                intent.putExtra("title", "Tree Top Images");
                startActivity(intent);
                break;

            case R.id.treeTrunkImageBtn:

                Global.mImageAddTreeTop =false;
                Global.mImageAddTreeVicinity =false;
                Global.mImageAddTreeTrunk =true;
                intent = new Intent();
                intent.setClass(getContext(), ViewAllImagesActivity.class);
                intent.putExtra("title", "Tree Trunk Images");
                startActivity(intent);
                break;

            case R.id.treeVicinityImageBtn:

                Global.mImageAddTreeTop =false;
                Global.mImageAddTreeVicinity =true;
                Global.mImageAddTreeTrunk =false;
                intent = new Intent();
                intent.setClass(getContext(), ViewAllImagesActivity.class);
                intent.putExtra("title", "Tree Vicinity Images");
                startActivity(intent);
                break;

        }
    }
}
