// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). A reference to one node of that file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {
    private final DataSnapshot snapshot;

    DatabaseReference(DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Nothing to do: the whole content is already local and never changes.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Calls onDataChange once, on the main thread, after this call has returned (as the real
     * client does, whichever thread asks).
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /**
     * The content never changes, so the current value is delivered once, as above.
     */
    public void addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
    }
}
