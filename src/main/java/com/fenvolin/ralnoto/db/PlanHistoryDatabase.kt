package com.fenvolin.ralnoto.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.bus.plan.dao.SearchPoiDao
import app.bus.plan.dao.TravelHistoryDao

/**
 * The route planner's history: places picked in POI searches and planned trips. The view models
 * read and write it from their main-thread coroutines, so main-thread queries are allowed.
 */
abstract class PlanHistoryDatabase : RoomDatabase() {

    abstract fun searchPoiDao(): SearchPoiDao

    abstract fun travelHistoryDao(): TravelHistoryDao

    companion object {
        @Volatile
        private var instance: PlanHistoryDatabase? = null

        fun getDatabase(context: Context): PlanHistoryDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, PlanHistoryDatabase::class.java, "plan_history.db")
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
    }
}
