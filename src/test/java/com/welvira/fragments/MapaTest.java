/*
 * Robolectric tests of the map screens: a line's map opened from the main list or from a search
 * result, and the all-stops screen, whose lines come either from the application or from SQLite.
 * Markers, camera and listeners are read back from GoogleMap. Each check runs after the main
 * looper is idled, so posted fragment transactions and list layouts have already taken effect.
 * Marker titles read "Ponto <id> <nome>".
 */
package com.welvira.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.welvira.Dados;
import com.welvira.model.Linha;
import com.welvira.precessor.LinhaProcessor;
import com.welvira.transporte.MainActivity;
import com.welvira.transporte.MainActivityTest;
import com.welvira.transporte.MostraLinhaPontosActivity;
import com.welvira.transporte.R;
import com.welvira.transporte.SearchableActivityTest;
import com.welvira.transporte.TransporteApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

	private static final String LINHA_7 = "[{numero: 7, origem: {id: 1, nome: 'CHI'}, destino: {id: 2, nome: 'Vila'}, trajetos: ["
			+ "{origem: {id: 1, nome: 'CHI'}, localidades: [{nome: 'Centro', ordem: 1}], pontos: [{id: 1, nome: 'Terminal', latitude: -25.5, longitude: -54.5, horario: '07:00'},"
			+ " {id: 2, nome: 'Praça'}]},"
			+ "{origem: {id: 2, nome: 'Vila'}, pontos: [{id: 3, nome: 'Escola', horario: '09:00'},"
			+ " {id: 1, nome: 'Terminal', latitude: -25.5, longitude: -54.5, horario: '12:00'}]}]}]";

	/**
	 * Keyed by title, so two markers with the same title would collapse into one entry. HashMap
	 * keeps a null snippet, which lets a test tell a marker without a snippet from a missing
	 * marker.
	 */
	private static Map<String, String> snippetsByTitle(GoogleMap map) {
		Map<String, String> snippets = new HashMap<String, String>();
		for (Marker marker : map.getMarkers()) {
			snippets.put(marker.getTitle(), marker.getSnippet());
		}
		return snippets;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Expanding group 0 shows the mapa_pontos button on its row, which is still index 0 because
	 * child rows follow it. After the click, the map fragment sits in R.id.linha_list in place of
	 * the list.
	 */
	private static GoogleMap clickMapOfFirstLine(ActionBarActivity activity) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(android.R.id.list);
		list.expandGroup(0);
		idle();
		list.getChildAt(0).findViewById(R.id.mapa_pontos).performClick();
		idle();
		Fragment mapa = activity.getSupportFragmentManager().findFragmentById(R.id.linha_list);
		return ((MapaFragment) mapa).getMap();
	}

	private static void app(ArrayList<Linha> linhas) {
		((TransporteApplication) RuntimeEnvironment.getApplication()).setLinhas(linhas);
	}

	@Test
	public void theMapOfALineShowsItsMergedStopsAndBackReturnsToTheList() {
		MainActivity activity = MainActivityTest.start(Dados.linhas(LINHA_7));
		GoogleMap map = clickMapOfFirstLine(activity);

		assertEquals("Linha 7", activity.getSupportActionBar().getTitle().toString());
		Map<String, String> snippets = snippetsByTitle(map);
		// Terminal is in both routes but gives one marker, with its times joined by " | ". Praça
		// has no horario, so its marker exists with a null snippet.
		assertEquals(3, snippets.size());
		assertEquals("Embarque: 07:00 | 12:00", snippets.get("Ponto 1 Terminal"));
		assertEquals("Embarque: 09:00", snippets.get("Ponto 3 Escola"));
		assertTrue(snippets.containsKey("Ponto 2 Praça"));
		assertNull(snippets.get("Ponto 2 Praça"));
		assertEquals(-25.512886, map.getCamera().target.latitude, 1e-9);

		// Back brings the list fragment back into R.id.linha_list and restores the linhas title.
		activity.onBackPressed();
		idle();
		assertEquals(activity.getString(R.string.linhas), activity.getSupportActionBar().getTitle().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linha_list) instanceof LinhaListExpandableFragment);
	}

	@Test
	public void fromASearchResultTheMapShowsTheStopsOfTheLastRoute() {
		// The search screen reads its lines from the application, so they are set before it is
		// built; Centro is a place of the first route only.
		app(Dados.linhas(LINHA_7));
		Map<String, String> snippets = snippetsByTitle(clickMapOfFirstLine(SearchableActivityTest.search("Centro")));
		// Only the last route's stops show. Terminal carries 12:00 alone, not the 07:00 | 12:00 of
		// the main screen's map, and the first route's Praça is absent.
		assertEquals(2, snippets.size());
		assertEquals("Embarque: 09:00", snippets.get("Ponto 3 Escola"));
		assertEquals("Embarque: 12:00", snippets.get("Ponto 1 Terminal"));
	}

	private static GoogleMap todosOsPontos() {
		MostraLinhaPontosActivity activity = Robolectric.buildActivity(MostraLinhaPontosActivity.class).setup().get();
		idle();
		assertEquals(activity.getString(R.string.todos_pontos), activity.getSupportActionBar().getTitle().toString());
		return ((MapaLinhaPontoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * entrada(3) gives "- Linha: 3", a newline, then "  Embarque: 07:03 " with its trailing space;
	 * the "07:0" prefix fits only one-digit numbers.
	 */
	private static String entrada(int numero) {
		return "- Linha: " + numero + "\n  Embarque: 07:0" + numero + " ";
	}

	@Test
	public void theAllStopsMapListsTheLinesOfEachStopAndCutsTheInfoWindowAfterFour() {
		// lines 5, 4, ... 1 stop at the terminal; lines 4 to 1 also at the school
		StringBuilder json = new StringBuilder("[");
		// The lines are built in descending order, so the ascending entries expected below show
		// that the screen does not keep input order. Line numbers and times both ascend here, so
		// either one could be the sort key.
		for (int n = 5; n >= 1; n--) {
			String ponto = "{id: %d, nome: '%s', horario: '07:0" + n + "'}";
			json.append(n == 5 ? "" : ",").append("{numero: ").append(n).append(", trajetos: [{pontos: [")
					.append(String.format(ponto, 1, "Terminal")).append(n == 5 ? "" : "," + String.format(ponto, 2, "Escola"))
					.append("]}]}");
		}
		app(Dados.linhas(json.append("]").toString()));
		GoogleMap map = todosOsPontos();

		Map<String, Marker> markers = new HashMap<String, Marker>();
		for (Marker marker : map.getMarkers()) {
			markers.put(marker.getTitle(), marker);
		}
		// Stops are merged across lines by id, which gives one marker for Terminal and one for
		// Escola; entries are separated by a blank line.
		assertEquals(2, markers.size());
		String quatro = entrada(1) + "\n\n" + entrada(2) + "\n\n" + entrada(3) + "\n\n" + entrada(4);
		Marker terminal = markers.get("Ponto 1 Terminal");
		Marker escola = markers.get("Ponto 2 Escola");
		assertEquals(quatro + "\n\n" + entrada(5), terminal.getSnippet());
		assertEquals(quatro, escola.getSnippet());

		// The info window shows at most four entries and adds a line with "..." when there are
		// more, as with Terminal's five. Escola's four entries show in full, with nothing added.
		View janela = map.getInfoWindowAdapter().getInfoContents(terminal);
		assertEquals("Ponto 1 Terminal", ((TextView) janela.findViewById(R.id.title_marker)).getText().toString());
		assertEquals(quatro + "\n...", ((TextView) janela.findViewById(R.id.snippet_marker)).getText().toString());
		janela = map.getInfoWindowAdapter().getInfoContents(escola);
		assertEquals(quatro, ((TextView) janela.findViewById(R.id.snippet_marker)).getText().toString());

		// A click on the info window opens a dialog with the full snippet only when the window was
		// cut: none for Escola, one for Terminal.
		map.getOnInfoWindowClickListener().onInfoWindowClick(escola);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		map.getOnInfoWindowClickListener().onInfoWindowClick(terminal);
		assertEquals(terminal.getSnippet(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withNoLinesInTheApplicationTheAllStopsMapReadsThemFromSqlite() throws Exception {
		// Fills SQLite through the same processor the app uses, then clears the application's
		// lines, so the only source the screen has is the database.
		LinhaProcessor processor = new LinhaProcessor(RuntimeEnvironment.getApplication());
		processor.deleteAll();
		processor.processData(Dados.servidor(), 1L);
		app(null);

		Map<String, String> snippets = snippetsByTitle(todosOsPontos());
		assertEquals(6, snippets.size());
		assertEquals("- Linha: 101\n  Embarque: 06:00 | 06:50 | 12:00 \n\n- Linha: 102\n  Embarque: 07:00 | 07:55 "
				+ "\n\n- Linha: 103\n  Embarque: 08:00 | 09:30 ", snippets.get("Ponto 1 Terminal Central"));
	}
}
