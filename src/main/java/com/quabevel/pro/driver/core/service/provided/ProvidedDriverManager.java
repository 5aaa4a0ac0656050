/*
 * Defines the operations to start, query, inspect and cancel downloads of a provided driver, each
 * keyed by its id.
 */
package com.quabevel.pro.driver.core.service.provided;

import com.quabevel.pro.driver.api.DownloadTaskStateRepresentation;

public interface ProvidedDriverManager {
    String download(final String providedDriverId);

    boolean isDownloaded(String providedDriverId);

    DownloadTaskStateRepresentation getDownloadState(final String providedDriverId);

    void cancelDownload(final String providedDriverId);
}
