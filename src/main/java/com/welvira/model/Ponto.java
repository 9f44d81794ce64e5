/*
 * Serializable bean for a stop, with its coordinates as floats and its boarding time as text; its
 * identity rests on id alone.
 */
package com.welvira.model;

import java.io.Serializable;

/**
 * A bus stop. horario is the boarding time of the Trajeto it was read with. Equal by id, as
 * PontoDao keeps one row per id.
 */
public class Ponto implements Serializable, Model {

	private static final long serialVersionUID = 1L;

	private long id;
	private String nome;
	private float latitude;
	private float longitude;
	private String horario;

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

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	@Override
	public int hashCode() {
		// Folds the upper 32 bits of id into the lower ones, as Long.hashCode does, so id 1 hashes
		// to 1.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public boolean equals(Object o) {
		// nome, coordinates and horario are ignored, so one stop read with 07:00 and with 12:00
		// compares equal; this lets indexOf find it in another route's list.
		return o instanceof Ponto && ((Ponto) o).getId() == id;
	}
}
