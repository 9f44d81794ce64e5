package com.welvira.precessor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvira.dao.GrupoDao;
import com.welvira.dao.LinhaDao;
import com.welvira.dao.LocalidadeDao;
import com.welvira.dao.PontoDao;
import com.welvira.dao.TrajetoDao;
import com.welvira.model.Grupo;
import com.welvira.model.Linha;
import com.welvira.model.Localidade;
import com.welvira.model.Ponto;
import com.welvira.model.Trajeto;
import com.welvira.provider.LinhaContract;
import com.welvira.provider.LinhaDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suppresses the lint hint to use SparseArray for the Integer-keyed linhaMap.
 */
@SuppressLint("UseSparseArrays")
public class LinhaProcessor {
	
	/**
	 * The last processed data version is stored under DB_VERSION in this preferences file.
	 */
	public static final String PREFS_DATABASE="database_metadata";
	public static final String DB_VERSION="database_version";
	
	
	/**
	 * Name-to-id caches, rebuilt from the database at the start of each processData call, so a
	 * name shared by many trajetos is inserted at most once per run.
	 */
	private HashMap<Integer, Long> linhaMap;
	private HashMap<String, Long> grupoMap;
	private HashMap<String, Long> localidadeMap;
	private HashMap<String, Long> pontoMap;
	
	private Context context;
	public LinhaProcessor(Context context){
		this.context = context;
	}
	
	
	public void processData(List<Linha> linhas, long versao){
		LocalidadeDao localidadeDao = new LocalidadeDao(context);
		PontoDao pontoDao = new PontoDao(context);
		LinhaDao linhaDao = new LinhaDao(context);
		GrupoDao grupoDao = new GrupoDao(context);
		TrajetoDao trajetoDao = new TrajetoDao(context);
		
		linhaMap = loadLinhaMap();
		localidadeMap = loadLocalidadeMap();
		pontoMap = loadPontoMap();
		grupoMap = loadGrupoMap();
		
		

		// Work on this connection between begin and end is committed only if
		// setTransactionSuccessful is reached; any exception skips it, so endTransaction rolls
		// that work back, the version is not saved and the exception reaches the caller.
		SQLiteDatabase db = LinhaDatabase.getInstance(context).getWritableDatabase();
		db.beginTransaction();
		try{
			for (Linha linha:linhas){
				// Load linha into the database
				long linhaId = linhaDao.insertIfNotExists(linha);
				linhaMap.put(linha.getNumero(), linhaId);
				
				List<Trajeto> trajetos = linha.getTrajetos();
				for (Trajeto trajeto:trajetos){
					// Links the trajeto to its linha before insertAll persists it.
					trajeto.setLinha(linha);
					// Trajeto have a grupo Origem
					Grupo origem = trajeto.getOrigem();
					// Origem and destino must resolve to a grupo because trajeto's origem and
					// destino columns are NOT NULL grupo references.
					if (grupoMap.containsKey(origem.getNome())){
						origem.setId(grupoMap.get(origem.getNome())); // Gets grupo Id 
					}else{
						long id = grupoDao.insert(origem); 
						grupoMap.put(origem.getNome(), id);
					}
					
					// Trajeto have a grupo Destino
					Grupo destino = trajeto.getDestino();
					if (grupoMap.containsKey(destino.getNome())){
						destino.setId(grupoMap.get(destino.getNome())); // Gets grupo Id 
					}else{
						long id = grupoDao.insert(destino); 
						grupoMap.put(destino.getNome(), id);
					}
					
					
					// Insert Localidades
					List<Localidade> localidades = trajeto.getLocalidades();
					for (Localidade localidade:localidades){
						// Names are trimmed before lookup, so "Centro " and "Centro" share one
						// localidade row.
						String nome = localidade.getNome().trim();
						localidade.setNome(nome);
						if (localidadeMap.containsKey(localidade.getNome())){ 
							// Get id from the reference List
							localidade.setId(localidadeMap.get(localidade.getNome()));
						}else{
							// Not found, so persist the entity and assign the id
							long id = localidadeDao.insert(localidade); 
							localidadeMap.put(localidade.getNome(), id);
						}
					}
					
					// Insert Pontos and save in the map
					List<Ponto> pontos = trajeto.getPontos();
					for (Ponto ponto:pontos){
						// Trimmed like localidades; the map keeps the id returned for the last
						// ponto with this name.
						ponto.setNome(ponto.getNome().trim());
						long id = pontoDao.insertIfNotExists(ponto);
						pontoMap.put(ponto.getNome(), id);
					}
				}
				
				// Insert Trajetos
				trajetoDao.insertAll(trajetos);
				
			}
			// Marked before the preferences write, so a failing write there does not undo the
			// inserts.
			db.setTransactionSuccessful();

			// Save the new version on the  preferences
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_DATABASE, Context.MODE_PRIVATE).edit();
			editor.putLong(DB_VERSION, versao);
			editor.commit();
			
		}catch (Exception e) {
			e.printStackTrace();
			// Rethrown after the rollback, so the caller knows the lines were not stored.
			throw new RuntimeException(e);
		}finally{
			db.endTransaction();
		}
	}
	
	/**
	 * Load All Linhas in the database as a HashMap
	 * linhas are a map of - Numero => Column Id on the database
	 * @return loaded linhas as a HashMap
	 */
	private HashMap<Integer, Long> loadLinhaMap(){
		HashMap<Integer, Long> map = new HashMap<Integer, Long>();
		LinhaDao linhaDao = new LinhaDao(context);
		Cursor c = linhaDao.queryAllAsCursor();
		while (c.moveToNext()){
			long id = c.getLong(c.getColumnIndex(LinhaContract.Linha._ID));
			int numero = c.getInt(c.getColumnIndex(LinhaContract.Linha.NUMERO));
			map.put(numero, id);
		}
		c.close();
		return map;
	}
	/**
	 * Load All Grupos in the database as a HashMap
	 * Grupo are a map of - nome => Column Id on the database
	 * @return loaded grupos as a HashMap
	 */
	private HashMap<String, Long> loadGrupoMap(){
		HashMap<String, Long> map = new HashMap<String, Long>();
		GrupoDao grupoDao = new GrupoDao(context);
		Cursor c = grupoDao.queryAllAsCursor();
		while (c.moveToNext()){
			long id = c.getLong(c.getColumnIndex(LinhaContract.Grupo._ID));
			String nome = c.getString(c.getColumnIndex(LinhaContract.Grupo.NOME));
			map.put(nome, id);
		}
		c.close();
		return map;
	}
	/**
	 * Load All Localidades in the database as a HashMap
	 * Localidades are a map of - nome => Column Id on the database
	 * @return loaded Localidades as a HashMap
	 */
	private HashMap<String, Long> loadLocalidadeMap(){
		HashMap<String, Long> map = new HashMap<String, Long>();
		LocalidadeDao localidadeDao = new LocalidadeDao(context);
		Cursor c = localidadeDao.queryAllAsCursor();
		while (c.moveToNext()){
			long id = c.getLong(c.getColumnIndex(LinhaContract.Localidade._ID));
			String nome = c.getString(c.getColumnIndex(LinhaContract.Localidade.NOME));
			map.put(nome, id);
		}
		c.close();
		return map;
	}
	
	
	/**
	 * Load All Pontos in the database as a HashMap
	 * Pontos are a map of - nome => Column Id on the database
	 * @return loaded Pontos as a HashMap
	 */
	private HashMap<String, Long> loadPontoMap(){
		HashMap<String, Long> map = new HashMap<String, Long>();
		PontoDao pontoDao = new PontoDao(context);
		Cursor c = pontoDao.queryAllAsCursor();
		while (c.moveToNext()){
			long id = c.getLong(c.getColumnIndex(LinhaContract.Ponto._ID));
			String nome = c.getString(c.getColumnIndex(LinhaContract.Ponto.NOME));
			map.put(nome, id);
		}
		c.close();
		return map;
	}
	
	
	/**
	 * On any exception the empty list created here is returned.
	 */
	public List<Linha> loadLinha(){
		LinhaDao linhaDao = new LinhaDao(context);
		List<Linha> linhas = new ArrayList<Linha>();
		try {
			linhas = linhaDao.queryAll(LinhaContract.Linha.NUMERO);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return linhas;
	}
	/**
	 * Join tables and trajeto are cleared before the tables they point to; the caches need no
	 * reset because processData reloads them.
	 */
	public void deleteAll(){
		SQLiteDatabase database = LinhaDatabase.getInstance(context).getWritableDatabase();
		database.delete("trajeto_ponto", null, null);
		database.delete("trajeto_localidade", null, null);
		database.delete("trajeto", null, null);
		database.delete("grupo", null, null);
		database.delete("ponto", null, null);
		database.delete("localidade", null, null);
		database.delete("linha", null, null);
	}
	
}
