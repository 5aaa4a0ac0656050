/*
 * Base for view-exists SQL generators, reusing the shared name, parent-name and quoting helpers
 * and exposing the object name as the view name.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;

public abstract class AbstractViewExistsGenerator extends AbstractEntityExistsGenerator
        implements ViewExistsSqlGenerator {
    public AbstractViewExistsGenerator(
            final DbObjectName viewName,
            final Map<EntityCategory, DbObjectName> parentNames,
            final SqlQuoterContainer sqlQuoterContainer
    ) {
        super(viewName, parentNames, sqlQuoterContainer);
    }

    protected DbObjectName viewName() {
        return dbObjectName;
    }
}
