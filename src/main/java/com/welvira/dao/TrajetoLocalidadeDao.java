/*
 * Maps TrajetoLocalidade objects to and from trajeto_localidade rows for BaseDao, which supplies
 * the query and insert logic. TrajetoDao.insertAll writes through it with one reused object per
 * localidade.
 */
package com.welvira.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvira.dao.Internal.TrajetoLocalidade;

public class TrajetoLocalidadeDao extends BaseDao<TrajetoLocalidade> {

	public static final String TABLE_NAME = "trajeto_localidade";

	public TrajetoLocalidadeDao(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public TrajetoLocalidade fromCursor(Cursor c) {
		TrajetoLocalidade result = new TrajetoLocalidade();
		result.setId(c.getLong(c.getColumnIndex("_id")));
		result.setTrajetoId(c.getLong(c.getColumnIndex("trajeto_id")));
		result.setLocalidadeId(c.getLong(c.getColumnIndex("localidade_id")));
		result.setGrupoId(c.getLong(c.getColumnIndex("grupo_id")));
		result.setOrdem(c.getLong(c.getColumnIndex("ordem")));
		return result;
	}

	@Override
	public ContentValues modelToValues(TrajetoLocalidade model) {
		// A non-positive id leaves _id out so the table assigns a new one; insertAll sets id to -1
		// before each insert to rely on this. All other columns are always written, including
		// zeros.
		ContentValues result = new ContentValues();
		if(model.getId() > 0) {
			result.put("_id", model.getId());
		}
		result.put("trajeto_id", model.getTrajetoId());
		result.put("localidade_id", model.getLocalidadeId());
		result.put("grupo_id", model.getGrupoId());
		result.put("ordem", model.getOrdem());
		return result;
	}

}
