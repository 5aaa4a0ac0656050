/*
 * Holds the identity settings of a column: the identity type, the name of its sequence and that
 * sequence's properties. The values are fixed at construction through the builder or the
 * package-private constructor, whose ConstructorProperties annotation names the parameters for
 * bean-style binding.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.column;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.sequence.OracleSequenceProperties;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE,
        onConstructor = @__(@ConstructorProperties({"identityType", "sequenceName", "sequenceProperties"})))
public class OracleColumnIdentityProperties {
    private final OracleIdentityType           identityType;
    private final DbObjectName                 sequenceName;
    private final OracleSequenceProperties     sequenceProperties;
}
