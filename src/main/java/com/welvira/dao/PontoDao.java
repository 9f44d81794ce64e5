/*
 * Persists pontos (name and coordinates) and reads the stops of a trajeto through the
 * trajeto_ponto link table joined to trajeto and ponto. The departure time lives on the link row,
 * so each trajeto gives its pontos their own horario.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.welvira.model.Ponto;
import com.welvira.provider.LinhaDatabase;

import java.util.ArrayList;
import java.util.List;

public class PontoDao extends BaseDao<Ponto> {

	public static final String TABLE_NAME = "ponto";
	public static final String TRAJETO_JOIN_PONTO = "trajeto_ponto " +
			"LEFT OUTER JOIN trajeto " +
			"ON trajeto._id=trajeto_ponto.trajeto_id " +
			"LEFT OUTER JOIN ponto " +
			"ON ponto._id=trajeto_ponto.ponto_id";
	/**
	 * Read by position in queryPonto: 1 ponto id, 2 horario, 3 nome, 4 latitude, 5 longitude.
	 */
	private static final String[] TRAJETO_PONTO_PROJECTION = new String[]{
		"trajeto_ponto.trajeto_id", "trajeto_ponto.ponto_id", "trajeto_ponto.horario", "ponto.nome", "ponto.latitude", "ponto.longitude"};
	
	public PontoDao(Context context) {
		super(context);
	}

	/**
	 * Unlike the other DAOs this checks by id, not by name, so a ponto whose id is not in the
	 * table is inserted and receives the new row id.
	 */
	public long insertIfNotExists(Ponto ponto) {
		Cursor c = queryByIdAsCursor(ponto.getId());
		
		long result;
		if(c.moveToFirst()){
			result = c.getLong(c.getColumnIndex(BaseColumns._ID));
		} else {
			result = insert(ponto);
		}
		
		c.close();
		
		ponto.setId(result);
		
		return result;
	}
	
	public Ponto queryByName(String name) {
		Ponto result = null;
		
		Cursor c = queryByNameAsCursor(name);
		
		if(c.moveToFirst()){
			result = fromCursor(c);
		}
		
		c.close();
		
		return result;
	}
	
	public List<Ponto> queryPonto(long idTrajeto) {
		List<Ponto> result = new ArrayList<Ponto>();

		String selection = "trajeto_id=?";
		String[] selectionArgs = new String[]{String.valueOf(idTrajeto)};
		
		// No orderBy is passed, so stops come back in whatever order SQLite returns them.
		Cursor c = queryAllAsCursor(TRAJETO_JOIN_PONTO, TRAJETO_PONTO_PROJECTION, selection, selectionArgs);
		
		while (c.moveToNext()) {
			Ponto ponto = new Ponto();
			ponto.setId(c.getLong(1));
			// horario comes from the link row, so one ponto used by two trajetos is loaded as two
			// objects with different times.
			ponto.setHorario(c.getString(2));
			ponto.setNome(c.getString(3));
			ponto.setLatitude(c.getFloat(4));
			ponto.setLongitude(c.getFloat(5));
			
			
			result.add(ponto);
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
	public Ponto fromCursor(Cursor c) {
		// Maps only ponto columns; horario is set only by queryPonto.
		Ponto result = new Ponto();
		
		result.setId(c.getLong(c.getColumnIndex(BaseColumns._ID)));
		result.setNome(c.getString(c.getColumnIndex("nome")));
		result.setLatitude(c.getFloat(c.getColumnIndex("latitude")));
		result.setLongitude(c.getFloat(c.getColumnIndex("longitude")));
		
		return result;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public ContentValues modelToValues(Ponto model) {
		
		ContentValues values = new ContentValues();
		
		if(model.getId() > 0){
			values.put(BaseColumns._ID, model.getId());
		}
		
		values.put("nome", model.getNome());
		// Coordinates are stored as floats, matching the getFloat reads above.
		values.put("longitude", model.getLongitude());
		values.put("latitude", model.getLatitude());

		return values;
	}

}
