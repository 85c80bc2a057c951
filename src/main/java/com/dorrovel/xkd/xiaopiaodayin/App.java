/*
 * An Application that keeps the application context and a lazily built Room database in static
 * fields for the rest of the app. It also keeps the photo picker's static image engine set.
 * onCreate must run before getAppContext or getAppDbHelper is used, because both depend on the
 * stored context.
 */
package com.dorrovel.xkd.xiaopiaodayin;

import android.app.Activity;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.dorrovel.xkd.lixiankaidan.db.AppDatabase;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class App extends Application {
    private static Context context;
    /**
     * volatile lets the double-checked build in getAppDbHelper hand a fully built database to
     * other threads.
     */
    private static volatile AppDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The served photo picker refuses to open without an image engine and drops it whenever its screens close;
        // the app's pickers name none, so a Glide one is put back each time a screen comes to the front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) {
                // Fills only an empty engine, so an engine set elsewhere is kept.
                if (PictureSelectionConfig.imageEngine == null) PictureSelectionConfig.imageEngine = GLIDE_ENGINE;
            }
            public void onActivityCreated(Activity activity, Bundle state) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Loads every picture with plain Glide; the long-image variant ignores longView and callback
     * and loads into view like the others.
     */
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        public void loadImage(Context c, String url, ImageView view) {
            Glide.with(c).load(url).into(view);
        }
        public void loadImage(Context c, String url, ImageView view, SubsamplingScaleImageView longView, OnImageCompleteCallback callback) {
            Glide.with(c).load(url).into(view);
        }
        public void loadFolderImage(Context c, String url, ImageView view) {
            Glide.with(c).load(url).into(view);
        }
        public void loadGridImage(Context c, String url, ImageView view) {
            Glide.with(c).load(url).into(view);
        }
    };

    public static Context getAppContext() {
        return context;
    }

    public static AppDatabase getAppDbHelper() {
        if (db == null) {
            synchronized (App.class) {
                if (db == null) {
                    // Built once under the lock; the second null check stops two threads that both
                    // saw null from building two databases.
                    db = Room.databaseBuilder(context, AppDatabase.class, "xkd_offline.db").build();
                }
            }
        }
        return db;
    }
}
