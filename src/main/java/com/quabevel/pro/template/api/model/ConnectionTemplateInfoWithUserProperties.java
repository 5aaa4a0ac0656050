/*
 * Exposes user connection properties as a LinkedHashMap, which keeps insertion order.
 */
package com.quabevel.pro.template.api.model;

import java.util.LinkedHashMap;

public interface ConnectionTemplateInfoWithUserProperties {
    LinkedHashMap<String, Object> getUserConnectionProperties();
}
