package com.quabevel.pro.preference.core.model;

import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A stored preference value (one row of preference_value); the value is kept as a string.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PreferenceRepositoryValue {
    private String id;
    private String userId;
    private PreferenceScope scope;
    private DataType dataType;
    private String value;
}
