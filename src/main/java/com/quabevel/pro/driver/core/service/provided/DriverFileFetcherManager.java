/*
 * Dispatches driver file infos to type-specific fetchers and merges their results into one future.
 * getFetches groups the infos by concrete class and passes each group to the fetcher registered
 * for that class in the injected map. It then waits for every group's future and flattens the
 * fetch collections into one list. All fetchers receive the same temp directory and download
 * state, so they share progress tracking.
 */
package com.quabevel.pro.driver.core.service.provided;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.driver.core.service.Messages;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverFileInfo;
import com.google.inject.Inject;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

/**
 * Manager for {@link DriverFileFetcher} components. One should be wired for every {@link PlatformDriverFileInfo} key.
 */
public class DriverFileFetcherManager implements DriverFileFetcher {

    private final Map<Class<? extends PlatformDriverFileInfo>, DriverFileFetcher> fetchersByInfoClass;

    @Inject
    public DriverFileFetcherManager(final Map<Class<? extends PlatformDriverFileInfo>, DriverFileFetcher> fetchers) {
        fetchersByInfoClass = fetchers;
    }

    @Override
    public CompletableFuture<Collection<DriverFileFetch>> getFetches(
            final File tempDirectory,
            final DownloadState state,
            final Collection<PlatformDriverFileInfo> driverFileInfos) {

        // Group infos by their concrete class and delegate each group to its fetcher
        var futures = driverFileInfos
                .stream()
                .collect(Collectors.groupingBy(PlatformDriverFileInfo::getClass))
                .entrySet()
                .stream()
                .map(g -> getFetchesFuture(g.getKey(), tempDirectory, state, g.getValue()))
                .toList();

        // allOf completes only after every group future does, so join inside thenApply never
        // blocks. If any group future fails, the returned future fails too. Empty input yields an
        // empty list.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(f -> futures.stream().map(CompletableFuture::join).flatMap(Collection::stream).collect(Collectors.toList()));
    }

    private CompletableFuture<Collection<DriverFileFetch>> getFetchesFuture(
            Class infoClass, final File tempDirectory, final DownloadState state, List<PlatformDriverFileInfo> infos) {
        var fetcher = fetchersByInfoClass.get(infoClass);
        // A missing fetcher throws synchronously while the groups are mapped, instead of failing
        // the returned future. Fetchers for groups processed earlier may already have been called
        // by then.
        if (fetcher == null) {
            throw new QuabevelRuntimeException(Messages.unknownDriverFileInfoClass(infoClass));
        }

        return fetcher.getFetches(tempDirectory, state, infos);
    }
}
