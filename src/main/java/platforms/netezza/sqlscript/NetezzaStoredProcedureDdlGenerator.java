/*
 * Generates CREATE OR REPLACE PROCEDURE DDL for Netezza stored procedures by filling the base
 * generator's hooks for keyword, entity type, arguments, body and precision formatting. The body
 * takes the return type from the procedure's STORED_PROCEDURE_RESULT child, adds an optional
 * EXECUTE AS CALLER line, and wraps the source between BEGIN_PROC and END_PROC under LANGUAGE
 * NZPLSQL.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.procedure.BaseStoredProcedureResult;
import com.quabevel.amp.platformplugin.sqlgenerator.AbstractEntityWithArgumentsDdlGenerator;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import platforms.netezza.model.entities.routine.NetezzaStoredProcedure;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;

public class NetezzaStoredProcedureDdlGenerator extends AbstractEntityWithArgumentsDdlGenerator<NetezzaStoredProcedure> {

    public NetezzaStoredProcedureDdlGenerator(NetezzaStoredProcedure procedure) {
        super(procedure);
    }

    @Override
    protected String getCreateOrReplace() {
        return "CREATE OR REPLACE";
    }

    @Override
    protected String getEntityType() {
        return "PROCEDURE";
    }

    @Override
    protected void appendArgumentDefinitions(StringBuilder sb) {
        // A varargs procedure is declared with the single keyword VARARGS in place of any argument
        // list.
        if (getEntity().isVarArgs())
            sb.append("    ").append("VARARGS");
        else
            super.appendArgumentDefinitions(sb);
    }

    @Override
    protected String getBody() {
        final var procedure = getEntity();
        // Example: return type INTEGER, not executed as owner, and source S give the lines RETURNS
        // INTEGER, EXECUTE AS CALLER, LANGUAGE NZPLSQL AS, BEGIN_PROC, S and END_PROC;. An
        // owner-executed procedure omits the EXECUTE AS CALLER line.
        return String.format("RETURNS %1$s\n%2$sLANGUAGE NZPLSQL AS\nBEGIN_PROC\n%3$s\nEND_PROC;",
                formatDataType(
                        ((BaseStoredProcedureResult) procedure.getChildren()
                                .getExistingSingleEntityByCategory(EntityCategory.STORED_PROCEDURE_RESULT))
                                .getType()),
                procedure.isExecutedAsOwner() ? "" : "EXECUTE AS CALLER" + "\n",
                procedure.getSource());
    }

    @Override
    protected String formatPrecision(DataType dataType) {
        return NetezzaDataTypes.formatPrecision(dataType);
    }
}
