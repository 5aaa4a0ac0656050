/*
 * Lets a handler report whether it accepts a given catalog Entity.
 */
package com.quabevel.pro.catalog.api.handler;

import com.quabevel.pro.catalog.core.model.Entity;

public interface CatalogEntityHandler {
	boolean canHandle(final Entity entity);
}
