/*
 * Shows a screen of filters for in-progress reports and records what the user picks. loadFilters
 * reads the filter definitions from Firestore, turns each one into a SelectFilterValues row, and
 * AdapterList lists the rows in a RecyclerView. Tapping a row opens a dialog chosen by the row's
 * input, type and source: a date range, a single date, a fixed or fetched single list, a fetched
 * or stored multi list, a text-with-suffix picker, or a free-text box. Each dialog writes into two
 * static Global maps, one of values (keyValueFiltersReportsInPro) and one of display text
 * (keyValueFiltersToShowReportsInPro), and the rows rebind from the display map. Apply copies both
 * maps into their Final counterparts, saves them and opens TrimInProgressActivity; Reset clears
 * the working maps. adapterlis stays null until the first Firestore load completes, which is why
 * every refresh checks it first.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener of the Apply and Reset buttons. The date dialogs also call its
 * onClick directly, passing applyBtn, to reuse the apply path.
 */
public class InProgressReportsFiltersActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Book-weight face loaded from assets in onCreate and applied to the search hint, dialog
     * titles, date labels and dialog buttons.
     */
    Typeface typeFace;
    SharedPreferences sharedPref;
    /**
     * The Medium face styles the title bar text, the row labels and values, and the Apply and
     * Reset buttons.
     */
    Typeface typeFaceM,typeFaceHeavy;
    private RecyclerView mRecyclerView;
    Button applyBtn,resetBtn;
    /**
     * Holds the parsed filter rows. AdapterList keeps this same list object as its visible list,
     * so filter() clears and refills it in place.
     */
    ArrayList<SelectFilterValues> listData;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list for the multi-select dialog built in getDataListValues; each call replaces it
     * with a new list.
     */
    ArrayList<SelectFilterValues>  values;
    /**
     * Pickers of the date dialog that is open now. They are fields so that the dialog's key
     * listener can read them. Opening another date dialog points them at the new dialog's pickers.
     */
    DatePicker fromDate,toDate;
    /**
     * Date strings in yyyy-MM-dd form for the open date dialog, taken from the stored display text
     * or from today. assetCreatedFromToDate holds the shown form, either "MM-dd-yyyy to
     * MM-dd-yyyy" or a single MM-dd-yyyy.
     */
    public String assetCreatedFromDate,assetCreatedToDate,assetCreatedFromToDate;
    /**
     * Maps each spinner label of the text_dropdown dialog to the value sent for it. Base entries
     * map displayName to value. Typing adds suffixed pairs. For example, "Over" mapped to "gt"
     * plus the text 10 adds "Over 10" mapped to "gt 10". This file never clears the map, so
     * entries pile up across dialogs and keystrokes.
     */
    public static HashMap<String, String> mm = new HashMap<String, String>();
    /**
     * Spinner label chosen in the text_dropdown dialog, or "" when nothing is chosen. The dialog's
     * cancel listener reads it to decide between storing and removing the filter.
     */
    String seletedValue;
    /**
     * Firestore instance used for the filter definitions and for Firestore-sourced option lists.
     * onCreate turns on local persistence for it.
     */
    FirebaseFirestore db;
    /**
     * Stays null until loadFilters' completion listener builds it. Every dialog callback checks
     * for null before refreshing the rows.
     */
    AdapterList adapterlis;
    /**
     * Public static, so other classes can read it. It is set to the chosen location-category value
     * just before MapsActivity starts from a category row.
     */
    public static String locValues = "";
    /**
     * The SearchView at the top of the screen. It filters the rows by label once loading has
     * finished.
     */
    SearchView search;

    /**
     * Raw filter definitions from the Firestore query, in query order. It is recreated at the
     * start of each loadFilters call.
     */
    JSONArray filtersJsonArray;
    /**
     * Serializes selection lists to JSON text and parses them back. The Global maps store
     * multi-selections as strings such as ["a","b"].
     */
    Gson gson;
    /**
     * Type token for ArrayList<String>, used with gson to read a stored JSON array back into a
     * list of strings.
     */
    Type type;
    /**
     * Editor for the preferences file. It is used only to store the last Firestore option list
     * under "circuitsArray".
     */
    SharedPreferences.Editor editor;

    /**
     * The order of setup matters. Fonts are loaded before setActionBar styles the title, and the
     * language is resolved before loadFilters, because the Firestore path includes the language as
     * a collection name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, so rotation does not recreate the activity while a dialog
        // or request is pending.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_job_filters);

        // Each face is read from the app's assets by file name. A missing file fails here, before
        // any view is set up.
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        typeFaceHeavy = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Heavy.otf");

        // The same private preferences file supplies firestoreDb, accountKey, authToken, userID
        // and selectedLanguage to the queries and HTTP headers below.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        // Settings must be applied before the first query. The persistence cache is what lets
        // Source.CACHE reads return data while offline.
        db = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
          .setPersistenceEnabled(true)
          .build();
        db.setFirestoreSettings(settings);

        // Replaces the default title with a custom view. It runs after the fonts load because it
        // applies typeFaceM and typeFace.
        setActionBar();

        // The next lines reach the SearchView's inner views through platform ids looked up by
        // name. They clear the underline plate and style the hint text, which the public
        // SearchView API does not expose.
        this.search = (SearchView) findViewById(R.id.search);
        int id = getResources().getIdentifier("android:id/search_plate", null, null);
        ViewGroup searchview = (ViewGroup) search.findViewById(id);
        searchview.setBackgroundColor(Color.TRANSPARENT);
        int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText textView = (EditText) search.findViewById(id1);
        // Hides the keyboard so the search field does not raise it as soon as the screen opens.
        // The null check covers a missing input service.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        textView.setHint("Search fields");
        textView.setTextSize(14);
        textView.setTypeface(typeFace);

        // These are the bottom Apply and Reset buttons. Both are routed to this activity's
        // onClick, which tells them apart by view id.
        applyBtn = (Button) findViewById(R.id.applyBtn);
        resetBtn = (Button) findViewById(R.id.resetBtn);

        applyBtn.setTypeface(typeFaceM);
        resetBtn.setTypeface(typeFaceM);

        // The list starts with no adapter. Rows appear only after the Firestore load in
        // loadFilters completes.
        mRecyclerView = (RecyclerView) findViewById(R.id.filtersList);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts empty and is filled once by the completion listener, so the row count before
        // loading is zero.
        listData = new ArrayList<>();

        applyBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);

        gson = new Gson();
        // Built once and shared by every dialog that parses a stored selection list.
        type = new TypeToken<ArrayList<String>>(){}.getType();

        // Device locale language, used as the fallback when no language has been saved.
        String l = getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        // A saved non-empty language wins, otherwise the device language is used. For example, a
        // saved "fr" gives "fr", while a saved "" on an English device gives "en". The result
        // names the Firestore collection that loadFilters and getDataListMultiFirestore read.
        if (sharedPref.getString("selectedLanguage", "") != null) {
            if (!sharedPref.getString("selectedLanguage","").isEmpty()){
                MainActivity.selectedLanguage = sharedPref.getString("selectedLanguage","");
            }
            else {
                MainActivity.selectedLanguage = l;
            }
        }
        else {
            MainActivity.selectedLanguage = l;
        }
        // Starts the asynchronous load. It must come after the language is chosen, since that
        // language is part of the query path.
        loadFilters();
    }

    /**
     * Queries <firestoreDb>/<accountKey>/<language>/UIData/reportFiltersUIData for documents with
     * isDisplayed and inProgressReportsParam both true, ordered by displayOrder. The success
     * listener collects the documents as JSON. The completion listener parses them into rows,
     * installs the adapter and wires up the search box.
     */
    private void loadFilters() {
        // Reset on each call so that a reload does not append definitions to those of an earlier
        // run.
        filtersJsonArray = new JSONArray();
        Source source = Source.DEFAULT;
        // Offline, the query reads only the local cache, so it returns whatever an earlier online
        // run stored.
        if (!Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) source = Source.CACHE;
        db.collection(sharedPref.getString("firestoreDb", ""))
          .document(sharedPref.getString("accountKey", ""))
          .collection(MainActivity.selectedLanguage)
          .document("UIData")
          .collection("reportFiltersUIData")
          .whereEqualTo("isDisplayed",true)
          .whereEqualTo("inProgressReportsParam",true)
          .orderBy("displayOrder", Query.Direction.ASCENDING)
          .get(source)
          .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
              // Runs only when the query succeeds. It fills filtersJsonArray in the order of
              // displayOrder.
              @Override
              public void onSuccess(QuerySnapshot documentSnapshots) {

                  // An empty result leaves the array empty, and the completion listener then
                  // installs an adapter with no rows.
                  if (!documentSnapshots.isEmpty()) {

                      for (DocumentSnapshot documentSnapshot : documentSnapshots) {
                          // Skips documents that are missing or have no fields, so they produce no
                          // row.
                          if (!documentSnapshot.exists() || documentSnapshot.getData().isEmpty()) {
                              continue;
                          }
                          // Replaces the shared gson field on each document. Later users of gson
                          // get a fresh instance, which behaves the same.
                          gson = new Gson();
                          // Converts Firestore's field map to JSON text, then to an org.json
                          // object, so the parsing below can use has() and getString(). Whole
                          // numbers come through as JSON integers.
                          String elementJson = gson.toJson (documentSnapshot.getData ());
                          try {
                              JSONObject jsonObject = new JSONObject (elementJson);
                              filtersJsonArray.put(jsonObject);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                  }
              }
          })
          .addOnFailureListener(new OnFailureListener() {
              // Failures are not reported. The completion listener still runs and builds an
              // adapter from whatever the array holds, which after a failure is nothing.
              @Override
              public void onFailure(@NonNull Exception e) {

              }
          })
          .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
              // Runs after both success and failure. It reads the array filled by the success
              // listener registered before it on the same task, and only then creates adapterlis.
              @Override
              public void onComplete(@NonNull Task<QuerySnapshot> task) {
                  // Each definition is parsed on its own. A JSONException skips only that
                  // definition and keeps the others.
                  for (int j = 0; j < filtersJsonArray.length(); j++) {
                      try {
                          // Optional keys keep these defaults when absent: "" for strings, null
                          // for arrays and validations, and 0 for the two ids.
                          String displayName = "";
                          String name = "";
                          String input = "";
                          String type = "";
                          JSONArray values = null;
                          JSONArray fields = null;
                          String source = "";
                          String endpoint = "";
                          String apiVersion = "";
                          String valueType = "";
                          JSONObject validations = null;
                          int dependencyId = 0;
                          int id = 0;
                          // displayName, name, input and type are required. If any is missing,
                          // getString throws and the catch below drops this filter.
                          displayName = filtersJsonArray.getJSONObject(j).getString("displayName");
                          name = filtersJsonArray.getJSONObject(j).getString("name");
                          input = filtersJsonArray.getJSONObject(j).getString("input");
                          type = filtersJsonArray.getJSONObject(j).getString("type");

                          // "values" holds a fixed option list. When present it decides which
                          // click handlers treat the row as a stored list rather than a fetched
                          // one.
                          if (filtersJsonArray.getJSONObject(j).has("values")) {
                              values = filtersJsonArray.getJSONObject(j).getJSONArray("values");
                          }

                          // "fields" is set on date-range filters. Its first two entries name the
                          // start and end keys used in the Global maps.
                          if (filtersJsonArray.getJSONObject(j).has("fields")) {
                              fields = filtersJsonArray.getJSONObject(j).getJSONArray("fields");
                          }

                          // The key is spelled "endPoint" in the data. It holds the path appended
                          // to the base URL, or the Firestore collection name for
                          // Firestore-sourced lists.
                          if (filtersJsonArray.getJSONObject(j).has("endPoint")) {
                              endpoint = filtersJsonArray.getJSONObject(j).getString("endPoint");
                          }

                          if (filtersJsonArray.getJSONObject(j).has("source")) {
                              source = filtersJsonArray.getJSONObject(j).getString("source");
                          }

                          // "version" picks the base URL in getDataListMulti and
                          // getDataListSingle. A value of "v2" selects
                          // Global.getRespectiveListFromApi.
                          if (filtersJsonArray.getJSONObject(j).has("version")) {
                              apiVersion = filtersJsonArray.getJSONObject(j).getString("version");
                          }

                          if (filtersJsonArray.getJSONObject(j).has("valueType")) {
                              valueType = filtersJsonArray.getJSONObject(j).getString("valueType");
                          }

                          // "validations" may carry a message, keyboard settings and an Android
                          // regex. The text and text_dropdown dialogs read it.
                          if (filtersJsonArray.getJSONObject(j).has("validations")) {
                              validations = filtersJsonArray.getJSONObject(j).getJSONObject("validations");
                          }

                          // Registers id to displayName in Global.dependentId_valueFilters, so a
                          // dependent filter's toast can name the filter that has to be chosen
                          // first.
                          if (filtersJsonArray.getJSONObject(j).has("id")) {
                              id = filtersJsonArray.getJSONObject(j).getInt("id");
                              Global.dependentId_valueFilters.put(id,displayName);
                          }

                          // A dependentId of 0 means the filter has no dependency. The multi-list
                          // click handler checks for exactly that value.
                          if (filtersJsonArray.getJSONObject(j).has("dependentId")) {
                              dependencyId = filtersJsonArray.getJSONObject(j).getInt("dependentId");
                          }

                          // The argument order must match this SelectFilterValues constructor:
                          // labels and input kind first, then lists, source info, validations and
                          // the two ids.
                          SelectFilterValues getValues = new SelectFilterValues(displayName, name, input, type, values, source,endpoint,fields,apiVersion,valueType,validations,id,dependencyId);
                          listData.add(getValues);
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                  }
                  // The adapter is given listData itself and keeps a full copy for searching. Rows
                  // added to listData later are shown but never matched by a search.
                  adapterlis = new AdapterList(listData);
                  // Attaches the layout manager again before the adapter is set, the same one
                  // onCreate already attached.
                  mRecyclerView.setLayoutManager(mLayoutManager);
                  mRecyclerView.setAdapter(adapterlis);
                  // The search box is wired only here because the adapter does not exist before
                  // this point. Text typed earlier filters nothing until the next change.
                  search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                      @Override
                      public boolean onQueryTextSubmit(String query) {
                          return false;
                      }

                      @Override
                      public boolean onQueryTextChange(String newText) {
                          // Filters on every keystroke. Returning true tells the SearchView the
                          // change was handled.
                          adapterlis.filter(newText);
                          return true;
                      }
                  });
                  // The adapter was just created with the full list, so this refresh only repeats
                  // the first draw.
                  adapterlis.notifyDataSetChanged();
              }
          });
    }

    /**
     * Builds the custom title bar: a centred "filter" title and a hidden reset button. The
     * button's handler clears all four filter maps, both working and Final, which goes further
     * than the bottom Reset button.
     */
    public void setActionBar(){
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // until the action bar takes the view.
        View mCustomView = mInflater.inflate(R.layout.custom_titlebar_new, null);
        mCustomView.setBackgroundColor(Color.WHITE);
        // getSupportActionBar() returns the app-compat bar. The calls at the end assume the theme
        // provides one.
        ActionBar mActionBar = getSupportActionBar();
        TextView header = (TextView) mCustomView.findViewById(R.id.title);
        header.setText(R.string.filter);
        header.setTextColor(Color.parseColor("#343434"));
        header.setTypeface(typeFaceM);
        Button btnNext = (Button) mCustomView.findViewById(R.id.nextBtn);
        btnNext.setTypeface(typeFace);
        btnNext.setText(R.string.reset);
        // INVISIBLE keeps the button's space in the layout but hides it, so users cannot reach its
        // handler.
        btnNext.setVisibility(View.INVISIBLE);
        btnNext.setTypeface(typeFace);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each map is checked for null before it is cleared.
                if (Global.keyValueFiltersReportsInPro != null){
                    Global.keyValueFiltersReportsInPro.clear();
                }
                if (Global.keyValueFiltersFinalReportsInPro != null){
                    Global.keyValueFiltersFinalReportsInPro.clear();
                }
                if (Global.keyValueFiltersToShowReportsInPro != null){
                    Global.keyValueFiltersToShowReportsInPro.clear();
                }
                if (Global.keyValueFiltersFinalToShowReportsInPro != null){
                    Global.keyValueFiltersFinalToShowReportsInPro.clear();
                }

                // Rebinds the rows so that their values disappear together with the cleared maps.
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
            }
        });
        // Hides the home, up and title parts of the bar so that only the custom view shows.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);
    }

    /**
     * RecyclerView adapter for the filter rows. list is what is shown and listFilter is the full
     * set taken at construction. Binding picks a row's value text from the display map, and
     * clicking opens the dialog that matches the row's input and type.
     */
    class AdapterList extends RecyclerView.Adapter<AdapterList.MyView> {

        /**
         * The list currently shown. It is the same object as the activity's listData.
         */
        private List<SelectFilterValues> list;
        /**
         * Full copy of the rows taken when the adapter was built, so a search can always start
         * again from every row.
         */
        private List<SelectFilterValues> listFilter;

        /**
         * Last accepted row tap in elapsedRealtime milliseconds. It is shared by all rows, so a
         * tap on any row within 2000 ms of the previous accepted tap is ignored.
         */
        private long mLastClickTime = 0;

        /**
         * Holds a row's views: its clickable layout, a progress bar shown during HTTP fetches, the
         * label and the value text.
         */
        public class MyView extends RecyclerView.ViewHolder {
            RelativeLayout rowLayout;
            public ProgressBar listItemPbar;
            public TextView filterTypeLabel,filterTypeValues;
            public MyView(View view) {
                super(view);

                // rowLayout receives the click, and listItemPbar is passed to the fetch methods,
                // which show it while a request runs.
                rowLayout = (RelativeLayout) view.findViewById(R.id.rowLayout);
                listItemPbar = (ProgressBar) view.findViewById(R.id.listItemPbar);

                filterTypeLabel = (TextView) view.findViewById(R.id.filterTypeLabel);
                filterTypeValues = (TextView) view.findViewById(R.id.filterTypeValues);
            }
        }

        /**
         * Copies the rows into listFilter now, because filter() later clears list, which is the
         * caller's listData.
         */
        public AdapterList(List<SelectFilterValues> horizontalList) {
            list = horizontalList;
            listFilter = new ArrayList<SelectFilterValues>();
            listFilter.addAll(list);
        }

        // Filter Class
        public void filter(String charText) {
            // Both the query and the labels are lowercased with the default locale, so the match
            // ignores case. For example, "DATE" matches a label "Date Created".
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the shared list in place. The rows shown are always a subset of listFilter.
            list.clear();
            // An empty query brings back every row in its original order.
            if (charText.length() == 0) {
                list.addAll(listFilter);
            } else {
                for (SelectFilterValues sp : listFilter) {
                    // Matches a substring of getName(), the same text shown as the row label.
                    if (sp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        list.add(sp);
                    }
                }
            }
            // Redraws every row, since both the count and the order can change.
            notifyDataSetChanged();
        }


        /**
         * Every row uses the same layout, filter_rowtype1, whatever kind of filter it holds.
         */
        @Override
        public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.filter_rowtype1, parent, false);

            return new MyView(itemView);
        }

        /**
         * Sets the row label and then the value text. The value text is looked up in
         * Global.keyValueFiltersToShowReportsInPro with a key that depends on the row's input,
         * type and source. The checks are independent, so where several match, the last one
         * decides the text.
         */
        @Override
        public void onBindViewHolder(final MyView holder,final int position) {
            // The label is getName(). The search filter matches against the same text.
            holder.filterTypeLabel.setText(list.get(position).getName());
            holder.filterTypeLabel.setTypeface(typeFaceM);
            holder.filterTypeValues.setTypeface(typeFaceM);

            // Rows are recycled, so this clears any value left by another filter before the checks
            // below.
            holder.filterTypeValues.setText("");

            // A single-choice API dropdown shows the plain display text stored under getValue().
            // getDataListSingle wrote it when an item was picked.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single")
            && list.get(position).getSource().equalsIgnoreCase("api") && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue()));
            }

            // A single dropdown with an empty source reads from the same key.
            // getDataListValuesSingle stores the chosen name under getValue().
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single")
              && list.get(position).getSource().equalsIgnoreCase("") && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue()));
            }

            // Multi-choice API lists are stored as JSON array text, so the brackets and quotes are
            // stripped for display.
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi")
              && list.get(position).getSource().equalsIgnoreCase("api") && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                String replacedString = Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue());
                // The character class [\[.\]] removes '[', ']' and also every '.', and then all
                // double quotes go. For example, ["Oak","Elm"] shows as Oak,Elm, and "St. Ann"
                // shows as "St Ann".
                replacedString = replacedString.
                  replaceAll("[\\[.\\]]", "").
                  replaceAll("\"", "");
                holder.filterTypeValues.setText(replacedString);
            }

            // Firestore-sourced multi lists are stored the same way, as a JSON array of display
            // names under getValue().
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi")
              && list.get(position).getSource().equalsIgnoreCase("firestore") && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                String replacedString = Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue());
                replacedString = replacedString.
                  replaceAll("[\\[.\\]]", "").
                  replaceAll("\"", "");
                holder.filterTypeValues.setText(replacedString);
            }

            // A multi list with an empty source, handled by getDataListValues, also stores a JSON
            // array under getValue().
            if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi")
              && list.get(position).getSource().equalsIgnoreCase("") && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                String replacedString = Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue());
                replacedString = replacedString.
                  replaceAll("[\\[.\\]]", "").
                  replaceAll("\"", "");
                holder.filterTypeValues.setText(replacedString);
            }

            // A text_dropdown stores its shown label under getName(), not getValue(). The dialog's
            // cancel listener writes it.
            if (list.get(position).getInput().equalsIgnoreCase("text_dropdown") && list.get(position).getType().equalsIgnoreCase("text_single")
              && list.get(position).getValues() != null && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getName())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getName()));
            }

            // A free-text box stores the typed text for display under getName().
            if (list.get(position).getInput().equalsIgnoreCase("text") && list.get(position).getType().equalsIgnoreCase("textBox") &&
              Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getName())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getName()));
            }

            // Looks up twice. The working value of "locationCategory" is used as the key into the
            // display map. If either lookup misses, the text is set to null, which a TextView
            // shows as empty.
            if (list.get(position).getInput().equalsIgnoreCase("category_dropdown")) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(Global.keyValueFiltersReportsInPro.get("locationCategory")));
            }

            // A date range's display key joins the two field names. For example, fields
            // "createdFrom" and "createdTo" give the key "createdFromcreatedTo".
            if (list.get(position).getType().equalsIgnoreCase("date") && list.get(position).getFields() != null) {
                try {
                    // getJSONObject(1) throws when fields has fewer than two entries. The catch
                    // then leaves the value empty.
                    if (Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"))) {
                        holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Checks for the key getValue() but shows getValue()+"show". The single-date dialog
            // writes the yyyy-MM-dd form under the first and the MM-dd-yyyy form under the second,
            // in the same step.
            if (list.get(position).getType().equalsIgnoreCase("date") && list.get(position).getFields() == null && Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                holder.filterTypeValues.setText(Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue()+"show"));
            }
            // Uses the position captured at bind time. The independent checks below can open more
            // than one dialog if a row matches several of them.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mis-clicking prevention, using threshold of 2000 ms
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                        return;
                    }
                    // Recorded before any dialog opens, so even a tap that opens nothing starts
                    // the 2000 ms block.
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // A date range needs both a date type and a fields array. The whole dialog
                    // setup sits in one try, so any failure before show() means no dialog appears.
                    if (list.get(position).getType().equalsIgnoreCase("date") && list.get(position).getFields() != null) {
                        try {
                            // Each dialog type uses the Theme_Dialog style and is enlarged to fill
                            // the screen through its window attributes.
                            final Dialog dialogDC = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                            View view = in.inflate(R.layout.fromto_datepicker_layout, null);

                            // set dialog attributes: fill the screen
                            WindowManager.LayoutParams params = dialogDC.getWindow().getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogDC.setContentView(view);

                            // Stored in the activity fields so that the key listener below reads
                            // this dialog's pickers.
                            fromDate = (DatePicker) view.findViewById(R.id.datePicker1);
                            toDate = (DatePicker) view.findViewById(R.id.datePicker2);

                            // These labels show the chosen dates as MM-dd-yyyy after the "from"
                            // and "to" prefixes.
                            final TextView fromDateValue = (TextView) dialogDC.findViewById(R.id.fromDate);
                            final TextView toDateValue = (TextView) dialogDC.findViewById(R.id.toDate);

                            fromDateValue.setTypeface(typeFace);
                            toDateValue.setTypeface(typeFace);


                            // The dialog title repeats the row label.
                            TextView dialogTitle = (TextView) dialogDC.findViewById(R.id.dialogTitle);
                            dialogTitle.setText(list.get(position).getName());
                            dialogTitle.setTypeface(typeFace);

                            // Shadows the activity's resetBtn field. This one clears only this
                            // date range.
                            final TextView resetBtn = (TextView) dialogDC.findViewById(R.id.resetBtn);
                            resetBtn.setTypeface(typeFace);

                            // Saves through the same path as the back key, then applies every
                            // filter and leaves the screen.
                            Button showResults = (Button) dialogDC.findViewById(R.id.showResultsBtn);
                            showResults.setTypeface(typeFace);
                            showResults.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Saves the range the same way as the back key; an invalid
                                    // range keeps the dialog open.
                                    if (dialogDC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                                        return;
                                    }
                                    // A false return means the key listener accepted the range and
                                    // saved it, so the dialog closes.
                                    dialogDC.dismiss();
                                    // Runs the Apply branch directly. That branch copies the
                                    // working maps to the Final maps, saves them, starts the
                                    // report screen and finishes this activity.
                                    InProgressReportsFiltersActivity.this.onClick(InProgressReportsFiltersActivity.this.applyBtn);
                                }
                            });

                            // Seeds the start date from the working display map, then from the
                            // last applied one, and otherwise from null.
                            if (Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getFields().getJSONObject(0).getString("name"))) {
                                assetCreatedFromDate = Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getFields().getJSONObject(0).getString("name"));
                            } else if (Global.keyValueFiltersFinalToShowReportsInPro.containsKey(list.get(position).getFields().getJSONObject(0).getString("name"))){
                                assetCreatedFromDate = Global.keyValueFiltersFinalToShowReportsInPro.get(list.get(position).getFields().getJSONObject(0).getString("name"));
                            }
                            else {
                                assetCreatedFromDate = null;
                            }

                            // With no stored value, or only spaces, the picker opens on today's
                            // date in yyyy-MM-dd form.
                            if (assetCreatedFromDate == null || assetCreatedFromDate.trim().length() == 0) {
                                assetCreatedFromDate = Global.getCurrentDate("yyyy-MM-dd");
                            }

                            // Expects yyyy-MM-dd, giving year at 0, a 1-based month at 1 and day
                            // at 2. Any other shape makes parseInt or the index throw, and the
                            // outer catch then skips the dialog.
                            String[] FromDate = assetCreatedFromDate.split("-");
                            // use Calendar
                            Calendar cal = Calendar.getInstance();
                            cal.set(Integer.parseInt(FromDate[0]), Integer.parseInt(FromDate[1]), Integer.parseInt(FromDate[2]));

                            // These three parsed numbers set the picker and the label. The month
                            // here is 1-based, as stored.
                            int fromDay = Integer.parseInt(FromDate[2]);
                            int fromMonth = Integer.parseInt(FromDate[1]);
                            int fromYear = Integer.parseInt(FromDate[0]);

                            Calendar today = Calendar.getInstance();

                            int today_day = today.get(Calendar.DAY_OF_MONTH);
                            int today_month = today.get(Calendar.MONTH);
                            int today_year = today.get(Calendar.YEAR);

                            // second date
                            if (Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getFields().getJSONObject(1).getString("name"))) {
                                // The end date is seeded the same way from the second field's
                                // name.
                                assetCreatedToDate = Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getFields().getJSONObject(1).getString("name"));
                            } else if (Global.keyValueFiltersFinalToShowReportsInPro.containsKey(list.get(position).getFields().getJSONObject(1).getString("name"))){
                                assetCreatedToDate = Global.keyValueFiltersFinalToShowReportsInPro.get(list.get(position).getFields().getJSONObject(1).getString("name"));
                            }
                            else {
                                assetCreatedToDate = null;
                            }

                            // A missing end date also defaults to today, so a new range opens as
                            // today to today.
                            if (assetCreatedToDate == null || assetCreatedToDate.trim().length() == 0) {
                                assetCreatedToDate = Global.getCurrentDate("yyyy-MM-dd");
                            }

                            // Split the same way as the start date and bound by the same
                            // yyyy-MM-dd rule.
                            String[] toDateArrat = assetCreatedToDate.split("-");
                            // use Calendar
                            Calendar cal1 = Calendar.getInstance();
                            cal1.set(Integer.parseInt(toDateArrat[0]), Integer.parseInt(toDateArrat[1]), Integer.parseInt(toDateArrat[2]));

                            int toDay = Integer.parseInt(toDateArrat[2]);
                            int toMonth = Integer.parseInt(toDateArrat[1]);
                            int toYear = Integer.parseInt(toDateArrat[0]);

                            // getMonth and getDay pad to two digits. For example, month 3 and day
                            // 7 give the label "03-07-" followed by the year.
                            fromDateValue.setText(getResources().getString(R.string.from_date) + getMonth(fromMonth) + "-" + getDay(fromDay) + "-" + fromYear);
                            toDateValue.setText(getResources().getString(R.string.to_date) + getMonth(toMonth) + "-" + getDay(toDay) + "-" + toYear);


                            // DatePicker months are 0-based, so the stored month 3 is passed as 2,
                            // and the listener adds 1 back for the label.
                            fromDate.init(fromYear, fromMonth - 1, fromDay, new DatePicker.OnDateChangedListener() {

                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // Only the label follows the picker. The values are read from
                                    // the pickers when the dialog is saved.
                                    fromDateValue.setText(getResources().getString(R.string.from_date) + getMonth((monthOfYear + 1)) + "-" + getDay(dayOfMonth) + "-" + year);
                                }
                            });

                            // Works like the start picker but updates the "to" label.
                            toDate.init(toYear, toMonth - 1, toDay, new DatePicker.OnDateChangedListener() {

                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    toDateValue.setText(getResources().getString(R.string.to_date) + getMonth((monthOfYear + 1)) + "-" + getDay(dayOfMonth) + "-" + year);

                                }
                            });

                            LinearLayout llFirst = (LinearLayout) fromDate.getChildAt(0);

                            // Clears this range from both working maps and resets the date fields.
                            // The last applied Final maps keep their values, so the next dialog
                            // can be seeded from them.
                            resetBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    toDateValue.setText("");
                                    fromDateValue.setText("");
                                    // Empty strings rather than null. The seeding code treats both
                                    // as "use today".
                                    assetCreatedFromDate = "";
                                    assetCreatedToDate = "";
                                    assetCreatedFromToDate = "";
                                    try {
                                        // Removes the start and end values from the working map
                                        // and the three display keys: start, end and the joined
                                        // range key that rows show.
                                        Global.keyValueFiltersReportsInPro.remove(list.get(position).getFields().getJSONObject(0).getString("name"));
                                        Global.keyValueFiltersReportsInPro.remove(list.get(position).getFields().getJSONObject(1).getString("name"));
                                        Global.keyValueFiltersToShowReportsInPro.remove(list.get(position).getFields().getJSONObject(0).getString("name"));
                                        Global.keyValueFiltersToShowReportsInPro.remove(list.get(position).getFields().getJSONObject(1).getString("name"));
                                        // The joined key must be removed too, or the row would
                                        // still show the old range.
                                        Global.keyValueFiltersToShowReportsInPro.remove(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"));
                                    }
                                    catch (Exception e){

                                    }
                                    // Rebinds the rows so that the cleared value disappears before
                                    // the dialog closes.
                                    if (adapterlis != null) {
                                        adapterlis.notifyDataSetChanged();
                                    }
                                    dialogDC.dismiss();
                                }
                            });

                            // Shown before the key listener is set, which is fine because the
                            // listener only reacts to later key events.
                            dialogDC.show();

                            // Saves the range whenever a back-key event reaches the dialog,
                            // whether from the back button or the Show Results button's synthetic
                            // event.
                            dialogDC.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // A real back press delivers both a down and an up event. The
                                    // handler does not check the action, so it runs for each, and
                                    // the second run writes the same values again.
                                    if (keyCode == KeyEvent.KEYCODE_BACK){

                                        // DatePicker.getMonth() is 0-based, so 1 is added to get a
                                        // calendar month.
                                        Integer month1 = fromDate.getMonth() + 1;
                                        Integer year1 = fromDate.getYear();
                                        Integer day1 = fromDate.getDayOfMonth();

                                        String mon1 = "";
                                        String day21 = "";
                                        // Pads to two digits so the stored strings keep a fixed
                                        // yyyy-MM-dd shape. For example, 3 becomes "03" and 12
                                        // stays "12".
                                        if (month1 <= 9) {
                                            mon1 = 0 + "" + month1;
                                        } else {
                                            mon1 = "" + month1;
                                        }
                                        if (day1 <= 9) {
                                            day21 = 0 + "" + day1;
                                        } else {
                                            day21 = "" + day1;
                                        }

                                        // The end date is read and padded in the same way.
                                        Integer month2 = toDate.getMonth() + 1;
                                        Integer year2 = toDate.getYear();
                                        Integer day2 = toDate.getDayOfMonth();

                                        String mon2 = "";
                                        String day22 = "";
                                        if (month2 <= 9) {
                                            mon2 = 0 + "" + month2;
                                        } else {
                                            mon2 = "" + month2;
                                        }
                                        if (day2 <= 9) {
                                            day22 = 0 + "" + day2;
                                        } else {
                                            day22 = "" + day2;
                                        }

                                        // CheckDates takes MM-dd-yyyy strings and is true when the
                                        // start is before or equal to the end. Equal dates form a
                                        // valid one-day range.
                                        boolean valid = CheckDates(mon1 + "-" + day21 + "-" + year1,mon2 + "-" + day22 + "-" + year2);
                                        if (!valid){
                                            // Returning true consumes the event, so the dialog
                                            // stays open for a correction and nothing is stored.
                                            Toast.makeText(InProgressReportsFiltersActivity.this, R.string.todate_validation, Toast.LENGTH_SHORT).show();
                                            return true;
                                        }
                                        // Rebuilds the yyyy-MM-dd strings, the form the seeding
                                        // code splits on the next time the dialog opens.
                                        assetCreatedFromDate = year1 + "-" + mon1 + "-"+ day21;
                                        assetCreatedToDate =  year2 + "-" + mon2 + "-" + day22;
                                        // The combined text stored under the joined key, which is
                                        // the form rows show.
                                        assetCreatedFromToDate = mon1 + "-" + day21 + "-" + year1 + " to " + mon2 + "-" + day22 + "-" + year2;
                                        try {
                                            // The working value map gets the start and end strings
                                            // after Global.convertToUTC_Statrt and
                                            // convertToUTC_end. The display map keeps the local
                                            // yyyy-MM-dd strings.
                                            Global.keyValueFiltersReportsInPro.put(list.get(position).getFields().getJSONObject(0).getString("name"), Global.convertToUTC_Statrt(assetCreatedFromDate));
                                            Global.keyValueFiltersReportsInPro.put(list.get(position).getFields().getJSONObject(1).getString("name"), Global.convertToUTC_end(assetCreatedToDate));
                                            // The per-field display entries are what the next
                                            // dialog reads to seed its pickers.
                                            Global.keyValueFiltersToShowReportsInPro.put(list.get(position).getFields().getJSONObject(0).getString("name"), assetCreatedFromDate);
                                            Global.keyValueFiltersToShowReportsInPro.put(list.get(position).getFields().getJSONObject(1).getString("name"), assetCreatedToDate);
                                            // The key is the two field names joined with no
                                            // separator, matching the lookup in onBindViewHolder.
                                            Global.keyValueFiltersToShowReportsInPro.put(list.get(position).getFields().getJSONObject(0).getString("name") + list.get(position).getFields().getJSONObject(1).getString("name"), assetCreatedFromToDate);
                                        }
                                        catch (Exception e){

                                        }
                                        // Rebinds the rows so the new range shows under the row
                                        // label.
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }
                                    // Returning false lets the dialog's default back handling run,
                                    // which closes it on a real back press.
                                    return false;
                                }
                            });
                        } catch (Exception e) {

                        }
                    }

                    // A date row without a fields array gets a single-date dialog keyed by
                    // getValue(). Like the range dialog, any failure before show() means no
                    // dialog.
                    if (list.get(position).getType().equalsIgnoreCase("date") && list.get(position).getFields() == null) {
                        try {
                            // Same full-screen dialog setup as the range picker, but with the
                            // one-picker layout.
                            final Dialog dialogDC = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                            View view = in.inflate(R.layout.datepicker_layout, null);

                            // set dialog attributes: fill the screen
                            WindowManager.LayoutParams params = dialogDC.getWindow().getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogDC.setContentView(view);

                            // Reuses the fromDate field, so the shared key listener pattern reads
                            // this picker.
                            fromDate = (DatePicker) view.findViewById(R.id.datePicker1);


                            TextView dialogTitle = (TextView) dialogDC.findViewById(R.id.dialogTitle);
                            dialogTitle.setText(list.get(position).getName());
                            dialogTitle.setTypeface(typeFace);

                            final TextView resetBtn = (TextView) dialogDC.findViewById(R.id.resetBtn);
                            resetBtn.setTypeface(typeFace);

                            Button showResults = (Button) dialogDC.findViewById(R.id.showResultsBtn);
                            showResults.setTypeface(typeFace);
                            // Saves through the back-key path, then applies every filter and
                            // finishes, like the range dialog.
                            showResults.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes and applies only when the key listener did not
                                    // consume the event. This listener never consumes, so a save
                                    // always follows.
                                    if (!dialogDC.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                                        dialogDC.dismiss();
                                        InProgressReportsFiltersActivity.this.onClick(InProgressReportsFiltersActivity.this.applyBtn);
                                    }
                                }
                            });

                            // Seeds from the working display map under getValue(), then from the
                            // last applied one, in yyyy-MM-dd form.
                            if (Global.keyValueFiltersToShowReportsInPro.containsKey(list.get(position).getValue())) {
                                assetCreatedFromDate = Global.keyValueFiltersToShowReportsInPro.get(list.get(position).getValue());
                            } else if (Global.keyValueFiltersFinalToShowReportsInPro.containsKey(list.get(position).getValue())){
                                assetCreatedFromDate = Global.keyValueFiltersFinalToShowReportsInPro.get(list.get(position).getValue());
                            }
                            else {
                                assetCreatedFromDate = null;
                            }

                            // An empty or missing value opens the picker on today.
                            if (assetCreatedFromDate == null || assetCreatedFromDate.trim().length() == 0) {
                                assetCreatedFromDate = Global.getCurrentDate("yyyy-MM-dd");
                            }

                            // Split into year, month and day. A value that does not split into
                            // three numbers throws, and the dialog is not shown.
                            String[] fromDateStr = assetCreatedFromDate.split("-");
                            // use Calendar
                            Calendar cal = Calendar.getInstance();
                            cal.set(Integer.parseInt(fromDateStr[0]), Integer.parseInt(fromDateStr[1]), Integer.parseInt(fromDateStr[2]));

                            int fromDay = Integer.parseInt(fromDateStr[2]);
                            int fromMonth = Integer.parseInt(fromDateStr[1]);
                            int fromYear = Integer.parseInt(fromDateStr[0]);

                            Calendar today = Calendar.getInstance();

                            int today_day = today.get(Calendar.DAY_OF_MONTH);
                            int today_month = today.get(Calendar.MONTH);
                            int today_year = today.get(Calendar.YEAR);


                            // The no-op listener is only there because init() takes one. This
                            // layout has no date label to update.
                            fromDate.init(fromYear, fromMonth - 1, fromDay, new DatePicker.OnDateChangedListener() {

                                @Override
                                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                }
                            });

                            // Dismisses first, then drops the three entries this dialog writes.
                            resetBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogDC.dismiss();
                                    assetCreatedFromDate = "";
                                    assetCreatedFromToDate = "";
                                    try {
                                        // Removes the working value and both display forms: the
                                        // yyyy-MM-dd form under getValue() and the MM-dd-yyyy form
                                        // under getValue()+"show".
                                        Global.keyValueFiltersReportsInPro.remove(list.get(position).getValue());
                                        Global.keyValueFiltersToShowReportsInPro.remove(list.get(position).getValue());
                                        Global.keyValueFiltersToShowReportsInPro.remove(list.get(position).getValue()+"show");
                                    }
                                    catch (Exception e){

                                    }
                                    if (adapterlis != null) {
                                        adapterlis.notifyDataSetChanged();
                                    }
                                }
                            });

                            dialogDC.show();

                            // Saves the picked date on any back-key event, with no range to
                            // validate.
                            dialogDC.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK){

                                        // The month is 0-based from the picker, so 1 is added,
                                        // then day and month are padded as in the range dialog.
                                        Integer month1 = fromDate.getMonth() + 1;
                                        Integer year1 = fromDate.getYear();
                                        Integer day1 = fromDate.getDayOfMonth();

                                        String mon1 = "";
                                        String day21 = "";
                                        if (month1 <= 9) {
                                            mon1 = 0 + "" + month1;
                                        } else {
                                            mon1 = "" + month1;
                                        }
                                        if (day1 <= 9) {
                                            day21 = 0 + "" + day1;
                                        } else {
                                            day21 = "" + day1;
                                        }

                                        // Kept as yyyy-MM-dd so the next opening can split it.
                                        assetCreatedFromDate = year1 + "-" + mon1 + "-"+ day21;
                                        assetCreatedFromToDate = mon1 + "-" + day21 + "-" + year1;
                                        try {
                                            // Only the start-of-day conversion is stored, so a
                                            // single date filter sends one converted value under
                                            // getValue().
                                            Global.keyValueFiltersReportsInPro.put(list.get(position).getValue(), Global.convertToUTC_Statrt(assetCreatedFromDate));
                                            Global.keyValueFiltersToShowReportsInPro.put(list.get(position).getValue(), assetCreatedFromDate);
                                            // The MM-dd-yyyy form is stored under
                                            // getValue()+"show", the key onBindViewHolder reads
                                            // for display.
                                            Global.keyValueFiltersToShowReportsInPro.put(list.get(position).getValue()+"show", mon1 + "-" + day21 + "-" + year1);
                                        }
                                        catch (Exception e){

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

                    // A fixed single-choice list defined in the filter's own values array. A
                    // network check still applies even though the options are local.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single")
                      && list.get(position).getValues() != null) {
                        if (Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) {
                            getDataListValuesSingle(list.get(position).getValues(),list.get(position).getValue(),holder.filterTypeValues,list.get(position).getName());
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Category-dependent rows first need a "locationCategory" choice. The options
                    // of that earlier choice, stored by getDataListValuesSingle, say where to load
                    // this row's list from.
                    if (list.get(position).getInput().equalsIgnoreCase("category_dropdown") && list.get(position).getType().equalsIgnoreCase("category_single")) {
                        if (Global.keyValueFiltersReportsInPro.containsKey("locationCategory")) {
                            try {
                                // keyValueFiltersLocInProgress maps the chosen category value to
                                // the JSON text of the category options array. It is parsed back
                                // here to find that option's source.
                                JSONArray categoryValues = new JSONArray(Global.keyValueFiltersLocInProgress.get(Global.keyValueFiltersReportsInPro.get("locationCategory")));
                                // Each option is read in its own try. A malformed entry is skipped
                                // without stopping the search.
                                for (int k = 0; k < categoryValues.length(); k++) {
                                    try {
                                        String displayName = "";
                                        String value = "";
                                        String source = "";
                                        String valueType = "";
                                        String endpoint = "";
                                        String apiVersion = "";

                                        displayName = categoryValues.getJSONObject(k).getString("displayName");
                                        value = categoryValues.getJSONObject(k).getString("value");

                                        // Acts only on the option whose value equals the chosen
                                        // category. The other options are just read and passed
                                        // over.
                                        if (value.equalsIgnoreCase(Global.keyValueFiltersReportsInPro.get("locationCategory"))) {

                                            // source and valueType are required on the matching
                                            // option. If either is missing, that option is skipped
                                            // silently.
                                            source = categoryValues.getJSONObject(k).getString("source");

                                            valueType = categoryValues.getJSONObject(k).getString("valueType");

                                            if (categoryValues.getJSONObject(k).has("endPoint")) {
                                                endpoint = categoryValues.getJSONObject(k).getString("endPoint");
                                            }

                                            if (categoryValues.getJSONObject(k).has("version")) {
                                                apiVersion = categoryValues.getJSONObject(k).getString("version");
                                            }
                                            // An "api" option fetches its list. The category value
                                            // itself becomes the key under which the pick is
                                            // stored.
                                            if (source.equalsIgnoreCase("api")) {
                                                if (Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) {
                                                    getDataListSingle(endpoint, holder.listItemPbar, value, displayName, holder.filterTypeValues, apiVersion);
                                                } else {
                                                    Toast.makeText(InProgressReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            // A "googleApi" option hands off to MapsActivity with
                                            // the option's display name and value and a
                                            // fromActivity tag.
                                            if (source.equalsIgnoreCase("googleApi")) {
                                                if (Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) {
                                                    // Stores the category value in the static locValues
                                                    // before MapsActivity starts.
                                                    locValues = value;
                                                    Intent intent = new Intent(InProgressReportsFiltersActivity.this, MapsActivity.class);
                                                    intent.putExtra("searchType", displayName);
                                                    intent.putExtra("searchTypeValue", value);
                                                    intent.putExtra("fromActivity", "InProFilterActivity");
                                                    startActivity(intent);
                                                } else {
                                                    Toast.makeText(InProgressReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                    catch (Exception e){

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Shown when no category has been picked in the working map yet. This
                            // text is not taken from string resources.
                            Toast.makeText(InProgressReportsFiltersActivity.this, "Please select Location Category", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A single-choice list fetched over HTTP from the row's endpoint and version.
                    // Picks are stored under getValue().
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("single")
                      && list.get(position).getSource().equalsIgnoreCase("api")) {
                        if (Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) {
                            getDataListSingle(list.get(position).getEndpoint(), holder.listItemPbar, list.get(position).getValue(), list.get(position).getName(), holder.filterTypeValues, list.get(position).getApiVersion());
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A multi-choice list fetched over HTTP. The last argument passes
                    // getValueType() into the method's source parameter.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi")
                      && list.get(position).getSource().equalsIgnoreCase("api")) {
                        if (Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) {
                            getDataListMulti(list.get(position).getEndpoint(),holder.listItemPbar,list.get(position).getValue(), list.get(position).getName(),holder.filterTypeValues,list.get(position).getApiVersion(),list.get(position).getValueType());
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A Firestore-sourced multi list. It has no network check because
                    // getDataListMultiFirestore falls back to the local cache when offline.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi")
                      && list.get(position).getSource().equalsIgnoreCase("firestore")) {
                            getDataListMultiFirestore(list.get(position).getEndpoint(),holder.listItemPbar,list.get(position).getValue(), list.get(position).getName(),holder.filterTypeValues,list.get(position).getApiVersion(),list.get(position).getValueType());
                    }

                    // A multi list from the filter's own values array, which may depend on another
                    // filter being chosen first.
                    if (list.get(position).getInput().equalsIgnoreCase("dropdown") && list.get(position).getType().equalsIgnoreCase("multi")
                      && list.get(position).getValues() != null) {
                        if (Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) {
                            // A non-zero dependency id means another filter must already hold a
                            // selection. Global.id_valueFilters records the ids of filters whose
                            // multi-list dialog closed with a non-empty selection.
                            if (list.get(position).getDependencyId() != 0 ) {
                                if (Global.id_valueFilters.containsKey(list.get(position).getDependencyId())) {
                                    getDataListValues(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType(), list.get(position).getId(), list.get(position).getDependencyId());
                                } else {
                                    // Names the missing filter through the id-to-displayName map
                                    // filled in loadFilters.
                                    Toast.makeText(InProgressReportsFiltersActivity.this, "Please select " + Global.dependentId_valueFilters.get(list.get(position).getDependencyId()), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                // A filter with no dependency opens directly, passing its own id
                                // so that later dependents can find it.
                                getDataListValues(list.get(position).getValues(), list.get(position).getValue(), holder.filterTypeValues, list.get(position).getName(), list.get(position).getValueType(), list.get(position).getId(), list.get(position).getDependencyId());
                            }
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, getResources().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A text_dropdown row needs a values array. Its dialog pairs a typed value
                    // with one of those options.
                    if (list.get(position).getInput().equalsIgnoreCase("text_dropdown") && list.get(position).getType().equalsIgnoreCase("text_single")
                      && list.get(position).getValues() != null) {
                        getDataText_dropdwonListValues(list.get(position).getValidations(),list.get(position).getValues(),list.get(position).getValue(),holder.filterTypeValues,list.get(position).getName(),list.get(position).getValueType());
                    }

                    // A free-text filter. The typed text is stored when the dialog is cancelled,
                    // either by back or by a tap outside it.
                    if (list.get(position).getInput().equalsIgnoreCase("text") && list.get(position).getType().equalsIgnoreCase("textBox")) {
                        // Full-screen dialog using the shared values_dialog layout. Its reset
                        // button and unit label are hidden for this use.
                        final Dialog dialog = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                        LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                        View view = in.inflate(R.layout.values_dialog, null);

                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.MATCH_PARENT;

                        dialog.setContentView(view);

                        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
                        dialogTitle.setText(list.get(position).getName());
                        dialogTitle.setTypeface(typeFace);

                        TextView resetBtn = (TextView) dialog.findViewById(R.id.resetBtn);
                        resetBtn.setVisibility(View.GONE);

                        // The text box whose content is stored on cancel.
                        final EditText iv = (EditText) dialog.findViewById(R.id.inputValues);

                        TextView unit = (TextView) dialog.findViewById(R.id.unitValue);
                        unit.setVisibility(View.GONE);

                        // Validation setup is all-or-nothing. "message" is read first, so a
                        // validations object without it skips keyboard and regex handling
                        // entirely.
                        if (list.get(position).getValidations() != null) {
                            try {
                                String finalRegex = "";
                                String finalMessage = list.get(position).getValidations().getString("message");
                                // The keyboard settings need type, allowDecimal and allowNegative.
                                // A missing flag throws and ends the setup.
                                if (list.get(position).getValidations().has("keyboard")) {
                                    String type = list.get(position).getValidations().getJSONObject("keyboard").getString("type");
                                    boolean allowedDecimal = list.get(position).getValidations().getJSONObject("keyboard").getBoolean("allowDecimal");
                                    boolean allowNegative = list.get(position).getValidations().getJSONObject("keyboard").getBoolean("allowNegative");
                                    // Only "numbers" changes the input type. Each decimal and sign
                                    // combination maps to its own set of flags, and any other type
                                    // leaves the layout's default.
                                    if (type.equalsIgnoreCase("numbers")){
                                        if (allowedDecimal && allowNegative){
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        }
                                        else if (allowedDecimal && !allowNegative){
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        }
                                        else if (!allowedDecimal && allowNegative){
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                        }
                                        else {
                                            iv.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                                // The regex used is the one under regex.android. Without it the
                                // pattern is "", which matches only empty text.
                                if (list.get(position).getValidations().has("regex")) {
                                    finalRegex = list.get(position).getValidations().getJSONObject("regex").getString("android");
                                }
                                final String finalRegex1 = finalRegex;
                                // This watcher only warns. It never blocks or changes what is
                                // typed.
                                iv.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        // The check runs on the text as it stands before each
                                        // edit, and a toast with the configured message appears
                                        // when that text does not match.
                                        if (!iv.getText().toString().matches(finalRegex1)) {
                                            Toast.makeText(InProgressReportsFiltersActivity.this, finalMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                            }
                            catch (Exception e){

                            }
                        }

                        // Cancel is the only path that saves, so the text is stored whenever the
                        // dialog is closed by back or by a tap outside it.
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                try {
                                    // The value map is keyed by getValue() and the display map by
                                    // getName(), matching the keys that onBindViewHolder reads. An
                                    // empty box stores empty strings rather than removing the
                                    // keys.
                                    Global.keyValueFiltersReportsInPro.put(list.get(position).getValue(), iv.getText().toString());
                                    Global.keyValueFiltersToShowReportsInPro.put(list.get(position).getName(), iv.getText().toString());
                                }
                                catch (Exception e){

                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        /**
         * Counts only the rows shown, so the count shrinks while a search is active.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Handles the two bottom buttons by view id. The Apply branch also serves the date dialogs'
     * Show Results buttons.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.applyBtn) {
            // Clearing before putAll makes the Final map an exact copy. Filters removed since the
            // last apply do not survive.
            Global.keyValueFiltersFinalReportsInPro.clear();
            Global.keyValueFiltersFinalReportsInPro.putAll(Global.keyValueFiltersReportsInPro);
            // The working map is emptied after the copy, so the next visit to this screen starts
            // without working values.
            Global.keyValueFiltersReportsInPro.clear();

            // The display maps go through the same copy-then-clear step, keeping the two Final
            // maps paired.
            Global.keyValueFiltersFinalToShowReportsInPro.clear();
            Global.keyValueFiltersFinalToShowReportsInPro.putAll(Global.keyValueFiltersToShowReportsInPro);
            Global.keyValueFiltersToShowReportsInPro.clear();

            // Stores both Final maps and the category options map through Global.saveMap under
            // these three names.
            Global.saveMap("TrimInProgressReportFilters",Global.keyValueFiltersFinalReportsInPro,this);
            Global.saveMap("TrimInProgressReportFiltersToShow",Global.keyValueFiltersFinalToShowReportsInPro,this);
            Global.saveMap("keyValueFiltersLocInProgress",Global.keyValueFiltersLocInProgress,this);


            // Opens the in-progress report screen with the newly applied filters.
            Intent intent = new Intent();
            intent.setClass(InProgressReportsFiltersActivity.this, TrimInProgressActivity.class);
            // CLEAR_TOP removes any activities above an existing TrimInProgressActivity in the
            // task instead of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // isMapView becomes the opposite of isListView. The new activity's lifecycle runs only
            // after this method returns, so it sees the updated flag.
            if (Global.isListView) {
                Global.isMapView = false;
            } else {
                Global.isMapView = true;
            }
            // Closes the filter screen so back does not return to it.
            finish();
        } else if (viewId == R.id.resetBtn) {

            // Reset clears only the working maps. The Final maps keep the last applied filters
            // until Apply runs again.
            if (Global.keyValueFiltersReportsInPro != null){
                Global.keyValueFiltersReportsInPro.clear();
            }

            if (Global.keyValueFiltersToShowReportsInPro != null){
                Global.keyValueFiltersToShowReportsInPro.clear();
            }
            // Also clears the shared multi-selection lists and the category options map, and
            // resets allCheked to false.
            Global.selectedMultipleValues.clear();
            Global.selectedMultipleValuesToShow.clear();

            Global.keyValueFiltersLocInProgress.clear();
            Global.allCheked = false;

            // Rebinds the rows so every value text goes blank.
            if (adapterlis != null) {
                adapterlis.notifyDataSetChanged();
            }
        }
    }


    /**
     * Opens a multi-select dialog over a fixed values array. The current selection is parsed from
     * the working maps under dataType2, and taps toggle items in the Global selection lists. On
     * cancel the selection is stored as JSON and Id is recorded in, or removed from,
     * id_valueFilters so that dependent filters can open.
     */
    private void getDataListValues(final JSONArray valuesArray, final String dataType2, final TextView textView, final String fName, final String valueType, final int Id, final int dependencyId) {

        // Full-screen dialog from the filter_dialog layout. The whole build is in one try, but
        // show() sits outside it, so the dialog still appears after a parse failure, possibly with
        // a partial list.
        final Dialog dialogI = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
        LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
        View view = in.inflate(R.layout.filter_dialog, null);

        WindowManager.LayoutParams params = dialogI.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogI.setContentView(view);

        ListView cCListView = (ListView) dialogI.findViewById(R.id.list);

        TextView dialogTitle1 = (TextView) dialogI.findViewById(R.id.dialogTitle);
        dialogTitle1.setText(fName);
        dialogTitle1.setTypeface(typeFace);

        // A fresh list backs this dialog. MultipleSelectionAdapter below is given this list
        // object.
        values = new ArrayList<SelectFilterValues>();

        try {

            int i;

            values.clear();

            final ListView list = (ListView) dialogI.findViewById(R.id.list);

            // Clears the shared selection before loading this filter's saved choice, so picks from
            // a previously opened list do not carry over.
            Global.selectedMultipleValues.clear();
            // listedDisplayNames tracks which names have already been added, so entries filtered
            // by business type appear once per display name.
            Global.listedDisplayNames.clear();
            // The saved choice is JSON array text. For example, ["a","b"] becomes a list holding a
            // and b.
            final String jsonDataList = Global.keyValueFiltersReportsInPro.get(dataType2);
            if (jsonDataList != null) {
                // Replaces the Global list with a new one parsed by Gson. It does not refill the
                // list object that existed before.
                Global.selectedMultipleValues = gson.fromJson(jsonDataList, type);
            }

            // The display names of the saved choice are loaded in the same way from the display
            // map.
            Global.selectedMultipleValuesToShow.clear();
            final String jsonDataListShow = Global.keyValueFiltersToShowReportsInPro.get(dataType2);
            if (jsonDataListShow != null) {
                Global.selectedMultipleValuesToShow = gson.fromJson(jsonDataListShow, type);
            }
            // The adapter wraps values, which is still empty here. It shows the rows added by the
            // loop below once it is attached and refreshed.
            final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(values,
              InProgressReportsFiltersActivity.this);

            String name = "", value = "", source = "", bId = "", idId = "";
            // Reads each option's displayName (required), plus an optional id and bussinessTypeId,
            // and a value taken from "value" or else "name".
            for (i = 0; i < valuesArray.length(); i++) {

                // A missing displayName throws and ends the loop, leaving only the options read so
                // far.
                name = valuesArray.getJSONObject(i).getString("displayName");

                if (valuesArray.getJSONObject(i).has("id")) {
                    idId = String.valueOf(valuesArray.getJSONObject(i).getInt("id"));
                }

                if (valuesArray.getJSONObject(i).has("bussinessTypeId")) {
                    bId = String.valueOf(valuesArray.getJSONObject(i).getInt("bussinessTypeId"));
                }
                if (valuesArray.getJSONObject(i).has("value")) {
                    value = valuesArray.getJSONObject(i).getString("value");
                } else if (valuesArray.getJSONObject(i).has("name")) {
                    value = valuesArray.getJSONObject(i).getString("name");
                }
                // valueType is passed to the row constructor in the source position.
                if (valuesArray.getJSONObject(i).has("valueType")) {
                    source = valuesArray.getJSONObject(i).getString("valueType");
                }
                // Options already in the saved selection start checked.
                if (Global.selectedMultipleValues.contains(value)) {
                    // An option with a business type is listed only when its type id is among
                    // Global.selectedMultipleIds, and only for the first option with a given
                    // display name.
                    if (!bId.equalsIgnoreCase("")) {
                        if (Global.selectedMultipleIds.contains(bId)) {
                            if (!Global.listedDisplayNames.contains(name)) {
                                values.add(new SelectFilterValues(name, value, source, true, idId));
                                Global.listedDisplayNames.add(name);
                            }
                        }
                    } else {
                        values.add(new SelectFilterValues(name, value, source, true, idId));
                    }
                } else {
                    // The same rules apply to unchecked options: business-type gating and
                    // de-duplication by name.
                    if (!bId.equalsIgnoreCase("")) {
                        if (Global.selectedMultipleIds.contains(bId)) {
                            if (!Global.listedDisplayNames.contains(name)) {
                                values.add(new SelectFilterValues(name, value, source, false, idId));
                                Global.listedDisplayNames.add(name);
                            }
                        }
                    } else {
                        values.add(new SelectFilterValues(name, value, source, false, idId));
                    }
                }
            }
            // Each tap flips the item's checked state and adds or removes its value, its name and
            // its id in the three Global lists.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> a, View v, int pos,
                                        long id) {
                    SelectFilterValues updatedset = (SelectFilterValues) a
                      .getItemAtPosition(pos);
                    // The adapter's item and the clicked item are the same position, so the state
                    // read here decides between adding and removing.
                    if (!arrayAdapterOne.getItem(pos).getSelected()) {
                        arrayAdapterOne.getItem(pos).setSelected(true);
                        Global.selectedMultipleValues
                          .add(updatedset.getValue());
                        Global.selectedMultipleValuesToShow
                          .add(updatedset.getName());
                        // The id is added only once, so repeated toggles never leave duplicate
                        // ids.
                        if (!Global.selectedMultipleIds.contains(updatedset.getIdd()))
                            Global.selectedMultipleIds
                              .add(updatedset.getIdd());
                        arrayAdapterOne.notifyDataSetChanged();
                    } else {
                        arrayAdapterOne.getItem(pos).setSelected(false);
                        Global.selectedMultipleValues.remove(updatedset
                          .getValue());
                        Global.selectedMultipleValuesToShow.remove(updatedset
                          .getName());
                        // Removes the id only when it is present. List.remove with an absent
                        // object leaves the list unchanged.
                        if (Global.selectedMultipleIds.contains(updatedset.getIdd()))
                            Global.selectedMultipleIds.remove(updatedset.getIdd());
                        arrayAdapterOne.notifyDataSetChanged();
                    }
                    arrayAdapterOne.notifyDataSetChanged();

                }
            });
            // The adapter is attached after the loop, so the first draw already includes every
            // option.
            list.setAdapter(arrayAdapterOne);
            arrayAdapterOne.notifyDataSetChanged();

            // Closing the dialog commits the choice. A non-empty selection is stored and Id
            // becomes available to dependent filters. An empty one removes both.
            dialogI.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    gson = new Gson();
                    String json = gson.toJson(Global.selectedMultipleValues);

                    // Checks the value list and the display list separately, so each map entry is
                    // removed on its own when its list is empty.
                    if (Global.selectedMultipleValues.size() != 0) {
                        Global.keyValueFiltersReportsInPro.put(dataType2, json);
                        // Marks this filter as chosen, which lets rows whose dependentId equals Id
                        // open their dialogs.
                        Global.id_valueFilters.put(Id, fName);
                    } else {
                        Global.keyValueFiltersReportsInPro.remove(dataType2);
                        Global.id_valueFilters.remove(Id);
                    }
                    String json1 = gson.toJson(Global.selectedMultipleValuesToShow);

                    // The display JSON is what onBindViewHolder strips into comma-separated text.
                    if (Global.selectedMultipleValuesToShow.size() != 0) {
                        Global.keyValueFiltersToShowReportsInPro.put(dataType2, json1);
                    } else {
                        Global.keyValueFiltersToShowReportsInPro.remove(dataType2);
                    }
                    if (adapterlis != null) {
                        adapterlis.notifyDataSetChanged();
                    }
                }
            });


            final TextView resetBtn = (TextView) dialogI.findViewById(R.id.resetBtn);
            resetBtn.setTypeface(typeFace);
            // The dialog's reset button is kept hidden, so this dialog has no reachable reset
            // action.
            resetBtn.setVisibility(View.INVISIBLE);
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Global.selectedMultipleValues.clear();
                    Global.selectedMultipleValuesToShow.clear();
                    Global.keyValueFiltersReportsInPro.remove(v);
                    Global.keyValueFiltersToShowReportsInPro.remove(v);
                    if (adapterlis != null) {
                        adapterlis.notifyDataSetChanged();
                    }
                    dialogI.dismiss();
                }

            });
        } catch (Exception e) {

        }
        // Shows the dialog even if building the list failed partway through.
        dialogI.show();
    }

    /**
     * Dialog that pairs typed text with one of the values array's options. Typing rebuilds the
     * spinner with each option label followed by a space and the text, and mm maps each such label
     * to the option value with the same suffix. On cancel the chosen label goes to the display map
     * under fName, and its mapped value goes to the value map under dataType2.
     */
    private void getDataText_dropdwonListValues(JSONObject validations, final JSONArray valuesArray, final String dataType2, final TextView textView, final String fName, final String valueType) {

        final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
        LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
        View view = in.inflate(R.layout.text_dropdown, null);

        WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogT.setContentView(view);


        TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
        dialogTitle1.setText(fName);
        dialogTitle1.setTypeface(typeFace);

        // The text box whose content becomes the suffix on every spinner option.
        final EditText inputV = (EditText) dialogT.findViewById(R.id.inputValues);
        inputV.setTypeface(typeFace);

        TextView labelV = (TextView) dialogT.findViewById(R.id.label);
        labelV.setText(fName);
        labelV.setTypeface(typeFace);

        // The spinner stays hidden and disabled until some non-blank text has been typed.
        final Spinner value_selector = (Spinner) dialogT.findViewById(R.id.value_selector);
        value_selector.setEnabled(false);
        value_selector.setClickable(false);
        value_selector.setVisibility(View.GONE);

        // A validations object without "message" throws on the next line, and then neither the
        // keyboard nor the regex setup runs.
        if (validations != null) {
            try {
                String finalMessage = validations.getString("message");
                if (validations.has("keyboard")) {
                    String type = validations.getJSONObject("keyboard").getString("type");
                    // Accepts the decimal flag under either "allowDecimal" or "allowedDecimal".
                    boolean allowedDecimal = validations.getJSONObject("keyboard").getBoolean(validations.getJSONObject("keyboard").has("allowDecimal") ? "allowDecimal" : "allowedDecimal");
                    boolean allowNegative = validations.getJSONObject("keyboard").getBoolean("allowNegative");
                    // The "numbers" keyboard picks the input flags from the two booleans, as in
                    // the free-text dialog.
                    if (type.equalsIgnoreCase("numbers")){
                        if (allowedDecimal && allowNegative){
                            inputV.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        else if (allowedDecimal && !allowNegative){
                            inputV.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        }
                        else if (!allowedDecimal && allowNegative){
                            inputV.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        }
                        else {
                            inputV.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }
                    }
                }
                // Unlike the free-text dialog, which only warns, this regex blocks any edit whose
                // result would not match.
                if (validations.has("regex")) {
                    final String finalRegex1 = validations.getJSONObject("regex").getString("android");

                    // Builds the text as it would be after the edit and accepts the edit only if
                    // the whole result matches.
                    InputFilter filter = new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            Pattern ps = Pattern.compile(finalRegex1);
                            // The prefix before the edit, plus the inserted part, plus the suffix
                            // after the replaced range. For example, with dest "12" and "3" typed
                            // at the end, the result is "123".
                            String textToCheck = dest.toString().substring(0, dstart) + source.toString().substring(start, end) + dest.toString().substring(dend, dest.toString().length());
                            Matcher ms = ps.matcher(textToCheck);
                            // Returning null keeps the edit as typed. With the pattern
                            // ^[0-9]{0,3}$, typing a fourth digit produces "1234", which is
                            // rejected.
                            if (ms.matches()) {
                                return null;
                            }
                            // Returning "" drops the edit. Deletions are filtered too, so the
                            // regex has to accept every partial value a user passes through,
                            // including "".
                            return "";
                        }
                    };
                    // setFilters replaces every filter already on the EditText, including any set
                    // by the layout.
                    inputV.setFilters(new InputFilter[]{filter});
                }
            }
            catch (Exception e){

            }
        }

        try {
                // These hold the current option's fields while the loop runs.
                String name = "", value = "", source = "";
                final ArrayList<String> spinnerItems = new ArrayList<String>();
                // Reads each option's display label and value, taking the value from "value" or
                // else "name".
                for (int p = 0; p < valuesArray.length(); p++) {

                    name = valuesArray.getJSONObject(p).getString("displayName");
                    if (valuesArray.getJSONObject(p).has("value")) {
                        value = valuesArray.getJSONObject(p).getString("value");
                    } else if (valuesArray.getJSONObject(p).has("name")) {
                        value = valuesArray.getJSONObject(p).getString("name");
                    }
                    if (valuesArray.getJSONObject(p).has("valueType")) {
                        source = valuesArray.getJSONObject(p).getString("valueType");
                    }
                    // The base label-to-value pair. The suffixed pairs added while typing are
                    // built from it.
                    mm.put(name, value);
                    spinnerItems.add(name);
                }

                // The spinner's backing list. Index 0 is always the "Please Select" placeholder.
                final ArrayList<String> spinnerItemsModified = new ArrayList<String>();
                spinnerItemsModified.add("Please Select");

                // The watcher is added before the adapter exists, but the cast inside it only runs
                // on a text change, and the first change comes after the adapter is set.
                inputV.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any non-blank text rebuilds the option list, with the placeholder first
                        // and then each label followed by a space and the raw text.
                        if (s.toString().trim().length()>0) {
                            spinnerItemsModified.clear();
                            spinnerItemsModified.add("Please Select");
                            for (int c = 0; c < spinnerItems.size(); c++) {
                                // Adds a suffixed pair for every keystroke. For example, with
                                // "Over" mapped to "gt", typing 1 and then 10 adds "Over 1" mapped
                                // to "gt 1" and "Over 10" mapped to "gt 10".
                                mm.put(spinnerItems.get(c) + " " + s, mm.get(spinnerItems.get(c)) + " " +  s );
                                spinnerItemsModified.add(spinnerItems.get(c) + " " +  s );
                            }
                            // Shows and enables the spinner once there is text to attach.
                            value_selector.setVisibility(View.VISIBLE);
                            value_selector.setEnabled(true);
                            value_selector.setClickable(true);
                            ((MySpinnerAdapter) value_selector.getAdapter()).notifyDataSetChanged();
                            // Keeps the spinner position across rebuilds, so the same option index
                            // now carries the new suffix.
                            seletedValue = value_selector.getSelectedItemPosition() > 0 ? spinnerItemsModified.get(value_selector.getSelectedItemPosition()) : "";
                        }
                        else {
                            value_selector.setVisibility(View.GONE);
                            value_selector.setEnabled(false);
                            value_selector.setClickable(false);
                            Global.keyValueFiltersReportsInPro.remove(dataType2);
                            Global.keyValueFiltersToShowReportsInPro.remove(fName);
                            seletedValue = "";
                        }
                    }
                });

                // Backed by spinnerItemsModified, so the watcher's clear and refill show up after
                // notifyDataSetChanged.
                final MySpinnerAdapter adapter = new MySpinnerAdapter(this,
                  android.R.layout.simple_spinner_item, spinnerItemsModified);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                value_selector.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Restores an earlier choice. The saved label "Over 10" gives the suffix "10"
                // after its last space. With no space, the whole label is used.
                if (Global.keyValueFiltersToShowReportsInPro.containsKey(fName)) {
                    String inputValuesS = Global.keyValueFiltersToShowReportsInPro.get(fName).substring(Global.keyValueFiltersToShowReportsInPro.get(fName).lastIndexOf(" ")+1);
                    if (!inputValuesS.isEmpty()) {
                        // Setting the text fires the watcher, which rebuilds the suffixed options
                        // so that the full saved label can be found.
                        inputV.setText(inputValuesS);
                        value_selector.setVisibility(View.VISIBLE);
                        value_selector.setEnabled(true);
                        value_selector.setClickable(true);
                        // Finds the index of the full saved label among the rebuilt options and
                        // selects it.
                        int spinnerPosition = adapter.getPosition(Global.keyValueFiltersToShowReportsInPro.get(fName));
                        value_selector.setSelection(spinnerPosition);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Keeps seletedValue in step with the spinner and maps the placeholder to "".
                value_selector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        seletedValue = value_selector.getSelectedItem().toString();
                        if (seletedValue.equalsIgnoreCase("Please Select")){
                            seletedValue = "";
                        }
                        else {
                            seletedValue = value_selector.getSelectedItem().toString();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            catch (Exception e){

            }

        // Set after all setup, so cancelling without touching anything keeps the earlier choice.
        seletedValue = Global.keyValueFiltersToShowReportsInPro.containsKey(fName) ? Global.keyValueFiltersToShowReportsInPro.get(fName) : "";
        // Closing the dialog commits the label and its mapped value, or removes the filter when no
        // label is chosen.
        dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel with nothing selected removes this filter's entries.
                if (seletedValue == null || seletedValue.isEmpty()) {
                    Global.keyValueFiltersReportsInPro.remove(dataType2);
                    Global.keyValueFiltersToShowReportsInPro.remove(fName);
                } else {
                    // mm gives the suffixed value. For example, "Over 10" is stored as "gt 10".
                    Global.keyValueFiltersReportsInPro.put(dataType2, mm.get(seletedValue));
                    Global.keyValueFiltersToShowReportsInPro.put(fName, seletedValue);
                }
                if (adapterlis != null) {
                    adapterlis.notifyDataSetChanged();
                }
            }
        });

        // Shown after the cancel listener is in place, so every close goes through it.
        dialogT.show();

    }

    /**
     * Fetches a multi-choice list over HTTP and opens a searchable checklist with the saved picks
     * already checked. For "addedBy" it POSTs a filter body and reads "res" objects, using email
     * as the value and name as the label. For any other key it GETs and reads either
     * messageObj[0].uniqueData or a "res" array of strings. Cancel stores the picks as JSON.
     */
    private void getDataListMulti(String urlEnd, final ProgressBar listItemPbar, final String keyName, final String displayName, final TextView textView, String apiVersion, String source) {
        // A new client for each call, carrying the account, owner, token and user headers from
        // preferences.
        AsyncHttpClient client = new AsyncHttpClient();
        // Reloads the preferences field so the headers use the current stored values.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        listItemPbar.setVisibility(View.VISIBLE);
        // Timeout in milliseconds. After 5 seconds the request fails and only the progress bar is
        // hidden.
        client.setTimeout(5000);

        // The account key is sent both as x-account-key and as x-owner.
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));

        // "v2" selects Global.getRespectiveListFromApi, and any other version uses
        // Global.environmentURL. The endpoint is appended to that base.
        String baseURL = "";
        if (apiVersion.equalsIgnoreCase("v2")) {
            baseURL = Global.getRespectiveListFromApi;
        }
        else {
            baseURL = Global.environmentURL;
        }
        // Only the "addedBy" key uses the POST form. Every other key goes to the GET branch.
        if (keyName.equalsIgnoreCase("addedBy")) {
            JSONObject input = new JSONObject();
            try {
                // The body asks for application "TAI" and role id 1:
                // {"application":["TAI"],"roleIds":[1]}.
                JSONArray applicationValues = new JSONArray();
                applicationValues.put("TAI");

                JSONArray rolesIn = new JSONArray();
                rolesIn.put(1);

                input.put("application", applicationValues);

                input.put("roleIds", rolesIn);
            }
            catch (Exception e){

            }
            // entity stays null only if the platform cannot encode the body.
            StringEntity entity = null;
            try {
                entity = new StringEntity(input.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // POST with this activity as the context and a JSON content type.
            client.post(this, baseURL+urlEnd, entity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // The progress bar is hidden before parsing, so it also goes away when the
                    // response cannot be parsed.
                    listItemPbar.setVisibility(View.GONE);
                    try {
                        JSONObject mainObject = new JSONObject(responseString);
                        // A response without "res" does nothing further: no dialog and no toast.
                        if (mainObject.has("res")) {
                            JSONArray jsonArray = mainObject.getJSONArray("res");
                            // An empty "res" gives the not-found toast instead of an empty dialog.
                            if (jsonArray.length() != 0) {
                                ArrayList<SelectFilterValues> posItems = new ArrayList<>();

                                // Loads this key's saved picks as the starting selection so that
                                // they show up checked.
                                Global.selectedMultipleValues.clear();
                                // The saved value is JSON array text, parsed into a new list that
                                // replaces the Global reference.
                                final String jsonDataList = Global.keyValueFiltersReportsInPro.get(keyName);
                                if (jsonDataList != null) {
                                    Global.selectedMultipleValues = gson.fromJson(jsonDataList, type);
                                }

                                Global.selectedMultipleValuesToShow.clear();
                                final String jsonDataListShow = Global.keyValueFiltersToShowReportsInPro.get(keyName);
                                if (jsonDataListShow != null) {
                                    Global.selectedMultipleValuesToShow = gson.fromJson(jsonDataListShow, type);
                                }

                                String value ="";
                                String name = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // Each user is keyed by email and labelled by name. An
                                        // entry missing either is skipped.
                                        value = jsonArray.getJSONObject(i).getString("email");
                                        name = jsonArray.getJSONObject(i).get("name").toString();
                                        // An email that was picked before starts checked.
                                        if (Global.selectedMultipleValues.contains(value)) {
                                            posItems.add(new SelectFilterValues(name, value, true, keyName));
                                        } else {
                                            posItems.add(new SelectFilterValues(name, value, false, keyName));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Full-screen searchable checklist, the same layout used by the
                                // other list dialogs.
                                final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                                View view = in.inflate(R.layout.filter_list_dialog_new, null);

                                WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                                dialogT.setContentView(view);


                                TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                dialogTitle1.setText(displayName);

                                // A local SearchView inside the dialog, styled the same way as the
                                // screen's own search box.
                                final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                                int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup searchview = (ViewGroup) search.findViewById(id);
                                searchview.setBackgroundColor(Color.TRANSPARENT);
                                int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                                EditText textView = (EditText) search.findViewById(id1);
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                                }
                                textView.setHint(R.string.search);
                                textView.setTextSize(14);
                                textView.setTypeface(typeFace);

                                try {
                                    ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                    // Each checklist has its own adapter over posItems. Its filter
                                    // method serves the dialog's search box.
                                    final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(posItems, InProgressReportsFiltersActivity.this);

                                    Aslist.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();

                                    // A tap flips the check mark and adds or removes the value and
                                    // the name in the two Global lists.
                                    Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);
                                            // The check mark is set on the tapped view straight
                                            // away, ahead of the adapter refresh.
                                            ImageView chkMarkImage = (ImageView) view.findViewById(R.id.chkMarkImage);
                                            if (!arrayAdapterOne.getItem(position).getSelected()) {
                                                chkMarkImage.setVisibility(View.VISIBLE);
                                                Global.selectedMultipleValues.add(updatedset.getValue());
                                                Global.selectedMultipleValuesToShow.add(updatedset.getName());
                                                arrayAdapterOne.getItem(position).setSelected(true);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            } else {
                                                chkMarkImage.setVisibility(View.GONE);
                                                Global.selectedMultipleValues.remove(updatedset.getValue());
                                                Global.selectedMultipleValuesToShow.remove(updatedset.getName());
                                                arrayAdapterOne.getItem(position).setSelected(false);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();

                                    // Always stores both JSON lists, so an empty choice is saved
                                    // as "[]" rather than removed.
                                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                            String json = gson.toJson(Global.selectedMultipleValues);
                                            String json1 = gson.toJson(Global.selectedMultipleValuesToShow);
                                            Global.keyValueFiltersReportsInPro.put(keyName, json);
                                            Global.keyValueFiltersToShowReportsInPro.put(keyName, json1);

                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                            dialog.dismiss();
                                            // Clears the dialog's search filter after dismissal,
                                            // so the adapter is back to its full list.
                                            arrayAdapterOne.filter("");
                                        }
                                    });

                                    // The reset button is hidden, so its clear-and-remove handler
                                    // cannot be reached from the UI.
                                    TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                    resetBtn.setTypeface(typeFace);
                                    resetBtn.setVisibility(View.INVISIBLE);
                                    resetBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogT.dismiss();
                                            Global.selectedMultipleValues.clear();
                                            Global.keyValueFiltersReportsInPro.remove(keyName);
                                            Global.selectedMultipleValuesToShow.clear();
                                            Global.keyValueFiltersToShowReportsInPro.remove(keyName);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }

                                    });

                                    // Filters the checklist as the user types.
                                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String query) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String newText) {
                                            arrayAdapterOne.filter(newText);
                                            return true;
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                dialogT.show();
                            } else {
                                // Toast text is the list's display name followed by the
                                // list_not_found string.
                                Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                    // On failure or timeout the bar is hidden and nothing else happens.
                    listItemPbar.setVisibility(View.GONE);
                }
            });
        } else {
            // A plain GET. The response is checked for both the messageObj and the res shapes, and
            // each one present opens its own dialog.
            client.get(baseURL+urlEnd, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    listItemPbar.setVisibility(View.GONE);
                    try {
                        JSONObject mainObject = new JSONObject(responseString);
                        // First shape: an array whose first object carries a uniqueData array of
                        // strings.
                        if (mainObject.has("messageObj")) {
                            JSONArray jsonArray = mainObject.getJSONArray("messageObj");
                            // An empty messageObj array throws on getJSONObject(0), and the outer
                            // catch then ends processing quietly.
                            if (jsonArray.getJSONObject(0).has("uniqueData")) {
                                JSONArray uniqueData = jsonArray.getJSONObject(0).getJSONArray("uniqueData");
                                // An empty uniqueData gives the not-found toast.
                                if (uniqueData.length() != 0) {
                                    ArrayList<SelectFilterValues> posItems = new ArrayList<>();

                                    // Only the value list is reloaded here. This branch does not
                                    // keep a separate display list.
                                    Global.selectedMultipleValues.clear();
                                    final String jsonDataList = Global.keyValueFiltersReportsInPro.get(keyName);
                                    if (jsonDataList != null) {
                                        Global.selectedMultipleValues = gson.fromJson(jsonDataList, type);
                                    }

                                    String value = "";

                                    for (int i = 0; i < uniqueData.length(); i++) {
                                        try {
                                            // Each string is both what is stored and what is
                                            // shown.
                                            value = uniqueData.getString(i);
                                            if (Global.selectedMultipleValues.contains(value)) {
                                                // Uses the three-argument constructor: the string,
                                                // the key and the checked flag.
                                                posItems.add(new SelectFilterValues(value, keyName, true));
                                            } else {
                                                posItems.add(new SelectFilterValues(value, keyName, false));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                                    LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                                    View view = in.inflate(R.layout.filter_list_dialog_new, null);

                                    WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    params.height = WindowManager.LayoutParams.MATCH_PARENT;

                                    dialogT.setContentView(view);


                                    TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                    dialogTitle1.setText(displayName);

                                    final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                                    int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                    ViewGroup searchview = (ViewGroup) search.findViewById(id);
                                    searchview.setBackgroundColor(Color.TRANSPARENT);
                                    int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                                    EditText textView = (EditText) search.findViewById(id1);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                                    }
                                    textView.setHint(R.string.search);
                                    textView.setTextSize(14);
                                    textView.setTypeface(typeFace);

                                    try {
                                        ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                        final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(posItems, InProgressReportsFiltersActivity.this);

                                        Aslist.setAdapter(arrayAdapterOne);
                                        arrayAdapterOne.notifyDataSetChanged();

                                        Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);
                                                ImageView chkMarkImage = (ImageView) view.findViewById(R.id.chkMarkImage);
                                                if (!arrayAdapterOne.getItem(position).getSelected()) {
                                                    chkMarkImage.setVisibility(View.VISIBLE);
                                                    // Adds getName() of the tapped row to the selection.
                                                    Global.selectedMultipleValues.add(updatedset.getName());
                                                    arrayAdapterOne.getItem(position).setSelected(true);
                                                    arrayAdapterOne.notifyDataSetChanged();
                                                } else {
                                                    chkMarkImage.setVisibility(View.GONE);
                                                    arrayAdapterOne.getItem(position).setSelected(false);
                                                    Global.selectedMultipleValues.remove(updatedset.getName());
                                                    arrayAdapterOne.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        arrayAdapterOne.notifyDataSetChanged();

                                        // Stores the same JSON under keyName in both maps, so the
                                        // row shows exactly the stored strings.
                                        dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                dialog.dismiss();
                                                arrayAdapterOne.filter("");

                                                // Always stored, even as "[]" when nothing is
                                                // checked.
                                                String json = gson.toJson(Global.selectedMultipleValues);
                                                Global.keyValueFiltersReportsInPro.put(keyName, json);
                                                Global.keyValueFiltersToShowReportsInPro.put(keyName, json);
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }
                                        });

                                        // Hidden reset button. Its handler would clear only the
                                        // value map and the selection list.
                                        TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                        resetBtn.setTypeface(typeFace);
                                        resetBtn.setVisibility(View.INVISIBLE);

                                        resetBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialogT.dismiss();
                                                Global.selectedMultipleValues.clear();
                                                Global.keyValueFiltersReportsInPro.remove(keyName);
                                                if (adapterlis != null) {
                                                    adapterlis.notifyDataSetChanged();
                                                }
                                            }

                                        });

                                        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                            @Override
                                            public boolean onQueryTextSubmit(String query) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onQueryTextChange(String newText) {
                                                arrayAdapterOne.filter(newText);
                                                return true;
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                    dialogT.show();
                                } else {
                                    Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Second shape: "res" as an array of plain strings. It is checked even
                        // after the messageObj branch has run.
                        if (mainObject.has("res")) {
                            JSONArray jsonArray = mainObject.getJSONArray("res");
                            if (jsonArray.length() != 0) {
                                ArrayList<SelectFilterValues> posItems = new ArrayList<>();

                                Global.selectedMultipleValues.clear();
                                final String jsonDataList = Global.keyValueFiltersReportsInPro.get(keyName);
                                if (jsonDataList != null) {
                                    Global.selectedMultipleValues = gson.fromJson(jsonDataList, type);
                                }

                                String value = "";

                                // A non-string entry makes getString throw, and that entry is
                                // skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // As in the uniqueData branch, each string is both the
                                        // value and the label.
                                        value = jsonArray.getString(i);
                                        if (Global.selectedMultipleValues.contains(value)) {
                                            posItems.add(new SelectFilterValues(value, keyName, true));
                                        } else {
                                            posItems.add(new SelectFilterValues(value, keyName, false));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                                View view = in.inflate(R.layout.filter_list_dialog_new, null);

                                WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                                dialogT.setContentView(view);


                                TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                dialogTitle1.setText(displayName);

                                final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                                int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup searchview = (ViewGroup) search.findViewById(id);
                                searchview.setBackgroundColor(Color.TRANSPARENT);
                                int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                                EditText textView = (EditText) search.findViewById(id1);
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                                }
                                textView.setHint(R.string.search);
                                textView.setTextSize(14);
                                textView.setTypeface(typeFace);

                                try {
                                    ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                    final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(posItems, InProgressReportsFiltersActivity.this);

                                    Aslist.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();

                                    Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);
                                            ImageView chkMarkImage = (ImageView) view.findViewById(R.id.chkMarkImage);
                                            if (!arrayAdapterOne.getItem(position).getSelected()) {
                                                chkMarkImage.setVisibility(View.VISIBLE);
                                                // Adds getName() of the tapped row to the selection.
                                                Global.selectedMultipleValues.add(updatedset.getName());
                                                arrayAdapterOne.getItem(position).setSelected(true);
                                                arrayAdapterOne.notifyDataSetChanged();
                                            } else {
                                                chkMarkImage.setVisibility(View.GONE);
                                                arrayAdapterOne.getItem(position).setSelected(false);
                                                Global.selectedMultipleValues.remove(updatedset.getName());
                                                arrayAdapterOne.notifyDataSetChanged();
                                            }
                                        }

                                    });
                                    arrayAdapterOne.notifyDataSetChanged();

                                    // Stores the picks under keyName in both maps, as in the
                                    // uniqueData branch.
                                    dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                            arrayAdapterOne.filter("");

                                            String json = gson.toJson(Global.selectedMultipleValues);
                                            Global.keyValueFiltersReportsInPro.put(keyName, json);
                                            Global.keyValueFiltersToShowReportsInPro.put(keyName, json);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }
                                    });

                                    TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                    resetBtn.setTypeface(typeFace);
                                    resetBtn.setVisibility(View.INVISIBLE);

                                    resetBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogT.dismiss();
                                            Global.selectedMultipleValues.clear();
                                            Global.keyValueFiltersReportsInPro.remove(keyName);
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }

                                    });

                                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String query) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String newText) {
                                            arrayAdapterOne.filter(newText);
                                            return true;
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                dialogT.show();
                            } else {
                                Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                    // Hides the progress bar on any failed request.
                    listItemPbar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Reads the Firestore collection named by endPoint under the language's UIData document and
     * collects its documents. Once the read completes, it sorts them by displayOrder, keeps those
     * eligible as options and opens a checklist. The options kept are also written to preferences
     * under "circuitsArray".
     */
    private void getDataListMultiFirestore(String endPoint,ProgressBar listItemPbar, String keyName, String displayName, TextView textView, String apiVersion, String source) {
        listItemPbar.setVisibility(View.VISIBLE);
        // Uses the local cache when offline, so a list read earlier can still open without a
        // connection.
        Source sourec = Source.DEFAULT;
        if (!Global.isNetworkAvailable(InProgressReportsFiltersActivity.this)) sourec = Source.CACHE;
        // Filled inside the success callback, so its length tells the completion callback how many
        // documents were collected.
        JSONArray circuitsData = new JSONArray();
        // The same objects in a list, which can be sorted with Collections.sort.
        final List<JSONObject> circuitsJsonList = new ArrayList<>();
        // The path has the same shape as loadFilters, but with endPoint in place of
        // reportFiltersUIData and no query conditions.
        db.collection(sharedPref.getString("firestoreDb", ""))
          .document(sharedPref.getString("accountKey", ""))
          .collection(MainActivity.selectedLanguage)
          .document("UIData")
          .collection(endPoint)
          .get(sourec)
          .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
              @Override
              public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                  // Hides the progress bar in both branches. An empty result leaves both
                  // collections empty.
                  if (queryDocumentSnapshots.isEmpty()) {
                      listItemPbar.setVisibility(View.GONE);
                  } else {
                      listItemPbar.setVisibility(View.GONE);
                      for (final DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                          // Skips missing or empty documents, so they never count toward the
                          // options.
                          if (!documentSnapshot.exists() || documentSnapshot.getData().isEmpty()) {
                              continue;
                          }
                          // Same Firestore-map to JSON text to JSONObject conversion used in
                          // loadFilters.
                          String elementJson = new Gson().toJson (documentSnapshot.getData ());
                          try {
                              JSONObject jsonObject = new JSONObject (elementJson);
                              circuitsJsonList.add(jsonObject);
                              // Both containers hold the same object, keeping their sizes equal
                              // for the index loop below.
                              circuitsData.put(jsonObject);
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                  }
              }
          })
          .addOnFailureListener(new OnFailureListener() {
              // Hides the bar on failure. The completion listener still runs, with empty
              // collections.
              @Override
              public void onFailure(@NonNull Exception e) {
                  listItemPbar.setVisibility(View.GONE);
              }
          }).addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            // Runs after success or failure. It sorts and filters the collected documents, then
            // opens the dialog or shows the not-found toast.
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                listItemPbar.setVisibility(View.GONE);
                // Documents without an Integer displayOrder sort after the rest.
                Collections.sort(circuitsJsonList, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject one, JSONObject two) {
                        // A value that is missing or not an Integer stays null and sorts last.
                        Integer orderOne = null, orderTwo = null;
                        try {
                            // Whole numbers from the Gson conversion arrive as Integer. A
                            // fractional displayOrder such as 2.5 is parsed as a Double and counts
                            // as missing.
                            if (one.has("displayOrder") && one.get("displayOrder") instanceof Integer) orderOne = (Integer) one.get("displayOrder");
                            if (two.has("displayOrder") && two.get("displayOrder") instanceof Integer) orderTwo = (Integer) two.get("displayOrder");
                        } catch (JSONException e) {
                        }
                        if (orderOne == null || orderTwo == null) {
                            // A null sorts after any number. For example, (null, 2) gives 1, (1,
                            // null) gives -1, and two nulls give 0, so documents without an order
                            // keep their relative order under the stable sort.
                            return orderOne == null ? (orderTwo == null ? 0 : 1) : -1;
                        }
                        // Numeric order. For example, 1 comes before 3.
                        return orderOne.compareTo(orderTwo);
                    }
                });

                // Only the documents eligible as options go into this array.
                JSONArray circuitsArray = new JSONArray();
                for (int i = 0; i < circuitsData.length(); i++) {
                    try {
                        // A document with a displayName is always kept.
                        if (circuitsJsonList.get(i).has("displayName")) {
                            circuitsArray.put(circuitsJsonList.get(i));
                        }
                        else if (circuitsJsonList.get(i).has("isFilterParam")) {
                            // Without a displayName, a document with isFilterParam is kept only
                            // when that flag is true.
                            if (circuitsJsonList.get(i).getBoolean("isFilterParam")) {
                                circuitsArray.put(circuitsJsonList.get(i));
                            }
                        }
                        else {
                            // A document with neither key is kept as well.
                            circuitsArray.put(circuitsJsonList.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An empty result after filtering gives the not-found toast below.
                if (circuitsArray.length() != 0) {
                    ArrayList<SelectFilterValues> posItems = new ArrayList<>();

                    // Loads this key's saved picks so that they start checked.
                    Global.selectedMultipleValues.clear();
                    final String jsonDataList = Global.keyValueFiltersReportsInPro.get(keyName);
                    if (jsonDataList != null) {
                        Global.selectedMultipleValues = gson.fromJson(jsonDataList, type);
                    }

                    // The display names of the saved picks are loaded the same way.
                    Global.selectedMultipleValuesToShow.clear();
                    final String jsonDataListShow = Global.keyValueFiltersToShowReportsInPro.get(keyName);
                    if (jsonDataListShow != null) {
                        Global.selectedMultipleValuesToShow = gson.fromJson(jsonDataListShow, type);
                    }

                    String value ="";
                    String name = "";
                    for (int i = 0; i < circuitsArray.length(); i++) {
                        try {
                            // A document with a displayName is labelled by it and keyed by its
                            // "keyName" field.
                            if (circuitsArray.getJSONObject(i).has("displayName")){
                                name = circuitsArray.getJSONObject(i).getString("displayName");
                                value = circuitsArray.getJSONObject(i).getString("keyName");
                            }
                            else {
                                // Otherwise speciesDisplayName gives the label and speciesValue
                                // gives the key. A document missing either is skipped.
                                name = circuitsArray.getJSONObject(i).getString("speciesDisplayName");
                                value = circuitsArray.getJSONObject(i).getString("speciesValue");
                            }

                            // A value that was picked before starts checked.
                            if (Global.selectedMultipleValues.contains(value)) {
                                posItems.add(new SelectFilterValues(name, value, true, keyName));
                            } else {
                                posItems.add(new SelectFilterValues(name, value, false, keyName));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Full-screen searchable checklist, the same as the HTTP multi-list dialog.
                    final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                    LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                    View view = in.inflate(R.layout.filter_list_dialog_new, null);

                    WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;

                    dialogT.setContentView(view);


                    TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                    dialogTitle1.setText(displayName);

                    final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                    int id = getResources().getIdentifier("android:id/search_plate", null, null);
                    ViewGroup searchview = (ViewGroup) search.findViewById(id);
                    searchview.setBackgroundColor(Color.TRANSPARENT);
                    int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                    EditText textView = (EditText) search.findViewById(id1);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    }
                    textView.setHint(R.string.search);
                    textView.setTextSize(14);
                    textView.setTypeface(typeFace);

                    try {
                        ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                        // The adapter wraps the posItems built from the sorted, filtered
                        // documents.
                        final MultipleSelectionAdapter arrayAdapterOne = new MultipleSelectionAdapter(posItems, InProgressReportsFiltersActivity.this);

                        Aslist.setAdapter(arrayAdapterOne);
                        arrayAdapterOne.notifyDataSetChanged();

                        // A tap adds or removes the value and the name in the two Global lists.
                        Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);
                                ImageView chkMarkImage = (ImageView) view.findViewById(R.id.chkMarkImage);
                                // The stored checked state decides whether this tap adds or
                                // removes.
                                if (!arrayAdapterOne.getItem(position).getSelected()) {
                                    chkMarkImage.setVisibility(View.VISIBLE);
                                    Global.selectedMultipleValues.add(updatedset.getValue());
                                    Global.selectedMultipleValuesToShow.add(updatedset.getName());
                                    arrayAdapterOne.getItem(position).setSelected(true);
                                    arrayAdapterOne.notifyDataSetChanged();
                                } else {
                                    chkMarkImage.setVisibility(View.GONE);
                                    Global.selectedMultipleValues.remove(updatedset.getValue());
                                    Global.selectedMultipleValuesToShow.remove(updatedset.getName());
                                    arrayAdapterOne.getItem(position).setSelected(false);
                                    arrayAdapterOne.notifyDataSetChanged();
                                }
                            }
                        });
                        arrayAdapterOne.notifyDataSetChanged();

                        // Unlike the HTTP multi-list, an empty selection here removes the map
                        // entries instead of storing "[]".
                        dialogT.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                String json = gson.toJson(Global.selectedMultipleValues);
                                String json1 = gson.toJson(Global.selectedMultipleValuesToShow);
                                // The value and display lists are checked separately, each
                                // removing its own entry when empty.
                                if (!Global.selectedMultipleValues.isEmpty()) {
                                    Global.keyValueFiltersReportsInPro.put(keyName, json);
                                }
                                else {
                                    Global.keyValueFiltersReportsInPro.remove(keyName);
                                }

                                if (!Global.selectedMultipleValuesToShow.isEmpty()) {
                                    Global.keyValueFiltersToShowReportsInPro.put(keyName, json1);
                                }
                                else {
                                    Global.keyValueFiltersToShowReportsInPro.remove(keyName);
                                }

                                if (adapterlis != null) {
                                    adapterlis.notifyDataSetChanged();
                                }
                                // Refreshes the rows, then dismisses and clears the dialog's
                                // search.
                                dialog.dismiss();
                                arrayAdapterOne.filter("");
                            }
                        });

                        // Hidden reset button. Its handler would clear both lists and both map
                        // entries for keyName.
                        TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                        resetBtn.setTypeface(typeFace);
                        resetBtn.setVisibility(View.INVISIBLE);
                        resetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogT.dismiss();
                                Global.selectedMultipleValues.clear();
                                Global.selectedMultipleValuesToShow.clear();
                                Global.keyValueFiltersReportsInPro.remove(keyName);
                                Global.keyValueFiltersToShowReportsInPro.remove(keyName);
                                if (adapterlis != null) {
                                    adapterlis.notifyDataSetChanged();
                                }
                            }

                        });

                        // Filters the checklist as the user types.
                        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                arrayAdapterOne.filter(newText);
                                return true;
                            }
                        });
                    } catch (Exception e) {

                    }
                    dialogT.show();
                } else {
                    Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                }
                // Stores the option array even when it is empty, and also after a failed read.
                editor.putString("circuitsArray", circuitsArray.toString());
                // commit() writes to disk before returning, unlike apply().
                editor.commit();

            }
        });
    }

    /**
     * Opens a single-choice list from a fixed values array. A tap stores the option or clears it,
     * and for "locationCategory" it also drops the pick made under the previous category. Picks
     * are written on tap, so cancel only refreshes the rows.
     */
    private void getDataListValuesSingle(JSONArray valuesArray, final String dataType2, final TextView textView, final String fName) {
        // An empty array gives the not-found toast and no dialog.
        if (valuesArray.length() != 0) {
            ArrayList<SelectFilterValues> posItems = new ArrayList<>();

            String name = "";
            String value ="";
            String valueType = "";
            String source = "";
            // Every option starts unchecked, whatever is stored.
            Boolean isSelected = false;
            // Each option needs displayName, value, source and valueType. One that is missing any
            // of them is skipped.
            for (int i = 0; i < valuesArray.length(); i++) {
                try {
                    String endpoint = "";
                    String version = "";
                    // displayName is the label and value is what gets stored.
                    name = valuesArray.getJSONObject(i).getString("displayName");
                    value = valuesArray.getJSONObject(i).getString("value");
                    source = valuesArray.getJSONObject(i).getString("source");
                    // The endPoint and version keys are optional and default to "".
                    valueType = valuesArray.getJSONObject(i).getString("valueType");

                    if (valuesArray.getJSONObject(i).has("endPoint")) {
                        endpoint = valuesArray.getJSONObject(i).getString("endPoint");
                    }

                    if (valuesArray.getJSONObject(i).has("version")) {
                        version = valuesArray.getJSONObject(i).getString("version");
                    }
                    // The eight-argument row keeps the filter key plus the option's source info,
                    // for use by category-dependent rows.
                    posItems.add(new SelectFilterValues(dataType2, name, value,endpoint,source,version,valueType,isSelected));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Same full-screen searchable dialog as the other lists.
            final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
            LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
            View view = in.inflate(R.layout.filter_list_dialog_new, null);

            WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            dialogT.setContentView(view);


            TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
            dialogTitle1.setText(fName);

            final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
            int id = getResources().getIdentifier("android:id/search_plate", null, null);
            ViewGroup searchview = (ViewGroup) search.findViewById(id);
            searchview.setBackgroundColor(Color.TRANSPARENT);
            int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            EditText searchText = (EditText) search.findViewById(id1);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
            }
            searchText.setHint(R.string.search);
            searchText.setTextSize(14);
            searchText.setTypeface(typeFace);

            try {
                final ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                // The adapter takes the option rows. Its filter method serves the dialog's search
                // box.
                final SelectedSingleValuesAdapterFromList arrayAdapterOne = new SelectedSingleValuesAdapterFromList(posItems, InProgressReportsFiltersActivity.this);

                Aslist.setAdapter(arrayAdapterOne);
                arrayAdapterOne.notifyDataSetChanged();

                // A tap toggles the choice in the working maps, then redraws the list.
                Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);

                        // containsValue scans the values under every key. A value already present
                        // anywhere counts as chosen, and the tap removes this filter's entry.
                        if (!Global.keyValueFiltersReportsInPro.containsValue(updatedset.getValue())) {
                            // Switching the category away from the current one removes the entry
                            // keyed by the old category value. That entry is where
                            // getDataListSingle stored the dependent row's pick.
                            if (dataType2.equals("locationCategory") && Global.keyValueFiltersReportsInPro.containsKey("locationCategory")) {
                                if (!Global.keyValueFiltersReportsInPro.get("locationCategory").equalsIgnoreCase(updatedset.getValue())) {
                                    // For example, with locationCategory set to "A" and a stored
                                    // entry under the key "A", picking "B" removes the "A" entry
                                    // first.
                                    Global.keyValueFiltersReportsInPro.remove(Global.keyValueFiltersReportsInPro.get("locationCategory"));
                                }
                            }
                            // The option value goes to the value map, and the option name goes to
                            // the display map under the same key.
                            Global.keyValueFiltersReportsInPro.put(dataType2, updatedset.getValue());
                            Global.keyValueFiltersToShowReportsInPro.put(dataType2, updatedset.getName());
                            // Keeps the whole options array, keyed by the chosen value, so a
                            // category row can find that option's source and endpoint.
                            Global.keyValueFiltersLocInProgress.put(updatedset.getValue(), valuesArray.toString());
                        } else {
                            // Deselecting removes both map entries and the stored options array.
                            Global.keyValueFiltersReportsInPro.remove(dataType2);
                            Global.keyValueFiltersToShowReportsInPro.remove(dataType2);
                            Global.keyValueFiltersLocInProgress.remove(updatedset.getValue());
                        }
                        arrayAdapterOne.notifyDataSetChanged();

                    }
                });
                arrayAdapterOne.notifyDataSetChanged();

                // Cancel stores nothing, because taps already wrote to the maps. It only clears
                // the search and refreshes the rows.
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

                // Hidden reset button. Its handler would remove only the value map entry.
                TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                resetBtn.setTypeface(typeFace);
                resetBtn.setVisibility(View.INVISIBLE);
                resetBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogT.dismiss();
                        Global.keyValueFiltersReportsInPro.remove(dataType2);
                    }

                });

                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        arrayAdapterOne.filter(newText);
                        return true;
                    }
                });
            } catch (Exception e) {

            }
            // Shown once all listeners are set.
            dialogT.show();
        } else {
            // Toast text is the filter name followed by the list_not_found string.
            Toast.makeText(InProgressReportsFiltersActivity.this, fName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * GETs a single-choice list and opens a dialog for each response shape found:
     * messageObj[0].uniqueData strings, "Locations", "zones" or "res". Entries in the last three
     * may be strings or objects whose field named keyName gives the text. A tap stores the text
     * under keyName in both maps, or removes it.
     */
    private void getDataListSingle(String urlEnd, final ProgressBar listItemPbar, final String keyName, final String displayName, final TextView textView, String apiVersion) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Reloads the preferences so the headers carry the current account and token.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        listItemPbar.setVisibility(View.VISIBLE);
        // Timeout in milliseconds. A slow reply ends in onFailure, which only hides the bar.
        client.setTimeout(5000);

        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        // "v2" and "v1" each pick their own base. The endpoint is appended to it.
        String baseURL = "";

        if (apiVersion.equalsIgnoreCase("v2")) {
            baseURL = Global.getRespectiveListFromApi;
        }
        else if (apiVersion.equalsIgnoreCase("v1")) {
            baseURL = Global.tenantEndpoint;
        }

        // A GET with the shared headers. Each present shape opens its own dialog.
        client.get(baseURL+urlEnd, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The bar is hidden before parsing, so a malformed reply still clears it.
                listItemPbar.setVisibility(View.GONE);
                try {
                    JSONObject mainObject = new JSONObject(responseString);
                    // First shape: the first element of messageObj carries uniqueData strings.
                    if (mainObject.has("messageObj")) {
                        JSONArray jsonArray = mainObject.getJSONArray("messageObj");
                        // An empty messageObj throws here, and the outer catch then skips every
                        // later shape as well.
                        if (jsonArray.getJSONObject(0).has("uniqueData")) {
                            JSONArray uniqueData = jsonArray.getJSONObject(0).getJSONArray("uniqueData");
                            if (uniqueData.length() != 0) {
                                ArrayList<SelectFilterValues> posItems = new ArrayList<>();

                                String value = "";

                                // Each string becomes an unchecked row. A non-string entry is
                                // skipped.
                                for (int i = 0; i < uniqueData.length(); i++) {
                                    try {
                                        value = uniqueData.getString(i);
                                        posItems.add(new SelectFilterValues(value, keyName, false));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                                LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                                View view = in.inflate(R.layout.filter_list_dialog_new, null);

                                WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                params.height = WindowManager.LayoutParams.MATCH_PARENT;

                                dialogT.setContentView(view);


                                TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                                dialogTitle1.setText(displayName);

                                final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                                int id = getResources().getIdentifier("android:id/search_plate", null, null);
                                ViewGroup searchview = (ViewGroup) search.findViewById(id);
                                searchview.setBackgroundColor(Color.TRANSPARENT);
                                int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                                EditText textView = (EditText) search.findViewById(id1);
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                                }
                                textView.setHint(R.string.search);
                                textView.setTextSize(14);
                                textView.setTypeface(typeFace);

                                try {
                                    final ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                    // The adapter takes the string rows. Its filter method serves
                                    // the dialog's search box.
                                    final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(posItems, InProgressReportsFiltersActivity.this);

                                    Aslist.setAdapter(arrayAdapterOne);
                                    arrayAdapterOne.notifyDataSetChanged();

                                    // A tap toggles the stored string for keyName.
                                    Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);

                                            // The same string goes to both maps, so the row shows
                                            // exactly what is sent. containsValue scans every key,
                                            // so a string already stored under any key counts as
                                            // chosen.
                                            if (!Global.keyValueFiltersReportsInPro.containsValue(updatedset.getName())) {
                                                Global.keyValueFiltersReportsInPro.put(keyName, updatedset.getName());
                                                Global.keyValueFiltersToShowReportsInPro.put(keyName, updatedset.getName());
                                            } else {
                                                // A second tap on the chosen string removes it from
                                                // both maps.
                                                Global.keyValueFiltersReportsInPro.remove(keyName);
                                                Global.keyValueFiltersToShowReportsInPro.remove(keyName);
                                            }
                                            arrayAdapterOne.notifyDataSetChanged();

                                        }
                                    });
                                    arrayAdapterOne.notifyDataSetChanged();

                                    // Cancel only clears the search and refreshes the rows. Taps
                                    // have already stored the choice.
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

                                    // Hidden reset button. Its handler would only close the dialog
                                    // and refresh the rows.
                                    TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                    resetBtn.setTypeface(typeFace);
                                    resetBtn.setVisibility(View.INVISIBLE);
                                    resetBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogT.dismiss();
                                            if (adapterlis != null) {
                                                adapterlis.notifyDataSetChanged();
                                            }
                                        }

                                    });

                                    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                        @Override
                                        public boolean onQueryTextSubmit(String query) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onQueryTextChange(String newText) {
                                            arrayAdapterOne.filter(newText);
                                            return true;
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                dialogT.show();
                            } else {
                                Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Second shape: a "Locations" array, handled like uniqueData except that
                    // entries may be objects.
                    if (mainObject.has("Locations")) {
                        JSONArray jsonArray = mainObject.getJSONArray("Locations");
                        if (jsonArray.length() != 0) {
                            ArrayList<SelectFilterValues> posItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    String value = "";

                                    // For object entries, the field whose name equals keyName
                                    // gives the text. Plain entries are used as strings.
                                    if (jsonArray.get(i) instanceof JSONObject) {
                                        value = jsonArray.getJSONObject(i).getString(keyName);
                                    } else {
                                        value = jsonArray.getString(i);
                                    }
                                    // Unchecked at first. Whether an option counts as chosen is
                                    // worked out from the maps when it is tapped.
                                    posItems.add(new SelectFilterValues(value, keyName, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                            View view = in.inflate(R.layout.filter_list_dialog_new, null);

                            WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogT.setContentView(view);


                            TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle1.setText(displayName);

                            final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchview = (ViewGroup) search.findViewById(id);
                            searchview.setBackgroundColor(Color.TRANSPARENT);
                            int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                            EditText textView = (EditText) search.findViewById(id1);
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                            }
                            textView.setHint(R.string.search);
                            textView.setTextSize(14);
                            textView.setTypeface(typeFace);

                            try {
                                final ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(posItems, InProgressReportsFiltersActivity.this);

                                Aslist.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);

                                        // Same toggle rule as the first shape: stored when absent
                                        // from every key, removed when present.
                                        if (!Global.keyValueFiltersReportsInPro.containsValue(updatedset.getName())) {
                                            Global.keyValueFiltersReportsInPro.put(keyName, updatedset.getName());
                                            Global.keyValueFiltersToShowReportsInPro.put(keyName, updatedset.getName());
                                        } else {
                                            Global.keyValueFiltersReportsInPro.remove(keyName);
                                            Global.keyValueFiltersToShowReportsInPro.remove(keyName);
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

                                TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                resetBtn.setTypeface(typeFace);
                                resetBtn.setVisibility(View.INVISIBLE);
                                resetBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });

                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        arrayAdapterOne.filter(newText);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {

                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Third shape: a "zones" array, handled the same way as "Locations".
                    if (mainObject.has("zones")) {
                        JSONArray jsonArray = mainObject.getJSONArray("zones");
                        if (jsonArray.length() != 0) {
                            ArrayList<SelectFilterValues> posItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    String value = "";

                                    // Object entries give their keyName field as the text, and
                                    // strings are used as they are.
                                    if (jsonArray.get(i) instanceof JSONObject) {
                                        value = jsonArray.getJSONObject(i).getString(keyName);
                                    } else {
                                        value = jsonArray.getString(i);
                                    }
                                    posItems.add(new SelectFilterValues(value, keyName, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                            View view = in.inflate(R.layout.filter_list_dialog_new, null);

                            WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogT.setContentView(view);


                            TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle1.setText(displayName);

                            final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchview = (ViewGroup) search.findViewById(id);
                            searchview.setBackgroundColor(Color.TRANSPARENT);
                            int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                            EditText textView = (EditText) search.findViewById(id1);
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                            }
                            textView.setHint(R.string.search);
                            textView.setTextSize(14);
                            textView.setTypeface(typeFace);

                            try {
                                final ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(posItems, InProgressReportsFiltersActivity.this);

                                Aslist.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);

                                        if (!Global.keyValueFiltersReportsInPro.containsValue(updatedset.getName())) {
                                            Global.keyValueFiltersReportsInPro.put(keyName, updatedset.getName());
                                            Global.keyValueFiltersToShowReportsInPro.put(keyName, updatedset.getName());
                                        } else {
                                            Global.keyValueFiltersReportsInPro.remove(keyName);
                                            Global.keyValueFiltersToShowReportsInPro.remove(keyName);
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

                                TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                resetBtn.setTypeface(typeFace);
                                resetBtn.setVisibility(View.INVISIBLE);
                                resetBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });

                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        arrayAdapterOne.filter(newText);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {

                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Fourth shape: a "res" array, read with the same object-or-string rule.
                    if (mainObject.has("res")) {
                        JSONArray jsonArray = mainObject.getJSONArray("res");
                        if (jsonArray.length() != 0) {
                            ArrayList<SelectFilterValues> posItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    String value = "";

                                    // As with the other arrays, an object entry needs a field
                                    // named keyName, otherwise that entry is skipped.
                                    if (jsonArray.get(i) instanceof JSONObject) {
                                        value = jsonArray.getJSONObject(i).getString(keyName);
                                    } else {
                                        value = jsonArray.getString(i);
                                    }
                                    posItems.add(new SelectFilterValues(value, keyName, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            final Dialog dialogT = new Dialog(InProgressReportsFiltersActivity.this, R.style.Theme_Dialog);
                            LayoutInflater in = LayoutInflater.from(InProgressReportsFiltersActivity.this);
                            View view = in.inflate(R.layout.filter_list_dialog_new, null);

                            WindowManager.LayoutParams params = dialogT.getWindow().getAttributes();
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;

                            dialogT.setContentView(view);


                            TextView dialogTitle1 = (TextView) dialogT.findViewById(R.id.dialogTitle);
                            dialogTitle1.setText(displayName);

                            final SearchView search = (SearchView) dialogT.findViewById(R.id.search);
                            int id = getResources().getIdentifier("android:id/search_plate", null, null);
                            ViewGroup searchview = (ViewGroup) search.findViewById(id);
                            searchview.setBackgroundColor(Color.TRANSPARENT);
                            int id1 = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                            EditText textView = (EditText) search.findViewById(id1);
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                            }
                            textView.setHint(R.string.search);
                            textView.setTextSize(14);
                            textView.setTypeface(typeFace);

                            try {
                                final ListView Aslist = (ListView) dialogT.findViewById(R.id.list);

                                final SelectedSingleValuesAdapter arrayAdapterOne = new SelectedSingleValuesAdapter(posItems, InProgressReportsFiltersActivity.this);

                                Aslist.setAdapter(arrayAdapterOne);
                                arrayAdapterOne.notifyDataSetChanged();

                                Aslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        SelectFilterValues updatedset = (SelectFilterValues) parent.getItemAtPosition(position);

                                        // Same toggle as the other single-choice dialogs, writing
                                        // under keyName.
                                        if (!Global.keyValueFiltersReportsInPro.containsValue(updatedset.getName())) {
                                            Global.keyValueFiltersReportsInPro.put(keyName, updatedset.getName());
                                            Global.keyValueFiltersToShowReportsInPro.put(keyName, updatedset.getName());
                                        } else {
                                            Global.keyValueFiltersReportsInPro.remove(keyName);
                                            Global.keyValueFiltersToShowReportsInPro.remove(keyName);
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

                                TextView resetBtn = (TextView) dialogT.findViewById(R.id.resetBtn);
                                resetBtn.setTypeface(typeFace);
                                resetBtn.setVisibility(View.INVISIBLE);
                                resetBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogT.dismiss();
                                        if (adapterlis != null) {
                                            adapterlis.notifyDataSetChanged();
                                        }
                                    }

                                });

                                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                    @Override
                                    public boolean onQueryTextSubmit(String query) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onQueryTextChange(String newText) {
                                        arrayAdapterOne.filter(newText);
                                        return true;
                                    }
                                });
                            } catch (Exception e) {

                            }
                            dialogT.show();
                        } else {
                            Toast.makeText(InProgressReportsFiltersActivity.this, displayName + getResources().getString(R.string.list_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                // On failure the bar is hidden and no dialog or toast appears.
                listItemPbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses both strings as MM-dd-yyyy. It returns true when the first date is not after the
     * second, and false when either fails to parse.
     */
    public static boolean CheckDates(String d1, String d2) {

        // Created per call. The default leniency rolls out-of-range fields forward, so month 13 is
        // read as January of the next year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        // Defaults to false, so a parse failure counts as an invalid range.
        boolean b = false;

        try {
            // true when the start date is before or equal to the end date
            if (sdf.parse(d1).before(sdf.parse(d2)) || sdf.parse(d1).equals(sdf.parse(d2))) {
                b = true;
            }

        } catch (ParseException e) {
            // Only the stack trace is printed. The method still returns false.
            e.printStackTrace();
        }

        // For example, the same date string passed twice returns true, and a start one day after
        // the end returns false.
        return b;
    }

    /**
     * Pads a day to two digits. For example, 7 becomes "07" and 10 stays "10".
     */
    public String getDay(Integer day1) {
        String dat = "";
        if (day1 <= 9) {
            dat = 0 + "" + day1;
        } else {
            dat = "" + day1;
        }
        return dat;
    }

    /**
     * Pads a 1-based month to two digits. For example, 3 becomes "03" and 12 stays "12".
     */
    public String getMonth(Integer monthe) {
        String mont = "";
        if (monthe <= 9) {
            mont = 0 + "" + monthe;
        } else {
            mont = "" + monthe;
        }
        return mont;
    }

    /**
     * Rebinds the rows on return so that they show any change made to the Global display map while
     * this activity was not in front. The null check covers a resume before the first load
     * finishes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapterlis != null) {
            adapterlis.notifyDataSetChanged();
        }
    }
}
