/*
 * Robolectric tests of the main list built from the server data file. They cover collapsed and
 * expanded line rows, the empty view, and the menu's search, map and about entries. start sets the
 * application's lines before it builds the activity, then idles the main looper; MapaTest reuses
 * it.
 */
package com.welvira.transporte;

import static com.welvira.stubs.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvira.Dados;
import com.welvira.model.Linha;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	public static MainActivity start(ArrayList<Linha> linhas) {
		((TransporteApplication) RuntimeEnvironment.getApplication()).setLinhas(linhas);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void listsTheLinesAndAnExpandedLineShowsItsOriginsWithChiLast() throws Exception {
		MainActivity activity = start(Dados.servidor());
		assertEquals("Transporte", activity.getTitle().toString());
		ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
		// While collapsed, the list has one row per line, so three lines give three children.
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(2);
		assertEquals("103", text(row, R.id.nome));
		assertEquals("CHI", text(row, R.id.trajeto_origem));
		assertEquals("x", text(row, R.id.x));
		assertEquals("Porto", text(row, R.id.trajeto_destino));
		// The map button appears only on an expanded line, where the origem and x texts are hidden
		// instead.
		assertEquals(View.GONE, row.findViewById(R.id.mapa_pontos).getVisibility());

		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		View group = list.getChildAt(0);
		assertEquals(View.VISIBLE, group.findViewById(R.id.mapa_pontos).getVisibility());
		assertEquals(View.GONE, group.findViewById(R.id.trajeto_origem).getVisibility());
		assertEquals(View.GONE, group.findViewById(R.id.x).getVisibility());
		// The route from CHI is listed last. A route's places are joined with ", ", and its
		// departure times with " | ", keeping a trailing space.
		View volta = list.getChildAt(1);
		assertEquals("Vila Nova", text(volta, R.id.trajeto_1));
		assertEquals("Vila Nova, Hospital, Centro", text(volta, R.id.percurso_1));
		View ida = list.getChildAt(2);
		assertEquals("CHI", text(ida, R.id.trajeto_1));
		assertEquals("Centro, Hospital, Vila Nova", text(ida, R.id.percurso_1));
		assertEquals("06:00 | 12:00 ", text(ida, R.id.saida_1));
		assertEquals("102", text(list.getChildAt(3), R.id.nome));
	}

	@Test
	public void withNoLinesTheEmptyViewShows() {
		MainActivity activity = start(new ArrayList<Linha>());
		assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(android.R.id.list).getVisibility());
	}

	@Test
	public void theMenuHasTheSearchFieldAndOpensTheMapAndAboutScreens() throws Exception {
		MainActivity activity = start(Dados.servidor());
		// Robolectric's shadow holds the menu the activity created.
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(MenuItemCompat.getActionView(menu.findItem(R.id.action_search)) instanceof SearchView);

		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_map));
		assertEquals(MostraLinhaPontosActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.overflow));
		// The about screen is built from the intent that MainActivity started, and the first child
		// of its content view is the text.
		SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		View content = ((ViewGroup) sobre.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(sobre.getString(R.string.sobre_texto), ((TextView) content).getText().toString());
	}
}
