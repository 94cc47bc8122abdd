/*
 * Maps Ratings objects to the RATINGS SQLite table for greenDAO, using six columns whose order is
 * shared by createTable, the Properties ordinals, bindValues and readEntity. The base AbstractDao
 * drives the rest: it calls bindValues to fill insert and update statements, readKey and
 * readEntity to turn cursor rows into objects, and updateKeyAfterInsert after an insert. Adding or
 * moving a column means changing all four places together, or values land in the wrong field.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table RATINGS. */
public class RatingsDao extends AbstractDao<Ratings, Long> {

	public static final String TABLENAME = "RATINGS";

	/** Properties of entity Ratings, for QueryBuilder. */
	public static class Properties {
		/**
		 * Each ordinal is the column's position, and the slot used in bindValues is the ordinal
		 * plus one because SQLite statement parameters count from 1; ItemId at ordinal 1 binds to
		 * slot 2.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ItemId = new Property(1, Long.class, "itemId", false, "ITEM_ID");
		public final static Property Rating = new Property(2, Integer.class, "rating", false, "RATING");
		public final static Property Evaluation = new Property(3, String.class, "evaluation", false, "EVALUATION");
		public final static Property CreatedTime = new Property(4, String.class, "createdTime", false, "CREATED_TIME");
		public final static Property SocialUser = new Property(5, String.class, "socialUser", false, "SOCIAL_USER");
	};

	public RatingsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * With ifNotExists false, running this on a database that already has the table makes execSQL
	 * throw an SQLException.
	 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'RATINGS' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'ITEM_ID' INTEGER ," + // 1: itemId
				"'RATING' INTEGER ," + // 2: rating
				"'EVALUATION' TEXT ," + // 3: evaluation
				"'CREATED_TIME' TEXT ," + // 4: createdTime
				"'SOCIAL_USER' TEXT);"); // 5: socialUser
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RATINGS'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Ratings entity) {
		// The compiled statement is reused across entities, so clearing keeps a null field from
		// inheriting the last entity's bound value; an unbound slot is written as NULL.
		stmt.clearBindings();
		Long id = entity.getId();
		// A null id leaves slot 1 NULL, which on insert lets SQLite assign the next row id to the
		// INTEGER PRIMARY KEY.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		Long itemId = entity.getItemId();
		if (itemId != null) {
			stmt.bindLong(2, itemId);
		}
		Integer rating = entity.getRating();
		if (rating != null) {
			// The Integer widens to long here; readEntity narrows it back with getInt.
			stmt.bindLong(3, rating);
		}
		String evaluation = entity.getEvaluation();
		if (evaluation != null) {
			stmt.bindString(4, evaluation);
		}
		String createdTime = entity.getCreatedTime();
		if (createdTime != null) {
			stmt.bindString(5, createdTime);
		}
		String socialUser = entity.getSocialUser();
		if (socialUser != null) {
			stmt.bindString(6, socialUser);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Ratings readEntity(Cursor cursor, int offset) {
		Ratings entity = new Ratings();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Ratings entity, int offset) {
		// The offset lets the same reader take the entity's columns from the middle of a wider
		// joined row; with offset 3, for example, rating is read from cursor column 5.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setRating(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setEvaluation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCreatedTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSocialUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	}

	@Override
	protected Long updateKeyAfterInsert(Ratings entity, long rowId) {
		// Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
		// knows its key afterwards.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Ratings entity) {
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
