/*
 * Maps SearchKeyword objects to the SEARCH_KEYWORD table for greenDAO. The static methods create
 * and drop the table, and the bindValues pair writes an entity into statement slots. readKey and
 * readEntity rebuild keys and entities from cursor columns starting at an offset. Column order
 * must match across Properties, the CREATE TABLE text, the bind slots and the cursor reads.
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
 * DAO for table "SEARCH_KEYWORD" (written by hand in the form greenDAO's generator gives).
 * DaoConfig reads TABLENAME and the Properties fields by reflection; column order is the ordinal.
 */
public class SearchKeywordDao extends AbstractDao<SearchKeyword, Long> {

    public static final String TABLENAME = "SEARCH_KEYWORD";

    public static class Properties {
        /**
         * Ordinal 0 with primary key true marks tagId as the "_id" key column, and readKey depends
         * on it being first at the given offset.
         */
        public static final Property TagId = new Property(0, Long.class, "tagId", true, "_id");
        public static final Property TagName = new Property(1, String.class, "tagName", false, "TAG_NAME");
    }

    public SearchKeywordDao(DaoConfig config) {
        super(config);
    }

    public SearchKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT never reuses ids, so a higher tagId means a later insert, even after
        // deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEYWORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TAG_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEYWORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKeyword entity) {
        // Clearing first matters because null fields skip binding. Without it, a reused statement
        // would keep the last entity's value, while a cleared slot binds as NULL, so a null tagId
        // lets SQLite assign the id.
        stmt.clearBindings();
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKeyword entity) {
        stmt.clearBindings();
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(2, tagName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchKeyword readEntity(Cursor cursor, int offset) {
        return new SearchKeyword(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SearchKeyword entity, int offset) {
        entity.setTagId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTagName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchKeyword entity, long rowId) {
        entity.setTagId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchKeyword entity) {
        return entity != null ? entity.getTagId() : null;
    }

    @Override
    public boolean hasKey(SearchKeyword entity) {
        return entity.getTagId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
