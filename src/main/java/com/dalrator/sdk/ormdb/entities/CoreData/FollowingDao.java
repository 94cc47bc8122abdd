/*
 * Maps Following objects to the FOLLOWING table, whose userId column is TEXT, unlike the INTEGER
 * item columns of the sibling tables. greenDAO calls createTable and dropTable through DaoMaster,
 * bindValues on insert or update, and readKey and readEntity when loading.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table FOLLOWING. */
public class FollowingDao extends AbstractDao<Following, Long> {

	public static final String TABLENAME = "FOLLOWING";

	/** Properties of entity Following, for QueryBuilder. */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		/**
		 * Ordinal 1 and column USER_ID must match the create statement and the bind and read
		 * positions below.
		 */
		public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
	};

	public FollowingDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'FOLLOWING' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'USER_ID' TEXT);"); // 1: userId
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FOLLOWING'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Following entity) {
		// Resets the reused statement so that a null userId is stored as NULL instead of the
		// previous row's value.
		stmt.clearBindings();
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String userId = entity.getUserId();
		if (userId != null) {
			// Bound as a string, so ids are compared as text in queries.
			stmt.bindString(2, userId);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Following readEntity(Cursor cursor, int offset) {
		Following entity = new Following();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Following entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	}

	@Override
	protected Long updateKeyAfterInsert(Following entity, long rowId) {
		// Copies the new rowid into the entity, so a later update or delete targets the same row.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Following entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
