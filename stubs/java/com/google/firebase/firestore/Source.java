// Stand-in for the Firestore SDK (not available here): where a read is answered from.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, CACHE
}
