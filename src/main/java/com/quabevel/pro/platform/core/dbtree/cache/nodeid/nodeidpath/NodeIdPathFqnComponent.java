/*
 * A path component that pairs a quoted object name with an entity category; the superclass stores
 * the category and this class narrows it back to EntityCategory.
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = true)
public class NodeIdPathFqnComponent extends NodeIdPathComponent {
	@Getter
	private final String quotedName;

	public NodeIdPathFqnComponent(String quotedName, EntityCategory category) {
		super(category);
		this.quotedName = quotedName;
	}

	@Override
	public String toString() {
		// Renders the name followed by the category in parentheses, the form NodeIdPath joins with
		// dots.
		return "%s (%s)".formatted(quotedName, getCategory());
	}

	@Override
	public EntityCategory getCategory() {
		// The cast holds because the constructor only ever passes an EntityCategory to the
		// superclass.
		return (EntityCategory) super.getCategory();
	}
}
