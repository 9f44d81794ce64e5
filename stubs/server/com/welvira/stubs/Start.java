/*
 * Starts the app as a phone would, in its host (Robolectric): the lines server stand-in serves
 * stubs/linhas.json, LoadActivity (the launcher) loads the lines, and the screen it opens,
 * MainActivity, is printed. Run by the README's start command.
 */
package com.welvira.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvira.transporte.LoadActivity;
import com.welvira.transporte.MainActivity;
import com.welvira.transporte.R;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Unlike a phone launch, load() runs LoadActivity's AsyncTasks on one executor, waits up to 60
 * seconds for them and drains the main looper before it reads the started intent; start() serves
 * the lines on server_url's port and prints MainActivity's title and group rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static final File LINHAS = new File("stubs/linhas.json");

	public static LinhasServer startServer(File linhas) throws Exception {
		URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url));
		return new LinhasServer(linhas, url.getPort());
	}

	/** Starts LoadActivity, lets its load finish, and returns the screen it opened. */
	public static Intent load() throws Exception {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
		executor.shutdown();
		executor.awaitTermination(60, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		LinhasServer server = startServer(LINHAS);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class, load()).setup().get();
			System.out.println(main.getTitle());
			ExpandableListView list = (ExpandableListView) main.findViewById(android.R.id.list);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				View row = adapter.getGroupView(i, false, null, list);
				System.out.println(text(row, R.id.nome) + "  " + text(row, R.id.trajeto_origem) + " "
						+ text(row, R.id.x) + " " + text(row, R.id.trajeto_destino));
			}
		} finally {
			server.stop();
		}
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
