/*
 * Filters the application's lines for a search and shows them in a SearchResult fragment. A line
 * is kept when any Localidade in any of its Trajetos has a name containing the query. The query
 * comes from a search action's extra or a view action's data string. Any other action leaves the
 * full list in the field. handleIntent must run before the fragment is created, because it
 * replaces the list the fragment receives. onNewIntent repeats these steps when the running
 * activity gets a new query.
 */
package com.welvira.transporte;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.welvira.fragments.SearchResult;
import com.welvira.model.Linha;
import com.welvira.model.Localidade;
import com.welvira.model.Trajeto;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SearchableActivity extends ActionBarActivity {

    private ArrayList<Linha> linhas = new ArrayList<Linha>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TransporteApplication app = (TransporteApplication) getApplication();
        linhas = (ArrayList<Linha>) app.getLinhas();

        setContentView(R.layout.activity_main);


        setTitle(R.string.app_label);
        handleIntent(getIntent());

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.linha_list,
                        SearchResult.newInstance(linhas))
                .commit();

    }

    public ArrayList<Linha> doMySearch(String query) {
        // A set keeps a line that matches on several stops only once, but the result order is not
        // kept.
        Set<Linha> linhasAux = new HashSet<Linha>();

        for (Linha linha : ((TransporteApplication) getApplication()).getLinhas()) {
            for (Trajeto trajeto : linha.getTrajetos()) {
                for (Localidade localidade : trajeto.getLocalidades()) {
                    // The match is a case-sensitive substring test, so "Centro" does not match
                    // "centro".
                    if (localidade.getNome().contains(query)) {
                        linhasAux.add(linha);
                    }
                }


            }
        }
        return new ArrayList<Linha>(linhasAux);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest search rather than the first
        // one.
        setIntent(intent);
        handleIntent(intent);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.linha_list,
                        SearchResult.newInstance(linhas))
                .commit();
    }

    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // The list shown is replaced; each search runs against the application's full list.
            linhas = doMySearch(query);
        } else {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                String query = intent.getDataString();
                linhas = doMySearch(query);
            }
        }


    }
}
