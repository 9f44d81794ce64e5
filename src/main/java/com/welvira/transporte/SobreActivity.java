/*
 * Only sets sobre_layout as its content view and adds no behavior of its own.
 */
package com.welvira.transporte;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

public class SobreActivity extends ActionBarActivity {

	
	 WebView mWebView ;
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sobre_layout);
	}
	
	

}
