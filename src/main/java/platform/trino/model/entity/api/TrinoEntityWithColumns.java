/*
 * Declares a Trino entity that has columns and a schema parent, combining rename, limited-select
 * and DDL SQL generation; DDL generation is refused by default unless an implementer overrides it.
 */
package platform.trino.model.entity.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithLimitSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;

public interface TrinoEntityWithColumns extends TrinoEntityWithSchema, RenameSqlGenerator,
        SelectWithLimitSqlGenerator, DdlSqlGenerator {
    @Override
    default String generateDdl() {
        // Callers of generateDdl on an implementer without its own override get an
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
