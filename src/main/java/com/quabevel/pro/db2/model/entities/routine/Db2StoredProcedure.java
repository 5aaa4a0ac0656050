/*
 * Models a Db2 stored procedure whose allowed child categories add procedure results to those of
 * the generic procedure. Its routine properties are fixed at construction and drive both the DDL
 * text and the var-args flag. They are also exposed directly for callers that need other routine
 * details.
 */
package com.quabevel.pro.db2.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.StoredProcedureWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.AbstractStoredProcedure;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.db2.model.entities.Db2Schema;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithArguments;
import com.quabevel.pro.db2.model.info.routine.Db2RoutineProperties;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class Db2StoredProcedure extends AbstractStoredProcedure
        implements Db2EntityWithArguments,
        StoredProcedureWithReturnType, DdlSqlGenerator, SqlFqnSource {
    /**
     * Built once at class load from the base categories plus STORED_PROCEDURE_RESULT, then handed
     * to every instance through the super constructor.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(
            AbstractStoredProcedure.CHILD_CATEGORIES,
            EntityCategory.STORED_PROCEDURE_RESULT);

    private final Db2RoutineProperties procedureProperties;

    public Db2StoredProcedure(EntityWithIdHeader header,
                              Db2RoutineProperties procedureProperties,
                              Db2Schema parent) {
        super(header, parent, CHILD_CATEGORIES);
        this.procedureProperties = procedureProperties;
    }

    @Override
    public String generateDdl() {
        String result;
        // External is tested before builtin, so a procedure with both flags reports as external.
        // For language JAVA and external name pkg.Cls.run the result is -- external JAVA procedure
        // 'pkg.Cls.run'. Otherwise the stored source text is returned unchanged.
        if (procedureProperties.isExternal()) {
            result = String.format("-- external %s procedure '%s'",
                    procedureProperties.getLanguage(), procedureProperties.getExternalName());
        } else if (procedureProperties.isBuiltin()) {
            result = "-- builtin procedure";
        } else {
            result = procedureProperties.getSource();
        }
        return result;
    }

    @Override
    public boolean isVarArgs() {
        return procedureProperties.isVarArgs();
    }

    public Db2RoutineProperties getProcedureProperties() {
        return procedureProperties;
    }
}
