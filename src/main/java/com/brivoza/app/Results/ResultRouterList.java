/*
 * Base reply plus the routers listed under routerList.
 */
package com.brivoza.app.Results;

import com.brivoza.app.model.Router;

import java.util.List;

public class ResultRouterList extends ResultBase {
	public List<Router> routerList;//路由器列表
}
