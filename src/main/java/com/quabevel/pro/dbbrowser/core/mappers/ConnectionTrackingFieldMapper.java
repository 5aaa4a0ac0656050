/*
 * Contract for turning connection, product and action details into a map of tracking fields.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import java.util.Map;

public interface ConnectionTrackingFieldMapper {

    Map<String, Object> toFields(final ConnectionTrackingFieldMapperParameters parameters);
}
