/*
 * Keeps the history-line Room database as one lazily built instance per process, opened from the
 * application context so it holds no activity.
 */
package com.fenvolin.soltaria.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.line.dao.HistoryLineDao
import com.fenvolin.soltaria.model.HistoryLine

/**
 * Lines the user viewed, newest ten per appKey. One instance per process.
 */
@Database(entities = [HistoryLine::class], version = 1, exportSchema = false)
abstract class HistoryLineDatabase : RoomDatabase() {

    abstract fun historyLineDao(): HistoryLineDao

    companion object {
        /**
         * Volatile makes an instance built under the lock visible to other threads' unlocked read.
         */
        @Volatile
        private var database: HistoryLineDatabase? = null

        fun getInstance(context: Context): HistoryLineDatabase {
            // The second null check inside the lock lets only the first caller build. The builder
            // does not allow main-thread queries, so Room rejects them.
            return database ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    context.applicationContext,
                    HistoryLineDatabase::class.java,
                    "history_line.db"
                ).build().also { database = it }
            }
        }
    }
}
