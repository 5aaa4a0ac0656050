package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.core.model.DriverRepository;
import com.quabevel.pro.fs.api.FileService;
import com.quabevel.pro.fs.api.gc.AbstractFileGarbageCollector;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Collection;
import java.util.List;

public class DriverFileGarbageCollector extends AbstractFileGarbageCollector {

    private final DriverRepository driverRepository;

    @Inject
    public DriverFileGarbageCollector(final FileService fileService, final DriverRepository driverRepository) {
        super("driver", fileService);
        this.driverRepository = driverRepository;
    }

    @Override
    public Collection<String> collectGarbageIds(final Instant start) {
        final Collection<String> fileIds = getFileIdsOfTypeCreatedBeforeInstant(start);
        // Returning early skips the repository query when there are no candidates.
        if (fileIds.isEmpty()) { // No files exist with the set type. Therefore there isn't any garbage
            return List.of();
        } else { // Otherwise check which ids are not attached to any driver file
            return driverRepository.getFileIdsNotAttachedToAnyDriverFile(fileIds);
        }
    }
}
