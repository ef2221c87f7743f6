/*
 * Builds a version 1 database file by hand, holding only the projects table, then opens it through
 * DataModule. Saving and listing an AI image works only if the upgrade created the AI history
 * table.
 */
package com.galvedex.core_data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.galvedex.core_data.DataModule
import com.galvedex.core_data.db.entities.AiBitmapEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun aVersionOneDatabaseGainsTheAiHistoryTable() = runBlocking(Dispatchers.IO) {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The file sits where the app's database of this name is opened, so DataModule opens this
        // old file.
        val file = context.getDatabasePath("app_database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `project_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `previewLayerId` TEXT NOT NULL, `previewLayerBitmapName` TEXT NOT NULL, `layers` TEXT NOT NULL, `lessonName` TEXT, `lessonStep` INTEGER NOT NULL, `firstLessonTypeIfEndless` TEXT, `templateName` TEXT)")
            // Marking the file as version 1 makes Room run its upgrade from 1 when it opens the
            // database.
            db.version = 1
        }
        val bitmaps = DataModule.provideBitmapDao(DataModule.provideAppDatabase(context))
        bitmaps.saveBitmap(AiBitmapEntity(0, "/images/1.jpg"))
        // Reading the uri back confirms the table exists with a working uri column.
        assertEquals(listOf("/images/1.jpg"), bitmaps.allBitmaps().first().map { it.uri })
    }
}
