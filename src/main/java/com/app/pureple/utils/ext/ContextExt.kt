/*
 * Copies every file from the external cache's purepleImages folder into the app's external
 * Pictures folder, at most once. The work runs in a coroutine on the IO dispatcher, so the
 * function returns before any copying finishes. Afterwards it sets ARE_IMAGES_COPIED in the
 * preferences file shared with the outfit and wardrobe path migrations. copyFile does the per-file
 * byte transfer.
 */
package com.app.pureple.utils.ext

import android.content.Context
import android.os.Environment
import com.app.pureple.ui.outfit.ARE_IMAGES_COPIED
import com.app.pureple.ui.outfit.IMAGE_URL_SHARED_PREFERENCES
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Context.moveFilesFromCacheToStorageIfRequired() {
    val sharedPreferences = getSharedPreferences(
        IMAGE_URL_SHARED_PREFERENCES,
        Context.MODE_PRIVATE
    )
    // The flag is read on the caller's thread, before the coroutine is launched.
    val areImagesCopied = sharedPreferences.getBoolean(ARE_IMAGES_COPIED, false)
    if (!areImagesCopied) {
        CoroutineScope(Dispatchers.IO).launch {
            val external = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/")
            val cachePath = getExternalCacheDir()
            val fromDirectory: File = File(cachePath, "purepleImages")
            if (external != null) {
                // listFiles() returns null when the folder is missing, and then nothing is copied.
                // Each file keeps its name: "…/purepleImages/x.jpg" is copied to "<Pictures
                // dir>/x.jpg".
                fromDirectory.listFiles()?.forEach { value ->
                    val sourceFile = File(value.path)
                    val newDestinationFilePath = "${external.path}/${value.path.substringAfterLast("/")}"
                    copyFile(sourceFile, File(newDestinationFilePath))
                }
            }
            // Set even when no file was copied or a copy failed, so later calls never retry.
            sharedPreferences.edit()
                .putBoolean(ARE_IMAGES_COPIED, true)
                .apply()
        }
    }
}

/**
 * A missing source is skipped silently. FileOutputStream creates or truncates the destination, and
 * use() closes both channels. Exceptions are printed and swallowed, so one failed file does not
 * stop the loop.
 */
private fun copyFile(sourceFilePath: File, destinationFilePath: File) {
    try {
        if (!sourceFilePath.exists()) {
            return
        }
        FileInputStream(sourceFilePath).channel.use { inputChannel ->
            FileOutputStream(destinationFilePath).channel.use { outputChannel ->
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
