package com.brivoza.app.Events;

/**
 * Description：TODO 在OkHttp3 处出现异常的时候的异常信息推送~!
 */
public class EventException {
    /**
     * Holds any Exception type, so subscribers must not assume a particular subclass.
     */
    public Exception exception;
}
