/*
 * Serializable bean for a group's id and nome; equals is not overridden, so two instances with the
 * same id still differ in lists and sets.
 */
package com.welvira.model;

import java.io.Serializable;

/**
 * A named group of places; the origin and destination of a Linha or a Trajeto.
 */
public class Grupo implements Serializable, Model {

	private static final long serialVersionUID = 1L;

	private long id;
	private String nome;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
