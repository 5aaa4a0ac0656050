/*
 * Sets up statement execution for the SQL Server family on the shared base processor. For each
 * result, the row processor factory picks the value processor; the base SQL error processor and
 * the family's original-column-type processor are passed in as well. The nested value processor
 * decides numeric and boolean handling from the database's own type name only.
 */
package com.quabevel.pro.ms.base.jdbc;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseRowProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseSqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.BaseStatementProcessor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.Statement;

import javax.annotation.Nullable;

import static com.quabevel.pro.ms.base.model.datatype.MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER;

/**
 * Statement pipeline of the SQL Server family: rows are read with the values typed by the
 * platform's type checker unless the options bring their own value processor.
 */
public class MsPlatformStatementProcessor extends BaseStatementProcessor {

    /**
     * The abort source may be null and is passed to the base class unchanged.
     */
    public MsPlatformStatementProcessor(final Statement stmt, final SqlProcessor sqlProcessor,
                                        final QueryExecutionOptions options,
                                        @Nullable final AbortedSource ctx) {
        // The factory runs for each set of columns. A value processor already in the options wins;
        // otherwise a new family processor is built that honours the values-as-string flag of
        // those same options.
        super(stmt, sqlProcessor,
                (columns, opts) -> new BaseRowProcessor(columns, opts.getValueProcessor() != null
                        ? opts.getValueProcessor() : new MsPlatformValueProcessor(opts.isValuesAsString())),
                options, new BaseSqlErrorProcessor(), ctx, new MsPlatformOriginalColumnTypeProcessor());
    }

    /**
     * Both checks ignore the JDBC type name and classify by the original type name through the
     * shared type checker.
     */
    private static final class MsPlatformValueProcessor extends AbstractValueProcessor {
        private MsPlatformValueProcessor(final boolean valueAsString) {
            super(valueAsString);
        }

        @Override
        protected boolean isNumericDataType(final String jdbcDataType, final String originalDataType) {
            return MS_PLATFORM_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
        }

        @Override
        protected boolean isBooleanDataType(final String jdbcDataType, final String originalDataType) {
            return MS_PLATFORM_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
        }
    }
}
