// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). Receives the value of a node.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    /**
     * Called instead of onDataChange when the read is denied (FirebaseDatabase.denied).
     */
    void onCancelled(DatabaseError error);
}
