/*
 * Persists localidades deduplicated by name. It also reads the ordered localidades of a trajeto
 * through the trajeto_localidade link table, joined to trajeto and localidade.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.welvira.model.Localidade;
import com.welvira.provider.LinhaDatabase;

import java.util.ArrayList;
import java.util.List;

public class LocalidadeDao extends BaseDao<Localidade> {

	public static final String TABLE_NAME = "localidade";
	/**
	 * Passed as the table argument of a query, so SQLite sees this join as the FROM clause.
	 */
	public static final String TRAJETO_JOIN_LOCALIDADE = "trajeto_localidade " +
			"LEFT OUTER JOIN trajeto " +
			"ON trajeto._id=trajeto_localidade.trajeto_id " +
			"LEFT OUTER JOIN localidade " +
			"ON localidade._id=trajeto_localidade.localidade_id";
	/**
	 * queryLocalidade reads these columns by position (1 localidade id, 2 nome, 4 ordem), so
	 * reordering this array changes what it reads.
	 */
	private static final String[] TRAJETO_JOIN_LOCALIDADE_PROJECTION = new String[]{
		"trajeto_localidade.trajeto_id", "trajeto_localidade.localidade_id", "localidade.nome", "trajeto_localidade.grupo_id", "trajeto_localidade.ordem"};
	
	public LocalidadeDao(Context context) {
		super(context);
	}

	/**
	 * An existing row with the same nome is reused; the localidade always ends up holding the
	 * stored id.
	 */
	public long insertIfNotExists(Localidade localidade) {
		Cursor c = queryByNameAsCursor(localidade.getNome());
		
		long result;
		if(c.moveToFirst()){
			result = c.getLong(c.getColumnIndex(BaseColumns._ID));
		} else {
			result = insert(localidade);
		}
		
		c.close();
		
		localidade.setId(result);
		
		return result;
	}
	
	public Localidade queryByName(String name) {
		Localidade result = null;
		
		Cursor c = queryByNameAsCursor(name);
		
		if(c.moveToFirst()){
			result = fromCursor(c);
		}
		
		c.close();
		
		return result;
	}
	
	public List<Localidade> queryLocalidade(long trajetoId) {
		List<Localidade> result = new ArrayList<Localidade>();

		String selection = "trajeto_id=?";
		String[] selectionArgs = new String[]{String.valueOf(trajetoId)};	
		
		// Sorted by the link row's ordem so the list follows the route order, which the adapter's
		// duplicate skipping preserves.
		Cursor c = queryAllAsCursor(TRAJETO_JOIN_LOCALIDADE, TRAJETO_JOIN_LOCALIDADE_PROJECTION, selection, selectionArgs, "trajeto_localidade.ordem");
		
		while (c.moveToNext()) {
			Localidade localidade = new Localidade();
			// The id comes from the link table, so with the LEFT OUTER JOIN a link to a missing
			// localidade still yields an id, with a null name.
			localidade.setId(c.getLong(1));
			localidade.setNome(c.getString(2));
			localidade.setOrdem(c.getInt(4));
			
			result.add(localidade);
		}
		
		c.close();
		
		return result;
	}
	
	public Cursor queryByNameAsCursor(String name) {
		
		SQLiteDatabase db = LinhaDatabase.getInstance(context).getWritableDatabase();
		
		String selection = "nome=?";
		String[] selectionArgs = new String[]{name};
		
		return db.query(getTableName(), null, selection, selectionArgs, null, null, null);
	}	
	@Override
	public Localidade fromCursor(Cursor c) {
		
		Localidade result = new Localidade();
		result.setId(c.getLong(c.getColumnIndex(BaseColumns._ID)));
		result.setNome(c.getString(c.getColumnIndex("nome")));
		
		return result;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public ContentValues modelToValues(Localidade model) {
		
		ContentValues values = new ContentValues();
		
		// Zero or negative ids are omitted so SQLite assigns one.
		if(model.getId() > 0){
			values.put(BaseColumns._ID, model.getId());
		}
		
		values.put("nome", model.getNome());

		return values;
	}

}
