package com.welvira.transporte;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welvira.Dados;
import com.welvira.precessor.LinhaProcessor;
import com.welvira.stubs.LinhasServer;
import com.welvira.stubs.Start;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	private TransporteApplication app;
	private LinhaProcessor processor;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = (TransporteApplication) RuntimeEnvironment.getApplication();
		processor = new LinhaProcessor(app);
		prefs = app.getSharedPreferences(LinhaProcessor.PREFS_DATABASE, 0);
		// the lines cached by an earlier start
		processor.deleteAll();
		processor.processData(Dados.linhas("[{numero: 999, origem: {id: 1, nome: 'CHI'}, destino: {id: 1, nome: 'CHI'}}]"), 1L);
	}

	private void assertOpensMainActivityHolding(Integer... numeros) throws Exception {
		Intent next = Start.load();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList(numeros), Dados.numeros(app.getLinhas()));
	}

	@Test
	public void aNewerServerVersionReplacesTheLocalLines() throws Exception {
		LinhasServer server = Start.startServer(Start.LINHAS);
		// stop runs in finally, so a failing assertion does not leave the server running into
		// later tests.
		try {
			assertOpensMainActivityHolding(101, 102, 103);
		} finally {
			server.stop();
		}
		assertEquals(Arrays.asList(101, 102, 103), Dados.numeros(processor.loadLinha()));
		// The stored version is the file time cut to whole seconds: a time of 12345 ms is stored
		// as 12000.
		assertEquals(Start.LINHAS.lastModified() / 1000 * 1000, prefs.getLong(LinhaProcessor.DB_VERSION, 0));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aServerVersionNotNewerKeepsTheLocalLines() throws Exception {
		// The stored version is the full file time, so the served version, cut to seconds, is
		// never larger: 12345 stored against 12000 served keeps the cache.
		prefs.edit().putLong(LinhaProcessor.DB_VERSION, Start.LINHAS.lastModified()).commit();
		LinhasServer server = Start.startServer(Start.LINHAS);
		try {
			assertOpensMainActivityHolding(999);
		} finally {
			server.stop();
		}
		assertEquals(Arrays.asList(999), Dados.numeros(processor.loadLinha()));
	}

	@Test
	public void withTheServerDownTheToastShowsAndTheCachedLinesOpen() throws Exception {
		// No server is started, so the request fails, and the cached line opens after the
		// no_conection toast.
		assertOpensMainActivityHolding(999);
		assertEquals(app.getString(R.string.no_conection), ShadowToast.getTextOfLatestToast());
	}
}
