/*
 * Opens the SQLite file linhas.db through one shared helper and, on first creation, builds seven
 * tables: linha, trajeto, grupo, localidade, ponto and two link tables tying a trajeto to its
 * localidades and pontos. Column names come from LinhaContract and from the two nested column
 * interfaces, and foreign keys are written as REFERENCES clauses built from the same constants.
 */
package com.welvira.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class LinhaDatabase extends SQLiteOpenHelper{
	
	/**
	 * SQLiteOpenHelper compares this number with the one stored in the file and calls onUpgrade
	 * when this one is higher.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "linhas.db";
	
	/**
	 * Table names used by onCreate; LinhaProcessor.deleteAll spells the same names as literals, so
	 * a rename must be made in both places.
	 */
	interface Tables{
		String LINHA = "linha";
		String TRAJETO = "trajeto";
		String LOCALIDADE = "localidade";
		String PONTO = "ponto";
		String GRUPO = "grupo";
		String TRAJETO_LOCALIDADE = "trajeto_localidade";
		String TRAJETO_PONTO = "trajeto_ponto";
	}
	
	/**
	 * Column constraints appended after a column's type; for example, GRUPO_ID evaluates to
	 * "REFERENCES grupo(_id)", since _ID in BaseColumns is "_id".
	 */
	private interface References {
        String LINHA_ID = "REFERENCES " + Tables.LINHA + "(" + LinhaContract.Linha._ID + ")";
        String TRAJETO_ID = "REFERENCES " + Tables.TRAJETO + "(" + LinhaContract.Trajeto._ID + ")";
        String LOCALIDADE_ID = "REFERENCES " + Tables.LOCALIDADE + "(" + LinhaContract.Localidade._ID + ")";
        String PONTO_ID = "REFERENCES " + Tables.PONTO + "(" + LinhaContract.Ponto._ID + ")";
        String GRUPO_ID = "REFERENCES " + Tables.GRUPO + "(" + LinhaContract.Grupo._ID + ")";      
    }
	private static LinhaDatabase instance = null;
	
	public LinhaDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot each create a helper. Only the first
	 * call's context is kept; later contexts are ignored.
	 */
	synchronized public static LinhaDatabase getInstance(Context context){
		if (instance==null){
			instance = new LinhaDatabase(context);
		}
		return instance;
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the file does not exist yet; changes here reach installed copies only
		// through onUpgrade.
		db.execSQL("CREATE TABLE " + Tables.LINHA + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + LinhaContract.Linha.NUMERO + " INTEGER NOT NULL,"
                + LinhaContract.Linha.DESTINO + " INTEGER NOT NULL " + References.GRUPO_ID + ","
                + LinhaContract.Linha.ORIGEM + " INTEGER NOT NULL " + References.GRUPO_ID
                
                + ");");
		
		
		db.execSQL("CREATE TABLE " + Tables.TRAJETO + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + LinhaContract.Trajeto.LINHA_ID + " INTEGER NOT NULL " + References.LINHA_ID + ","
                + LinhaContract.Trajeto.DESTINO + " INTEGER NOT NULL " + References.GRUPO_ID + ","
                + LinhaContract.Trajeto.ORIGEM + " INTEGER NOT NULL " + References.GRUPO_ID + ","
                
                + LinhaContract.Trajeto.HORARIO + " TEXT "
                
                + ");");
		
		db.execSQL("CREATE TABLE " + Tables.LOCALIDADE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + LinhaContract.LocalidadeColumns.NOME + " TEXT NOT NULL"
                
                + ");");
		
		db.execSQL("CREATE TABLE " + Tables.GRUPO + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + LinhaContract.GrupoColumns.NOME + " TEXT NOT NULL"
                
                + ");");
		// Unlike the other tables, the key is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite
		// may reuse the id of a deleted ponto, and nome may be null.
		db.execSQL("CREATE TABLE " + Tables.PONTO + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + LinhaContract.PontoColumns.NOME + " TEXT, "
                + LinhaContract.PontoColumns.LATITUDE + " FLOAT, "
                + LinhaContract.PontoColumns.LONGITUDE + " FLOAT"
                
                + ");");
		
		
		// Each row puts one localidade on one trajeto, with ordem for its position and grupo_id
		// for its grupo.
		db.execSQL("CREATE TABLE " + Tables.TRAJETO_LOCALIDADE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TrajetoLocalidadeColumns.ORDEM + " INTEGER, "
                + TrajetoLocalidadeColumns.GRUPO_ID + " INTEGER NOT NULL " + References.GRUPO_ID + ","
                
                
                + TrajetoLocalidadeColumns.TRAJETO_ID + " INTEGER NOT NULL " + References.TRAJETO_ID + ","
                + TrajetoLocalidadeColumns.LOCALIDADE_ID + " INTEGER NOT NULL " + References.LOCALIDADE_ID 
                
                + ");");
		// Each row ties one ponto to one trajeto, with the time in horario.
		db.execSQL("CREATE TABLE " + Tables.TRAJETO_PONTO + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TrajetoPontoColumns.HORARIO + " TIME, "
                + TrajetoPontoColumns.TRAJETO_ID + " INTEGER NOT NULL " + References.TRAJETO_ID + ","
                + TrajetoPontoColumns.PONTO_ID + " INTEGER NOT NULL " + References.PONTO_ID 
                
                + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public interface TrajetoLocalidadeColumns extends BaseColumns{
		String TRAJETO_ID = "trajeto_id";
		String LOCALIDADE_ID = "localidade_id";
		String GRUPO_ID = "grupo_id";
		String ORDEM = "ordem";
	}

	public interface TrajetoPontoColumns extends BaseColumns{
		String TRAJETO_ID = "trajeto_id";
		String PONTO_ID = "ponto_id";
		String HORARIO = "horario";
	}
}
