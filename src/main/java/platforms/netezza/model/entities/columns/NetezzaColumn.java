/*
 * Base column type for Netezza entities; it passes its fields to the shared column base class and
 * reports no partitioning.
 */
package platforms.netezza.model.entities.columns;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

public class NetezzaColumn extends AbstractColumn<NetezzaEntityWithColumns> {

	public NetezzaColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
											 String defaultValue,
											 NetezzaEntityWithColumns parent) {
		super(header, position, dataType, isNullable, defaultValue, parent);
	}

	/**
	 * Every column built from this class or its subclasses here reports false, since none of them
	 * overrides this.
	 */
	@Override
	public boolean isPartitionColumn() {
		return false;
	}
}
