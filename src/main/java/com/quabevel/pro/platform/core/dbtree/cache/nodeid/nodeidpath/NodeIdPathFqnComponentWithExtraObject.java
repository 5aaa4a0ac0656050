/*
 * Extends a named, categorised path component with an arbitrary extra object; the extra object
 * takes part in equals/hashCode together with the inherited fields and is printed as a third item
 * inside the parentheses.
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = true)
public class NodeIdPathFqnComponentWithExtraObject extends NodeIdPathFqnComponent {
	@Getter
	private final Object extraObject;

	public NodeIdPathFqnComponentWithExtraObject(String quotedName, EntityCategory category, Object extraObject) {
		super(quotedName, category);
		this.extraObject = extraObject;
	}

	@Override
	public String toString() {
		return "%s (%s, %s)".formatted(getQuotedName(), getCategory(), extraObject);
	}
}
