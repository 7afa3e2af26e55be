/*
 * Keeps the search-history Room database as one lazily built instance per process, opened from the
 * application context so it holds no activity.
 */
package com.fenvolin.soltaria.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.line.dao.SearchHistoryDao
import com.fenvolin.soltaria.model.SearchHistory

/**
 * Keyword search history, newest ten per appKey. One instance per process.
 */
@Database(entities = [SearchHistory::class], version = 1, exportSchema = false)
abstract class SearchHistoryDatabase : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchHistoryDao

    companion object {
        /**
         * Volatile makes an instance built under the lock visible to other threads' unlocked read.
         */
        @Volatile
        private var database: SearchHistoryDatabase? = null

        fun instance(context: Context): SearchHistoryDatabase {
            // Only the first caller inside the lock builds. The builder does not allow main-thread
            // queries, so Room rejects them.
            return database ?: synchronized(this) {
                database ?: Room.databaseBuilder(
                    context.applicationContext,
                    SearchHistoryDatabase::class.java,
                    "search_history.db"
                ).build().also { database = it }
            }
        }
    }
}
