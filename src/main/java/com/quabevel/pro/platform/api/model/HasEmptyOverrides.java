package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;

import java.util.Map;

/**
 * Marker interface the class which has empty overrides
 */
public interface HasEmptyOverrides extends HasOverrides {

    /**
     * Implementations with nothing to override get an immutable empty map, so callers must not add
     * to it.
     */
    @Override
    default Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return Map.of();
    }
}
