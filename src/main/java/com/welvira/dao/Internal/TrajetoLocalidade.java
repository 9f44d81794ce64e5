/*
 * Plain holder for one row of the trajeto_localidade table, linking a trajeto id to a localidade
 * id with a grupo id and an order value. TrajetoDao.insertAll fills a single reused instance per
 * localidade, and TrajetoLocalidadeDao writes it.
 */
package com.welvira.dao.Internal;

import com.welvira.model.Model;

public class TrajetoLocalidade implements Model {
	private long id;
	private long trajetoId;
	private long localidadeId;
	private long ordem;
	private long grupoId;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public long getTrajetoId() {
		return trajetoId;
	}

	public void setTrajetoId(long trajetoId) {
		this.trajetoId = trajetoId;
	}

	public long getLocalidadeId() {
		return localidadeId;
	}

	public void setLocalidadeId(long localidadeId) {
		this.localidadeId = localidadeId;
	}

	public long getOrdem() {
		return ordem;
	}

	public void setOrdem(long ordem) {
		this.ordem = ordem;
	}

	public long getGrupoId() {
		return grupoId;
	}

	public void setGrupoId(long grupoId) {
		this.grupoId = grupoId;
	}
}
