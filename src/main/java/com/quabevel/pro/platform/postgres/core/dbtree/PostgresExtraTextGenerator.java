/*
 * Supplies the extra text shown beside a tree object. Triggers get a summary of their timing,
 * events and column list, and every other object falls back to the inherited text.
 */
package com.quabevel.pro.platform.postgres.core.dbtree;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import com.quabevel.pro.platform.postgres.core.dbtree.helper.PostgresUiUtil;
import com.quabevel.pro.platform.postgres.core.model.trigger.PostgresTrigger;

import java.util.Objects;
import java.util.stream.Collectors;

public class PostgresExtraTextGenerator extends BaseExtraTextGenerator {
    @Override
    public String getExtraText(DbObject dbobject) {
        if (dbobject instanceof PostgresTrigger trigger) {
            return getTriggerExtraText(trigger);
        }
        return super.getExtraText(dbobject);
    }

    public String getTriggerExtraText(PostgresTrigger trigger) {
        // With columns a and b this is "of a, b"; with no columns it stays empty, so the summary
        // gets no trailing "of".
        final String ofColumns = trigger.getProperties().getColumns().isEmpty() ? "" : "%s %s".formatted(
                "of", trigger.getProperties().getColumns().stream().map(DbObjectName::getName).collect(Collectors.joining(", "))
        );

        // Objects.toString with a null default keeps a missing time as null instead of the text
        // "null".
        return CommonStringUtils.joinIfNotBlank(" ",
                Objects.toString(trigger.getProperties().getTime(), null),
                PostgresUiUtil.toUi(trigger.getProperties().getEvents()),
                ofColumns
        );
    }
}
