/*
 * Sets up the dashboard. It initializes Mapbox before inflating the layout, picks and applies the
 * locale, loads the saved filter maps into Global, binds the drawer and toolbar, then requests the
 * in-progress report count and adds the map fragment once. onResume refreshes the profile picture,
 * the name and the cached count, and empties the working filter maps that openFilters refills from
 * the applied ones. Drawer taps go through onClick; the language picker saves the choice and
 * restarts this activity so its views re-inflate in the new locale.
 */
package com.zenbezo.treeinventry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.zenbezo.treeinventry.Adapters.SelectedSingleValuesAdapterFromList;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.ImageConverter;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.Signup.MyProfile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mapbox.mapboxsdk.Mapbox;
import com.pkmmte.view.CircularImageView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard ("New Report"): the tree map with the main filters, the "+" to add a tree and the
 * shared navigation drawer.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stays "en" only when there is neither a saved choice nor a device locale language.
     */
    public static String selectedLanguage = "en";
    public static boolean searchClicked;
    public static double lastSelectedLatitude, lastSelectedLongitude, lastSelectedLatitudeOriginal, lastSelectedLongitudeOriginal;
    // The pending-reports alert shows once until this is reset after a completed report.
    public static int alertCount;

    private DrawerLayout mDrawerLayout;
    Typeface typeFace, typeFaceM;
    TextView userName, userRole, languageLabel, notificationLabel, appVersion, settings;
    Button newReportBtn, countBtn, languageBtn, myReportsBtn, myProfileBtn, trimInProgressBtn;
    RadioButton enBtn, esBtn;
    ImageView filterImg;
    CircularImageView profileImg;
    LinearLayout filterLayout;
    /**
     * Directory ".TAI" under the app's external pictures folder. The profile picture is cached
     * there as <userID>.png.
     */
    File storageDirectory;
    /**
     * The most recent presigned link, read by the profile image click listener.
     */
    URL url;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mapbox must exist before the map fragment inflates its MapView.
        Mapbox.getInstance(this, getString(R.string.mapbox_access_token));
        setContentView(R.layout.activity_main);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        typeFace = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Book.otf");
        typeFaceM = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Precedence is the saved choice, then the device locale's language, then the default. For
        // example, with no saved value on a Spanish device, "es" is applied.
        String lang = sharedPref.getString("selectedLanguage", "");
        if (lang.isEmpty()) lang = getResources().getConfiguration().locale.getLanguage();
        if (!lang.isEmpty()) selectedLanguage = lang;
        setAppLocale(selectedLanguage);

        Global.amazonS3Setup(this);
        // Restores the applied filters and their display values saved under these keys, so the map
        // opens already filtered.
        Global.keyValueFiltersFinal = Global.loadMap("MainFilters", this);
        Global.keyValueFiltersFinalToShow = Global.loadMap("MainFiltersToShow", this);
        Global.keyValueFiltersLoc = Global.loadMap("keyValueFiltersLoc", this);

        // Must run before the version text, toolbar and count request below, because they use
        // views bound here.
        initDrawer();
        filterImg = findViewById(R.id.filterImg);
        filterLayout = findViewById(R.id.filterLayout);
        ((TextView) findViewById(R.id.filterLabel)).setTypeface(typeFace);
        ((ImageView) findViewById(R.id.mapViewBtn)).setImageResource(R.mipmap.view_map_active);
        ((ImageView) findViewById(R.id.listViewBtn)).setImageResource(R.mipmap.view_list_inactive);
        filterLayout.setOnClickListener(this);

        storageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".TAI");
        // The result is ignored. If the folder can't be made, the profile picture is simply never
        // cached.
        storageDirectory.mkdirs();
        try {
            // Any failure is swallowed and the version label keeps its layout text.
            appVersion.setText(getResources().getString(R.string.version) + ": " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
        setActionBarNew();
        loadInProgressReportsCount();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the tagged map fragment, so checking the
        // tag prevents adding a second one.
        if (fm.findFragmentByTag(getString(R.string.mapview_btn)) == null) {
            fm.beginTransaction().add(R.id.realtabcontent, new MapViewFragment(), getString(R.string.mapview_btn)).commit();
        }
    }

    private void initDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        settings = findViewById(R.id.settings);
        languageLabel = findViewById(R.id.languageLabel);
        notificationLabel = findViewById(R.id.notificationLabel);
        myProfileBtn = findViewById(R.id.myProfileBtn);
        myReportsBtn = findViewById(R.id.myReportsBtn);
        newReportBtn = findViewById(R.id.newReportBtn);
        languageBtn = findViewById(R.id.languageBtn);
        countBtn = findViewById(R.id.countBtn);
        trimInProgressBtn = findViewById(R.id.trimInProgressBtn);
        enBtn = findViewById(R.id.enBtn);
        esBtn = findViewById(R.id.esBtn);
        profileImg = findViewById(R.id.profileImg);
        appVersion = findViewById(R.id.versionNumber);
        userName = findViewById(R.id.userName);
        userRole = findViewById(R.id.userRole);
        myProfileBtn.setOnClickListener(this);
        newReportBtn.setOnClickListener(this);
        myReportsBtn.setOnClickListener(this);
        findViewById(R.id.languageSelectionLayout).setOnClickListener(this);
        // As in the other drawers, the in-progress entry works only when online at creation.
        if (Global.isNetworkAvailable(this)) {
            trimInProgressBtn.setTextColor(getResources().getColor(R.color.themeColor));
            trimInProgressBtn.setOnClickListener(this);
        }
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a checked button switches the locale, with enBtn mapped to "en" and
                // anything else to "es". The choice isn't saved, and only text set afterwards
                // changes.
                if (((RadioButton) findViewById(checkedId)).isChecked()) setAppLocale(checkedId == R.id.enBtn ? "en" : "es");
            }
        });
        // Every drawer label gets the Book typeface in one pass.
        for (TextView t : new TextView[]{settings, appVersion, myProfileBtn, newReportBtn, myReportsBtn, languageBtn, countBtn,
                esBtn, enBtn, trimInProgressBtn, userName, userRole, languageLabel, notificationLabel}) {
            t.setTypeface(typeFace);
        }
    }

    private void setActionBarNew() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.new_report));
        title.setTextColor(Color.parseColor("#363636"));
        title.setTypeface(typeFace);
        Button btnShowNext = toolbar.findViewById(R.id.nextBtn);
        btnShowNext.setText("+");
        btnShowNext.setTextColor(Color.parseColor("#707070"));
        btnShowNext.setTextSize(30);
        btnShowNext.setVisibility(View.VISIBLE);
        btnShowNext.setTypeface(typeFace);
        btnShowNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AddTreeActivity.class));
            }
        });
        ImageView menuBtn = toolbar.findViewById(R.id.menuBtn);
        menuBtn.setVisibility(View.VISIBLE);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Labels are reset on every open so they follow the locale in effect at that
                // moment, for example after a radio switch.
                newReportBtn.setText(R.string.new_report);
                trimInProgressBtn.setText(R.string.trim_in_progress);
                myReportsBtn.setText(R.string.my_reports);
                notificationLabel.setText(R.string.manage_notifications);
                languageLabel.setText(R.string.language);
                settings.setText(R.string.settings);
                myProfileBtn.setText(R.string.my_profile);
                // The same button toggles the drawer on the left edge.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) mDrawerLayout.closeDrawer(Gravity.LEFT);
                else mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        setSupportActionBar(toolbar);
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // The code is lowercased before it becomes a Locale. The Resources configuration is
        // updated in place, so views inflated earlier keep their old text until it is set again.
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Builds a fresh client carrying the account, owner, token, application and user headers.
     * Values missing from preferences are sent as empty strings.
     */
    private AsyncHttpClient client() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token", sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user", sharedPref.getString("userID", ""));
        return client;
    }

    /** Asks the report filter for the number of "In Progress" reports, for the drawer badge and the pending alert. */
    private void loadInProgressReportsCount() {
        // If building the body throws, entity stays null and the post is still sent.
        StringEntity entity = null;
        try {
            JSONObject jParams = new JSONObject();
            // The body is {"reportsCount":true,"reportStatus":["In Progress"]}.
            jParams.put("reportsCount", true);
            jParams.put("reportStatus", new JSONArray().put("In Progress"));
            entity = new StringEntity(jParams.toString());
        } catch (Exception e) {
        }
        client().post(this, Global.filterReportsApi, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // A response containing an HTML page is ignored, so only a JSON reply updates
                    // the count.
                    if (!s.contains("<html>")) {
                        // "res" is saved so later resumes can show the count without waiting for
                        // the request.
                        String res = new JSONObject(s).getString("res");
                        editor.putString("inProgressReportsCount", res);
                        editor.commit();
                        countBtn.setText(res);
                        // A non-numeric "res" throws here, after the badge text is already set. A
                        // first non-zero count, such as "3", raises alertCount to 1 and shows the
                        // alert; later loads skip it while alertCount stays above 0.
                        if (Integer.valueOf(res) != 0 && alertCount == 0) {
                            alertCount++;
                            showPendingAlert(res);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPendingAlert(String count) {
        final Dialog dialogT = new Dialog(this, R.style.Theme_Dialog);
        dialogT.setContentView(R.layout.custom_alert_main);
        // The dialog sits at the bottom of the screen, like the language confirmation.
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        TextView label = dialogT.findViewById(R.id.pendingReportsLabel);
        label.setTypeface(typeFace);
        label.setText(getString(R.string.trim_in_progress) + ": " + count);
        Button closeBtn = dialogT.findViewById(R.id.closeBtn);
        Button goBtn = dialogT.findViewById(R.id.goBtn);
        closeBtn.setText(R.string.close);
        goBtn.setText(R.string.btn_continue);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogT.dismiss();
            }
        });
        goBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogT.dismiss();
                // The alert is dismissed first, so it isn't left over the screen being opened.
                openInProgress();
            }
        });
        dialogT.show();
    }

    private void openInProgress() {
        // Both view flags are cleared before the in-progress screen starts.
        Global.isMapView = false;
        Global.isListView = false;
        startActivity(new Intent(this, TrimInProgressActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProfilePicFromServer();
        userName.setText(sharedPref.getString("firstName", "") + " " + sharedPref.getString("lastName", ""));
        // Shows the count cached by the last successful request, or an empty badge before any.
        countBtn.setText(sharedPref.getString("inProgressReportsCount", ""));
        // The working maps are refilled from the final ones when the filter screen is opened.
        Global.keyValueFilters.clear();
        Global.keyValueFiltersToShow.clear();
        // The icon switches to filter_active whenever any applied filter is saved.
        filterImg.setImageDrawable(getResources().getDrawable(Global.keyValueFiltersFinal.isEmpty() ? R.drawable.filter : R.drawable.filter_active));
    }

    /** Opens the main filters with the applied ones as the starting selection (also used by the map's filter button). */
    void openFilters() {
        // The working maps were emptied in onResume, so after putAll they equal the applied
        // filters.
        Global.keyValueFilters.putAll(Global.keyValueFiltersFinal);
        Global.keyValueFiltersToShow.putAll(Global.keyValueFiltersFinalToShow);
        startActivity(new Intent(this, FiltersActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The drawer is closed for every tap, including the filter bar, which is outside it.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        // Ids that aren't listed do nothing beyond closing the drawer.
        switch (v.getId()) {
            case R.id.filterLayout:
                openFilters();
                break;
            case R.id.trimInProgressBtn:
                openInProgress();
                break;
            case R.id.myReportsBtn:
                startActivity(new Intent(this, MyReportsActivity.class));
                break;
            case R.id.myProfileBtn:
                startActivity(new Intent(this, MyProfile.class));
                break;
            case R.id.languageSelectionLayout:
                showSelectionDialog();
                break;
        }
    }

    /** Language picker over the languageArray preference, then the confirmation. */
    private void showSelectionDialog() {
        try {
            // An absent preference isn't a JSON array, so parsing throws and the outer catch shows
            // nothing. An empty array shows the toast instead.
            JSONArray languageArray = new JSONArray(sharedPref.getString("languageArray", ""));
            if (languageArray.length() == 0) {
                Toast.makeText(this, "Language not found", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<SelectFilterValues> filterValues = new ArrayList<>();
            for (int i = 0; i < languageArray.length(); i++) {
                JSONObject o = languageArray.getJSONObject(i);
                // Entries lacking either displayName or keyName are left out of the list.
                if (o.has("displayName") && o.has("keyName"))
                    filterValues.add(new SelectFilterValues(o.getString("displayName"), o.getString("keyName"), false));
            }
            final Dialog dialogT = new Dialog(this, R.style.Theme_Dialog);
            dialogT.setContentView(R.layout.filter_list_dialog_new);
            WindowManager.LayoutParams layoutParams = dialogT.getWindow().getAttributes();
            // The dialog window's attributes are changed to fill both dimensions.
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            ((TextView) dialogT.findViewById(R.id.dialogTitle)).setText(R.string.language);
            dialogT.findViewById(R.id.resetBtn).setVisibility(View.INVISIBLE);
            final SelectedSingleValuesAdapterFromList adapter = new SelectedSingleValuesAdapterFromList(filterValues, this);
            ListView listView = dialogT.findViewById(R.id.list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View view, int position, long id) {
                    // Passes the picked row's value to the confirmation. The picker stays open
                    // beneath it.
                    showLanguageDialog(dialogT, ((SelectFilterValues) a.getItemAtPosition(position)).getValue());
                }
            });
            ((SearchView) dialogT.findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                public boolean onQueryTextChange(String newText) {
                    // The list is filtered on every keystroke. Returning true marks the change as
                    // handled, and submit does nothing extra.
                    adapter.filter(newText);
                    return true;
                }
            });
            dialogT.show();
        } catch (Exception e) {
        }
    }

    /**
     * Confirmation for a language change. Cancel closes both this dialog and the picker under it.
     */
    private void showLanguageDialog(final Dialog dialogMain, final String value) {
        final Dialog dialogT = new Dialog(this, R.style.Theme_Dialog);
        dialogT.setContentView(R.layout.language_alert);
        dialogT.getWindow().setGravity(Gravity.BOTTOM);
        TextView label = dialogT.findViewById(R.id.pendingReportsLabel);
        TextView label1 = dialogT.findViewById(R.id.pendingReportsLabel1);
        label1.setVisibility(View.VISIBLE);
        label.setTypeface(typeFace);
        label1.setTypeface(typeFaceM);
        label.setText(R.string.language_alert);
        label1.setText(getResources().getString(R.string.btn_continue) + " ?");
        Button closeBtn = dialogT.findViewById(R.id.closeBtn);
        Button goBtn = dialogT.findViewById(R.id.goBtn);
        closeBtn.setText(R.string.btn_cancel);
        goBtn.setText(R.string.btn_continue);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialogT.dismiss();
                dialogMain.dismiss();
            }
        });
        goBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The choice is saved before the restart so the next onCreate reads it back as the
                // saved language.
                selectedLanguage = value;
                editor.putString("selectedLanguage", value);
                editor.commit();
                setAppLocale(value);
                dialogT.dismiss();
                dialogMain.dismiss();
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                // CLEAR_TOP with NEW_TASK, followed by finish(), replaces this screen with a new
                // MainActivity whose views inflate in the new locale.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialogT.show();
    }

    /** Shows the cached <userID>.png, downloading it once through a 24-hour presigned link. */
    private void loadProfilePicFromServer() {
        try {
            Calendar cal = Calendar.getInstance();
            // The link expires 24 hours after it is made.
            cal.add(Calendar.HOUR, 24);
            // The object key is the user id plus ".png", and the same name is used for the cached
            // file.
            final String key = sharedPref.getString("userID", "") + ".png";
            // A link is generated on every resume, even when the cached file is used, because the
            // picture's click listener sends it as "preUrl".
            url = Global.s3.generatePresignedUrl(sharedPref.getString("profilePicBucket", ""), key, cal.getTime());
            final File file = new File(storageDirectory, key);
            // An existing cached file is always used and never downloaded again while it exists.
            if (file.exists()) {
                profileImg.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
            } else if (Global.isNetworkAvailable(this)) {
                // With no cached file and no network, nothing is shown.
                new DownloadImage(file).execute(url.toString());
            }
            profileImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent imageIntent = new Intent(MainActivity.this, PinchZoomActivity.class);
                    // The viewer receives both the local file path and the remote link. The file
                    // may not exist yet if the download is still running.
                    imageIntent.putExtra("url", file.toString());
                    imageIntent.putExtra("preUrl", url.toString());
                    imageIntent.putExtra("imageComments", "");
                    startActivity(imageIntent);
                }
            });
        } catch (Exception e) {
            // Any failure is printed and the picture is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Downloads the profile picture off the main thread, then on the main thread shows a rounded
     * copy and writes the downloaded bitmap to the cache file.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        File file;

        DownloadImage(File file) {
            this.file = file;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // The stream is closed by try-with-resources. decodeStream returns null when the bytes
            // can't be decoded.
            try (InputStream input = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                // Any error becomes null, and onPostExecute then changes nothing.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) return;
            // Only the displayed copy is rounded. The file keeps the downloaded bitmap, which
            // later resumes decode and show.
            profileImg.setImageBitmap(ImageConverter.getRoundedCornerBitmap(bitmap, 50));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 has no effect on the file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
