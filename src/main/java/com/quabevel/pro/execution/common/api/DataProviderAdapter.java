/*
 * Holds an optional data provider, creates and caches it on demand, and registers it with a
 * container for a thread index. getOrElseSet runs the supplier only while nothing is cached.
 * handleDataProvider checks for an abort before handing a present provider to the container.
 * getProduct prefers the product the container already holds and otherwise asks the provider.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.common.connectedproduct.ConnectedProduct;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import io.vavr.CheckedFunction0;
import io.vavr.control.Try;

import java.sql.SQLException;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataProviderAdapter {

    private static final Logger log = LoggerFactory.getLogger(DataProviderAdapter.class);

    @Nullable
    private DataProvider dataProvider;

    public DataProviderAdapter(@Nullable DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * A failed supplier leaves the field null, so the next call tries again; after one success the
     * supplier is never called.
     */
    public Try<DataProvider> getOrElseSet(CheckedFunction0<DataProvider> supplier) {
        if (dataProvider == null) {
            return Try.of(supplier)
                .peek(provider -> dataProvider = provider);
        }
        return Try.success(dataProvider);
    }

    public void handleDataProvider(int threadIndex, TraceableDataProviderContainer providerContainer,
                                   @Nullable ConnectedProduct product) {
        if (dataProvider == null) {
            return;
        }
        // Throws if the session or this index is aborted, so an aborted query never gets a
        // provider set.
        providerContainer.checkAborted(threadIndex);
        providerContainer.setDataProvider(threadIndex, dataProvider, product);
    }

    public ConnectedProduct getProduct(int threadIndex,
                                       TraceableDataProviderContainer providerContainer,
                                       DataProvider provider) {
        var connectedProduct = providerContainer.getProduct(threadIndex);
        if (connectedProduct == null) {
            try {
                connectedProduct = provider.getProduct();
            } catch (SQLException | RuntimeException ex) {
                log.error(ex.getMessage(), ex);
                connectedProduct = ConnectedProduct.of(ex);
            }
        }
        return connectedProduct;
    }

    @Nullable
    public DataProvider getDataProvider() {
        return dataProvider;
    }

}
