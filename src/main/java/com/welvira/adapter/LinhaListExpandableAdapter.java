/*
 * Feeds an expandable list in which each group is a Linha and each child is one distinct origin
 * name among that line's trajetos. Binding a child merges every trajeto whose origin has that name
 * into one row: the unique localidades joined by commas and the horarios joined by bars. Group
 * rows switch between a map button when expanded and origin and destination text when collapsed,
 * and the button hands the line to the fragment callback. Child binding also records the ponto
 * lists of each origin name in a shared map.
 */
package com.welvira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvira.fragments.ClickGroupIconListInterface;
import com.welvira.model.Linha;
import com.welvira.model.Localidade;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;
import com.welvira.transporte.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinhaListExpandableAdapter extends BaseExpandableListAdapter {
	private ArrayList<Linha> linhas = new ArrayList<>();
	private Context context;
	private ClickGroupIconListInterface fragment;
	/**
	 * Written only while child rows are bound, so it holds entries just for origins whose rows
	 * have been shown; an origin name bound again, even under another line, replaces the earlier
	 * lists.
	 */
	private HashMap<String, List<List<Ponto>>> origemListaPonto = new HashMap<>();
	
	public LinhaListExpandableAdapter(Context context, ArrayList<Linha> linhas, ClickGroupIconListInterface fragment) {
		this.context = context;
		this.linhas = linhas;
		this.fragment = fragment;
	}
	
	@Override
	public Linha getChild(int groupPosition, int childPosition) {
		// The child position is ignored: every child of a group resolves to the group's own Linha.
		return linhas.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// All children of one group share the group position as their id.
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {		
		// One child per distinct origin name; getChildView indexes the same array by
		// childPosition, so the array must come back in the same order on every call.
		return linhas.get(groupPosition).getStringTrajetosOrigensDiferentes().length;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,	View convertView, ViewGroup parent) {
		ViewHolderSub viewHolder;					

		// Reuse a recycled view only if it carries a ViewHolderSub, since a view built for another
		// layout would have no such tag.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolderSub)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.single_sub_item, parent, false);
			viewHolder = new ViewHolderSub();
			viewHolder.trajeto = (TextView)convertView.findViewById(R.id.trajeto_1);		
			viewHolder.percurso = (TextView)convertView.findViewById(R.id.percurso_1);
			viewHolder.saida = (TextView)convertView.findViewById(R.id.saida_1);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderSub)convertView.getTag();
		}
		
		List<List<Ponto>> listaPontos = new ArrayList<>();
		List<Localidade> percurso = new ArrayList<>();
		List<Trajeto> trajetos = linhas.get(groupPosition).getTrajetos();
		String horarios = "";
		String percursoAux = "";
		
		for (Trajeto trajeto : trajetos) {
			
			// Matching is by origin name, so separate trajetos whose origins share a name are
			// merged into this one row.
			if(trajeto.getOrigem().getNome().equals(linhas.get(groupPosition).getStringTrajetosOrigensDiferentes()[childPosition])){
				for (Localidade localidade: trajeto.getLocalidades()) {
					// indexOf relies on Localidade equality; repeats are skipped and first-seen
					// order is kept, so A,B then B,C gives A, B, C.
					if(percurso.indexOf(localidade) == -1){
						percurso.add(localidade);
					}
				}
				horarios = horarios + trajeto.getHorario() +" | ";
				listaPontos.add(trajeto.getPontos());
			}
		}
		
		if(!horarios.equals("")){
			// Drops the last two characters of the trailing " | ", so "08:00 | 09:00 | " becomes
			// "08:00 | 09:00 " with one space left.
			horarios = horarios.substring(0, horarios.length()-2);
		}
		
		for (Localidade localidade: percurso) {
			percursoAux += localidade.getNome()+", ";
		}
		
		if (!percursoAux.equals("")) {
			// Removes the whole trailing ", ", so "A, B, " becomes "A, B".
			percursoAux = percursoAux.substring(0, percursoAux.length()-2);
		}
		
		
		viewHolder.trajeto.setText(linhas.get(groupPosition).getStringTrajetosOrigensDiferentes()[childPosition]);						
		viewHolder.percurso.setText(percursoAux);
		viewHolder.saida.setText(horarios);
		
		// Keyed by origin name only, not by line, and stored on every bind, including rebinds
		// while scrolling.
		origemListaPonto.put(linhas.get(groupPosition).getStringTrajetosOrigensDiferentes()[childPosition], listaPontos);
		
		return convertView;
	}

	@Override
	public Linha getGroup(int groupPosition) {		
		return linhas.get(groupPosition);
	}

	@Override
	public int getGroupCount() {		
		return linhas.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return linhas.get(groupPosition).getId();
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		ViewHolder viewHolder;		
		
		// Unlike child rows, any recycled group view is assumed to carry a ViewHolder.
		if(convertView == null){
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
			viewHolder = new ViewHolder();			
			viewHolder.titulo = (TextView)convertView.findViewById(R.id.nome);
			viewHolder.origem = (TextView)convertView.findViewById(R.id.trajeto_origem);					
			viewHolder.destino = (TextView)convertView.findViewById(R.id.trajeto_destino);
			viewHolder.separacao = (TextView)convertView.findViewById(R.id.x);
			viewHolder.buttonMapa = (Button)convertView.findViewById(R.id.mapa_pontos);
			
			convertView.setTag(viewHolder);
		
		} else {
			
			viewHolder = (ViewHolder)convertView.getTag();
		
		}
		
		// Visibility is set in both branches so a recycled view never keeps the state of the row
		// it last showed.
		if(isExpanded){

			viewHolder.buttonMapa.setVisibility(View.VISIBLE);
			viewHolder.origem.setVisibility(View.GONE);					
			viewHolder.destino.setVisibility(View.GONE);
			viewHolder.separacao.setVisibility(View.GONE);
			
		} else {
		
			viewHolder.buttonMapa.setVisibility(View.GONE);
			viewHolder.origem.setVisibility(View.VISIBLE);					
			viewHolder.destino.setVisibility(View.VISIBLE);
			viewHolder.separacao.setVisibility(View.VISIBLE);

		}
		
		final Linha linha = linhas.get(groupPosition);
		
		viewHolder.titulo.setText(String.valueOf(linha.getNumero()));
		
		// Captured as final so the click listener below sends the values from this bind.
		final String[] origens = linhas.get(groupPosition).getStringTrajetosOrigensDiferentes();

		// When either grupo is null, both texts are cleared, so a recycled view shows no other line's.
		if (linhas.get(groupPosition).getOrigem() != null && linhas.get(groupPosition).getDestino() != null) {
			viewHolder.origem.setText(linhas.get(groupPosition).getOrigem().getNome());
			viewHolder.destino.setText(linhas.get(groupPosition).getDestino().getNome());
		} else {
			viewHolder.origem.setText("");
			viewHolder.destino.setText("");
		}
		
		/*
		 *	Botao do mapa: repassa a linha e suas origens ao fragment
		 */
		viewHolder.buttonMapa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// groupPosition is the one captured at bind time, so it is valid only while the
				// list contents stay unchanged.
				fragment.onListItemMapaClick(groupPosition, linha, origens);		
			}
		});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {		
		// Ids are reported as unstable even though getGroupId returns the line's database id.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {		
		// Child rows are display-only and cannot be selected.
		return false;
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}
	
	/*
	 * Helper classes
	 */
	static class ViewHolder {
		public RelativeLayout container;
		public TextView titulo;
		public TextView origem;
		public TextView destino;
		public Button buttonMapa;
		public TextView separacao;
		
	}
	
	static class ViewHolderSub {
		public TextView trajeto;
		public TextView saida;
		public TextView saida2;
		public TextView percurso;
	}
}
