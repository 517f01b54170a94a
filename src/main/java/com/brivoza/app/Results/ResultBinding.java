package com.brivoza.app.Results;

/**
 * 绑定路由器返回结果
 *
 */
public class ResultBinding extends ResultBase {
	//继承父类msg code 
}
