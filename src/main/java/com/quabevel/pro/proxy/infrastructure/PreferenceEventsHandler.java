/*
 * Reacts to broadcast preference update notifications by asking ProxyProPreferenceService to
 * refresh its proxy preference cache. The handler keeps no state of its own apart from that
 * injected service.
 */
package com.quabevel.pro.proxy.infrastructure;

import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.preference.api.events.PreferencesUpdatedNotification;
import com.quabevel.pro.proxy.core.ProxyProPreferenceService;

import jakarta.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreferenceEventsHandler {
    private static final Logger log = LoggerFactory.getLogger(PreferenceEventsHandler.class);

    private final ProxyProPreferenceService proxyProPreferenceService;

    @Inject
    public PreferenceEventsHandler(final ProxyProPreferenceService proxyProPreferenceService) {
        this.proxyProPreferenceService = proxyProPreferenceService;
    }


    /**
     * The notification's contents are ignored, so every update triggers a full cache refresh. The
     * method is private and nothing in this class calls it.
     */
    @Subscriber(type = SubscriptionType.BROADCAST, name = "PreferenceUpdateNotifier#PreferencesUpdatedProxy")
    private void onPreferenceUpdated(final PreferencesUpdatedNotification e) {
        proxyProPreferenceService.refreshProxyPreferenceCache();
    }

}
