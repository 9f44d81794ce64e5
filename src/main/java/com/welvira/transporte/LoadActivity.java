/*
 * Loads the lines (Linha) in the background behind a progress dialog, then opens MainActivity.
 * Lines already stored locally go to the application object first. When the network is up and the
 * server reports a newer version than the stored one, the task replaces the local data with the
 * server's lines and reloads. Every resume starts a new task, and onPause detaches it so that its
 * completion does nothing. Cancelling the dialog finishes the activity.
 */
package com.welvira.transporte;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.welvira.model.Linha;
import com.welvira.model.Versao;
import com.welvira.precessor.LinhaProcessor;
import com.welvira.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import retrofit.RetrofitError;

public class LoadActivity extends ActionBarActivity {

    ArrayList<Linha> linhas = new ArrayList<Linha>();
    DataRequestAsyncTask task = null;
    ProgressDialog progress = null;

    @Override
    protected void onResume() {
        super.onResume();

        // An AsyncTask instance can execute only once, so each resume needs a new one.
        task = new DataRequestAsyncTask(LoadActivity.this);

        task.execute();

    }


    protected void showProgressDialog() {

        progress = new ProgressDialog(this);

        progress.setTitle("Aguarde");
        progress.setMessage("Requisitando Linhas ...");
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
        // Cancelling only finishes the activity; the task keeps running, and its onPostExecute
        // still acts unless onPause has detached it.
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();

            }
        });
        progress.setIndeterminate(true);
        progress.show();
    }

    protected void dismissDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    private class DataRequestAsyncTask extends AsyncTask<Void, Void, String> {
        LinhaProcessor processor = null;
        private WeakReference<Context> context;

        public DataRequestAsyncTask(Context context) {
            this.context = new WeakReference<Context>(context);

        }

        @Override
        protected String doInBackground(Void... params) {

            String toastMessage = null;
            TransporteApplication app = (TransporteApplication) getApplication();
            processor = new LinhaProcessor(LoadActivity.this);

            // The local lines are published before any network step, so the app still has the
            // stored list if the refresh fails.
            linhas = (ArrayList<Linha>) processor.loadLinha();
            app.setLinhas(linhas);

            try {

                if (!NetworkUtils.isNetworkAvailable(LoadActivity.this)) {
                    throw new RuntimeException("Rede não disponível.");
                }

                SharedPreferences prefs = LoadActivity.this.getSharedPreferences(LinhaProcessor.PREFS_DATABASE, Context.MODE_PRIVATE);
                // The default of 0 is older than any server version date, so with no stored
                // version the lines are always downloaded.
                long currentVersion = prefs.getLong(LinhaProcessor.DB_VERSION, 0);


                // Refresh the local database only when the server has a newer version
                Versao versao = app.getTransporteService().getVersao();
                // Both values are epoch milliseconds; a server date equal to or older than the
                // stored one skips the download.
                if (versao.getData().getTime() > currentVersion) {
                    linhas = (ArrayList<Linha>) app.getTransporteService().getLinhas();

                    // Clearing before processData keeps the old and new lines from mixing; the
                    // version time is passed along with the new lines.
                    processor.deleteAll();
                    processor.processData(linhas, versao.getData().getTime());
                }

                // Reloading from the local store makes the application list match what was stored,
                // whether or not a refresh happened.
                linhas = (ArrayList<Linha>) processor.loadLinha();
                app.setLinhas(linhas);


            } catch (RetrofitError re) {
                re.printStackTrace();
                // A missing network is thrown as a RuntimeException and reaches the generic catch
                // below, so it shows this same message.
                toastMessage = getResources().getString(R.string.no_conection);


            } catch (Exception e) {
                e.printStackTrace();
                toastMessage = getResources().getString(R.string.no_conection);

            }

            // Null means no error, and onPostExecute shows a toast only for a non-null message.
            return toastMessage;
        }

        public void dettach() {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            // Once cleared, context.get() returns null, so onPostExecute skips navigation and the
            // activity stays until the next resume starts a new task.
            this.context.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();

        }

        @Override
        protected void onPostExecute(String toastMessage) {
            super.onPostExecute(toastMessage);

            if (context.get() != null) {
                if (toastMessage != null) Toast.makeText(LoadActivity.this, toastMessage, Toast.LENGTH_LONG).show();
                Intent it = new Intent(LoadActivity.this, MainActivity.class);
                startActivity(it);
                dismissDialog();
                finish();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume always runs before onPause, so task is set here.
        task.dettach();
    }

}
