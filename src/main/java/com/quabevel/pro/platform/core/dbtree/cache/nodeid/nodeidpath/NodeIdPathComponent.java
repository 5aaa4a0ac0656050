package com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * One step of a node id path: a category node (the category alone); subclasses add the object
 * name.
 */
@EqualsAndHashCode
public class NodeIdPathComponent {
	@Getter
	private final Object category;

	public NodeIdPathComponent(Object category) {
		this.category = category;
	}

	@Override
	public String toString() {
		return String.valueOf(category);
	}
}
