package com.welvira.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welvira.model.Linha;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;
import com.welvira.precessor.LinhaProcessor;
import com.welvira.transporte.R;
import com.welvira.transporte.TransporteApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map fragment that shows every stop as one marker whose info window lists the lines serving that
 * stop, with their boarding times.
 */
public class MapaLinhaPontoFragment extends SupportMapFragment {

	public static final String PONTOSLINHAS = "pontoslinhas";
	private GoogleMap mMap;
	private List<Linha> linhas;
	private HashMap<Ponto, Set<Linha>> pontosLinha = new HashMap<Ponto, Set<Linha>>();

	
	public static SupportMapFragment newInstance(){
		return MapaLinhaPontoFragment.newInstance_2();
	}
	
	/**
	 * Monta um mapa de ponto para linha.
	 * Utilizado para exibir, no balão do ponto, rapidamente todas as linhas que passam nele
	 * @return
	 */
	private HashMap<Ponto, Set<Linha>> buildMapPontoLinha() {
		TransporteApplication app = (TransporteApplication) getActivity().getApplication();
		
		linhas = app.getLinhas();
		HashMap<Ponto, Set<Linha>> mapPontosLinhas = new HashMap<Ponto, Set<Linha>>();
		if (linhas == null){
		  LinhaProcessor processor = new LinhaProcessor(getActivity());
		  linhas = processor.loadLinha();
		}
		for (Linha linha : linhas) {
			for (Trajeto trajeto : linha.getTrajetos()) {
				for (Ponto ponto : trajeto.getPontos()) {
					// Ponto is the map key, so a stop that appears in several trajetos or lines
					// gets a single entry. Linha equality uses only numero, so each line appears
					// once per stop even if both of its trajetos pass there.
					Set<Linha> setLinhaAux = mapPontosLinhas.get(ponto);
					if(setLinhaAux == null){
						setLinhaAux = new HashSet<Linha>();
						setLinhaAux.add(linha);
						mapPontosLinhas.put(ponto, setLinhaAux);
					}
					else{
						setLinhaAux.add(linha);
						mapPontosLinhas.put(ponto, setLinhaAux);
					}
				}					
			}	
		}
		return mapPontosLinhas;
	}

    /**
     * Sets up the map if it is possible to do so and the map has not already been instantiated.
     * This will ensure that we only ever call {@link #setUpMap()} once when {@link #mMap} is not null.
     * <p/>
     * {@link #onCreate(Bundle)} may not be called again when the user returns to the activity, so
     * this method is also called in {@link #onResume()}.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
        	
        	mMap = getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    /**
     * Adds the listeners and, when Google Play services is available, the markers of all points,
     * then moves the camera.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
	private void setUpMap() {
		// Rebuilt on every setUpMap call. setUpMapIfNeeded runs it only while mMap is still null,
		// so normally this happens once.
		pontosLinha = buildMapPontoLinha();
		ActionBarActivity ab = (ActionBarActivity) getActivity();
		ab.getSupportActionBar().setTitle(getString(R.string.todos_pontos));
		
		//para a janela aparecer na vertical
		getMap().setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){

			@Override
			public View getInfoWindow(Marker marker){
				// Returning null keeps the default window frame and makes the map call
				// getInfoContents for the body.
				return null;
			}
			
			@Override
			public View getInfoContents(Marker marker) {
				View v = MapaLinhaPontoFragment.this.getActivity().getLayoutInflater().inflate(R.layout.marker_layout, null);
				String title = marker.getTitle();
				String snippet = marker.getSnippet();
				
				TextView titlePonto = (TextView) v.findViewById(R.id.title_marker); 
				TextView linhas = (TextView) v.findViewById(R.id.snippet_marker);
				
				titlePonto.setText(title);
				
				if (snippet != null){
					String[] entradas = snippet.split("\n\n");
					
					// mostra apenas as quatro primeiras linhas (6 = três separadores "\n\n")
					if(entradas.length > 4){
						// With entries of length 10, 12, 8 and 9, max = 10+6+12+8+9 = 45. The cut
						// keeps the first four entries and the three separators between them.
						int max = entradas[0].length()+6+entradas[1].length()+entradas[2].length()+entradas[3].length();
						snippet = snippet.substring(0, max);	
						snippet += "\n...";
					}
				}
				
				linhas.setText(snippet);
				return v;
			}
			
		});
		
		getMap().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){

			@Override
			public void onInfoWindowClick(Marker marker) {
				if(marker.getSnippet() != null){
					String[] entradas = marker.getSnippet().split("\n\n");
					
					// Uses the same threshold as the truncation in getInfoContents, so the dialog
					// with the full snippet opens only when the window showed "...".
					if(entradas.length > 4){
						AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
						dialog.setTitle(marker.getTitle());
						dialog.setMessage(marker.getSnippet());
						dialog.setCanceledOnTouchOutside(true);
						dialog.show();
					}
				}
			}
			
		});
		
		
		LatLng local = new LatLng(-25.512886, -54.565444);
		// The listeners are set regardless, but markers and the camera move happen only when
		// Google Play services reports SUCCESS.
		if (isPlayServicesAvailable()){
			addMarkerPontos(pontosLinha);
			centralizar(local);
		}
	}

	public static MapaLinhaPontoFragment newInstance_2() {
		return new MapaLinhaPontoFragment();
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

	public void centralizar(LatLng local) {
		// Zoom level 12 around the given point.
		getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(local, 12));
	}

	public void addMarkerPontos(HashMap<Ponto, Set<Linha>> pontosLinhas) {
		for (Map.Entry<Ponto, Set<Linha>> mapEntry : pontosLinhas
				.entrySet()) {
			Ponto ponto = mapEntry.getKey();
			Set<Linha> linhas = mapEntry.getValue();

			String titleLinhas = "";

			Linha[] linhasOrdenadas = new Linha[linhas.size()];
			linhas.toArray(linhasOrdenadas);

			// Uses Linha.compareTo, so lines are listed in ascending numero.
			Arrays.sort(linhasOrdenadas);
			for (Linha linha : linhasOrdenadas) {
				titleLinhas += "- Linha: " + linha.getNumero();
				
				boolean first = true;
				for(Trajeto trajeto : linha.getTrajetos()){
					// indexOf relies on Ponto.equals and finds only the first occurrence in each
					// trajeto. The time is read from the trajeto's own Ponto, not from the map
					// key.
					int index = trajeto.getPontos().indexOf(ponto);
					
					if(index != -1){
						String horario = trajeto.getPontos().get(index).getHorario();
						if(horario != null){
							if(first){
								titleLinhas += "\n  Embarque: ";
								first = false;
							}
							titleLinhas += trajeto.getPontos().get(index).getHorario() + " | ";	
						}
	
					}
				}
				if(!first){
					// The text ends in " | ". Removing two characters drops "| " and leaves one
					// trailing space, e.g. "08:00 | " becomes "08:00 ".
					titleLinhas = titleLinhas.substring(0, titleLinhas.length() - 2);					
				}

				titleLinhas += "\n\n";
			}
			if(!titleLinhas.equals("")){
				// Drops the last "\n\n" so entries are separated, not terminated, by "\n\n". The
				// split in the info window and the dialog depends on this.
				titleLinhas = titleLinhas.substring(0, titleLinhas.length() - 2);
			}

			LatLng local = new LatLng(ponto.getLatitude(), ponto.getLongitude());
			MarkerOptions marker = new MarkerOptions();
			marker.title("Ponto " + ponto.getId() + " " + ponto.getNome())
					.snippet(titleLinhas).position(local);
			getMap().addMarker(marker);
			
		}

	}

	/**
	 * True only for ConnectionResult.SUCCESS; every other status returns false.
	 */
	protected boolean isPlayServicesAvailable() {
		// Getting status
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		if (status == ConnectionResult.SUCCESS) {
			return true;
		} else {
			GooglePlayServicesUtil.isUserRecoverableError(status);
		}
		return false;
	}
}
