/*
 * Stores and loads plain objects in SQLite by reflection. create hands out the shared instance for
 * a database name, and the constructor opens the database for writing at once. query turns each
 * cursor row into a new entity through the cached Property list of its class. insert and update go
 * through toValues, which writes only non-null fields and never the id. Both caches are static and
 * shared by every instance, and reads find nothing until the tables exist.
 */
package com.tellevel.live.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tellevel.live.db.orm.annotation.Id;
import com.tellevel.live.db.orm.annotation.Table;
import com.tellevel.live.db.orm.annotation.Transient;
import com.tellevel.live.db.orm.exception.AfinalException;
import com.tellevel.live.db.orm.table.Property;
import com.tellevel.live.db.orm.table.TableId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A small object-table mapper. A class maps to the table its @Table names (else its simple name),
 * each non-static field not marked @Transient to the column of its @Property/@Id column (else its
 * name). Tables are created by the callers' own SQL; one instance is kept per database name.
 */
public class TxDb {

	private static final String TAG = "TxDb";
	/**
	 * Keyed by dbName and only touched inside the synchronized create.
	 */
	private static final HashMap<String, TxDb> daoMap = new HashMap<String, TxDb>();
	/**
	 * getProperties builds this once per class and never clears it; all databases share it.
	 */
	private static final HashMap<Class<?>, List<Property>> propertyMap = new HashMap<Class<?>, List<Property>>();

	private final SQLiteDatabase db;
	/**
	 * Kept after construction only for the debug flag that debugSql reads.
	 */
	private final DaoConfig config;

	public static class DaoConfig {
		private Context context;
		/**
		 * Options left unset default to tx.db, version 1, and debug off.
		 */
		private String dbName = "tx.db";
		private boolean debug;
		private int dbVersion = 1;
		private DbUpdateListener dbUpdateListener;

		public void setContext(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDebug(boolean debug) {
			this.debug = debug;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
			this.dbUpdateListener = dbUpdateListener;
		}
	}

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private TxDb(final DaoConfig config) {
		this.config = config;
		// The helper gets the application context, so it holds no activity. getWritableDatabase
		// opens the file right here, so creation and any upgrade run on the thread that calls
		// create. A config without a context throws at this point.
		db = new SQLiteOpenHelper(config.context.getApplicationContext(), config.dbName, null, config.dbVersion) {
			// Because onCreate is empty, a new database starts with no tables, and query returns
			// empty lists through its SQLiteException branch until callers create them.
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Without a listener, a higher dbVersion only changes the stored version and
				// leaves every table as it was.
				if (config.dbUpdateListener != null) {
					config.dbUpdateListener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	/**
	 * The same database name gives the same instance while its database is open.
	 */
	public static synchronized TxDb create(DaoConfig config) {
		TxDb dao = daoMap.get(config.dbName);
		// A closed database is reopened with the new config. While the cached one is open, a later
		// config for the same name is ignored, so a different dbVersion has no effect until that
		// database is closed.
		if (dao == null || !dao.db.isOpen()) {
			dao = new TxDb(config);
			daoMap.put(config.dbName, dao);
		}
		return dao;
	}

	public void execSql(String sql) {
		debugSql(sql);
		// Runs one statement with no bind args; when debug is on, the statement is logged first.
		db.execSQL(sql);
	}

	public <T> T findForObject(Class<T> clazz, String where, String[] args) {
		// The limit of 1 reads at most one row; with several matches and no ordering, SQLite
		// decides which row comes back.
		List<T> list = query(clazz, where, args, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAllForList(Class<T> clazz) {
		// No filter and no limit, so every row of the table.
		return query(clazz, null, null, null);
	}

	/**
	 * Inserts the non-null fields; returns the new row id, or -1 on failure.
	 */
	public long insert(Object entity) {
		// A null field leaves its column to the table's SQL default.
		return db.insert(getTableName(entity.getClass()), null, toValues(entity));
	}

	/**
	 * Writes only the non-null fields, so a partly filled entity keeps the other columns.
	 */
	public int update(Object entity, String where, String[] args) {
		ContentValues values = toValues(entity);
		// SQLiteDatabase.update rejects empty values, so an entity with every field null returns 0
		// here without touching the table.
		if (values.size() == 0) {
			return 0;
		}
		// An empty where becomes null, which updates every row.
		return db.update(getTableName(entity.getClass()), values, emptyToNull(where), args);
	}

	/**
	 * A null or empty where deletes every row.
	 */
	public int delete(Class<?> clazz, String where, String[] args) {
		where = emptyToNull(where);
		// With no where the args are dropped, since bind args without placeholders would be
		// rejected.
		return db.delete(getTableName(clazz), where, where == null ? null : args);
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args, String limit) {
		List<T> list = new ArrayList<T>();
		String table = getTableName(clazz);
		// Debug text only; with no filter it reads "where null".
		debugSql("select * from " + table + " where " + where);
		Cursor cursor;
		try {
			// Passing null columns selects every column, so each row carries all the fields the
			// table has.
			cursor = db.query(table, null, emptyToNull(where), args, null, null, null, limit);
		} catch (SQLiteException e) {
			// the table is made by the callers' init; before it exists there is nothing to find
			Log.w(TAG, "query " + table + ": " + e.getMessage());
			return list;
		}
		try {
			// Looked up once per query, before the row loop.
			List<Property> properties = getProperties(clazz);
			while (cursor.moveToNext()) {
				// Needs an accessible no-argument constructor, else AfinalException is thrown;
				// fields whose column is absent or NULL keep the values the constructor gave them.
				T entity = clazz.newInstance();
				for (Property property : properties) {
					property.setValue(entity, cursor);
				}
				list.add(entity);
			}
		} catch (InstantiationException | IllegalAccessException e) {
			throw new AfinalException();
		} finally {
			// The cursor is closed on both the normal and the exception path.
			cursor.close();
		}
		return list;
	}

	private ContentValues toValues(Object entity) {
		ContentValues values = new ContentValues();
		for (Property property : getProperties(entity.getClass())) {
			// The @Id field is never written, so insert leaves the id to SQLite and update cannot
			// change it.
			if (!(property instanceof TableId)) {
				property.putValue(entity, values);
			}
		}
		return values;
	}

	private static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		// UserDo maps to user through its @Table, while GiftBean has no @Table and so maps to
		// GiftBean.
		return table != null ? table.value() : clazz.getSimpleName();
	}

	private static synchronized List<Property> getProperties(Class<?> clazz) {
		List<Property> properties = propertyMap.get(clazz);
		if (properties == null) {
			properties = new ArrayList<Property>();
			// Only fields declared on the class itself are mapped; inherited fields are not.
			for (Field field : clazz.getDeclaredFields()) {
				// Static fields such as constants never become columns.
				if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) {
					continue;
				}
				Id id = field.getAnnotation(Id.class);
				com.tellevel.live.db.orm.annotation.Property column =
						field.getAnnotation(com.tellevel.live.db.orm.annotation.Property.class);
				Property property = id != null ? new TableId() : new Property();
				// @Id takes precedence over @Property, and an empty column name in either falls
				// back to the field name, so @Id with column "" on a field userId gives column
				// userId.
				String name = id != null ? id.column() : column != null ? column.column() : "";
				property.setColumn(name.length() > 0 ? name : field.getName());
				property.setField(field);
				properties.add(property);
			}
			propertyMap.put(clazz, properties);
		}
		return properties;
	}

	private static String emptyToNull(String where) {
		// Null and "" both mean no filter.
		return where == null || where.length() == 0 ? null : where;
	}

	private void debugSql(String sql) {
		if (config.debug) {
			Log.d(TAG, sql);
		}
	}
}
