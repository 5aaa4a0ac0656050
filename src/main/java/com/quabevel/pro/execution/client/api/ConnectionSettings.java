package com.quabevel.pro.execution.client.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named record {@link Object} configured with context connection parameters */
public record ConnectionSettings(
        String name,
        String driverId,
        LinkedHashMap<String, Object> parameters,
        LinkedHashMap<String, Object> advancedParameters,
        String script,
        Map<String, Object> overrides) {}
