/*
 * Runs CommunityOtherActivity's selectImage only once camera permission is held. If the permission
 * is already granted the call proceeds at once; otherwise a runtime request is made with request
 * code 1. The activity must forward its permission result to onRequestPermissionsResult, which
 * calls selectImage only when the grant results verify as granted. A denial does nothing.
 */
package com.app.pureple.ui.community.adapter;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CommunityOtherActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTIMAGE = 1;

  private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA"};

  private CommunityOtherActivityPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(@NonNull CommunityOtherActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  static void onRequestPermissionsResult(@NonNull CommunityOtherActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectImage();
      }
      break;
      default:
      break;
    }
  }
}
