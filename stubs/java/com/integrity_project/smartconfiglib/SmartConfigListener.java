// Stand-in for SmartConfigListener of TI's SmartConfig library (not served by Maven Central): the
// listener SmartConfig reports to, with its event type nested as the callers name it.
package com.integrity_project.smartconfiglib;

public interface SmartConfigListener {

    enum SmtCfgEvent {
        /** Transmitting ended through stopTransmitting after the settings were sent. */
        FTC_SUCCESS,
        /** A datagram could not be sent; transmitting has ended, the exception says why. */
        FTC_ERROR
    }

    void onSmartConfigEvent(SmtCfgEvent event, Exception e);
}
