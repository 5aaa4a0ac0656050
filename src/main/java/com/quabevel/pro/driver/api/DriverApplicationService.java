/*
 * Declares the driver operations. It lists and looks up drivers, creates, updates and deletes
 * them, and uploads a driver file from a stream. It also starts, polls and cancels downloads of
 * provided drivers.
 */
package com.quabevel.pro.driver.api;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;

public interface DriverApplicationService {
    Collection<DriverRepresentation> getAll();

    Collection<DriverRepresentation> getAllByPlatform(String platform);

    Optional<DriverRepresentation> getById(String id);

    DriverRepresentation createDriver(DriverCommand command);

    DriverRepresentation updateDriver(String id, DriverCommand command);

    DriverFileRepresentation uploadDriver(String id, InputStream inputStream);

    void deleteDriver(String id);

    Map<String, Collection<ProvidedDriverRepresentation>> getAvailableProvidedDrivers();

    /**
     * Starts a download and returns a string. getDownloadState and cancelDownload take the same
     * provided driver id.
     */
    String downloadProvidedDriverFile(String providedDriverId);

    DownloadTaskStateRepresentation getDownloadState(String providedDriverId);

    void cancelDownload(String providedDriverId);
}
