/*
 * Holds the date of the server's data; data has no setter, so only reflection fills it.
 */
package com.welvira.model;

import java.util.Date;

/**
 * The version of the server's data, as /versao answers it.
 */
public class Versao {

	private Date data;

	public Date getData() {
		return data;
	}
}
