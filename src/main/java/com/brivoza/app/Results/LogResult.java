/*
 * Carries a reply's message and numeric code, plus a file's id, type and name.
 */
package com.brivoza.app.Results;

public class LogResult {
	public String msg;
	public int code;
	public String file_id;
	public int type;
	public String name;
}
