/*
 * Serializable bean for one route, holding its line, its two end groups, its departure time and
 * its ordered stops and places. Both lists start empty, and the getters hand out the lists
 * themselves, so adding to a returned list changes the route. The setters keep the given list as
 * it is, null included.
 */
package com.welvira.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One route of a Linha, from origem to destino, leaving at horario.
 */
public class Trajeto implements Serializable, Model {

	private static final long serialVersionUID = 1L;

	private long id;
	private Linha linha;
	private Grupo origem;
	private Grupo destino;
	private String horario;
	/**
	 * The class has a no-argument constructor, so when Gson reads a route with no pontos or
	 * localidades key, these empty lists stay.
	 */
	private List<Ponto> pontos = new ArrayList<Ponto>();
	private List<Localidade> localidades = new ArrayList<Localidade>();

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Linha getLinha() {
		return linha;
	}

	public void setLinha(Linha linha) {
		this.linha = linha;
	}

	public Grupo getOrigem() {
		return origem;
	}

	public void setOrigem(Grupo origem) {
		this.origem = origem;
	}

	public Grupo getDestino() {
		return destino;
	}

	public void setDestino(Grupo destino) {
		this.destino = destino;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	public List<Ponto> getPontos() {
		return pontos;
	}

	public void setPontos(List<Ponto> pontos) {
		this.pontos = pontos;
	}

	public List<Localidade> getLocalidades() {
		return localidades;
	}

	public void setLocalidades(List<Localidade> localidades) {
		this.localidades = localidades;
	}
}
