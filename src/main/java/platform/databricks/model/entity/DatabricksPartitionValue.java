/*
 * Holds one set of partition key values as a child of a partition. It names itself after those
 * values and keeps an immutable copy of them.
 */
package platform.databricks.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;
import java.util.stream.Collectors;

public class DatabricksPartitionValue extends AbstractModelEntity {

    private final List<KeyValue> partitionValues;

    public DatabricksPartitionValue(DatabricksPartition parent, List<KeyValue> partitionValues) {
        // getHeader is static because no instance method may run before super; null is passed for
        // the child categories.
        super(EntityCategory.TABLE_PARTITIONS, getHeader(partitionValues), parent, null);
        this.partitionValues = List.copyOf(partitionValues);
    }

    @Override
    public DatabricksPartition getParent() {
        return (DatabricksPartition)super.getParent();
    }

    private static EntityHeader getHeader(final List<KeyValue> partitionValues){
        // Each pair becomes key=value, joined by comma and space; for example, year=2024 and
        // month=1 give year=2024, month=1.
        return new EntityHeader(partitionValues.stream().map(keyValue -> "%s=%s".formatted(keyValue.key(), keyValue.value())).collect(Collectors.joining(", ")));
    }

    public List<KeyValue> getPartitionValues() {
        return partitionValues;
    }
}
