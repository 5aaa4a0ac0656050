/*
 * Contract for a resolved publication: its type, its incremental mode and an optional target built
 * with an SQL identifier quoter. It also holds the metadata key names that resolvers read from the
 * publication map.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.SqlIdentifierQuoter;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Optional;

public interface PublicationConfig {
    String PUBLICATION_KEY = ":publication";
    String PUBLICATION_TYPE_KEY = ":type";
    String PUBLICATION_OPTIONS_KEY = ":options";
    String PUBLICATION_INCREMENTAL_KEY = ":incremental";

    PublicationType type();
    IncrementalType incrementalType();

    /**
     * True for every mode except NONE.
     */
    default boolean incremental() {
        return incrementalType().enabled();
    }

    Optional<RuntimeObject> target(SqlIdentifierQuoter quoter);
}
