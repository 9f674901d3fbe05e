/*
 * Opens the local greenDAO database at schema version 1, registers both DAOs and hands out
 * sessions. createAllTables and dropAllTables run the same two DAO steps. OpenHelper calls
 * createAllTables on first open, and DevOpenHelper drops every table on a version change and
 * builds them again. A caller gets a writable Database from a helper, wraps it in DaoMaster, then
 * calls newSession to reach the DAOs.
 */
package cn.gartebex.yoga.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the local database (search history and video progress). Usage:
 * {@code new DaoMaster(new DaoMaster.DevOpenHelper(context, "yoga.db").getWritableDb()).newSession()}.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this sends an existing database through onUpgrade, which in DevOpenHelper deletes
     * all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchKeywordDao.createTable(db, ifNotExists);
        VideoProgressDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchKeywordDao.dropTable(db, ifExists);
        VideoProgressDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, which DaoSession clones by
        // class, so a new DAO has to be registered here as well as added to DaoSession.
        registerDaoClass(SearchKeywordDao.class);
        registerDaoClass(VideoProgressDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading one key twice in a session
        // gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables on first open. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** For development: an upgrade drops all tables and creates them again, losing the data. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a missing table. Any version change empties
            // the search history and video progress.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
