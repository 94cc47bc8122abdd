/*
 * Maps Favorite objects to the two-column FAVORITE table for greenDAO: it writes the schema, binds
 * an entity's fields into statements and reads rows back from cursors. The column order is shared
 * by Properties, createTable, bindValues and readEntity, and it must stay the same in all four.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table FAVORITE. */
public class FavoriteDao extends AbstractDao<Favorite, Long> {

	public static final String TABLENAME = "FAVORITE";

	/** Properties of entity Favorite, for QueryBuilder. */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ItemId = new Property(1, Long.class, "itemId", false, "ITEM_ID");
	};

	public FavoriteDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'FAVORITE' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'ITEM_ID' INTEGER);"); // 1: itemId
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVORITE'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Favorite entity) {
		// Clearing first matters because the statement is reused; otherwise a null field would
		// keep the previous entity's value.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves _id unbound and so NULL, which makes SQLite assign the next rowid.
		if (id != null) {
			// Bind positions are one-based, one above the Property ordinal.
			stmt.bindLong(1, id);
		}
		Long itemId = entity.getItemId();
		if (itemId != null) {
			stmt.bindLong(2, itemId);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Favorite readEntity(Cursor cursor, int offset) {
		Favorite entity = new Favorite();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Favorite entity, int offset) {
		// offset is where this entity's columns start in the cursor, which lets joined queries
		// read it from a later column.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
	}

	@Override
	protected Long updateKeyAfterInsert(Favorite entity, long rowId) {
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Favorite entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
