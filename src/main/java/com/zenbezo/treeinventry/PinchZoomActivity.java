/*
 * Shows one job image full screen with pinch zoom. The image comes either from a local file path
 * or from a download over HTTP on a background task, and an optional comment line is shown in bold
 * under it. onCreate reads the "url", "preUrl" and "imageComments" intent extras and picks the
 * source. It then either decodes the file at once or starts DownloadTask, whose onPostExecute
 * fills the same TouchImageView and comment views. Two zoom handlers share iv: a
 * PhotoViewAttacher, and a ScaleGestureDetector whose listener keeps a running scale in a field.
 * onCreate also stores a location and an S3 client in fields.
 */
package com.zenbezo.treeinventry;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.maps.GoogleMap;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.TouchImageView;
import com.zenbezo.treeinventry.GlobalActivities.GetLocationActivity;
import com.zenbezo.treeinventry.Services.GPSTracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 
 * PinchZoomActivity Activity for showing job images on Pinch zoom view
 * 
 */
public class PinchZoomActivity extends GetLocationActivity{

	/**
	 * Image view that the local-file path and DownloadTask both draw into, and that ScaleListener
	 * rescales through setImageMatrix.
	 */
	private TouchImageView iv;
	PhotoViewAttacher mAttacher;
	/**
	 * Dividers. All start hidden, and only v3 is shown again, together with the comment text.
	 */
	View v1,v2,v3;
	TextView jobDate,jobTime, selectedJob,imageComments, date;
	private GoogleMap mGoogleMap;
	ProgressBar progressBar_cyclic;
	AmazonS3 s3;
	GPSTracker gps;
	Location loc;
	/**
	 * Handle to whichever DownloadTask onCreate started; it stays null when a local file is shown
	 * or there is no network.
	 */
	private AsyncTask mMyTask;
	String ticketNumber;

	String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pinch_zoom);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Relaxes the main-thread StrictMode policy so disk or network calls made on the UI thread
		// are permitted instead of flagged.
		if (android.os.Build.VERSION.SDK_INT > 8) {   

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();

			StrictMode.setThreadPolicy(policy);

		}
		// Must be loaded before setActionBar runs below, because setActionBar applies this
		// typeface to the title text.
		typeFace = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Book.otf");
		loc=fetchLocation();
		credentialsProvider();
		iv = (TouchImageView) findViewById(R.id.imageView);
		progressBar_cyclic = (ProgressBar) findViewById(R.id.progressBar_cyclic);
		progressBar_cyclic.getIndeterminateDrawable().setColorFilter(
				0x5A5A5A00, android.graphics.PorterDuff.Mode.MULTIPLY);

		v1=(View)findViewById(R.id.divider);
		v2=(View)findViewById(R.id.divider1);
		v3=(View)findViewById(R.id.divider2);
		jobDate=(TextView)findViewById(R.id.date);
		jobTime=(TextView)findViewById(R.id.time);
		imageComments=(TextView)findViewById(R.id.imageComments);

		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);

		jobDate.setVisibility(View.GONE);
		jobTime.setVisibility(View.GONE);
		imageComments.setVisibility(View.GONE);
	
		imageComments.setTypeface(typeFace);
		
		jobDate.setTypeface(typeFace);
		jobTime.setTypeface(typeFace);
	 	setActionBar();
		// A "url" containing "http" is treated as remote; anything else is treated as a local file
		// path. stringToURL returns null for a malformed string, and DownloadTask then skips that
		// entry, so the spinner is hidden and no image appears.
		url =getIntent().getStringExtra("url");
		URL urlText=stringToURL(getIntent().getStringExtra("url"));
		if(url.contains("http")){
			if (Global.isNetworkAvailable(this)) {
				progressBar_cyclic.setVisibility(View.VISIBLE);
				// The spinner is made visible before the task starts; onPostExecute hides it
				// again.
				mMyTask=new DownloadTask().execute(new URL[] { urlText });
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.internet_error),
						Toast.LENGTH_SHORT).show();
			} 
		}else{
			// With network, a missing local file falls back to downloading the "preUrl" extra.
			// Without network only an existing local file can be shown, and otherwise the view
			// stays empty with no message.
			if (Global.isNetworkAvailable(this)) {

				File file = new File(url);
				if(file.exists()){ 
					Bitmap bitMap = BitmapFactory.decodeFile(file.getAbsolutePath()); 
					Matrix matrix = new Matrix();
					 DisplayMetrics metrics = new DisplayMetrics();
					 getWindowManager().getDefaultDisplay().getMetrics(metrics);
					 int height = metrics.heightPixels;
					 int width = metrics.widthPixels;
					 if(bitMap.getWidth()>bitMap.getHeight() && bitMap.getWidth()>2000){
				 			matrix.postRotate(90);
				     
					 }else{
						 matrix.postRotate(0);	 
					 }
					// display photo
					iv.setImageBitmap(bitMap);
					// Comments are shown only when the extra is non-null and non-empty. The
					// resource label is prepended, and characters 0 to 9 of the combined text are
					// bolded whatever the label's length.
					if(getIntent().getStringExtra("imageComments")!=null && !(getIntent().getStringExtra("imageComments").isEmpty())){
					v3.setVisibility(View.VISIBLE);
					imageComments.setVisibility(View.VISIBLE);
					SpannableStringBuilder str = new SpannableStringBuilder(getResources().getString(R.string.comments_new)+
							getIntent().getStringExtra("imageComments") );
					str.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					imageComments.setText(str);
					}
					
				}else{
					URL urlTextTemp=stringToURL(getIntent().getStringExtra("preUrl"));
					progressBar_cyclic.setVisibility(View.VISIBLE);
					mMyTask=new DownloadTask().execute(new URL[] { urlTextTemp });

				}
			}else{
				File file = new File(url);
				if(file.exists()){ 
					Bitmap bitMap = BitmapFactory.decodeFile(file.getAbsolutePath()); 
					Matrix matrix = new Matrix();

					 DisplayMetrics metrics = new DisplayMetrics();
					 getWindowManager().getDefaultDisplay().getMetrics(metrics);
					 int height = metrics.heightPixels;
					 int width = metrics.widthPixels;
					 if(bitMap.getWidth()>bitMap.getHeight() && bitMap.getWidth()>2000){
				 			matrix.postRotate(90);
				     
					 }else{
						 matrix.postRotate(0);	 
					 }
					// display photo
					iv.setImageBitmap(bitMap);
					if(getIntent().getStringExtra("imageComments")!=null && !(getIntent().getStringExtra("imageComments").isEmpty()))
						{
					v3.setVisibility(View.VISIBLE);
					imageComments.setVisibility(View.VISIBLE);
					SpannableStringBuilder str = new SpannableStringBuilder(getResources().getString(R.string.comments_new)+
							getIntent().getStringExtra("imageComments") );
					str.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					imageComments.setText(str);
					
					}
				}
			}
		}
		// Both zoom handlers are attached after the image has been set. SGD must exist before
		// onTouchEvent forwards events to it.
		mAttacher = new PhotoViewAttacher(iv);
		SGD = new ScaleGestureDetector(this, new ScaleListener());
	}
	/**
	 * Pinch state shared with ScaleListener: scale starts at 1 and accumulates across gestures,
	 * and the same matrix object is rewritten on every update.
	 */
	private ScaleGestureDetector SGD;
	private Matrix matrix = new Matrix();
    private float scale = 1f;
	/**
	 * Replaces the action bar title with an inflated custom view whose title text uses typeFace.
	 */
	public void setActionBar() {
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mCustomView;

		mCustomView = mInflater
				.inflate(R.layout.custom_titlebar_new, null);
		final ActionBar actionBar = getSupportActionBar();
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.title);
		mTitleTextView.setText(getResources().getString(R.string.image));
		mTitleTextView.setTypeface(typeFace);
		Button mNextButton = (Button) mCustomView.findViewById(R.id.nextBtn);
		// INVISIBLE rather than GONE keeps the button's space in the title layout, so the title
		// does not shift.
		mNextButton.setVisibility(View.INVISIBLE);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(mCustomView);

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Turns a UTC timestamp string into "MM/dd/yyyy HH:mm" in the device time zone. It accepts
	 * either an ISO form with 'T', milliseconds and 'Z', or "yyyy-MM-dd HH:mm:ss".
	 */
	public String convertToCurrentTimeZone(String inDate) {
		String finalTime = "";
		try {
			if(inDate.contains("T")){ DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			dfm.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date dt = dfm.parse(inDate);
			DateFormat localFormat = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm aa");

			// The zone ID comes from getCurrentTimeZone, which is the default Calendar zone. For a
			// zone five hours ahead, a UTC 09:15 formats as "02:15 PM".
			localFormat.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
			finalTime = localFormat.format(dt);
			DateFormat sdf = new SimpleDateFormat(
					"MM/dd/yyyy hh:mm aa");
			DateFormat sdf1 = new SimpleDateFormat(
					"MM/dd/yyyy HH:mm");
			// Reparsing the 12-hour text and reformatting it gives 24-hour form, so "02:15 PM"
			// becomes "14:15". Both formatters use the default zone, so no further shift happens.
			try {
				finalTime = sdf1.format(sdf.parse(finalTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			 // The branch without 'T' reads the space-separated form, also as UTC, and then
			 // follows the same two formatting steps.
			 DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		        Date inputDate=utcFormat.parse(inDate);


				DateFormat localFormat = new SimpleDateFormat(
						"MM/dd/yyyy hh:mm aa");
				localFormat.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
				finalTime = localFormat.format(inputDate);
				DateFormat sdf = new SimpleDateFormat(
						"MM/dd/yyyy hh:mm aa");
				DateFormat sdf1 = new SimpleDateFormat(
						"MM/dd/yyyy HH:mm");
				try {
					finalTime = sdf1.format(sdf.parse(finalTime));
					System.out.println(finalTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
		}
		

		} catch (Exception ex) {
			// Any parse failure ends up here and leaves the result as the empty string it started
			// as.
			ex.printStackTrace();
		}

		return finalTime;

	}
	/**
	 * Returns the ID of the default Calendar time zone and prints its display name to standard
	 * output.
	 */
	public String getCurrentTimeZone() {
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();

		System.out.println(tz.getDisplayName());
		return tz.getID();
	}
	
	/**
	 * Returns null instead of throwing when the string is not a valid URL.
	 */
	protected URL stringToURL(String urlString) {
		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return url;
	}
	Typeface typeFace;
	
	/**
	 * Creates a GPSTracker, keeps it in gps and returns its current location, which onCreate
	 * stores in loc.
	 */
	public Location fetchLocation() {
		Location location;
		gps = new GPSTracker(PinchZoomActivity.this);

		// Get location provider (GPS,WiFi,Tower)
		location = gps.getLocation();

		gps.canGetLocation();

		return location;
	}
	/**
	 * Downloads each given URL on a background thread and decodes it into a Bitmap. The Bitmaps
	 * are handed back to the UI thread in onPostExecute.
	 */
	private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {
		
		@Override
		protected List<Bitmap> doInBackground(URL... urls) {

			HttpURLConnection c = null;
			InputStream in = null;
			List<Bitmap> result = new ArrayList<Bitmap>();
			int i = 0;
			for (URL url : urls) {
				try {
					// Null or empty URLs are skipped without a connection, so a failed stringToURL
					// yields an empty result list.
					if(url!=null && !url.toString().isEmpty()){
					c = (HttpURLConnection) url.openConnection();

					c.connect();
					in = c.getInputStream();
				

					 // decodeStream can return null; a null result is not added to the list.
					 Bitmap bmp = BitmapFactory.decodeStream(new BufferedInputStream(in));
					 if (bmp != null) {
						 result.add(bmp);
					 }
					 // Percentage of URLs processed so far. With four URLs, after the second one i
					 // is 1, so (2 / 4.0) * 100 gives 50.
					 publishProgress((int) (((i + 1) / (float) urls.length) * 100));
					 
					 // Cancellation is checked only after a URL has been fully read, so a download
					 // already in progress completes first.
					 if(isCancelled()) {
							break;
						
						}
				}
				} catch (IOException e) {
					// An IOException on one URL is logged, and the loop continues with the next
					// one.
					e.printStackTrace();
				} finally {
					// The connection is released whether decoding succeeded or failed.
					if (c != null) {
						c.disconnect();
					}
				}

				i++;
			}
		return result;
		}
		@Override
		protected void onCancelled() {
			// A cancelled download closes the whole screen instead of leaving it with only a
			// spinner.
			finish();
			
		}
	
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
	
		@Override
		protected void onPreExecute() {
		}
		
		// After it finishes, show the image on the ImageView
		@Override
		protected void onPostExecute(List<Bitmap> result) {
			// The spinner is hidden even when the list is empty, for example after a null URL or a
			// failed decode.
			progressBar_cyclic.setVisibility(View.GONE);
			// Each Bitmap replaces the previous one in iv, so the last one wins. onCreate passes a
			// single URL, so at most one is shown.
			for (int i = 0; i < result.size(); i++) {

				Bitmap b = result.get(i);
				
				Matrix matrix = new Matrix();

				 DisplayMetrics metrics = new DisplayMetrics();
				 getWindowManager().getDefaultDisplay().getMetrics(metrics);
				 int height = metrics.heightPixels;
				 int width = metrics.widthPixels;
				 if(b.getWidth()>b.getHeight() && b.getWidth()>2000){
			 			matrix.postRotate(90);
			     
				 }else{
					 matrix.postRotate(0);	 
				 }
				// display photo
				iv.setImageBitmap(b);
				if(getIntent().getStringExtra("imageComments")!=null && !getIntent().getStringExtra("imageComments").isEmpty()){
					v3.setVisibility(View.VISIBLE);
					imageComments.setVisibility(View.VISIBLE);
					SpannableStringBuilder str = new SpannableStringBuilder(getResources().getString(R.string.comments_new)+
							getIntent().getStringExtra("imageComments"));
					str.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					imageComments.setText(str);
					}
			}
		}
	
	}
	
	/**
	 * Builds a Cognito caching credentials provider from the pool ID and region in Global, and
	 * uses it to build the S3 client in s3.
	 */
	public void credentialsProvider() {

		CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
				this, Global.COGNITO_POOL_ID,
				Global.COGNITO_REGION);
		setAmazonS3Client(credentialsProvider);// Pass the Credential Provider
												// to S3 Client
	}
	// Initializing the Amazon S3 Client.
	public void setAmazonS3Client(
			CognitoCachingCredentialsProvider credentialsProvider) {

		// Up to 3 retries, 5000 ms connect and socket timeouts, and HTTPS only.
		ClientConfiguration cc = new ClientConfiguration();
		cc.setMaxErrorRetry(3);
		cc.setConnectionTimeout(5000);
		cc.setSocketTimeout(5000);
		cc.setProtocol(Protocol.HTTPS);

		// Create an S3 client
		s3 = new AmazonS3Client(credentialsProvider, cc);

		// Set the region of the S3 bucket
		s3.setRegion(Region.getRegion(Global.BUCKET_REGION));


	}
	/**
	 * Activity.onTouchEvent receives only touches that no child view consumed. These are all
	 * passed to the scale detector and reported as handled.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        SGD.onTouchEvent(motionEvent);  
        return true;
    }
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
         // Multiplies the running scale by this step's factor. From 4.0 with a factor of 1.5 it
         // reaches 6.0, and the next line clamps it back to 5.0.
         scale *= scaleGestureDetector.getScaleFactor();
            // Keeps the zoom between 0.1 and 5.0 times the original size.
            scale = Math.max(0.1f, Math.min(scale, 5.0f));
            matrix.setScale(scale,scale);  
          iv.setImageMatrix(matrix);
            return true;
        }
    } 
}
