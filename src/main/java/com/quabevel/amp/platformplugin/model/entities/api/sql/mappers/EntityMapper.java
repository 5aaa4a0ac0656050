/*
 * Maps connection properties and an import table configuration to a table model. It also resolves
 * data type names against the mapper's primitive types, keeping precision only when the matched
 * type supports it.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.mappers;

import com.quabevel.amp.platformplugin.model.Messages;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dataimport.ConnectionPropertyContainer;
import com.quabevel.pro.platform.commonapi.dataimport.representation.ImportTableConfigRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Collection;
import java.util.List;

public interface EntityMapper {
    AbstractTable mapToTable(ConnectionPropertyContainer connectionPropertyContainer,
                             ImportTableConfigRepresentation importTableConfigRepresentation);

    Collection<DataTypeDescription> getPrimitiveDataTypes();

    default BaseDataType getBaseDataType(String dataTypeName, Long precision, Integer scale) {
        // Each primitive type is expanded with its aliases and compared case-insensitively, and
        // the first match wins. An unknown name throws a data-type-not-supported exception.
        final DataTypeDescription dataTypeDescription = getPrimitiveDataTypes().stream()
                .filter(primitiveDataType -> DataTypeUtils.expandWithAliases(List.of(primitiveDataType)).stream().anyMatch(dataTypeName::equalsIgnoreCase))
                .findFirst()
                .orElseThrow(() -> new QuabevelRuntimeException(Messages.getDataTypeIsNotSupportedMessage(dataTypeName)));

        // The result keeps the caller's spelling of the name, not the matched type's. For example,
        // a type without precision given precision 10 and scale 2 yields precision null and scale
        // 2.
        if (dataTypeDescription.isPrecisionSupported()) {
            return new BaseDataType(dataTypeName, precision, scale);
        }
        return new BaseDataType(dataTypeName, null, scale);
    }

    String getIntegerDatatypeName();
}
