/*
 * Names the tables' columns as string constants, so table creation and cursor reads use one
 * spelling. Each nested class only implements its columns interface, so callers write
 * LinhaContract.Linha.NUMERO or LinhaContract.Grupo._ID, with _ID taken from BaseColumns.
 */
package com.welvira.provider;

import android.provider.BaseColumns;

public class LinhaContract {
	
	public interface LinhaColumns extends BaseColumns{
		public static final String NUMERO = "numero";
		public static final String DESTINO = "destino";
		public static final String ORIGEM = "origem";
		/**
		 * Column names in a fixed order; a query that selects these names fails if any of them is
		 * not a column of the linha table.
		 */
		public static final String[] PROJECTION = {_ID, NUMERO, ORIGEM, DESTINO};
		
	}
	public interface TrajetoColumns extends BaseColumns{
		public static final String LINHA_ID = "linha_id";
		public static final String ORIGEM = "origem";
		public static final String DESTINO = "destino";
		public static final String HORARIO = "horario";
		public static final String[] PROJECTION = {_ID, LINHA_ID, ORIGEM, DESTINO, HORARIO};
	}
	public interface PontoColumns extends BaseColumns{
		public static final String NOME = "nome";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String[] PROJECTION = {_ID, NOME, LATITUDE, LONGITUDE};
	}
	public interface LocalidadeColumns extends BaseColumns{
		public static final String NOME = "nome";
		public static final String[] PROJECTION = {_ID, NOME};
	}
	public interface GrupoColumns extends BaseColumns{
		public static final String NOME = "nome";
		public static final String[] PROJECTION = {_ID, NOME};
	}
	
	/**
	 * Empty holders that expose each interface's constants under a short table name.
	 */
	public static class Linha implements LinhaColumns{
	}
	public static class Trajeto implements TrajetoColumns{
	}
	public static class Ponto implements PontoColumns{
	}
	public static class Localidade implements LocalidadeColumns{
	}
	public static class Grupo implements GrupoColumns{
	}
	
	
}
