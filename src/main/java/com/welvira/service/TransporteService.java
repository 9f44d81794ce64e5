/*
 * Retrofit declaration of the two JSON endpoints, /versao and /linhas. Each is declared twice: a
 * void method that passes its result to a Callback, and a method that returns it directly.
 */
package com.welvira.service;

import com.welvira.model.Linha;
import com.welvira.model.Versao;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Headers;

public interface TransporteService {
	
	@GET("/versao")
	@Headers({ "accept: application/json", "content-type: application/json" })
	public abstract void getVersao(Callback<Versao> callback);
	
	/**
	 * This form blocks the calling thread until the response arrives.
	 */
	@GET("/versao")
	@Headers({ "accept: application/json", "content-type: application/json" })
	public abstract Versao getVersao();
	
	@GET("/linhas")
	@Headers({ "accept: application/json", "content-type: application/json" })
	public abstract void getLinhas(Callback<List<Linha>> callback);
	
	@GET("/linhas")
	@Headers({ "accept: application/json", "content-type: application/json" })
	public abstract List<Linha> getLinhas();
	
	
}
