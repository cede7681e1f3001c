// Stands in for the Firebase Realtime Database client (server and client reading one JSON file,
// stubs/firebase-database.json). An anonymous subclass, new GenericTypeIndicator<List<X>>() {},
// keeps T in its generic superclass, where DataSnapshot.getValue(GenericTypeIndicator) reads it.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
