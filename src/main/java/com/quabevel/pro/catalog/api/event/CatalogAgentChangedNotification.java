/*
 * A record carrying one user id as a LocalNotification, outside the catalog event base.
 */
package com.quabevel.pro.catalog.api.event;

import com.quabevel.pro.event.api.LocalNotification;

public record CatalogAgentChangedNotification(String userId) implements LocalNotification {}
