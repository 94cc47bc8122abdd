/*
 * Maps Item objects to the nineteen-column ITEM table for greenDAO. The column list appears four
 * times, in Properties, the create statement, bindValues and readEntity, and all four must agree:
 * Property ordinal n is read at cursor offset plus n and bound at statement position n plus one.
 * Adding or moving a field therefore means editing all four places and raising the schema version,
 * since DevOpenHelper rebuilds tables only when the version changes.
 */
package com.dalrator.sdk.ormdb.entities.CoreData;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table ITEM. */
public class ItemDao extends AbstractDao<Item, Long> {

	/**
	 * Must stay equal to the name hard-coded in the create and drop statements.
	 */
	public static final String TABLENAME = "ITEM";

	/** Properties of entity Item, for QueryBuilder. */
	public static class Properties {
		/**
		 * Id is the only primary-key property and maps to _id, the column SQLite fills with the
		 * rowid.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property ItemId = new Property(1, Long.class, "itemId", false, "ITEM_ID");
		public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENT_ID");
		public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
		public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
		public final static Property Subtitle = new Property(5, String.class, "subtitle", false, "SUBTITLE");
		public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
		public final static Property Time = new Property(7, String.class, "time", false, "TIME");
		/**
		 * Example: option1 has ordinal 8, so it is column OPTION_1, bound at position 9 and read
		 * at offset + 8.
		 */
		public final static Property Option1 = new Property(8, String.class, "option1", false, "OPTION_1");
		public final static Property Option2 = new Property(9, String.class, "option2", false, "OPTION_2");
		public final static Property Option3 = new Property(10, String.class, "option3", false, "OPTION_3");
		public final static Property Option4 = new Property(11, String.class, "option4", false, "OPTION_4");
		public final static Property Option5 = new Property(12, String.class, "option5", false, "OPTION_5");
		public final static Property Option6 = new Property(13, String.class, "option6", false, "OPTION_6");
		public final static Property Option7 = new Property(14, String.class, "option7", false, "OPTION_7");
		public final static Property Option8 = new Property(15, String.class, "option8", false, "OPTION_8");
		public final static Property Option9 = new Property(16, String.class, "option9", false, "OPTION_9");
		/**
		 * SpotLayout and SocialUser hold the last two ordinals, 17 and 18, so new columns go after
		 * 18.
		 */
		public final static Property SpotLayout = new Property(17, Long.class, "spotLayout", false, "SPOT_LAYOUT");
		public final static Property SocialUser = new Property(18, String.class, "socialUser", false, "SOCIAL_USER");
	};

	public ItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, an existing ITEM table is kept unchanged even if its columns
		// differ from this list.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'ITEM' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'ITEM_ID' INTEGER ," + // 1: itemId
				"'PARENT_ID' INTEGER ," + // 2: parentId
				"'TYPE' TEXT ," + // 3: type
				"'TITLE' TEXT ," + // 4: title
				"'SUBTITLE' TEXT ," + // 5: subtitle
				"'IMAGE' TEXT ," + // 6: image
				"'TIME' TEXT ," + // 7: time
				"'OPTION_1' TEXT ," + // 8: option1
				"'OPTION_2' TEXT ," + // 9: option2
				"'OPTION_3' TEXT ," + // 10: option3
				"'OPTION_4' TEXT ," + // 11: option4
				"'OPTION_5' TEXT ," + // 12: option5
				"'OPTION_6' TEXT ," + // 13: option6
				"'OPTION_7' TEXT ," + // 14: option7
				"'OPTION_8' TEXT ," + // 15: option8
				"'OPTION_9' TEXT ," + // 16: option9
				"'SPOT_LAYOUT' INTEGER ," + // 17: spotLayout
				"'SOCIAL_USER' TEXT);"); // 18: socialUser
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// Drops every stored item; DevOpenHelper calls it through DaoMaster before recreating the
		// tables.
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Item entity) {
		// The statement is reused across entities; clearing first makes each null field below go
		// in as NULL instead of the previous entity's value.
		stmt.clearBindings();
		Long id = entity.getId();
		// Left unbound when null, so SQLite assigns a fresh rowid on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}
		Long itemId = entity.getItemId();
		if (itemId != null) {
			stmt.bindLong(2, itemId);
		}
		Long parentId = entity.getParentId();
		if (parentId != null) {
			stmt.bindLong(3, parentId);
		}
		// Strings use bindString and numeric ids use bindLong, matching the TEXT and INTEGER
		// column types.
		String type = entity.getType();
		if (type != null) {
			stmt.bindString(4, type);
		}
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(5, title);
		}
		String subtitle = entity.getSubtitle();
		if (subtitle != null) {
			stmt.bindString(6, subtitle);
		}
		String image = entity.getImage();
		if (image != null) {
			stmt.bindString(7, image);
		}
		String time = entity.getTime();
		if (time != null) {
			stmt.bindString(8, time);
		}
		// The options bind at positions 9 to 17, one above their ordinals 8 to 16.
		String option1 = entity.getOption1();
		if (option1 != null) {
			stmt.bindString(9, option1);
		}
		String option2 = entity.getOption2();
		if (option2 != null) {
			stmt.bindString(10, option2);
		}
		String option3 = entity.getOption3();
		if (option3 != null) {
			stmt.bindString(11, option3);
		}
		String option4 = entity.getOption4();
		if (option4 != null) {
			stmt.bindString(12, option4);
		}
		String option5 = entity.getOption5();
		if (option5 != null) {
			stmt.bindString(13, option5);
		}
		String option6 = entity.getOption6();
		if (option6 != null) {
			stmt.bindString(14, option6);
		}
		String option7 = entity.getOption7();
		if (option7 != null) {
			stmt.bindString(15, option7);
		}
		String option8 = entity.getOption8();
		if (option8 != null) {
			stmt.bindString(16, option8);
		}
		String option9 = entity.getOption9();
		if (option9 != null) {
			stmt.bindString(17, option9);
		}
		Long spotLayout = entity.getSpotLayout();
		if (spotLayout != null) {
			// spotLayout is bound at 18 as a long, matching the INTEGER column SPOT_LAYOUT.
			stmt.bindLong(18, spotLayout);
		}
		String socialUser = entity.getSocialUser();
		if (socialUser != null) {
			// The last position, 19, must equal the column count.
			stmt.bindString(19, socialUser);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads only the _id column at the entity's first offset, so greenDAO can look up an
		// already loaded Item before building a new one.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public Item readEntity(Cursor cursor, int offset) {
		// Builds a fresh Item and fills it through the three-argument overload, so both paths
		// share one column mapping.
		Item entity = new Item();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, Item entity, int offset) {
		// offset is the index of this entity's first column; it is nonzero when ITEM columns
		// follow another table's in a joined cursor, and each null cell becomes a null field.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSubtitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setOption1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setOption2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setOption3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setOption4(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setOption5(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setOption6(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setOption7(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setOption8(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setOption9(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		// Reads at offset + 17 and offset + 18, matching ordinals 17 and 18.
		entity.setSpotLayout(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
		entity.setSocialUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
	}

	@Override
	protected Long updateKeyAfterInsert(Item entity, long rowId) {
		// Example: an Item inserted with a null id gets rowId 42, which is copied into id and
		// returned as its key.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(Item entity) {
		// A null entity or an unsaved one yields a null key.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		// True lets greenDAO update and refresh existing ITEM rows in place.
		return true;
	}
}
