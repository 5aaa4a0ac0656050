/*
 * Exposes the platforms known to the registry as API representations. allPlatforms maps every
 * registered platform and sorts the result by label, while getPlatformById maps the single
 * platform found for an id.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.pro.dbbrowser.api.PlatformApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.PlatformRepresentation;
import com.quabevel.pro.dbbrowser.core.mappers.PlatformInfoMapper;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.platform.api.PlatformRegistry;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Comparator;

public class PlatformApplicationServiceImpl implements PlatformApplicationService {

    private final PlatformInfoMapper platformInfoMapper;
    private final PlatformRegistry platformRegistry;

    @Inject
    public PlatformApplicationServiceImpl(PlatformInfoMapper platformInfoMapper,
                                          PlatformRegistry platformRegistry) {
        this.platformInfoMapper = platformInfoMapper;
        this.platformRegistry = platformRegistry;
    }

    @Override
    @Loggable(info = "Get platforms")
    public Collection<PlatformRepresentation> allPlatforms() {
        return platformRegistry.allPlatforms().stream()
                .map(platformInfoMapper::map)
                .sorted(Comparator.comparing(PlatformRepresentation::getLabel, String::compareToIgnoreCase))
                .toList();
    }

    @Override
    @Loggable(info = "Get platform by ID")
    public PlatformRepresentation getPlatformById(String id) {
        return platformInfoMapper.map(platformRegistry.getExistingById(id));
    }
}
