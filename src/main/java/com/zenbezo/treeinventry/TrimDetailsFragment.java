/*
 * Shows the trim evaluation for one tree and lets its report comment be viewed or edited. It runs
 * inside a TrimDetailsMainActivity: it reads that activity's treeObject and reportObject fields
 * and its intent extra "trimRequired". It also reads a stored "questionsArray" from shared
 * preferences and turns each entry into a SectionsModel row for a CustomAdapter. The Global flags
 * editReport and fromMyReports then decide which rows and buttons are shown and whether the
 * comment can be edited. Tapping the comments row opens a full-screen dialog, and cancelling that
 * dialog writes its text back to the label and to the static reportComments.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbezo.treeinventry.Adapters.CustomAdapter;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.NonScrollListViewNew;
import com.zenbezo.treeinventry.Pojo.SectionsModel;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves both the edit button and the comments row, and onClick tells them apart by
 * view id.
 */
public class TrimDetailsFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    NonScrollListViewNew listview;
    TextView editBtn, evaluationValue, selectedTreeName, selectedTreeId, commentsValue, evaluationLabel, commentsLabel, dateLabel, dateValue;
    Typeface typeFace, typeFaceHeavy, typeFaceM;
    CustomAdapter adapter;
    ArrayList<SectionsModel> dataModels;
    JSONArray questionsArray;
    ImageView selectedTreeImage;
    JSONObject treeObj, reportObject;
    /**
     * Both default to empty, so the species image is loaded only when the tree data actually
     * supplies an imageURL.
     */
    String imgUrl = "", dateSubmitted = "";
    /**
     * Static, so the value is shared by every instance of this fragment. It is overwritten only
     * when the report has a "comments" key or when the comment dialog is cancelled.
     */
    public static String reportComments = "";
    LinearLayout evaluationLayout, commentsLayout, trimDateLayout;
    RelativeLayout layout1, layout2, layout3;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    File storageDirectory;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrimDetailsFragment.
     */
    public static TrimDetailsFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle so that onCreate can read them back after
        // the framework recreates the fragment.
        TrimDetailsFragment fragment = new TrimDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trim_details, container, false);
        // This preferences file also supplies the "questionsArray" JSON parsed further down.
        sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Medium.otf");
        typeFaceHeavy = Typeface.createFromAsset(getActivity().getAssets(), "AvenirLTStd-Heavy.otf");

        // mkdirs also returns false when the directory already exists, so the log line appears on
        // every run after the first.
        storageDirectory = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
        if (!storageDirectory.mkdirs()) {
            Log.i("SAFFFF", "Directory not created");
        }

        listview = view.findViewById(R.id.listview);
        editBtn = view.findViewById(R.id.editBtn);
        selectedTreeName = view.findViewById(R.id.selectedTreeName);
        selectedTreeImage = view.findViewById(R.id.selectedTreeImage);
        selectedTreeId = view.findViewById(R.id.selectedTreeId);
        evaluationLayout = view.findViewById(R.id.evaluationLayout);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout3);
        layout3 = view.findViewById(R.id.layout3);
        trimDateLayout = view.findViewById(R.id.trimDateLayout);
        evaluationLabel = view.findViewById(R.id.evaluationLabel);
        evaluationValue = view.findViewById(R.id.evaluationValue);
        commentsLayout = view.findViewById(R.id.commentsLayout);
        commentsLabel = view.findViewById(R.id.commentsLabel);
        commentsValue = view.findViewById(R.id.commentsValue);
        dateLabel = view.findViewById(R.id.dateLabel);
        dateValue = view.findViewById(R.id.dateValue);

        // Both casts require the host to be TrimDetailsMainActivity. treeObj must also be
        // non-null, because it is used below without a null check, while reportObject is checked
        // first.
        treeObj = ((TrimDetailsMainActivity) getActivity()).treeObject;
        reportObject = ((TrimDetailsMainActivity) getActivity()).reportObject;
        // Empty default so that the question loop below runs zero times if parsing fails.
        questionsArray = new JSONArray();

        try {
            // Any value other than "Yes", ignoring case, counts as no trim and hides the question
            // list.
            if (getActivity().getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
                evaluationValue.setText(R.string.trimmed);
                listview.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.GONE);
                evaluationValue.setText(R.string.no_trim);
            }
            if (treeObj.has("species")) {
                // Once "species" is present, its "displayName" is required; a missing key throws
                // and skips the rest of this block.
                selectedTreeName.setText(treeObj.getJSONObject("species").getString("displayName"));
                if (treeObj.getJSONObject("species").has("imageURL")) {
                    imgUrl = treeObj.getJSONObject("species").getString("imageURL");
                }

                // Picasso loads the image asynchronously and shows the plus icon until it arrives.
                if (!imgUrl.isEmpty())
                    Picasso.get()
                            .load(imgUrl)
                            .placeholder(R.drawable.icn_plus)
                            .noFade()
                            .into(selectedTreeImage);
            }
            // Comments and date are read only when the report carries them, so a missing key
            // leaves the earlier value in place.
            if (reportObject != null) {
                if (reportObject.has("comments")) {
                    reportComments = reportObject.getString("comments");
                }
                if (reportObject.has("dateSubmitted")) {
                    dateSubmitted = reportObject.getString("dateSubmitted");
                }
            }

            if (treeObj.has("treeId")) {
                // Reuses the name set above. For example, a name of "Oak" and a treeId of "42"
                // give "Oak #42".
                selectedTreeId.setText(selectedTreeName.getText().toString() + " #" + treeObj.getString("treeId"));
            }
            // A missing key yields "", which fails to parse and throws, leaving questionsArray as
            // the empty array created earlier.
            questionsArray = new JSONArray(sharedPref.getString("questionsArray", ""));
        } catch (JSONException e1) {
        }


        // There are three cases. When editing outside My Reports, the edit button is shown and the
        // date row hidden. When editing from My Reports, the edit button is hidden and the layout
        // uses two weighted columns. When not editing, the date row appears only if a trim was
        // required.
        if (Global.editReport) {
            trimDateLayout.setVisibility(View.GONE);

            if (!Global.fromMyReports) {
                editBtn.setVisibility(View.VISIBLE);
            } else {
                editBtn.setVisibility(View.GONE);
                evaluationLayout.setWeightSum(2);
                // A width of 0 with weight 1 lets the weight alone share the row, and the weight
                // sum of 2 matches two children of weight 1.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1.0f
                );
                layout1.setLayoutParams(params);
                layout2.setLayoutParams(params);
                layout3.setVisibility(View.GONE);
            }
        } else {
            if (getActivity().getIntent().getStringExtra("trimRequired").equalsIgnoreCase("Yes")) {
                trimDateLayout.setVisibility(View.VISIBLE);
            } else {
                trimDateLayout.setVisibility(View.GONE);
            }
            editBtn.setVisibility(View.GONE);
            evaluationLayout.setWeightSum(2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            layout1.setLayoutParams(params);
            layout2.setLayoutParams(params);
            layout3.setVisibility(View.GONE);
        }

        dataModels = new ArrayList<>();

        try {
            // Builds one row per question. "values", "input" and "type" are optional and default
            // to empty. "questionDisplayName" and "questionName" are required: a missing one
            // throws, ends the loop and leaves the list without an adapter.
            for (int i = 0; i < questionsArray.length(); i++) {
                JSONArray jsonArray = new JSONArray();
                if (questionsArray.getJSONObject(i).has("values")) {
                    jsonArray = questionsArray.getJSONObject(i).getJSONArray("values");
                }
                String input = "";
                if (questionsArray.getJSONObject(i).has("input")) {
                    input = questionsArray.getJSONObject(i).getString("input");
                }
                String type = "";
                if (questionsArray.getJSONObject(i).has("type")) {
                    type = questionsArray.getJSONObject(i).getString("type");
                }
                dataModels.add(new SectionsModel(questionsArray.getJSONObject(i).getString("questionDisplayName"), questionsArray.getJSONObject(i).getString("questionName"),
                        jsonArray, input, type, questionsArray.getJSONObject(i)));
            }
            // The adapter is created only after every question has parsed.
            adapter = new CustomAdapter(dataModels, getContext());
            listview.setAdapter(adapter);

        } catch (JSONException e) {
        }

        setTypeface();

        // Outside My Reports the comment is always tappable. Inside My Reports it is tappable when
        // a comment exists or the report is being edited; otherwise it shows blank text with no
        // hint.
        if (!Global.fromMyReports) {
            commentsLayout.setOnClickListener(this);

            if (!reportComments.isEmpty()) {
                commentsValue.setText(reportComments);
            } else {
                commentsValue.setText("");
            }
        } else {
            try {
                if (!reportComments.isEmpty()) {
                    commentsValue.setText(reportComments);
                    commentsLayout.setOnClickListener(this);
                } else {
                    if (!Global.editReport) {
                        commentsLayout.setOnClickListener(null);
                        commentsValue.setHint("");
                        commentsValue.setText("");
                    } else {
                        commentsLayout.setOnClickListener(this);
                    }
                }
                // The submitted date is shown only when a report is viewed from My Reports without
                // editing. It is formatted by Global.convertDateN.
                if (!Global.editReport)
                    if (reportObject != null && reportObject.has("dateSubmitted")) {
                        if (!reportObject.getString("dateSubmitted").isEmpty()) {
                            dateValue.setText(Global.convertDateN(reportObject.getString("dateSubmitted")));
                        }
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Set whatever the visibility, since a hidden button receives no taps anyway.
        editBtn.setOnClickListener(this);

        return view;
    }

    private void setTypeface() {
        commentsLabel.setTypeface(typeFaceM);
        commentsValue.setTypeface(typeFace);
        dateLabel.setTypeface(typeFaceM);
        dateValue.setTypeface(typeFace);
        evaluationLabel.setTypeface(typeFaceM);
        evaluationValue.setTypeface(typeFaceHeavy);
        selectedTreeName.setTypeface(typeFaceHeavy);
        selectedTreeId.setTypeface(typeFaceM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editBtn:
                // Editing means closing this screen, which hands control back to whatever activity
                // is beneath it.
                getActivity().finish();
                break;
            case R.id.commentsLayout:
                try {
                    showCommentsDialog(getContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reuses the generic list dialog layout but hides its search box and list, so only the
     * multi-line input is left.
     */
    private void showCommentsDialog(Context context) throws JSONException {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.list, null);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.setContentView(view);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getResources().getString(R.string.comment));
        dialogTitle.setTypeface(typeFace);
        dialogTitle.setTextColor(Color.parseColor("#363636"));

        SearchView searchView = dialog.findViewById(R.id.search);
        searchView.setVisibility(View.GONE);

        // Framework view ids are looked up by name here, because SearchView does not expose its
        // inner plate and text field directly.
        ViewGroup linearLayoutSearchView = (ViewGroup) searchView.findViewById(context.getResources().getIdentifier("android:id/search_plate", null, null));
        linearLayoutSearchView.setBackgroundColor(Color.TRANSPARENT);

        int id = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        final EditText searchText = searchView.findViewById(id);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

        searchText.setHint(R.string.search);
        searchText.setTextSize(14);

        ListView list = dialog.findViewById(R.id.list);
        list.setVisibility(View.GONE);

        final EditText inputValues = dialog.findViewById(R.id.inputValues);
        inputValues.setVisibility(View.VISIBLE);
        inputValues.setTypeface(typeFace);
        // Same rule as the click listener: input is disabled only when viewing from My Reports
        // without editing.
        if (!Global.fromMyReports) {
            inputValues.setEnabled(true);
        } else {
            if (!Global.editReport) {
                inputValues.setEnabled(false);
            } else {
                inputValues.setEnabled(true);
            }
        }
        inputValues.setTextSize(14);

        // Every branch ends with the field holding reportComments, or empty text, which is the
        // same thing when reportComments is empty.
        if (!reportComments.isEmpty()) {
            inputValues.setText(reportComments);
        } else {
            if (Global.fromMyReports) {
                inputValues.setText(reportComments);
            } else {
                inputValues.setText("");
            }
        }
        inputValues.requestFocus();
        // Caps the comment at 200 characters.
        Global.setEditTextMaxLength(inputValues, 200);
        // Cancelling, by Back or by tapping outside, is the only path that saves. The reset button
        // is invisible, and dismiss() does not fire this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                commentsValue.setText(inputValues.getText().toString());
                reportComments = inputValues.getText().toString();
            }
        });

        TextView reset_btn = dialog.findViewById(R.id.resetBtn);
        reset_btn.setTypeface(typeFace);
        reset_btn.setVisibility(View.INVISIBLE);

        reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Forces the keyboard open for the focused input when the dialog appears.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

}
