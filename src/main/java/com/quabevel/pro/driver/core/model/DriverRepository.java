/*
 * Defines the persistence operations for drivers, their custom files, and the provided drivers and
 * files. Single-item lookups by id return Optional, so a missing record comes back empty rather
 * than null. The exists methods answer whether something is present without loading it. Creating
 * and updating a driver each take the driver together with its file changes in a single call.
 */
package com.quabevel.pro.driver.core.model;

import java.util.Collection;
import java.util.Optional;

public interface DriverRepository {
    Collection<DriverEntity> getAllDrivers();

    Collection<DriverEntity> getAllDriversByPlatform(String platform);

    boolean existsDriver(String name);

    Optional<DriverEntity> getDriverById(String driverId);

    void saveDriver(DriverEntity driver);

    void createDriver(DriverEntity driverName, Collection<CustomDriverFile> files);

    /**
     * Files to drop are given by id, files to add as full objects, and the result is a collection
     * of custom files.
     */
    Collection<CustomDriverFile> updateDriver(DriverEntity driver,
                                              Collection<String> fileIdsToDelete,
                                              Collection<CustomDriverFile> fileIdsToAdd);

    void deleteDriverById(String driverId);

    /**
     * Unlike existsDriver, this check also takes a platform along with the name.
     */
    boolean isDriverExistsWithName(String platform, String name);

    Collection<ProvidedDriver> listProvidedDrivers();

    Collection<ProvidedDriver> listProvidedDriversByPlatform(String platform);

    boolean existsProvidedDriver(String platform, String name);

    Optional<ProvidedDriver> getProvidedDriverById(String providedDriverId);

    void saveProvidedDriver(ProvidedDriver providedDriver);

    void saveProvidedDriverFile(ProvidedDriverFile providedDriverFiles);

    Collection<ProvidedDriverFile> getProvidedDriverFiles(String driverId);

    Collection<CustomDriverFile> getCustomFilesByDriverId(String driverId);

    Optional<CustomDriverFile> getCustomFileById(String customDriverFileId);

    boolean existsCustomFileById(String customDriverFileId);

    void saveCustomFile(final CustomDriverFile customDriverFile);

    void deleteCustomFileById(String customDriverFileId);

    /**
     * Takes a set of file ids and returns a collection of ids, filtered by the attachment
     * condition its name states.
     */
    Collection<String> getFileIdsNotAttachedToAnyDriverFile(Collection<String> filesIds);
}
