/*
 * Turns a batch of generators into DDL scripts, each batch carrying its own override values.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import java.util.Collection;
import java.util.List;

public interface GroupedDdlSqlGenerator {

    List<ScriptsWithOverrides> generateDdl(Collection<SqlGenerator> entities, boolean namesFullPath);
}
