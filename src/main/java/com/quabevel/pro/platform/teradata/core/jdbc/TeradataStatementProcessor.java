/*
 * Binds a JDBC Statement to the shared statement-processing base with Teradata-specific parts.
 * These are TeradataRowProcessorProvider for row values, the base SQL error processor, and
 * TeradataOriginalColumnTypeProcessor, which corrects interval precision when column types are
 * read from result metadata.
 */
package com.quabevel.pro.platform.teradata.core.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

public class TeradataStatementProcessor extends BaseStatementProcessor {

    public TeradataStatementProcessor(
            final Statement statement,
            final SqlProcessor sqlProcessor,
            final QueryExecutionOptions options,
            final @Nullable AbortedSource abortedSource) {
        // abortedSource may be null and is handed to the base unchanged; a new row provider and
        // type processor are created for each statement processor.
        super(statement,
                sqlProcessor,
                new TeradataRowProcessorProvider(),
                options,
                new BaseSqlErrorProcessor(),
                abortedSource,
                new TeradataOriginalColumnTypeProcessor());
    }

}
