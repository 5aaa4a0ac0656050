/*
 * Contract for handing a platform event of any subtype to a publishing mechanism.
 */
package com.quabevel.pro.platform.commonapi.event.internal;

import com.quabevel.pro.platform.commonapi.event.PlatformEvent;

public interface PlatformEventSink {
    <E extends PlatformEvent> void publish(E event);
}
