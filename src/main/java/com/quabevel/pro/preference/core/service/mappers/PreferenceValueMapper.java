/*
 * Converts preference values between the typed API representation and the string-based repository
 * model. The value conversion is handed to ValueConverter, with the label "preference" and the
 * preference id passed along only for its error messages.
 */
package com.quabevel.pro.preference.core.service.mappers;

import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.core.model.PreferenceRepositoryValue;
import com.quabevel.pro.preference.core.service.value.ValueConverter;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface PreferenceValueMapper {

    /**
     * The stored string is turned into a typed object through the data type name. An unknown type
     * name or unparsable string raises QuabevelRuntimeException.
     */
    default PreferenceValueRepresentation toDto(final PreferenceRepositoryValue value) {
        return new PreferenceValueRepresentation(
                value.getId(),
                value.getScope(),
                value.getDataType(),
                ValueConverter.toObject(
                        "preference",
                        value.getId(),
                        value.getDataType(),
                        value.getValue()));
    }

    /**
     * The user id is not part of the representation, so the caller supplies it to tie the model to
     * its owner. Id, scope and data type are copied unchanged, and only the value is turned into
     * its string form.
     */
    default PreferenceRepositoryValue toModel(final PreferenceValueRepresentation representation, final String userId) {
        return new PreferenceRepositoryValue(
                representation.getId(),
                userId,
                representation.getScope(),
                representation.getDataType(),
                ValueConverter.toString(
                        "preference",
                        representation.getId(),
                        representation.getDataType(),
                        representation.getValue()));
    }
}
