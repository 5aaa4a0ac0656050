package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Getter;
import lombok.experimental.SuperBuilder;

/**
 * View properties from ALL_VIEWS; the text and clauses are read only on a direct refresh.
 */
@SuperBuilder
@Getter
public class OracleViewProperties extends OracleObjectWithColumnsProperties {
    private final DbObjectName viewTypeOwner;
    private final DbObjectName viewType;
    private final Boolean withCheckOption;
    private final String text;
    private final String typeClause;
    private final String oidClause;
    private final DbObjectName superView;
    private final ExecuteAs executeFunctionsAs;
    private final Boolean hasSensitiveColumns;
}
