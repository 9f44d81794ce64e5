/*
 * Serializable bean for one place in a route's sequence, holding its nome, its ordem and a grupo
 * that this class gives no setter for.
 */
package com.welvira.model;

import java.io.Serializable;

/**
 * A place a Trajeto passes through, in ordem. Equal by nome, as LocalidadeDao keeps one row per
 * nome.
 */
public class Localidade implements Serializable, Model {

	private static final long serialVersionUID = 1L;

	private long id;
	private String nome;
	private int ordem;
	private Grupo grupo;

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

	public int getOrdem() {
		return ordem;
	}

	public void setOrdem(int ordem) {
		this.ordem = ordem;
	}

	public Grupo getGrupo() {
		return grupo;
	}

	@Override
	public int hashCode() {
		return nome == null ? 0 : nome.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// A null nome is unequal to everything, even the same object, while hashCode gives it 0;
		// id, ordem and grupo never take part.
		return o instanceof Localidade && nome != null
				&& nome.equals(((Localidade) o).getNome());
	}
}
