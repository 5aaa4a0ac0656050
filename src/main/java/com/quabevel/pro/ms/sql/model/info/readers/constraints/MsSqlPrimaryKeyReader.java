/*
 * Adapts the shared primary key reader to SQL Server by filling two script hooks. One adds the
 * hash index total_bucket_count column, and the other adds the LEFT JOIN to
 * sys.dm_db_xtp_hash_index_stats that supplies it. Both hooks check the same VIEW_DATABASE_STATE
 * option, so the column and its join are emitted together or not at all.
 */
package com.quabevel.pro.ms.sql.model.info.readers.constraints;

import com.quabevel.pro.ms.base.model.info.readers.constraints.MsPlatformPrimaryKeyReader;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerOption;
import com.quabevel.pro.ms.sql.model.entities.server.MsSqlServerProperties;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.beans.ConstructorProperties;

public class MsSqlPrimaryKeyReader extends MsPlatformPrimaryKeyReader {

    /**
     * Set only by the constructor. It is read on every hook call, so a null value would make both
     * hooks throw.
     */
    private MsSqlServerProperties serverProperties;

    @ConstructorProperties("serverProperties")
    public MsSqlPrimaryKeyReader(final MsSqlServerProperties serverProperties) {
        this.serverProperties = serverProperties;
    }

    @Override
    protected void appendTotalBucketCountField(ScriptBuilder scriptBuilder) {
        // Without VIEW_DATABASE_STATE nothing is appended. The column refers to alias hs, which
        // exists only when the join hook below also runs.
        if (!serverProperties.has(MsSqlServerOption.VIEW_DATABASE_STATE)) {
            return;
        }

        scriptBuilder
                .nwLine("    , hs.total_bucket_count");
    }

    @Override
    protected void appendTotalBucketCountJoin(ScriptBuilder scriptBuilder) {
        // Must stay in step with the field hook. It is a LEFT JOIN so that indexes without hash
        // stats still appear, with a null bucket count. The ON clause relies on the script having
        // an index row aliased i.
        if (!serverProperties.has(MsSqlServerOption.VIEW_DATABASE_STATE)) {
            return;
        }

        scriptBuilder
                .nwLine("    LEFT JOIN sys.dm_db_xtp_hash_index_stats hs")
                .nwLine("        ON i.object_id = hs.object_id")
                .nwLine("        AND i.index_id = hs.index_id");
    }

}
