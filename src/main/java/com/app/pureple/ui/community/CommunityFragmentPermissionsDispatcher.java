/*
 * Runs CommunityFragment.selectImage only once the camera permission is held. If the permission is
 * already granted, selectImage is called at once; otherwise the fragment requests it with request
 * code 0. The fragment's permission-result handler must pass its results to
 * onRequestPermissionsResult, which calls selectImage only when the grant results verify as
 * granted.
 */
package com.app.pureple.ui.community;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class CommunityFragmentPermissionsDispatcher {
    private static final int REQUEST_SELECTIMAGE = 0;

    private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA"};

    private CommunityFragmentPermissionsDispatcher() {
    }

    static void selectImageWithPermissionCheck(CommunityFragment target) {
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_SELECTIMAGE)) {
            target.selectImage();
        } else {
            target.requestPermissions(PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
        }
    }

    static void onRequestPermissionsResult(@NonNull CommunityFragment target, int requestCode,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTIMAGE:
                // A denial or an empty result array does nothing: there is no rationale or denied
                // callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectImage();
                }
                break;
            default:
                break;
        }
    }
}
