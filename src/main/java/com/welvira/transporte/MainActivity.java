/*
 * Hosts the expandable list fragment built from the lines the application object holds. A new
 * fragment is created only when none is attached to the container. After recreation, the restored
 * fragment is kept and no duplicate is added.
 */
package com.welvira.transporte;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.welvira.fragments.LinhaListExpandableFragment;
import com.welvira.model.Linha;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {


    ArrayList<Linha> linhas = new ArrayList<Linha>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle(R.string.app_label);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.linha_list);
        if (null == fragment) {
            TransporteApplication app = (TransporteApplication) getApplication();
            linhas = (ArrayList<Linha>) app.getLinhas();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.linha_list,
                            LinhaListExpandableFragment.newInstance(linhas))
                    .commit();

        }
    }

}
