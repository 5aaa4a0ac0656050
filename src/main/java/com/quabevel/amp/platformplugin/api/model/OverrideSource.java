/*
 * Exposes named override values as a map keyed by string.
 */
package com.quabevel.amp.platformplugin.api.model;

import java.util.Map;

public interface OverrideSource {
    Map<String, Object> getOverrides();
}
