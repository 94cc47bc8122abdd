/*
 * Maps VarSetting objects to the VAR_SETTING SQLite table for greenDAO. The four columns keep one
 * order across createTable, the Properties ordinals, bindValues and readEntity, and each method
 * addresses them by position. The base AbstractDao calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn cursor rows into objects, and updateKeyAfterInsert
 * after an insert, so moving a column means changing all of these together.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table VAR_SETTING. */
public class VarSettingDao extends AbstractDao<VarSetting, Long> {

	public static final String TABLENAME = "VAR_SETTING";

	/** Properties of entity VarSetting, for QueryBuilder. */
	public static class Properties {
		/**
		 * The bind slot for each property is its ordinal plus one, because SQLite parameters count
		 * from 1; Domain at ordinal 3 binds to slot 4.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
		public final static Property Domain = new Property(3, String.class, "domain", false, "DOMAIN");
	};

	public VarSettingDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// With ifNotExists false this throws an SQLException when the table already exists.
		db.execSQL("CREATE TABLE " + constraint + "'VAR_SETTING' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'NAME' TEXT ," + // 1: name
				"'VALUE' TEXT ," + // 2: value
				"'DOMAIN' TEXT);"); // 3: domain
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VAR_SETTING'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, VarSetting entity) {
		// The compiled statement is reused across entities, so clearing keeps a null field from
		// carrying over the previous entity's value; an unbound slot is written as NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves slot 1 NULL, letting SQLite assign the next row id on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
		String value = entity.getValue();
		if (value != null) {
			stmt.bindString(3, value);
		}
		String domain = entity.getDomain();
		if (domain != null) {
			stmt.bindString(4, domain);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public VarSetting readEntity(Cursor cursor, int offset) {
		VarSetting entity = new VarSetting();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, VarSetting entity, int offset) {
		// The offset lets the reader take the columns from the middle of a joined row; with offset
		// 2, domain is read from cursor column 5.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDomain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	@Override
	protected Long updateKeyAfterInsert(VarSetting entity, long rowId) {
		// Copies the assigned row id into the entity, so an entity inserted without an id knows
		// its key afterwards.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(VarSetting entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
