/*
 * Gives a handler the command key and platform instance, and opens a data provider lazily. The
 * first getProvider call runs the supplier and caches its result, and later calls reuse it. close
 * releases the provider, so a getProvider call after close opens a new one.
 */
package com.quabevel.pro.platform.commonapi.command.handler;

import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.pivovarit.function.ThrowingSupplier;

import java.sql.SQLException;

/**
 * Context of command execution on the specific platform instance.
 */
public class CommandExecutionContext implements AutoCloseable {
    private final CommonPlatformInstance platformInstance;
    private final String commandKey;
    private final ThrowingSupplier<DataProvider, SQLException> providerSupplier;
    private DataProvider provider;

    public CommandExecutionContext(CommonPlatformInstance platformInstance,
                                   ThrowingSupplier<DataProvider, SQLException> providerSupplier,
                                   String commandKey) {
        this.platformInstance = platformInstance;
        this.providerSupplier = providerSupplier;
        this.commandKey = commandKey;
    }

    public DataProvider getProvider() {
        if (provider != null) {
            return provider;
        }

        // unchecked turns the supplier's SQLException into an unchecked exception, so getProvider
        // declares none. If the supplier returns null, the next call runs it again.
        provider = ThrowingSupplier.unchecked(providerSupplier).get();
        return provider;
    }

    @Override
    public void close() {
        if (provider != null) {
            provider.close();
            // Clearing the field lets getProvider reopen after close, and a second close then does
            // nothing.
            provider = null;
        }
    }

    public CommonPlatformInstance getPlatformInstance() {
        return platformInstance;
    }

    public String getCommandKey() {
        return commandKey;
    }
}
