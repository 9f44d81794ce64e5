/*
 * Test fixtures that turn JSON text or the server data file into lines, plus a helper that lists
 * the numbers of those lines.
 */
package com.welvira;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvira.model.Linha;
import com.welvira.stubs.Start;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/** Lines for the tests, read as the app's Retrofit client reads them (Gson; single quotes allowed). */
public class Dados {

	public static ArrayList<Linha> linhas(String json) {
		return ler(new StringReader(json));
	}

	/** The lines of the server stand-in's data file. */
	public static ArrayList<Linha> servidor() throws IOException {
		// try-with-resources closes the file even when parsing throws.
		try (Reader reader = new FileReader(Start.LINHAS)) {
			return ler(reader);
		}
	}

	private static ArrayList<Linha> ler(Reader reader) {
		// The anonymous TypeToken keeps the generic type, so Gson builds Linha elements rather
		// than maps.
		return new Gson().fromJson(reader, new TypeToken<ArrayList<Linha>>() {}.getType());
	}

	/**
	 * Keeps the list order, so any test that compares these lists also checks the order.
	 */
	public static List<Integer> numeros(List<Linha> linhas) {
		List<Integer> numeros = new ArrayList<Integer>();
		for (Linha linha : linhas) {
			numeros.add(linha.getNumero());
		}
		return numeros;
	}
}
