// Stand-in for Firebase Cloud Messaging (not served here): push notifications are a sign-in-like
// outside service, so this device never gets a token and the request fails as it does offline.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        // Always fails here, while the real call returns a registration token.
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
