/*
 * Maps PushHistory objects to the PUSH_HISTORY SQLite table for the greenDAO framework. The static
 * createTable and dropTable build and remove the table. The base AbstractDao calls bindValues when
 * it writes, readKey and readEntity when it reads rows, and updateKeyAfterInsert once an insert
 * returns a row id. Column order in createTable, the Properties ordinals and the bind and cursor
 * positions must stay the same, because each method addresses columns by number.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table PUSH_HISTORY. */
public class PushHistoryDao extends AbstractDao<PushHistory, Long> {

	public static final String TABLENAME = "PUSH_HISTORY";

	/** Properties of entity PushHistory, for QueryBuilder. */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
	};

	public PushHistoryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'PUSH_HISTORY' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'CONTENT' TEXT);"); // 1: content
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PUSH_HISTORY'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, PushHistory entity) {
		// The base class reuses the compiled statement, so clearing first keeps a null field from
		// inheriting the previous entity's bound value; an unbound slot is written as NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves slot 1 as NULL, so on insert SQLite picks the row id for the INTEGER
		// PRIMARY KEY column.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(2, content);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public PushHistory readEntity(Cursor cursor, int offset) {
		PushHistory entity = new PushHistory();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, PushHistory entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	}

	@Override
	protected Long updateKeyAfterInsert(PushHistory entity, long rowId) {
		// Copies the row id SQLite assigned back into the entity, so an entity inserted with a
		// null id carries its key afterwards.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(PushHistory entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
