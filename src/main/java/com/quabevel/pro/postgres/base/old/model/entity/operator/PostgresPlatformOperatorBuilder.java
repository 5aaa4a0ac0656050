/*
 * Rebuilds an operator's state from freshly read info. refreshOperator clears the operator and
 * then either deletes it, when there is no info, or refreshes its header and properties and
 * recreates its children. In both cases a notifier event is sent. Children are created by
 * fillOperatorChildren: first the scalar result, then the left and right arguments, and each
 * argument is numbered from the current argument count.
 */
package com.quabevel.pro.postgres.base.old.model.entity.operator;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.entities.base.function.BaseScalarFunctionResult;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorInfo;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;

import java.util.Set;

import static com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorUtils.LEFT_ARGUMENT;
import static com.quabevel.pro.postgres.base.old.model.entity.operator.PostgresPlatformOperatorUtils.RIGHT_ARGUMENT;

public final class PostgresPlatformOperatorBuilder {
    /**
     * Every argument created here has mode IN only.
     */
    private static final Set<ArgumentMode> ARGUMENT_MODE_IN =
            Set.of(ArgumentMode.IN);

    private PostgresPlatformOperatorBuilder() {
    }

    public static void refreshOperator(AbstractPostgresPlatformOperator operator,
                                       PostgresPlatformOperatorInfo info,
                                       DbObjectUpdateNotifier notifier) {
        // Clearing first removes existing children, so re-adding below starts from an empty set
        // and the argument count starts at zero.
        operator.clear();
        if (info == null) {
            // Null info means the operator no longer exists: the deleted event is sent before
            // delete() runs.
            notifier.sendDbObjectsDeletedEventWithRefresh(operator);
            operator.delete();
            return;
        }

        // The header is refreshed in place while the properties object is replaced, and the
        // children below are built from the new properties.
        operator.getHeader().refresh(info.getHeader());
        operator.setOperatorProperties(info.getOperatorProperties());

        fillOperatorChildren(info.getOperatorProperties(), operator);

        // Sent only after the children exist, so listeners see the rebuilt operator.
        notifier.sendDbObjectsUpdatedEventWithRefresh(operator, null);
    }

    /**
     * Creates the result before the arguments; it does not clear existing children, so calling it
     * twice duplicates them.
     */
    public static void fillOperatorChildren(PostgresPlatformOperatorProperties properties,
                                            AbstractPostgresPlatformOperator operator) {
        fillOperatorResult(properties, operator);
        fillOperatorArguments(properties, operator);
    }

    private static void fillOperatorResult(PostgresPlatformOperatorProperties props,
                                           AbstractPostgresPlatformOperator operator) {
        // Without a result type, no result child is created.
        if (props.getResultType() != null) {
            // The object is not assigned; the operator is passed as its parent and the result
            // type's name is used as its name.
            new BaseScalarFunctionResult(props.getResultType(),
                                         props.getResultType().getName(),
                                         operator);
        }
    }

    private static void fillOperatorArguments(PostgresPlatformOperatorProperties props,
                                              AbstractPostgresPlatformOperator operator) {
        // Left goes first, so with both types present Left is position 1 and Right is 2; with no
        // left type, Right becomes 1.
        fillOperatorArgument(LEFT_ARGUMENT, props.getLeftArgumentType(), operator);
        fillOperatorArgument(RIGHT_ARGUMENT, props.getRightArgumentType(), operator);
    }

    private static void fillOperatorArgument(String argument, PostgresPlatformDataType dataType,
                                             AbstractPostgresPlatformOperator operator) {
        if (dataType != null) {
            // Position is the current ARGUMENTS count plus one, e.g. after Left is added the count
            // is 1, so Right gets 2.
            new BaseArgument(new EntityHeader(argument),
                             operator.getChildren().getCount(EntityCategory.ARGUMENTS) + 1,
                             dataType,
                             false,
                             null,
                             ARGUMENT_MODE_IN,
                             operator);
        }
    }
}
