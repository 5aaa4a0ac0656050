package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index;

import com.quabevel.pro.platform.api.model.index.IndexColumn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One column of an index, at its position in the index.
 */
@Getter
@AllArgsConstructor
public class TeradataIndexColumn implements IndexColumn {
    private final DbObjectName columnName;
    private final int position;
    private final String expression;
    private final OrderType orderType;

    @Override
    public boolean isExpression() {
        return expression != null;
    }
}
