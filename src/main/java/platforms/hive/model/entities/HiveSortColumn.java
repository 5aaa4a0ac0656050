/*
 * A sort-key entry that pairs a column header with its sort direction.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;

public class HiveSortColumn extends AbstractModelEntity {
    private final OrderType orderType;

    public HiveSortColumn(EntityHeader header, OrderType orderType) {
        // It is built with no parent and no child categories, so it is not attached to the model
        // tree. Its OrderType is fixed once the entry is built.
        super(EntityCategory.SORT_KEY, header, null, null);
        this.orderType = orderType;
    }

    public OrderType getOrderType() {
        return orderType;
    }
}
