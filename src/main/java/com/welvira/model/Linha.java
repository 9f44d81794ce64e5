/*
 * Holds a line's number, origin and destination groups, id and list of routes. Equality, hashing
 * and ordering all depend on the line number alone.
 */
package com.welvira.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Linha implements Serializable, Model, Comparable<Linha> {

	private static final long serialVersionUID = -3518104956133999581L;

	private int numero;
	
	private Grupo origem;
	private Grupo destino;
	private long id;
	
	/**
	 * Filled, and replaced, by each call to getStringTrajetosOrigensDiferentes.
	 */
	String[] origemDiferentes = null;

	private List<Trajeto> trajetos = new ArrayList<Trajeto>();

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

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public List<Trajeto> getTrajetos() {
		return trajetos;
	}

	public void setTrajetos(List<Trajeto> trajetos) {
		this.trajetos = trajetos;
	}

	
	public String[] getStringTrajetosOrigensDiferentes(){

		// The set drops repeated origin names, so two routes from the same origin give a single
		// entry, and the resulting array order is not defined.
		Set<String> trajetosOrigem = new HashSet<String>();
		
		for(Trajeto trajeto : trajetos){
			trajetosOrigem.add(trajeto.getOrigem().getNome());
		}
		
		origemDiferentes = new String[trajetosOrigem.size()];
		origemDiferentes = trajetosOrigem.toArray(origemDiferentes);
		
		//coloque CHI no final do array
		if(origemDiferentes.length > 1){
			for (int i = 0; i < (origemDiferentes.length - 1); i++) {
				if(origemDiferentes[i].equals("CHI")){
					origemDiferentes[i] = origemDiferentes[origemDiferentes.length - 1];
					origemDiferentes[origemDiferentes.length - 1] = "CHI";
				}
			}				
		}
		
		return origemDiferentes;
	}
	
	/**
	 * Hashcode baseado no número da linha.
	 */
	@Override
	public int hashCode() {
		// Two lines with the same number are equal and hash alike, so a HashSet of lines keeps
		// only one of them.
		return numero;
	}

	/**
	 * A idéia é se tornar o Equals/HashCode como sendo baseado
	 * no número da linha.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Linha
				&& ((Linha) o).getNumero() == this.getNumero();
	}

	/**
	 * Ordena as linhas pelo número.
	 */
	@Override
	public int compareTo(Linha another) {
		return this.numero - another.numero;
	}
}
