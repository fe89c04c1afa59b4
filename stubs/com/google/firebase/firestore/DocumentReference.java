// Stand-in for Firebase Firestore's DocumentReference: one document of the in-memory store on this machine.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Replaces the whole document with the fields of a Map or an object. */
    public Task<Void> set(Object data) {
        Map<String, Object> map = FirebaseFirestore.toMap(data);
        synchronized (firestore) {
            firestore.documents.put(path, map);
        }
        return Tasks.forResult(null);
    }

    /** Changes the given fields; fails when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> map = FirebaseFirestore.toMap(data);
        synchronized (firestore) {
            Map<String, Object> stored = firestore.documents.get(path);
            if (stored == null)
                return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
            // Keys stay as given; Firestore treats a dotted key as a nested path.
            stored.putAll(map);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        return update(Collections.singletonMap(field, value));
    }

    /** Removes the document; its sub-collections stay, as in Firestore. */
    public Task<Void> delete() {
        synchronized (firestore) {
            firestore.documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> copy;
        synchronized (firestore) {
            Map<String, Object> stored = firestore.documents.get(path);
            copy = stored == null ? null : FirebaseFirestore.toMap(stored);
        }
        return Tasks.forResult(new DocumentSnapshot(getId(), copy));
    }
}
