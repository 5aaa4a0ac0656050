/*
 * Contract for a session that keeps data providers and products by thread index and can abort or
 * close them one index at a time or all together. Default methods route a nullable index: null
 * means every provider, and a value means only that index. The setter without an index uses index
 * 0. checkAborted(int) checks the session-wide state first and then that index's abortable.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import javax.annotation.Nullable;

import org.slf4j.LoggerFactory;

public interface TraceableDataProviderContainer extends Traceable {

    /**
     * The index used by the overloads that take no index.
     */
    Integer DEFAULT_DATA_PROVIDER_THREAD_INDEX = 0;

    DataProvider getDataProvider(int threadIndex, String key);

    ConnectedProduct getProduct(int threadIndex);

    default void setDataProvider(DataProvider provider, ConnectedProduct product) {
        setDataProvider(DEFAULT_DATA_PROVIDER_THREAD_INDEX, provider, product);
    }

    boolean setDataProvider(int threadIndex, DataProvider provider, ConnectedProduct product);

    void closeDataProviders();

    void closeDataProvider(int threadIndex);

    /**
     * Null closes every provider; a value closes only that index.
     */
    default void closeDataProvider(@Nullable Integer threadIndex) {
        var log = LoggerFactory.getLogger(this.getClass());
        if (threadIndex == null) {
            log.info("Closing all data providers for session: {}", getId());
            closeDataProviders();
        } else {
            log.info("Closing data provider for session: {}, threadIndex: {}", getId(), threadIndex);
            closeDataProvider(threadIndex.intValue());
        }
    }

    boolean isKeepConnection();

    String getConnectionId();

    @Nullable
    default AbortableDataProvider defaultAbortable() {
        return abortable(DEFAULT_DATA_PROVIDER_THREAD_INDEX);
    }

    @Nullable
    AbortableDataProvider abortable(int threadIndex);

    void checkAborted();

    default void checkAborted(int threadIndex) {
        // Holds the container's lock so that both checks run together with any other code that
        // synchronizes on this container.
        synchronized (this) {
            checkAborted();
            AbortedSource.checkAborted(abortable(threadIndex));
        }
    }

    default void abort(@Nullable Integer threadIndex) {
        var log = LoggerFactory.getLogger(this.getClass());
        if (threadIndex == null) {
            log.info("Aborting all data providers for session: {}", getId());
            abortAll();
        } else {
            var abortable = abortable(threadIndex);
            // A missing index only logs a warning; nothing is thrown.
            if (abortable == null) {
                log.warn("No abortable found for sessionId: {}, data provider: {}", getId(), threadIndex);
                return;
            }
            log.info("Aborting data provider {} for session: {}", threadIndex, getId());
            // Repeated calls run that provider's handler only once until its flag is cleared.
            abortable.abort();
        }
    }

    void abortAll();
}
