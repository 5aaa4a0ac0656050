package com.quabevel.pro.driver.core.service.provided;

import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

/**
 * Component used to fetch driver files from provided
 * {@link PlatformDriverFileInfo} instances (of the same type).
 */
public interface DriverFileFetcher {

    /**
     * Returns a future that retrieves driver file fetches for the given driver file infos.
     *
     * @param tempDirectory        base temp directory that fetches should download files to.
     * @param state                overall download state.
     * @param platformDriverInfos Collection of driver file infos to fetch as driver files.
     * @return Future that finishes with a collection of fetches.
     */
    CompletableFuture<Collection<DriverFileFetch>> getFetches(
            File tempDirectory, DownloadState state, Collection<PlatformDriverFileInfo> platformDriverInfos);
}
