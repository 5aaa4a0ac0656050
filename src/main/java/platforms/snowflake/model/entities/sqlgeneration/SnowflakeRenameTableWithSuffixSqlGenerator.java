/*
 * Builds the rename SQL for one table from its SQL path and a suffix, handing all the work to
 * DefaultRenameSqlGenerator.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithSuffixSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SnowflakeRenameTableWithSuffixSqlGenerator implements RenameTableWithSuffixSqlGenerator {
    /**
     * Lombok's generated constructor takes this final field as its only argument.
     */
    @Nonnull protected final AbstractTable table;

    @Override
    public String generateRenameWithSuffixSql(String suffix) {
        return DefaultRenameSqlGenerator.generateRenameTableSqlWithSuffix(table.getSqlPath(), suffix);
    }
}
