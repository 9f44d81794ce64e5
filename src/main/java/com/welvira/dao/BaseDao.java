/*
 * Generic CRUD over a single SQLite table, opened through the shared LinhaDatabase instance.
 * Subclasses supply the table name and the mapping between rows and models, and rows are
 * identified by the BaseColumns._ID column. Methods that return lists close their cursors
 * themselves. Methods returning a Cursor leave it open for the caller to close.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.welvira.model.Model;
import com.welvira.provider.LinhaDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T extends Model> {

	protected Context context;

	protected LinhaDatabase dbHelper;

	public BaseDao(Context context) {
		this.context = context;
		this.dbHelper = LinhaDatabase.getInstance(context);
	}

	public long insert(T item) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// insertOrThrow raises an SQLException on a failed insert instead of returning -1; on
		// success the new row id is written back into the item.
		long id = db.insertOrThrow(getTableName(), null, modelToValues(item));
		item.setId(id);
		return id;
	}

	public List<T> queryAll() {
		ArrayList<T> result = new ArrayList<T>();

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor c = db.query(getTableName(), null, null, null, null, null, null);

		while (c.moveToNext()) {
			result.add(fromCursor(c));
		}

		c.close();

		return result;
	}

	/**
	 * The table may differ from getTableName(), but rows are still mapped with fromCursor, so the
	 * result set must contain the columns the subclass reads.
	 */
	protected List<T> queryAll(String tablename, String[] projection,
			String selection, String[] selectionArgs, String orderBy) {
		ArrayList<T> result = new ArrayList<T>();

		Cursor c = queryAllAsCursor(tablename, projection, selection,
				selectionArgs, orderBy);

		while (c.moveToNext()) {
			result.add(fromCursor(c));
		}

		c.close();

		return result;
	}
	
	/**
	 * Returns an open cursor; the caller owns it and must close it.
	 */
	public Cursor queryAllAsCursor(String tablename, String[] projection,
			String selection, String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		return db.query(tablename, projection, selection, selectionArgs, null,
				null, null);
	}

	public Cursor queryAllAsCursor(String tablename, String[] projection,
			String selection, String[] selectionArgs, String orderBy) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		return db.query(tablename, projection, selection, selectionArgs, null,
				null, orderBy);
	}

	public Cursor queryAllAsCursor() {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		return db.query(getTableName(), null, null, null, null, null, null);
	}

	public T queryById(long id) {
		T result = null;

		Cursor c = queryByIdAsCursor(id);

		// Only the first row is used; an id with no row yields null.
		if (c.moveToFirst()) {
			result = fromCursor(c);
		}

		c.close();

		return result;
	}

	public Cursor queryByIdAsCursor(long id) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selection = BaseColumns._ID + "=?";
		String[] selectionArgs = { String.valueOf(id) };

		return db.query(getTableName(), null, selection, selectionArgs, null,
				null, null, null);
	}

	public int updateById(T item) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		ContentValues values = modelToValues(item);

		String whereClause = BaseColumns._ID + "=?";
		// The id is read back from the mapped values; the subclasses shown add _ID only for a
		// positive id, so an unsaved item produces the argument "null", matches no row and returns
		// 0.
		String[] whereArgs = { String.valueOf(values.getAsLong(BaseColumns._ID)) };

		return db.update(getTableName(), values, whereClause, whereArgs);
	}

	public int delete(long id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String whereClause = BaseColumns._ID + "=?";
		String[] whereArgs = { String.valueOf(id) };

		// Returns the number of deleted rows, 0 when the id does not exist.
		return db.delete(getTableName(), whereClause, whereArgs);
	}

	/**
	 * Builds one model from the cursor's current row; must not move the cursor.
	 */
	public abstract T fromCursor(Cursor c);

	public abstract ContentValues modelToValues(T model);

	public abstract String getTableName();

}
