package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

/**
 * DirectSqlFqnSource interface.
 *
 * Puts stubs for SqlFqnSource method implementations that should be implemented directly.
 */
public interface DirectSqlFqnSource extends SqlFqnSource {
    /**
     * For entities that override getSqlFqn as a whole; the prefix and name parts must never be
     * called and throw if they are.
     */
    @Override
    default String getSqlFqnPrefix() {
        // Reaching this means getSqlFqn was not overridden while the part methods were used.
        throw new QuabevelRuntimeException(Messages.SQL_FQN_SOURCE_PART_STUB_IN_DIRECT_IMPLEMENTATION_MESSAGE);
    }

    @Override
    default String getSqlFqnName() {
        throw new QuabevelRuntimeException(Messages.SQL_FQN_SOURCE_PART_STUB_IN_DIRECT_IMPLEMENTATION_MESSAGE);
    }
}
