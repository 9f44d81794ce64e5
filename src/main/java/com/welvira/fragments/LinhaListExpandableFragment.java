/*
 * Shows a list of Linha objects in an expandable list and acts as the adapter's click callback.
 * newInstance stores the list in the fragment arguments and onCreateView reads it back, so the
 * list survives fragment recreation. A map click merges the pontos of every trajeto of the line
 * and swaps in a MapaFragment on the back stack. The options menu wires up search and opens the
 * map and about screens.
 */
package com.welvira.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welvira.adapter.LinhaListExpandableAdapter;
import com.welvira.model.Linha;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;
import com.welvira.transporte.MostraLinhaPontosActivity;
import com.welvira.transporte.R;
import com.welvira.transporte.SobreActivity;

import java.util.ArrayList;

public class LinhaListExpandableFragment extends Fragment implements ClickGroupIconListInterface {

    private static final String KEY_LINHAS = "contents";

    private ArrayList<Linha> linhas = new ArrayList<Linha>();

    /**
     * The list goes in as a Serializable argument, so every Linha in it must be serializable.
     */
    public static LinhaListExpandableFragment newInstance(ArrayList<Linha> l) {
        LinhaListExpandableFragment llef = new LinhaListExpandableFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_LINHAS, l);
        llef.setArguments(args);

        return llef;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Needed so onCreateOptionsMenu is called for this fragment.
    	setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.expandable_group, container, false);

        ExpandableListView elv = (ExpandableListView) v.findViewById(android.R.id.list);
        linhas = (ArrayList<Linha>) getArguments().getSerializable(KEY_LINHAS);

        elv.setEmptyView(v.findViewById(android.R.id.empty));
        // Passing this fragment lets the adapter call onListItemMapaClick.
        LinhaListExpandableAdapter linhaAdapter = new LinhaListExpandableAdapter(getActivity(), linhas, LinhaListExpandableFragment.this);
        elv.setAdapter(linhaAdapter);

        return v;
    }

	@Override
	public void onListItemMapaClick(int position, Linha l, String[] origens) {

		// Copies of each ponto are built so that appending times never changes the Ponto objects
		// held by the trajetos. indexOf relies on Ponto.equals to spot a repeat. Example: a ponto
		// with times 08:00 and 12:30 in two trajetos ends as "08:00 | 12:30", and one with null
		// and then 10:00 goes from "" to "10:00".
		ArrayList<Ponto> pt = new ArrayList<Ponto>();
		
		// Merge the stops of all routes, joining the times of stops that repeat
		for(Trajeto t : l.getTrajetos()) {
			for(Ponto px : t.getPontos()) {
				int idx = pt.indexOf(px);
				if(idx == -1) {
					Ponto p = new Ponto();
					p.setId(px.getId());
					p.setNome(px.getNome());
					p.setLatitude(px.getLatitude());
					p.setLongitude(px.getLongitude());
					if(px.getHorario() != null) {
						p.setHorario(String.copyValueOf(px.getHorario().toCharArray()));
					} else {
						p.setHorario("");
					}
					pt.add(p);
				} else {
					Ponto p = pt.get(idx);
					if(px.getHorario() != null) {
						if(!p.getHorario().equals("")) {
							p.setHorario(p.getHorario()+" | "+px.getHorario());	
						} else {
							p.setHorario(px.getHorario());
						}
					}
				}
			}
		}
		
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// Replaces the list container with the map; addToBackStack lets Back return to the list.
		ft.replace(R.id.linha_list, MapaFragment.newInstance(l, pt));
	    ft.addToBackStack(null);
	    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
	    ft.commit();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    
		super.onCreateOptionsMenu(menu, inflater);
	    
		inflater.inflate(R.menu.main, menu);
	    
		SearchManager searchManager =
	           (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
	    
		MenuItem searchItem = menu.findItem(R.id.action_search);
	    
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
	    
		// Links the search view to the hosting activity's searchable configuration; turning off
		// iconified mode makes the field show expanded.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
	    searchView.setIconifiedByDefault(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
		// True means handled; unknown items return false so the framework keeps dispatching.
		// action_search returns true without doing anything here.
		boolean retorno = true;
		
		switch (item.getItemId()) {
	    
	    	case R.id.action_search:
	            break;	            
	            
	    	case R.id.action_map:
				Intent mapa = new Intent(getActivity(), MostraLinhaPontosActivity.class);
	    		startActivity(mapa);
	    		break;
	    		
	    	case R.id.overflow:
				Intent sobre = new Intent(getActivity(), SobreActivity.class);
	    		startActivity(sobre);
	    		break;
	    		
	    	default:
	            retorno = false;
	    	}
	    return retorno;
	}
    
    
}
