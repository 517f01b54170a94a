/*
 * Registration reply: base code and msg plus the model package's User, not the ActiveAndroid one.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.User;

public class ResultRegister extends ResultBase {

	public User user;

}
