/*
 * Converts between FQN components and tree-path components in both directions, taking
 * caller-supplied functions that translate FQNs held in extra objects into tree paths and back.
 * packExtraObject and unpackExtraObject mirror each other: DbObjectFqn becomes TreePath and back,
 * either directly or inside an FqnComponentExtraObjectWithPath carrier, and any other object
 * passes through unchanged. The appendTreePath overloads build a child path from a parent by
 * appending one component, taken either from a DbObject's last FQN component or from an explicit
 * name and category.
 */
package com.quabevel.pro.platform.core.dbtree.treepath;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentExtraObjectWithPath;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.function.Function;

public final class FqnTreePathUtil {

	private FqnTreePathUtil() {
	}

	public static TreePathComponent toTreePathComponent(FqnComponent fqnComponent,
			Function<DbObjectFqn, TreePath> mapFqnToTreePath) {
		// A component's extra object is kept, but passed through packExtraObject so that an
		// embedded FQN is stored as a tree path.
		if (fqnComponent instanceof FqnComponentWithExtraObject fqnComponentWithExtraObject) {
			return new TreePathFqnComponentWithExtraObject(
					fqnComponentWithExtraObject.getObjectName(),
					fqnComponentWithExtraObject.getCategory(),
					packExtraObject(fqnComponentWithExtraObject.getExtraObject(), mapFqnToTreePath));
		}

		// Plain components carry no extra object, so only the name and category are copied.
		return new TreePathFqnComponent(fqnComponent.getObjectName(), fqnComponent.getCategory());
	}

	/**
	 * The caller's extra object is used instead of any the component already holds, and the result
	 * is always the WithExtraObject variant, even for a null extra object, which packExtraObject
	 * returns unchanged.
	 */
	public static TreePathComponent toTreePathComponentWithExtraObject(FqnComponent fqnComponent, Object extraObject,
			Function<DbObjectFqn, TreePath> mapFqnToTreePath) {
		return new TreePathFqnComponentWithExtraObject(
				fqnComponent.getObjectName(),
				fqnComponent.getCategory(),
				packExtraObject(extraObject, mapFqnToTreePath));
	}

	/**
	 * Inverse of toTreePathComponent: the extra object is unpacked so that embedded tree paths
	 * become FQNs again.
	 */
	public static FqnComponent toFqnComponent(TreePathFqnComponent treeComponent,
			Function<TreePath, DbObjectFqn> mapTreePathToFqn) {
		if (treeComponent instanceof TreePathFqnComponentWithExtraObject treeFqnComponentWithExtraObject) {
			return new FqnComponentWithExtraObject(treeFqnComponentWithExtraObject.getObjectName(),
					treeFqnComponentWithExtraObject.getCategory(),
					unpackExtraObject(treeFqnComponentWithExtraObject.getExtraObject(), mapTreePathToFqn));
		}

		return new FqnComponent(treeComponent.getObjectName(), treeComponent.getCategory());
	}

	private static Object unpackExtraObject(Object extraObject, Function<TreePath, DbObjectFqn> mapTreePathToFqn) {
		// A bare TreePath is checked first; a carrier is rebuilt only when its embedded path is a
		// TreePath, and everything else is returned as is.
		if (extraObject instanceof TreePath treePath) {
			return mapTreePathToFqn.apply(treePath);
		} else if (extraObject instanceof FqnComponentExtraObjectWithPath carrier && carrier.getEmbeddedPath() instanceof TreePath treePath) {
			return carrier.withEmbeddedPath(mapTreePathToFqn.apply(treePath));
		} else {
			return extraObject;
		}
	}

	/**
	 * Only the object's last FQN component is appended; the parent path supplies every earlier
	 * level.
	 */
	public static TreePath appendTreePath(TreePath parentTreePath, DbObject dbObject, Function<DbObjectFqn, TreePath> mapFqnToTreePath) {
		return parentTreePath.append(
				toTreePathComponent(dbObject.getFqn().getLastComponentOrThrow(), mapFqnToTreePath));
	}

	public static TreePath appendTreePath(TreePath parentTreePath,
			DbObjectName objectName,
			EntityCategory category) {
		return parentTreePath.append(new TreePathFqnComponent(objectName, category));
	}

	public static TreePath appendTreePath(TreePath parentTreePath,
			DbObjectName objectName,
			EntityCategory category, Object extraObject, Function<DbObjectFqn, TreePath> mapFqnToTreePath) {
		// When isBlank reports the extra object as blank, a plain component is appended instead of
		// a WithExtraObject one.
		if (CommonStringUtils.isBlank(extraObject)) {
			return appendTreePath(parentTreePath, objectName, category);
		}

		return parentTreePath.append(new TreePathFqnComponentWithExtraObject(objectName, category, packExtraObject(extraObject, mapFqnToTreePath)));
	}

	/**
	 * Unlike the name-and-category overload, this one does not test the extra object for blankness
	 * and always appends a WithExtraObject component.
	 */
	public static TreePath appendTreePath(TreePath parentTreePath,
			DbObject dbObject, Object extraObject, Function<DbObjectFqn, TreePath> mapFqnToTreePath) {
		return parentTreePath.append(
				toTreePathComponentWithExtraObject(dbObject.getFqn().getLastComponentOrThrow(), extraObject, mapFqnToTreePath));
	}

	private static Object packExtraObject(Object object, Function<DbObjectFqn, TreePath> mapFqnToTreePath) {
		if (object instanceof DbObjectFqn fqn) {
			return mapFqnToTreePath.apply(fqn);
		} else if (object instanceof FqnComponentExtraObjectWithPath carrier) {
			// A carrier whose embedded path is not a DbObjectFqn falls through and is returned
			// unchanged.
			if (carrier.getEmbeddedPath() instanceof DbObjectFqn fqn) {
				return carrier.withEmbeddedPath(mapFqnToTreePath.apply(fqn));
			}
		}

		return object;
	}
}
