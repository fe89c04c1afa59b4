package com.app.pureple.firebase;

import android.net.Uri;

import com.app.pureple.data.models.EntityModel;
import com.app.pureple.utils.App;
import com.google.firebase.auth.FirebaseUser;

import java.util.UUID;

/**
 * Uploads images to Firebase Storage: closet images to smallupload/{uid}/{imageName}, collages made
 * for another user to community/{targetUserId}/{entityId}.png.
 */
public class ImageUploaderHelper {

    /**
     * Reports onUploadSuccess(imageName, storagePath, entityModel); imageName is the key the
     * callers record in Firestore and on the local item.
     */
    public void uploadUserImage(final String imageName, Uri fileUri, final EntityModel entityModel, final OnCompleteListener onCompleteListener) {
        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        // Without a signed-in user there is no uid for the path, so the method fails at once and
        // does not touch Storage.
        if (firebaseUser == null) {
            onCompleteListener.onUploadFailed();
            return;
        }

        // For example, uid "u1" and imageName "a.jpg" give "smallupload/u1/a.jpg". Uploading the
        // same name again replaces the object at that path.
        final String imagePath = "smallupload/" + firebaseUser.getUid() + "/" + imageName;
        App.getInstance().getStorageRef().child(imagePath).putFile(fileUri).addOnCompleteListener(task -> {
            if (task.isSuccessful())
                onCompleteListener.onUploadSuccess(imageName, imagePath, entityModel);
            else
                onCompleteListener.onUploadFailed();
        });
    }

    /**
     * Reports onUploadSuccess(entityId, storagePath): entityId is a new id that becomes the
     * community post id, and storagePath is what the community screens resolve to a download URL.
     */
    public void uploadFromUri(Uri fileUri, String targetUserId, final OnCompleteListener onCompleteListener) {
        // A random UUID gives each collage its own path and post id, so one upload never replaces
        // another.
        final String entityId = UUID.randomUUID().toString();
        final String imagePath = "community/" + targetUserId + "/" + entityId + ".png";
        App.getInstance().getStorageRef().child(imagePath).putFile(fileUri).addOnCompleteListener(task -> {
            if (task.isSuccessful())
                onCompleteListener.onUploadSuccess(entityId, imagePath);
            else
                onCompleteListener.onUploadFailed();
        });
    }

    /**
     * Implementers must provide both onUploadSuccess overloads. uploadUserImage calls the
     * three-argument one and uploadFromUri calls the two-argument one.
     */
    public interface OnCompleteListener {
        void onUploadSuccess(String entityId, String imagePath);

        void onUploadSuccess(String imageName, String imagePath, EntityModel entityModel);

        void onUploadFailed();
    }
}
