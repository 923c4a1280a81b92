/*
 * Builds a pre-signed S3 GET URL off the main thread, then shows that image in an ImageView with
 * Picasso. Callers pass execute() four arguments in this order: an AmazonS3Client, a Context, the
 * target ImageView and the object key. The view is stored in a field during doInBackground and
 * read back in onPostExecute. The URL expires one hour after it is generated.
 */
package com.zenbezo.treeinventry.Global;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class sets3imageasync extends AsyncTask<Object, Void, String> {

    private static final String TAG = "privateImageDownload";
    static final String s3bucket = "bucket_name";

    Context scontext;
    ImageView image;

    @Override
    protected String doInBackground(Object... params) {

        Calendar expiration = Calendar.getInstance();
        Log.d(TAG, "doInBackground: in progress");
        expiration.setTime(new Date());
        // Expiry is one hour from the current time, so the link stops working an hour after this
        // task runs.
        expiration.add(Calendar.HOUR, 1);
        Date expirationDate = expiration.getTime();
        AmazonS3Client s3 = (AmazonS3Client) params[0];
        scontext = (Context) params[1];
        image = (ImageView) params[2];
        String uuid = (String) params[3];
        GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest("bucket_name", uuid);
        URL url = s3.generatePresignedUrl(generatePresignedUrlRequest.withMethod(HttpMethod.GET).withExpiration(expirationDate));
        Log.e("url was", url.toString());
        return url.toString();
    }

    @Override
    protected void onPostExecute(String url) {
        super.onPostExecute(url);
        Log.d(TAG, "onPostExecute: completed " + url);
        // Runs on the main thread with the URL returned by doInBackground; Picasso fetches and
        // displays the image asynchronously.
        Picasso.get().load(url).into(image);
    }
}
