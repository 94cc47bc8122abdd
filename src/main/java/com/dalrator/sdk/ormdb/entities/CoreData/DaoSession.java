/*
 * Creates one DAO of each entity type from the master's config map and registers them, so the
 * session can route generic entity calls to the right DAO. Each config is cloned before its
 * identity scope is set, so sessions built from the same master never share cached entities. The
 * getters hand out the same DAO instances for the whole life of the session.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** Holds one DAO per entity type, sharing the session's identity scope. */
public class DaoSession extends AbstractDaoSession {

	private final ItemDao itemDao;
	private final UserMessageDao userMessageDao;
	private final VarSettingDao varSettingDao;
	private final FavoriteDao favoriteDao;
	private final HistoryDao historyDao;
	private final RatingsDao ratingsDao;
	private final PushHistoryDao pushHistoryDao;
	private final FollowingDao followingDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		DaoConfig config;

		// Cloning leaves the master's map untouched; the get returns null and the clone throws if
		// DaoMaster did not register this DAO class.
		config = daoConfigMap.get(ItemDao.class).clone();
		// The scope type decides whether loaded entities are cached by key; IdentityScopeType.None
		// turns the caching off.
		config.initIdentityScope(type);
		itemDao = new ItemDao(config, this);
		// Registering maps the entity class to its DAO, so session-level insert, update and delete
		// can find it.
		registerDao(Item.class, itemDao);

		// The same clone, scope, build and register steps repeat for each entity; a new entity
		// needs all four.
		config = daoConfigMap.get(UserMessageDao.class).clone();
		config.initIdentityScope(type);
		userMessageDao = new UserMessageDao(config, this);
		registerDao(UserMessage.class, userMessageDao);

		config = daoConfigMap.get(VarSettingDao.class).clone();
		config.initIdentityScope(type);
		varSettingDao = new VarSettingDao(config, this);
		registerDao(VarSetting.class, varSettingDao);

		config = daoConfigMap.get(FavoriteDao.class).clone();
		config.initIdentityScope(type);
		favoriteDao = new FavoriteDao(config, this);
		registerDao(Favorite.class, favoriteDao);

		config = daoConfigMap.get(HistoryDao.class).clone();
		config.initIdentityScope(type);
		historyDao = new HistoryDao(config, this);
		registerDao(History.class, historyDao);

		config = daoConfigMap.get(RatingsDao.class).clone();
		config.initIdentityScope(type);
		ratingsDao = new RatingsDao(config, this);
		registerDao(Ratings.class, ratingsDao);

		config = daoConfigMap.get(PushHistoryDao.class).clone();
		config.initIdentityScope(type);
		pushHistoryDao = new PushHistoryDao(config, this);
		registerDao(PushHistory.class, pushHistoryDao);

		config = daoConfigMap.get(FollowingDao.class).clone();
		config.initIdentityScope(type);
		followingDao = new FollowingDao(config, this);
		registerDao(Following.class, followingDao);
	}

	public ItemDao getItemDao() {
		return itemDao;
	}

	public UserMessageDao getUserMessageDao() {
		return userMessageDao;
	}

	public VarSettingDao getVarSettingDao() {
		return varSettingDao;
	}

	public FavoriteDao getFavoriteDao() {
		return favoriteDao;
	}

	public HistoryDao getHistoryDao() {
		return historyDao;
	}

	public RatingsDao getRatingsDao() {
		return ratingsDao;
	}

	public PushHistoryDao getPushHistoryDao() {
		return pushHistoryDao;
	}

	public FollowingDao getFollowingDao() {
		return followingDao;
	}
}
