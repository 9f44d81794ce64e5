/*
 * Persists linhas keyed by their numero and links each one to origin and destination grupos. The
 * full queryAll reads each line row and then fills in its trajetos via TrajetoDao and both grupos
 * via GrupoDao. This issues three extra lookups per line.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.welvira.model.Linha;
import com.welvira.provider.LinhaDatabase;

import java.util.ArrayList;
import java.util.List;

public class LinhaDao extends BaseDao<Linha> {
	
	public static final String TABLE_NAME = "linha";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	public LinhaDao(Context context) {
		super(context);
	}
	
	/**
	 * Deduplicates by numero, not by id: an existing line with the same number keeps its row, and
	 * nothing in this object overwrites it.
	 */
	public long insertIfNotExists(Linha linha) {
		Cursor c = queryByNumeroAsCursor(linha.getNumero());
		
		long result;
		if(c.moveToFirst()){
			result = c.getLong(c.getColumnIndex(BaseColumns._ID));
		} else {
			result = insert(linha);
		}
		
		c.close();
		
		linha.setId(result);
		
		return result;
	}
	
	/**
	 * Looks up by numero despite the method name; the result holds only id and numero, with no
	 * trajetos or grupos.
	 */
	public Linha queryByName(long numero) {
		Linha result = null;
		
		Cursor c = queryByNumeroAsCursor(numero);
		
		if(c.moveToFirst()){
			result = fromCursor(c);
		}
		
		c.close();
		
		return result;
	}
	
	public Cursor queryByNumeroAsCursor(long numero) {
		
		SQLiteDatabase db = LinhaDatabase.getInstance(context).getWritableDatabase();
		
		String selection = "numero=?";
		String[] selectionArgs = new String[]{String.valueOf(numero)};
		
		return db.query(getTableName(), null, selection, selectionArgs, null, null, null);
	}

	@Override
	public Linha fromCursor(Cursor c) {
		Linha result = new Linha();
		
		result.setId(c.getLong(c.getColumnIndex(BaseColumns._ID)));
		result.setNumero(c.getInt(c.getColumnIndex("numero")));
		
		return result;
	}

	@Override
	public ContentValues modelToValues(Linha linha) {

		ContentValues values = new ContentValues();

		if(linha.getId() > 0){
			values.put(BaseColumns._ID, linha.getId());
		}

		// A grupo reference is written only if it is set and already saved with a positive id;
		// otherwise the column is omitted.
		if (linha.getOrigem() != null) {
			if(linha.getOrigem().getId() > 0){
				values.put("origem", linha.getOrigem().getId());
			}	
		}
		
		if (linha.getDestino() != null) {
			if(linha.getDestino().getId() > 0){
				values.put("destino", linha.getDestino().getId());
			}	
		}

		values.put("numero", linha.getNumero());

		return values;
	}

	@Override
	public List<Linha> queryAll() {
		// Delegates to the four-argument overload rather than BaseDao's, so each line comes back
		// with trajetos and grupos filled in.
		return queryAll(null, null, null, null);
	}
	
	public List<Linha> queryAll(String orderBy) {
		return queryAll(null, null, null, orderBy);
	}

	public List<Linha> queryAll(String[] projection, String selection, String[] selectionArgs, String orderBy) {
		List<Linha> linhas = new ArrayList<Linha>();
		TrajetoDao trajetoDao = new TrajetoDao(context);
		GrupoDao grupoDao = new GrupoDao(context);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// Opened with getWritableDatabase although it only reads.
		Cursor c = db.query(LinhaDao.TABLE_NAME, projection, selection, selectionArgs, null, null, orderBy);

		while (c.moveToNext()) {
			Linha linha = fromCursor(c);

			linha.setTrajetos(trajetoDao.queryAllByLinha(linha.getId(), null));

			long grupoOrigemId = c.getLong(c.getColumnIndex("origem"));
			// When no grupo row has the stored id, queryById returns null and the line keeps a
			// null origem, which the adapter shows as empty text.
			linha.setOrigem(grupoDao.queryById(grupoOrigemId));

			long grupoDestinoId = c.getLong(c.getColumnIndex("destino"));
			linha.setDestino(grupoDao.queryById(grupoDestinoId));

			linhas.add(linha);
			
		}

		c.close();

		return linhas;
	}
		
}
