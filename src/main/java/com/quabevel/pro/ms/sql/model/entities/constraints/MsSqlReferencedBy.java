/*
 * Describes an entity that references this one. That entity is identified by schema and entity
 * name, together with its column names and foreign key actions. Only the schema is stored here,
 * and it is combined with the entity name into a dotted SQL path.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractReferencedBy;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import lombok.Getter;

import java.util.Collection;

public class MsSqlReferencedBy
        extends AbstractReferencedBy<MsPlatformEntityWithColumns, MsSqlColumn> {

    @Getter
    private String referencedBySchema;

    public MsSqlReferencedBy(EntityWithIdHeader header,
                             MsSqlColumnSet columns,
                             String referencedBySchema,
                             String referencedByEntityName,
                             Collection<String> referencedByColumnNames,
                             ForeignKeyActions actions) {
        super(header, columns, referencedByEntityName, referencedByColumnNames, actions);
        // The schema is the only value not passed to the base class. It has a getter but no
        // setter.
        this.referencedBySchema = referencedBySchema;
    }

    @Override public String getReferencedByTableSqlPath() {
        // For example, schema sales and entity Invoice yield sales.Invoice. A null schema would
        // print as null.
        return String.format("%s.%s", referencedBySchema, getReferencedByEntityName());
    }
}
