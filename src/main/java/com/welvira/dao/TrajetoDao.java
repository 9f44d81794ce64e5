/*
 * Reads and writes trajeto rows, building each Trajeto with its linha, its origin and destination
 * grupos, its pontos and its localidades through the other DAOs. insertAll stores each trajeto and
 * then its trajeto_localidade and trajeto_ponto link rows in one transaction. The shorter queryAll
 * overloads all delegate to the four-argument one.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvira.dao.Internal.TrajetoLocalidade;
import com.welvira.dao.Internal.TrajetoPonto;
import com.welvira.model.Localidade;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;
import com.welvira.provider.LinhaDatabase;

import java.util.ArrayList;
import java.util.List;

public class TrajetoDao extends BaseDao<Trajeto> {
	
	public static final String TABLE_NAME = "trajeto";

	public TrajetoDao(Context context) {
		super(context);
	}
	
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	public Trajeto fromCursor(Cursor c) {
		Trajeto result = new Trajeto();
		result.setId(c.getLong(c.getColumnIndex("_id")));
		result.setHorario(c.getString(c.getColumnIndex("horario")));
		return result;
	}
	
	@Override
	public ContentValues modelToValues(Trajeto o) {
		// An id of 0 or less leaves _id out so the database assigns one; a missing or non-positive
		// linha, origem or destino leaves its column unset.
		ContentValues result = new ContentValues();
		if(o.getId() > 0) {
			result.put("_id", o.getId());
		}
		if(o.getLinha() != null && o.getLinha().getId() > 0) {
			result.put("linha_id", o.getLinha().getId());
		}
		if(o.getOrigem() != null && o.getOrigem().getId() > 0) {
			result.put("origem", o.getOrigem().getId());
		}
		if(o.getDestino() != null && o.getDestino().getId() > 0) {
			result.put("destino", o.getDestino().getId());
		}
		result.put("horario", o.getHorario());
		return result;
	}
	
	@Override
	public List<Trajeto> queryAll() {
		return queryAll(null, null, null, null);
	}
	
	public List<Trajeto> queryAll(String orderBy) {
		return queryAll(null, null, null, orderBy);
	}
	
	public List<Trajeto> queryAll(String[] projection, String selection,
			String[] selectionArgs, String orderBy) {
		
		List<Trajeto> result = new ArrayList<Trajeto>();
		
		LinhaDao ld = new LinhaDao(context);
		GrupoDao gd = new GrupoDao(context);
		LocalidadeDao localidadeDao = new LocalidadeDao(context);
		PontoDao pontoDao = new PontoDao(context);
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Each row reads _id, horario, linha_id, origem and destino, so a non-null projection must
		// include all five; getColumnIndex gives -1 for a column the cursor lacks.
		Cursor c = db.query(getTableName(), 
							projection, 
							selection, 
							selectionArgs, 
							null, 
							null, 
							orderBy);
		
		while(c.moveToNext()) {
			// Each row makes five more DAO calls (linha, pontos, localidades and two grupos), so n
			// trajetos cost 1 + 5n lookups.
			Trajeto trajeto = fromCursor(c);
			
			long trajeto_id = trajeto.getId();
			
			long idLinha = c.getLong(c.getColumnIndex("linha_id"));
			trajeto.setLinha(ld.queryById(idLinha));
			
			trajeto.setPontos(pontoDao.queryPonto(trajeto_id));
			
			trajeto.setLocalidades(localidadeDao.queryLocalidade(trajeto_id));
			
			long idGrupoOrigem = c.getLong(c.getColumnIndex("origem"));
			trajeto.setOrigem(gd.queryById(idGrupoOrigem));
			
			long idGrupoDestino = c.getLong(c.getColumnIndex("destino"));
			trajeto.setDestino(gd.queryById(idGrupoDestino));

			trajeto.setHorario(c.getString(c.getColumnIndex("horario")));

			result.add(trajeto);
		}		
		c.close();
		return result;
	}
	
	public List<Trajeto> queryAllByLinha(long linha_id, String orderBy) {
		// The linha id is bound as a selection argument, so linha 7 becomes linha_id=? with {"7"}.
		return queryAll(null, "linha_id=?", new String[] { String.valueOf(linha_id) }, orderBy);
	}

	public void insertAll(List<Trajeto> trajetos) {

		TrajetoLocalidadeDao tld = new TrajetoLocalidadeDao(context);
		TrajetoPontoDao tpd = new TrajetoPontoDao(context);
		TrajetoLocalidade tl = new TrajetoLocalidade();
		TrajetoPonto tp = new TrajetoPonto();

		// If any exception escapes the loop, setTransactionSuccessful is skipped and
		// endTransaction rolls the transaction back.
		SQLiteDatabase db = LinhaDatabase.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try {
			for(Trajeto trajeto : trajetos) {
				// The returned id is stored back on the trajeto; a result of -1 skips its link
				// rows.
				long trajeto_id = insert(trajeto);
				trajeto.setId(trajeto_id);
				
				if(trajeto_id != -1) {
					
					for(Localidade localidade : trajeto.getLocalidades()) {
						// tl and tp are reused, so resetting id to -1 makes modelToValues omit _id
						// and each insert adds a new row; localidade.getGrupo() must not be null
						// here.
						tl.setId(-1);
						tl.setTrajetoId(trajeto.getId());
						tl.setGrupoId(localidade.getGrupo().getId());
						tl.setOrdem(localidade.getOrdem());
						tl.setLocalidadeId(localidade.getId());
						tld.insert(tl);
					}
					
					for(Ponto p : trajeto.getPontos()) {
						tp.setId(-1);
						tp.setTrajetoId(trajeto.getId());
						tp.setPontoId(p.getId());
						tp.setHorario(p.getHorario());
						tpd.insert(tp);
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}		
	}

}
