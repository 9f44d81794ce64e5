/*
 * Only inflates map_linha and adds no logic of its own.
 */
package com.welvira.transporte;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class MostraLinhaPontosActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_linha);

    }

}
