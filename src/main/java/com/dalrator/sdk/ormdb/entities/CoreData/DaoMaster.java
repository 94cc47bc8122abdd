/*
 * Ties the eight entity DAOs together: it creates and drops their tables, opens the database at
 * schema version 1 through the helpers, and registers each DAO class so sessions can be made from
 * the shared config map. A caller opens a SQLiteDatabase with an OpenHelper subclass, wraps it in
 * a DaoMaster, then calls newSession to get the DAOs.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database tables using DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		ItemDao.createTable(db, ifNotExists);
		UserMessageDao.createTable(db, ifNotExists);
		VarSettingDao.createTable(db, ifNotExists);
		FavoriteDao.createTable(db, ifNotExists);
		HistoryDao.createTable(db, ifNotExists);
		RatingsDao.createTable(db, ifNotExists);
		PushHistoryDao.createTable(db, ifNotExists);
		FollowingDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database tables using DAOs. */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		ItemDao.dropTable(db, ifExists);
		UserMessageDao.dropTable(db, ifExists);
		VarSettingDao.dropTable(db, ifExists);
		FavoriteDao.dropTable(db, ifExists);
		HistoryDao.dropTable(db, ifExists);
		RatingsDao.dropTable(db, ifExists);
		PushHistoryDao.dropTable(db, ifExists);
		FollowingDao.dropTable(db, ifExists);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Passes false because onCreate runs only for a brand-new database file, where no
			// table can exist yet.
			createAllTables(db, false);
		}
	}

	/** Drops all tables on upgrade. */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name, CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// IF EXISTS lets the drop succeed even for a table that was never created; every
			// stored row is lost before the tables are rebuilt.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Each registration adds an entry to daoConfigMap; a DAO left out here has no entry for
		// DaoSession to clone.
		registerDaoClass(ItemDao.class);
		registerDaoClass(UserMessageDao.class);
		registerDaoClass(VarSettingDao.class);
		registerDaoClass(FavoriteDao.class);
		registerDaoClass(HistoryDao.class);
		registerDaoClass(RatingsDao.class);
		registerDaoClass(PushHistoryDao.class);
		registerDaoClass(FollowingDao.class);
	}

	public DaoSession newSession() {
		// Session scope is the default, so one session hands back the same object for the same
		// key.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
