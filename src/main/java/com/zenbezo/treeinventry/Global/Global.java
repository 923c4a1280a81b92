/*
 * Holds process-wide static state shared across screens: filter maps, per-category image lists and
 * flags, selection indexes, and the selected tree and address. It also holds server endpoint
 * strings built once from a base URL. Helpers cover connectivity, one shared progress dialog, JSON
 * storage of string maps in the app's preferences, and conversions between local days, UTC ISO
 * strings and display formats. It also sets up Cognito credentials, an S3 client and a
 * TransferUtility pointed at the app's server, lazily on first use.
 */
package com.zenbezo.treeinventry.Global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputFilter;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.treeinventry.Pojo.Images;
import com.zenbezo.treeinventry.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/** App-wide state shared between screens, server URLs and small helpers. */
public class Global {

    /**
     * The base comes from a JVM system property with a local default. Every endpoint below is
     * concatenated once at class load, so changing serverUrl later does not change them.
     */
    public static String serverUrl = System.getProperty("treeinventry.server", "http://127.0.0.1:8080");
    public static String filterReportsApi = serverUrl + "/api/reports/filter";
    /**
     * Ends with a slash so callers can append the id.
     */
    public static String getReportDetailsById = serverUrl + "/api/reports/";
    public static String updateTreeStatusApi = serverUrl + "/api/trees/status";
    public static String getRespectiveListFromApi = serverUrl + "/api/v2/";
    public static String environmentURL = serverUrl + "/api/env/";
    public static String tenantEndpoint = serverUrl + "/api/tenant/";
    public static String filterTreesApi = serverUrl + "/api/trees/filter";
    public static String geocodeApi = serverUrl + "/maps/api/geocode/json";
    public static String loginApi = serverUrl + "/api/auth/login";
    public static String verifyOtpApi = serverUrl + "/api/auth/verify";
    public static String resendOtpApi = serverUrl + "/api/auth/resend";
    public static String profileApi = serverUrl + "/api/auth/profile";
    public static String adminApprovalApi = serverUrl + "/api/auth/approval";
    public static String termsApi = serverUrl + "/api/auth/terms";
    public static String clientConfigApi = serverUrl + "/api/client/config";

    public static String AWS_URL = "https://";
    public static String S3_URL = ".s3.amazonaws.com/";
    public static String COGNITO_POOL_ID = "us-east-1:00000000-0000-0000-0000-000000000000";
    public static Regions COGNITO_REGION = Regions.US_EAST_1;
    public static Regions BUCKET_REGION = Regions.US_EAST_1;
    /**
     * Both stay null until amazonS3Setup runs and are created only once.
     */
    public static AmazonS3Client s3;
    public static TransferUtility transferUtility;
    private static CognitoCachingCredentialsProvider cognitoProvider;

    public static HashMap<String, String> keyValueFilters = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersToShow = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersFinal = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersFinalToShow = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersLoc = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersReports = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersToShowReports = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersFinalReports = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersFinalToShowReports = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersLocReports = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersReportsInPro = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersToShowReportsInPro = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersFinalReportsInPro = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersFinalToShowReportsInPro = new HashMap<>();
    public static HashMap<String, String> keyValueFiltersLocInProgress = new HashMap<>();
    public static HashMap<Integer, String> id_valueFilters = new HashMap<>();
    public static HashMap<Integer, String> dependentId_valueFilters = new HashMap<>();
    public static ArrayList<String> selectedMultipleValues = new ArrayList<>();
    public static ArrayList<String> selectedMultipleValuesToShow = new ArrayList<>();
    public static ArrayList<String> listedDisplayNames = new ArrayList<>();
    public static ArrayList<String> selectedMultipleIds = new ArrayList<>();
    public static boolean allCheked;

    /**
     * One list per photo category; each _Gallery twin holds images picked from the gallery, and
     * FingerPaint chooses between them with the category flags.
     */
    public static ArrayList<Images> create_treetop_images_array = new ArrayList<>();
    public static ArrayList<Images> create_treetrunk_images_array = new ArrayList<>();
    public static ArrayList<Images> create_treevicinity_images_array = new ArrayList<>();
    public static ArrayList<Images> create_before_images_array = new ArrayList<>();
    public static ArrayList<Images> create_after_images_array = new ArrayList<>();
    public static ArrayList<Images> create_delete_images_array = new ArrayList<>();
    public static ArrayList<Images> create_treetop_images_array_Gallery = new ArrayList<>();
    public static ArrayList<Images> create_treetrunk_images_array_Gallery = new ArrayList<>();
    public static ArrayList<Images> create_treevicinity_images_array_Gallery = new ArrayList<>();
    public static ArrayList<Images> create_before_images_array_Gallery = new ArrayList<>();
    public static ArrayList<Images> create_after_images_array_Gallery = new ArrayList<>();
    public static ArrayList<Images> create_delete_images_array_Gallery = new ArrayList<>();

    public static boolean mImageAddTreeTop, mImageAddTreeTrunk, mImageAddTreeVicinity, mImageBeforePhoto, mImageAfterPhoto, mImageDeletePhoto;
    public static Bitmap bitmapOne, bitmapTreeTop, bitmapTreeTrunk, bitmapTreeVicinity, bitmapBeforePhoto, bitmapAfterPhoto, bitmapDeletePhoto;

    // -20 means nothing is selected.
    public static int mSelectedQuestionGrid = -20;
    public static int mSelectedQuestionGridNoEdit = -20;
    public static int mSelectedTreeSpeciesGrid = -20;
    public static int mSelectedCircuitId = -20;
    public static boolean editReport, fromMyReports, historyClicked, fromSelectedTreeActivity, fromDeleteTree, isMapView, isListView;

    public static HashMap<String, String> nameImage = new HashMap<>();
    public static HashMap<String, String> nameUnSelectedImage = new HashMap<>();
    public static HashMap<String, String> rateOfGrowth = new HashMap<>();

    public static String selectedTreeID = "";
    public static double selectedTreeLatitude, selectedTreeLongitude;
    public static Location currentLocation;
    public static String addressString = "", streetNumber = "", street = "", city = "", state = "", stateAbbr = "", country = "", countryAbbr = "", zipCode = "";

    /**
     * The single shared dialog; starting a new one always dismisses the old one first.
     */
    private static Dialog progressDialog;
    /**
     * The Z is a literal, so the pattern is correct only with a formatter in UTC, as toUtcDay and
     * returnISO use.
     */
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * False when the service is missing, there is no active network, or it is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void createAndStartProgressBar(Context context) {
        stopProgressBar();
        // A finishing activity cannot show a dialog, so none is created there.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(new ProgressBar(context));
        // Only outside touches are ignored; the back key still cancels the dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        if (progressDialog.getWindow() != null) progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }

    public static void stopProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception ignored) {
            // the owning activity is already gone
        }
        // Cleared even when dismissing failed, so the next call starts fresh.
        progressDialog = null;
    }

    public static void saveMap(String key, HashMap<String, String> map, Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Stored as JSON under the given key; apply writes in the background.
        pref.edit().putString(key, new Gson().toJson(map)).apply();
    }

    public static HashMap<String, String> loadMap(String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        try {
            // A missing key parses "{}" to an empty map, and bad JSON or a null result gives a new
            // empty map, so this never returns null.
            HashMap<String, String> map = new Gson().fromJson(pref.getString(key, "{}"), new TypeToken<HashMap<String, String>>() {}.getType());
            if (map != null) return map;
        } catch (Exception ignored) {
        }
        return new HashMap<>();
    }

    public static String getCurrentDate(String pattern) {
        // Formats the current time in the device time zone with US-locale digits.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String convertToUTC_Statrt(String date) {
        return toUtcDay(date, false);
    }

    public static String convertToUTC_end(String date) {
        return toUtcDay(date, true);
    }

    /** Local yyyy-MM-dd to the UTC instant of its start or end; an already converted value is kept. */
    private static String toUtcDay(String date, boolean end) {
        // Null values and values containing 'T' pass unchanged, so converting twice is harmless;
        // an unparseable value is also returned as is.
        if (date == null || date.contains("T")) return date;
        try {
            Calendar cal = Calendar.getInstance();
            // Parsed as local midnight in the device time zone.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            if (end) {
                // One day minus 1 ms gives 23:59:59.999 local time; in UTC+2 a day's start becomes
                // 22:00:00.000Z of the previous day and its end 21:59:59.999Z of the same day.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                cal.add(Calendar.MILLISECOND, -1);
            }
            SimpleDateFormat iso = new SimpleDateFormat(ISO, Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            return iso.format(cal.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    public static String convertDate(String date) {
        return formatLocal(date, "MM/dd/yyyy");
    }

    public static String convertDateN(String date) {
        return formatLocal(date, "MM/dd/yyyy hh:mm a");
    }

    private static String formatLocal(String date, String pattern) {
        try {
            // Parses an ISO string with its offset and shows it in the device zone, e.g. a 15:30Z
            // time reads 11:30 AM at UTC-4; any failure returns the input unchanged.
            return DateTimeFormat.forPattern(pattern).withLocale(Locale.US).print(DateTime.parse(date).withZone(DateTimeZone.getDefault()));
        } catch (Exception e) {
            return date;
        }
    }

    public static String returnISO() {
        // The current instant in UTC, in the same pattern toUtcDay produces.
        return DateTime.now(DateTimeZone.UTC).toString(ISO);
    }

    public static void setEditTextMaxLength(EditText editText, int length) {
        // Replaces every filter the field already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public static Drawable drawCircle(Context context, int width, int height, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        // Sets the intrinsic size, so unequal width and height give an ellipse.
        circle.setSize(width, height);
        return circle;
    }

    /** Cognito identity provider whose identity service is this app's server. */
    public static void credentialsProvider(Context context) {
        // The provider is built once. Its identity client uses anonymous credentials and points at
        // serverUrl, and it holds only the application context.
        if (cognitoProvider == null) {
            AmazonCognitoIdentityClient identityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
            identityClient.setRegion(Region.getRegion(COGNITO_REGION));
            identityClient.setEndpoint(serverUrl);
            cognitoProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), null, COGNITO_POOL_ID, null, null, identityClient, null);
        }
        // Always continues to S3 setup. amazonS3Setup calls back here only while the provider is
        // null, so the two methods recurse at most one round.
        amazonS3Setup(context);
    }

    public static void amazonS3Setup(Context context) {
        if (cognitoProvider == null) {
            credentialsProvider(context);
            return;
        }
        if (s3 == null) {
            final CognitoCachingCredentialsProvider provider = cognitoProvider;
            // Presigning runs on the main thread: it must not wait for Cognito, so it signs with the
            // cached session, or anonymously until the first session has been fetched.
            s3 = new AmazonS3Client(new AWSCredentialsProvider() {
                @Override
                public AWSCredentials getCredentials() {
                    // The expiry is null before the first session is fetched; off the main thread,
                    // the provider itself may fetch or refresh.
                    Date expiry = provider.getSessionCredentialsExpiration();
                    if (Looper.myLooper() == Looper.getMainLooper() && (expiry == null || expiry.before(new Date())))
                        return new AnonymousAWSCredentials();
                    return provider.getCredentials();
                }

                @Override
                public void refresh() {
                    provider.refresh();
                }
            });
            s3.setRegion(Region.getRegion(BUCKET_REGION));
            s3.setEndpoint(serverUrl);
            // Path-style access puts the bucket in the path, since the endpoint is a single server
            // host.
            s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            // Warms the credential cache in the background so that later signing on the main
            // thread can use a session.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        provider.getCredentials();
                    } catch (Exception ignored) {
                        // retried by the next upload
                    }
                }
            }).start();
        }
        if (transferUtility == null) {
            // Initialised before TransferUtility is built, which expects this handler to exist.
            TransferNetworkLossHandler.getInstance(context.getApplicationContext());
            transferUtility = TransferUtility.builder().context(context.getApplicationContext()).s3Client(s3).build();
        }
    }
}
