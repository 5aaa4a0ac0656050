/*
 * Adds a PARTITIONED BY clause to the column-based generator, listing the entity's partition
 * columns with the same per-column formatting as the regular column list.
 */
package platforms.hive.sqlscript;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.api.HivePartitionedEntity;

public abstract class AbstractHivePartitionedEntityGenerator<E extends HivePartitionedEntity>
        extends AbstractHiveEntityWithColumnsGenerator<E> {
    private static final String PARTITIONED_BY = "PARTITIONED BY";

    protected AbstractHivePartitionedEntityGenerator(E entity) {
        super(entity);
    }

    /**
     * Writes nothing for an unpartitioned entity; if isPartitioned is true but no partition
     * columns exist, an empty PARTITIONED BY ( ) block is still written.
     */
    void appendPartition(StringBuilder sb) {
        if (entity.isPartitioned()) {
            sb.append(LINE_SEPARATOR)
                    .append(PARTITIONED_BY)
                    .append(LINE_SEPARATOR)
                    .append('(')
                    .append(LINE_SEPARATOR);

            appendPartitionColumns(sb);

            sb.append(LINE_SEPARATOR)
                    .append(')');
        }
    }

    /**
     * Mirrors appendColumns but keeps only partition columns, so each column lands in exactly one
     * of the two lists.
     */
    private void appendPartitionColumns(final StringBuilder sb) {
        final List<HiveColumn> columns = entity.getChildren()
                .getEntities(EntityCategory.TABLE_COLUMNS, true).stream()
                .map(HiveColumn.class::cast)
                .filter(HiveColumn::isPartitionColumn)
                .toList();

        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(',').append(LINE_SEPARATOR);
            }

            final HiveColumn col = columns.get(i);
            appendColumn(sb, col);
        }
    }
}
