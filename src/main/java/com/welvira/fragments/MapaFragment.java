/*
 * Map screen that shows one Linha's merged pontos as markers, reading both from the fragment
 * arguments set by newInstance. Setup runs from onCreate and again from onResume until getMap
 * returns a map. It then sets the title, adds markers and centers the camera, and onDestroyView
 * restores the list title.
 */
package com.welvira.fragments;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welvira.model.Linha;
import com.welvira.model.Ponto;
import com.welvira.transporte.R;

import java.io.Serializable;
import java.util.List;

public class MapaFragment extends SupportMapFragment {
	
	private GoogleMap mMap;
	
	public static final String PONTOS = "pontos";
	public static final String LINHA = "linha";
	
	private void setUpMapIfNeeded() {
	    // mMap stays null until getMap returns a map, so setup runs once and later calls do
	    // nothing.
	    if (mMap == null) {
	        mMap = getMap();
	        if (mMap != null) {
	            setUpMap();
	        }
	    }
	}

	private void setUpMap() {
		Linha l = (Linha) getArguments().get(LINHA);
	    ActionBarActivity ab = (ActionBarActivity) getActivity();
	
	    ab.getSupportActionBar().setTitle(getString(R.string.linha)+" "+l.getNumero());
		
	    // Fixed center for the camera, used at zoom 12 whatever pontos the line has.
	    LatLng pontoGrande = new LatLng(-25.512886, -54.565444);
	    
		// Markers are added and the camera moves only when Google Play services report SUCCESS;
		// the title is set either way.
		if(isPlayServicesAvailable()) {
			addMarkerPontos(l, (List<Ponto>) getArguments().get(PONTOS));
			centralizar(pontoGrande);
	    }
	}
	
	public static MapaFragment newInstance(Linha linha, List<Ponto> p) {
		
		MapaFragment mapaFragment = new MapaFragment();
		
		Bundle b = new Bundle();
		// The list is cast to Serializable, so callers must pass a serializable List such as
		// ArrayList.
		b.putSerializable(PONTOS, (Serializable) p);
		b.putSerializable(LINHA, linha);
				
		mapaFragment.setArguments(b);
		
		return mapaFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setUpMapIfNeeded();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    setUpMapIfNeeded();
	}
	
	public void centralizar(LatLng ponto) {
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(ponto, 12));
	}
	
	public void addMarkerPontos(Linha l, List<Ponto> pontos) {
		
		for (Ponto px : pontos) {
			
			LatLng ponto = new LatLng(px.getLatitude(), px.getLongitude());
			
			MarkerOptions marker = new MarkerOptions();
			// The title reads Ponto, the id and the name; the boarding snippet is added only for a
			// non-empty horario, such as a merged "08:00 | 12:30".
			marker.title("Ponto "+px.getId()+" "+px.getNome())
			.position(ponto);
			
			if(px.getHorario() != null && !px.getHorario().equals("")) {
				marker.snippet("Embarque: "+px.getHorario());
			}
			
			getMap().addMarker(marker);	
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	    ActionBarActivity ab = (ActionBarActivity) getActivity();
		ab.getSupportActionBar().setTitle(getString(R.string.linhas));
	}

	protected boolean isPlayServicesAvailable() {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
	    
	    if (ConnectionResult.SUCCESS == resultCode) {
	      return true;
	    } else {
	      GooglePlayServicesUtil.isUserRecoverableError(resultCode);
	    }
	    
	    return false;
	}
	
}
