/*
 * Callback through which the line list asks for a line's map.
 */
package com.welvira.fragments;

import com.welvira.model.Linha;

public interface ClickGroupIconListInterface {
	
    void onListItemMapaClick(int position, Linha l, String[] origens);
}
