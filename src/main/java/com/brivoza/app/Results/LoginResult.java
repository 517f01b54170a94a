/*
 * Carries the login reply: status code, login and enterprise flags, nickname, province, city,
 * district, photo and user token.
 */
package com.brivoza.app.Results;

public class LoginResult {

	public String code;
	public String is_login;
	public int is_enterprise;//是否是企业用户
	public String user_nickname;
	public String user_province;//省
	public String user_city;//市
	public String user_district;//区
	public String usertopphoto;
	public String user_token;
	

}
