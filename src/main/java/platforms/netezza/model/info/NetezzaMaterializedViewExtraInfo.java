/*
 * Carries extra data for a materialized view, keyed by id: one list of column numbers for its
 * columns and one for its ordering. Lombok @Value makes the fields private and final and adds
 * getters, equals, hashCode and toString. @NonFinal leaves the class open to subclassing.
 */
package platforms.netezza.model.info;

import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * Netezza materialized view extra info.
 */
@Value
@NonFinal
public class NetezzaMaterializedViewExtraInfo implements IdInfo {
    String id;
    List<Integer> columnNumbers;
    List<Integer> orderColumnNumbers;

    @ConstructorProperties({"id", "columnNumbers", "orderColumnNumbers"})
    public NetezzaMaterializedViewExtraInfo(final String id, final List<Integer> columnNumbers, final List<Integer> orderColumnNumbers) {
        this.id = id;
        this.columnNumbers = columnNumbers;
        this.orderColumnNumbers = orderColumnNumbers;
    }
}
