/*
 * Holds the code and msg fields shared by server replies; the loaders copy code into their events.
 */
package com.brivoza.app.Results;

public class ResultBase {
	public String code;
	public String msg;
}
