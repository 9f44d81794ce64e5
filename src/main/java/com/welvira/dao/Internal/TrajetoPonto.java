/*
 * Plain holder for one row of the trajeto_ponto table, linking a trajeto id to a ponto id.
 * TrajetoDao.insertAll fills one reused instance per ponto, and TrajetoPontoDao writes it.
 */
package com.welvira.dao.Internal;

import com.welvira.model.Model;

public class TrajetoPonto implements Model {
	private long id;
	private long trajetoId;
	private long pontoId;
	private long grupoId;
	/**
	 * Time text copied from Ponto.getHorario in insertAll; it may be null, since that copy does no
	 * check.
	 */
	private String horario;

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

	public long getPontoId() {
		return pontoId;
	}

	public void setPontoId(long pontoId) {
		this.pontoId = pontoId;
	}

	public long getGrupoId() {
		return grupoId;
	}

	public void setGrupoId(long grupoId) {
		this.grupoId = grupoId;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}
	
}
