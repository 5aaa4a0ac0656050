package com.quabevel.pro.postgres.base.old.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The support functions of a data type (pg_type typinput, typoutput, typreceive, typsend, typmodin,
 * typmodout, typanalyze).
 */
@Getter
@RequiredArgsConstructor
public enum PostgresDataTypeFunction {
    INPUT_TEXT_CONVERSION("Input conversion (text)"),
    OUTPUT_TEXT_CONVERSION("Output conversion (text)"),
    INPUT_BINARY_CONVERSION("Input conversion (binary)"),
    OUTPUT_BINARY_CONVERSION("Output conversion (binary)"),
    TYPE_MODIFIER_INPUT("Type modifier input"),
    TYPE_MODIFIER_OUTPUT("Type modifier output"),
    ANALYZE("Analyze");

    private final String description;
}
