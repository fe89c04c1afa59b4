/*
 * Runs the item detail screen's selectImage only while the camera permission is held. If it is
 * already granted, selectImage runs at once. Otherwise the permission is requested with code 4,
 * and selectImage runs from the forwarded result.
 */
package com.app.pureple.ui.wardrobe;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ItemDetailActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTIMAGE = 4;

  private static final String[] PERMISSION_SELECTIMAGE = new String[] {"android.permission.CAMERA"};

  private ItemDetailActivityPermissionsDispatcher() {
  }

  static void selectImageWithPermissionCheck(ItemDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
      target.selectImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE);
    }
  }

  /**
   * The activity must forward its permission results here; any request code other than 4 is
   * ignored, so the activity can pass every result through.
   */
  static void onRequestPermissionsResult(ItemDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTIMAGE:
      // selectImage runs only when every result is granted; a denial does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectImage();
      }
      break;
      default:
      break;
    }
  }
}
