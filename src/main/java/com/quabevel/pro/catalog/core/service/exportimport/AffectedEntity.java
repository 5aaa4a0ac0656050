/*
 * Pairs a catalog entity with the kind of change applied to it.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.changes.ChangeType;

public record AffectedEntity(Entity entity, ChangeType changeType) {}
