/*
 * Room row for ai_bitmap_table, holding a generated integer id and a nullable uri string.
 */
package com.galvedex.core_data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ai_bitmap_table")
data class AiBitmapEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val uri: String?
)
