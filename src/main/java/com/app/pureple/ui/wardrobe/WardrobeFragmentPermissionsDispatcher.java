/*
 * Runs the wardrobe fragment's selectImage only while the camera permission is held. When the
 * permission is missing, it asks for it with request code 6 and finishes from the forwarded
 * result.
 */
package com.app.pureple.ui.wardrobe;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class WardrobeFragmentPermissionsDispatcher {
  private static final int REQUEST_SELECTIMAGE = 6;

  private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA"};

  private WardrobeFragmentPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(WardrobeFragment target) {
    // requireActivity throws IllegalStateException when the fragment is not attached, so this may
    // only be called while it is.
    FragmentActivity requestActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requestActivity, PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      // The fragment's own requestPermissions routes the answer to the fragment's
      // onRequestPermissionsResult, which has to pass it to onRequestPermissionsResult below.
      target.requestPermissions(PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  static void onRequestPermissionsResult(WardrobeFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGE:
      // selectImage runs only if every requested permission was granted; other request codes fall
      // through untouched.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectImage();
      }
      break;
      default:
      break;
    }
  }
}
