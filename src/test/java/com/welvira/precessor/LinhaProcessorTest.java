/*
 * Robolectric tests of LinhaProcessor against the app's SQLite database. They check that
 * processData stores lines, routes, places and stops, and that loadLinha reads them back in order.
 * They also check that deleteAll empties the tables, and that a failure partway through leaves
 * neither rows nor a stored version. setUp calls deleteAll before each test, so rows from an
 * earlier test cannot change the counts.
 */
package com.welvira.precessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvira.Dados;
import com.welvira.dao.PontoDao;
import com.welvira.model.Linha;
import com.welvira.model.Localidade;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinhaProcessorTest {

	private static final String DUAS_LINHAS = "["
			+ "{numero: 20, origem: {id: 3, nome: 'Jardim'}, destino: {id: 1, nome: 'CHI'}, trajetos: ["
			+ "  {origem: {id: 3, nome: 'Jardim'}, destino: {id: 1, nome: 'CHI'}, horario: '07:30',"
			+ "   localidades: [{nome: 'Centro ', ordem: 2, grupo: {id: 1}}, {nome: 'Jardim', ordem: 1, grupo: {id: 3}}],"
			+ "   pontos: [{id: 9, nome: 'Escola', latitude: -25.5, longitude: -54.5, horario: '07:30'},"
			+ "            {id: 1, nome: 'Terminal', latitude: -25.51, longitude: -54.56, horario: '07:50'}]}]},"
			+ "{numero: 10, origem: {id: 1, nome: 'CHI'}, destino: {id: 2, nome: 'Vila'}, trajetos: ["
			+ "  {origem: {id: 1, nome: 'CHI'}, destino: {id: 2, nome: 'Vila'}, horario: '06:00',"
			+ "   localidades: [{nome: 'Vila', ordem: 2, grupo: {id: 2}}, {nome: 'Centro', ordem: 1, grupo: {id: 1}}],"
			+ "   pontos: [{id: 1, nome: 'Terminal', latitude: -25.51, longitude: -54.56, horario: '06:00'}]},"
			+ "  {origem: {id: 2, nome: 'Vila'}, destino: {id: 1, nome: 'CHI'}, horario: '06:30',"
			+ "   localidades: [], pontos: []}]}]";

	private Application app;
	private LinhaProcessor processor;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		processor = new LinhaProcessor(app);
		processor.deleteAll();
	}

	@Test
	public void processDataStoresTheLinesThatLoadLinhaReadsBackAndDeleteAllEmpties() {
		processor.processData(Dados.linhas(DUAS_LINHAS), 1234L);

		List<Linha> linhas = processor.loadLinha();
		assertEquals(Arrays.asList(10, 20), Dados.numeros(linhas));
		Linha dez = linhas.get(0);
		assertEquals("CHI", dez.getOrigem().getNome());
		assertEquals("Vila", dez.getDestino().getNome());
		assertEquals(2, dez.getTrajetos().size());
		Trajeto ida = dez.getTrajetos().get(0);
		assertEquals("CHI", ida.getOrigem().getNome());
		assertEquals("Vila", ida.getDestino().getNome());
		assertEquals("06:00", ida.getHorario());
		assertEquals("Centro", ida.getLocalidades().get(0).getNome());
		assertEquals("Vila", ida.getLocalidades().get(1).getNome());
		assertEquals("06:00", ida.getPontos().get(0).getHorario());

		Trajeto vinte = linhas.get(1).getTrajetos().get(0);
		// places come back in ordem, and a trimmed name joins the place already stored
		List<Localidade> lugares = vinte.getLocalidades();
		assertEquals("Jardim", lugares.get(0).getNome());
		assertEquals("Centro", lugares.get(1).getNome());
		assertEquals(ida.getLocalidades().get(0).getId(), lugares.get(1).getId());
		// a stop shared by both lines is one row, with each route's own time
		Ponto terminal = vinte.getPontos().get(vinte.getPontos().indexOf(ida.getPontos().get(0)));
		assertEquals("Terminal", terminal.getNome());
		assertEquals("07:50", terminal.getHorario());
		assertEquals(-25.51f, terminal.getLatitude(), 0.0001f);
		// Two rows, ids 9 and 1, not three.
		assertEquals(2, new PontoDao(app).queryAll().size());
		// processData also records the version it was given under DB_VERSION in the PREFS_DATABASE
		// preferences.
		assertEquals(1234L, app.getSharedPreferences(LinhaProcessor.PREFS_DATABASE, 0)
				.getLong(LinhaProcessor.DB_VERSION, 0));

		processor.deleteAll();
		assertTrue(processor.loadLinha().isEmpty());
		assertTrue(new PontoDao(app).queryAll().isEmpty());
	}

	@Test
	public void aLineThatCannotBeStoredRollsBackTheWholeSetAndKeepsTheVersion() {
		// origem without an id: the NOT NULL column refuses the second line
		final List<Linha> linhas = Dados.linhas("[" + "{numero: 1, origem: {id: 1, nome: 'CHI'}, destino: {id: 1, nome: 'CHI'}},"
				+ "{numero: 2, origem: {nome: 'CHI'}, destino: {id: 1, nome: 'CHI'}}]");
		assertThrows(RuntimeException.class, () -> processor.processData(linhas, 99L));

		assertTrue(processor.loadLinha().isEmpty());
		// getAll().get tells a missing key (null) from one stored as 0, which getLong with a
		// default could not do.
		assertNull(app.getSharedPreferences(LinhaProcessor.PREFS_DATABASE, 0).getAll().get(LinhaProcessor.DB_VERSION));
	}
}
