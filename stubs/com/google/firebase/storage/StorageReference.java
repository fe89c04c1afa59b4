// Stand-in for Firebase Storage's StorageReference: a path to a file in the storage folder on this machine.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private File file() {
        return new File(storage.root, path);
    }

    /** Copies a file:// Uri's file into the storage folder. */
    public UploadTask putFile(Uri uri) {
        // The copy finishes before this returns, so the task is already complete, unlike
        // Firebase's upload, which runs in the background and can be paused or cancelled.
        try {
            File target = file();
            target.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, target.length())));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            File target = file();
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length)));
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** An http link to the stored file, served on this machine; fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        if (!file().isFile())
            return Tasks.forException(new IOException("Object does not exist at location: " + getPath()));
        try {
            return Tasks.forResult(Uri.parse(storage.baseUrl() + getPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> delete() {
        // Failures here and in getDownloadUrl are plain IOExceptions, where Firebase fails with a
        // StorageException.
        if (!file().delete())
            return Tasks.forException(new IOException("Object does not exist at location: " + getPath()));
        return Tasks.forResult(null);
    }
}
