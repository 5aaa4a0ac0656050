/*
 * Checks a driver command against stored data before a write: that the name is free, that a
 * provided driver exists for the platform, and that every custom file id and file id exists. Each
 * check throws a ValidationException naming the offending id.
 */
package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.validation.ValidationException;

import jakarta.inject.Inject;

import java.util.Collection;

class DriverConsistencyValidator {

    private final DriverRepository driverRepository;
    private final FileService fileService;

    @Inject
    DriverConsistencyValidator(
            final DriverRepository driverRepository,
            final FileService fileService) {
        this.driverRepository = driverRepository;
        this.fileService = fileService;
    }

    /**
     * Uses the entity's own id together with its name, the same check updateDriver runs with an
     * existing id.
     */
    void validateNameIsUnique(final DriverEntity e) {
        validateNameIsUnique(e.getId(), e.getName());
    }

    void validateNameIsUnique(final String id, final String name) {
        if (driverRepository.isDriverExistsWithName(id, name)) {
            throw new ValidationException("Name already exists.");
        }
    }

    /**
     * The error message names only the id, not the platform that failed to match.
     */
    void validateProvidedDriverId(final String id, final String platform) {
        if (!driverRepository.existsProvidedDriver(id, platform)) {
            throw new ValidationException(String.format(DriverErrorMessage.INVALID_PJD_ID, id));
        }
    }

    void validateCustomDriverFileIds(final Collection<String> cjdfIds) {
        // Stops at the first unknown id; an empty collection passes without any repository call.
        for (final String id : cjdfIds) {
            if (!driverRepository.existsCustomFileById(id)) {
                throw new ValidationException(String.format(DriverErrorMessage.INVALID_CJDF_ID, id));
            }
        }
    }

    /**
     * Checks each id against FileService and fails on the first one that does not exist; an empty
     * collection always passes.
     */
    void validateFileIds(final Collection<String> fileIds) {
        for (final String fileId : fileIds) {
            if (!fileService.exists(fileId)) {
                throw new ValidationException(String.format(DriverErrorMessage.INVALID_FILE_ID, fileId));
            }
        }
    }
}
