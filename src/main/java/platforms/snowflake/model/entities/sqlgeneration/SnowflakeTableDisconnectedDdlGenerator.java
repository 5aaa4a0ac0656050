/*
 * Snowflake table DDL generator that fills the base generator's table-attributes step with an
 * optional clustering clause.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Optional;

import platforms.snowflake.model.entities.table.SnowflakeClusteringKey;
import platforms.snowflake.model.entities.table.SnowflakeTable;

/**
 * For generation Snowflake DDLs that use neither SqlQuoter from AppContext, DbConnectionConfig
 *
 */
public class SnowflakeTableDisconnectedDdlGenerator extends BaseTableDdlGenerator<SnowflakeTable> {

    /**
     * Defaults to a non-temporary table.
     */
    public SnowflakeTableDisconnectedDdlGenerator(SnowflakeTable entity) {
        this(entity, false);
    }

    public SnowflakeTableDisconnectedDdlGenerator(SnowflakeTable entity, boolean isTemporary) {
        super(entity, isTemporary);
    }

    @Override
    protected void appendTableAttributes(StringBuilder sb) {
        appendClusteringKey(sb);
    }

    private void appendClusteringKey(StringBuilder sb) {
        Optional<SnowflakeClusteringKey> clusteringKey =
                getEntity().getChildren().getSingleEntityByCategory(EntityCategory.CLUSTERING_KEY);

        // Written only when the table has a CLUSTERING_KEY child. The result is " CLUSTER BY(" +
        // the key's comma-separated columns + ")" followed by a newline.
        clusteringKey.ifPresent(snowflakeClusteringKey -> sb.append(' ')
                .append("CLUSTER BY")
                .append('(')
                .append(snowflakeClusteringKey.commaSeparatedColumns())
                .append(')')
                .append("\n"));
    }
}
