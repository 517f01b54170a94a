/*
 * Reply with a status code and a product list; it does not extend ResultBase.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.Product;

import java.util.List;

public class ShoppingListResult {

	public String code;
	public List<Product> openList;

}
