/*
 * Entities that carry Hive statistics as key-value pairs, as HiveTable and HivePartitionValue do.
 */
package platforms.hive.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

public interface HiveStatisticEntity extends ModelEntity {
    List<KeyValue> getStatistics();

    void setStatistics(List<KeyValue> statistics);
}
