/*
 * Maps VideoProgress objects to rows of the VIDEO_PROGRESS SQLite table for greenDAO's
 * AbstractDao. AbstractDao calls bindValues to fill insert and update statements, and it calls
 * readEntity and readKey to turn cursor rows back into objects. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal + 1) and the cursor offsets (offset +
 * ordinal) all describe the same five columns, so they must change together. The key is the
 * nullable Long id, filled from the SQLite row id after insert.
 */
package cn.gartebex.yoga.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_PROGRESS" (written by hand in the form greenDAO's generator gives).
 * DaoConfig reads TABLENAME and the Properties fields by reflection; column order is the ordinal.
 */
public class VideoProgressDao extends AbstractDao<VideoProgress, Long> {

    public static final String TABLENAME = "VIDEO_PROGRESS";

    public static class Properties {
        /**
         * The primary key sits at ordinal 0 in the "_id" column. The other properties follow in
         * the same order as the table's columns.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Vid = new Property(1, long.class, "vid", false, "VID");
        public static final Property CourseId = new Property(2, long.class, "courseId", false, "COURSE_ID");
        public static final Property Progress = new Property(3, long.class, "progress", false, "PROGRESS");
        public static final Property Complete = new Property(4, boolean.class, "complete", false, "COMPLETE");
    }

    public VideoProgressDao(DaoConfig config) {
        super(config);
    }

    public VideoProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists set, the statement can run against a database that already has the table
     * without failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, matching the primitive fields of VideoProgress.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PROGRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"VID\" INTEGER NOT NULL ," +
                "\"COURSE_ID\" INTEGER NOT NULL ," +
                "\"PROGRESS\" INTEGER NOT NULL ," +
                "\"COMPLETE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PROGRESS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoProgress entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the row id itself. The
        // clearBindings call above stops an id bound for a previous entity from carrying over into
        // this one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVid());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getProgress());
        // true is stored as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.getComplete() ? 1L : 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, written against the Android statement type.
     * The two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoProgress entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVid());
        stmt.bindLong(3, entity.getCourseId());
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getComplete() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoProgress readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: _id is at offset, and the
        // next four columns follow in Properties order.
        return new VideoProgress(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getLong(offset + 3),
                cursor.getShort(offset + 4) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, VideoProgress entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVid(cursor.getLong(offset + 1));
        entity.setCourseId(cursor.getLong(offset + 2));
        entity.setProgress(cursor.getLong(offset + 3));
        entity.setComplete(cursor.getShort(offset + 4) != 0);
    }

    /**
     * Copies the new SQLite row id into the entity, so later updates and deletes through this DAO
     * can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(VideoProgress entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoProgress entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoProgress entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
