/*
 * Shows a list of filter rows whose definitions come from Firestore and lets the user set a value
 * for each row through a dialog that matches the row's input and type: a date range, a single
 * date, chips, a single or multi pick list fed by inline JSON, a REST endpoint or a Firestore
 * collection, a free text box, or text combined with a spinner. Choices go into shared static maps
 * on Global. keyValueFilters holds the value sent to queries and keyValueFiltersToShow holds the
 * text shown in the row, keyed by the row's value or name. AdapterList reads those maps on every
 * bind, so dialog close handlers call adapterlis.notifyDataSetChanged to refresh the summaries.
 * Apply copies the working maps into the Final maps, saves them and returns to MainActivity; Reset
 * empties the working maps. adapterlis exists only once the Firestore query in loadFilters
 * completes, which is why callbacks null-check it.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Adapters.MultipleSelectionAdapter;
import com.zenbezo.treeinventry.Adapters.MySpinnerAdapter;
import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapter;
import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapterFromList;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so applyBtn and resetBtn share one onClick that branches
 * on the view id. The date dialogs call that same onClick with applyBtn to apply the filters
 * without a real tap.
 */
public class FiltersActivity extends AppCompatActivity implements View.OnClickListener {
    SearchView search;
    Button applyBtn, resetBtn;
    /**
     * Row definitions built in the Firestore completion callback. The same list object is handed
     * to AdapterList, whose filter() clears and refills it in place, so after a search this list
     * holds only the matching rows.
     */
    ArrayList<SelectFilterValues> listData;
    /**
     * Fonts loaded from assets in onCreate before setActionBar runs, because the custom title bar
     * and every row and dialog set these typefaces directly.
     */
    Typeface typeFace, typeFaceM, typeFaceHeavy;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Row adapter, created only in loadFilters' completion callback. Until the Firestore query
     * finishes it is null, so dialogs and buttons check it before calling notifyDataSetChanged.
     */
    AdapterList adapterlis;
    /**
     * Raw filter documents as JSONObjects, filled by the query's success listener and read by its
     * completion listener, which runs after it.
     */
    JSONArray filtersJsonArray;
    /**
     * Backing list for the inline-values multi-select dialog. getDataListValues replaces it with a
     * new list on each call, so only the most recently opened dialog's items live here.
     */
    ArrayList<SelectFilterValues> values;
    /**
     * Shared Gson used to turn stored JSON arrays of selections back into lists and to write them
     * out again. Some callbacks replace it with a new instance; that has no effect on behavior
     * because Gson holds no selection state.
     */
    Gson gson;
    /**
     * Runtime type for ArrayList<String>, set in onCreate. Every gson.fromJson call on stored
     * selection strings passes it, so a stored "[\"a\",\"b\"]" comes back as a two-element
     * ArrayList<String>.
     */
    Type type;

    /**
     * Preferences file named by R.string.preference_file_key. It supplies firestoreDb, accountKey,
     * authToken and userID, and the Firestore multi-select stores its last list under
     * circuitsArray through editor.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    FirebaseFirestore db;
    String firestoreCollectionTenant;
    String firestoreCollection;
    /**
     * Static map from spinner label to query value for text_dropdown rows. The text watcher adds
     * entries such as "Height 5" -> "ht 5", and the cancel handler looks the chosen label up here.
     * Being static, it keeps entries across dialogs and activity instances.
     */
    public static HashMap<String, String> mm = new HashMap<String, String>();
    /**
     * Holds the category value chosen before MapsActivity is opened for a googleApi category, so
     * that activity can read it statically.
     */
    public static String locValues = "";
    /**
     * Current spinner label in the text_dropdown dialog, or empty for the "Please Select"
     * placeholder. The dialog's cancel listener reads it to decide whether to store or remove the
     * filter.
     */
    String seletedValue;
    /**
     * Pickers of the open date dialog. They are reassigned whenever a date dialog opens, and the
     * dialog's key listener reads them when BACK arrives, so they always belong to the most recent
     * dialog.
     */
    DatePicker fromDate;
    DatePicker toDate;
    /**
     * Date strings shared by both date dialogs: from and to in yyyy-MM-dd form, plus a display
     * form "MM-dd-yyyy to MM-dd-yyyy" (or a single MM-dd-yyyy for the single-date dialog).
     */
    public String assetCreatedFromDate;
    public String assetCreatedToDate;
    public String assetCreatedFromToDate;


    /**
     * Builds the screen, configures Firestore and starts the filter query last. The query's
     * callbacks use mRecyclerView, mLayoutManager, search and gson, so all of those are assigned
     * before loadFilters is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays in portrait; rotation would recreate the activity and rerun the
        // Firestore query.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_job_filters);
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        typeFaceHeavy = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Heavy.otf");
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        editor = sharedPref.edit();

        // Offline persistence lets loadFilters and the Firestore multi-select read with
        // Source.CACHE when there is no network. Firestore accepts settings only before the
        // instance is first used, so this call must stay ahead of any query.
        db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        db.setFirestoreSettings(settings);



        // setActionBar reads typeFace and typeFaceM, so it has to run after the fonts above are
        // created.
        setActionBar();
        search = (SearchView) findViewById(R.id.search);
        // Looks up the platform's internal search_plate view by resource name to clear its
        // background, which removes the default underline from the search box.
        int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
        ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
        searchPlate.setBackgroundColor(Color.TRANSPARENT);

        // Reaches the SearchView's inner EditText by the platform id search_src_text so its hint,
        // size and font can be set; SearchView exposes no direct setter for these.
        EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        // Asks the input method to hide the keyboard for the search field so the screen opens
        // showing the list rather than a raised keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        searchEditText.setHint(R.string.search_fields);
        searchEditText.setTextSize(14);
        searchEditText.setTypeface(typeFace);
        applyBtn = (Button) findViewById(R.id.applyBtn);
        resetBtn = (Button) findViewById(R.id.resetBtn);
        applyBtn.setTypeface(typeFaceM);
        resetBtn.setTypeface(typeFaceM);
        mRecyclerView = (RecyclerView) findViewById(R.id.filtersList);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        listData = new ArrayList<SelectFilterValues>();

        // Both buttons route into this activity's onClick, which tells them apart by view id.
        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
        // Gson builds an ArrayList<String> rather than a list of untyped objects.
        type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Starts the asynchronous query; the list stays empty until its completion callback builds
        // the adapter.
        loadFilters();
    }


    /**
     * Fetches filter definitions from Firestore and turns them into rows. The success listener
     * only collects documents as JSONObjects; the completion listener, which follows it, parses
     * them into SelectFilterValues and installs the adapter and the search listener.
     */
    private void loadFilters() {
        // A new array per call, so documents from an earlier load are not appended twice.
        filtersJsonArray = new JSONArray();
        // With no network the read goes to the local persisted copy (Source.CACHE). Otherwise
        // Source.DEFAULT tries the server and Firestore may fall back to cache if the server
        // cannot be reached.
        Source source = Source.DEFAULT;
        if (!Global.isNetworkAvailable(this)) {
            source = Source.CACHE;
        }
        // Path {firestoreDb}/{accountKey}/{selectedLanguage}/UIData/treeFiltersUIData, keeping
        // only documents with isDisplayed and isAppParam both true, ordered by displayOrder so
        // rows appear in configured order.
        db.collection(sharedPref.getString("firestoreDb", ""))
                .document(sharedPref.getString("accountKey", ""))
                .collection(MainActivity.selectedLanguage)
                .document("UIData")
                .collection("treeFiltersUIData")
                .whereEqualTo("isDisplayed", true)
                .whereEqualTo("isAppParam", true)
                .orderBy("displayOrder", Query.Direction.ASCENDING)
                .get(source)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        // An empty result adds nothing, and the completion listener then installs
                        // an adapter over an empty list.
                        if (!queryDocumentSnapshots.isEmpty()) {

                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                                // Documents without data are skipped so each stored object has at
                                // least one field to parse.
                                if (documentSnapshot.exists() && !documentSnapshot.getData().isEmpty()) {
                                    gson = new Gson();
                                    // The document map is turned into JSON text by Gson and parsed
                                    // again by org.json, so the rest of the class can use
                                    // JSONObject accessors such as getString and getJSONArray.
                                    String circuitObj = gson.toJson(documentSnapshot.getData());
                                    try {
                                        JSONObject jsAddonsSourceType = new JSONObject(circuitObj);
                                        filtersJsonArray.put(jsAddonsSourceType);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                })
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    // Runs after success or failure. After a failure filtersJsonArray is empty and
                    // the screen shows no rows; after success it holds the documents in
                    // displayOrder order.
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        for (int i = 0; i < filtersJsonArray.length(); i++) {
                            try {

                                // displayName, name, input and type are required. If any is
                                // missing, getString throws JSONException, the catch below logs it
                                // and that document produces no row while the loop moves on.
                                String mainLabel = filtersJsonArray.getJSONObject(i).getString("displayName");
                                String mainKeyName = filtersJsonArray.getJSONObject(i).getString("name");
                                String input = filtersJsonArray.getJSONObject(i).getString("input");
                                String type = filtersJsonArray.getJSONObject(i).getString("type");
                                // Optional settings default to null, empty string or 0 when the
                                // document lacks them. Later checks rely on these defaults, for
                                // example getValues() != null and
                                // getSource().equalsIgnoreCase("").
                                JSONArray values = null;
                                JSONArray fields = null;
                                String endPoint = "";
                                String source = "";
                                String version = "";
                                String valueType = "";
                                JSONObject validations = null;
                                int id = 0;
                                if (filtersJsonArray.getJSONObject(i).has("values")) {
                                    values = filtersJsonArray.getJSONObject(i).getJSONArray("values");
                                }
                                if (filtersJsonArray.getJSONObject(i).has("fields")) {
                                    fields = filtersJsonArray.getJSONObject(i).getJSONArray("fields");
                                }
                                if (filtersJsonArray.getJSONObject(i).has("endPoint")) {
                                    endPoint = filtersJsonArray.getJSONObject(i).getString("endPoint");
                                }
                                if (filtersJsonArray.getJSONObject(i).has("source")) {
                                    source = filtersJsonArray.getJSONObject(i).getString("source");
                                }
                                if (filtersJsonArray.getJSONObject(i).has("version")) {
                                    version = filtersJsonArray.getJSONObject(i).getString("version");
                                }
                                if (filtersJsonArray.getJSONObject(i).has("valueType")) {
                                    valueType = filtersJsonArray.getJSONObject(i).getString("valueType");
                                }
                                if (filtersJsonArray.getJSONObject(i).has("validations")) {
                                    validations = filtersJsonArray.getJSONObject(i).getJSONObject("validations");
                                }
                                // A row with an id registers its label under that id, so a
                                // dependent row can show "Please select <label>" when its parent
                                // has no selection.
                                if (filtersJsonArray.getJSONObject(i).has("id")) {
                                    id = filtersJsonArray.getJSONObject(i).getInt("id");
                                    Global.dependentId_valueFilters.put(id, mainLabel);
                                }
                                // 0 means the row depends on no other row; the click handler
                                // treats a nonzero dependentId as a parent id that must be
                                // selected first.
                                int dependencyId = 0;
                                if (filtersJsonArray.getJSONObject(i).has("dependentId")) {
                                    dependencyId = filtersJsonArray.getJSONObject(i).getInt("dependentId");
                                }

                                // Constructor order is label, key name, input, type, values,
                                // source, endPoint, fields, version, valueType, validations, id,
                                // dependencyId. The adapter later reads these back through
                                // getName, getValue, getInput, getType and related getters.
                                listData.add(new SelectFilterValues(mainLabel, mainKeyName, input, type, values, source, endPoint, fields, version, valueType, validations, id, dependencyId));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                        // The adapter takes listData and copies it into its own master list, which
                        // is what searches filter against.
                        adapterlis = new AdapterList(listData);

                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mRecyclerView.setAdapter(adapterlis);
                        // The search box gets its listener only here, because filtering needs
                        // adapterlis, which did not exist before the query completed.
                        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {

                                // Each keystroke refilters rows by display name; an empty query
                                // restores all rows.
                                adapterlis.filter(s.toString());

                                // Returning true tells SearchView the change was handled.
                                return true;
                            }
                        });
                        adapterlis.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces the action bar with a white custom view that carries the localized "Filter" title.
     * Its nextBtn is set invisible, so its handler, which empties all four shared filter maps,
     * does not receive taps.
     */
    public void setActionBar() {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the action bar, not a view group here, will host it
        // through setCustomView.
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_new, null);
        mCustomView.setBackgroundColor(Color.WHITE);
        ActionBar mActionBar = getSupportActionBar();
        TextView mTitleTextView = mCustomView.findViewById(R.id.title);
        mTitleTextView.setText(R.string.filter);
        mTitleTextView.setTextColor(Color.parseColor("#343434"));
        mTitleTextView.setTypeface(typeFaceM);
        Button nextBtn = (Button) mCustomView.findViewById(R.id.nextBtn);
        nextBtn.setTypeface(typeFace);
        nextBtn.setText(R.string.reset);
        nextBtn.setVisibility(View.INVISIBLE);
        nextBtn.setTypeface(typeFace);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each map is null-checked before clearing; clearing only the working maps would
                // leave applied filters in the Final maps.
                if (Global.keyValueFilters != null) {
                    Global.keyValueFilters.clear();
                }
                if (Global.keyValueFiltersFinal != null) {
                    Global.keyValueFiltersFinal.clear();
                }
                if (Global.keyValueFiltersToShow != null) {
                    Global.keyValueFiltersToShow.clear();
                }
                if (Global.keyValueFiltersFinalToShow != null) {
                    Global.keyValueFiltersFinalToShow.clear();
                }
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
            }
        });

        // Hides the default home, up and title elements so only the custom view shows.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);

    }

    /**
     * Apply moves the working selections into the Final maps, saves three maps under fixed keys,
     * restores the original map position unless a map search was made, and returns to
     * MainActivity. Reset empties the working maps, the multi-select lists, the location map and
     * the saved map-search state, but leaves the Final maps, so already applied filters stay in
     * effect until the next apply.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.applyBtn) {
            // Order matters: Final is cleared, then filled from the working map, then the working
            // map is cleared. Clearing the working map first would apply nothing.
            Global.keyValueFiltersFinal.clear();
            Global.keyValueFiltersFinal.putAll(Global.keyValueFilters);
            Global.keyValueFilters.clear();

            // The same three-step move for display text, so row summaries and MainActivity labels
            // stay in step with the applied query values.
            Global.keyValueFiltersFinalToShow.clear();
            Global.keyValueFiltersFinalToShow.putAll(Global.keyValueFiltersToShow);
            Global.keyValueFiltersToShow.clear();

            // Persists the applied query values, their display text and the location option table
            // through Global.saveMap under "MainFilters", "MainFiltersToShow" and
            // "keyValueFiltersLoc".
            Global.saveMap("MainFilters", Global.keyValueFiltersFinal, this);
            Global.saveMap("MainFiltersToShow", Global.keyValueFiltersFinalToShow, this);
            Global.saveMap("keyValueFiltersLoc", Global.keyValueFiltersLoc, this);

            // When no map search took place, the last selected coordinates are put back to the
            // originals so a filter apply does not keep a stale map position.
            if (!MainActivity.searchClicked) {
                MainActivity.lastSelectedLatitude = MainActivity.lastSelectedLatitudeOriginal;
                MainActivity.lastSelectedLongitude = MainActivity.lastSelectedLongitudeOriginal;
            }

            Intent intent = new Intent();
            intent.setClass(FiltersActivity.this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity to the front and drops activities above
            // it, and finish() below removes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (id == R.id.resetBtn) {
            // Reset also forgets the map search text and sets the selected coordinates to 0,0.
            MapViewFragment.addressStringMapsSearch = "";
            MainActivity.lastSelectedLatitude = 0;
            MainActivity.lastSelectedLongitude = 0;
            if (Global.keyValueFilters != null) {
                Global.keyValueFilters.clear();
            }
            if (Global.keyValueFiltersToShow != null) {
                Global.keyValueFiltersToShow.clear();
            }
            // These three are cleared without a null check, unlike the two maps above.
            Global.selectedMultipleValues.clear();
            Global.selectedMultipleValuesToShow.clear();
            Global.keyValueFiltersLoc.clear();

            // Resets the shared "all checked" flag that multi-select screens use.
            Global.allCheked = false;
            if (adapterlis != null) {
                adapterlis.notifyDataSetChanged();
            }
        }
    }

    /**
     * RecyclerView adapter over filter rows. list is what is displayed and is the activity's
     * listData object; listFilter is a separate copy taken at construction, used as the source
     * when searching.
     */
    class AdapterList extends RecyclerView.Adapter<AdapterList.MyView> {
        private List<SelectFilterValues> list;
        private List<SelectFilterValues> listFilter;
        /**
         * One timestamp for the whole adapter, so the 2-second tap guard covers all rows: opening
         * row A and tapping row B a second later does nothing.
         */
        private long mLastClickTime = 0;


        /**
         * listFilter is a new list holding the same SelectFilterValues objects, so clearing list
         * during a search does not lose rows.
         */
        public AdapterList(List<SelectFilterValues> list) {
            this.list = list;
            listFilter = new ArrayList();
            listFilter.addAll(this.list);

        }

        /**
         * Row holder. rowLayout is the tap-to-open row with label and summary; chipLayout holds a
         * heading and a ChipGroup for chipset rows. onBindViewHolder shows one and hides the
         * other.
         */
        public class MyView extends RecyclerView.ViewHolder {
            public TextView filterTypeLabel;
            public TextView chipHeading;
            public TextView filterTypeValues;
            RelativeLayout rowLayout;
            LinearLayout chipLayout;
            public ProgressBar listItemPbar;
            ChipGroup chipGrp;

            public MyView(View view) {
                super(view);
                rowLayout = (RelativeLayout) view.findViewById(R.id.rowLayout);
                chipLayout = (LinearLayout) view.findViewById(R.id.chipLayout);
                listItemPbar = (ProgressBar) view.findViewById(R.id.listItemPbar);
                filterTypeLabel = (TextView) view.findViewById(R.id.filterTypeLabel);
                chipHeading = (TextView) view.findViewById(R.id.chipHeading);
                filterTypeValues = (TextView) view.findViewById(R.id.filterTypeValues);
                chipGrp = (ChipGroup) view.findViewById(R.id.chipGrp);
            }
        }


        // method to filter recycler view according to search item
        public void filter(String text) {
            // Both the query and each name are lowercased in the default locale, so matching
            // ignores case: "oak" matches "Red Oak".
            text = text.toLowerCase(Locale.getDefault());
            // list is rebuilt from listFilter on every call, so narrowing and widening the query
            // both work.
            list.clear();
            if (text.length() == 0) {
                list.addAll(listFilter);
            } else {
                for (SelectFilterValues wp : listFilter) {
                    // A row stays when its display name contains the query anywhere, not just at
                    // the start.
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                        list.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Every row inflates filter_rowtype1; whether it shows as a chip row or a text row is
         * decided at bind time.
         */
        @Override
        public MyView onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.filter_rowtype1, parent, false);
            return new MyView(itemView);
        }

        /**
         * Fills one row from its definition and the shared maps, then attaches a click handler
         * that opens the matching dialog. Holders are recycled, so every bind clears the summary
         * and recomputes what it shows from the maps rather than from the holder's previous state.
         */
        @Override
        public void onBindViewHolder(final MyView holder, final int position) {
            // Clearing first keeps a recycled holder from showing the previous row's summary when
            // this row has nothing stored.
            holder.filterTypeValues.setText("");
            holder.filterTypeLabel.setText(list.get(position).getName());
            // Rows other than chipset use the text layout. Chipset rows switch layouts in the
            // multi-chip branch below.
            if (!list.get(position).getInput().equalsIgnoreCase("chipset")) {
                holder.rowLayout.setVisibility(View.VISIBLE);
                holder.chipLayout.setVisibility(View.GONE);
            }


            holder.filterTypeLabel.setTypeface(typeFaceM);
            holder.filterTypeValues.setTypeface(typeFaceM);

            // Chip rows draw one Chip per option, check those already chosen, and save changes
            // immediately under the row's value key in both maps.
            if (list.get(position).getInput().equalsIgnoreCase("chipset") && list.get(position).getType().equalsIgnoreCase("multi")) {

                // The shared selection lists are reloaded from this row's stored JSON on every
                // bind. Chip listeners reload them from this row's key, edit them and write them
                // back under this row's key.
                Global.selectedMultipleValues.clear();
                // Stored selections are JSON arrays as text, for example "[\"oak\",\"pine\"]",
                // keyed by the row's value; gson turns them back into lists.
                String valuess_fetch = Global.keyValueFilters.get(list.get(position).getValue());
                if (valuess_fetch != null) {
                    // fromJson returns a new list, so the Global field is replaced by that list
                    // rather than filled.
                    Global.selectedMultipleValues = gson.fromJson(valuess_fetch, type);
                }

                Global.selectedMultipleValuesToShow.clear();
                String valuess_fetch_show = Global.keyValueFiltersToShow.get(list.get(position).getValue());
                if (valuess_fetch_show != null) {
                    Global.selectedMultipleValuesToShow = gson.fromJson(valuess_fetch_show, type);
                }
                holder.chipLayout.setVisibility(View.VISIBLE);
                holder.chipHeading.setText(list.get(position).getName());
                holder.chipHeading.setTypeface(typeFaceM);
                holder.rowLayout.setVisibility(View.GONE);
                // Options for the row. Each needs displayName, value, deselectedColor and
                // selectedColor. A missing key throws JSONException, which the catch below logs,
                // and that one chip is skipped.
                final JSONArray k = list.get(position).getValues();
                // Old chips are removed so a rebind does not add a second set.
                holder.chipGrp.removeAllViews();
                for (int i = 0; i < k.length(); i++) {
                    final int finalI = i;
                    try {
                        Chip chip = new Chip(FiltersActivity.this);
                        // Uses the Material Filter chip style, which makes the chip checkable with
                        // a check icon.
                        ChipDrawable drawable = ChipDrawable.createFromAttributes(FiltersActivity.this, null, 0, R.style.Widget_MaterialComponents_Chip_Filter);
                        chip.setChipDrawable(drawable);
                        chip.setText(k.getJSONObject(finalI).getString("displayName"));
                        // The tag carries the query value written to keyValueFilters; the chip
                        // text is the display name written to keyValueFiltersToShow.
                        chip.setTag(k.getJSONObject(finalI).getString("value"));
                        chip.setChipStrokeColor(ColorStateList.valueOf(Color.GRAY));
                        chip.setChipStrokeWidth(2.0f);
                        chip.setTypeface(typeFaceM);
                        chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(k.getJSONObject(finalI).getString("deselectedColor"))));
                        // Checked state is found by searching the stored display JSON for this
                        // chip's name: stored "[\"Oak\",\"Pine\"]" and text "Pine" gives a checked
                        // chip with the selected color.
                        if (Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                            if (Global.keyValueFiltersToShow.get(list.get(position).getValue()).contains(k.getJSONObject(finalI).getString("displayName"))) {
                                chip.setChecked(true);
                                chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(k.getJSONObject(finalI).getString("selectedColor"))));
                            } else {
                                chip.setChecked(false);
                                chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(k.getJSONObject(finalI).getString("deselectedColor"))));
                            }
                        }
                        // The listener is attached after setChecked, so restoring state during
                        // bind does not fire it and rewrite the maps.
                        chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                try {
                                    Global.selectedMultipleValues.clear();
                                    String rowValues = Global.keyValueFilters.get(list.get(position).getValue());
                                    if (rowValues != null) {
                                        Global.selectedMultipleValues = gson.fromJson(rowValues, type);
                                    }
                                    Global.selectedMultipleValuesToShow.clear();
                                    String rowValuesShow = Global.keyValueFiltersToShow.get(list.get(position).getValue());
                                    if (rowValuesShow != null) {
                                        Global.selectedMultipleValuesToShow = gson.fromJson(rowValuesShow, type);
                                    }
                                    // Checking adds the chip's tag and text to the two lists;
                                    // unchecking removes their first occurrences.
                                    if (isChecked) {
                                        Global.selectedMultipleValues.add(buttonView.getTag().toString());
                                        Global.selectedMultipleValuesToShow.add(buttonView.getText().toString());
                                        chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(k.getJSONObject(finalI).getString("selectedColor"))));
                                    } else {
                                        Global.selectedMultipleValues.remove(buttonView.getTag().toString());
                                        Global.selectedMultipleValuesToShow.remove(buttonView.getText().toString());
                                        chip.setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(k.getJSONObject(finalI).getString("deselectedColor"))));
                                    }
                                    // Both lists are written back as JSON under the row's value
                                    // key. An emptied selection is stored as "[]" rather than
                                    // removed: unchecking the last chip leaves
                                    // keyValueFilters[key] equal to "[]".
                                    String valuess = gson.toJson(Global.selectedMultipleValues);
                                    String valuess_show = gson.toJson(Global.selectedMultipleValuesToShow);
                                    Global.keyValueFilters.put(list.get(position).getValue(), valuess);
                                    Global.keyValueFiltersToShow.put(list.get(position).getValue(), valuess_show);
                                } catch (JSONException jsonException) {

                                }
                            }
                        });
                        holder.chipGrp.addView(chip);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Single-choice dropdowns fed by an API or with no source show the stored display text
            // as is.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getSource().equalsIgnoreCase("api") && Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(list.get(position).getValue()));
            }
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getSource().equalsIgnoreCase("") && Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(list.get(position).getValue()));
            }

            // Multi-choice dropdowns store a JSON array as display text. The character class
            // removes '[', ']' and '.', then quotes are removed, so "[\"Oak\",\"Pine\"]" is shown
            // as Oak,Pine.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("api") && Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                String values_show = Global.keyValueFiltersToShow.get(list.get(position).getValue());
                values_show = values_show.replaceAll("[\\[.\\]]", "");
                values_show = values_show.replaceAll("\"", "");
                holder.filterTypeValues.setText(values_show);
            }
            // Same display conversion for multi-choice lists read from Firestore.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("firestore") && Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                String values_show = Global.keyValueFiltersToShow.get(list.get(position).getValue());
                values_show = values_show.replaceAll("[\\[.\\]]", "");
                values_show = values_show.replaceAll("\"", "");
                holder.filterTypeValues.setText(values_show);
            }

            // Same display conversion for multi-choice lists with no source, which the click
            // handler opens from inline values.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("") && Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                String values_show = Global.keyValueFiltersToShow.get(list.get(position).getValue());
                values_show = values_show.replaceAll("[\\[.\\]]", "");
                values_show = values_show.replaceAll("\"", "");
                holder.filterTypeValues.setText(values_show);
            }

            // Text-with-dropdown rows keep their display text keyed by the row's name, not its
            // value, matching how getDataText_dropdwonListValues stores it.
            if (list.get(position).getInput().equalsIgnoreCase("text_dropdown") && list.get(position).getType().equalsIgnoreCase("text_single") && list.get(position).getValues() != null && Global.keyValueFiltersToShow.containsKey(list.get(position).getName())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(list.get(position).getName()));
            }

            // Text box rows also keep their display text under the row's name.
            if (list.get(position).getInput().equalsIgnoreCase("text") && list.get(position).getType().equalsIgnoreCase("textBox") && Global.keyValueFiltersToShow.containsKey(list.get(position).getName())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(list.get(position).getName()));
            }
            // Category rows look their text up indirectly: the stored locationCategory value is
            // itself used as the key into keyValueFiltersToShow.
            if (list.get(position).getInput().equalsIgnoreCase("category_dropdown")) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(Global.keyValueFilters.get("locationCategory")));
            }
            // A date-range row keeps its "MM-dd-yyyy to MM-dd-yyyy" text under its two field names
            // joined: fields "fromDate" and "toDate" use key "fromDatetoDate". Fields must have at
            // least two entries, or getJSONObject throws and the summary stays empty.
            if (list.get(position).getType().equalsIgnoreCase("date") && list.get(position).getFields() != null) {
                try {
                    if (Global.keyValueFiltersToShow.containsKey(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"))) {
                        holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A single-date row checks for its value key, but shows the entry under value +
            // "show", which holds the MM-dd-yyyy text the single-date dialog writes.
            if (list.get(position).getType().equalsIgnoreCase("date") && list.get(position).getFields() == null && Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShow.get(list.get(position).getValue() + "show"));
            }

            // Branches below are separate if statements, not else-if, so every branch whose
            // condition matches this row's definition runs, in the order written.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Preventing multiple clicks, using threshold of 2 second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    // elapsedRealtime counts from boot and is not changed by wall-clock
                    // adjustments, so the 2-second gap cannot be skipped or stretched by a clock
                    // change.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    //Date Filter Starts
                    if (list.get(position).getType().equalsIgnoreCase("date") && (list.get(position).getFields() != null)) {
                        try {
                            // Each tap builds a new dialog; nothing is reused from a previous
                            // opening.
                            final Dialog dialogDC = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                            View viewDC = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.fromto_datepicker_layout, null);
                            WindowManager.LayoutParams lpDC = dialogDC.getWindow().getAttributes();
                            lpDC.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lpDC.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogDC.setContentView(viewDC);
                            // The activity fields are pointed at this dialog's pickers, because
                            // the key listener reads fromDate and toDate when BACK arrives.
                            fromDate = (DatePicker) viewDC.findViewById(R.id.datePicker1);
                            toDate = (DatePicker) viewDC.findViewById(R.id.datePicker2);
                            final TextView fromDateValue = (TextView) dialogDC.findViewById(R.id.fromDate);
                            final TextView toDateValue = (TextView) dialogDC.findViewById(R.id.toDate);

                            fromDateValue.setTypeface(typeFace);
                            toDateValue.setTypeface(typeFace);

                            TextView dialogheading = (TextView) dialogDC.findViewById(R.id.dialogTitle);
                            dialogheading.setText(list.get(position).getName());
                            dialogheading.setTypeface(typeFace);

                            TextView reset = (TextView) dialogDC.findViewById(R.id.resetBtn);
                            reset.setTypeface(typeFace);
                            Button show = (Button) dialogDC.findViewById(R.id.showResultsBtn);
                            show.setTypeface(typeFace);
                            // Show Results sends a synthetic BACK key-up through the dialog so the
                            // key listener below validates and stores the dates. The listener
                            // returns true only for an invalid range, which leaves the dialog open
                            // with a toast; otherwise the dialog is dismissed and the activity's
                            // apply path runs.
                            show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!dialogDC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                                        dialogDC.dismiss();
                                        FiltersActivity.this.onClick(FiltersActivity.this.applyBtn);
                                    }
                                }
                            });

                            // The from date is prefilled from the working display map, then from
                            // the applied (Final) map, so a range applied earlier reappears when
                            // the dialog is reopened.
                            if (Global.keyValueFiltersToShow.containsKey(list.get(position).getFields().getJSONObject(0).getString("name"))) {
                                assetCreatedFromDate = Global.keyValueFiltersToShow.get(list.get(position).getFields().getJSONObject(0).getString("name"));
                            } else if (Global.keyValueFiltersFinalToShow.containsKey(list.get(position).getFields().getJSONObject(0).getString("name"))) {
                                assetCreatedFromDate = Global.keyValueFiltersFinalToShow.get(list.get(position).getFields().getJSONObject(0).getString("name"));
                            } else {
                                assetCreatedFromDate = null;
                            }

                            // With nothing stored, or only blanks, the picker starts at today's
                            // date in yyyy-MM-dd form.
                            if ((assetCreatedFromDate == null || assetCreatedFromDate.trim().length() == 0)) {
                                assetCreatedFromDate = Global.getCurrentDate("yyyy-MM-dd");
                            }

                            if (Global.keyValueFiltersToShow.containsKey(list.get(position).getFields().getJSONObject(1).getString("name"))) {
                                assetCreatedToDate = Global.keyValueFiltersToShow.get(list.get(position).getFields().getJSONObject(1).getString("name"));
                            } else if (Global.keyValueFiltersFinalToShow.containsKey(list.get(position).getFields().getJSONObject(1).getString("name"))) {
                                assetCreatedToDate = Global.keyValueFiltersFinalToShow.get(list.get(position).getFields().getJSONObject(1).getString("name"));
                            } else {
                                assetCreatedToDate = null;
                            }

                            if ((assetCreatedToDate == null || assetCreatedToDate.trim().length() == 0)) {
                                assetCreatedToDate = Global.getCurrentDate("yyyy-MM-dd");
                            }

                            // Splits yyyy-MM-dd into year, month and day strings; the month stays
                            // 1-based here, as written in the text.
                            final String[] strs1 = assetCreatedFromDate.split("-");
                            Calendar cal1 = Calendar.getInstance();
                            cal1.set(
                                    Integer.parseInt(strs1[0]),
                                    Integer.parseInt(strs1[1]),
                                    Integer.parseInt(strs1[2])
                            );
                            // Day, month and year of the from date as numbers; the month is still
                            // 1-based.
                            final int day1 = Integer.parseInt(strs1[2]);
                            final int month1 = Integer.parseInt(strs1[1]);
                            final int year1 = Integer.parseInt(strs1[0]);

                            Calendar calendar = Calendar.getInstance();
                            final int dayx = calendar.get(Calendar.DAY_OF_MONTH);
                            final int monthx = calendar.get(Calendar.MONTH);
                            final int yearx = calendar.get(Calendar.YEAR);
                            final String[] strs = assetCreatedToDate.split("-");
                            Calendar cal = Calendar.getInstance();
                            cal.set(
                                    Integer.parseInt(strs[0]),
                                    Integer.parseInt(strs[1]),
                                    Integer.parseInt(strs[2])
                            );
                            final int date = Integer.parseInt(strs[2]);
                            final int month = Integer.parseInt(strs[1]);
                            final int year = Integer.parseInt(strs[0]);
                            // Labels show the stored dates as MM-dd-yyyy, zero-padded by getMonth
                            // and getDay: month 4 and day 9 become "04-09".
                            fromDateValue.setText(getResources().getString(R.string.from_date) + getMonth(month1) + "-" + getDay(day1) + "-" + year1);
                            toDateValue.setText(getResources().getString(R.string.to_date) + getMonth(month) + "-" + getDay(date) + "-" + year);

                            // DatePicker months are 0-based, so the stored 1-based month is
                            // reduced by one: month 4 (April) is passed as 3.
                            fromDate.init(year1, month1 - 1, day1, new DatePicker.OnDateChangedListener() {
                                public void onDateChanged(DatePicker view, int newYear, int
                                        monthOfYear, int dayOfMonth) {
                                    // Picker callbacks give a 0-based month, so one is added back
                                    // before the label is formatted.
                                    Integer m = (monthOfYear + 1);
                                    Integer d = dayOfMonth;
                                    Integer y = newYear;

                                    fromDateValue.setText(getResources().getString(R.string.from_date) + getMonth(m) + "-" + getDay(d) + "-" + y);


                                }

                            });
                            // The to picker is set up the same way from the stored or default to
                            // date.
                            toDate.init(year, month - 1, date, new DatePicker.OnDateChangedListener() {
                                public void onDateChanged(DatePicker view, int newYear, int
                                        monthOfYear, int dayOfMonth) {
                                    Integer m = (monthOfYear + 1);
                                    Integer d = dayOfMonth;
                                    Integer y = newYear;

                                    toDateValue.setText(getResources().getString(R.string.to_date) + getMonth(m) + "-" + getDay(d) + "-" + y);

                                }

                            });
                            LinearLayout llTwo = (LinearLayout) fromDate.getChildAt(0);

                            // Reset clears the labels and date fields, removes both field keys
                            // from both maps plus the joined display key, refreshes the rows and
                            // closes the dialog without applying.
                            reset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toDateValue.setText("");
                                    fromDateValue.setText("");
                                    assetCreatedFromDate = "";
                                    assetCreatedToDate = "";
                                    assetCreatedFromToDate = "";
                                    try {
                                        Global.keyValueFilters.remove(list.get(position).getFields().getJSONObject(0).getString("name"));
                                        Global.keyValueFilters.remove(list.get(position).getFields().getJSONObject(1).getString("name"));
                                        Global.keyValueFiltersToShow.remove(list.get(position).getFields().getJSONObject(0).getString("name"));
                                        Global.keyValueFiltersToShow.remove(list.get(position).getFields().getJSONObject(1).getString("name"));
                                        Global.keyValueFiltersToShow.remove(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"));
                                    } catch (Exception et) {

                                    }

                                    if (adapterlis != null) {
                                        adapterlis.notifyDataSetChanged();
                                    }
                                    dialogDC.dismiss();
                                }

                            });

                            // The key listener is set right after show(); BACK cannot arrive
                            // before the dialog is displayed, so the order has no effect.
                            dialogDC.show();

                            // On BACK, real or sent by Show Results, reads both pickers and checks
                            // from is not after to. A bad range shows a toast and returns true,
                            // which consumes the key so the dialog stays open. A good range is
                            // stored in both maps and the method returns false, letting the dialog
                            // handle BACK.
                            dialogDC.setOnKeyListener(
                                    new Dialog.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface arg0, int keyCode,
                                                             KeyEvent event) {


                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                Integer month = fromDate.getMonth() + 1;
                                                Integer year = fromDate.getYear();
                                                Integer day = fromDate.getDayOfMonth();
                                                String m;
                                                String d;
                                                // Two-digit padding, done inline the same way as
                                                // getMonth and getDay: month 3 becomes "03", month
                                                // 11 stays "11".
                                                if (month <= 9) {
                                                    m = "0" + month;
                                                } else {
                                                    m = "" + month;
                                                }
                                                if (day <= 9) {
                                                    d = "0" + day;
                                                } else {
                                                    d = "" + day;
                                                }
                                                Integer month1 = toDate.getMonth() + 1;
                                                Integer year1 = toDate.getYear();
                                                Integer day1 = toDate.getDayOfMonth();
                                                String m1;
                                                String d1;
                                                if (month1 <= 9) {
                                                    m1 = "0" + month1;
                                                } else {
                                                    m1 = "" + month1;
                                                }
                                                if (day1 <= 9) {
                                                    d1 = "0" + day1;
                                                } else {
                                                    d1 = "" + day1;
                                                }
                                                // CheckDates takes MM-dd-yyyy strings and returns
                                                // false when the from date falls after the to date.
                                                if (!CheckDates(m + "-" + d + "-" + year, m1 + "-" + d1 + "-" + year1)) {
                                                    Toast.makeText(FiltersActivity.this, R.string.todate_validation, Toast.LENGTH_SHORT).show();
                                                    return true;
                                                } else {
                                                    // The from and to dates are kept as yyyy-MM-dd for
                                                    // prefill, and a "MM-dd-yyyy to MM-dd-yyyy" string
                                                    // is built for the row summary.
                                                    assetCreatedFromDate = year + "-" + m + "-" + d;
                                                    assetCreatedToDate = year1 + "-" + m1 + "-" + d1;
                                                    assetCreatedFromToDate = m + "-" + d + "-" + year + " to " + m1 + "-" + d1 + "-" + year1;
                                                }
                                                try {
                                                    // The query map receives the dates converted by
                                                    // Global.convertToUTC_Statrt and
                                                    // Global.convertToUTC_end, stored under the first
                                                    // and second field names.
                                                    Global.keyValueFilters.put(list.get(position).getFields().getJSONObject(0).getString("name"), Global.convertToUTC_Statrt(assetCreatedFromDate));
                                                    Global.keyValueFilters.put(list.get(position).getFields().getJSONObject(1).getString("name"), Global.convertToUTC_end(assetCreatedToDate));
                                                    // The display map keeps the raw yyyy-MM-dd dates
                                                    // under the field names, used for prefill, and the
                                                    // range text under the joined key that
                                                    // onBindViewHolder reads.
                                                    Global.keyValueFiltersToShow.put(list.get(position).getFields().getJSONObject(0).getString("name"), assetCreatedFromDate);
                                                    Global.keyValueFiltersToShow.put(list.get(position).getFields().getJSONObject(1).getString("name"), assetCreatedToDate);
                                                    Global.keyValueFiltersToShow.put(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"), assetCreatedFromToDate);

                                                } catch (Exception et) {

                                                }
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                            // Returning false for BACK after a good range lets the
                                            // dialog go on with its own handling of the key.
                                            return false;

                                        }
                                    });
                        } catch (Exception es) {

                        }


                    }

                    // Single-date dialog for date rows with no fields array: one picker stored
                    // under the row's value key. There is no order check because there is only one
                    // date.
                    if (list.get(position).getType().equalsIgnoreCase("date") && (list.get(position).getFields() == null)) {
                        try {
                            final Dialog dialogDC = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                            // datepicker_layout holds a single picker; toDate is left as it was.
                            View viewDC = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.datepicker_layout, null);
                            WindowManager.LayoutParams lpDC = dialogDC.getWindow().getAttributes();
                            lpDC.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lpDC.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogDC.setContentView(viewDC);
                            fromDate = (DatePicker) viewDC.findViewById(R.id.datePicker1);
                            TextView dialogheading = (TextView) dialogDC.findViewById(R.id.dialogTitle);
                            dialogheading.setText(list.get(position).getName());
                            dialogheading.setTypeface(typeFace);

                            TextView reset = (TextView) dialogDC.findViewById(R.id.resetBtn);
                            reset.setTypeface(typeFace);
                            Button show = (Button) dialogDC.findViewById(R.id.showResultsBtn);
                            show.setTypeface(typeFace);
                            // Show Results works as in the range dialog: the synthetic BACK stores
                            // the date, and then the dialog closes and filters are applied.
                            show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!dialogDC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                                        dialogDC.dismiss();
                                        FiltersActivity.this.onClick(FiltersActivity.this.applyBtn);
                                    }
                                }
                            });
                            // The picker is prefilled from the working display map, then from the
                            // applied map, then from today's date.
                            if (Global.keyValueFiltersToShow.containsKey(list.get(position).getValue())) {
                                assetCreatedFromDate = Global.keyValueFiltersToShow.get(list.get(position).getValue());
                            } else if (Global.keyValueFiltersFinalToShow.containsKey(list.get(position).getValue())) {
                                assetCreatedFromDate = Global.keyValueFiltersFinalToShow.get(list.get(position).getValue());
                            } else {
                                assetCreatedFromDate = null;
                            }

                            if ((assetCreatedFromDate == null || assetCreatedFromDate.trim().length() == 0)) {
                                assetCreatedFromDate = Global.getCurrentDate("yyyy-MM-dd");
                            }

                            final String[] strs1 = assetCreatedFromDate.split("-");
                            Calendar cal1 = Calendar.getInstance();
                            cal1.set(
                                    Integer.parseInt(strs1[0]),
                                    Integer.parseInt(strs1[1]),
                                    Integer.parseInt(strs1[2])
                            );
                            final int day1 = Integer.parseInt(strs1[2]);
                            final int month1 = Integer.parseInt(strs1[1]);
                            final int year1 = Integer.parseInt(strs1[0]);

                            Calendar calendar = Calendar.getInstance();
                            final int dayx = calendar.get(Calendar.DAY_OF_MONTH);
                            final int monthx = calendar.get(Calendar.MONTH);
                            final int yearx = calendar.get(Calendar.YEAR);
                            // The change callback is empty; the picker's value is read only when
                            // BACK is handled.
                            fromDate.init(year1, month1 - 1, day1, new DatePicker.OnDateChangedListener() {
                                public void onDateChanged(DatePicker view, int newYear, int
                                        monthOfYear, int dayOfMonth) {
                                }

                            });
                            // Reset closes the dialog and removes the row's value key from the
                            // query map, and both the value key and value + "show" from the
                            // display map.
                            reset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogDC.dismiss();
                                    assetCreatedFromDate = "";
                                    assetCreatedFromToDate = "";
                                    try {
                                        Global.keyValueFilters.remove(list.get(position).getValue());
                                        Global.keyValueFiltersToShow.remove(list.get(position).getValue());
                                        Global.keyValueFiltersToShow.remove(list.get(position).getValue() + "show");
                                    } catch (Exception et) {

                                    }
                                    if (adapterlis != null) {
                                        adapterlis.notifyDataSetChanged();
                                    }
                                }

                            });
                            dialogDC.show();

                            dialogDC.setOnKeyListener(
                                    new Dialog.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface arg0, int keyCode,
                                                             KeyEvent event) {


                                            // On BACK the picker date is stored as yyyy-MM-dd for
                                            // prefill and as MM-dd-yyyy under value + "show" for
                                            // the row summary, with the query value converted by
                                            // Global.convertToUTC_Statrt.
                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                Integer month = fromDate.getMonth() + 1;
                                                Integer year = fromDate.getYear();
                                                Integer day = fromDate.getDayOfMonth();
                                                String m;
                                                String d;
                                                if (month <= 9) {
                                                    m = "0" + month;
                                                } else {
                                                    m = "" + month;
                                                }
                                                if (day <= 9) {
                                                    d = "0" + day;
                                                } else {
                                                    d = "" + day;
                                                }

                                                assetCreatedFromDate = year + "-" + m + "-" + d;
                                                assetCreatedFromToDate = m + "-" + d + "-" + year;
                                                try {
                                                    Global.keyValueFilters.put(list.get(position).getValue(), Global.convertToUTC_Statrt(assetCreatedFromDate));
                                                    Global.keyValueFiltersToShow.put(list.get(position).getValue(), assetCreatedFromDate);
                                                    Global.keyValueFiltersToShow.put(list.get(position).getValue() + "show", assetCreatedFromToDate);
                                                } catch (Exception et) {

                                                }
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                            // The method returns false whatever the key, so BACK
                                            // is never consumed here and the dialog closes
                                            // normally.
                                            return false;

                                        }
                                    });
                        } catch (Exception es) {

                        }
                    }
                    //Date Filter Ends

                    //All Drilldown List with API Starts
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getValues() != null) {
                        if (Global.isNetworkAvailable(FiltersActivity.this)) {
                            getDataListValuesSingle(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName());
                        } else {
                            Toast.makeText(FiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // A category row needs a locationCategory choice first; without one a "select
                    // category" toast is shown.
                    if (list.get(position).getInput().equalsIgnoreCase("category_dropdown") && list.get(position).getType().equalsIgnoreCase("category_single")) {
                        if (Global.keyValueFilters.containsKey("locationCategory")) {
                            try {
                                // keyValueFiltersLoc maps the chosen category value to the JSON
                                // text of the option array it was picked from, saved by
                                // getDataListValuesSingle. It is parsed back to find the chosen
                                // option's source, endpoint and version.
                                final JSONArray k2 = new JSONArray(Global.keyValueFiltersLoc.get(Global.keyValueFilters.get("locationCategory")));
                                for (int finalI = 0; finalI < k2.length(); finalI++) {
                                    try {
                                        String mainKeyName = k2.getJSONObject(finalI).getString("displayName");
                                        String keyName = k2.getJSONObject(finalI).getString("value");
                                        // Only the option whose value equals the stored
                                        // locationCategory is acted on; other options are passed
                                        // over.
                                        if (keyName.equalsIgnoreCase(Global.keyValueFilters.get("locationCategory"))) {
                                            String source = k2.getJSONObject(finalI).getString("source");
                                            String valueType = k2.getJSONObject(finalI).getString("valueType");
                                            String endPoint = "";
                                            if (k2.getJSONObject(finalI).has("endPoint")) {
                                                endPoint = k2.getJSONObject(finalI).getString("endPoint");
                                            }
                                            String version = "";
                                            if (k2.getJSONObject(finalI).has("version")) {
                                                version = k2.getJSONObject(finalI).getString("version");
                                            }
                                            // An "api" category opens a single-choice list loaded
                                            // from the option's endpoint and stores the result
                                            // under the category value as key.
                                            if (source.equalsIgnoreCase("api")) {
                                                if (Global.isNetworkAvailable(FiltersActivity.this)) {
                                                    getDataListSingle(endPoint, holder.listItemPbar, keyName, mainKeyName, holder.filterTypeValues, version);
                                                } else {
                                                    Toast.makeText(FiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            // A "googleApi" category stores the category value in
                                            // locValues and opens MapsActivity, passing the
                                            // display name, the value and the caller's name as
                                            // extras.
                                            if (source.equalsIgnoreCase("googleApi")) {
                                                if (Global.isNetworkAvailable(FiltersActivity.this)) {
                                                    locValues = keyName;
                                                    Intent intent = new Intent(FiltersActivity.this, MapsActivity.class);
                                                    intent.putExtra("searchType", mainKeyName);
                                                    intent.putExtra("searchTypeValue", keyName);
                                                    intent.putExtra("fromActivity", "FilterActivity");
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(FiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } catch (Exception es) {

                                    }


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(FiltersActivity.this, R.string.select_category, Toast.LENGTH_SHORT).show();
                        }

                    }
                    // Single-choice rows whose source is "api" load their options from the row's
                    // endpoint with the row's API version.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getSource().equalsIgnoreCase("api")) {
                        if (Global.isNetworkAvailable(FiltersActivity.this)) {
                            getDataListSingle(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion());
                        } else {
                            Toast.makeText(FiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                    //All Drilldown List with API Ends
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("api")) {
                        if (Global.isNetworkAvailable(FiltersActivity.this)) {
                            getDataListMulti(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion(), list.get(position).getValueType());
                        } else {
                            Toast.makeText(FiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // No network check here: getDataListMultiFirestore reads from the local cache
                    // when offline.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("firestore")) {
                        getDataListMultiFirestore(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion(), list.get(position).getValueType());
                    }

                    // Multi-choice rows with inline values. A nonzero dependentId must already
                    // appear in Global.id_valueFilters, which getDataListValues fills when a
                    // parent dialog closes with a selection: row id 2 with dependentId 1 opens
                    // only after row 1 has a choice.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getValues() != null) {
                        if (Global.isNetworkAvailable(FiltersActivity.this)) {
                            if (list.get(position).getDependencyId() != 0) {
                                if (Global.id_valueFilters.containsKey(list.get(position).getDependencyId())) {
                                    getDataListValues(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType(), list.get(position).getId(), list.get(position).getDependencyId());
                                } else {
                                    // The parent's label comes from the id-to-label map filled in
                                    // loadFilters.
                                    Toast.makeText(FiltersActivity.this, "Please select " + Global.dependentId_valueFilters.get(list.get(position).getDependencyId()), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                getDataListValues(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType(), list.get(position).getId(), list.get(position).getDependencyId());
                            }
                        } else {
                            Toast.makeText(FiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }

                    }


                    // Rows that combine typed text with an option label open the text_dropdown
                    // dialog.
                    if (list.get(position).getInput().equalsIgnoreCase("text_dropdown") && list.get(position).getType().equalsIgnoreCase("text_single") && list.get(position).getValues() != null) {
                        getDataText_dropdwonListValues(list.get(position).getValidations(), list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType());

                    }

                    //TextBox starts
                    if (list.get(position).getInput().equalsIgnoreCase("text") && list.get(position).getType().equalsIgnoreCase("textBox")) {

                        final Dialog dialog = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                        View view = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.values_dialog, null);
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        dialog.setContentView(view);
                        TextView dialogheading = (TextView) dialog.findViewById(R.id.dialogTitle);
                        dialogheading.setText(list.get(position).getName());
                        dialogheading.setTypeface(typeFace);


                        TextView reset = (TextView) dialog.findViewById(R.id.resetBtn);
                        reset.setVisibility(View.GONE);
                        final EditText iv = (EditText) dialog.findViewById(R.id.inputValues);
                        final TextView unitValue = (TextView) dialog.findViewById(R.id.unitValue);
                        unitValue.setVisibility(View.GONE);
                        // Validations must contain "message"; without it getString throws and the
                        // catch below skips the keyboard and regex setup.
                        if (list.get(position).getValidations() != null) {
                            try {
                                final String message = list.get(position).getValidations().getString("message");
                                if (list.get(position).getValidations().has("keyboard")) {
                                    String keybrdType = list.get(position).getValidations().getJSONObject("keyboard").getString("type");
                                    boolean isAllowedDecimal = list.get(position).getValidations().getJSONObject("keyboard").getBoolean("allowDecimal");
                                    boolean isAllowNegative = list.get(position).getValidations().getJSONObject("keyboard").getBoolean("allowNegative");
                                    // The two flags pick the numeric input type: decimal adds
                                    // FLAG_DECIMAL, negative adds FLAG_SIGNED, and neither leaves
                                    // plain digits.
                                    if (keybrdType.equalsIgnoreCase("numbers")) {
                                        if (isAllowedDecimal && isAllowNegative) {
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                        } else if (isAllowedDecimal && !isAllowNegative) {
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                                        } else if (!isAllowedDecimal && isAllowNegative) {
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                        } else {
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }


                                }
                                // With no regex entry the pattern is the empty string, which only
                                // the empty text matches.
                                String regex = "";
                                if (list.get(position).getValidations().has("regex")) {
                                    String finalRegex = list.get(position).getValidations().getJSONObject("regex").getString("android");
                                    regex = finalRegex;
                                }
                                final String finalRegex1 = regex;
                                final String finalMessage = message;
                                iv.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // beforeTextChanged runs before the edit lands, so the
                                        // check applies to the text as it was before this
                                        // keystroke. A mismatch shows the message as a toast but
                                        // does not block the input.
                                        if (!iv.getText().toString().matches(finalRegex1)) {
                                            Toast.makeText(FiltersActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }

                        // Cancelling, for example with BACK, stores the text under the row's value
                        // in the query map and under the row's name in the display map. Empty text
                        // is stored as an empty string rather than removed.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                try {
                                    Global.keyValueFilters.put(list.get(position).getValue(), iv.getText().toString());
                                    Global.keyValueFiltersToShow.put(list.get(position).getName(), iv.getText().toString());
                                } catch (Exception es) {

                                }
                            }
                        });


                        dialog.show();

                    }

                    //TextBox Ends
                }
            });

        }

        /**
         * Counts the displayed (possibly filtered) list, not the master copy.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Pads a 1-based month to two digits for display: 3 becomes "03", 12 stays "12".
     */
    public String getMonth(Integer month) {
        String m;
        if (month <= 9) {
            m = "0" + month;
        } else {
            m = "" + month;
        }
        return m;
    }

    /**
     * Pads a day of the month to two digits: 7 becomes "07", 21 stays "21".
     */
    public String getDay(Integer day) {
        String d;
        if (day <= 9) {
            d = "0" + day;
        } else {
            d = "" + day;
        }
        return d;
    }

    /**
     * Compares two MM-dd-yyyy strings. A ParseException leaves the result false, so unreadable
     * input is treated as an invalid range and the date dialog stays open. A new SimpleDateFormat
     * is made per call because that class is not thread-safe.
     */
    public static boolean CheckDates(String d1, String d2) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        boolean b = false;

        try {

            // true when the start date is on or before the end date
            if (sdf.parse(d1).before(sdf.parse(d2)) || sdf.parse(d1).equals(sdf.parse(d2))) {

                b = true;

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Refreshes row summaries when the screen returns, so changes made to the shared Global maps
     * while paused, for example after MapsActivity, are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapterlis != null) {
            adapterlis.notifyDataSetChanged();
        }
    }


    /**
     * Multi-select dialog for rows with inline values. It reloads this key's selections, builds
     * checkable items, and can narrow items by business type using ids picked in other lists.
     * Clicks edit the shared selection lists, and cancelling writes them back and records the row
     * id so dependent rows unlock.
     */
    private void getDataListValues(final JSONArray k, final String key, final TextView filterTypeValues, final String valueHead, final String valueTypee, final int i, final int dependencyId) {
        final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
        View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_dialog, null);
        WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
        lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog_listItem.setContentView(viewChk_listItem);

        final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);
        TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
        dialogheading.setText(valueHead);
        dialogheading.setTypeface(typeFace);
        // A new list each time, so items from an earlier dialog do not carry over.
        values = new ArrayList<>();
        try {
            values.clear();
            final ListView list = (ListView) dialog_listItem.findViewById(R.id.list);
            // The selection lists are shared between dialogs, so they are cleared and reloaded
            // from this key before the items are marked.
            Global.selectedMultipleValues.clear();
            // display names already listed, used to skip duplicates
            Global.listedDisplayNames.clear();
            // Stored selections for this key are a JSON array of values; fromJson returns a new
            // list that replaces the shared one.
            String valuess_fetch = Global.keyValueFilters.get(key);
            if (valuess_fetch != null) {
                Global.selectedMultipleValues = gson.fromJson(valuess_fetch, type);
            }

            Global.selectedMultipleValuesToShow.clear();
            String valuess_fetch_show = Global.keyValueFiltersToShow.get(key);
            if (valuess_fetch_show != null) {
                Global.selectedMultipleValuesToShow = gson.fromJson(valuess_fetch_show, type);
            }
            // The adapter is created over the still-empty values list; the loop below fills that
            // same list, and notifyDataSetChanged after setAdapter shows the items.
            final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, FiltersActivity.this);
            String value = "";
            String valueType = "";

            String idd = "";
            String bussinessId = "";

            for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                // Each option needs displayName; id, bussinessTypeId, value or name, and valueType
                // are optional.
                final String keyName = k.getJSONObject(finalI1).getString("displayName");
                if (k.getJSONObject(finalI1).has("id")) {
                    idd = String.valueOf(k.getJSONObject(finalI1).getInt("id"));
                }
                if (k.getJSONObject(finalI1).has("bussinessTypeId")) {
                    bussinessId = String.valueOf(k.getJSONObject(finalI1).getInt("bussinessTypeId"));
                }

                // The query value is taken from "value" when present, otherwise from "name".
                if (k.getJSONObject(finalI1).has("value")) {
                    value = k.getJSONObject(finalI1).getString("value");
                } else if (k.getJSONObject(finalI1).has("name")) {
                    value = k.getJSONObject(finalI1).getString("name");
                }
                if (k.getJSONObject(finalI1).has("valueType")) {
                    valueType = k.getJSONObject(finalI1).getString("valueType");
                }

                // An option is marked selected when its value is already in the reloaded
                // selection. With a bussinessTypeId, it is listed only if that id is among
                // Global.selectedMultipleIds and its name has not been listed yet: an option with
                // bussinessTypeId 5 appears only after an item with id 5 was picked.
                if (Global.selectedMultipleValues.contains(value)) {
                    if (!bussinessId.equalsIgnoreCase("")) {
                        if (Global.selectedMultipleIds.contains(bussinessId)) {
                            if (!Global.listedDisplayNames.contains(keyName)) {
                                values.add(new SelectFilterValues(keyName, value, valueType, true, idd));
                                Global.listedDisplayNames.add(keyName);
                            }

                        }
                    } else {
                        // Options without a business type are listed unconditionally, without the
                        // duplicate-name check.
                        values.add(new SelectFilterValues(keyName, value, valueType, true, idd));
                    }

                } else {
                    if (!bussinessId.equalsIgnoreCase("")) {
                        if (Global.selectedMultipleIds.contains(bussinessId)) {
                            if (!Global.listedDisplayNames.contains(keyName)) {
                                values.add(new SelectFilterValues(keyName, value, valueType, false, idd));
                                Global.listedDisplayNames.add(keyName);
                            }
                        }
                    } else {
                        values.add(new SelectFilterValues(keyName, value, valueType, false, idd));
                    }
                }
            }

            // Tapping flips the item's selected flag and adds or removes its value, display name
            // and id in the shared lists, so both the dialog and dependent lists see the change.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                        long arg3) {
                    SelectFilterValues itemValue =
                            (SelectFilterValues) arg0.getItemAtPosition(position);
                    if (!arrayAdapterOne.getItem(position).getSelected()) {
                        arrayAdapterOne.getItem(position).setSelected(true);
                        Global.selectedMultipleValues.add(itemValue.getValue());
                        Global.selectedMultipleValuesToShow.add(itemValue.getName());
                        // Ids are added once, so picking two items with the same id still leaves a
                        // single entry to remove later.
                        if (!Global.selectedMultipleIds.contains(itemValue.getIdd())) {
                            Global.selectedMultipleIds.add(itemValue.getIdd());
                        }
                        arrayAdapterOne.notifyDataSetChanged();
                    } else {
                        arrayAdapterOne.getItem(position).setSelected(false);
                        Global.selectedMultipleValues.remove(itemValue.getValue());
                        Global.selectedMultipleValuesToShow.remove(itemValue.getName());
                        // Deselecting removes the id, which can hide options in other lists that
                        // filter on it.
                        if (Global.selectedMultipleIds.contains(itemValue.getIdd())) {
                            Global.selectedMultipleIds.remove(itemValue.getIdd());
                        }
                        arrayAdapterOne.notifyDataSetChanged();
                    }
                    arrayAdapterOne.notifyDataSetChanged();
                }
            });


            list.setAdapter(arrayAdapterOne);
            arrayAdapterOne.notifyDataSetChanged();
            // On cancel a non-empty selection is saved as JSON and the row id is registered so
            // dependent rows can open. An empty selection removes the key and the id, which locks
            // those rows again.
            dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    gson = new Gson();
                    String valuess = gson.toJson(Global.selectedMultipleValues);
                    if (Global.selectedMultipleValues.size() != 0) {
                        Global.keyValueFilters.put(key, valuess);
                        Global.id_valueFilters.put(i, valueHead);
                    } else {
                        Global.keyValueFilters.remove(key);
                        Global.id_valueFilters.remove(i);
                    }

                    // Display names are saved or removed separately, based on their own list's
                    // size.
                    String valuess_show = gson.toJson(Global.selectedMultipleValuesToShow);
                    if (Global.selectedMultipleValuesToShow.size() != 0) {
                        Global.keyValueFiltersToShow.put(key, valuess_show);
                    } else {
                        Global.keyValueFiltersToShow.remove(key);
                    }
                    if (adapterlis != null) {
                        adapterlis.notifyDataSetChanged();
                    }
                }
            });
            final TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
            reset.setTypeface(typeFace);
            // The reset control is hidden, so items are cleared by deselecting them one by one.
            reset.setVisibility(View.INVISIBLE);
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.selectedMultipleValues.clear();
                    Global.selectedMultipleValuesToShow.clear();
                    Global.keyValueFilters.remove(v);
                    Global.keyValueFiltersToShow.remove(v);
                    if (adapterlis != null) {
                        adapterlis.notifyDataSetChanged();
                    }
                    dialog_listItem.dismiss();
                }

            });
        } catch (Exception et) {

        }
        // The dialog is shown even if building items threw, in which case it opens with whatever
        // was added before the error.
        dialog_listItem.show();

    }

    /**
     * Dialog that pairs typed text with an option label. Typing rebuilds the spinner with entries
     * such as "Height 5" and teaches mm that this label stands for "ht 5". Cancelling stores the
     * chosen pair or removes it when nothing is chosen.
     */
    private void getDataText_dropdwonListValues(final JSONObject validations, final JSONArray k, final String key, final TextView filterTypeValues, final String valueHeader, String valueType) {
        final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
        View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.text_dropdown, null);
        WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
        lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog_listItem.setContentView(viewChk_listItem);

        TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
        dialogheading.setText(valueHeader);
        dialogheading.setTypeface(typeFace);
        final EditText iv = (EditText) dialog_listItem.findViewById(R.id.inputValues);
        iv.setTypeface(typeFace);
        TextView dialogheading1 = (TextView) dialog_listItem.findViewById(R.id.label);
        dialogheading1.setText(valueHeader);
        dialogheading1.setTypeface(typeFace);
        final Spinner dropdown = (Spinner) dialog_listItem.findViewById(R.id.value_selector);

        // The spinner stays hidden and disabled until some text is typed.
        dropdown.setEnabled(false);
        dropdown.setClickable(false);
        dropdown.setVisibility(View.GONE);
        //Validations
        if (validations != null) {
            try {
                final String message = validations.getString("message");
                if (validations.has("keyboard")) {
                    String keybrdType = validations.getJSONObject("keyboard").getString("type");
                    // The keyboard object may name its decimal flag either allowDecimal or
                    // allowedDecimal; whichever is present is read.
                    boolean isAllowedDecimal = validations.getJSONObject("keyboard").getBoolean(validations.getJSONObject("keyboard").has("allowDecimal") ? "allowDecimal" : "allowedDecimal");
                    boolean isAllowNegative = validations.getJSONObject("keyboard").getBoolean("allowNegative");
                    if (keybrdType.equalsIgnoreCase("numbers")) {
                        if (isAllowedDecimal && isAllowNegative) {
                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        } else if (isAllowedDecimal && !isAllowNegative) {
                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                        } else if (!isAllowedDecimal && isAllowNegative) {
                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        } else {
                            iv.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }


                }

                // Unlike the plain text box, which only warns, this filter blocks any edit whose
                // resulting text would not fully match the regex.
                if (validations.has("regex")) {
                    String finalRegex1 = validations.getJSONObject("regex").getString("android");
                    iv.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // this is the new string typed:
                            String newVal = dest.toString().substring(0, dstart) + source.toString().substring(start, end) + dest.toString().substring(dend, dest.toString().length());
                            // The pattern is compiled again on every edit; it could be hoisted out
                            // of filter without changing results.
                            Pattern regexp = Pattern.compile(finalRegex1);
                            // check if the new string is consistent with the regular expression:
                            if (!regexp.matcher(newVal).matches()) return "";
                            // else allow it (return null):
                            return null;
                        }
                    }});

                }

                // Base labels from the options, with mm mapping each label to its value (or name):
                // label "Height" with value "ht" gives mm["Height"] = "ht".
                ArrayList<String> spinnerItems = new ArrayList<String>();
                String values = "";
                for (int m = 0; m < k.length(); m++) {
                    String keyName = k.getJSONObject(m).getString("displayName");
                    if (k.getJSONObject(m).has("value")) {
                        values = k.getJSONObject(m).getString("value");
                    } else if (k.getJSONObject(m).has("name")) {
                        values = k.getJSONObject(m).getString("name");
                    }
                    if (k.getJSONObject(m).has("valueType")) {
                        String valueType1 = k.getJSONObject(m).getString("valueType");
                    }

                    mm.put(keyName, values);


                    spinnerItems.add(keyName);
                }

                // Position 0 is the placeholder "Please Select", which onItemSelected maps to an
                // empty choice.
                final ArrayList<String> spinnerItemsModified = new ArrayList<String>();
                spinnerItemsModified.add("Please Select");
                iv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // For non-empty text, the spinner list is rebuilt as "label text" entries
                        // and mm gains "label text" -> "value text": label "Height", value "ht"
                        // and typed "5" give "Height 5" -> "ht 5".
                        if (editable.toString().trim().length() > 0) {
                            spinnerItemsModified.clear();
                            spinnerItemsModified.add("Please Select");
                            for (int i = 0; i < spinnerItems.size(); i++) {
                                mm.put(spinnerItems.get(i) + " " + editable, mm.get(spinnerItems.get(i)) + " " + editable);
                                spinnerItemsModified.add(spinnerItems.get(i) + " " + editable);
                            }
                            dropdown.setVisibility(View.VISIBLE);
                            dropdown.setEnabled(true);
                            // The adapter is attached below, before the restore path calls
                            // iv.setText, so the cast to MySpinnerAdapter finds an adapter when
                            // this watcher first runs.
                            dropdown.setClickable(true);
                            ((MySpinnerAdapter) dropdown.getAdapter()).notifyDataSetChanged();
                            // The labels under the current position have changed, so seletedValue
                            // is refreshed; position 0, the placeholder, gives an empty value.
                            seletedValue = dropdown.getSelectedItemPosition() > 0 ? spinnerItemsModified.get(dropdown.getSelectedItemPosition()) : "";
                        } else {
                            dropdown.setVisibility(View.GONE);
                            dropdown.setEnabled(false);
                            dropdown.setClickable(false);
                            Global.keyValueFilters.remove(key);
                            Global.keyValueFiltersToShow.remove(valueHeader);
                            seletedValue = "";
                        }
                    }
                });
                // The adapter wraps spinnerItemsModified itself, so the watcher's in-place edits
                // show up after notifyDataSetChanged.
                final MySpinnerAdapter adapter = new MySpinnerAdapter(FiltersActivity.this,
                        android.R.layout.simple_spinner_item, spinnerItemsModified);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                dropdown.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Restores a saved choice. The stored display text is "label text", and the part
                // after the last space is taken as the typed text: "Height 5" gives "5". Setting
                // it fires the watcher, which rebuilds the entries so setSelection can find the
                // stored label.
                if (Global.keyValueFiltersToShow.containsKey(valueHeader)) {
                    String allValues = Global.keyValueFiltersToShow.get(valueHeader);
                    allValues = allValues.substring(Global.keyValueFiltersToShow.get(valueHeader).lastIndexOf(" ") + 1);
                    if (!allValues.isEmpty()) {
                        iv.setText(allValues);
                        dropdown.setVisibility(View.VISIBLE);
                        dropdown.setEnabled(true);
                        dropdown.setClickable(true);
                        dropdown.setSelection(adapter.getPosition(Global.keyValueFiltersToShow.get(valueHeader)));
                        adapter.notifyDataSetChanged();
                    }
                }
                // A pick updates seletedValue, with the placeholder mapped to an empty string.
                dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                        seletedValue = dropdown.getSelectedItem().toString();
                        if (seletedValue.equalsIgnoreCase("Please Select")) {
                            seletedValue = "";
                        } else {
                            seletedValue = dropdown.getSelectedItem().toString();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            } catch (Exception e) {

            }
        }

        // The initial choice is the stored display text, so cancelling at once without changes
        // keeps the previous filter.
        seletedValue = Global.keyValueFiltersToShow.containsKey(valueHeader) ? Global.keyValueFiltersToShow.get(valueHeader) : "";
        dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The stored filter value is looked up through the shared name map. It maps a
                // spinner label such as "Diameter 12" to its underlying value plus the typed text,
                // so the query gets the value, not the label. A cancel with nothing selected
                // removes this filter's entries.
                if (seletedValue == null || seletedValue.isEmpty()) {
                    Global.keyValueFilters.remove(key);
                    Global.keyValueFiltersToShow.remove(valueHeader);
                } else {
                    Global.keyValueFilters.put(key, mm.get(seletedValue));
                    Global.keyValueFiltersToShow.put(valueHeader, seletedValue);
                }
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
            }
        });
        dialog_listItem.show();
    }

    /**
     * Loads a multi-select list over HTTP and shows it in a searchable dialog. "addedBy" posts a
     * JSON body and reads user objects from "res", storing emails as values and names as display
     * text. Other keys use GET and read plain strings from messageObj[0].uniqueData or from "res",
     * where value and display text are the same string.
     */
    private void getDataListMulti(String endPoint, ProgressBar listItem_pbar, String key, String valueHeader, TextView textView, String apiVersion, String valueType) {

        AsyncHttpClient client = new AsyncHttpClient();
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        listItem_pbar.setVisibility(View.VISIBLE);
        // Connection and response timeout of 5000 ms for this client.
        client.setTimeout(5000);

        // Headers carry the account key (also sent as owner), the auth token, the application name
        // and the user id from preferences.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));

        String url = "";
        // Version "v2" uses Global.getRespectiveListFromApi as the base URL, any other version
        // uses Global.environmentURL, and the endpoint is appended to it.
        if (apiVersion.equalsIgnoreCase("v2")) {
            url = Global.getRespectiveListFromApi;

        } else {
            url = Global.environmentURL;
        }
        // The "addedBy" list is fetched with a POST whose body is
        // {"application":["TAI"],"roleIds":[1]}.
        if (key.equalsIgnoreCase("addedBy")) {
            // JSON POST String
            JSONObject json = new JSONObject();
            try {
                JSONArray application = new JSONArray();
                application.put(0, "TAI");
                JSONArray roleIds = new JSONArray();
                roleIds.put(0, 1);

                json.put("application", application);
                json.put("roleIds", roleIds);
            } catch (Exception et) {

            }
            StringEntity entity = null;
            try {
                entity = new StringEntity(json.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // The response handler is created on the main thread, and AsyncHttpClient delivers its
            // callbacks on the thread that created the handler, so UI calls inside are made on the
            // main thread.
            client.post(FiltersActivity.this, url + endPoint, entity, "application/json", new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String res,
                                      Throwable throwable) {
                    // On failure only the row's spinner is hidden; no dialog or message is shown.
                    listItem_pbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    listItem_pbar.setVisibility(View.GONE);
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (obj.has("res")) {
                            final JSONArray k = obj.getJSONArray("res");
                            // An empty "res" array produces a "list not found" toast instead of a
                            // dialog.
                            if (k.length() != 0) {
                                final ArrayList<SelectFilterValues> values = new ArrayList<>();
                                // Current selections for this key are reloaded into the shared
                                // lists before items are marked selected.
                                Global.selectedMultipleValues.clear();
                                String valuess_fetch = Global.keyValueFilters.get(key);
                                if (valuess_fetch != null) {
                                    Global.selectedMultipleValues = gson.fromJson(valuess_fetch, type);
                                }

                                Global.selectedMultipleValuesToShow.clear();
                                String valuess_fetch_show = Global.keyValueFiltersToShow.get(key);
                                if (valuess_fetch_show != null) {
                                    Global.selectedMultipleValuesToShow = gson.fromJson(valuess_fetch_show, type);
                                }


                                for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                                    try {
                                        // Each user object gives its email as the query value and
                                        // its name as the label; an object missing either is
                                        // skipped by the inner catch.
                                        String value = k.getJSONObject(finalI1).getString("email");
                                        String keyName = k.getJSONObject(finalI1).get("name").toString();
                                        if (Global.selectedMultipleValues.contains(value)) {
                                            values.add(new SelectFilterValues(keyName, value, true, key));
                                        } else {
                                            values.add(new SelectFilterValues(keyName, value, false, key));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                                final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                                View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                                WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                                lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                                dialog_listItem.setContentView(viewChk_listItem);

                                TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                                dialogheading.setText(valueHeader);
                                final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                                int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                                searchPlate.setBackgroundColor(Color.TRANSPARENT);

                                EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                                }
                                searchEditText.setHint(R.string.search);
                                searchEditText.setTextSize(14);
                                searchEditText.setTypeface(typeFace);

                                try {
                                    final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                    final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, FiltersActivity.this);

                                    list_listItem.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();

                                    // Tapping toggles the check mark at once and updates the
                                    // shared lists and the item's flag; the mark image is changed
                                    // directly and then the adapter is refreshed.
                                    list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                                long arg3) {

                                            SelectFilterValues itemValue =
                                                    (SelectFilterValues) arg0.getItemAtPosition(position);

                                            ImageView markImage = (ImageView) arg1.findViewById(R.id.chkMarkImage);
                                            if (!arrayAdapterOne.getItem(position).getSelected()) {
                                                markImage.setVisibility(View.VISIBLE);
                                                Global.selectedMultipleValues.add(itemValue.getValue());
                                                Global.selectedMultipleValuesToShow.add(itemValue.getName());
                                                arrayAdapterOne.getItem(position).setSelected(true);

                                                arrayAdapterOne.notifyDataSetChanged();
                                            } else {
                                                markImage.setVisibility(View.GONE);
                                                Global.selectedMultipleValues.remove(itemValue.getValue());
                                                Global.selectedMultipleValuesToShow.remove(itemValue.getName());
                                                arrayAdapterOne.getItem(position).setSelected(false);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            }

                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();
                                    // Cancel stores both lists as JSON even when empty, so
                                    // clearing every item leaves "[]" rather than removing the
                                    // key, then clears the dialog's search filter.
                                    dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            String valuess = gson.toJson(Global.selectedMultipleValues);
                                            String valuess_show = gson.toJson(Global.selectedMultipleValuesToShow);
                                            Global.keyValueFilters.put(key, valuess);
                                            Global.keyValueFiltersToShow.put(key, valuess_show);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");
                                        }
                                    });
                                    TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                    reset.setTypeface(typeFace);
                                    // The reset control is hidden, so its handler does not run.
                                    reset.setVisibility(View.INVISIBLE);
                                    reset.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog_listItem.dismiss();
                                            Global.selectedMultipleValues.clear();
                                            Global.keyValueFilters.remove(key);
                                            Global.selectedMultipleValuesToShow.clear();
                                            Global.keyValueFiltersToShow.remove(key);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }

                                    });
                                    // Typing in the dialog's search box filters the items through
                                    // the adapter's own filter.
                                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String s) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String s) {

                                            arrayAdapterOne.filter(s);

                                            return true;
                                        }
                                    });
                                } catch (Exception et) {

                                }
                                dialog_listItem.show();
                            } else {
                                Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            });
        } else {
            // Keys other than "addedBy" use GET; the response may carry messageObj or res, and
            // each present key builds its own dialog.
            client.get(url + endPoint, new TextHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, String res,
                                      Throwable throwable) {
                    listItem_pbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String res) {
                    listItem_pbar.setVisibility(View.GONE);
                    try {
                        JSONObject obj = new JSONObject(res);
                        if (obj.has("messageObj")) {
                            final JSONArray k = obj.getJSONArray("messageObj");
                            // Only the first element of messageObj is read; an empty array throws
                            // and the outer catch drops the response without a message.
                            if (k.getJSONObject(0).has("uniqueData")) {
                                final JSONArray k1 = k.getJSONObject(0).getJSONArray("uniqueData");
                                if (k1.length() != 0) {
                                    final ArrayList<SelectFilterValues> values = new ArrayList<>();
                                    Global.selectedMultipleValues.clear();
                                    String valuess_fetch = Global.keyValueFilters.get(key);
                                    if (valuess_fetch != null) {
                                        Global.selectedMultipleValues = gson.fromJson(valuess_fetch, type);
                                    }
                                    for (int finalI1 = 0; finalI1 < k1.length(); finalI1++) {
                                        try {
                                            // Values here are plain strings that serve as both
                                            // label and query value, so the item is built with the
                                            // string as name and the row key.
                                            String keyName = k1.getString(finalI1);
                                            if (Global.selectedMultipleValues.contains(keyName)) {
                                                values.add(new SelectFilterValues(keyName, key, true));
                                            } else {
                                                values.add(new SelectFilterValues(keyName, key, false));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }


                                    final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                                    View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                                    WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                                    lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                                    dialog_listItem.setContentView(viewChk_listItem);

                                    TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                                    dialogheading.setText(valueHeader);
                                    final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                                    int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                                    ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                                    searchPlate.setBackgroundColor(Color.TRANSPARENT);

                                    EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                                    }
                                    searchEditText.setHint(R.string.search);
                                    searchEditText.setTextSize(14);
                                    searchEditText.setTypeface(typeFace);

                                    try {
                                        final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                        final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, FiltersActivity.this);

                                        list_listItem.setAdapter(arrayAdapterOne);
                                        arrayAdapterOne.notifyDataSetChanged();

                                        list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                                    long arg3) {

                                                SelectFilterValues itemValue =
                                                        (SelectFilterValues) arg0.getItemAtPosition(position);

                                                ImageView markImage = (ImageView) arg1.findViewById(R.id.chkMarkImage);
                                                if (!arrayAdapterOne.getItem(position).getSelected()) {
                                                    markImage.setVisibility(View.VISIBLE);
                                                    // The item's name is the string itself, so it goes
                                                    // straight into the value list.
                                                    Global.selectedMultipleValues.add(itemValue.getName());
                                                    arrayAdapterOne.getItem(position).setSelected(true);
                                                    arrayAdapterOne.notifyDataSetChanged();
                                                } else {
                                                    markImage.setVisibility(View.GONE);
                                                    arrayAdapterOne.getItem(position).setSelected(false);
                                                    Global.selectedMultipleValues.remove(itemValue.getName());
                                                    arrayAdapterOne.notifyDataSetChanged();
                                                }

                                            }
                                        });
                                        arrayAdapterOne.notifyDataSetChanged();
                                        dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                dialog.dismiss();
                                                arrayAdapterOne.filter("");
                                                // The same JSON goes into both maps, since label and
                                                // value are identical for these lists. The display
                                                // list is not used in this branch.
                                                String valuess = gson.toJson(Global.selectedMultipleValues);
                                                Global.keyValueFilters.put(key, valuess);
                                                Global.keyValueFiltersToShow.put(key, valuess);
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                        reset.setTypeface(typeFace);
                                        reset.setVisibility(View.INVISIBLE);
                                        reset.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog_listItem.dismiss();
                                                Global.selectedMultipleValues.clear();
                                                Global.keyValueFilters.remove(key);
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }

                                        });
                                        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                            @Override
                                            public boolean onQueryTextSubmit(String s) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onQueryTextChange(String s) {

                                                arrayAdapterOne.filter(s);

                                                return true;
                                            }
                                        });
                                    } catch (Exception et) {

                                    }
                                    dialog_listItem.show();
                                } else {
                                    Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // A "res" array of strings is handled the same way as uniqueData. If both
                        // keys are present, two dialogs open.
                        if (obj.has("res")) {
                            final JSONArray k = obj.getJSONArray("res");
                            if (k.length() != 0) {
                                final ArrayList<SelectFilterValues> values = new ArrayList<>();
                                Global.selectedMultipleValues.clear();
                                String valuess_fetch = Global.keyValueFilters.get(key);
                                if (valuess_fetch != null) {
                                    Global.selectedMultipleValues = gson.fromJson(valuess_fetch, type);
                                }
                                for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                                    try {
                                        // A non-string element throws at getString here...
                                        // (skipped by the inner catch) and that element is left
                                        // out of the list.
                                        String keyName = k.getString(finalI1);
                                        if (Global.selectedMultipleValues.contains(keyName)) {
                                            values.add(new SelectFilterValues(keyName, key, true));
                                        } else {
                                            values.add(new SelectFilterValues(keyName, key, false));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                                final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                                View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                                WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                                lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                                dialog_listItem.setContentView(viewChk_listItem);

                                TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                                dialogheading.setText(valueHeader);
                                final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                                int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                                searchPlate.setBackgroundColor(Color.TRANSPARENT);

                                EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                                }
                                searchEditText.setHint(R.string.search);
                                searchEditText.setTextSize(14);
                                searchEditText.setTypeface(typeFace);

                                try {
                                    final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                    final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, FiltersActivity.this);

                                    list_listItem.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();

                                    list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                                long arg3) {

                                            SelectFilterValues itemValue =
                                                    (SelectFilterValues) arg0.getItemAtPosition(position);

                                            ImageView markImage = (ImageView) arg1.findViewById(R.id.chkMarkImage);
                                            if (!arrayAdapterOne.getItem(position).getSelected()) {
                                                markImage.setVisibility(View.VISIBLE);
                                                Global.selectedMultipleValues.add(itemValue.getName());
                                                arrayAdapterOne.getItem(position).setSelected(true);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            } else {
                                                markImage.setVisibility(View.GONE);
                                                arrayAdapterOne.getItem(position).setSelected(false);
                                                Global.selectedMultipleValues.remove(itemValue.getName());
                                                arrayAdapterOne.notifyDataSetChanged();
                                            }

                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();
                                    dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");
                                            String valuess = gson.toJson(Global.selectedMultipleValues);
                                            Global.keyValueFilters.put(key, valuess);
                                            Global.keyValueFiltersToShow.put(key, valuess);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                    reset.setTypeface(typeFace);
                                    reset.setVisibility(View.INVISIBLE);
                                    reset.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog_listItem.dismiss();
                                            Global.selectedMultipleValues.clear();
                                            Global.keyValueFilters.remove(key);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }

                                    });
                                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String s) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String s) {

                                            arrayAdapterOne.filter(s);

                                            return true;
                                        }
                                    });
                                } catch (Exception et) {

                                }
                                dialog_listItem.show();
                            } else {
                                Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * Reads every document in UIData/{endPoint}, sorts them by displayOrder, keeps those allowed
     * by isFilterParam, and shows them in the same searchable multi-select dialog as the HTTP
     * lists. The kept list is saved in preferences as "circuitsArray".
     */
    private void getDataListMultiFirestore(String endPoint, ProgressBar listItem_pbar, String key, String valueHeader, TextView textView, String apiVersion, String valueType) {

        listItem_pbar.setVisibility(View.VISIBLE);
        // Offline reads use the local cache, which is why the caller does not check for a network.
        Source source = Source.DEFAULT;
        if (!Global.isNetworkAvailable(this)) {
            source = Source.CACHE;
        }
        // The list is sorted and read by index; the array holds the same documents and only its
        // length is used, as the loop bound.
        JSONArray circuitsArray = new JSONArray();
        List<JSONObject> circuitsJsonList = new ArrayList<JSONObject>();
        db.collection(sharedPref.getString("firestoreDb", ""))
                .document(sharedPref.getString("accountKey", ""))
                .collection(MainActivity.selectedLanguage)
                .document("UIData")
                .collection(endPoint)
                .get(source)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // The progress bar is hidden on every outcome; the completion listener
                        // then decides whether a dialog or a toast follows.
                        if (queryDocumentSnapshots.isEmpty()) {
                            listItem_pbar.setVisibility(View.GONE);
                        } else {
                            listItem_pbar.setVisibility(View.GONE);
                            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                                if (documentSnapshot.exists() && !documentSnapshot.getData().isEmpty()) {
                                    Gson gson = new Gson();

                                    String circuitObj = gson.toJson(documentSnapshot.getData());
                                    try {
                                        JSONObject jsAddonsSourceType = new JSONObject(circuitObj);
                                        circuitsJsonList.add(jsAddonsSourceType);
                                        circuitsArray.put(jsAddonsSourceType);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        listItem_pbar.setVisibility(View.GONE);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // Runs after success or failure; after a failure both collections are
                        // empty and the user gets the "list not found" toast.
                        listItem_pbar.setVisibility(View.GONE);
                        // sort by displayOrder, ascending
                        Collections.sort(circuitsJsonList, new Comparator<JSONObject>() {
                            @Override
                            public int compare(JSONObject lhs, JSONObject rhs) {
                                // A missing or non-numeric displayOrder sorts as 0.
                                return Integer.compare(lhs.optInt("displayOrder"), rhs.optInt("displayOrder"));
                            }
                        });
                        JSONArray finalArray = new JSONArray();
                        for (int t = 0; t < circuitsArray.length(); t++) {

                            try {
                                // A document with displayName is kept; otherwise one with
                                // isFilterParam is kept only when it is true; one with neither is
                                // kept. A document with speciesDisplayName and isFilterParam false
                                // is dropped.
                                if (circuitsJsonList.get(t).has("displayName")) {
                                    finalArray.put(circuitsJsonList.get(t));
                                } else if (circuitsJsonList.get(t).has("isFilterParam")) {
                                    if (circuitsJsonList.get(t).getBoolean("isFilterParam")) {
                                        finalArray.put(circuitsJsonList.get(t));
                                    }
                                } else {
                                    finalArray.put(circuitsJsonList.get(t));
                                }
                            } catch (Exception es) {
                                es.printStackTrace();
                            }

                        }
                        // Current selections for this key are reloaded into the shared lists
                        // before items are marked selected.
                        if (finalArray.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<>();
                            Global.selectedMultipleValues.clear();
                            String valuess_fetch = Global.keyValueFilters.get(key);
                            if (valuess_fetch != null) {
                                Global.selectedMultipleValues = gson.fromJson(valuess_fetch, type);
                            }
                            Global.selectedMultipleValuesToShow.clear();
                            String valuess_fetch_show = Global.keyValueFiltersToShow.get(key);
                            if (valuess_fetch_show != null) {
                                Global.selectedMultipleValuesToShow = gson.fromJson(valuess_fetch_show, type);
                            }

                            for (int finalI1 = 0; finalI1 < finalArray.length(); finalI1++) {
                                try {
                                    String keyName = "";
                                    String value = "";
                                    // Two document shapes are accepted: displayName with keyName,
                                    // or speciesDisplayName with speciesValue. A document missing
                                    // the second pair's keys is skipped by the catch.
                                    if (finalArray.getJSONObject(finalI1).has("displayName")) {
                                        keyName = finalArray.getJSONObject(finalI1).getString("displayName");
                                        value = finalArray.getJSONObject(finalI1).getString("keyName");
                                    } else {
                                        keyName = finalArray.getJSONObject(finalI1).getString("speciesDisplayName");
                                        value = finalArray.getJSONObject(finalI1).getString("speciesValue");
                                    }


                                    // An item is pre-selected when its value is already stored for
                                    // this key.
                                    if (Global.selectedMultipleValues.contains(value)) {
                                        values.add(new SelectFilterValues(keyName, value, true, key));
                                    } else {
                                        values.add(new SelectFilterValues(keyName, value, false, key));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                            View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                            lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialog_listItem.setContentView(viewChk_listItem);

                            TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                            dialogheading.setText(valueHeader);
                            final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                            int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                            searchPlate.setBackgroundColor(Color.TRANSPARENT);

                            EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            }
                            searchEditText.setHint(R.string.search);
                            searchEditText.setTextSize(14);
                            searchEditText.setTypeface(typeFace);

                            try {
                                final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, FiltersActivity.this);

                                list_listItem.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                            long arg3) {

                                        SelectFilterValues itemValue =
                                                (SelectFilterValues) arg0.getItemAtPosition(position);

                                        ImageView markImage = (ImageView) arg1.findViewById(R.id.chkMarkImage);
                                        if (!arrayAdapterOne.getItem(position).getSelected()) {
                                            markImage.setVisibility(View.VISIBLE);
                                            // Selecting adds the value for queries and the name
                                            // for display; deselecting removes both.
                                            Global.selectedMultipleValues.add(itemValue.getValue());
                                            Global.selectedMultipleValuesToShow.add(itemValue.getName());
                                            arrayAdapterOne.getItem(position).setSelected(true);
                                            arrayAdapterOne.notifyDataSetChanged();
                                        } else {
                                            markImage.setVisibility(View.GONE);
                                            Global.selectedMultipleValues.remove(itemValue.getValue());
                                            Global.selectedMultipleValuesToShow.remove(itemValue.getName());
                                            arrayAdapterOne.getItem(position).setSelected(false);
                                            arrayAdapterOne.notifyDataSetChanged();
                                        }

                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                // Cancel writes both lists back as JSON, empty or not, refreshes
                                // the rows and clears the dialog's search text.
                                dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        String valuess = gson.toJson(Global.selectedMultipleValues);
                                        String valuess_show = gson.toJson(Global.selectedMultipleValuesToShow);
                                        Global.keyValueFilters.put(key, valuess);
                                        Global.keyValueFiltersToShow.put(key, valuess_show);
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                    }
                                });
                                TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                reset.setTypeface(typeFace);
                                reset.setVisibility(View.INVISIBLE);
                                reset.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_listItem.dismiss();
                                        Global.selectedMultipleValues.clear();
                                        Global.selectedMultipleValuesToShow.clear();
                                        Global.keyValueFilters.remove(key);
                                        Global.keyValueFiltersToShow.remove(key);
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });
                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String s) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String s) {

                                        arrayAdapterOne.filter(s);

                                        return true;
                                    }
                                });
                            } catch (Exception et) {

                            }
                            dialog_listItem.show();
                        } else {
                            Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                        // The filtered list is saved as JSON text whether or not it is empty;
                        // commit writes it synchronously on the main thread.
                        editor.putString("circuitsArray", finalArray.toString());
                        editor.commit();
                    }
                });
    }

    /**
     * Single-choice dialog from a row's inline options. Each option keeps its source, endpoint,
     * version and valueType so a category row can later load from that option. Tapping an option
     * stores or clears it immediately; closing only refreshes the rows.
     */
    private void getDataListValuesSingle(final JSONArray k, final String key, TextView textView, final String valueHeader) {
        if (k.length() != 0) {
            final ArrayList<SelectFilterValues> values = new ArrayList<>();
            for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                try {
                    // Each option needs displayName, value, source and valueType; one missing any
                    // of them is skipped by the catch.
                    String keyName = k.getJSONObject(finalI1).getString("displayName");
                    String mainKeyName = k.getJSONObject(finalI1).getString("value");
                    String mainSource = k.getJSONObject(finalI1).getString("source");
                    String valueType = k.getJSONObject(finalI1).getString("valueType");
                    String endPoint = "";
                    if (k.getJSONObject(finalI1).has("endPoint")) {
                        endPoint = k.getJSONObject(finalI1).getString("endPoint");
                    }
                    String version = "";
                    if (k.getJSONObject(finalI1).has("version")) {
                        version = k.getJSONObject(finalI1).getString("version");
                    }
                    // The row key goes first so the item knows which filter it belongs to; the
                    // option's label, value, endpoint, source, version and valueType follow, with
                    // selected false.
                    values.add(new SelectFilterValues(key, keyName, mainKeyName, endPoint, mainSource, version, valueType, false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
            View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
            WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
            lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
            lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog_listItem.setContentView(viewChk_listItem);

            TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
            dialogheading.setText(valueHeader);
            final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
            int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
            ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
            searchPlate.setBackgroundColor(Color.TRANSPARENT);

            EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
            searchEditText.setHint(R.string.search);
            searchEditText.setTextSize(14);
            searchEditText.setTypeface(typeFace);

            try {
                final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                // This adapter receives the full option objects so it can show which one is
                // chosen.
                final SelectedSingleValuesAdapterFromList arrayAdapterOne = new SelectedSingleValuesAdapterFromList(values, FiltersActivity.this);
                list_listItem.setAdapter(arrayAdapterOne);
                arrayAdapterOne.notifyDataSetChanged();

                list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long arg3) {

                        SelectFilterValues itemValue =
                                (SelectFilterValues) arg0.getItemAtPosition(position);
                        // The toggle checks whether this option's value is stored under any filter
                        // key, not just this one. When it is, the tap removes this key; when not,
                        // it stores it.
                        if (!Global.keyValueFilters.containsValue(itemValue.getValue())) {
                            // When the locationCategory changes to a different value, the filter
                            // stored under the old category value is removed, so a choice made for
                            // the previous category does not remain in the query.
                            if (key.equals("locationCategory") && Global.keyValueFilters.containsKey("locationCategory") && !Global.keyValueFilters.get("locationCategory").equalsIgnoreCase(itemValue.getValue())) {
                                Global.keyValueFilters.remove(Global.keyValueFilters.get("locationCategory"));
                            }
                            Global.keyValueFilters.put(key, itemValue.getValue());
                            Global.keyValueFiltersToShow.put(key, itemValue.getName());
                            // The chosen value is mapped to this whole option array as JSON, which
                            // the category row parses to find the option's endpoint and source.
                            Global.keyValueFiltersLoc.put(itemValue.getValue(), k.toString());
                        } else {
                            Global.keyValueFilters.remove(key);
                            Global.keyValueFiltersToShow.remove(key);
                            // Deselecting removes the option table entry for the value as well.
                            Global.keyValueFiltersLoc.remove(itemValue.getValue());
                        }

                        arrayAdapterOne.notifyDataSetChanged();
                    }
                });
                arrayAdapterOne.notifyDataSetChanged();
                // Closing only refreshes the rows, since selections were stored at tap time.
                dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        arrayAdapterOne.filter("");
                        if (adapterlis != null) {
                            adapterlis.notifyDataSetChanged();
                        }
                    }
                });
                TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                reset.setTypeface(typeFace);
                reset.setVisibility(View.INVISIBLE);
                // The reset control is hidden; its handler would remove this key from the query
                // map.
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_listItem.dismiss();
                        Global.keyValueFilters.remove(key);
                    }

                });
                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {

                        arrayAdapterOne.filter(s);

                        return true;
                    }
                });
            } catch (Exception et) {

            }
            dialog_listItem.show();
        } else {
            Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads a single-choice list over GET and shows it in a searchable dialog. The response may
     * hold messageObj[0].uniqueData, Locations, zones or res, and each key that is present opens
     * its own dialog. A tap stores or clears the value immediately under the given key.
     */
    private void getDataListSingle(final String endPoint, final ProgressBar listItem_pbar, final String key, final String valueHeader, TextView textView, String apiVersion) {

        AsyncHttpClient client = new AsyncHttpClient();
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        listItem_pbar.setVisibility(View.VISIBLE);
        // Connection and response timeout of 5000 ms for this client.
        client.setTimeout(5000);

        // Same account, owner, token, application and user headers as the multi-select request.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        String url = "";
        // "v2" uses Global.getRespectiveListFromApi and "v1" uses Global.tenantEndpoint as the
        // base URL; the endpoint is appended to it.
        if (apiVersion.equalsIgnoreCase("v2")) {
            url = Global.getRespectiveListFromApi;

        }
        if (apiVersion.equalsIgnoreCase("v1")) {
            url = Global.tenantEndpoint;
        }


        client.get(url + endPoint, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String res,
                                  Throwable throwable) {
                // On failure only the progress bar is hidden; no message is shown.
                listItem_pbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                listItem_pbar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(res);
                    if (obj.has("messageObj")) {
                        final JSONArray k = obj.getJSONArray("messageObj");
                        // Only the first messageObj element is read; an empty array throws and the
                        // outer catch drops the response without a message.
                        if (k.getJSONObject(0).has("uniqueData")) {
                            final JSONArray k1 = k.getJSONObject(0).getJSONArray("uniqueData");
                            if (k1.length() != 0) {
                                final ArrayList<SelectFilterValues> values = new ArrayList<>();
                                for (int finalI1 = 0; finalI1 < k1.length(); finalI1++) {
                                    try {
                                        // Each uniqueData entry is a plain string used as both
                                        // label and stored value.
                                        String keyName = k1.getString(finalI1);
                                        values.add(new SelectFilterValues(keyName, key, false));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                                final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                                View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                                WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                                lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                                dialog_listItem.setContentView(viewChk_listItem);

                                TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                                dialogheading.setText(valueHeader);
                                final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                                int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                                searchPlate.setBackgroundColor(Color.TRANSPARENT);

                                EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                                }
                                searchEditText.setHint(R.string.search);
                                searchEditText.setTextSize(14);
                                searchEditText.setTypeface(typeFace);

                                try {
                                    final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                    final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, FiltersActivity.this);
                                    list_listItem.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();

                                    list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                                long arg3) {

                                            SelectFilterValues itemValue =
                                                    (SelectFilterValues) arg0.getItemAtPosition(position);
                                            // The toggle checks whether the name is stored under
                                            // any key; if so the tap removes this key, otherwise
                                            // it stores the name in both maps.
                                            if (!Global.keyValueFilters.containsValue(itemValue.getName())) {
                                                Global.keyValueFilters.put(key, itemValue.getName());
                                                Global.keyValueFiltersToShow.put(key, itemValue.getName());
                                            } else {
                                                Global.keyValueFilters.remove(key);
                                                Global.keyValueFiltersToShow.remove(key);
                                            }

                                            arrayAdapterOne.notifyDataSetChanged();
                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();
                                    // Closing only refreshes the rows and clears the search, since
                                    // selections were stored at tap time.
                                    dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                    reset.setTypeface(typeFace);
                                    reset.setVisibility(View.INVISIBLE);
                                    // The reset control is hidden; its handler only closes the
                                    // dialog and refreshes.
                                    reset.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog_listItem.dismiss();
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }

                                    });
                                    // Typing in the dialog's search box filters the items through
                                    // the adapter's own filter.
                                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String s) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String s) {

                                            arrayAdapterOne.filter(s);

                                            return true;
                                        }
                                    });
                                } catch (Exception et) {

                                }
                                dialog_listItem.show();
                            } else {
                                Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // "Locations" lists are handled like uniqueData, but their entries may be
                    // objects.
                    if (obj.has("Locations")) {
                        final JSONArray k = obj.getJSONArray("Locations");
                        if (k.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<>();
                            for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                                try {
                                    String keyName = "";
                                    // An object entry gives its label from the field named by key,
                                    // a string entry is used as is: key "zoneName" with
                                    // {"zoneName":"North"} gives "North". An object without that
                                    // field is skipped.
                                    if (k.get(finalI1) instanceof JSONObject) {
                                        keyName = k.getJSONObject(finalI1).getString(key);
                                    } else {
                                        keyName = k.getString(finalI1);
                                    }
                                    values.add(new SelectFilterValues(keyName, key, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                            View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                            lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialog_listItem.setContentView(viewChk_listItem);

                            TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                            dialogheading.setText(valueHeader);
                            final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                            int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                            searchPlate.setBackgroundColor(Color.TRANSPARENT);

                            EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            }
                            searchEditText.setHint(R.string.search);
                            searchEditText.setTextSize(14);
                            searchEditText.setTypeface(typeFace);

                            try {
                                final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, FiltersActivity.this);
                                list_listItem.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                            long arg3) {

                                        SelectFilterValues itemValue =
                                                (SelectFilterValues) arg0.getItemAtPosition(position);
                                        // The same any-key toggle as the other single-choice
                                        // lists: an existing name clears this key, a new one
                                        // stores it in both maps.
                                        if (!Global.keyValueFilters.containsValue(itemValue.getName())) {
                                            Global.keyValueFilters.put(key, itemValue.getName());
                                            Global.keyValueFiltersToShow.put(key, itemValue.getName());
                                        } else {
                                            Global.keyValueFilters.remove(key);
                                            Global.keyValueFiltersToShow.remove(key);
                                        }

                                        arrayAdapterOne.notifyDataSetChanged();
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                // Closing refreshes the row summaries and clears the search.
                                dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                reset.setTypeface(typeFace);
                                reset.setVisibility(View.INVISIBLE);
                                reset.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_listItem.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });
                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String s) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String s) {

                                        arrayAdapterOne.filter(s);

                                        return true;
                                    }
                                });
                            } catch (Exception et) {

                            }
                            dialog_listItem.show();
                        } else {
                            Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // "zones" lists are handled exactly like Locations, with object or string
                    // entries.
                    if (obj.has("zones")) {
                        final JSONArray k = obj.getJSONArray("zones");
                        if (k.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<>();
                            for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                                try {
                                    String keyName = "";
                                    // Object entries give their label from the field named by key;
                                    // string entries are used directly.
                                    if (k.get(finalI1) instanceof JSONObject) {
                                        keyName = k.getJSONObject(finalI1).getString(key);
                                    } else {
                                        keyName = k.getString(finalI1);
                                    }
                                    values.add(new SelectFilterValues(keyName, key, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                            View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                            lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialog_listItem.setContentView(viewChk_listItem);

                            TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                            dialogheading.setText(valueHeader);
                            final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                            int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                            searchPlate.setBackgroundColor(Color.TRANSPARENT);

                            EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            }
                            searchEditText.setHint(R.string.search);
                            searchEditText.setTextSize(14);
                            searchEditText.setTypeface(typeFace);

                            try {
                                final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, FiltersActivity.this);
                                list_listItem.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                            long arg3) {

                                        SelectFilterValues itemValue =
                                                (SelectFilterValues) arg0.getItemAtPosition(position);
                                        // The same any-key toggle as the other single-choice
                                        // lists.
                                        if (!Global.keyValueFilters.containsValue(itemValue.getName())) {
                                            Global.keyValueFilters.put(key, itemValue.getName());
                                            Global.keyValueFiltersToShow.put(key, itemValue.getName());
                                        } else {
                                            Global.keyValueFilters.remove(key);
                                            Global.keyValueFiltersToShow.remove(key);
                                        }

                                        arrayAdapterOne.notifyDataSetChanged();
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                reset.setTypeface(typeFace);
                                reset.setVisibility(View.INVISIBLE);
                                reset.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_listItem.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });
                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String s) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String s) {

                                        arrayAdapterOne.filter(s);

                                        return true;
                                    }
                                });
                            } catch (Exception et) {

                            }
                            dialog_listItem.show();
                        } else {
                            Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // "res" lists are handled like Locations and zones; when several keys are
                    // present, one dialog opens per key.
                    if (obj.has("res")) {
                        final JSONArray k = obj.getJSONArray("res");
                        if (k.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<>();
                            for (int finalI1 = 0; finalI1 < k.length(); finalI1++) {
                                try {
                                    String keyName = "";
                                    // Object entries give their label from the field named by key;
                                    // string entries are used directly.
                                    if (k.get(finalI1) instanceof JSONObject) {
                                        keyName = k.getJSONObject(finalI1).getString(key);
                                    } else {
                                        keyName = k.getString(finalI1);
                                    }
                                    values.add(new SelectFilterValues(keyName, key, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                            final Dialog dialog_listItem = new Dialog(FiltersActivity.this, R.style.Theme_Dialog);
                            View viewChk_listItem = LayoutInflater.from(FiltersActivity.this).inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams lpChk_listItem = dialog_listItem.getWindow().getAttributes();
                            lpChk_listItem.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lpChk_listItem.height = WindowManager.LayoutParams.MATCH_PARENT;
                            dialog_listItem.setContentView(viewChk_listItem);

                            TextView dialogheading = (TextView) dialog_listItem.findViewById(R.id.dialogTitle);
                            dialogheading.setText(valueHeader);
                            final SearchView search = (SearchView) dialog_listItem.findViewById(R.id.search);
                            int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchPlate = (ViewGroup) search.findViewById(searchPlateId);
                            searchPlate.setBackgroundColor(Color.TRANSPARENT);

                            EditText searchEditText = (EditText) search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                            }
                            searchEditText.setHint(R.string.search);
                            searchEditText.setTextSize(14);
                            searchEditText.setTypeface(typeFace);

                            try {
                                final ListView list_listItem = (ListView) dialog_listItem.findViewById(R.id.list);

                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, FiltersActivity.this);
                                list_listItem.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                list_listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                                            long arg3) {

                                        SelectFilterValues itemValue =
                                                (SelectFilterValues) arg0.getItemAtPosition(position);
                                        // The same any-key toggle: an existing name clears this
                                        // key, a new one stores it in both maps.
                                        if (!Global.keyValueFilters.containsValue(itemValue.getName())) {
                                            Global.keyValueFilters.put(key, itemValue.getName());
                                            Global.keyValueFiltersToShow.put(key, itemValue.getName());
                                        } else {
                                            Global.keyValueFilters.remove(key);
                                            Global.keyValueFiltersToShow.remove(key);
                                        }

                                        arrayAdapterOne.notifyDataSetChanged();
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                // Closing refreshes the row summaries and clears the search;
                                // selections were already stored at tap time.
                                dialog_listItem.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                TextView reset = (TextView) dialog_listItem.findViewById(R.id.resetBtn);
                                reset.setTypeface(typeFace);
                                reset.setVisibility(View.INVISIBLE);
                                reset.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog_listItem.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });
                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String s) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String s) {

                                        arrayAdapterOne.filter(s);

                                        return true;
                                    }
                                });
                            } catch (Exception et) {

                            }
                            dialog_listItem.show();
                        } else {
                            Toast.makeText(FiltersActivity.this, valueHeader + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {

                }
            }
        });


    }
}
