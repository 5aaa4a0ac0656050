/*
 * Exposes one call that returns capability representations for every platform the current user may
 * see.
 */
package com.quabevel.pro.capability.api;

import com.quabevel.pro.capability.api.representation.PlatformCapabilitiesRepresentation;

import java.util.Collection;

public interface PlatformCapabilitiesService {
    Collection<PlatformCapabilitiesRepresentation> allCapabilities();
}
