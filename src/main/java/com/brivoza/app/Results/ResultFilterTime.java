/*
 * Base reply plus one router and its FilterFather entries under access.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.FilterFather;
import com.brivoza.app.model.Router;

import java.util.List;

public class ResultFilterTime extends ResultBase {
	public Router router;
	public List<FilterFather> access;
}
