/*
 * Carries a ResultRouterList result plus separate string result code and message fields.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ResultRouterList;

/**
 * Description：TODO 获取绑定的列表
 */
public class EventRouterList {
    public ResultRouterList result;
    public String resultcode;
    public String msg;
}
