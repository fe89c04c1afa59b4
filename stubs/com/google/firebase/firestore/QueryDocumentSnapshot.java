// Stand-in for Firebase Firestore's QueryDocumentSnapshot: a document found by a query on the in-memory store on this machine.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
