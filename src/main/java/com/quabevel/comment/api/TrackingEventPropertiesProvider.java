/*
 * Per-type source of extra tracking event properties for an association id.
 */
package com.quabevel.comment.api;

import java.util.Map;

public interface TrackingEventPropertiesProvider {
    boolean appliedToType(String type);
    Map<String, Object> getAdditionalEventProperties(String type, String associationId);
}
