/*
 * Resolved settings for a Parquet file publication. All details live in the Parquet file options,
 * and the type is fixed at PARQUET. The two keys name Parquet-only entries of the options map.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import com.quabevel.script.api.execution.sql.ExecutionOptions;

public record PublicationParquetConfig(ExecutionOptions.ParquetFileOptions fileOptions) implements PublicationFileConfig {

    public static final String PUBLICATION_ROW_GROUP_SIZE_KEY = ":row_group_size";
    public static final String PUBLICATION_PAGE_SIZE_KEY = ":page_size";

    @Override
    public PublicationType type() {
        return PublicationType.PARQUET;
    }
}
