// Stands in for the Firebase Realtime Database client. Server and client are one here: the whole
// database is one JSON file, stubs/firebase-database.json, read from the class path on first use.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    /** Paths whose reads are refused, as the server's rules would refuse them; tests fill it. */
    public static final Set<String> denied = new HashSet<>();
    private final DataSnapshot root;

    private FirebaseDatabase(DataSnapshot root) {
        this.root = root;
    }

    /**
     * Loads the JSON file the first time; later calls share the same content.
     */
    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp needs initializing first, unlike the real getInstance(), which throws
        // IllegalStateException without one.
        if (instance == null) {
            InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json");
            if (in == null) {
                throw new IllegalStateException("firebase-database.json is not on the class path");
            }
            try {
                String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                instance = new FirebaseDatabase(new DataSnapshot(new JSONObject(text)));
            } catch (JSONException e) {
                throw new IllegalStateException("firebase-database.json is not valid JSON", e);
            }
        }
        return instance;
    }

    /**
     * A reference to the node at a slash path such as "cwsa/17" or "isha"; null content if denied.
     */
    public DatabaseReference getReference(String path) {
        // No path check, unlike the real client, which throws DatabaseException for ".", "#", "$",
        // "[" or "]" in a path.
        return new DatabaseReference(denied.contains(path) ? null : root.child(path));
    }
}
