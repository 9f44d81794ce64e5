/*
 * Shows a list of lines in an expandable list and, when a line's map action fires, swaps in a map
 * of that line's stops. newInstance puts the lines into the fragment arguments. onCreateView reads
 * them back and hands them to the adapter, with this fragment as its click listener.
 * onListItemMapaClick then replaces the list container with a MapaFragment.
 */
package com.welvira.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welvira.adapter.LinhaListExpandableAdapter;
import com.welvira.model.Linha;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;
import com.welvira.transporte.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResult extends Fragment implements ClickGroupIconListInterface{ 
	private static final String KEY_LINHAS = "contents";
	private ArrayList<Linha> linhas =  new ArrayList<Linha>();
	
    public static SearchResult newInstance(ArrayList<Linha> linhas) {
    	SearchResult searchResult = new SearchResult();

        Bundle args = new Bundle();
        // The list is stored as a Serializable in the fragment arguments so that it survives
        // fragment re-creation, and onCreateView reads it back under the same key.
        args.putSerializable(KEY_LINHAS, linhas);
        searchResult.setArguments(args);
        
        return searchResult;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.expandable_group, container, false);
		
		ExpandableListView listView = (ExpandableListView) view.findViewById(android.R.id.list);
		
		linhas = (ArrayList<Linha>) getArguments().getSerializable(KEY_LINHAS);
		
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        
        // Passing this fragment as the ClickGroupIconListInterface lets the adapter call
        // onListItemMapaClick for a chosen line.
        LinhaListExpandableAdapter linhaAdapter = new LinhaListExpandableAdapter(getActivity(), linhas, this);
        
        listView.setAdapter(linhaAdapter);		
		return view;
	}

	@Override
	public void onListItemMapaClick(int position, Linha linha, String[] origens) {
		List<Ponto> pontos = new ArrayList<Ponto>();
		
		// usa os pontos do último trajeto da linha
		for(Trajeto trajeto : linha.getTrajetos()){
			// Each pass overwrites pontos, so only the last route's stops are kept; if the line
			// has no routes, the list stays empty.
			pontos = trajeto.getPontos();
		}
		
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
    	ft.replace(R.id.linha_list, MapaFragment.newInstance(linha, pontos));
    	// Adding the transaction to the back stack lets the Back button return to this list
    	// instead of leaving the screen.
    	ft.addToBackStack(null);
    	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
	}
	
		
}
