package com.quabevel.pro.preference.api;

import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One preference value as clients send and receive it; the value is typed by dataType.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PreferenceValueRepresentation {
    private String id;
    private PreferenceScope scope;
    private DataType dataType;
    private Object value;
}
