// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). Only named by onCancelled, which this stand-in never calls.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
