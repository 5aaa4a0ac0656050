package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;

import java.util.Map;

/**
 * Override method to get the map of overrides for the current class
 */
public interface HasOverrides {

    /**
     * Get map of overrides
     *
     * @param metadataReader metadata reader
     * @return map of overrides
     */
    Map<String, Object> getOverrides(MetadataReader metadataReader);
}
