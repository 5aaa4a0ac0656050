/*
 * Specializes the shared unique-constraint reader for SQL Server by adding hash-index bucket
 * counts. It does this only when the server properties report VIEW_DATABASE_STATE. Both hooks
 * check the same option, so the selected hs column never appears without the join that defines the
 * hs alias.
 */
package com.quabevel.pro.ms.sql.model.info.readers.constraints;

import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformUniqueConstraintReader;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerOption;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.beans.ConstructorProperties;

public class MsSqlUniqueConstraintReader extends MsPlatformUniqueConstraintReader {
    private MsSqlServerProperties serverProperties;

    @ConstructorProperties("serverProperties")
    public MsSqlUniqueConstraintReader(final MsSqlServerProperties serverProperties) {
        this.serverProperties = serverProperties;
    }

    @Override
    protected void appendTotalBucketCountField(final ScriptBuilder scriptBuilder) {
        // Without the permission, nothing is added, and the select list keeps only the base
        // reader's fields.
        if (!serverProperties.has(MsSqlServerOption.VIEW_DATABASE_STATE)) {
            return;
        }

        scriptBuilder.nwLine("    , hs.total_bucket_count");
    }

    @Override
    protected void appendTotalBucketCountFrom(final ScriptBuilder scriptBuilder) {
        if (!serverProperties.has(MsSqlServerOption.VIEW_DATABASE_STATE)) {
            return;
        }

        // A LEFT JOIN keeps constraints that have no hash index statistics, and their
        // total_bucket_count comes back null.
        scriptBuilder.nwLine("    LEFT JOIN sys.dm_db_xtp_hash_index_stats hs")
                .nwLine("        ON hs.object_id = uq.parent_object_id")
                .nwLine("        AND hs.index_id = uq.unique_index_id");
    }
}
