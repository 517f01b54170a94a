/*
 * Carries a status code plus an order total and two point counts.
 */
package com.brivoza.app.Results;

public class CycleImageNotify{
	public String code;
	public String user_summoney;//订单价格
	public int user_score;//回馈积分
	public int sign_account;//签到积分
}
