package com.quabevel.pro.platform.commonapi.dataimport.datainsert;

import java.util.function.Predicate;

/**
 * A descriptor for type conversion (or not) on import
 * @param typeChecker predicate to determine based on type name whether we have to convert that type
 * @param formattingFunction converting to a derived type
 */
public record LateConvertableTypeDescriptor(Predicate<String> typeChecker,
                                            LateConvertableTypeDescriptor.LateConvertableFormattingFunction formattingFunction) {

    /**
     * Receives the column expression and the user's format string and returns the SQL expression
     * that converts it.
     */
    @FunctionalInterface
    public interface LateConvertableFormattingFunction {

        /**
         * The function to format originalFieldExpression into format.
         * @param originalFieldExpression a source expression
         * @param format a target format
         * @return a derived field that will be represented with a derived field descriptions
         */
        String apply(final String originalFieldExpression, final String format);
    }
}
