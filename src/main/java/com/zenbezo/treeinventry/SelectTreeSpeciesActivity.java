/*
 * Lets the user pick one tree species, either from an image grid built from a JSON list cached in
 * shared preferences or from a full-screen searchable dialog listing further species from a second
 * cached JSON list. The choice lives in static fields and in Global, so other screens and adapters
 * can read it without intent extras. A grid pick takes its growth rate from the species data and
 * locks the fast/slow toggle; a dialog pick unlocks the toggle and records the rate in
 * Global.rateOfGrowth keyed by the species value. Each change ends in setActionBar, which rebuilds
 * the title bar and shows Next, leading to TreeReferenceActivity, only once a species value is
 * set.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatToggleButton;

import com.zenbezo.treeinventry.Adapters.ExpandableHeightGridView;
import com.zenbezo.treeinventry.Adapters.GridViewAdapter;
import com.zenbezo.treeinventry.Adapters.SelectedValesAdapter_Tree;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.GridItem;
import com.zenbezo.treeinventry.Pojo.SelectTreeValues;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectTreeSpeciesActivity extends AppCompatActivity {

    /**
     * Holds the speciesDisplayName of the current choice (grid title or dialog row name), compared
     * case-insensitively against list names to preselect a row; an empty string means nothing is
     * chosen, and being static it outlives this activity instance.
     */
    public static String selectedTreeSpecies = "";
    /**
     * Holds the speciesValue of the current choice despite its name; it is the key used in
     * Global.rateOfGrowth, and whether it is empty decides if Next is shown.
     */
    public static String selectedTreeSpeciesDisplayName = "";

    /**
     * Rows for the other-species dialog, rebuilt from preferences in onCreate; each dialog adapter
     * gets its own copy, so filtering leaves this list whole.
     */
    public static ArrayList<SelectTreeValues> selectedTreeValuesList;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    LinearLayout growthLayout;

    Typeface typeFace, typeFaceM;

    AppCompatToggleButton fastSlowButton;
    TextView fastSlowLabel;
    /**
     * Rebuilt each time the dialog opens, with one entry per other species flagged true only for
     * the current choice.
     */
    ArrayList<SelectTreeValues> values;
    TextView otherValue;
    TextView seletedValue;
    ImageView otheImage;
    private ArrayList<GridItem> mGridData_species;
    private GridViewAdapter mGridAdapterSpecies;
    private ExpandableHeightGridView mGridView_species;

    /**
     * Parsed from the preference keys treeSpeciesArray (grid) and treeSpeciesArrayOthers (dialog).
     */
    JSONArray treeSpeciesArray, treeSpeciesArrayOthers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_tree_species);

        // Locks the screen to portrait, so a rotation never recreates the activity and its
        // listeners.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");

        // Passed as the false flag for the matching dialog row and as every grid item's inspection
        // state.
        Boolean dummyValue = false;

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        otheImage = (ImageView) findViewById(R.id.otherImage);
        fastSlowButton = (AppCompatToggleButton) findViewById(R.id.fastSlowButton);
        // Checked means slow: the listener stores the localized slow or fast label under the
        // current species value, and it also fires when code calls setChecked, not only on user
        // taps.
        fastSlowButton.setOnCheckedChangeListener((button, slow) -> Global.rateOfGrowth.put(selectedTreeSpeciesDisplayName, getString(slow ? R.string.slow : R.string.fast)));

        growthLayout = (LinearLayout) findViewById(R.id.growthLayout);

        otherValue = (TextView) findViewById(R.id.otherValue);
        seletedValue = (TextView) findViewById(R.id.seletedValue);
        fastSlowLabel = (TextView) findViewById(R.id.fastSlowLabel);

        otherValue.setTypeface(typeFace);

        fastSlowLabel.setTypeface(typeFaceM);

        mGridView_species = (ExpandableHeightGridView) findViewById(R.id.grid);
        mGridData_species = new ArrayList<GridItem>();
        mGridAdapterSpecies = new GridViewAdapter(this, R.layout.grid_single, mGridData_species);
        mGridView_species.setAdapter(mGridAdapterSpecies);
        mGridView_species.setExpanded(true);

        // Starts with the plain other-species icon, with the plus drawable as placeholder; a
        // dialog choice swaps in the alternate icon and clearing it swaps back.
        Picasso.get()
                .load("https://icons.example/TAI-icons/other.png")
                .placeholder(R.drawable.icn_plus)
                .noFade()
                .into(otheImage);

        try {

            // An absent preference yields the default "", which JSONArray rejects with
            // JSONException before the list is reassigned, so selectedTreeValuesList then keeps
            // whatever it held before.
            treeSpeciesArrayOthers = new JSONArray(sharedPref.getString("treeSpeciesArrayOthers", ""));
            selectedTreeValuesList = new ArrayList<SelectTreeValues>();
            String value = "";
            String text = "";

            for (int i = 0; i < treeSpeciesArrayOthers.length(); i++) {
                text = treeSpeciesArrayOthers.getJSONObject(i).getString("speciesDisplayName");
                value = treeSpeciesArrayOthers.getJSONObject(i).getString("speciesValue");

                // The row whose name equals the current choice gets the flag false and every other
                // row true; for example with selection "Oak" and rows "Oak", "Elm", Oak is stored
                // false and Elm true.
                if (SelectTreeSpeciesActivity.selectedTreeSpecies.equalsIgnoreCase(text)) {
                    SelectTreeSpeciesActivity.selectedTreeValuesList.add(new SelectTreeValues(text, value, dummyValue));
                } else {
                    SelectTreeSpeciesActivity.selectedTreeValuesList.add(new SelectTreeValues(text, value, true));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        otheImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // -20 means no species is selected in the grid
                if (Global.mSelectedTreeSpeciesGrid != -20) {
                    // Opening the dialog drops any grid pick, so the grid and dialog never hold a
                    // choice at the same time.
                    Global.mSelectedTreeSpeciesGrid = -20;
                    SelectTreeSpeciesActivity.selectedTreeSpecies = "";
                    SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = "";
                }

                // Redraws the grid after the reset so no cell stays drawn as selected.
                mGridAdapterSpecies.notifyDataSetChanged();

                final Dialog dialog = new Dialog(SelectTreeSpeciesActivity.this,
                        R.style.Theme_Dialog);

                LayoutInflater inflater = LayoutInflater.from(SelectTreeSpeciesActivity.this);
                View convertView = (View) inflater.inflate(R.layout.list, null);

                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                dialog.setContentView(convertView);

                TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialogTitle);

                dialogTitle.setText(R.string.other_species);
                dialogTitle.setTypeface(typeFace);
                dialogTitle.setTextSize(16f);

                values = new ArrayList<SelectTreeValues>();

                final SearchView searchString = (SearchView) dialog.findViewById(R.id.search);

                values.clear();

                try {
                    ListView modeList = (ListView) dialog.findViewById(R.id.list);
                    // The adapter works on a fresh copy, so typing in the search box narrows only
                    // this dialog's rows.
                    final SelectedValesAdapter_Tree modeAdapter = new SelectedValesAdapter_Tree(
                            new ArrayList<SelectTreeValues>(selectedTreeValuesList), SelectTreeSpeciesActivity.this);
                    String value = "";
                    String text = "";

                    // Marks the row matching the current choice so the dialog reopens with it
                    // highlighted; values is filled here but the adapter is built on
                    // a copy of selectedTreeValuesList, which its search filter empties and refills.
                    for (int i = 0; i < selectedTreeValuesList.size(); i++) {
                        text = selectedTreeValuesList.get(i).getName();
                        value = selectedTreeValuesList.get(i).getValue();

                        if (selectedTreeSpecies.equalsIgnoreCase(text)) {
                            // The index is a position in the full list, which matches the
                            // adapter's rows because no filter is applied yet.
                            modeAdapter.setSelectedIndex(i);
                            values.add(new SelectTreeValues(text, value, true));
                        } else {
                            values.add(new SelectTreeValues(text, value, false));
                        }

                    }
                    modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Reads the row through the adapter, so with a filter active the
                            // position refers to the filtered rows, not to selectedTreeValuesList.
                            SelectTreeValues selectTreeVeg =
                                    (SelectTreeValues) parent.getItemAtPosition(position);

                            // Here name becomes the display field and value the species value,
                            // matching the grid's title and name mapping.
                            modeAdapter.setSelectedIndex(position);
                            selectedTreeSpecies = selectTreeVeg.getName();
                            selectedTreeSpeciesDisplayName = selectTreeVeg.getValue();

                            growthLayout.setVisibility(View.VISIBLE);
                            // Unchecking fires the toggle listener, which stores the fast label
                            // before the put below overwrites it with the toggle's current text.
                            fastSlowButton.setChecked(false);
                            fastSlowButton.setEnabled(true);

                            if (!selectedTreeSpecies.isEmpty()) {

                                growthLayout.setVisibility(View.VISIBLE);
                                fastSlowButton.setChecked(false);
                                fastSlowButton.setEnabled(true);
                                seletedValue.setVisibility(View.VISIBLE);
                                seletedValue.setText(selectedTreeSpecies);

                                // Records the rate under the new species value so a later cancel
                                // or screen can restore it.
                                Global.rateOfGrowth.put(selectedTreeSpeciesDisplayName, fastSlowButton.getText().toString());

                                Picasso.get()
                                        .load("https://icons.example/TAI-icons/other_.png")
                                        .placeholder(R.drawable.icn_plus)
                                        .noFade()
                                        .into(otheImage);

                            } else {

                                seletedValue.setVisibility(View.INVISIBLE);
                                growthLayout.setVisibility(View.INVISIBLE);
                                // Runs only when the chosen row has an empty name, removing the
                                // entry keyed by the current value.
                                Global.rateOfGrowth.remove(selectedTreeSpeciesDisplayName);

                                Picasso.get()
                                        .load("https://icons.example/TAI-icons/other.png")
                                        .placeholder(R.drawable.icn_plus)
                                        .noFade()
                                        .into(otheImage);

                            }

                            // Rebuilds the title bar so Next appears now that a species value is
                            // set.
                            setActionBar();

                            dialog.dismiss();
                            modeAdapter.notifyDataSetChanged();

                        }
                    });

                    modeList.setAdapter(modeAdapter);
                    modeAdapter.notifyDataSetChanged();

                    // Back or an outside tap restores the labels, toggle and icon from the static
                    // choice, which opening the dialog may already have cleared if a grid pick was
                    // active.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                            if (!selectedTreeSpecies.isEmpty()) {
                                growthLayout.setVisibility(View.VISIBLE);
                                // Checked only when the stored rate equals the slow string; for
                                // example a stored slow label checks the toggle, while a stored
                                // fast label or no entry leaves it unchecked.
                                fastSlowButton.setChecked(getString(R.string.slow).equals(Global.rateOfGrowth.get(selectedTreeSpeciesDisplayName)));
                                fastSlowButton.setEnabled(true);
                                seletedValue.setVisibility(View.VISIBLE);
                                seletedValue.setText(selectedTreeSpecies);

                                // Stores the toggle's label at cancel time, which reflects the
                                // rate restored above.
                                Global.rateOfGrowth.put(selectedTreeSpeciesDisplayName, fastSlowButton.getText().toString());

                                Picasso.get()
                                        .load("https://icons.example/TAI-icons/other_.png")
                                        .placeholder(R.drawable.icn_plus)
                                        .noFade()
                                        .into(otheImage);

                            } else {
                                seletedValue.setVisibility(View.INVISIBLE);
                                growthLayout.setVisibility(View.INVISIBLE);
                                Global.rateOfGrowth.remove(selectedTreeSpeciesDisplayName);

                                Picasso.get()
                                        .load("https://icons.example/TAI-icons/other.png")
                                        .placeholder(R.drawable.icn_plus)
                                        .noFade()
                                        .into(otheImage);

                            }

                            setActionBar();

                        }
                    });

                    TextView resetButton = (TextView) dialog.findViewById(R.id.resetBtn);
                    // The button is hidden, so its click handler only runs if the layout is made
                    // visible elsewhere.
                    resetButton.setVisibility(View.GONE);
                    resetButton.setTypeface(typeFace);
                    resetButton.setText(R.string.next_btn);
                    resetButton.setTextSize(16f);

                    resetButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            if (!selectedTreeSpecies.isEmpty()) {
                                seletedValue.setVisibility(View.VISIBLE);
                                seletedValue.setText(selectedTreeSpecies);
                                Picasso.get()
                                        .load("https://icons.example/TAI-Icons/other_.png")
                                        .placeholder(R.drawable.icn_plus)
                                        .noFade()
                                        .into(otheImage);
                            } else {
                                seletedValue.setVisibility(View.INVISIBLE);
                            }
                            dialog.dismiss();

                        }
                    });

                    // Returning false on submit leaves the SearchView's default handling; each
                    // text change refilters the adapter at once.
                    searchString.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            modeAdapter.filter(newText);
                            return true;
                        }

                    });

                } catch (Exception e) {
                }
                // The dialog is shown even when setup above threw, because show sits outside the
                // try.
                dialog.show();
            }
        });

        try {

            GridItem mItem = null;
            // Every object needs all five keys; a missing one throws, ending the loop, and items
            // already added stay in the shared grid list.
            treeSpeciesArray = new JSONArray(sharedPref.getString("treeSpeciesArray", ""));

            for (int i = 0; i < treeSpeciesArray.length(); i++) {

                mItem = new GridItem();

                mItem.setTitle(treeSpeciesArray.getJSONObject(i).getString("speciesDisplayName"));
                mItem.setName(treeSpeciesArray.getJSONObject(i).getString("speciesValue"));
                mItem.setGrowthRate(treeSpeciesArray.getJSONObject(i).getString("rateOfGrowth"));

                // An empty image string leaves the item's image unset rather than storing an empty
                // path.
                if (!treeSpeciesArray.getJSONObject(i).getString("imageDeselected").isEmpty()) {
                    mItem.setImageDeselected(treeSpeciesArray.getJSONObject(i).getString("imageDeselected"));
                }

                if (!treeSpeciesArray.getJSONObject(i).getString("imageSelected").isEmpty()) {
                    // Maps each species value to its selected image in Global.nameImage.
                    Global.nameImage.put(treeSpeciesArray.getJSONObject(i).getString("speciesValue"),
                            treeSpeciesArray.getJSONObject(i).getString("imageSelected"));
                    mItem.setImageSelected(treeSpeciesArray.getJSONObject(i).getString("imageSelected"));
                }

                // Grid items always start as not inspected.
                mItem.setInspectionDone(dummyValue);

                mGridData_species.add(mItem);

            }

            mGridAdapterSpecies.setGridData(mGridData_species);
            mGridAdapterSpecies.notifyDataSetChanged();

        } catch (Exception e) {

        }

        mGridView_species.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                GridItem item = (GridItem) parent.getItemAtPosition(position);
                // Records the tapped position in Global; opening the dialog later resets it to the
                // sentinel.
                Global.mSelectedTreeSpeciesGrid = position;

                try {
                    // Clears any dialog choice and its label and icon before taking the grid pick,
                    // so only one source is active.
                    SelectTreeSpeciesActivity.selectedTreeSpecies = "";
                    SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = "";
                    seletedValue.setVisibility(View.INVISIBLE);
                    seletedValue.setText("");
                    Picasso.get().
                            load("https://icons.example/TAI-icons/other.png")
                            .placeholder(R.drawable.icn_plus)
                            .noFade()
                            .into(otheImage);

                    SelectTreeSpeciesActivity.selectedTreeSpecies = item.getTitle();
                    SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName = item.getName();

                    // Refreshes the title bar so Next shows once the grid value is set.
                    setActionBar();

                    growthLayout.setVisibility(View.VISIBLE);
                    // Grid species have a fixed rate: the toggle is disabled and only its text
                    // changes, so the listener does not fire and rateOfGrowth is not written here.
                    fastSlowButton.setEnabled(false);
                    // Matching ignores case, so "fast" or "FAST" shows the fast label; any other
                    // rate, including an empty one, shows slow.
                    if (item.getGrowthRate().equalsIgnoreCase("Fast"))
                        fastSlowButton.setText(R.string.fast);
                    else
                        fastSlowButton.setText(R.string.slow);

                } catch (Exception e) {

                }

                // Redraws the grid so the newly chosen cell is shown as selected.
                mGridAdapterSpecies.notifyDataSetChanged();
            }
        });

        // Builds the title bar at start; Next is already visible if a species value carried over
        // from an earlier visit.
        setActionBar();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, including coming back from later screens, resetting
        // the circuit choice and clearing the four image lists so a new tree starts without
        // leftover photos.
        Global.mSelectedCircuitId = -20;
        TreeDetailsActivity.circuitIdvalue = "";
        Global.create_treevicinity_images_array.clear();
        Global.create_treetop_images_array.clear();
        Global.create_delete_images_array.clear();
        Global.create_treetrunk_images_array.clear();

    }

    /**
     * Inflates a fresh title view on each call and installs it as the action bar's custom view, so
     * it can be called after any selection change to reflect the current static state.
     */
    public void setActionBar() {

        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.custom_titlebar_new, null);
        final ActionBar ab = getSupportActionBar();
        TextView mTitle = (TextView) v.findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.title_activity_tree_species));
        mTitle.setTextColor(Color.parseColor("#363636"));
        mTitle.setTypeface(typeFace);

        Button mNextButton = (Button) v.findViewById(R.id.nextBtn);
        mNextButton.setText(R.string.next_btn);
        mNextButton.setTextColor(Color.parseColor("#26a69a"));
        // Next depends only on the species value; a choice whose value is empty keeps it hidden
        // even when a name is shown.
        if (!SelectTreeSpeciesActivity.selectedTreeSpeciesDisplayName.isEmpty())
            mNextButton.setVisibility(View.VISIBLE);
        else
            mNextButton.setVisibility(View.INVISIBLE);
        mNextButton.setTypeface(typeFace);

        ImageView menuImage = (ImageView) v.findViewById(R.id.menuBtn);
        menuImage.setVisibility(View.INVISIBLE);
        mNextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens TreeReferenceActivity; the choice travels through the static fields and
                // Global, not through intent extras.
                Intent mIntent = new Intent();
                mIntent.setClass(SelectTreeSpeciesActivity.this,
                        TreeReferenceActivity.class);
                startActivity(mIntent);
            }
        });

        // Hides the home, up and default title elements so only the custom view shows.
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setCustomView(v);
    }
}
