/*
 * Binds an index expression string and its position to the Yellowbrick entity owning the columns,
 * with all behaviour inherited from the Postgres column-expression base.
 */
package com.quabevel.pro.yellowbrick.model.entity.index;

import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformColumnExpression;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickColumnExpression extends PostgresPlatformColumnExpression<YellowbrickEntityWithColumns> {
    public YellowbrickColumnExpression(final String expression,
                                       final int position,
                                       final YellowbrickEntityWithColumns indexedEntity) {
        super(expression, position, indexedEntity);
    }

}
