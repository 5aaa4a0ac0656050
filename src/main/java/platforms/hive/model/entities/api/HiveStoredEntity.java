/*
 * Entities that carry Hive storage metadata as three key-value lists, a storage descriptor, SerDe
 * settings and table properties, each with a getter and a setter.
 */
package platforms.hive.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

public interface HiveStoredEntity extends ModelEntity {
    List<KeyValue> getStorageDescriptor();

    void setStorageDescriptor(List<KeyValue> storageDescriptor);

    List<KeyValue> getSerDe();

    void setSerDe(List<KeyValue> serDe);

    List<KeyValue> getTableProperties();

    void setTableProperties(List<KeyValue> tableProperties);
}
