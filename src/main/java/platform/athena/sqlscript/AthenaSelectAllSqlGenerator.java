/*
 * Generates select-all queries for an optional schema and an entity. Both methods return the same
 * text, without a trailing semicolon.
 */
package platform.athena.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.SelectAllSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import javax.annotation.Nullable;

public class AthenaSelectAllSqlGenerator implements SelectAllSqlGenerator {

    @Override
    public String generateSelectAll(final @Nullable String schema, final String entity) {
        // Schema and entity are joined with a dot, for example db and t give db.t, and then passed
        // to the shared builder.
        return SelectSqlBuilder.generateSelectAllWithoutSemicolon(CommonStringUtils.joinIfNotBlank(".", schema, entity));
    }

    @Override
    public String generateSelectAllWithoutSemicolon(final @Nullable String schema, final String entity) {
        // Delegates, because generateSelectAll already omits the semicolon.
        return generateSelectAll(schema, entity);
    }
}
