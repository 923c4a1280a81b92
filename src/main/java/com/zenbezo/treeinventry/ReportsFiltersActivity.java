/*
 * Builds the report filter screen. It loads filter definitions from Firestore, shows one
 * searchable row per filter, and on a tap opens a dialog chosen by the row's input, type and
 * source fields. A dialog fills its choices from the definition's own values array, from an HTTP
 * endpoint through AsyncHttpClient, or from another Firestore collection. Every choice goes into
 * shared static maps on Global: a working map of values used as filters, and a display map of text
 * for the rows. Rows redraw from these maps on each bind. Apply copies the working maps into the
 * final maps, saves them and returns to the reports screen.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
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
 * The activity is also the click listener for the two bottom buttons. Most selection state lives
 * in Global statics rather than in fields here. A choice made in one dialog is therefore seen by
 * every other dialog and row, and it outlives this activity instance.
 */
public class ReportsFiltersActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created only when the Firestore query completes, so it is null until then. Every place that
     * refreshes the rows checks it for null first.
     */
    AdapterList adapterlis;
    private RecyclerView mRecyclerView;
    /**
     * Filter definitions, filled once when the query completes. The adapter keeps this same list
     * object and rewrites it on each search, so after a search it holds only the matching rows.
     */
    ArrayList<SelectFilterValues> listData;
    private LinearLayoutManager mLayoutManager;
    SearchView search;
    Typeface typeFace;
    Typeface typeFaceM;
    Button applyBtn, resetBtn;
    /**
     * Scratch list that getDataListValues recreates for each dialog it opens. The other dialog
     * builders use local lists of their own.
     */
    ArrayList<SelectFilterValues> values;
    /**
     * Reassigned each time a date dialog opens. That dialog's key listener reads the pickers when
     * it closes.
     */
    DatePicker fromDate, toDate;
    /**
     * Start date as yyyy-MM-dd text. When a date dialog opens it is filled from the saved maps, or
     * from today. When the dialog closes it is filled from the picker.
     */
    public String assetCreatedFromDate;
    /**
     * End date for the range dialog, in the same yyyy-MM-dd form and with the same lifecycle as
     * the start date.
     */
    public String assetCreatedToDate;
    /**
     * Row label for a date dialog: "MM-dd-yyyy to MM-dd-yyyy" for a range, or a single MM-dd-yyyy
     * for one date. The dialogs' reset buttons empty it.
     */
    public String assetCreatedFromToDate;
    /**
     * Gson target type ArrayList<String>. The dialogs use it to turn JSON arrays stored in the
     * filter maps back into Global.selectedMultipleValues and selectedMultipleValuesToShow.
     */
    Type type;
    /**
     * Label picked in the text_dropdown spinner, or empty for no choice. The cancel listener of
     * that dialog reads it and maps it through mm.
     */
    String seletedValue;
    SharedPreferences.Editor editor;
    Gson gson;
    /**
     * Static lookup from a spinner label to the value stored as the filter.
     * getDataText_dropdwonListValues adds both the plain display names and the "name text" labels
     * built while typing. No shown code removes entries, so the map grows across dialogs.
     */
    public static HashMap<String, String> mm = new HashMap<String, String>();
    /**
     * Raw filter definitions as org.json objects. The query's success listener collects them and
     * its complete listener turns them into listData.
     */
    JSONArray filtersJsonArray;
    Typeface typeFaceHeavy;
    /**
     * Category value of the last googleApi category choice. It is set just before the maps screen
     * is started.
     */
    public static String locValues = "";
    /**
     * Firestore instance configured in onCreate with local persistence. Persistence is what lets
     * queries read Source.CACHE when offline.
     */
    FirebaseFirestore db;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotating the device does not recreate the activity while a dialog
        // or a query is pending.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_job_filters);
        // Three weights of one font are loaded from assets. The book weight goes on hints, titles
        // and dialog text, and the medium weight goes on the bottom buttons and row text.
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        typeFaceHeavy = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Heavy.otf");
        // Preferences holding the Firestore root collection, account key, auth token, user id and
        // chosen language. The queries and the HTTP headers below read them.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        db = FirebaseFirestore.getInstance();
        // Persistence is turned on before loadFilters runs its first query. Firestore accepts
        // settings only before the instance is first used, and the persisted data is what
        // Source.CACHE reads offline.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().setPersistenceEnabled(true).build();
        db.setFirestoreSettings(settings);
        setActionBar();
        search = findViewById(R.id.search);
        // The search box's inner plate and text field are framework views without a public id, so
        // they are found by name through getIdentifier. The plate's background is set to fully
        // transparent (all ARGB bits zero).
        int id = getResources().getIdentifier("android:id/search_plate", null, null);
        ViewGroup vg = search.findViewById(id);
        vg.setBackgroundColor(0x00000000);
        EditText textsrc = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        // The keyboard is hidden so the search field does not raise it when the screen opens. The
        // null check covers a missing input service.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
        }
        // Hint, size and typeface are set on the inner text field directly, because SearchView
        // exposes none of them for that view.
        textsrc.setHint(R.string.search_fields);
        textsrc.setTextSize(14);
        textsrc.setTypeface(typeFace);
        applyBtn = findViewById(R.id.applyBtn);
        resetBtn = findViewById(R.id.resetBtn);
        applyBtn.setTypeface(typeFaceM);
        resetBtn.setTypeface(typeFaceM);
        // Rows get a vertical LinearLayoutManager here. The adapter is attached only after the
        // Firestore query completes.
        mRecyclerView = findViewById(R.id.filtersList);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        listData = new ArrayList<SelectFilterValues>();
        // Both bottom buttons go to this activity's onClick, which switches on the view id.
        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument at runtime. Gson needs it to
        // decode into ArrayList<String> instead of a raw list.
        type = new TypeToken<ArrayList<String>>() {
        }.getType();

        // The language picks the Firestore subcollection for the UI data. A non-empty
        // "selectedLanguage" preference wins; otherwise the device locale's language code is used,
        // for example "en". The result goes into the static MainActivity.selectedLanguage, which
        // loadFilters and getDataListMultiFirestore read.
        String currentLocale = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        if (sharedPref.getString("selectedLanguage", "") != null) {
            if (!sharedPref.getString("selectedLanguage", "").isEmpty()) {
                MainActivity.selectedLanguage = sharedPref.getString("selectedLanguage", "");
            } else {
                MainActivity.selectedLanguage = currentLocale;
            }
        } else {
            MainActivity.selectedLanguage = currentLocale;
        }
        // Called last, after the views, preferences, Firestore settings and language are ready,
        // because the query path depends on all of them.
        loadFilters();
    }

    /**
     * Fetches the filter definitions and builds the rows once. The success listener collects
     * documents and the failure listener only logs. The complete listener runs after either one
     * and turns whatever was collected into rows, then attaches the adapter. After an empty result
     * or a failure the adapter is still attached, with no rows.
     */
    private void loadFilters() {
        // A fresh array on each call, so definitions are not duplicated in it. listData itself is
        // not cleared here.
        filtersJsonArray = new JSONArray();
        // DEFAULT tries the server and falls back to the cache when the server cannot be reached.
        Source source = Source.DEFAULT;

        // Source can be CACHE, SERVER, or DEFAULT.
        if (!Global.isNetworkAvailable(this)) {
            // Offline, the query reads only the local cache, so it completes from persisted data
            // instead of waiting on the network.
            source = Source.CACHE;
        }
        // The path is firestoreDb / accountKey / language / UIData / reportFiltersUIData. All
        // three flags must be true, and rows come ordered by displayOrder ascending. Firestore
        // needs a composite index for equality filters combined with ordering on another field.
        db.collection(sharedPref.getString("firestoreDb", ""))
                .document(sharedPref.getString("accountKey", ""))
                .collection(MainActivity.selectedLanguage).document("UIData")
                .collection("reportFiltersUIData")
                .whereEqualTo("isAppParam", true)
                .whereEqualTo("myReportsParam", true)
                .whereEqualTo("isDisplayed", true).orderBy("displayOrder", Query.Direction.ASCENDING)
                .get(source)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // An empty snapshot adds nothing. The complete listener still runs and
                        // builds an empty list.
                        if (queryDocumentSnapshots.isEmpty()) {
                            Log.i("loadReportFilters==", "loadFilters sucess: LIST EMPTY");
                        } else {
                            for (DocumentSnapshot snapshot : queryDocumentSnapshots) {
                                // Documents that are missing or have no fields are skipped, so
                                // they never reach the JSON array.
                                if (!snapshot.exists() || snapshot.getData().isEmpty()) {
                                    continue;
                                }
                                gson = new Gson();
                                // Gson turns the document's field map into JSON text. org.json
                                // then parses that text, so the rest of the screen works with
                                // JSONObject and JSONArray. A document that fails to parse is
                                // skipped alone.
                                String json = gson.toJson(snapshot.getData());
                                JSONObject obj1 = null;
                                try {
                                    obj1 = new JSONObject(json);
                                    filtersJsonArray.put(obj1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i("alex", "loadFilters fail");
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // Each definition must have displayName, name, input and type. getString
                        // throws for any missing one, and the catch skips that definition. The
                        // other fields fall back to null, "" or 0 when absent.
                        for (int i = 0; i < filtersJsonArray.length(); i++) {
                            try {
                                String displayName = filtersJsonArray.getJSONObject(i).getString("displayName");
                                String keyName = filtersJsonArray.getJSONObject(i).getString("name");
                                String input = filtersJsonArray.getJSONObject(i).getString("input");
                                String type = filtersJsonArray.getJSONObject(i).getString("type");
                                // values and fields stay null when missing. Later code uses null
                                // to tell a fixed list from a fetched list, and a date range from
                                // a single date.
                                JSONArray jArr = filtersJsonArray.getJSONObject(i).has("values") ? filtersJsonArray.getJSONObject(i).getJSONArray("values") : null;
                                JSONArray jArrFields = filtersJsonArray.getJSONObject(i).has("fields") ? filtersJsonArray.getJSONObject(i).getJSONArray("fields") : null;
                                String endPoint = filtersJsonArray.getJSONObject(i).has("endPoint") ? filtersJsonArray.getJSONObject(i).getString("endPoint") : "";
                                String source = filtersJsonArray.getJSONObject(i).has("source") ? filtersJsonArray.getJSONObject(i).getString("source") : "";
                                String apiVersion = filtersJsonArray.getJSONObject(i).has("version") ? filtersJsonArray.getJSONObject(i).getString("version") : "";
                                String valueType = filtersJsonArray.getJSONObject(i).has("valueType") ? filtersJsonArray.getJSONObject(i).getString("valueType") : "";
                                JSONObject jsonValidations = filtersJsonArray.getJSONObject(i).has("validations") ? filtersJsonArray.getJSONObject(i).getJSONObject("validations") : null;
                                int id = 0;
                                // A filter with an id registers id to displayName. A dependent
                                // filter can then name the filter it waits for in its "Please
                                // select" message.
                                if (filtersJsonArray.getJSONObject(i).has("id")) {
                                    id = filtersJsonArray.getJSONObject(i).getInt("id");
                                    Global.dependentId_valueFilters.put(id, displayName);
                                }
                                // A dependentId of 0 means the filter depends on nothing. Any
                                // other number is the id of a filter that must have a choice
                                // before this one opens.
                                int dependentId = filtersJsonArray.getJSONObject(i).has("dependentId") ? filtersJsonArray.getJSONObject(i).getInt("dependentId") : 0;

                                // Argument order matters. The adapter reads these back through
                                // getName, getValue, getInput, getType, getSource, getEndpoint,
                                // getApiVersion, getValueType, getValidations, getId and
                                // getDependencyId.
                                listData.add(new SelectFilterValues(displayName, keyName, input, type, jArr, source, endPoint, jArrFields, apiVersion, valueType, jsonValidations, id, dependentId));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is created only now, after the rows exist. The search
                        // listener is set here too, because it calls adapterlis.filter, which
                        // would be null any earlier.
                        adapterlis = new AdapterList(listData);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        mRecyclerView.setAdapter(adapterlis);
                        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String text) {
                                // Submitting is left to the default handling; filtering happens on
                                // every change instead.
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String text) {
                                // Each keystroke refilters the rows by display name. Returning
                                // true marks the change as handled.
                                adapterlis.filter(text);
                                return true;
                            }
                        });
                        adapterlis.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces the action bar content with a custom white view titled with the filter string.
     */
    public void setActionBar() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_new, null);
        mCustomView.setBackgroundColor(Color.WHITE);
        final ActionBar mActionBar = getSupportActionBar();
        TextView mTitleTextView = mCustomView.findViewById(R.id.title);
        mTitleTextView.setText(R.string.filter);
        mTitleTextView.setTextColor(Color.parseColor("#343434"));
        mTitleTextView.setTypeface(typeFaceM);
        Button nextBtn = mCustomView.findViewById(R.id.nextBtn);
        nextBtn.setTypeface(typeFace);
        nextBtn.setText(R.string.reset);
        nextBtn.setVisibility(View.INVISIBLE);
        nextBtn.setTypeface(typeFace);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.keyValueFiltersReports != null) {
                    Global.keyValueFiltersReports.clear();
                }
                if (Global.keyValueFiltersFinalReports != null) {
                    Global.keyValueFiltersFinalReports.clear();
                }
                if (Global.keyValueFiltersToShowReports != null) {
                    Global.keyValueFiltersToShowReports.clear();
                }
                if (Global.keyValueFiltersFinalToShowReports != null) {
                    Global.keyValueFiltersFinalToShowReports.clear();
                }
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
            }
        });
        // Home, up and the default title are turned off, so the custom view alone fills the bar.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);
    }

    @Override
    public void onClick(View v) {
        // Apply copies the working maps into the final maps, empties the working maps and saves
        // the final maps and the location map. The reports screen is then brought back with
        // CLEAR_TOP, so it is created again and loads with the new filters.
        switch (v.getId()) {
            case R.id.applyBtn:
                // The final map is cleared before putAll, so a filter removed during this visit
                // does not survive from the previous apply.
                Global.keyValueFiltersFinalReports.clear();
                Global.keyValueFiltersFinalReports.putAll(Global.keyValueFiltersReports);
                // The working map is emptied after the copy. The date dialogs fall back to the
                // final display map, so stored dates still appear in them when the screen opens
                // again.
                Global.keyValueFiltersReports.clear();

                Global.keyValueFiltersFinalToShowReports.clear();
                Global.keyValueFiltersFinalToShowReports.putAll(Global.keyValueFiltersToShowReports);
                Global.keyValueFiltersToShowReports.clear();
                // Global.saveMap stores each map under its own name. The location map is saved as
                // it is; it has no final copy.
                Global.saveMap("ReportFilters", Global.keyValueFiltersFinalReports, this);
                Global.saveMap("ReportFiltersToShow", Global.keyValueFiltersFinalToShowReports, this);

                Global.saveMap("keyValueFiltersLocReports", Global.keyValueFiltersLocReports, this);
                Intent intent = new Intent();
                intent.setClass(this, MyReportsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            // Reset clears only working state: both working maps, the multi-select lists, the
            // location map and the allCheked flag. The final maps are untouched. The previous
            // filters therefore stay in force until Apply copies the now-empty working maps over
            // them.
            case R.id.resetBtn:
                if (Global.keyValueFiltersReports != null) {
                    Global.keyValueFiltersReports.clear();
                }
                if (Global.keyValueFiltersToShowReports != null) {
                    Global.keyValueFiltersToShowReports.clear();
                }
                Global.selectedMultipleValues.clear();
                Global.selectedMultipleValuesToShow.clear();
                Global.keyValueFiltersLocReports.clear();
                Global.allCheked = false;
                // Redraws the rows so each one shows empty text.
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the filter rows. It binds each row's current value from
     * Global.keyValueFiltersToShowReports and sends taps to the matching dialog. list is what is
     * shown, and listFilter is the full set used for searching.
     */
    class AdapterList extends RecyclerView.Adapter<AdapterList.MyView> {
        private List<SelectFilterValues> list;
        private List<SelectFilterValues> listFilter;

        /**
         * list is kept by reference (it is the activity's listData), while listFilter gets a copy
         * of its entries. Filtering can therefore rebuild list from the full set any number of
         * times.
         */
        public AdapterList(List<SelectFilterValues> list) {
            this.list = list;
            this.listFilter = new ArrayList<SelectFilterValues>();
            listFilter.addAll(this.list);
        }

        /**
         * Lower-cases the query and each name with the default locale, then keeps the rows whose
         * name contains the query. An empty query restores every row. Example: "AT" becomes "at"
         * and keeps rows named "Date" and "Status" but not "Zone".
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            list.clear();
            if (charText.length() == 0) {
                list.addAll(listFilter);
            } else {
                for (SelectFilterValues wp : listFilter) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        list.add(wp);
                    }
                }
            }
            // One full notify, because the row count and order can both change.
            notifyDataSetChanged();
        }

        @Override
        public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout. attachToRoot is false so that RecyclerView adds the
            // view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_rowtype1, parent, false);
            return new MyView(itemView);
        }

        /**
         * Shared by all rows of this adapter. The 2000 ms guard therefore also blocks a tap on a
         * different row just after the first one.
         */
        private long mLastClickTime = 0;

        /**
         * Row text is rebuilt from the display map on every bind, so a dialog that changes the
         * maps only needs to call notifyDataSetChanged. The checks are separate ifs; when more
         * than one matches, the last one that sets text wins.
         */
        @Override
        public void onBindViewHolder(final MyView holder, final int position) {
            holder.filterTypeLabel.setText(list.get(position).getName());
            holder.filterTypeLabel.setTypeface(typeFaceM);
            holder.filterTypeValues.setTypeface(typeFaceM);
            // Cleared first, because row views are recycled and would otherwise keep another
            // filter's text.
            holder.filterTypeValues.setText("");
            // A single-choice dropdown from an API, or with no source, keeps its display text as a
            // plain string under the filter's value key.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getSource().equalsIgnoreCase("api")) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                    holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(list.get(position).getValue()));
                }
            }
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getSource().equalsIgnoreCase("")) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                    holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(list.get(position).getValue()));
                }
            }
            // Multi-choice values are stored as a JSON array string. The first replaceAll strips
            // '[', ']' and also '.', and the second strips double quotes. Example: ["Oak","Elm"]
            // shows as Oak,Elm, and "[]" shows as empty text.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("api")) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                    String text = Global.keyValueFiltersToShowReports.get(list.get(position).getValue()).replaceAll("[\\[.\\]]", "").replaceAll("\"", "");
                    holder.filterTypeValues.setText(text);
                }
            }
            if (list.get(position).getInput().equalsIgnoreCase("dropdown")
                    && list.get(position).getType().equalsIgnoreCase("multi")
                    && list.get(position).getSource().equalsIgnoreCase("firestore")) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                    String text = Global.keyValueFiltersToShowReports.get(list.get(position).getValue()).replaceAll("[\\[.\\]]", "").replaceAll("\"", "");
                    holder.filterTypeValues.setText(text);
                }
            }
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("")) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                    String text = Global.keyValueFiltersToShowReports.get(list.get(position).getValue()).replaceAll("[\\[.\\]]", "").replaceAll("\"", "");
                    holder.filterTypeValues.setText(text);
                }
            }
            // text_dropdown and text-box rows are keyed by display name in the display map, not by
            // value key.
            if (list.get(position).getInput().equalsIgnoreCase("text_dropdown") && list.get(position).getType().equalsIgnoreCase("text_single") && list.get(position).getValues() != null) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getName())) {
                    holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(list.get(position).getName()));
                }
            }
            if (list.get(position).getInput().equalsIgnoreCase("text")
                    && list.get(position).getType().equalsIgnoreCase("textBox")) {
                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getName())) {
                    holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(list.get(position).getName()));
                }
            }
            // A category row shows the display text stored under the selected category's value.
            // That is the key getDataListSingle uses when a category row calls it. With no
            // category picked, the lookup gives null and the row shows empty text.
            if (list.get(position).getInput().equalsIgnoreCase("category_dropdown")) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(Global.keyValueFiltersReports.get("locationCategory")));
            }
            // A date range stores its combined label under the two field names joined together;
            // fields "from" and "to" give the key "fromto". fields needs at least two entries, or
            // getJSONObject throws and the catch leaves the text empty.
            if (list.get(position).getType().equalsIgnoreCase("date")) {
                if (list.get(position).getFields() != null) {
                    try {
                        if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"))) {
                            holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (list.get(position).getType().equalsIgnoreCase("date")) {
                if (list.get(position).getFields() == null) {
                    if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                        // A single date is detected by its value key, which holds yyyy-MM-dd, but
                        // the row shows the MM-dd-yyyy text kept under value + "show".
                        holder.filterTypeValues.setText(Global.keyValueFiltersToShowReports.get(list.get(position).getValue() + "show"));
                    }
                }
            }
            // The tap handler picks a dialog from the row's input, type and source. As in binding,
            // each case is its own if, so a row that meets several conditions runs each of them,
            // for example a fixed-values list that also has source "api".
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View mView) {
                    // mis-clicking prevention, using threshold of 2000 ms
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                        return;
                    }
                    // elapsedRealtime is monotonic and not affected by changes to the wall clock,
                    // so the guard cannot be skipped by a time change.
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Range date dialog, used when the definition has fields. fields[0] names the
                    // start key and fields[1] names the end key.
                    if (list.get(position).getType().equalsIgnoreCase("date")) {
                        if (list.get(position).getFields() != null) {
                            try {
                                final Dialog dialogDC = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                                final View dialogView = factory.inflate(R.layout.fromto_datepicker_layout, null);
                                WindowManager.LayoutParams wlmp = dialogDC.getWindow().getAttributes();
                                wlmp.width = LayoutParams.MATCH_PARENT;
                                wlmp.height = LayoutParams.MATCH_PARENT;
                                dialogDC.setContentView(dialogView);

                                // The pickers are stored in activity fields, so the key listener
                                // below reads this dialog's pickers.
                                fromDate = (DatePicker) dialogView.findViewById(R.id.datePicker1);
                                toDate = (DatePicker) dialogView.findViewById(R.id.datePicker2);
                                final TextView fromDateTxt = (TextView) dialogDC.findViewById(R.id.fromDate);
                                final TextView toDateTxt = (TextView) dialogDC.findViewById(R.id.toDate);
                                fromDateTxt.setTypeface(typeFace);
                                toDateTxt.setTypeface(typeFace);
                                TextView dialogTitle = (TextView) dialogDC.findViewById(R.id.dialogTitle);
                                dialogTitle.setText(list.get(position).getName());
                                dialogTitle.setTypeface(typeFace);
                                TextView resetBtn = (TextView) dialogDC.findViewById(R.id.resetBtn);
                                resetBtn.setTypeface(typeFace);
                                Button applyBtn = (Button) dialogDC.findViewById(R.id.showResultsBtn);
                                applyBtn.setTypeface(typeFace);
                                // Apply inside the dialog sends a fake Back release, so the same
                                // onKey code validates and saves the range. onKey returns true
                                // only for an invalid range, which keeps the dialog open.
                                // Otherwise the dialog is dismissed and the screen's own Apply
                                // runs, which leaves for the reports screen.
                                applyBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!dialogDC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                                            dialogDC.dismiss();
                                            ReportsFiltersActivity.this.onClick(ReportsFiltersActivity.this.applyBtn);
                                        }
                                    }
                                });
                                Calendar cal;
                                int day;
                                int month;
                                int year;
                                int thisYear;
                                int thisMonth;
                                int thisDay;

                                // The start date comes from the working display map, then from the
                                // final display map of the last Apply, then from today. Both maps
                                // hold it as yyyy-MM-dd under the name of fields[0].
                                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getFields().getJSONObject(0).getString("name"))) {
                                    assetCreatedFromDate = Global.keyValueFiltersToShowReports.get(list.get(position).getFields().getJSONObject(0).getString("name"));
                                } else if (Global.keyValueFiltersFinalToShowReports.containsKey(list.get(position).getFields().getJSONObject(0).getString("name"))) {
                                    assetCreatedFromDate = Global.keyValueFiltersFinalToShowReports.get(list.get(position).getFields().getJSONObject(0).getString("name"));
                                } else {
                                    assetCreatedFromDate = null;
                                }
                                // A blank stored string is treated like a missing one, so the
                                // split below always gets a full yyyy-MM-dd value.
                                if (assetCreatedFromDate == null || assetCreatedFromDate.trim().length() == 0) {
                                    assetCreatedFromDate = Global.getCurrentDate("yyyy-MM-dd");
                                }

                                // yyyy-MM-dd splits into year, month and day, with a 1-based
                                // month. A month part "03" becomes 3 and a day part "07" becomes
                                // 7.
                                String dateTime[] = assetCreatedFromDate.split("-");
                                cal = Calendar.getInstance();
                                cal.set(Integer.parseInt(dateTime[0]), Integer.parseInt(dateTime[1]), Integer.parseInt(dateTime[2]));
                                day = Integer.parseInt(dateTime[2]);
                                month = Integer.parseInt(dateTime[1]);
                                year = Integer.parseInt(dateTime[0]);

                                cal = Calendar.getInstance();
                                thisDay = cal.get(Calendar.DAY_OF_MONTH);
                                thisMonth = cal.get(Calendar.MONTH);
                                thisYear = cal.get(Calendar.YEAR);

                                // The end date checks the same sources in the same order, keyed by
                                // the name of fields[1].
                                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getFields().getJSONObject(1).getString("name"))) {
                                    assetCreatedToDate = Global.keyValueFiltersToShowReports.get(list.get(position).getFields().getJSONObject(1).getString("name"));
                                } else if (Global.keyValueFiltersFinalToShowReports.containsKey(list.get(position).getFields().getJSONObject(1).getString("name"))) {
                                    assetCreatedToDate = Global.keyValueFiltersFinalToShowReports.get(list.get(position).getFields().getJSONObject(1).getString("name"));
                                } else {
                                    assetCreatedToDate = null;
                                }
                                if (assetCreatedToDate == null || assetCreatedToDate.trim().length() == 0) {
                                    assetCreatedToDate = Global.getCurrentDate("yyyy-MM-dd");
                                }

                                // Same split for the end date. The three parts feed the label and
                                // the second picker.
                                String[] separated = assetCreatedToDate.split("-");
                                cal = Calendar.getInstance();
                                cal.set(Integer.parseInt(separated[0]), Integer.parseInt(separated[1]), Integer.parseInt(separated[2]));
                                int toDay = Integer.parseInt(separated[2]);
                                int toMonth = Integer.parseInt(separated[1]);
                                int toYear = Integer.parseInt(separated[0]);

                                // The labels show the resource prefix followed by MM-dd-yyyy.
                                // getMonth and getDay pad single digits, so month 3 and day 7
                                // print as "03-07-" before the year.
                                fromDateTxt.setText(getResources().getString(R.string.from_date) + getMonth(month) + "-" + getDay(day) + "-" + year);
                                toDateTxt.setText(getResources().getString(R.string.to_date) + getMonth(toMonth) + "-" + getDay(toDay) + "-" + toYear);
                                // DatePicker months are 0-based, hence month - 1 here and
                                // monthOfYear + 1 in the listener. Month 3 goes in as 2 and comes
                                // back as 2 + 1 = 3.
                                fromDate.init(year, month - 1, day, new OnDateChangedListener() {
                                    @Override
                                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                              int dayOfMonth) {
                                        fromDateTxt.setText(getResources().getString(R.string.from_date) + getMonth(monthOfYear + 1) + "-"
                                                + getDay(dayOfMonth) + "-" + year);
                                    }
                                });

                                // The end picker follows the same 0-based month rule and keeps its
                                // own label current while the user scrolls.
                                toDate.init(toYear, toMonth - 1, toDay,
                                        new OnDateChangedListener() {
                                            @Override
                                            public void onDateChanged(DatePicker view, int year,
                                                                      int monthOfYear, int dayOfMonth) {
                                                toDateTxt.setText(getResources().getString(R.string.to_date) + getMonth(monthOfYear + 1) + "-"
                                                        + getDay(dayOfMonth) + "-" + year);
                                            }
                                        });
                                LinearLayout ll = (LinearLayout) fromDate.getChildAt(0);

                                // Reset empties both labels and the shared date strings. It
                                // removes the start and end keys from both maps and the combined
                                // key from the display map, so the row shows nothing. A JSON error
                                // in the definition is ignored.
                                resetBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toDateTxt.setText("");
                                        fromDateTxt.setText("");
                                        assetCreatedFromDate = "";
                                        assetCreatedToDate = "";
                                        assetCreatedFromToDate = "";
                                        try {
                                            Global.keyValueFiltersReports.remove(list.get(position).getFields().getJSONObject(0).getString("name"));
                                            Global.keyValueFiltersReports.remove(list.get(position).getFields().getJSONObject(1).getString("name"));
                                            Global.keyValueFiltersToShowReports.remove(list.get(position).getFields().getJSONObject(0).getString("name"));
                                            Global.keyValueFiltersToShowReports.remove(list.get(position).getFields().getJSONObject(1).getString("name"));
                                            Global.keyValueFiltersToShowReports.remove(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"));
                                        } catch (Exception e) {
                                        }
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                        dialogDC.dismiss();
                                    }
                                });

                                // The key listener is attached after show. It fires both for the
                                // real Back key and for the fake release sent by the dialog's
                                // Apply.
                                dialogDC.show();
                                dialogDC.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // The key action is not checked, so a real Back press runs
                                        // this block on key down and again on key up, writing the
                                        // same values twice. Returning false lets the dialog's
                                        // default Back handling close it.
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            // The picker month is 0-based, so 1 is added. Month
                                            // and day are padded to two digits, so month 3 and day
                                            // 7 become "03" and "07".
                                            Integer month = fromDate.getMonth() + 1;
                                            Integer year = fromDate.getYear();
                                            Integer day = fromDate.getDayOfMonth();
                                            String mnth = "";
                                            if (month <= 9) {
                                                mnth = "0" + month;
                                            } else {
                                                mnth = "" + month;
                                            }
                                            String getDy = "";
                                            if (day <= 9) {
                                                getDy = "0" + day;
                                            } else {
                                                getDy = "" + day;
                                            }
                                            // The end picker is read the same way, giving tmnth
                                            // and ttday.
                                            Integer tmonth = toDate.getMonth() + 1;
                                            Integer tyear = toDate.getYear();
                                            Integer tday = toDate.getDayOfMonth();
                                            String tmnth = null;
                                            if (tmonth <= 9) {
                                                tmnth = "0" + tmonth;
                                            } else {
                                                tmnth = "" + tmonth;
                                            }
                                            String ttday = null;
                                            if (tday <= 9) {
                                                ttday = "0" + tday;
                                            } else {
                                                ttday = "" + tday;
                                            }

                                            // CheckDates takes two MM-dd-yyyy strings and returns
                                            // true when the start is on or before the end. A false
                                            // result shows a toast and returns true, which
                                            // consumes the key. The dialog stays open, and the
                                            // dialog's Apply skips dismissing.
                                            if (!CheckDates(mnth + "-" + getDy + "-" + year, tmnth + "-" + ttday + "-" + tyear)) {
                                                Toast.makeText(ReportsFiltersActivity.this, R.string.todate_validation, Toast.LENGTH_SHORT).show();
                                                return true;
                                            } else {
                                                // Three forms are kept. yyyy-MM-dd goes into the
                                                // display map for reopening the dialog. Global's UTC
                                                // start-of-day and end-of-day values go into the
                                                // working map used as the filter. The "MM-dd-yyyy to
                                                // MM-dd-yyyy" label goes under the joined field
                                                // names for the row.
                                                assetCreatedFromDate = year + "-" + mnth + "-" + getDy;
                                                assetCreatedToDate = tyear + "-" + tmnth + "-" + ttday;
                                                assetCreatedFromToDate = mnth + "-" + getDy + "-" + year + " to " + tmnth + "-" + ttday + "-" + tyear;
                                                try {
                                                    Global.keyValueFiltersReports.put(list.get(position).getFields().getJSONObject(0).getString("name"), Global.convertToUTC_Statrt(assetCreatedFromDate));
                                                    Global.keyValueFiltersReports.put(list.get(position).getFields().getJSONObject(1).getString("name"), Global.convertToUTC_end(assetCreatedToDate));

                                                    Global.keyValueFiltersToShowReports.put(list.get(position).getFields().getJSONObject(0).getString("name"), assetCreatedFromDate);
                                                    Global.keyValueFiltersToShowReports.put(list.get(position).getFields().getJSONObject(1).getString("name"), assetCreatedToDate);
                                                    Global.keyValueFiltersToShowReports.put(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"), assetCreatedFromToDate);
                                                } catch (Exception e) {
                                                }

                                                // Rows redraw so the range label appears at once.
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        return false;
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Single date dialog, used when the definition has no fields. The filter's
                    // value key holds the date.
                    if (list.get(position).getType().equalsIgnoreCase("date")) {
                        if (list.get(position).getFields() == null) {
                            try {
                                final Dialog dialogDC = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                                final View dialogView = factory.inflate(R.layout.datepicker_layout, null);
                                WindowManager.LayoutParams wlmp = dialogDC.getWindow().getAttributes();
                                wlmp.width = LayoutParams.MATCH_PARENT;
                                wlmp.height = LayoutParams.MATCH_PARENT;
                                dialogDC.setContentView(dialogView);

                                fromDate = (DatePicker) dialogView.findViewById(R.id.datePicker1);
                                TextView dialogTitle = (TextView) dialogDC.findViewById(R.id.dialogTitle);
                                dialogTitle.setText(list.get(position).getName());
                                dialogTitle.setTypeface(typeFace);
                                TextView resetBtn = (TextView) dialogDC.findViewById(R.id.resetBtn);
                                resetBtn.setTypeface(typeFace);
                                Button applyBtn = (Button) dialogDC.findViewById(R.id.showResultsBtn);
                                applyBtn.setTypeface(typeFace);
                                // This dialog's onKey always returns false, so its Apply always
                                // dismisses the dialog and then runs the screen's Apply.
                                applyBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!dialogDC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                                            dialogDC.dismiss();
                                            ReportsFiltersActivity.this.onClick(ReportsFiltersActivity.this.applyBtn);
                                        }
                                    }
                                });
                                Calendar cal;
                                int day;
                                int month;
                                int year;
                                int thisYear;
                                int thisMonth;
                                int thisDay;

                                // Same lookup order as the range dialog, keyed by the filter's
                                // value. A missing or blank value falls back to today as
                                // yyyy-MM-dd.
                                if (Global.keyValueFiltersToShowReports.containsKey(list.get(position).getValue())) {
                                    assetCreatedFromDate = Global.keyValueFiltersToShowReports.get(list.get(position).getValue());
                                } else if (Global.keyValueFiltersFinalToShowReports.containsKey(list.get(position).getValue())) {
                                    assetCreatedFromDate = Global.keyValueFiltersFinalToShowReports.get(list.get(position).getValue());
                                } else {
                                    assetCreatedFromDate = null;
                                }
                                if (assetCreatedFromDate == null || assetCreatedFromDate.trim().length() == 0) {
                                    assetCreatedFromDate = Global.getCurrentDate("yyyy-MM-dd");
                                }

                                String dateTime[] = assetCreatedFromDate.split("-");
                                cal = Calendar.getInstance();
                                cal.set(Integer.parseInt(dateTime[0]), Integer.parseInt(dateTime[1]), Integer.parseInt(dateTime[2]));
                                day = Integer.parseInt(dateTime[2]);
                                month = Integer.parseInt(dateTime[1]);
                                year = Integer.parseInt(dateTime[0]);

                                cal = Calendar.getInstance();
                                thisDay = cal.get(Calendar.DAY_OF_MONTH);
                                thisMonth = cal.get(Calendar.MONTH);
                                thisYear = cal.get(Calendar.YEAR);

                                // The change listener is empty. This dialog has no live label and
                                // reads the picker only when it closes.
                                fromDate.init(year, month - 1, day, new OnDateChangedListener() {
                                    @Override
                                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                              int dayOfMonth) {
                                    }
                                });
                                // Reset removes the working value, the yyyy-MM-dd display value
                                // and the value + "show" label, then redraws the rows. The dialog
                                // is dismissed first.
                                resetBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialogDC.dismiss();
                                        assetCreatedFromDate = "";
                                        assetCreatedFromToDate = "";
                                        try {
                                            Global.keyValueFiltersReports.remove(list.get(position).getValue());
                                            Global.keyValueFiltersToShowReports.remove(list.get(position).getValue());
                                            Global.keyValueFiltersToShowReports.remove(list.get(position).getValue() + "show");
                                        } catch (Exception e) {
                                        }
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                dialogDC.show();
                                dialogDC.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        // No range check here, so any picked date is accepted. The
                                        // working map gets Global's UTC start of that day. The
                                        // display map gets yyyy-MM-dd under the value key and
                                        // MM-dd-yyyy under value + "show".
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            Integer month = fromDate.getMonth() + 1;
                                            Integer year = fromDate.getYear();
                                            Integer day = fromDate.getDayOfMonth();
                                            String mnth = "";
                                            if (month <= 9) {
                                                mnth = "0" + month;
                                            } else {
                                                mnth = "" + month;
                                            }
                                            String getDy = "";
                                            if (day <= 9) {
                                                getDy = "0" + day;
                                            } else {
                                                getDy = "" + day;
                                            }
                                            // The yyyy-MM-dd form is what the dialog parses when
                                            // it reopens, so it must keep that order.
                                            assetCreatedFromDate = year + "-" + mnth + "-" + getDy;
                                            assetCreatedFromToDate = mnth + "-" + getDy + "-" + year;
                                            try {
                                                Global.keyValueFiltersReports.put(list.get(position).getValue(), Global.convertToUTC_Statrt(assetCreatedFromDate));
                                                Global.keyValueFiltersToShowReports.put(list.get(position).getValue(), assetCreatedFromDate);
                                                Global.keyValueFiltersToShowReports.put(list.get(position).getValue() + "show", mnth + "-" + getDy + "-" + year);
                                            } catch (Exception e) {
                                            }
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                        return false;
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                    // A single-choice list with a fixed values array opens from the definition
                    // itself, but only when a network is available.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getValues() != null) {
                        if (Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
                            getDataListValuesSingle(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName());
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // A category-based filter needs a location category picked first. The
                    // category's entry is found in the values array stored for it by
                    // getDataListValuesSingle. Its source decides the next step: "api" opens a
                    // list from its endpoint, and "googleApi" opens the maps screen.
                    if (list.get(position).getInput().equalsIgnoreCase("category_dropdown") && list.get(position).getType().equalsIgnoreCase("category_single")) {
                        if (Global.keyValueFiltersReports.containsKey("locationCategory")) {
                            try {
                                // keyValueFiltersLocReports maps each picked category value to the
                                // whole values array it came from, as JSON text. The loop looks
                                // for the entry whose value equals the current category.
                                JSONArray jArr = new JSONArray(Global.keyValueFiltersLocReports.get(Global.keyValueFiltersReports.get("locationCategory")));
                                for (int i = 0; i < jArr.length(); i++) {
                                    try {
                                        String displayName = jArr.getJSONObject(i).getString("displayName");
                                        String keyName = jArr.getJSONObject(i).getString("value");
                                        // Only the entry that matches the picked category acts;
                                        // all other entries of the array are passed over.
                                        if (keyName.equalsIgnoreCase(Global.keyValueFiltersReports.get("locationCategory"))) {
                                            String source = jArr.getJSONObject(i).getString("source");
                                            String valueType = jArr.getJSONObject(i).getString("valueType");
                                            String endPoint = jArr.getJSONObject(i).has("endPoint") ? jArr.getJSONObject(i).getString("endPoint") : "";
                                            String apiVersion = jArr.getJSONObject(i).has("version") ? jArr.getJSONObject(i).getString("version") : "";
                                            if (source.equalsIgnoreCase("api")) {
                                                if (Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
                                                    // keyName here is the category value. The chosen
                                                    // location is therefore stored under that value, and
                                                    // changing the category in getDataListValuesSingle
                                                    // removes it.
                                                    getDataListSingle(endPoint, holder.listItemPbar, keyName, displayName, holder.filterTypeValues, apiVersion);
                                                } else {
                                                    Toast.makeText(ReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            if (source.equalsIgnoreCase("googleApi")) {
                                                if (Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
                                                    // The category value is kept in the static locValues
                                                    // and also passed as extras, together with a
                                                    // fromActivity marker naming this screen.
                                                    locValues = keyName;
                                                    Intent i2 = new Intent(ReportsFiltersActivity.this, MapsActivity.class);
                                                    i2.putExtra("searchType", displayName);
                                                    i2.putExtra("searchTypeValue", keyName);
                                                    i2.putExtra("fromActivity", "FilterActivityReports");
                                                    startActivity(i2);
                                                } else {
                                                    Toast.makeText(ReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Without a category the row does nothing but show this toast.
                            Toast.makeText(ReportsFiltersActivity.this, "Please select Location Category", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Fetched single-choice list. getDataListSingle loads and shows the choices,
                    // with this row's progress bar visible while the request runs.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single") && list.get(position).getSource().equalsIgnoreCase("api")) {
                        if (Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
                            getDataListSingle(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion());
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("api")) {
                        // value -->keyName  name-->  displayName
                        if (Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
                            // Fetched multi-choice list. The value key, display name, endpoint and
                            // version are passed through, and the dialog stores its result under
                            // the value key.
                            getDataListMulti(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion(), list.get(position).getValueType());
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // No network check here, because the Firestore query falls back to the cache
                    // when offline.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getSource().equalsIgnoreCase("firestore")) {
                        getDataListMultiFirestore(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion(), list.get(position).getValueType());
                    }
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi") && list.get(position).getValues() != null) {
                        // value -->keyName  name-->  displayName
                        if (Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
                            // A fixed multi-choice list may depend on another filter. When
                            // dependencyId is not 0, the list opens only if Global.id_valueFilters
                            // has an entry for that id. getDataListValues adds that entry once the
                            // parent filter has at least one choice; otherwise a toast names the
                            // parent through dependentId_valueFilters.
                            if (list.get(position).getDependencyId() != 0) {
                                if (Global.id_valueFilters.containsKey(list.get(position).getDependencyId())) {
                                    getDataListValues(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType(), list.get(position).getId(), list.get(position).getDependencyId());
                                } else {
                                    Toast.makeText(ReportsFiltersActivity.this, "Please select " + Global.dependentId_valueFilters.get(list.get(position).getDependencyId()), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                getDataListValues(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType(), list.get(position).getId(), list.get(position).getDependencyId());
                            }
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // text_dropdown is a text field plus a spinner that joins the typed text to
                    // each fixed entry.
                    if (list.get(position).getInput().equalsIgnoreCase("text_dropdown") && list.get(position).getType().equalsIgnoreCase("text_single") && list.get(position).getValues() != null) {
                        getDataText_dropdwonListValues(list.get(position).getValidations(), list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType());
                    }
                    // Free text box. The value is saved only when the dialog is cancelled, by Back
                    // or an outside tap. It goes under the value key for filtering and under the
                    // display name for the row.
                    if (list.get(position).getInput().equalsIgnoreCase("text")
                            && list.get(position).getType().equalsIgnoreCase("textBox")) {
                        final Dialog dialog = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                        LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                        final View dialogView = factory.inflate(R.layout.values_dialog, null);
                        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                        wlmp.width = LayoutParams.MATCH_PARENT;
                        wlmp.height = LayoutParams.MATCH_PARENT;
                        dialog.setContentView(dialogView);
                        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
                        dialogTitle.setText(list.get(position).getName());
                        dialogTitle.setTypeface(typeFace);
                        TextView rstBtn = (TextView) dialog.findViewById(R.id.resetBtn);
                        // Reset and the unit label are hidden for text boxes.
                        rstBtn.setVisibility(View.GONE);
                        final EditText iv = (EditText) dialog.findViewById(R.id.inputValues);
                        final TextView label = (TextView) dialog.findViewById(R.id.unitValue);
                        label.setVisibility(View.GONE);
                        // Validations may set the keyboard and a message. "message" is read first,
                        // so if it is missing the exception skips the keyboard and regex setup
                        // entirely.
                        final JSONObject json = list.get(position).getValidations();
                        if (json != null) {
                            try {
                                final String finalMessage = json.getString("message");

                                if (json.has("keyboard")) {
                                    String type = json.getJSONObject("keyboard").getString("type");
                                    boolean allowedDecimal = json.getJSONObject("keyboard").getBoolean("allowDecimal");
                                    boolean allowNegative = json.getJSONObject("keyboard").getBoolean("allowNegative");
                                    // Only "numbers" keyboards change the input type. The decimal
                                    // and signed flags are added to TYPE_CLASS_NUMBER as allowed,
                                    // which gives four combinations.
                                    if (type.equalsIgnoreCase("numbers")) {
                                        if (allowedDecimal && allowNegative) {
                                            iv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);//for both
                                        } else if (allowedDecimal && !allowNegative) {
                                            iv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);//for decimal
                                        } else if (!allowedDecimal && allowNegative) {
                                            iv.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);//for negative
                                        } else {
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                                // The pattern is the "android" entry of the regex object.
                                final String finalRegex = json.has("regex") ? json.getJSONObject("regex").getString("android") : "";
                                iv.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // Tests the text as it stands before the pending edit and
                                        // only shows the message. The edit itself is not blocked.
                                        if (!iv.getText().toString().matches(finalRegex)) {
                                            Toast.makeText(ReportsFiltersActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                try {
                                    // Cancel is the only exit that saves. An empty field is stored
                                    // as an empty string rather than removed.
                                    Global.keyValueFiltersReports.put(list.get(position).getValue(), iv.getText().toString());
                                    Global.keyValueFiltersToShowReports.put(list.get(position).getName(), iv.getText().toString());
                                } catch (Exception e) {
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the current, possibly filtered list, not listFilter.
            return list.size();
        }

        /**
         * Holds the row's tappable layout, label, value text and progress bar, found once per
         * inflated row.
         */
        public class MyView extends RecyclerView.ViewHolder {
            RelativeLayout rowLayout;
            public TextView filterTypeLabel;
            public TextView filterTypeValues;
            public ProgressBar listItemPbar;

            public MyView(View view) {
                super(view);
                rowLayout = (RelativeLayout) view.findViewById(R.id.rowLayout);
                listItemPbar = (ProgressBar) view.findViewById(R.id.listItemPbar);
                filterTypeLabel = (TextView) view.findViewById(R.id.filterTypeLabel);
                filterTypeValues = (TextView) view.findViewById(R.id.filterTypeValues);
            }
        }
    }

    /**
     * Multi-choice dialog built from a definition's fixed values array. Current choices are read
     * back from the working map's JSON into Global.selectedMultipleValues, and from the display
     * map into selectedMultipleValuesToShow. Taps change those lists and
     * Global.selectedMultipleIds. Cancelling writes the lists back as JSON under keyName, and
     * entries tied to a parent id appear only once that id is selected.
     */
    private void getDataListValues(JSONArray jsonArray, final String keyName, final TextView filterTypeValues, final String displayName, String valueType, int id, int dependencyId) {
        final Dialog dialogI = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
        LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
        final View dialogView = factory.inflate(R.layout.filter_dialog, null);
        WindowManager.LayoutParams wlmp = dialogI.getWindow().getAttributes();
        wlmp.width = LayoutParams.MATCH_PARENT;
        wlmp.height = LayoutParams.MATCH_PARENT;
        dialogI.setContentView(dialogView);
        ListView list = (ListView) dialogI.findViewById(R.id.list);
        TextView dialogTitle = (TextView) dialogI.findViewById(R.id.dialogTitle);
        dialogTitle.setText(displayName);
        dialogTitle.setTypeface(typeFace);
        values = new ArrayList<SelectFilterValues>();
        try {
            values.clear();
            ListView listValues = (ListView) dialogI.findViewById(R.id.list);
            // The shared lists are cleared, then replaced by decoded lists when a saved choice
            // exists, so the dialog does not start with another filter's picks. listedDisplayNames
            // is cleared so that de-duplication starts fresh for this dialog.
            Global.selectedMultipleValues.clear();
            Global.listedDisplayNames.clear();
            String myJson = Global.keyValueFiltersReports.get(keyName);
            if (myJson != null) {
                Global.selectedMultipleValues = gson.fromJson(myJson, type);
            }
            Global.selectedMultipleValuesToShow.clear();
            String myJsonDisplay = Global.keyValueFiltersToShowReports.get(keyName);
            if (myJsonDisplay != null) {
                Global.selectedMultipleValuesToShow = gson.fromJson(myJsonDisplay, type);
            }

            // The adapter is given values before the loop fills it, and it is attached after the
            // loop.
            final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, ReportsFiltersActivity.this);
            String bussinessTypeId = "";
            String value = "";
            String valueTypeee = "";
            String idd = "";
            // Each entry needs displayName. Its value is read from "value", or from "name" when
            // "value" is absent.
            for (int i = 0; i < jsonArray.length(); i++) {
                String itemDisplayName = jsonArray.getJSONObject(i).getString("displayName");
                if (jsonArray.getJSONObject(i).has("id")) {
                    idd = String.valueOf(jsonArray.getJSONObject(i).getInt("id"));
                }
                if (jsonArray.getJSONObject(i).has("bussinessTypeId")) {
                    bussinessTypeId = String.valueOf(jsonArray.getJSONObject(i).getInt("bussinessTypeId"));
                }
                if (jsonArray.getJSONObject(i).has("value")) {
                    value = jsonArray.getJSONObject(i).getString("value");
                } else if (jsonArray.getJSONObject(i).has("name")) {
                    value = jsonArray.getJSONObject(i).getString("name");
                }
                if (jsonArray.getJSONObject(i).has("valueType")) {
                    valueTypeee = jsonArray.getJSONObject(i).getString("valueType");
                }
                // An entry that carries bussinessTypeId is listed only when that id is among
                // Global.selectedMultipleIds. listedDisplayNames then keeps each display
                // name to one row. Entries without it are always listed, and duplicates are not
                // checked for them.
                if (Global.selectedMultipleValues.contains(value)) {
                    if (!bussinessTypeId.equalsIgnoreCase("")) {
                        if (Global.selectedMultipleIds.contains(bussinessTypeId)) {
                            if (!Global.listedDisplayNames.contains(itemDisplayName)) {
                                values.add(new SelectFilterValues(itemDisplayName, value, valueTypeee, true, idd));
                                Global.listedDisplayNames.add(itemDisplayName);
                            }

                        }
                    } else {
                        values.add(new SelectFilterValues(itemDisplayName, value, valueTypeee, true, idd));
                    }
                } else {
                    if (!bussinessTypeId.equalsIgnoreCase("")) {
                        if (Global.selectedMultipleIds.contains(bussinessTypeId)) {
                            if (!Global.listedDisplayNames.contains(itemDisplayName)) {
                                values.add(new SelectFilterValues(itemDisplayName, value, valueTypeee, false, idd));
                                Global.listedDisplayNames.add(itemDisplayName);
                            }

                        }
                    } else {
                        values.add(new SelectFilterValues(itemDisplayName, value, valueTypeee, false, idd));
                    }
                }
            }
            // A tap flips the entry's selected flag and adds or removes its value and display name
            // in the shared lists. Its id is added to selectedMultipleIds, so entries of other
            // filters that carry that id as bussinessTypeId can appear.
            listValues.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                    SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));

                    if (((SelectFilterValues) arrayAdapterOne.getItem(position)).getSelected() == false) {
                        ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(true);
                        Global.selectedMultipleValues.add(item.getValue());
                        Global.selectedMultipleValuesToShow.add(item.getName());

                        // The contains check keeps each id in selectedMultipleIds only once.
                        if (!Global.selectedMultipleIds.contains(item.getIdd())) {
                            Global.selectedMultipleIds.add(item.getIdd());
                        }

                        arrayAdapterOne.notifyDataSetChanged();
                    } else {
                        ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(false);
                        Global.selectedMultipleValues.remove(item.getValue());
                        Global.selectedMultipleValuesToShow.remove(item.getName());
                        if (Global.selectedMultipleIds.contains(item.getIdd())) {
                            Global.selectedMultipleIds.remove(item.getIdd());
                        }

                        arrayAdapterOne.notifyDataSetChanged();
                    }
                    arrayAdapterOne.notifyDataSetChanged();
                }
            });
            listValues.setAdapter(arrayAdapterOne);
            arrayAdapterOne.notifyDataSetChanged();
            // Cancelling saves the choice. A non-empty list is stored as JSON, for example
            // ["a","b"], and this filter's id is marked as selected for its dependents. An empty
            // list removes both, so dependent filters refuse to open again.
            dialogI.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    gson = new Gson();
                    // Gson writes the list as a JSON array of strings. Binding strips that array
                    // for display, and the next dialog decodes it with the same TypeToken.
                    String json = gson.toJson(Global.selectedMultipleValues);
                    if (Global.selectedMultipleValues.size() != 0) {
                        Global.keyValueFiltersReports.put(keyName, json);
                        // The key is the definition's id, which is 0 when the definition had none.
                        Global.id_valueFilters.put(id, displayName);
                    } else {
                        Global.keyValueFiltersReports.remove(keyName);
                        Global.id_valueFilters.remove(id);
                    }
                    String jsonToShow = gson.toJson(Global.selectedMultipleValuesToShow);
                    if (Global.selectedMultipleValuesToShow.size() != 0) {
                        Global.keyValueFiltersToShowReports.put(keyName, jsonToShow);
                    } else {
                        Global.keyValueFiltersToShowReports.remove(keyName);
                    }
                    if (adapterlis != null) {
                        adapterlis.notifyDataSetChanged();
                    }
                }
            });
            TextView rstBtn = (TextView) dialogI.findViewById(R.id.resetBtn);
            rstBtn.setTypeface(typeFace);
            rstBtn.setVisibility(View.INVISIBLE);
            rstBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Global.selectedMultipleValues.clear();
                    Global.selectedMultipleValuesToShow.clear();
                    Global.keyValueFiltersReports.remove(v);
                    Global.keyValueFiltersToShowReports.remove(v);
                    if (adapterlis != null) {
                        adapterlis.notifyDataSetChanged();
                    }
                    dialogI.dismiss();
                }
            });
        } catch (Exception e) {
        }
        // Shown even if building the list failed part way, because the catch above swallows
        // errors. The dialog then holds whatever rows were added.
        dialogI.show();
    }

    /**
     * Dialog for a text_dropdown filter. The user types text, then picks one of the fixed display
     * names with that text appended. The spinner stays hidden until there is text, and the choice
     * is saved through mm when the dialog is cancelled.
     */
    private void getDataText_dropdwonListValues(JSONObject jsonValidations, JSONArray jsonArray, final String keyName, TextView filterTypeValues, final String displayName, String valueType) {
        final Dialog dialogI = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
        LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
        final View dialogView = factory.inflate(R.layout.text_dropdown, null);
        WindowManager.LayoutParams wlmp = dialogI.getWindow().getAttributes();
        wlmp.width = LayoutParams.MATCH_PARENT;
        wlmp.height = LayoutParams.MATCH_PARENT;
        dialogI.setContentView(dialogView);
        TextView dialogTitle = (TextView) dialogI.findViewById(R.id.dialogTitle);
        dialogTitle.setText(displayName);
        dialogTitle.setTypeface(typeFace);
        final EditText inputValues = (EditText) dialogI.findViewById(R.id.inputValues);
        inputValues.setTypeface(typeFace);
        final TextView label = (TextView) dialogI.findViewById(R.id.label);
        label.setText(displayName);
        label.setTypeface(typeFace);
        // Hidden and disabled until the text watcher sees non-blank text.
        final Spinner spinner = (Spinner) dialogI.findViewById(R.id.value_selector);
        spinner.setEnabled(false);
        spinner.setClickable(false);
        spinner.setVisibility(View.GONE);
        final JSONObject json = jsonValidations;
        if (json != null) {
            try {
                // Read only to check that it exists. If it is missing, the exception skips the
                // keyboard, regex, list and spinner setup below.
                json.getString("message");

                if (json.has("keyboard")) {
                    String type = json.getJSONObject("keyboard").getString("type");
                    // The decimal flag is read from "allowDecimal", or from "allowedDecimal" when
                    // the first key is absent.
                    boolean allowedDecimal = json.getJSONObject("keyboard").getBoolean(json.getJSONObject("keyboard").has("allowDecimal") ? "allowDecimal" : "allowedDecimal");
                    boolean allowNegative = json.getJSONObject("keyboard").getBoolean("allowNegative");
                    if (type.equalsIgnoreCase("numbers")) {
                        if (allowedDecimal && allowNegative) {
                            inputValues.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                                    | InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);//for both
                        } else if (allowedDecimal && !allowNegative) {
                            inputValues.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                                    | InputType.TYPE_CLASS_NUMBER);//for decimal
                        } else if (!allowedDecimal && allowNegative) {
                            inputValues.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED
                                    | InputType.TYPE_CLASS_NUMBER);//for negative
                        } else {
                            inputValues.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
                if (json.has("regex")) {
                    final String finalRegex1 = json.getJSONObject("regex").getString("android");
                    // Returning "" drops the typed characters, and returning null keeps them.
                    // Example: with the pattern \d{0,3} and "12" in the field, typing "3" builds
                    // "123" and is kept, while typing "a" builds "12a" and is dropped.
                    inputValues.setFilters(new InputFilter[]{new InputFilter() {
                        public CharSequence filter(CharSequence src, int start,
                                                   int end, Spanned dst, int dstart, int dend) {
                            // Reject any edit that would make the whole text stop matching the regex
                            if (!Pattern.compile(finalRegex1).matcher(dst.toString().substring(0, dstart) + src.toString().substring(start, end) + dst.toString().substring(dend, dst.toString().length())).matches()) {
                                return "";
                            } else {
                                return null;
                            }
                        }
                    }});
                }

                String value = "";
                final ArrayList<String> items = new ArrayList<>();
                // Each fixed entry adds displayName to value in mm and adds its display name to
                // items, which stays the base list for the spinner.
                for (int i = 0; i < jsonArray.length(); i++) {
                    String itemDisplayName = jsonArray.getJSONObject(i).getString("displayName");
                    if (jsonArray.getJSONObject(i).has("value")) {
                        value = jsonArray.getJSONObject(i).getString("value");
                    } else if (jsonArray.getJSONObject(i).has("name")) {
                        value = jsonArray.getJSONObject(i).getString("name");
                    }
                    if (jsonArray.getJSONObject(i).has("valueType")) {
                        jsonArray.getJSONObject(i).getString("valueType");
                    }
                    mm.put(itemDisplayName, value);
                    items.add(itemDisplayName);
                }

                // items_ backs the spinner. Index 0 is the "Please Select" placeholder, which
                // counts as no choice.
                final ArrayList<String> items_ = new ArrayList<>();
                items_.add("Please Select");
                inputValues.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        // With text s, each base name becomes "name s", and mm learns "name s" to
                        // "value s". Example: entry "A" with value "a" and text "10" gives the
                        // label "A 10", mapped to "a 10". Clearing the text hides the spinner and
                        // removes this filter from both maps at once.
                        if (s.toString().trim().length() > 0) {
                            items_.clear();
                            items_.add("Please Select");
                            for (int i = 0; i < items.size(); i++) {
                                mm.put(items.get(i) + " " + s, mm.get(items.get(i)) + " " + s);
                                items_.add(items.get(i) + " " + s);
                            }
                            // The spinner is shown and enabled once there is text. Its adapter,
                            // built over items_, is then told to refresh.
                            spinner.setVisibility(View.VISIBLE);
                            spinner.setEnabled(true);
                            spinner.setClickable(true);
                            ((MySpinnerAdapter) spinner.getAdapter()).notifyDataSetChanged();
                            // Position 0 is the placeholder, so only positions above it give a
                            // label.
                            seletedValue = spinner.getSelectedItemPosition() > 0 ? items_.get(spinner.getSelectedItemPosition()) : "";
                        } else {
                            spinner.setVisibility(View.GONE);
                            spinner.setEnabled(false);
                            spinner.setClickable(false);
                            Global.keyValueFiltersReports.remove(keyName);
                            Global.keyValueFiltersToShowReports.remove(displayName);
                            seletedValue = "";
                        }
                    }
                });

                // The adapter must be attached before the setText below. setText triggers the
                // watcher, which casts spinner.getAdapter() and refreshes it.
                MySpinnerAdapter aa = new MySpinnerAdapter(ReportsFiltersActivity.this, android.R.layout.simple_spinner_item, items_);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //Setting the ArrayAdapter data on the Spinner
                spinner.setAdapter(aa);
                aa.notifyDataSetChanged();
                // Reopening restores the typed text as the part after the last space of the saved
                // label, so "A 10" gives "10". setText rebuilds the labels, so getPosition can
                // find the saved label and select it.
                if (Global.keyValueFiltersToShowReports.containsKey(displayName)) {
                    String data = Global.keyValueFiltersToShowReports.get(displayName);
                    int lastIndex = data.lastIndexOf(" ");
                    String modifiedText = data.substring(lastIndex + 1);
                    if (!modifiedText.isEmpty()) {
                        inputValues.setText(modifiedText);
                        spinner.setVisibility(View.VISIBLE);
                        spinner.setEnabled(true);
                        spinner.setClickable(true);
                        int spinnerPosition = aa.getPosition(Global.keyValueFiltersToShowReports.get(displayName));
                        spinner.setSelection(spinnerPosition);
                        aa.notifyDataSetChanged();
                    }
                }
                spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Picking the placeholder clears the choice; any other label is kept as it
                        // is.
                        seletedValue = spinner.getSelectedItem().toString();
                        if (seletedValue.equalsIgnoreCase("Please Select")) {
                            seletedValue = "";
                        } else {
                            seletedValue = spinner.getSelectedItem().toString();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

            } catch (Exception e) {
            }
        }
        // Starts from the saved label, or empty when there is none, before any spinner event
        // changes it.
        seletedValue = Global.keyValueFiltersToShowReports.containsKey(displayName) ? Global.keyValueFiltersToShowReports.get(displayName) : "";
        dialogI.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The text_dropdown selection is stored in two shapes. The working map gets the
                // mapped value from mm under keyName, and the display map gets the shown label
                // under displayName. If nothing was picked, this filter's entries are removed.
                if (seletedValue == null || seletedValue.isEmpty()) {
                    Global.keyValueFiltersReports.remove(keyName);
                    Global.keyValueFiltersToShowReports.remove(displayName);
                } else {
                    Global.keyValueFiltersReports.put(keyName, mm.get(seletedValue));
                    Global.keyValueFiltersToShowReports.put(displayName, seletedValue);
                }
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
            }
        });
        dialogI.show();
    }

    /**
     * Multi-choice list fetched over HTTP. The request carries account, owner, token, application
     * and user headers from preferences, with a 5000 ms timeout. "addedBy" sends a POST with a
     * fixed body and expects objects with email and name under "res". Every other key sends a GET
     * and expects plain strings under messageObj[0].uniqueData or under "res".
     */
    private void getDataListMulti(String endPoint, final ProgressBar listItemPbar, final String keyName, final String displayName, final TextView filterTypeValues, String apiVersion, String valueType) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Preferences are reloaded here because the headers below read them.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        listItemPbar.setVisibility(View.VISIBLE);
        // When the timeout passes, the failure callback only hides the progress bar.
        client.setTimeout(5000);
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        String url = "";
        // "v2" selects Global.getRespectiveListFromApi. Any other version, including an empty one,
        // uses Global.environmentURL, and the endpoint is appended.
        if (apiVersion.equalsIgnoreCase("v2")) {
            url = Global.getRespectiveListFromApi;
        } else {
            url = Global.environmentURL;
        }

        // The body holds an "application" array with the same value as the x-application header,
        // and a "roleIds" array holding 1.
        if (keyName.equalsIgnoreCase("addedBy")) {
            JSONObject json = new JSONObject();
            try {
                JSONArray app = new JSONArray();
                app.put("TAI");
                JSONArray roleId = new JSONArray();
                roleId.put(1);
                json.put("application", app);
                json.put("roleIds", roleId);
            } catch (Exception e) {
            }
            StringEntity ent = null;
            try {
                ent = new StringEntity(json.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // AsyncHttpClient's default handler calls back on the thread that made the request,
            // here the main thread, so the callbacks update views directly.
            client.post(ReportsFiltersActivity.this, url + endPoint, ent, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    // On failure only the progress bar is hidden; no dialog or message follows.
                    listItemPbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    listItemPbar.setVisibility(View.GONE);
                    try {
                        // A parse error, or any field read without a check, ends in the empty
                        // catch below, and nothing is shown.
                        JSONObject sonobj = new JSONObject(response);
                        JSONArray array = null;
                        if (sonobj.has("res")) {
                            array = sonobj.getJSONArray("res");
                            if (array.length() != 0) {
                                final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                                // The shared lists are reset and then replaced from the saved JSON
                                // under keyName, the same restore step as the fixed-values dialog.
                                Global.selectedMultipleValues.clear();
                                String myJson = Global.keyValueFiltersReports.get(keyName);
                                if (myJson != null) {
                                    Global.selectedMultipleValues = gson.fromJson(myJson, type);
                                }
                                Global.selectedMultipleValuesToShow.clear();
                                String myJsonTOShow = Global.keyValueFiltersToShowReports.get(keyName);
                                if (myJsonTOShow != null) {
                                    Global.selectedMultipleValuesToShow = gson.fromJson(myJsonTOShow, type);
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        // getString("email") throws when the field is missing,
                                        // which skips only that user. Each user becomes a row
                                        // shown by name with the email as its value.
                                        String emailid = array.getJSONObject(i).getString("email");
                                        String name = array.getJSONObject(i).get("name").toString();
                                        if (Global.selectedMultipleValues.contains(emailid)) {
                                            values.add(new SelectFilterValues(name, emailid, true, keyName));
                                        } else {
                                            values.add(new SelectFilterValues(name, emailid, false, keyName));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A full-screen dialog with its own search box and a multi-select
                                // list. The search plate and field are styled like the screen's
                                // search view.
                                final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                                final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                                WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                                wlmp.width = LayoutParams.MATCH_PARENT;
                                wlmp.height = LayoutParams.MATCH_PARENT;
                                dialogT.setContentView(dialogView);
                                TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                dialogTitle.setText(displayName);
                                SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                                int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup vg = search_list.findViewById(id);
                                vg.setBackgroundColor(0x00000000);

                                EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                                }
                                textsrc.setHint(R.string.search);
                                textsrc.setTextSize(14);
                                textsrc.setTypeface(typeFace);
                                try {
                                    ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                    final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, ReportsFiltersActivity.this);
                                    listValues.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();
                                    // A tap flips the check mark on the tapped view, updates the
                                    // item's selected flag, and adds or removes the email and the
                                    // name in the shared lists.
                                    listValues.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                            SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                            final ImageView checkImg = (ImageView) v.findViewById(R.id.chkMarkImage);
                                            if (((SelectFilterValues) arrayAdapterOne.getItem(position)).getSelected() == false) {
                                                checkImg.setVisibility(View.VISIBLE);
                                                Global.selectedMultipleValues.add(item.getValue());
                                                Global.selectedMultipleValuesToShow.add(item.getName());
                                                ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(true);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            } else {
                                                checkImg.setVisibility(View.GONE);
                                                Global.selectedMultipleValues.remove(item.getValue());
                                                Global.selectedMultipleValuesToShow.remove(item.getName());
                                                ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(false);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();
                                    // Cancel writes both lists as JSON under keyName even when
                                    // they are empty. That gives "[]", which the row shows as
                                    // empty text.
                                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            String json = gson.toJson(Global.selectedMultipleValues);
                                            String jsonToSHow = gson.toJson(Global.selectedMultipleValuesToShow);
                                            Global.keyValueFiltersReports.put(keyName, json);
                                            Global.keyValueFiltersToShowReports.put(keyName, jsonToSHow);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");
                                        }
                                    });
                                    TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                    rstBtn.setTypeface(typeFace);
                                    rstBtn.setVisibility(View.INVISIBLE);
                                    rstBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogT.dismiss();
                                            Global.selectedMultipleValues.clear();
                                            Global.keyValueFiltersReports.remove(keyName);
                                            Global.selectedMultipleValuesToShow.clear();
                                            Global.keyValueFiltersToShowReports.remove(keyName);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String text) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String text) {
                                            arrayAdapterOne.filter(text);
                                            return true;
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                dialogT.show();
                            } else {
                                // An empty "res" shows the display name followed by the
                                // list-not-found text.
                                Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            // GET responses carry plain strings. Each string is both label and value, so only
            // selectedMultipleValues is tracked, and the same JSON goes into both maps.
            client.get(url + endPoint, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    listItemPbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    listItemPbar.setVisibility(View.GONE);
                    try {
                        JSONObject sonobj = new JSONObject(response);
                        JSONArray array = null;
                        if (sonobj.has("messageObj")) {
                            array = sonobj.getJSONArray("messageObj");
                            JSONArray array1 = null;
                            // messageObj must hold at least one object. An empty array throws at
                            // index 0, and the outer catch drops the whole response without a
                            // message.
                            if (array.getJSONObject(0).has("uniqueData")) {
                                array1 = array.getJSONObject(0).getJSONArray("uniqueData");

                                if (array1.length() != 0) {
                                    final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                                    Global.selectedMultipleValues.clear();
                                    String myJson = Global.keyValueFiltersReports.get(keyName);
                                    if (myJson != null) {
                                        Global.selectedMultipleValues = gson.fromJson(myJson, type);
                                    }
                                    for (int i = 0; i < array1.length(); i++) {
                                        try {
                                            // Saved strings from the working map come back
                                            // checked.
                                            String val = array1.getString(i);
                                            if (Global.selectedMultipleValues.contains(val)) {
                                                values.add(new SelectFilterValues(val, keyName, true));
                                            } else {
                                                values.add(new SelectFilterValues(val, keyName, false));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                                    LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                                    final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                                    WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                                    wlmp.width = LayoutParams.MATCH_PARENT;
                                    wlmp.height = LayoutParams.MATCH_PARENT;
                                    dialogT.setContentView(dialogView);
                                    TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                    dialogTitle.setText(displayName);
                                    SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                                    int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                    ViewGroup vg = search_list.findViewById(id);
                                    vg.setBackgroundColor(0x00000000);

                                    EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                                    }
                                    textsrc.setHint(R.string.search);
                                    textsrc.setTextSize(14);
                                    textsrc.setTypeface(typeFace);
                                    try {
                                        ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                        final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, ReportsFiltersActivity.this);
                                        listValues.setAdapter(arrayAdapterOne);
                                        arrayAdapterOne.notifyDataSetChanged();
                                        listValues.setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                                SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                                final ImageView checkImg = (ImageView) v.findViewById(R.id.chkMarkImage);
                                                if (((SelectFilterValues) arrayAdapterOne.getItem(position)).getSelected() == false) {
                                                    checkImg.setVisibility(View.VISIBLE);
                                                    // The label is the value itself, so getName is what
                                                    // gets stored.
                                                    Global.selectedMultipleValues.add(item.getName());
                                                    ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(true);
                                                    arrayAdapterOne.notifyDataSetChanged();
                                                } else {
                                                    checkImg.setVisibility(View.GONE);
                                                    ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(false);
                                                    Global.selectedMultipleValues.remove(item.getName());
                                                    arrayAdapterOne.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        arrayAdapterOne.notifyDataSetChanged();
                                        dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                dialog.dismiss();
                                                arrayAdapterOne.filter("");
                                                String json = gson.toJson(Global.selectedMultipleValues);
                                                // Both maps get the same JSON, even when it is "[]".
                                                Global.keyValueFiltersReports.put(keyName, json);
                                                Global.keyValueFiltersToShowReports.put(keyName, json);
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                        rstBtn.setTypeface(typeFace);
                                        rstBtn.setVisibility(View.INVISIBLE);
                                        rstBtn.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogT.dismiss();
                                                Global.selectedMultipleValues.clear();
                                                Global.keyValueFiltersReports.remove(keyName);
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                            @Override
                                            public boolean onQueryTextSubmit(String text) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onQueryTextChange(String text) {
                                                arrayAdapterOne.filter(text);
                                                return true;
                                            }
                                        });
                                    } catch (Exception e) {
                                    }
                                    dialogT.show();
                                } else {
                                    Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // Checked separately from messageObj, so a response holding both keys
                        // opens two dialogs.
                        if (sonobj.has("res")) {
                            array = sonobj.getJSONArray("res");
                            if (array.length() != 0) {
                                final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                                Global.selectedMultipleValues.clear();
                                String myJson = Global.keyValueFiltersReports.get(keyName);
                                if (myJson != null) {
                                    Global.selectedMultipleValues = gson.fromJson(myJson, type);
                                }
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        String val = array.getString(i);
                                        if (Global.selectedMultipleValues.contains(val)) {
                                            values.add(new SelectFilterValues(val, keyName, true));
                                        } else {
                                            values.add(new SelectFilterValues(val, keyName, false));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                                final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                                WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                                wlmp.width = LayoutParams.MATCH_PARENT;
                                wlmp.height = LayoutParams.MATCH_PARENT;
                                dialogT.setContentView(dialogView);
                                TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                dialogTitle.setText(displayName);
                                SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                                int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup vg = search_list.findViewById(id);
                                vg.setBackgroundColor(0x00000000);

                                EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                                }
                                textsrc.setHint(R.string.search);
                                textsrc.setTextSize(14);
                                textsrc.setTypeface(typeFace);
                                try {
                                    ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                    final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, ReportsFiltersActivity.this);
                                    listValues.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();
                                    listValues.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                            SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                            final ImageView checkImg = (ImageView) v.findViewById(R.id.chkMarkImage);
                                            if (((SelectFilterValues) arrayAdapterOne.getItem(position)).getSelected() == false) {
                                                checkImg.setVisibility(View.VISIBLE);
                                                Global.selectedMultipleValues.add(item.getName());
                                                ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(true);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            } else {
                                                checkImg.setVisibility(View.GONE);
                                                ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(false);
                                                Global.selectedMultipleValues.remove(item.getName());
                                                arrayAdapterOne.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();
                                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");
                                            String json = gson.toJson(Global.selectedMultipleValues);
                                            Global.keyValueFiltersReports.put(keyName, json);
                                            Global.keyValueFiltersToShowReports.put(keyName, json);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                    rstBtn.setTypeface(typeFace);
                                    rstBtn.setVisibility(View.INVISIBLE);
                                    rstBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogT.dismiss();
                                            Global.selectedMultipleValues.clear();
                                            Global.keyValueFiltersReports.remove(keyName);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String text) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String text) {
                                            arrayAdapterOne.filter(text);
                                            return true;
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                dialogT.show();
                            } else {
                                Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Multi-choice list read from the Firestore collection named by endPoint, under the same
     * account, language and UIData path as the filter definitions. The success listener collects
     * documents and the failure listener logs. The complete listener filters, sorts and shows
     * them, then stores the kept list in preferences under "circuitsArray".
     */
    private void getDataListMultiFirestore(String endPoint, ProgressBar listItemPbar, String keyName, String displayName, TextView filterTypeValues, String apiVersion, String valueType) {
        listItemPbar.setVisibility(View.VISIBLE);
        Source source = Source.DEFAULT;
        // Source can be CACHE, SERVER, or DEFAULT.
        if (!Global.isNetworkAvailable(ReportsFiltersActivity.this)) {
            // Offline, the read comes only from the persisted cache.
            source = Source.CACHE;
        }
        // Both containers receive the same objects in the same order. Only the list is sorted; the
        // array is used just for its length, which equals the list's size.
        final JSONArray jsonCircuitArray = new JSONArray();
        final List<JSONObject> jsoncircuitsList = new ArrayList<JSONObject>();
        db.collection(sharedPref.getString("firestoreDb", ""))
                .document(sharedPref.getString("accountKey", ""))
                .collection(MainActivity.selectedLanguage).document("UIData")
                .collection(endPoint)
                .get(source)
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // The progress bar is hidden on every path: success, failure and
                        // completion.
                        if (queryDocumentSnapshots.isEmpty()) {
                            listItemPbar.setVisibility(View.GONE);
                            Log.i("CircuitsData==", "onSuccess: LIST EMPTY");
                        } else {
                            listItemPbar.setVisibility(View.GONE);
                            for (DocumentSnapshot snapshot : queryDocumentSnapshots) {
                                if (!snapshot.exists() || snapshot.getData().isEmpty()) {
                                    continue;
                                }
                                // The same map to JSON to JSONObject step that loadFilters uses.
                                String json = new Gson().toJson(snapshot.getData());
                                JSONObject obj1 = null;
                                try {
                                    obj1 = new JSONObject(json);
                                    jsoncircuitsList.add(obj1);
                                    jsonCircuitArray.put(obj1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.i("VegManagement==", "fail" + e);
                        listItemPbar.setVisibility(View.GONE);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        listItemPbar.setVisibility(View.GONE);
                        // The documents are ordered by "displayOrder" in memory, because this
                        // query has no orderBy. A missing or non-numeric value sorts as 0.
                        Collections.sort(jsoncircuitsList, new Comparator<JSONObject>() {
                            @Override
                            public int compare(JSONObject s1, JSONObject s2) {
                                return Integer.compare(s1.optInt("displayOrder"), s2.optInt("displayOrder"));
                            }
                        });
                        JSONArray array = new JSONArray();
                        // Documents with displayName are kept. Others are kept unless
                        // isFilterParam is present and false.
                        for (int i = 0; i < jsonCircuitArray.length(); i++) {
                            try {
                                if (jsoncircuitsList.get(i).has("displayName")) {
                                    array.put(jsoncircuitsList.get(i));
                                } else if (jsoncircuitsList.get(i).has("isFilterParam")) {
                                    if (jsoncircuitsList.get(i).getBoolean("isFilterParam")) {
                                        array.put(jsoncircuitsList.get(i));
                                    }
                                } else {
                                    array.put(jsoncircuitsList.get(i));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Empty after filtering, whether from no documents, a failure or every
                        // flag false, shows the list-not-found toast instead of a dialog.
                        if (array.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                            Global.selectedMultipleValues.clear();
                            String myJson = Global.keyValueFiltersReports.get(keyName);
                            if (myJson != null) {
                                Global.selectedMultipleValues = gson.fromJson(myJson, type);
                            }
                            Global.selectedMultipleValuesToShow.clear();
                            String myJsonTOShow = Global.keyValueFiltersToShowReports.get(keyName);
                            if (myJsonTOShow != null) {
                                Global.selectedMultipleValuesToShow = gson.fromJson(myJsonTOShow, type);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    String emailid = "";
                                    String name = "";
                                    // Documents with displayName take the label from displayName
                                    // and the value from keyName. The rest use speciesDisplayName
                                    // and speciesValue. Here emailid holds the label and name
                                    // holds the value.
                                    if (array.getJSONObject(i).has("displayName")) {
                                        emailid = array.getJSONObject(i).getString("displayName");
                                        name = array.getJSONObject(i).getString("keyName");
                                    } else {
                                        emailid = array.getJSONObject(i).getString("speciesDisplayName");
                                        name = array.getJSONObject(i).getString("speciesValue");
                                    }
                                    // Saved values are matched against the value field, so a
                                    // stored choice comes back checked.
                                    if (Global.selectedMultipleValues.contains(name)) {
                                        values.add(new SelectFilterValues(emailid, name, true, keyName));
                                    } else {
                                        values.add(new SelectFilterValues(emailid, name, false, keyName));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                            final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                            wlmp.width = LayoutParams.MATCH_PARENT;
                            wlmp.height = LayoutParams.MATCH_PARENT;
                            dialogT.setContentView(dialogView);
                            TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle.setText(displayName);
                            SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup vg = search_list.findViewById(id);
                            vg.setBackgroundColor(0x00000000);
                            EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                            }
                            textsrc.setHint(R.string.search);
                            textsrc.setTextSize(14);
                            textsrc.setTypeface(typeFace);
                            try {
                                ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values, ReportsFiltersActivity.this);
                                listValues.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();
                                listValues.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                        SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                        final ImageView checkImg = (ImageView) v.findViewById(R.id.chkMarkImage);
                                        if (((SelectFilterValues) arrayAdapterOne.getItem(position)).getSelected() == false) {
                                            checkImg.setVisibility(View.VISIBLE);
                                            // Value and label are added as a pair, so the two
                                            // shared lists stay in step.
                                            Global.selectedMultipleValues.add(item.getValue());
                                            Global.selectedMultipleValuesToShow.add(item.getName());
                                            ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(true);
                                            arrayAdapterOne.notifyDataSetChanged();
                                        } else {
                                            checkImg.setVisibility(View.GONE);
                                            Global.selectedMultipleValues.remove(item.getValue());
                                            Global.selectedMultipleValuesToShow.remove(item.getName());
                                            ((SelectFilterValues) arrayAdapterOne.getItem(position)).setSelected(false);
                                            arrayAdapterOne.notifyDataSetChanged();
                                        }
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                // Unlike the HTTP version, an empty list removes the key, so a row
                                // without choices has no entry at all.
                                dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        String json = gson.toJson(Global.selectedMultipleValues);
                                        String jsonToSHow = gson.toJson(Global.selectedMultipleValuesToShow);
                                        if (!Global.selectedMultipleValues.isEmpty()) {
                                            Global.keyValueFiltersReports.put(keyName, json);
                                        } else {
                                            Global.keyValueFiltersReports.remove(keyName);
                                        }
                                        if (!Global.selectedMultipleValuesToShow.isEmpty()) {
                                            Global.keyValueFiltersToShowReports.put(keyName, jsonToSHow);
                                        } else {
                                            Global.keyValueFiltersToShowReports.remove(keyName);
                                        }
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                    }
                                });
                                TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                rstBtn.setTypeface(typeFace);
                                rstBtn.setVisibility(View.INVISIBLE);
                                rstBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        Global.selectedMultipleValues.clear();
                                        Global.selectedMultipleValuesToShow.clear();
                                        Global.keyValueFiltersReports.remove(keyName);
                                        Global.keyValueFiltersToShowReports.remove(keyName);
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String text) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String text) {
                                        arrayAdapterOne.filter(text);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after every completion, failures included, so "circuitsArray" can
                        // be overwritten with "[]". commit writes synchronously on the calling
                        // thread.
                        editor.putString("circuitsArray", array.toString());
                        editor.commit();
                    }
                });
    }

    /**
     * Single-choice dialog over a definition's fixed values array. Each entry keeps its own
     * source, endpoint, version and value type, so a picked category can later drive the category
     * row.
     */
    private void getDataListValuesSingle(JSONArray jsonArray, final String keyName, TextView filterTypeValues, final String displayName) {
        if (jsonArray.length() != 0) {
            final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each entry needs displayName, value, source and valueType. A missing one
                    // throws and drops only that entry, while endPoint and version default to "".
                    String name = jsonArray.getJSONObject(i).getString("displayName");
                    String val = jsonArray.getJSONObject(i).getString("value");
                    String source = jsonArray.getJSONObject(i).getString("source");
                    String valueType = jsonArray.getJSONObject(i).getString("valueType");
                    String endPoint = jsonArray.getJSONObject(i).has("endPoint") ? jsonArray.getJSONObject(i).getString("endPoint") : "";
                    String apiVersion = jsonArray.getJSONObject(i).has("version") ? jsonArray.getJSONObject(i).getString("version") : "";
                    boolean selected = false;
                    // Every entry starts with selected false. The tap handler tracks the choice in
                    // the Global maps, not in this flag.
                    values.add(new SelectFilterValues(keyName, name, val, endPoint, source, apiVersion, valueType, selected));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
            LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
            final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
            WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
            wlmp.width = LayoutParams.MATCH_PARENT;
            wlmp.height = LayoutParams.MATCH_PARENT;
            dialogT.setContentView(dialogView);
            TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
            dialogTitle.setText(displayName);

            SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);

            int id = getResources().getIdentifier("android:id/search_plate", null, null);
            ViewGroup vg = search_list.findViewById(id);
            vg.setBackgroundColor(0x00000000);

            EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
            }
            textsrc.setHint(R.string.search);
            textsrc.setTextSize(14);
            textsrc.setTypeface(typeFace);
            try {
                ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                final SelectedSingleValuesAdapterFromList arrayAdapterOne = new SelectedSingleValuesAdapterFromList(values, ReportsFiltersActivity.this);
                listValues.setAdapter(arrayAdapterOne);
                arrayAdapterOne.notifyDataSetChanged();
                listValues.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                        SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                        // A tap on a value already present anywhere in the working map clears this
                        // filter. Any other value replaces the current one.
                        if (!Global.keyValueFiltersReports.containsValue(item.getValue())) {
                            // Changing the location category removes the entry keyed by the old
                            // category value, which is where the category row stored its location
                            // choice.
                            if (keyName.equals("locationCategory") && Global.keyValueFiltersReports.containsKey("locationCategory")) {
                                if (!Global.keyValueFiltersReports.get("locationCategory").equalsIgnoreCase(item.getValue())) {
                                    Global.keyValueFiltersReports.remove(Global.keyValueFiltersReports.get("locationCategory"));
                                }
                            }
                            Global.keyValueFiltersReports.put(keyName, item.getValue());
                            Global.keyValueFiltersToShowReports.put(keyName, item.getName());
                            // The whole values array is kept as text under the picked value, so
                            // the category row can find that entry's source and endpoint later.
                            Global.keyValueFiltersLocReports.put(item.getValue(), jsonArray.toString());
                        } else {
                            Global.keyValueFiltersReports.remove(keyName);
                            Global.keyValueFiltersToShowReports.remove(keyName);
                            Global.keyValueFiltersLocReports.remove(item.getValue());
                        }
                        arrayAdapterOne.notifyDataSetChanged();
                    }
                });
                arrayAdapterOne.notifyDataSetChanged();
                // Choices are written as they are tapped. Cancelling only resets the search and
                // redraws the rows.
                dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        arrayAdapterOne.filter("");
                        if (adapterlis != null) {
                            adapterlis.notifyDataSetChanged();
                        }
                    }
                });
                TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                rstBtn.setTypeface(typeFace);
                rstBtn.setVisibility(View.INVISIBLE);
                rstBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogT.dismiss();
                        Global.keyValueFiltersReports.remove(keyName);
                    }
                });
                search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String text) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {
                        arrayAdapterOne.filter(text);
                        return true;
                    }
                });
            } catch (Exception e) {
            }
            dialogT.show();
        } else {
            // An empty values array shows the display name followed by the list-not-found text
            // instead of a dialog.
            Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single-choice list fetched over HTTP, with the same headers and timeout as getDataListMulti.
     * The response is checked in turn for four shapes: messageObj[0].uniqueData, Locations, zones
     * and res. Each shape present opens its own dialog, and every choice is one string saved under
     * keyName in both maps.
     */
    private void getDataListSingle(String endPoint, final ProgressBar listItemPbar, final String keyName, final String displayName, TextView filterTypeValues, String apiVersion) {
        AsyncHttpClient client = new AsyncHttpClient();
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        listItemPbar.setVisibility(View.VISIBLE);
        client.setTimeout(5000);
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        String url = "";
        // "v2" and "v1" pick different base URLs. Any other version leaves the base empty, so the
        // endpoint alone is requested.
        if (apiVersion.equalsIgnoreCase("v2")) {
            url = Global.getRespectiveListFromApi;
        }
        if (apiVersion.equalsIgnoreCase("v1")) {
            url = Global.tenantEndpoint;
        }
        client.get(url + endPoint, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                listItemPbar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Any parse error ends in the empty outer catch, so a malformed response shows
                // nothing.
                listItemPbar.setVisibility(View.GONE);
                try {
                    JSONObject sonobj = new JSONObject(response);
                    JSONArray array = null;
                    if (sonobj.has("messageObj")) {
                        array = sonobj.getJSONArray("messageObj");

                        JSONArray array1 = null;
                        if (array.getJSONObject(0).has("uniqueData")) {
                            array1 = array.getJSONObject(0).getJSONArray("uniqueData");

                            // Empty uniqueData shows the list-not-found toast. Items start
                            // unselected, and the chosen one is known only from the Global maps.
                            if (array1.length() != 0) {
                                final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                                for (int i = 0; i < array1.length(); i++) {
                                    try {
                                        String val = array1.getString(i);
                                        values.add(new SelectFilterValues(val, keyName, false));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                                final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                                WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                                wlmp.width = LayoutParams.MATCH_PARENT;
                                wlmp.height = LayoutParams.MATCH_PARENT;
                                dialogT.setContentView(dialogView);
                                TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                dialogTitle.setText(displayName);

                                SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);

                                int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup vg = search_list.findViewById(id);
                                vg.setBackgroundColor(0x00000000);

                                EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                                }
                                textsrc.setHint(R.string.search);
                                textsrc.setTextSize(14);
                                textsrc.setTypeface(typeFace);
                                try {
                                    ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                    final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, ReportsFiltersActivity.this);
                                    listValues.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();
                                    listValues.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                            SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                            // Tapping the chosen string again clears it, because
                                            // containsValue then finds it. Any other string
                                            // replaces the choice.
                                            if (!Global.keyValueFiltersReports.containsValue(item.getName())) {
                                                Global.keyValueFiltersReports.put(keyName, item.getName());
                                                Global.keyValueFiltersToShowReports.put(keyName, item.getName());
                                            } else {
                                                Global.keyValueFiltersReports.remove(keyName);
                                                Global.keyValueFiltersToShowReports.remove(keyName);
                                            }
                                            arrayAdapterOne.notifyDataSetChanged();
                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();
                                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                    rstBtn.setTypeface(typeFace);
                                    rstBtn.setVisibility(View.INVISIBLE);
                                    rstBtn.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogT.dismiss();
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String text) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String text) {
                                            arrayAdapterOne.filter(text);
                                            return true;
                                        }
                                    });
                                } catch (Exception e) {
                                }
                                dialogT.show();
                            } else {
                                Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Checked independently of messageObj, so a response holding several of these
                    // keys opens several dialogs.
                    if (sonobj.has("Locations")) {
                        array = sonobj.getJSONArray("Locations");

                        if (array.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    String val = "";
                                    // Entries may be objects, read through the field named
                                    // keyName, or bare strings. An object without that field
                                    // throws and is skipped.
                                    if (array.get(i) instanceof JSONObject) {
                                        val = array.getJSONObject(i).getString(keyName);
                                    } else {
                                        val = array.getString(i);
                                    }
                                    values.add(new SelectFilterValues(val, keyName, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                            final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                            wlmp.width = LayoutParams.MATCH_PARENT;
                            wlmp.height = LayoutParams.MATCH_PARENT;
                            dialogT.setContentView(dialogView);
                            TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle.setText(displayName);
                            SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup vg = search_list.findViewById(id);
                            vg.setBackgroundColor(0x00000000);
                            EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                            }
                            textsrc.setHint(R.string.search);
                            textsrc.setTextSize(14);
                            textsrc.setTypeface(typeFace);
                            try {
                                ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, ReportsFiltersActivity.this);
                                listValues.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();
                                listValues.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                        SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                        if (!Global.keyValueFiltersReports.containsValue(item.getName())) {
                                            Global.keyValueFiltersReports.put(keyName, item.getName());
                                            Global.keyValueFiltersToShowReports.put(keyName, item.getName());
                                        } else {
                                            Global.keyValueFiltersReports.remove(keyName);
                                            Global.keyValueFiltersToShowReports.remove(keyName);
                                        }
                                        arrayAdapterOne.notifyDataSetChanged();
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                rstBtn.setTypeface(typeFace);
                                rstBtn.setVisibility(View.INVISIBLE);
                                rstBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String text) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String text) {
                                        arrayAdapterOne.filter(text);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Same handling as Locations, for a "zones" array in the same response.
                    if (sonobj.has("zones")) {
                        array = sonobj.getJSONArray("zones");

                        if (array.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    String val = "";
                                    if (array.get(i) instanceof JSONObject) {
                                        val = array.getJSONObject(i).getString(keyName);
                                    } else {
                                        val = array.getString(i);
                                    }
                                    values.add(new SelectFilterValues(val, keyName, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                            final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                            wlmp.width = LayoutParams.MATCH_PARENT;
                            wlmp.height = LayoutParams.MATCH_PARENT;
                            dialogT.setContentView(dialogView);
                            TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle.setText(displayName);
                            SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup vg = search_list.findViewById(id);
                            vg.setBackgroundColor(0x00000000);

                            EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                            }
                            textsrc.setHint(R.string.search);
                            textsrc.setTextSize(14);
                            textsrc.setTypeface(typeFace);
                            try {
                                ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, ReportsFiltersActivity.this);
                                listValues.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();
                                listValues.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                        SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                        if (!Global.keyValueFiltersReports.containsValue(item.getName())) {
                                            Global.keyValueFiltersReports.put(keyName, item.getName());
                                            Global.keyValueFiltersToShowReports.put(keyName, item.getName());
                                        } else {
                                            Global.keyValueFiltersReports.remove(keyName);
                                            Global.keyValueFiltersToShowReports.remove(keyName);
                                        }
                                        arrayAdapterOne.notifyDataSetChanged();
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                rstBtn.setTypeface(typeFace);
                                rstBtn.setVisibility(View.INVISIBLE);
                                rstBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String text) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String text) {
                                        arrayAdapterOne.filter(text);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Same handling again, for a "res" array. Objects are read through the field
                    // named keyName, and bare strings are used as they are.
                    if (sonobj.has("res")) {
                        array = sonobj.getJSONArray("res");

                        if (array.length() != 0) {
                            final ArrayList<SelectFilterValues> values = new ArrayList<SelectFilterValues>();
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    String val = "";
                                    if (array.get(i) instanceof JSONObject) {
                                        val = array.getJSONObject(i).getString(keyName);
                                    } else {
                                        val = array.getString(i);
                                    }
                                    values.add(new SelectFilterValues(val, keyName, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            final Dialog dialogT = new Dialog(ReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater factory = LayoutInflater.from(ReportsFiltersActivity.this);
                            final View dialogView = factory.inflate(R.layout.filter_list_dialog_new, null);
                            WindowManager.LayoutParams wlmp = dialogT.getWindow().getAttributes();
                            wlmp.width = LayoutParams.MATCH_PARENT;
                            wlmp.height = LayoutParams.MATCH_PARENT;
                            dialogT.setContentView(dialogView);
                            TextView dialogTitle = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle.setText(displayName);
                            SearchView search_list = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup vg = search_list.findViewById(id);
                            vg.setBackgroundColor(0x00000000);

                            EditText textsrc = search_list.findViewById(search_list.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textsrc.getWindowToken(), 0);
                            }
                            textsrc.setHint(R.string.search);
                            textsrc.setTextSize(14);
                            textsrc.setTypeface(typeFace);
                            try {
                                ListView listValues = (ListView) dialogT.findViewById(R.id.list);
                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(values, ReportsFiltersActivity.this);
                                listValues.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();
                                listValues.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(final AdapterView<?> l, final View v, final int position, long id) {
                                        SelectFilterValues item = (SelectFilterValues) (l.getItemAtPosition(position));
                                        if (!Global.keyValueFiltersReports.containsValue(item.getName())) {
                                            Global.keyValueFiltersReports.put(keyName, item.getName());
                                            Global.keyValueFiltersToShowReports.put(keyName, item.getName());
                                        } else {
                                            Global.keyValueFiltersReports.remove(keyName);
                                            Global.keyValueFiltersToShowReports.remove(keyName);
                                        }
                                        arrayAdapterOne.notifyDataSetChanged();
                                    }
                                });
                                arrayAdapterOne.notifyDataSetChanged();
                                dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        dialog.dismiss();
                                        arrayAdapterOne.filter("");
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                TextView rstBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                rstBtn.setTypeface(typeFace);
                                rstBtn.setVisibility(View.INVISIBLE);
                                rstBtn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                });
                                search_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String text) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String text) {
                                        arrayAdapterOne.filter(text);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {
                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(ReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Parses both strings as MM-dd-yyyy and returns true when d1 is on or before d2. An
     * unparseable string is caught and the result stays false, so callers treat it as an invalid
     * range. Example: month 03 day 07 against month 03 day 06 of the same year gives false.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("MM-dd-yyyy");
        boolean b = false;
        try {
            // Each string is parsed more than once here. equals compares the parsed Date values
            // exactly, and both parse to midnight, so the same day counts as on or before.
            if (dfDate.parse(d1).before(dfDate.parse(d2)) || dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;// If start date is before or equal to end date
            } else {
                b = false;// If start date is after end date
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Pads a day to two digits for date labels: 7 becomes "07", and 12 stays "12".
     */
    public String getDay(Integer day) {
        if (day <= 9)
            return "0" + day;
        else
            return "" + day;
    }

    /**
     * Same padding for months, which callers pass 1-based: 3 becomes "03".
     */
    public String getMonth(Integer month) {
        if (month <= 9)
            return "0" + month;
        else
            return "" + month;
    }

    /**
     * Redraws the rows on return, for example from the maps screen opened by a googleApi category,
     * so any change made to the Global maps while this screen was hidden shows up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapterlis != null) {
            adapterlis.notifyDataSetChanged();
        }
    }
}
