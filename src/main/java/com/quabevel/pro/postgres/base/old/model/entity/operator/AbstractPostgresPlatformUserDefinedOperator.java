/*
 * Operator variant that can also produce creation and drop scripts. Both methods build a fresh
 * PostgresPlatformOperatorDdlGenerator around this operator and return its output, while
 * construction, id building and loaded-state handling come unchanged from
 * AbstractPostgresPlatformOperator.
 */
package com.quabevel.pro.postgres.base.old.model.entity.operator;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerPropsSource;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformOperatorDdlGenerator;

public abstract class AbstractPostgresPlatformUserDefinedOperator<S extends PostgresPlatformServerPropsSource>
        extends AbstractPostgresPlatformOperator<S>
        implements SqlPathSource, DdlSqlGenerator, DropSqlGenerator {
    /**
     * Adds no state; all setup, including the id and the unloaded flag, happens in the parent
     * constructor.
     */
    public AbstractPostgresPlatformUserDefinedOperator(EntityCategory category, EntityHeader header, PostgresPlatformOperatorProperties operatorProperties, ModelEntity parent) {
        super(category, header, operatorProperties, parent);
    }

    @Override
    public String generateDdl() {
        // A new generator is created on each call, so the script reflects the operator's
        // properties at that moment.
        return new PostgresPlatformOperatorDdlGenerator(this).generateDdl();
    }

    @Override
    public String generateDrop() {
        // Uses the same generator type as generateDdl, so create and drop scripts are built from
        // one source.
        return new PostgresPlatformOperatorDdlGenerator(this).generateDrop();
    }
}
