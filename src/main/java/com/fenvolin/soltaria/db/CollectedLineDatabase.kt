package com.fenvolin.soltaria.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.line.dao.CollectedLineDao
import com.fenvolin.soltaria.model.CollectedLine

/**
 * Collected lines with their reminder state. One instance per process. The arrival reminder marks
 * a row notified from the main thread, so queries there are allowed.
 */
@Database(entities = [CollectedLine::class], version = 1, exportSchema = false)
abstract class CollectedLineDatabase : RoomDatabase() {

    abstract fun collectedLineDao(): CollectedLineDao

    companion object {
        @Volatile
        private var database: CollectedLineDatabase? = null

        fun getInstance(context: Context): CollectedLineDatabase {
            return database ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    context.applicationContext,
                    CollectedLineDatabase::class.java,
                    "collected_line.db"
                ).allowMainThreadQueries().build().also { database = it }
            }
        }
    }
}
