/*
 * Shows the details of one tree taken from the hosting activity's intent extras, and lets the user
 * mark an active tree as deleted with comments and photos. onCreateView fills the labels and
 * parses the tree JSON. For a tree already deleted, it rebuilds Global.create_delete_images_array
 * from the stored deletion info and starts background thumbnail downloads into a private pictures
 * folder. The delete dialog edits the static deleteComments and that shared image list. deleteTree
 * posts the new status, and on success uploadImages queues each image on the S3 transfer utility
 * and records it in a local database row, which transferObserverListener marks finished. For other
 * statuses, getReportByTreeID fetches the removal report and opens the trim details screen,
 * resetting Global lists and flags before it launches.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.zenbezo.treeinventry.CustomCamera.AndroidCameraApi;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.database.DatabaseHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TreeDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TreeDetailsFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the fragment arguments in onCreate; they stay null when the fragment is created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Bound to the layout in onCreateView; the labels and values get fonts in setTypeFace.
     */
    TextView deleteTree, treeStatusValue, treeStatusLabel, circuitIdLabel, circuitIdValue, dateLabel, dateValue;
    TextView statusLabel, statusValue, locationLabel, nameLabel, commentsLabel, commentsValue, nameValue;
    TextView locationValue, viewDetails;
    LinearLayout viewDetailsLayout, deleteTreeLayout;

    /**
     * The delete dialog currently shown, kept as a field so onResume can dismiss it before
     * building a fresh one, which avoids two dialogs stacking.
     */
    Dialog dialogT;
    /**
     * Static, so the text outlives this fragment instance: it is filled from stored deletion info
     * for deleted trees, overwritten by every edit in the dialog, sent by deleteTree, and reset to
     * "" on cancel or after a successful delete.
     */
    public static String deleteComments = "";
    Typeface typeFace, typeFaceM;
    /**
     * A ".TAI" subfolder of the app's external pictures directory; DownloadImage saves thumbnails
     * here under their image keys.
     */
    File storageDirectory;
    /**
     * Local store that uploadImages and the transfer listener use to track each upload with a
     * "NO"/"YES" flag.
     */
    DatabaseHelper myDb;

    public TreeDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TreeDetailsFragment.
     */
    public static TreeDetailsFragment newInstance(String param1, String param2) {
        // Values go into the argument Bundle rather than fields, so they come back in onCreate
        // when the framework recreates the fragment through the empty constructor.
        TreeDetailsFragment fragment = new TreeDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created with the plain constructor, so the
        // params are left unset.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Holds the account key, auth token, user ID, bucket and contact details that the requests and
     * S3 paths are built from.
     */
    SharedPreferences sharedPref;
    URL fullUrl, url;
    /**
     * Reset on every successful report response, so the next screen gets "[]" when the report has
     * no images.
     */
    JSONArray afterImages, beforeImages;
    JSONObject treeObj;
    /**
     * Batch stamp written to every database row in one uploadImages call; the transfer listener
     * reads it again when a transfer completes so it can find the matching row.
     */
    String mainImageStamp;

    /**
     * Builds the screen from the intent extras and chooses between three layouts by tree status,
     * case-insensitively. "Active" shows the delete action. "Deleted" loads the stored deletion
     * details and images. Any other value shows a "view details" link, which opens the report
     * fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tree_details, container, false);

        // Must run before anything below reads account values or builds S3 keys.
        sharedPref = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Medium.otf");

        // mkdirs also returns false when the folder already exists, so the log line shows on every
        // visit after the first and saving still works.
        storageDirectory = new File(getActivity().getExternalFilesDir((Environment.DIRECTORY_PICTURES)), ".TAI");

        if (!storageDirectory.mkdirs()) {
            Log.i("SAFFFF", "Directory not created");
        }

        myDb = new DatabaseHelper(getActivity());

        // Prepares Global.s3 and the transfer utility used later for presigned URLs and uploads.
        Global.amazonS3Setup(getActivity());


        deleteTreeLayout = view.findViewById(R.id.deleteTreeLayout);
        viewDetailsLayout = view.findViewById(R.id.viewDetailsLayout);
        viewDetails = view.findViewById(R.id.viewDetails);
        deleteTree = view.findViewById(R.id.deleteTree);
        circuitIdLabel = view.findViewById(R.id.circuitIdLabel);
        circuitIdValue = view.findViewById(R.id.circuitIdValue);
        dateLabel = view.findViewById(R.id.dateLabel);
        dateValue = view.findViewById(R.id.dateValue);
        treeStatusLabel = view.findViewById(R.id.treeStatusLabel);
        treeStatusValue = view.findViewById(R.id.treeStatusValue);
        statusLabel = view.findViewById(R.id.statusLabel);
        statusValue = view.findViewById(R.id.statusValue);
        locationLabel = view.findViewById(R.id.locationLabel);
        nameLabel = view.findViewById(R.id.nameLabel);
        commentsLabel = view.findViewById(R.id.commentsLabel);
        commentsValue = view.findViewById(R.id.commentsValue);
        nameValue = view.findViewById(R.id.nameValue);
        locationValue = view.findViewById(R.id.locationValue);


        // Missing extras reach setText as null, which a TextView shows as empty text.
        circuitIdValue.setText(getActivity().getIntent().getStringExtra("circuitId"));
        locationValue.setText(getActivity().getIntent().getStringExtra("location"));
        commentsValue.setText(getActivity().getIntent().getStringExtra("comments"));
        nameValue.setText(getActivity().getIntent().getStringExtra("submitterName"));

        // treeObj is only set when this extra is present and parses; otherwise it stays null.
        if (getActivity().getIntent().getStringExtra("treeObject") != null) {
            try {
                treeObj = new JSONObject(getActivity().getIntent().getStringExtra("treeObject"));
            } catch (JSONException e) {
            }

        }


        if (getActivity().getIntent().getStringExtra("treeStatus").equalsIgnoreCase("Active")) {
            treeStatusValue.setTextColor(Color.parseColor("#26A69A"));

            deleteTreeLayout.setVisibility(View.VISIBLE);

        } else if (getActivity().getIntent().getStringExtra("treeStatus").equalsIgnoreCase("Deleted")) {
            treeStatusValue.setTextColor(Color.RED);

            deleteTreeLayout.setVisibility(View.GONE);

            if (getActivity().getIntent().getStringExtra("treeObject") != null) {
                try {
                    // Without this key, the field keeps its initial empty JSONObject, so the has()
                    // checks below are false and no images or comments are loaded.
                    if (treeObj.has("treeDeletionInfo")) {
                        treeDeletionInfo = treeObj.getJSONObject("treeDeletionInfo");
                    }

                    JSONArray imagesArray = new JSONArray();
                    // The instanceof check ignores an "images" value that is not an array instead
                    // of throwing from getJSONArray.
                    if (treeDeletionInfo.has("images") && treeDeletionInfo.get("images") instanceof JSONArray) {

                        imagesArray = treeDeletionInfo.getJSONArray("images");

                    }

                    // Presigned links expire 24 hours from now.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.HOUR, 24);
                    Date expired = calendar.getTime();

                    for (int i = 0; i < imagesArray.length(); i++) {
                        // The key is the text after the last "/" of the original URL, e.g.
                        // ".../acct/abc.jpg" gives "abc.jpg"; with no slash, lastIndexOf returns
                        // -1 and the whole string is kept.
                        String imageKey = imagesArray.getJSONObject(i).getString("original").substring(imagesArray.getJSONObject(i).getString("original").lastIndexOf("/") + 1);

                        String imageComments="";

                        if(imagesArray.getJSONObject(i).has("comments")) {
                            imageComments = imagesArray.getJSONObject(i).getString("comments");
                        }

                        // Online, it signs a full-size URL under bucket/accountKey and a thumbnail
                        // URL under bucket/thumbnails/accountKey with the same key, and downloads
                        // the thumbnail to disk. Offline, the entry is added with null URLs.
                        if (Global.isNetworkAvailable(getContext())) {
                            fullUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""), imageKey, expired);
                            url = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" + sharedPref.getString("accountKey", ""), imageKey, expired);

                            new DownloadImage(imageKey, storageDirectory).execute(url.toString());
                            // Each entry keeps the original URL and its comments; the thumbnail
                            // URL string goes where the offline branch passes null, and the full
                            // URL goes where it passes the second null.
                            Global.create_delete_images_array.add(new Images(imageKey, imagesArray.getJSONObject(i).getString("original"), url.toString(), "old", false, imageComments, fullUrl.toString(), "", "", "", "", "", 0, "", 0.0, 0.0));
                        } else {
                            Global.create_delete_images_array.add(new Images(imageKey, imagesArray.getJSONObject(i).getString("original"), null, "old", false, imageComments, null, "", "", "", "", "", 0, "", 0.0, 0.0));
                        }
                    }


                    // deleteComments is replaced only when the stored info has comments; otherwise
                    // it keeps its current static value.
                    if (treeDeletionInfo.has("comments")) {
                        deleteComments = treeDeletionInfo.getString("comments");
                    }

                    // The link is shown only when there is something to view: at least one image
                    // or non-empty comments.
                    if (imagesArray.length() != 0 || !deleteComments.isEmpty()) {
                        viewDetailsLayout.setVisibility(View.VISIBLE);
                        // OR-ing the flag adds an underline while keeping the paint flags already
                        // set.
                        viewDetails.setPaintFlags(viewDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            treeStatusValue.setTextColor(Color.RED);
            deleteTreeLayout.setVisibility(View.GONE);
            viewDetailsLayout.setVisibility(View.VISIBLE);
            viewDetails.setPaintFlags(viewDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        }

        treeStatusValue.setText(getActivity().getIntent().getStringExtra("treeStatus"));
        statusValue.setText(getActivity().getIntent().getStringExtra("insStatus"));
        // Only a non-empty date goes through Global.convertDate; otherwise dateValue keeps its
        // layout text.
        if (getActivity().getIntent().getStringExtra("nxtInsDate") != null && !getActivity().getIntent().getStringExtra("nxtInsDate").isEmpty()) {
            dateValue.setText(Global.convertDate(getActivity().getIntent().getStringExtra("nxtInsDate")));
        }

        setTypeFace();


        // The link is hidden for Active trees, so this runs for Deleted trees and for other
        // statuses.
        viewDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Removed" fetches the report first. A deleted tree instead opens its saved
                // photos and comments directly, after setting the Global flags to delete-photo
                // mode. It relies on the shared image list filled in onCreateView.
                if (getActivity().getIntent().getStringExtra("treeStatus").equalsIgnoreCase("Removed")) {
                    getReportByTreeID();
                } else {
                    Global.mImageAddTreeTop = false;
                    Global.mImageAddTreeVicinity = false;
                    Global.mImageAddTreeTrunk = false;
                    Global.mImageDeletePhoto = true;
                    Global.fromMyReports = true;

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ViewDeletedTreeActivity.class);
                    intent.putExtra("title", "Deleted Tree Details");
                    startActivity(intent);
                }
            }
        });



        // Opens the dialog where comments and photos are gathered before deleteTree is sent.
        deleteTreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();

            }
        });


        return view;
    }

    /**
     * Posts a filter query for the selected tree's removal report and opens
     * TrimDetailsMainActivity with the first result. With selectedTreeID "42", the body is
     * {"reportsCount":false,"treeId":[42],"typeOfCut":["removal"]}. selectedTreeID must hold a
     * decimal integer for parseInt.
     */
    private void getReportByTreeID() {
        Global.createAndStartProgressBar(getContext());

        AsyncHttpClient client = new AsyncHttpClient();

        // The account key is sent both as the account and as the owner; deleteTree sends the same
        // header set.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));


        RequestParams params = new RequestParams();

        JSONObject user = new JSONObject();

        try {
            user.put("reportsCount", false);

            JSONArray removal = new JSONArray();
            removal.put(Integer.parseInt(Global.selectedTreeID));

            user.put("treeId", removal);

            JSONArray value = new JSONArray();
            value.put("removal");
            user.put("typeOfCut", value);

        } catch (JSONException e) {
        }

        // Built with StringEntity's default charset; entity stays null if that encoding fails.
        StringEntity entity = null;
        try {
            entity = new StringEntity(user.toString());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // The progress bar started above is stopped in both callbacks.
        client.post(getContext(), Global.filterReportsApi, entity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Global.stopProgressBar();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                beforeImages = new JSONArray();
                afterImages = new JSONArray();
                String trimRequired = "";

                if (responseString != null && !responseString.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONObject reportObj = new JSONObject();

                        // Only the first report in "res" is used; a missing or empty array opens
                        // nothing and just stops the progress bar.
                        if (jsonObject.has("res") && jsonObject.getJSONArray("res").length() != 0) {
                            reportObj = jsonObject.getJSONArray("res").getJSONObject(0);


                            Intent intent = new Intent();
                            intent.setClass(getContext(), TrimDetailsMainActivity.class);


                            // trimRequired comes from the boolean isTrimRequired when present,
                            // else from evaluation ("Trimmed" gives "Yes", anything else "No").
                            // When neither key exists, it stays "" and the image arrays stay empty
                            // even if the report has them.
                            if (reportObj.has("isTrimRequired")) {

                                try {
                                    if(reportObj.getBoolean("isTrimRequired")){
                                        trimRequired = "Yes";
                                    }else{
                                        trimRequired = "No";
                                    }
                                    if (reportObj.has("beforeTrimImages")) {
                                        beforeImages = reportObj.getJSONArray("beforeTrimImages");
                                    }

                                    if (reportObj.has("afterTrimImages")) {
                                        afterImages = reportObj.getJSONArray("afterTrimImages");
                                    }

                                } catch (JSONException e) {
                                    Log.i("treeDetails", "exceeee" + e);
                                    e.printStackTrace();
                                }


                            } else if (reportObj.has("evaluation")) {
                                try {
                                    if(reportObj.getString("evaluation").equalsIgnoreCase("Trimmed")){
                                        trimRequired = "Yes";
                                    }else{
                                        trimRequired = "No";
                                    }

                                    if (reportObj.has("beforeTrimImages")) {
                                        beforeImages = reportObj.getJSONArray("beforeTrimImages");
                                    }

                                    if (reportObj.has("afterTrimImages")) {
                                        afterImages = reportObj.getJSONArray("afterTrimImages");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            // Clears every shared image list and the answer set so the trim screen
                            // starts empty; the question grid selection is reset to -20.
                            Global.create_before_images_array.clear();
                            Global.create_after_images_array.clear();
                            Global.create_treetop_images_array.clear();
                            Global.create_treevicinity_images_array.clear();
                            Global.create_delete_images_array.clear();
                            Global.create_treetrunk_images_array.clear();
                            TrimDetailsMainActivity.answers = new JSONObject();
                            Global.mSelectedQuestionGrid = -20;

                            // Arrays and objects travel as JSON text extras, so the next screen
                            // has to parse them again.
                            intent.putExtra("beforeTrimImages", beforeImages.toString());
                            intent.putExtra("afterTrimImages", afterImages.toString());
                            intent.putExtra("trimRequired", trimRequired);
                            intent.putExtra("reportObject", reportObj.toString());
                            intent.putExtra("treeObject", treeObj.toString());
                            Global.fromMyReports = true;
                            Global.editReport = false;

                            startActivity(intent);


                        }


                    } catch (Exception e) {
                    }
                }
                // Runs after any parse outcome, including an empty or null body.
                Global.stopProgressBar();


            }
        });

    }


    /**
     * Uploads each image to bucket/accountKey with its image name as the object key and its local
     * path as the file. It first inserts a database row flagged "NO" that the listener later sets
     * to "YES". All rows of one call share mainImageStamp: the saved phoneNumber, then "_" and the
     * time as HHmmss, e.g. 14:03:09 gives a "_140309" suffix.
     */
    public void uploadImages(final List<Images> create_delete_images_array) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        String currentTime = sdf.format(new Date());
        mainImageStamp = sharedPref.getString("phoneNumber", "") + "_" + currentTime;

        // A null list uploads nothing; an empty one just leaves mainImageStamp updated.
        if (create_delete_images_array != null) {
            for (int i = 0; i < create_delete_images_array.size(); i++) {
                TransferObserver transferObserver = Global.transferUtility.upload(sharedPref.getString("s3Bucket", "") + "/" + sharedPref.getString("accountKey", ""),
                        create_delete_images_array.get(i).getImageName(),
                        new File(create_delete_images_array.get(i).getImageUrl()));

                String imageName = create_delete_images_array.get(i).getImageName();

                //          SQLITE WORK
                myDb.insertData(mainImageStamp, imageName, new File(create_delete_images_array.get(i).getImageUrl()).toString(), "NO");


                // The row is inserted before the listener is attached, so the completion update
                // always has a row to change.
                transferObserverListener(transferObserver);
            }
        }

    }


    /**
     * This method is used to update the data in row whenever status changes
     *
     * @param transferObserver
     */
    public void transferObserverListener(final TransferObserver transferObserver) {

        // Attaches callbacks to one transfer; when it reaches COMPLETED, the row with the current
        // stamp, the transfer's key and the file path is flagged "YES".
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {

                Log.e("state", "" + state + id);
                Log.i("imageUpload", "state==" + state);
                Log.i("imageUpload", "total==" + transferObserver.getBytesTotal());
                Log.i("imageUpload", "transfered==" + transferObserver.getBytesTransferred());

                if (state == TransferState.COMPLETED) {
                    myDb.updateData(mainImageStamp, transferObserver.getKey(), transferObserver.getAbsoluteFilePath(), "YES");
                }

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // For example, 512 of 2048 bytes gives 25. bytesTotal of 0, possible before size
                // is known, gives 0.
                int percentage = bytesTotal > 0 ? (int) (bytesCurrent * 100 / bytesTotal) : 0;
                Log.e("imageUpload", "" + percentage);
            }

            // Errors are only logged, so that image's row keeps its "NO" flag.
            @Override
            public void onError(int id, Exception ex) {
                // Handle errors
                Log.e("imageUpload", "error");

            }

        });
    }

    //    SAVING IMAGES
    private void SaveImage(Bitmap finalBitmap, String name, File folder) {

        // Writes the bitmap as a PNG named after the image key, replacing any file with that name.
        // The quality value 90 has no effect for the lossless PNG format. Failures are only
        // printed.
        File file = new File(folder, name);
        try {
            Log.i("SAFFFF", "Directory created saved====SaveImage" + file.toString());

            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //download_images
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        /**
         * Downloads one thumbnail off the main thread and saves it under imageKey in dir.
         */
        String imageKey;
        File dir;
        ImageView partImg;
        ProgressBar p;


        public DownloadImage(String imageKey, File dir) {
            this.imageKey = imageKey;
            this.dir = dir;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Uses only the first URL given to execute; the result is null when the stream cannot be
         * opened or decodeStream cannot decode the data.
         */
        @Override
        protected Bitmap doInBackground(String... URL) {


            String imageURL = URL[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread; a null bitmap skips the save, so a failed download leaves no
         * file.
         */
        @Override
        protected void onPostExecute(Bitmap result) {

            if (result != null) {
                SaveImage(result, imageKey, dir);
            }

        }
    }

    /**
     * Starts as an empty object so the has() checks in onCreateView work when treeObj has no
     * deletion info; deleteTree builds its own local object with the same name.
     */
    JSONObject treeDeletionInfo = new JSONObject();


    /**
     * Builds a new full-screen delete dialog on each call. It prefills the comments from
     * deleteComments, saves every edit back into it, and previews the first shared image. Because
     * comments and images live in static state, a dialog rebuilt by onResume after the camera or
     * gallery shows what the user entered earlier.
     */
    private void showDeleteDialog() {
        dialogT = new Dialog(getContext(), R.style.Theme_Dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_alert_delete, null);

        // The window attributes are changed in place so the dialog fills the screen width and
        // height.
        WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogT.setContentView(view);


        TextView deleteTreeLabel = view.findViewById(R.id.deleteTreeLabel);


        TextView commentsLabel = view.findViewById(R.id.commentsLabel);
        EditText commentsValue = view.findViewById(R.id.commentsValue);
        ImageView deleteImages = view.findViewById(R.id.deleteImages);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        Button deleteBtn = view.findViewById(R.id.deleteBtn);


        deleteTreeLabel.setTypeface(typeFaceM, Typeface.BOLD);

        commentsLabel.setTypeface(typeFaceM);
        commentsValue.setTypeface(typeFaceM);

        cancelBtn.setTypeface(typeFaceM);
        deleteBtn.setTypeface(typeFaceM);


        if (!deleteComments.isEmpty()) {
            commentsValue.setText(deleteComments);
        }


        commentsValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saving each edit means the text survives when the photo screens replace this
                // one.
                deleteComments = s.toString();
            }
        });

        // Only the first image is previewed, loaded by Picasso from its local file path.
        if (Global.create_delete_images_array.size() != 0) {
            Picasso.get().load(new File(Global.create_delete_images_array.get(0).getImageUrl())).into(deleteImages);
        }

        deleteImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags put the photo screens into delete-photo mode. With no images yet, the
                // camera opens; otherwise the gallery of picked images opens.
                Global.mImageAddTreeTop = false;
                Global.mImageAddTreeVicinity = false;
                Global.mImageAddTreeTrunk = false;
                Global.mImageBeforePhoto = false;
                Global.mImageDeletePhoto = true;
                Global.fromDeleteTree = true;

                SelectedTreeActivity.firstTime = true;
                Intent intent = new Intent();
                if (Global.create_delete_images_array.size() == 0) {


                    intent.setClass(getContext(), AndroidCameraApi.class);

                } else {
                    intent.setClass(getContext(), ViewAllImagesActivity.class);
                }

                intent.putExtra("title", getString(R.string.photos));
                intent.putExtra("deletePhotos", "deletePhotos");
                startActivity(intent);

            }
        });


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel throws away the gathered comments and images, so the next dialog starts
                // empty.
                dialogT.dismiss();
                Global.mImageDeletePhoto = false;
                deleteComments = "";
                Global.create_delete_images_array.clear();

            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteTree();

            }
        });


        dialogT.show();
    }


    /**
     * Sends the deleted status with comments, a UTC timestamp, submitter details and image links
     * to updateTreeStatusApi. selectedTreeID and the saved userID must parse as integers.
     * Otherwise Integer.valueOf throws, the catch below swallows it, and the body holds only the
     * fields put before that point.
     */
    private void deleteTree() {
        Global.createAndStartProgressBar(getContext());

        AsyncHttpClient client = new AsyncHttpClient();

        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));


        JSONObject treeDeletionInfo = new JSONObject();

        try {
            treeDeletionInfo.put("treeId", Integer.valueOf(Global.selectedTreeID));
            treeDeletionInfo.put("status", "Deleted");
            treeDeletionInfo.put("comments", deleteComments);

            // DateTime.toString() gives ISO-8601 text in the UTC zone.
            DateTime utcInstance = DateTime.now(DateTimeZone.UTC);
            String utcNowText = utcInstance.toString();

            treeDeletionInfo.put("deletedDate", utcNowText);

            JSONObject submittedBy = new JSONObject();
            submittedBy.put("email", sharedPref.getString("emailAddress", ""));
            submittedBy.put("firstName", sharedPref.getString("firstName", ""));
            submittedBy.put("lastName", sharedPref.getString("lastName", ""));
            submittedBy.put("phone", sharedPref.getString("phoneNumber", ""));
            submittedBy.put("role", "Crew");
            submittedBy.put("source", "ANDROID");
            submittedBy.put("userId", Integer.valueOf(sharedPref.getString("userID", "")));
            treeDeletionInfo.put("submittedBy", submittedBy);


            JSONArray imagesArray = new JSONArray();

            // Each image becomes {comments, original, thumbnail}, using a single space when
            // comments are null. Both links end with the file name after the last "/" of the local
            // path, e.g. ".../pics/abc.png" gives "abc.png". The thumbnail link adds
            // "/thumbnails/" and the account key again before the name. These names match the
            // object keys uploadImages uses.
            for (int i = 0; i < Global.create_delete_images_array.size(); i++) {
                JSONObject image = new JSONObject();

                String imageName = Global.create_delete_images_array.get(i).getImageUrl();

                if(Global.create_delete_images_array.get(i).getComments()!=null){
                    image.put("comments", Global.create_delete_images_array.get(i).getComments());
                }else{
                    image.put("comments", " ");
                }

                image.put("original", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL + sharedPref.getString("accountKey", "") + "/" + imageName.substring(imageName.lastIndexOf("/") + 1));
                image.put("thumbnail", Global.AWS_URL + sharedPref.getString("s3Bucket", "") + Global.S3_URL + sharedPref.getString("accountKey", "") + "/thumbnails/" + sharedPref.getString("accountKey", "") + "/" + imageName.substring(imageName.lastIndexOf("/") + 1));

                // put(i, ...) appends here, because i runs from 0 up without gaps.
                imagesArray.put(i, image);
            }
            // The "images" key is omitted entirely when no images were gathered.
            if (imagesArray.length() != 0) {
                treeDeletionInfo.put("images", imagesArray);
            }

        } catch (Exception e) {
        }

        StringEntity entity = null;
        try {
            // UTF-8 is given explicitly, so non-ASCII comments keep their characters.
            entity = new StringEntity(treeDeletionInfo.toString(), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post(getContext(), Global.updateTreeStatusApi, entity, "application/json", new TextHttpResponseHandler() {

            // On failure, the server's "message" (default " ") is shown in an alert; a null body
            // only stops the progress bar.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                Global.stopProgressBar();

                if (responseString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = " ";
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                        }

                        // This local dialog shadows the field, so onResume does not see it or
                        // dismiss it.
                        final Dialog dialogT = new Dialog(getContext(), R.style.Theme_Dialog);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.response_alert, null);

                        WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        dialogT.setContentView(view);

                        TextView messageTV = view.findViewById(R.id.message);
                        TextView alert = view.findViewById(R.id.alert);
                        Button closeBtn = view.findViewById(R.id.closeBtn);

                        closeBtn.setText(R.string.btn_ok);
                        messageTV.setText(message);

                        messageTV.setTextSize(14);
                        messageTV.setTypeface(typeFaceM);
                        alert.setTypeface(typeFaceM, Typeface.BOLD);
                        alert.setTextSize(14);
                        closeBtn.setTextSize(14);
                        closeBtn.setTypeface(typeFaceM, Typeface.BOLD);
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogT.dismiss();

                            }
                        });

                        dialogT.show();

                    } catch (JSONException e) {
                        Global.stopProgressBar();

                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                // Shows the server message, starts the uploads at once, and leaves the return to
                // MainActivity for the close button. A null body skips all of this and only stops
                // the progress bar.
                if (responseString != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = " ";
                        if (jsonObject.has("message")) {
                            message = jsonObject.getString("message");
                        }

                        final Dialog dialogT = new Dialog(getContext(), R.style.Theme_Dialog);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.response_alert, null);

                        WindowManager.LayoutParams lp = dialogT.getWindow().getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        dialogT.setContentView(view);

                        TextView messageTV = view.findViewById(R.id.message);
                        TextView alert = view.findViewById(R.id.alert);
                        Button closeBtn = view.findViewById(R.id.closeBtn);

                        closeBtn.setText(R.string.btn_ok);
                        messageTV.setText(message);

                        messageTV.setTextSize(14);
                        messageTV.setTypeface(typeFaceM);
                        alert.setTypeface(typeFaceM, Typeface.BOLD);
                        alert.setTextSize(14);
                        closeBtn.setTextSize(14);
                        closeBtn.setTypeface(typeFaceM, Typeface.BOLD);

                        // Uploads start while the success alert is being built, not when it is
                        // closed. uploadImages walks the list synchronously, so clearing it later
                        // on close does not affect transfers already queued.
                        uploadImages(Global.create_delete_images_array);

                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialogT.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(getContext(), MainActivity.class);
                                // CLEAR_TOP brings an existing MainActivity forward and removes
                                // the screens above it, and finish() closes this activity as well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();

                                Global.mImageDeletePhoto = false;
                                deleteComments = "";
                                // Shared delete state is reset only after the user closes the
                                // alert, so the next deletion starts clean.
                                Global.create_delete_images_array.clear();

                            }
                        });

                        dialogT.show();

                    } catch (JSONException e) {
                        Global.stopProgressBar();

                        e.printStackTrace();
                    }
                }

                Global.stopProgressBar();

            }
        });

    }


    /**
     * After a return from the camera or gallery with images gathered, the delete dialog is rebuilt
     * so it shows them. It is skipped for Deleted trees, whose list holds the stored images. Any
     * open dialog is dismissed first so only one remains.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Global.create_delete_images_array.size() != 0 && !getActivity().getIntent().getStringExtra("treeStatus").equalsIgnoreCase("Deleted")) {
            if (dialogT != null && dialogT.isShowing()) {
                dialogT.dismiss();

            }
            showDeleteDialog();
        }
    }


    /**
     * Labels get the medium font and values the book font; both are loaded from assets in
     * onCreateView, which must run first.
     */
    private void setTypeFace() {

        deleteTree.setTypeface(typeFace);

        treeStatusLabel.setTypeface(typeFaceM);
        treeStatusValue.setTypeface(typeFace);

        dateLabel.setTypeface(typeFaceM);
        dateValue.setTypeface(typeFace);

        circuitIdLabel.setTypeface(typeFaceM);
        circuitIdValue.setTypeface(typeFace);

        statusLabel.setTypeface(typeFaceM);
        statusValue.setTypeface(typeFace);

        locationLabel.setTypeface(typeFaceM);
        nameLabel.setTypeface(typeFaceM);
        commentsLabel.setTypeface(typeFaceM);
        commentsValue.setTypeface(typeFace);


        nameValue.setTypeface(typeFace);
        locationValue.setTypeface(typeFace);


    }

}
