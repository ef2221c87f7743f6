/*
 * Room data access for ai_bitmap_table: insert one record, delete a record by id, and stream every
 * stored row.
 */
package com.galvedex.core_data.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.galvedex.core_data.db.entities.AiBitmapEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BitmapDao {
    /**
     * Uses Room's default ABORT conflict strategy and returns the row id of the inserted record.
     */
    @Insert
    fun saveBitmap(bitmap: AiBitmapEntity):Long

    @Query("DELETE FROM ai_bitmap_table WHERE id = :id")
    fun deleteBitmap(id: Int)

    @Query("SELECT * FROM ai_bitmap_table")
    fun allBitmaps(): Flow<List<AiBitmapEntity>>
}
