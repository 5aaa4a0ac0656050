/*
 * Builds INSERT ... SELECT SQL whose selected column expressions may be rewritten by a
 * LateConvertableTypeProcessor. It overrides the base generator's getColumnExpression hook. When a
 * processor is present, the hook passes it the column expression, the data type's name and the
 * optional date-time options. Without a processor, the expression is returned unchanged. Source,
 * destination and the semicolon choice are handled by BaseInsertSelectSqlGenerator.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.dataimport.datainsert.LateConvertableTypeProcessor;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseInsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectGeneratorParams;

import javax.annotation.Nullable;

public class LateConversionInsertSelectSqlGenerator extends BaseInsertSelectSqlGenerator {

    /**
     * May be null; it is forwarded to the processor as is.
     */
    @Nullable
    private final DateTimeOptions dateTimeOptions;

    @Nullable
    private final LateConvertableTypeProcessor lateConvertableTypeProcessor;

    public LateConversionInsertSelectSqlGenerator(final InsertSelectGeneratorParams.SqlPathOrSubQuery source,
                                                  final SqlPathSource destination,
                                                  @Nullable final DateTimeOptions dateTimeOptions,
                                                  @Nullable final LateConvertableTypeProcessor lateConvertableTypeProcessor) {
        // This convenience constructor always asks the base generator to append a semicolon.
        this(source, destination, dateTimeOptions, lateConvertableTypeProcessor, true);
    }

    public LateConversionInsertSelectSqlGenerator(final InsertSelectGeneratorParams.SqlPathOrSubQuery source,
                                                  final SqlPathSource destination,
                                                  @Nullable final DateTimeOptions dateTimeOptions,
                                                  @Nullable final LateConvertableTypeProcessor lateConvertableTypeProcessor,
                                                  final boolean appendSemicolon) {
        super(source, destination, appendSemicolon);
        this.dateTimeOptions = dateTimeOptions;
        this.lateConvertableTypeProcessor = lateConvertableTypeProcessor;
    }

    @Override
    protected String getColumnExpression(final String columnExpression, final BaseDataType dataType) {
        // Without a processor the data type is never read, so the expression passes through
        // untouched.
        if (lateConvertableTypeProcessor != null) {
            return lateConvertableTypeProcessor.convertColumnExpressionIfRequired(
                    columnExpression, dataType.getName(), dateTimeOptions);
        } else {
            return columnExpression;
        }
    }
}
