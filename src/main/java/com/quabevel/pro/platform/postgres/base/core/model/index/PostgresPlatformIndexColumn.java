/*
 * Describes one column of a Postgres index, built through a builder whose setters all start with
 * "with" or through the all-arguments constructor. A column counts as an expression whenever its
 * expression field holds non-blank text, whatever columnName holds.
 */
package com.quabevel.pro.platform.postgres.base.core.model.index;

import com.quabevel.pro.platform.api.model.index.IndexColumn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.postgres.base.core.model.index.enums.Included;
import com.quabevel.pro.platform.postgres.base.core.model.index.enums.NullsOrdering;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@AllArgsConstructor
@Builder(setterPrefix = "with")
@Getter
public class PostgresPlatformIndexColumn implements IndexColumn {
    private DbObjectName columnName;
    private int inTablePosition; // position in owning table
    private String expression; // E.g. (i < 5)
    private int inIndexPosition; // position in index
    private OrderType orderType;
    private NullsOrdering nullsFirst;
    private Included included;

    @Override
    public boolean isExpression() {
        // Null, empty and whitespace-only text all count as no expression.
        return expression != null && !expression.isBlank();
    }
}
