// Stand-in for Firebase Firestore's CollectionReference: a collection of the in-memory store on this machine.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }

    /** Stores the data under a generated 20-character id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference doc = document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        doc.set(data);
        return Tasks.forResult(doc);
    }
}
