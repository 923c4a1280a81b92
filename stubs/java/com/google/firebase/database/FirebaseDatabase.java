// Stand-in for Firebase Realtime Database's FirebaseDatabase (the app only declares fields of this type).
package com.google.firebase.database;

/**
 * Has no getInstance, unlike Firebase's class.
 */
public class FirebaseDatabase {
    private FirebaseDatabase() {
    }
}
