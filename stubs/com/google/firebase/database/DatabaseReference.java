// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). A reference to one node of that file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Read only: the real class's setValue(), child() and push() are not here.
 */
public class DatabaseReference {
    /** null when the read is denied. */
    private final DataSnapshot snapshot;
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();

    DatabaseReference(DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Nothing to do: the whole content is already local and never changes.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Calls onDataChange once (onCancelled if denied), on the main thread, after this call has
     * returned (as the real client does, whichever thread asks), unless the listener was removed.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.remove(listener)) {
                    return;
                }
                if (snapshot == null) {
                    listener.onCancelled(new DatabaseError());
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    /**
     * The content never changes, so the current value is delivered once, as above.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    /**
     * The listener is called no more.
     */
    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
