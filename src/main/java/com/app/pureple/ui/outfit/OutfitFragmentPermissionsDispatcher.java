/*
 * Runs OutfitFragment.selectImage behind the camera permission. The fragment calls
 * selectImageWithPermissionCheck, and if the permission is missing a permission request is made.
 * The grant reaches selectImage only when the fragment forwards its onRequestPermissionsResult
 * here.
 */
package com.app.pureple.ui.outfit;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class OutfitFragmentPermissionsDispatcher {
  /**
   * Differs from the other screens' codes (0, 1, 3, 4, 6); the fragment result is routed by it.
   */
  private static final int REQUEST_SELECTIMAGE = 2;

  private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA"};

  private OutfitFragmentPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(OutfitFragment target) {
    // requireActivity throws if the fragment is not attached.
    FragmentActivity requestActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requestActivity, PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      target.requestPermissions(PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  static void onRequestPermissionsResult(OutfitFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGE:
      // A denial does nothing further: no rationale or denied handler is called.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectImage();
      }
      break;
      default:
      break;
    }
  }
}
