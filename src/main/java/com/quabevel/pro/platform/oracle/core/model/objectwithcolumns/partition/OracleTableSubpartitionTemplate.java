/*
 * Immutable value for one subpartition template entry, with Lombok generating a getter for every
 * field and a builder.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;

import java.beans.ConstructorProperties;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleTableSubpartitionTemplate
{

    private final DbObjectName objectName;
    private final int position;
    private final String highBound;
    private final String tableSpace;
    private final Compression compression;
    private final Boolean indexing;
    private final Boolean readOnly;

    /**
     * The names must stay in parameter order so bean-aware deserializers bind each property to the
     * right argument. The Lombok builder also calls this constructor with all seven fields in
     * declaration order. An unset builder position arrives as 0, while an unset Boolean flag
     * arrives as null, which stays distinct from false.
     */
    @ConstructorProperties({"objectName", "position", "highBound", "tableSpace", "compression", "indexing", "readOnly"})
    OracleTableSubpartitionTemplate(final DbObjectName objectName, final int position, final String highBound,
        final String tableSpace, final Compression compression, final Boolean indexing, final Boolean readOnly)
    {
        this.objectName = objectName;
        this.position = position;
        this.highBound = highBound;
        this.tableSpace = tableSpace;
        this.compression = compression;
        this.indexing = indexing;
        this.readOnly = readOnly;
    }

}
