// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). Receives the value of a node.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    /**
     * Never called here: reading the local file does not fail or get denied.
     */
    void onCancelled(DatabaseError error);
}
