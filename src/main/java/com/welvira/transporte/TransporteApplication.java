/*
 * Process-wide holder that the screens share: a list of lines and one Retrofit client for
 * TransporteService, built lazily.
 */
package com.welvira.transporte;

import android.app.Application;

import com.welvira.model.Linha;
import com.welvira.service.TransporteService;

import java.util.List;

import retrofit.RestAdapter;

/**
 * Holds the lines between screens (null until LoadActivity sets them) and the server's client,
 * whose endpoint is the string resource server_url.
 */
public class TransporteApplication extends Application {

	private List<Linha> linhas;
	private TransporteService transporteService;

	public List<Linha> getLinhas() {
		return linhas;
	}

	public void setLinhas(List<Linha> linhas) {
		this.linhas = linhas;
	}

	/**
	 * synchronized so that two first callers cannot build two clients; the first call builds the
	 * adapter, and later calls return that same instance.
	 */
	public synchronized TransporteService getTransporteService() {
		if (transporteService == null) {
			transporteService = new RestAdapter.Builder()
					.setEndpoint(getString(R.string.server_url))
					.build()
					.create(TransporteService.class);
		}
		return transporteService;
	}
}
