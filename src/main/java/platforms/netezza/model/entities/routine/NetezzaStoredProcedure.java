/*
 * Models a stored procedure with its source text and execution flags, and produces its DDL by
 * handing itself to a dedicated generator. The child categories passed to the base add stored
 * procedure results to those of the generic procedure, so results can sit beneath it. All state is
 * fixed at construction.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.StoredProcedureWithReturnType;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.procedure.AbstractStoredProcedure;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.api.NetezzaEntityWithArguments;
import platforms.netezza.sqlscript.NetezzaStoredProcedureDdlGenerator;

public class NetezzaStoredProcedure extends AbstractStoredProcedure implements NetezzaEntityWithArguments, StoredProcedureWithReturnType, DdlSqlGenerator {
    /**
     * Built once when the class loads, from the base procedure's list plus
     * STORED_PROCEDURE_RESULT.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = ModelEntityUtils.combineSupportedCategories(AbstractStoredProcedure.CHILD_CATEGORIES, EntityCategory.STORED_PROCEDURE_RESULT);
    private final String source;
    private final boolean executedAsOwner;
    private final boolean builtin;
    private final boolean varArgs;

    /**
     * Each flag and the source are stored as given; the getters below return them unchanged.
     */
    public NetezzaStoredProcedure(final EntityWithIdHeader header, final String source, final boolean executedAsOwner, final boolean builtin, final boolean varArgs, final NetezzaSchema parent) {
        super(header, parent, CHILD_CATEGORIES);
        this.source = source;
        this.executedAsOwner = executedAsOwner;
        this.builtin = builtin;
        this.varArgs = varArgs;
    }

    @Override
    public String generateDdl() {
        // Creates a fresh generator on each call, so the DDL is built from the entity's current
        // state rather than cached.
        return new NetezzaStoredProcedureDdlGenerator(this).generate();
    }

    public String getSource() {
        return source;
    }

    public boolean isExecutedAsOwner() {
        return executedAsOwner;
    }

    public boolean isBuiltin() {
        return builtin;
    }

    @Override
    public boolean isVarArgs() {
        return varArgs;
    }
}
