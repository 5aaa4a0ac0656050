/*
 * Static helpers for a server's system operator category. At startup only a count is recorded,
 * while a full fill clears the category and builds one operator entity for each info. Each
 * operator's children are added from the same operator properties.
 */
package com.quabevel.pro.yellowbrick.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorBuilder;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickServer;
import com.quabevel.pro.yellowbrick.model.entity.operator.YellowbrickSystemOperator;

import io.vavr.control.Try;

import java.util.List;

public final class YellowbrickOperatorBuilder {

    private YellowbrickOperatorBuilder() {

    }

    public static void registerSystemOperatorCount(Try<Integer> tryCount, YellowbrickServer parent) {
        // A failed count read leaves the count unset and adds a SYSTEM_OPERATORS list error to the
        // server.
        tryCount.onSuccess(count -> parent.getChildren().forceCount(EntityCategory.SYSTEM_OPERATORS, count))
                .onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.SYSTEM_OPERATORS));
    }

    public static void fillSystemOperators(List<PostgresPlatformOperatorInfo> operators, YellowbrickServer parent) {
        // Clearing first means a repeated fill replaces the operators instead of adding to them;
        // an empty list leaves the category empty.
        parent.clear(EntityCategory.SYSTEM_OPERATORS);
        for (PostgresPlatformOperatorInfo operator : operators) {
            var yellowbrickOperator = new YellowbrickSystemOperator(operator.getHeader(), operator.getOperatorProperties(), parent);
            // Children are filled only after the operator exists, because the new operator is the
            // target they are added to.
            PostgresPlatformOperatorBuilder.fillOperatorChildren(operator.getOperatorProperties(), yellowbrickOperator);
        }
    }
}
