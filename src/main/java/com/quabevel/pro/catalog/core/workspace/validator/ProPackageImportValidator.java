/*
 * Implements PackageImportValidator with a validatePackage that checks nothing and returns
 * normally for any destination folder and affected entities.
 */
package com.quabevel.pro.catalog.core.workspace.validator;

import com.quabevel.pro.catalog.api.validator.PackageImportValidator;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.service.exportimport.AffectedEntity;

import java.util.Collection;

public class ProPackageImportValidator implements PackageImportValidator {

    @Override
    public void validatePackage(EntityId destinationFolderEntityId, Collection<AffectedEntity> affectedEntities) {

    }
}
