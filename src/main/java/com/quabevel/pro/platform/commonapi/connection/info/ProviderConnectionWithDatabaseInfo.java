/*
 * Database-rooted connection contract, with a helper that falls back to the default database and
 * fails when neither is available.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.Optional;

public interface ProviderConnectionWithDatabaseInfo
    extends ProviderConnectionInfo, DatabaseSource
{
    Optional<String> getDefaultDatabase();

    /**
     * A non-blank selected database wins; otherwise the default is used, and if that is empty it
     * throws, naming the root category.
     */
    default String getSelectedOrDefaultDatabaseOrThrow()
    {
        String result = getDatabase();
        if (!CommonStringUtils.isBlank(result)) {
            return result;
        }

        return getDefaultDatabase().orElseThrow(
            () -> new QuabevelRuntimeException(Messages.requiredParameterNotSpecified(getRootEntityCategory().getEntityCategory().getName())));
    }
}
