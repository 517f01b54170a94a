/*
 * Unlike most sibling holders, keeps its result code as an int beside a LogResult.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.LogResult;

/**
 * Description：TODO 录入信息成功之后，开始复制临时通道中的配置信息到
 */
public class LogEvent {
    public int resultcode;// 0表示成功
    public LogResult result;
}
