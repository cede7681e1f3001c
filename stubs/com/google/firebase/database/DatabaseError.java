// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). Given to onCancelled when a read is denied (FirebaseDatabase.denied).
package com.google.firebase.database;

/**
 * Holds no code or message, unlike the real class with getCode() and getMessage().
 */
public class DatabaseError {
    DatabaseError() {
    }
}
