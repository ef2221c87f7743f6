/*
 * Room database at schema version 2 that holds project and AI bitmap tables. It converts column
 * types through DefaultConverter and carries a migration that adds the bitmap table to version 1
 * databases.
 */
package com.galvedex.core_data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galvedex.core_data.db.daos.BitmapDao
import com.galvedex.core_data.db.daos.ProjectDao
import com.galvedex.core_data.db.entities.AiBitmapEntity
import com.galvedex.core_data.db.entities.ProjectEntity

@Database(entities = [ProjectEntity::class, AiBitmapEntity::class], version = 2)
@TypeConverters(DefaultConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun projectDao() : ProjectDao
    abstract fun bitmapDao() : BitmapDao
    companion object {
        /**
         * Room runs this only if it is registered on the database builder, and the SQL must match
         * the schema Room expects for AiBitmapEntity.
         */
        val migration1to2 = object : Migration(1,2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this succeed even if the table already exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS `ai_bitmap_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT)")
            }
        }
    }
}
