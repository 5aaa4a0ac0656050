/*
 * Immutable pair of an entity header and a data type kind, read through Lombok getters; the
 * ConstructorProperties names let bean tools match the two constructor arguments by name.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.postgres.base.old.model.enums.PostgresDataTypeKind;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.beans.ConstructorProperties;

@Getter
@RequiredArgsConstructor(onConstructor = @__ (@ConstructorProperties ({"header", "kind"})))
public class CommonPostgresDataTypeProps {
    private final EntityHeader header;
    private final PostgresDataTypeKind kind;
}
