package com.dorrovel.xkd.xiaopiaodayin;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.dorrovel.xkd.lixiankaidan.db.AppDatabase;

public class App extends Application {
    private static Context context;
    private static volatile AppDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    public static AppDatabase getAppDbHelper() {
        if (db == null) {
            synchronized (App.class) {
                if (db == null) {
                    db = Room.databaseBuilder(context, AppDatabase.class, "xkd_offline.db").build();
                }
            }
        }
        return db;
    }
}
