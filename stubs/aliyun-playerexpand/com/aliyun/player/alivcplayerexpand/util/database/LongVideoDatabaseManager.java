// Stand-in for the Aliyun player demo module's LongVideoDatabaseManager: keeps the watch history in
// a local SQLite table (one row per video, replaced on each update).
package com.aliyun.player.alivcplayerexpand.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.aliyun.player.alivcplayerexpand.bean.LongVideoBean;

public class LongVideoDatabaseManager {

    private static final String TABLE = "watch_history";
    private static LongVideoDatabaseManager instance;
    private SQLiteOpenHelper helper;

    private LongVideoDatabaseManager() {
    }

    public static synchronized LongVideoDatabaseManager getInstance() {
        if (instance == null) {
            instance = new LongVideoDatabaseManager();
        }
        return instance;
    }

    public void createDataBase(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "longvideo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (video_id TEXT PRIMARY KEY, tv_id TEXT, title TEXT,"
                        + " cover_url TEXT, duration TEXT, watch_percent INTEGER, watch_duration TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Does nothing before createDataBase, or for a video without id. */
    public void updateWatchHistory(LongVideoBean bean) {
        if (helper == null || bean == null || TextUtils.isEmpty(bean.getVideoId())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("video_id", bean.getVideoId());
        values.put("tv_id", bean.getTvId());
        values.put("title", bean.getTitle());
        values.put("cover_url", bean.getCoverUrl());
        values.put("duration", bean.getDuration());
        values.put("watch_percent", bean.getWatchPercent());
        values.put("watch_duration", bean.getWatchDuration());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
