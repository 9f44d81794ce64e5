/*
 * Maps TrajetoPonto objects to and from trajeto_ponto rows for BaseDao, which supplies the query
 * and insert logic. TrajetoDao.insertAll writes through it with one reused object per ponto.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvira.dao.Internal.TrajetoPonto;

public class TrajetoPontoDao extends BaseDao<TrajetoPonto> {

	public static final String TABLE_NAME = "trajeto_ponto";

	public TrajetoPontoDao(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public TrajetoPonto fromCursor(Cursor c) {
		TrajetoPonto result = new TrajetoPonto();
		result.setId(c.getLong(c.getColumnIndex("_id")));
		result.setTrajetoId(c.getLong(c.getColumnIndex("trajeto_id")));
		result.setPontoId(c.getLong(c.getColumnIndex("ponto_id")));
		result.setHorario(c.getString(c.getColumnIndex("horario")));
		return result;
	}

	@Override
	public ContentValues modelToValues(TrajetoPonto model) {
		// _id is left out when the id is 0 or less, as with the -1 that insertAll sets, so each
		// insert gets a fresh row; horario is put even when null.
		ContentValues result = new ContentValues();
		if(model.getId() > 0) {
			result.put("_id", model.getId());
		}
		result.put("trajeto_id", model.getTrajetoId());
		result.put("ponto_id", model.getPontoId());
		result.put("horario", model.getHorario());
		return result;
	}

}
