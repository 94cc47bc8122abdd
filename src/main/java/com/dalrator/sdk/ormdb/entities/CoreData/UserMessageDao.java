/*
 * Maps UserMessage objects to the USER_MESSAGE SQLite table for greenDAO. The three columns keep
 * one order across createTable, the Properties ordinals, bindValues and readEntity, and each
 * method relies on those positions. The base AbstractDao calls bindValues when writing, readKey
 * and readEntity when turning cursor rows into objects, and updateKeyAfterInsert after an insert.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table USER_MESSAGE. */
public class UserMessageDao extends AbstractDao<UserMessage, Long> {

	public static final String TABLENAME = "USER_MESSAGE";

	/** Properties of entity UserMessage, for QueryBuilder. */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Operation = new Property(1, String.class, "operation", false, "OPERATION");
		public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
	};

	public UserMessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With ifNotExists false this throws an SQLException when the table already exists.
		db.execSQL("CREATE TABLE " + constraint + "'USER_MESSAGE' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'OPERATION' TEXT ," + // 1: operation
				"'CONTENT' TEXT);"); // 2: content
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_MESSAGE'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, UserMessage entity) {
		// The base class reuses the compiled statement, so clearing keeps a null field from
		// inheriting the previous entity's value; an unbound slot is written as NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves slot 1 NULL, so on insert SQLite assigns the row id of the INTEGER
		// PRIMARY KEY.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String operation = entity.getOperation();
		if (operation != null) {
			stmt.bindString(2, operation);
		}
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(3, content);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public UserMessage readEntity(Cursor cursor, int offset) {
		UserMessage entity = new UserMessage();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, UserMessage entity, int offset) {
		// The offset lets the reader start in the middle of a joined row; with offset 4, content
		// comes from cursor column 6.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setOperation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	}

	@Override
	protected Long updateKeyAfterInsert(UserMessage entity, long rowId) {
		// Writes the assigned row id back into the entity, so it carries its key after insert.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(UserMessage entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
