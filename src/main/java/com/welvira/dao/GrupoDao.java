/*
 * Persists grupo rows, which hold only a name. Names are deduplicated by insertIfNotExists, which
 * looks rows up by nome.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.welvira.model.Grupo;
import com.welvira.provider.LinhaDatabase;

public class GrupoDao extends BaseDao<Grupo> {

	public static final String TABLE_NAME = "grupo";
	
	public GrupoDao(Context context) {
		super(context);
	}

	public long insertIfNotExists(Grupo grupo) {
		Cursor c = queryByNameAsCursor(grupo.getNome());
		
		long result;
		// An existing row with the same name is reused and nothing is inserted; either way the
		// grupo ends up holding the stored row id.
		if(c.moveToFirst()){
			result = c.getLong(c.getColumnIndex(BaseColumns._ID));
		} else {
			result = insert(grupo);
		}
		
		c.close();
		
		grupo.setId(result);
		
		return result;
	}
	
	public Cursor queryByNameAsCursor(String name) {
		
		SQLiteDatabase db = LinhaDatabase.getInstance(context).getWritableDatabase();
		
		String selection = "nome=?";
		String[] selectionArgs = new String[]{name};
		
		return db.query(getTableName(), null, selection, selectionArgs, null, null, null);
	}	
	@Override
	public Grupo fromCursor(Cursor c) {
		
		Grupo result = new Grupo();
		result.setId(c.getLong(c.getColumnIndex(BaseColumns._ID)));
		result.setNome(c.getString(c.getColumnIndex("nome")));
		
		return result;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public ContentValues modelToValues(Grupo model) {
		
		ContentValues values = new ContentValues();
		
		// A zero or negative id is left out so SQLite assigns one on insert.
		if(model.getId() > 0){
			values.put(BaseColumns._ID, model.getId());
		}
		
		values.put("nome", model.getNome());

		return values;
	}



}
