/*
 * Builds a proxy configuration from the seven proxy preferences and caches it in an
 * AtomicReference. getCachedConfig fills the cache lazily on its first call.
 * refreshProxyPreferenceCache rereads every preference and replaces the cached value, so changed
 * preferences take effect only after it is called.
 */
package com.quabevel.pro.proxy.core;

import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.proxy.api.ProxySchema;
import com.quabevel.proxy.api.ProxyServerConfigApplicationService;
import com.quabevel.proxy.api.ProxyServerConfigCached;
import com.quabevel.proxy.api.ProxyServerConfigRepresentation;

import jakarta.inject.Inject;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Keeps the proxy configuration read from the system preferences; it is read on first use and
 * again on each refresh.
 */
public class ProxyProPreferenceService implements ProxyServerConfigApplicationService {

    private final PreferenceService preferenceService;
    private final ProxyProPreferenceContribution contribution;
    private final AtomicReference<ProxyServerConfigCached> cachedConfig = new AtomicReference<>();

    @Inject
    public ProxyProPreferenceService(final PreferenceService preferenceService,
                                     final ProxyProPreferenceContribution contribution) {
        this.preferenceService = preferenceService;
        this.contribution = contribution;
    }

    @Override
    public Optional<ProxyServerConfigCached> getCachedConfig() {
        // The null check and the refresh are separate steps, so concurrent first calls may each
        // read the preferences. Each stores a complete new configuration, and the last set wins.
        if (cachedConfig.get() == null) {
            refreshProxyPreferenceCache();
        }
        return Optional.ofNullable(cachedConfig.get());
    }

    public void refreshProxyPreferenceCache() {
        // ProxySchema.valueOf throws IllegalArgumentException when the stored type is not a
        // constant name. The exception leaves the cache holding its previous value.
        final var config = new ProxyServerConfigRepresentation(
                preferenceService.getValue(contribution.getEnabledPreference()),
                ProxySchema.valueOf(preferenceService.getValue(contribution.getSchemaPreference())),
                preferenceService.getValue(contribution.getHostPreference()),
                preferenceService.getValue(contribution.getPortPreference()),
                preferenceService.getValue(contribution.getUserNamePreference()),
                preferenceService.getValue(contribution.getPasswordPreference()),
                preferenceService.getValue(contribution.getByPassPreference()));
        cachedConfig.set(new ProxyServerConfigCached(config, prepareByPass(config.byPass())));
    }
}
