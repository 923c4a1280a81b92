/*
 * Lets the user search addresses and pick one as the location filter value for one of three filter
 * screens. A submitted query goes to the geocoding endpoint, and each result fills three parallel
 * lists: display address, coordinates, and the name of the first address component, all indexed by
 * row position. Tapping a row opens a confirmation dialog, and confirming calls apply, which
 * writes the name into the calling screen's filter maps and finishes.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zenbezo.treeinventry.Global.Global;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Place picker for a "googleApi" location category of the three filter screens. The picked
 * address is written straight into the working filter maps of the screen named by fromActivity,
 * under that screen's locValues, and the screen redraws on resume.
 */
public class MapsActivity extends AppCompatActivity {
    /**
     * Font loaded once from assets and shared by the title bar and the confirmation dialog.
     */
    Typeface typeFace;
    SearchView searchText;
    ListView placesList;
    ArrayAdapter<String> adapter;
    /**
     * Row text; the adapter is backed by this list directly, so it must be refreshed with
     * notifyDataSetChanged after changes.
     */
    ArrayList<String> addresses = new ArrayList<>();
    /**
     * {lat, lng} for the row at the same index.
     */
    ArrayList<double[]> points = new ArrayList<>();
    /**
     * Filter value for the row at the same index; all three lists are cleared together in search.
     */
    ArrayList<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        setActionBar();
        searchText = findViewById(R.id.searchText);
        placesList = findViewById(R.id.placesList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addresses);
        placesList.setAdapter(adapter);
        // The searchType extra serves as both the search hint and the title bar text.
        searchText.setQueryHint(getIntent().getStringExtra("searchType"));
        searchText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        placesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes addresses, points and names alike.
                confirm(position);
            }
        });
    }

    private void setActionBar() {
        View mCustomView = getLayoutInflater().inflate(R.layout.places_titlebar, null);
        mCustomView.setBackgroundColor(Color.WHITE);
        TextView cancel = mCustomView.findViewById(R.id.btn2);
        TextView title = mCustomView.findViewById(R.id.btn3);
        cancel.setText(R.string.btn_cancel);
        cancel.setTypeface(typeFace);
        title.setText(getIntent().getStringExtra("searchType"));
        title.setTypeface(typeFace);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        // The custom view replaces the title and the home buttons, which are all turned off above.
        mActionBar.setCustomView(mCustomView);
    }

    /** Forward geocoding; every result becomes a row. */
    private void search(String query) {
        Global.createAndStartProgressBar(this);
        String url = Global.geocodeApi;
        try {
            url = Global.geocodeApi + "?address=" + URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
        }
        new AsyncHttpClient().get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Global.stopProgressBar();
                // Cleared before parsing, so a failed or empty response leaves an empty list
                // rather than rows from the previous query.
                addresses.clear();
                points.clear();
                names.clear();
                try {
                    JSONArray results = new JSONObject(responseString).getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject loc = results.getJSONObject(i).getJSONObject("geometry").getJSONObject("location");
                        addresses.add(results.getJSONObject(i).getString("formatted_address"));
                        points.add(new double[]{loc.getDouble("lat"), loc.getDouble("lng")});
                        // The place's own name (e.g. the city) is the filter value.
                        names.add(results.getJSONObject(i).getJSONArray("address_components").getJSONObject(0).getString("long_name"));
                    }
                } catch (Exception e) {
                }
                // Refreshed even after a parse error so the cleared list is shown.
                adapter.notifyDataSetChanged();
                if (addresses.isEmpty()) {
                    Toast.makeText(MapsActivity.this, R.string.no_records, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Global.stopProgressBar();
                Toast.makeText(MapsActivity.this, R.string.internet_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows the picked address; tapping it confirms, the cancel button goes back to the list. */
    private void confirm(final int position) {
        final Dialog dialogT = new Dialog(this, R.style.Theme_Dialog);
        dialogT.setContentView(R.layout.address_alert);
        // The dialog sits at the bottom of the screen.
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        TextView searchedAddress = dialogT.findViewById(R.id.searchedAddress);
        searchedAddress.setText(addresses.get(position));
        searchedAddress.setTypeface(typeFace);
        dialogT.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogT.dismiss();
            }
        });
        // The address text and the pin share one listener; either one confirms.
        View.OnClickListener pick = new View.OnClickListener() {
            public void onClick(View v) {
                dialogT.dismiss();
                apply(position);
            }
        };
        searchedAddress.setOnClickListener(pick);
        dialogT.findViewById(R.id.mapPin).setOnClickListener(pick);
        dialogT.show();
    }

    private void apply(int position) {
        // The short component name is stored, not the full address; for a city search it is the
        // first component's long_name.
        String value = names.get(position);
        String from = getIntent().getStringExtra("fromActivity");
        // Defaults to the main filter maps and FiltersActivity's key whenever fromActivity matches
        // neither report screen.
        Map<String, String> filters = Global.keyValueFilters, toShow = Global.keyValueFiltersToShow;
        String key = FiltersActivity.locValues;
        if ("FilterActivityReports".equals(from)) {
            filters = Global.keyValueFiltersReports;
            toShow = Global.keyValueFiltersToShowReports;
            key = ReportsFiltersActivity.locValues;
        } else if ("InProFilterActivity".equals(from)) {
            filters = Global.keyValueFiltersReportsInPro;
            toShow = Global.keyValueFiltersToShowReportsInPro;
            key = InProgressReportsFiltersActivity.locValues;
        } else {
            // A place picked for the main map also becomes the map's point (see FiltersActivity Apply).
            MainActivity.lastSelectedLatitude = points.get(position)[0];
            MainActivity.lastSelectedLongitude = points.get(position)[1];
        }
        // The same key and value go into the working map and the display map, replacing any
        // earlier location.
        filters.put(key, value);
        toShow.put(key, value);
        finish();
    }
}
