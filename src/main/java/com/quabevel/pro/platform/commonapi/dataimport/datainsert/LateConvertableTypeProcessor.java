/*
 * Decides from a field's type name and the configured date and date-time formats whether the field
 * is replaced by an intermediate type, and rewrites its description and column expression to
 * match. Both public methods rely on the same two private checks, and the instance keeps one
 * mutable flag.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.DateTimeOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.Optional;

import lombok.Getter;

public class LateConvertableTypeProcessor {

    private final BaseDataType intermediateType;

    private final LateConvertableTypeDescriptor dateDescriptor;

    private final LateConvertableTypeDescriptor dateAndTimeDescriptor;

    /**
     * Set to true the first time convertTypeIfRequired converts a field and never reset, so it
     * reports whether any field seen by this instance was converted.
     */
    @Getter
    private boolean isLateConversion;

    public LateConvertableTypeProcessor(final BaseDataType intermediateType,
                                        final LateConvertableTypeDescriptor dateDescriptor,
                                        final LateConvertableTypeDescriptor dateAndTimeDescriptor) {

        this.intermediateType = intermediateType;
        this.dateDescriptor = dateDescriptor;
        this.dateAndTimeDescriptor = dateAndTimeDescriptor;
    }

    public Optional<PlatformFieldRepresentation> convertTypeIfRequired(PlatformFieldRepresentation originalField, DateTimeOptions dateTimeOptions) {

        // A type accepted by the date checker counts only when a date format is configured; an
        // empty format leaves the field unchanged, and the same holds for date-time.
        if (isDateConversionRequired(originalField.type.name, dateTimeOptions) || isDateAndTimeConversionRequired(originalField.type.name, dateTimeOptions)) {
            isLateConversion = true;
            // The new type keeps the original aliases but takes its name from the intermediate
            // type; its second argument is true exactly when that type has a precision.
            var convertedFieldType = new PlatformTypeRepresentation(intermediateType.getName(), intermediateType.getPrecision() != null, false, null,
                                                                    originalField.type.getAliases());

            return Optional.of(new PlatformFieldRepresentation(originalField.index,
                                                               originalField.name,
                                                               convertedFieldType,
                                                               intermediateType.getPrecision(),
                                                               null,
                                                               originalField.nullable,
                                                               originalField.sourceDataType));
        }
        return Optional.empty();
    }

    public String convertColumnExpressionIfRequired(String columnExpression, String datatype, DateTimeOptions dateTimeOptions) {
        // Date is tested before date-time, so a type name accepted by both checkers is formatted
        // with the date format.
        if (isDateConversionRequired(datatype, dateTimeOptions)) {
            return dateDescriptor.formattingFunction().apply(columnExpression, dateTimeOptions.dateFormat());
        }
        if (isDateAndTimeConversionRequired(datatype, dateTimeOptions)) {
            return dateAndTimeDescriptor.formattingFunction().apply(columnExpression, dateTimeOptions.dateTimeFormat());
        }
        // Types that need no conversion, or that lack a configured format, keep the expression
        // unchanged.
        return columnExpression;
    }

    private boolean isDateConversionRequired(String typeName, DateTimeOptions options) {
        return dateDescriptor.typeChecker().test(typeName) && !options.isDateFormatEmpty();
    }

    private boolean isDateAndTimeConversionRequired(String typeName, DateTimeOptions options) {
        return dateAndTimeDescriptor.typeChecker().test(typeName) && !options.isDateTimeFormatEmpty();
    }
}
