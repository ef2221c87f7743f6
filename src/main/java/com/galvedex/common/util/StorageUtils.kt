package com.galvedex.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StorageUtils {

    suspend fun saveToStorageAsPng(
        bitmap: ImageBitmap,
        context: Context,
        rootFolder: String,
        folder: String,
        name: String
    ): File? {
        return try {
            // Prepare target directory
            val root = File(context.cacheDir, rootFolder)
            val folderDir = File(root, folder)

            // Create directories if they don't exist
            if (!root.exists()) root.mkdir()
            if (!folderDir.exists()) folderDir.mkdir()

            // Create PNG file
            val file = File(folderDir, "$name.png")

            // Write bitmap to file in IO thread
            withContext(Dispatchers.IO) {
                // An existing file of the same name is truncated and overwritten. PNG is lossless,
                // so the quality of 100 is ignored.
                FileOutputStream(file).use { stream ->
                    bitmap.asAndroidBitmap().compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        stream
                    )
                }
            }

            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    fun getBitmapFromStorage(
        context: Context,
        rootFolder: String,
        folder: String,
        name: String
    ): ImageBitmap? {
        return try {
            // Reads from filesDir, whereas saveToStorageAsPng writes under cacheDir. Name must
            // include any extension, since none is appended here.
            val directory = File(context.filesDir, rootFolder)
            val folderDir = File(directory, folder)
            val file = File(folderDir, name)

            if (file.exists()) {
                val path = file.path
                val options = BitmapFactory.Options()
                options.inMutable = true
                // decodeFile returns null for an undecodable file. The call below then throws, and
                // the catch returns null. inMutable lets callers draw on the result.
                val bitmap = BitmapFactory.decodeFile(path, options)

                bitmap.asImageBitmap()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getFile(
        context: Context,
        rootFolder: String,
        folder: String,
        name: String
    ): File? {
        return try {
            val directory = File(context.filesDir, rootFolder)
            val folderDir = File(directory, folder)
            val file = File(folderDir, name)
            if (file.exists()) {
                file
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun transferToCache(
        context: Context,
        fromRootFolder: String,
        toCacheRootFolder: String,
        folder: String
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            // Get the source and target directories
            val fromDir = File(context.filesDir, fromRootFolder)
            val toDir =
                File(File(context.cacheDir, toCacheRootFolder), folder)

            // Ensure target directory exists
            if (!toDir.exists()) {
                toDir.mkdirs()
            }

            // Locate the specific source directory
            val sourceDir = File(fromDir, folder)

            // If source and destination exist, copy all files
            if (sourceDir.exists() && toDir.exists()) {
                // Copies the contents of sourceDir into toDir, replacing same-named files. Files
                // that exist only in toDir are kept. A copy error throws and yields false.
                sourceDir.copyRecursively(toDir, overwrite = true)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun transferFromCache(
        context: Context,
        rootCacheFolder: String,
        toRootFolder: String,
        folder: String
    ): Boolean = withContext(Dispatchers.IO) {
        // Same as transferToCache in the other direction, from cacheDir to filesDir.
        return@withContext try {
            // Get the source and target directories
            val fromDir = File(context.cacheDir, rootCacheFolder)
            val toDir =
                File(File(context.filesDir, toRootFolder), folder)

            // Ensure target directory exists
            if (!toDir.exists()) {
                toDir.mkdirs()
            }

            // Specific source directory
            val sourceDir = File(fromDir, folder)

            // Check if both source and destination directories exist
            if (sourceDir.exists() && toDir.exists()) {
                // Copy all files and subdirectories from the source to the target
                sourceDir.copyRecursively(toDir, overwrite = true)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Runs on the caller's dispatcher and does not switch to IO.
     */
    suspend fun transferFolderData(folder: File, dest: File) {
        try {
            if (!dest.exists()) {
                dest.mkdirs()
            }
            if (folder.exists() && folder.isDirectory) {
                // Get a list of all files in the folder
                val files = folder.listFiles()
                // Copy each file to the destination
                files?.forEach { file ->
                    val destFile = File(dest, file.name)
                    // A file of the same name in dest is replaced. A subdirectory is copied as an
                    // empty directory only.
                    file.copyTo(destFile, overwrite = true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun clearDirectory(
        context: Context,
        rootFolder: String,
        folder: String
    ): Boolean = withContext(Dispatchers.IO) {
        try {
            val rootDir = File(context.filesDir, rootFolder)
            // Get the folder to clear
            val folderDir = File(rootDir, folder)
            // deleteRecursively removes folderDir itself, not only its contents. It can return
            // false after deleting part of the tree.
            if (folderDir.exists()) {
                // Delete all files and directories
                folderDir.deleteRecursively()
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
