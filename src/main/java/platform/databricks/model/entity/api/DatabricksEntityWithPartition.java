/*
 * Column-bearing entities that may own a partition; isPartitioned is true exactly when
 * getPartition holds a value.
 */
package platform.databricks.model.entity.api;

import java.util.Optional;

import platform.databricks.model.entity.DatabricksPartition;

public interface DatabricksEntityWithPartition extends DatabricksEntityWithColumns {

    Optional<DatabricksPartition> getPartition();

    default boolean isPartitioned() {
        return getPartition().isPresent();
    }
}
