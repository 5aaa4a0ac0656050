/*
 * Represents a check constraint owned by a Db2 entity with columns. The header, check expression
 * text and parent go to the generic base class, and DDL is produced by the shared check-constraint
 * generator.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseCheckConstraint;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseCheckConstraintDdlGenerator;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

public class Db2CheckConstraint extends BaseCheckConstraint<Db2EntityWithColumns> implements DdlSqlGenerator {
    public Db2CheckConstraint(EntityHeader header,
                              String checkDefinition,
                              Db2EntityWithColumns parent) {
        super(header, checkDefinition, parent);
    }

    @Override
    public String generateDdl() {
        // A new generator is built on every call, so the DDL reflects the constraint's state at
        // the time of the call.
        return new BaseCheckConstraintDdlGenerator<>(this).generate();
    }
}
