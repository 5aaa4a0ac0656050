/*
 * Defers creating a DataProvider until it is first requested and reuses that one instance
 * afterwards, closing it only if it was ever created.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.pivovarit.function.ThrowingSupplier;

import io.vavr.Lazy;

import java.sql.SQLException;
import java.util.function.Supplier;

public final class PlatformPluginDataProviderSupplierWrapper implements Supplier<DataProvider>, AutoCloseable {

    private final Lazy<DataProvider> delegate;

    public PlatformPluginDataProviderSupplierWrapper(ThrowingSupplier<DataProvider, SQLException> delegate) {
        // The checked SqlExecutionError from wrapException is rethrown undeclared through the
        // sneaky adapter, so get() callers see it without a throws clause.
        this.delegate = Lazy.of(ThrowingSupplier.sneaky(() -> wrapException(delegate)));
    }

    private static DataProvider wrapException(ThrowingSupplier<DataProvider, SQLException> delegate)
            throws SqlExecutionError {
        try {
            return delegate.get();
        } catch (SQLException | DataProviderException e) {
            throw new SqlExecutionError(e.getMessage(), e);
        }
    }

    @Override
    public DataProvider get() {
        return delegate.get();
    }

    @Override
    public void close() {
        // Skipping an unevaluated delegate avoids opening a provider just to close it.
        if (delegate.isEvaluated()) {
            delegate.get().close();
        }
    }
}
