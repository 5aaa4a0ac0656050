/*
 * Contract for checking a package against a target folder and its affected entities; the method
 * returns void, so an implementation can only report a problem by throwing.
 */
package com.quabevel.pro.catalog.api.validator;

import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.exportimport.AffectedEntity;

import java.util.Collection;

public interface PackageImportValidator {
    void validatePackage(EntityId folder, Collection<AffectedEntity> affectedEntities);
}
