package com.quabevel.pro.externalfs.core.s3;

import com.amazonaws.regions.Regions;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The regions the S3 client knows, by name, with their descriptions.
 */
final class S3Regions {
    static final Map<String, String> REGIONS = Arrays.stream(Regions.values())
            .collect(Collectors.toMap(Regions::getName, Regions::getDescription, (a, b) -> a, LinkedHashMap::new));

    private S3Regions() {
    }
}
