/*
 * Turns PostgreSQL model values into display strings for the tree: object references relative to a
 * context object, and sets of trigger events.
 */
package com.quabevel.pro.platform.postgres.core.dbtree.helper;

import static com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil.toSqlPathString;
import static java.util.Optional.ofNullable;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.postgres.core.model.trigger.enums.PostgresTriggerEvent;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public final class PostgresUiUtil {

    private PostgresUiUtil() {
    }

    /**
     * A null reference gives an empty string; otherwise the part of its path shared with
     * currentContext is dropped before it is rendered as an SQL path.
     */
    public static String toUi(final DbObjectFqn reference,
                              final DbObjectFqn currentContext) {
        return ofNullable(reference)
                .map(ref -> toSqlPathString(reference.excludeCommonPath(currentContext)))
                .orElse("");
    }

    /**
     * Events follow the enum's declaration order, not the set's iteration order, so the text is
     * stable; an empty set gives an empty string.
     */
    public static String toUi(final Set<PostgresTriggerEvent> events) {
        return Arrays.stream(PostgresTriggerEvent.values())
                .filter(events::contains)
                .map(Object::toString)
                .collect(Collectors.joining(", "));
    }
}
