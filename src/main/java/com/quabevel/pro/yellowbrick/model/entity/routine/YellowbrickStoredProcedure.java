/*
 * Represents a stored procedure in a Yellowbrick schema and generates the SQL to describe, rename
 * and drop it. Each of these statements addresses the procedure by its SQL path with its signature
 * appended. Its child categories extend those of the generic procedure with a result category, and
 * the parent schema picks the system or user category at construction.
 */
package com.quabevel.pro.yellowbrick.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.StoredProcedureWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.AbstractStoredProcedure;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.postgres.base.old.model.entity.routine.PostgresPlatformRoutineProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickSchema;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithArguments;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickDdlSqlConnectedGenerator;

import java.util.List;

public class YellowbrickStoredProcedure extends AbstractStoredProcedure implements YellowbrickEntityWithArguments,
        StoredProcedureWithReturnType,
        YellowbrickDdlSqlConnectedGenerator,
        RenameSqlGenerator,
        DropSqlGenerator {

    /**
     * Built once for the class from the generic procedure child categories plus the stored
     * procedure result, and handed to every instance's base constructor.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
            ModelEntityUtils.combineSupportedCategories(AbstractStoredProcedure.CHILD_CATEGORIES,
                    EntityCategory.STORED_PROCEDURE_RESULT);
    private final PostgresPlatformRoutineProperties routineProperties;

    public YellowbrickStoredProcedure(EntityWithIdHeader header, PostgresPlatformRoutineProperties routineProperties,
                                      YellowbrickSchema parent) {
        // System schemas file the procedure under system stored procedures, all others under
        // stored procedures.
        super(parent.isSystemSchema() ? EntityCategory.SYSTEM_STORED_PROCEDURES : EntityCategory.STORED_PROCEDURES,
                header, parent, CHILD_CATEGORIES);
        this.routineProperties = routineProperties;
    }

    @Override
    public String getDescribeSqlPath() {
        // Path and signature are concatenated directly, with no separator added here.
        return getSqlPath() + getSignature();
    }


    @Override
    public String generateRename() {
        // The rename generator receives path and signature separately rather than as one joined
        // string.
        return DefaultRenameSqlGenerator.generateRenameProcedureSql(getSqlPath(), getSignature());
    }

    @Override
    public String generateDrop() {
        // The keyword PROCEDURE and the same path-plus-signature text used for describe go to the
        // shared drop generator.
        return DefaultDropSqlGenerator.generateDrop("PROCEDURE", getSqlPath() + getSignature());
    }

    @Override
    public PostgresPlatformRoutineProperties getRoutineProperties() {
        return routineProperties;
    }
}
