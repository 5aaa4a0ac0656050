/*
 * Contract for importers that place a package's entities under a destination folder and return
 * them grouped by change type. canHandle tells whether an implementation applies to a given
 * package entity id.
 */
package com.quabevel.pro.catalog.core.service.exportimport;

import com.quabevel.pro.catalog.api.representations.exportimport.PackageRepresentation;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.changes.ChangeType;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public interface PackageImporter {

    Map<ChangeType, List<Entity>> importPackage(EntityId destinationFolderEntityId, Predicate<String> entitiesToIgnore, PackageRepresentation packageRepresentation);

    boolean canHandle(EntityId packageEntityId);
}
