/*
 * Robolectric tests of the search screen over the server data file. They check which lines a query
 * lists, how a VIEW intent and a second search on an open screen behave, and the empty view. setUp
 * puts the lines into the application, where the screen reads them; MapaTest also uses search.
 */
package com.welvira.transporte;

import static com.welvira.stubs.Start.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.welvira.Dados;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest {

	@Before
	public void setUp() throws Exception {
		((TransporteApplication) RuntimeEnvironment.getApplication()).setLinhas(Dados.servidor());
	}

	public static SearchableActivity search(Intent intent) {
		SearchableActivity activity = Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static SearchableActivity search(String query) {
		return search(busca(query));
	}

	/**
	 * Builds the intent the system's search dialog sends, with the text in the QUERY extra.
	 */
	private static Intent busca(String query) {
		return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
	}

	/**
	 * Reads the nome of each visible row, which are the collapsed lines, and sorts them, so the
	 * result does not depend on list order.
	 */
	private static List<String> numerosListados(SearchableActivity activity) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
		List<String> numeros = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			numeros.add(text(list.getChildAt(i), R.id.nome));
		}
		Collections.sort(numeros);
		return numeros;
	}

	@Test
	public void listsTheLinesWithAPlaceThatContainsTheQuery() {
		assertEquals(Arrays.asList("101", "102"), numerosListados(search("Hospi")));
		// a VIEW intent searches by its data
		assertEquals(Arrays.asList("103"), numerosListados(search(new Intent(Intent.ACTION_VIEW, Uri.parse("Porto")))));
	}

	@Test
	public void aSecondSearchOnTheOpenScreenSearchesEveryLineAndShowsItsResult() {
		ActivityController<SearchableActivity> controller = Robolectric.buildActivity(SearchableActivity.class, busca("Hospi")).setup();
		// The second intent reaches the open activity, and the screen then lists only 103, so the
		// search runs over all lines rather than over the earlier Hospi results.
		controller.newIntent(busca("Porto"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("103"), numerosListados(controller.get()));
	}

	@Test
	public void aQueryThatMatchesNothingShowsTheEmptyView() {
		// Aeroporto contains porto, but no place contains Aeroporto, and the match only goes that
		// way round.
		SearchableActivity activity = search("Aeroporto");
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
	}
}
