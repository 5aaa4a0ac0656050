/*
 * Statistics object on a Microsoft platform entity with columns, with an optional filter. It
 * renders itself as a CREATE STATISTICS statement built from its name, the owning entity's SQL
 * path, its column names and the filter.
 */
package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractStatistic;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

import java.util.stream.Collectors;

public abstract class AbstractMsPlatformStatistic<ColumnType extends Column<MsPlatformEntityWithColumns>> extends AbstractStatistic<MsPlatformEntityWithColumns, ColumnType> implements DdlSqlGenerator {
    private final String filterDefinition;

    protected AbstractMsPlatformStatistic(EntityHeader header,
                                          String filterDefinition,
                                          BaseColumnSet<MsPlatformEntityWithColumns, ColumnType> columns,
                                          MsPlatformEntityWithColumns parent) {
        super(header, columns, parent);

        this.filterDefinition = filterDefinition;
    }

    @Override
    public String generateDdl() {
        // Column names are joined exactly as getName returns them, with ", " between them, so any
        // quoting must already be part of the names.
        String columnNames = getColumns().stream()
                .map(NameSource::getName)
                .collect(Collectors.joining(", "));

        // A null filter adds nothing. Otherwise the WHERE clause goes on a new line indented by
        // four spaces.
        final String whereClause = filterDefinition == null
                ? ""
                : "\n    WHERE %s".formatted(filterDefinition);

        // For example, statistic s on columns a and b with filter x > 0 yields CREATE STATISTICS s
        // ON <entity path>(a, b), then a new line with "    WHERE x > 0;". Without a filter the
        // statement ends directly with ");".
        return String.format(
                "CREATE STATISTICS %s ON %s(%s)%s;",
                getName(),
                getEntity().getSqlPath(),
                columnNames,
                whereClause);
    }
}
