package com.quabevel.pro.objectstore.connectioninfo.core.model;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.template.api.model.ConnectionTemplateInfo;
import com.quabevel.pro.template.api.model.TemplateConsumer;

import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * An object store connection shared as a template, with its consumers and version.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ObjectStoreConnectionTemplateInfo extends ObjectStoreConnectionInfo implements ConnectionTemplateInfo {
	private boolean shareSensitiveData;
	private Collection<TemplateConsumer> consumers;
	/**
	 * Boxed so it may be null, as it is after the no-argument constructor.
	 */
	private Integer version;

	/**
	 * The type is always TEMPLATE.
	 */
	public ObjectStoreConnectionTemplateInfo() {
		super(ConnectionType.TEMPLATE);
	}
}
