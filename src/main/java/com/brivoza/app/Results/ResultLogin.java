/*
 * Login reply built on the model package's User. It adds code, msg and a home router list that
 * stays empty when the reply has no home key.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.Router;
import com.brivoza.app.model.User;

import java.util.ArrayList;
import java.util.List;

public class ResultLogin extends User {
	public String code;
	public String msg;
	public List<Router> home=new ArrayList<Router>();
}
