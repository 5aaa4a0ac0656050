package com.quabevel.pro.preference.api.representations;

import com.quabevel.pro.preference.core.service.value.enums.DataType;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A schema's data type with the limits its validators impose, if any.
 */
@Data
@NoArgsConstructor
public class DataTypeRepresentation {
    private DataType id;
    private Object minValue;
    private Object maxValue;
}
