/*
 * Upload reply: base code and msg plus a url field.
 */
package com.brivoza.app.Results;

public class ResultUpPhoto extends ResultBase {
	//头像的网址
	public String url;

}
