/*
 * Handles the camera permission for the collage screen: if it is already held, needPermissions
 * runs at once, otherwise the system is asked with request code 3. The activity forwards the
 * answer, and needPermissions runs only when PermissionUtils confirms the grant; denials and other
 * codes are ignored.
 */
package com.app.pureple.ui.community;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CreateCollageForOtherActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDPERMISSIONS = 3;

    private static final String[] PERMISSION_NEEDPERMISSIONS = new String[]{"android.permission.CAMERA"};

    private CreateCollageForOtherActivityPermissionsDispatcher() {
    }

    static void needPermissionsWithPermissionCheck(CreateCollageForOtherActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPERMISSIONS)) {
            target.needPermissions();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDPERMISSIONS, REQUEST_NEEDPERMISSIONS);
        }
    }

    static void onRequestPermissionsResult(CreateCollageForOtherActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDPERMISSIONS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needPermissions();
                }
                break;
            default:
                break;
        }
    }
}
