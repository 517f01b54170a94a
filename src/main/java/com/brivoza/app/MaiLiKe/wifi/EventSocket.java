package com.brivoza.app.MaiLiKe.wifi;

/**
 * Posted by TcpSocketService: true once the TCP link to the unit is up, false when it is closed or
 * lost (or could not be opened).
 */
public class EventSocket {
    public boolean CONNECT_STATE;
}
