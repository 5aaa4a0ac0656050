/*
 * Maps stored driver data into API representations, copying entity fields directly and building
 * the provided-driver and custom-file parts through helper mappings. toDto fills the entity fields
 * only when an entity is given and always delegates the provided and custom parts, while
 * toProvidedDto builds the provided-driver part, including its driver classes resolved with the
 * platform driver registry.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.api.DriverRepresentation;
import com.quabevel.pro.driver.api.ProvidedDriverRepresentation;
import com.quabevel.pro.driver.core.model.CustomDriverFile;
import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.ProvidedDriver;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.Collection;
import java.util.Optional;

@Singleton
@Named
public class DriverMapperImpl implements DriverMapper {
  @Override
  public DriverRepresentation toDto(DriverEntity entity, Optional<ProvidedDriver> providedDriver,
      Collection<CustomDriverFile> customDriverFiles, FileService fileService,
      PlatformDriverRegistry platformDriverRegistry) {
    // Null is returned only when all three inputs are null, so a null entity with provided or
    // custom data still yields a representation that has only those parts filled.
    if (entity == null && providedDriver == null  && customDriverFiles == null) {
      return null;
    }

    DriverRepresentation driverRepresentation = new DriverRepresentation();

    if (entity != null) {
      driverRepresentation.setId(entity.getId());
      driverRepresentation.setPlatform(entity.getPlatform());
      driverRepresentation.setName(entity.getName());
      driverRepresentation.setDescription(entity.getDescription());
      driverRepresentation.setClassName(entity.getClassName());
      // A null files mode leaves the field unset, and otherwise the enum constant name is stored,
      // for example PROVIDED becomes the string "PROVIDED".
      if (entity.getFilesMode() != null) {
        driverRepresentation.setFilesMode(entity.getFilesMode().name());
      }
      driverRepresentation.setCreatedBy(entity.getCreatedBy());
      driverRepresentation.setCreatedAt(entity.getCreatedAt());
      driverRepresentation.setUpdatedBy(entity.getUpdatedBy());
      driverRepresentation.setUpdatedAt(entity.getUpdatedAt());
    }

    // The provided and custom parts are set even when the entity is null, and each helper decides
    // what to return for its own absent input.
    driverRepresentation.setProvidedDriver(toProvidedDto(providedDriver, platformDriverRegistry));
    driverRepresentation.setCustomFiles(toCustomFileDtos(customDriverFiles, fileService));
    return driverRepresentation;
  }

  @Override
  public ProvidedDriverRepresentation toProvidedDto(ProvidedDriver providedDriver,
                                                           PlatformDriverRegistry platformDriverRegistry) {
    // A missing provided driver maps to null rather than to an empty representation, so callers
    // must handle a null provided part.
    if (providedDriver == null) {
      return null;
    }

    ProvidedDriverRepresentation providedDriverRepresentation = new ProvidedDriverRepresentation();

    // The class list depends on both the provided driver and the registry, so the same provided
    // driver can show different classes with a different registry.
    providedDriverRepresentation.setClasses(
        toProvidedDriverClasses(providedDriver, platformDriverRegistry));
    providedDriverRepresentation.setId(providedDriver.getId());
    providedDriverRepresentation.setPlatform(providedDriver.getPlatform());
    providedDriverRepresentation.setVersion(providedDriver.getVersion());
    providedDriverRepresentation.setDownloaded(providedDriver.isDownloaded());
    return providedDriverRepresentation;
  }

}
