/*
 * Lists all available platforms and fetches a single one by its id.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.PlatformRepresentation;

import java.util.Collection;

public interface PlatformApplicationService {
    Collection<PlatformRepresentation> allPlatforms();

    PlatformRepresentation getPlatformById(String id);
}
