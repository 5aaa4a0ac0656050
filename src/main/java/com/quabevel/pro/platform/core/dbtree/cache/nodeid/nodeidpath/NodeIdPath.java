/*
 * Immutable sequence of node-id path components with value-based equality over the list; toString
 * joins each component's text with dots, e.g. "t (X).c (Y)".
 */
package com.quabevel.pro.platform.core.dbtree.cache.nodeid.nodeidpath;

import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@EqualsAndHashCode
public final class NodeIdPath {
	public final List<NodeIdPathComponent> components;

	public NodeIdPath(List<NodeIdPathComponent> components) {
		// List.copyOf takes a defensive, unmodifiable copy and throws NullPointerException for a
		// null list or any null element.
		this.components = List.copyOf(components);
	}

	@Override
	public String toString() {
		return components.stream()
				.map(Objects::toString)
				.collect(Collectors.joining("."));
	}
}
