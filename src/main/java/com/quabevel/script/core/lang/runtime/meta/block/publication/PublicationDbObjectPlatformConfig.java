/*
 * Carries resolved platform-specific publication properties as a name-to-value map.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import java.util.Map;

public record PublicationDbObjectPlatformConfig(Map<String, Object> properties) {
}
