/*
 * Builds the display text for a column inside a Postgres index: the column name followed by its
 * sort order, INCLUDED marker and null ordering. Keys that are not Postgres indexes fall back to
 * the base generator's naming.
 */
package com.quabevel.pro.postgres.base.old.model.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformIndex;

import java.util.Optional;

public class PostgresPlatformNameGenerator extends BaseNameGenerator {

    @Override
    protected Optional<String> getIndexColumnName(EntityWithColumnsItem column, Key key, int positionInIndex) {
        // Only keys that are PostgresPlatformIndex instances get the Postgres text; any other key
        // yields the base class result through or().
        return Optional.of(key)
                .filter(PostgresPlatformIndex.class::isInstance).map(PostgresPlatformIndex.class::cast)
                .map(index -> getPostgresIndexColumnName(column, index, positionInIndex))
                .or(() -> super.getIndexColumnName(column, key, positionInIndex));
    }

    /**
     * Parts that are not needed become empty strings so they drop out of the join. Example: column
     * "id", DESC, nulls not first, not included gives "id DESC NULLS LAST". Column "id", ASC,
     * nulls first gives "id NULLS FIRST".
     */
    private static String getPostgresIndexColumnName(EntityWithColumnsItem column, PostgresPlatformIndex index,
                                       int positionInIndex) {
        OrderType orderType = index.getExistingColumnOrderType(positionInIndex);
        boolean asc = orderType == OrderType.ASC;
        boolean desc = orderType == OrderType.DESC;
        boolean nullsFirst = index.getIndexProperties().isNullsFirstColumn(positionInIndex);
        boolean included = index.getIndexProperties().isColumnIncluded(positionInIndex);
        // ASC is never spelled out; any other order type is written by its enum name.
        var orderTypeText = !asc ? orderType.name() : "";
        var includedText = included ? "INCLUDED" : "";
        // Null ordering is written only in two cases: NULLS FIRST with a non-DESC order, and NULLS
        // LAST with DESC. Included columns never carry a null ordering.
        var nullsFirstText = !included && nullsFirst && !desc ? "NULLS FIRST" : "";
        var nullsLastText = !included && !nullsFirst && desc ? "NULLS LAST" : "";
        return CommonStringUtils.joinIfNotBlank(" ", column.getName(),
                orderTypeText, includedText, nullsFirstText, nullsLastText);
    }
}
