/*
 * Converts between Oracle database object FQNs and navigation tree paths, in both directions.
 * mapFqnToTreePath expands each FQN component into tree components, inserting a category node
 * before refreshable categories. It then prefixes container nodes chosen from the tree mode and
 * the FQN's leading category. The appendOracleTreePath overloads delegate to the shared
 * FqnTreePathUtil and pass mapFqnToTreePath as the mapping callback, with the mode read back from
 * the parent path by getDbTreeMode. mapTreePathToFqn goes the other way: it keeps only
 * name-bearing components, drops everything above the innermost database component, and prunes
 * column paths.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.treepath;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.Messages;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.identifier.OracleSqlQuoter;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader;

import java.util.ArrayList;
import java.util.List;

public final class OracleFqnTreePathUtil {

	private OracleFqnTreePathUtil() {
	}

	/**
	 * The mode only changes the prefix. In stub mode everything hangs directly under a
	 * MultitenantDatabaseStub node. Otherwise the path nests below the CDB root container and
	 * then, depending on the FQN's first category, under pluggable databases or application roots.
	 * An FQN that starts with none of the handled categories throws.
	 */
	public static TreePath mapFqnToTreePath(DbObjectFqn fqn, OracleDbTreeMode dbTreeMode) {
		TreePath simpleTreePath = new TreePath(fqn.getComponents().stream()
				.flatMap(fqnComponent -> {
					List<TreePathComponent> treeComponents = new ArrayList<>();
					// For refreshable categories a plain category node is inserted before the
					// object node, so one FQN component can become two tree components.
					if (isRefreshableCategory(fqnComponent.getCategory())) {
						treeComponents.add(new TreePathComponent(fqnComponent.getCategory()));
					}
					treeComponents.add(toOracleTreePathComponent(fqnComponent, dbTreeMode));
					return treeComponents.stream();
				})
				.toList());

		// FQNs rooted at the DATABASES category already describe their full path and get no
		// container prefix.
		if (fqn.startsWith(EntityCategory.DATABASES)) {
			return simpleTreePath;
		}

		// Starts an empty path with the mode's top node; NON_MULTITENANT also takes the
		// MultitenantDatabase branch here.
		TreePath dbTreePath = new TreePath(List.of()).append(dbTreeMode == OracleDbTreeMode.MULTITENANT_STUB
				? "MultitenantDatabaseStub" : "MultitenantDatabase");

		// Root-container FQNs, and every FQN in stub mode, sit directly under the top node without
		// a CDB root component.
		if (fqn.startsWith(OracleEntityCategories.ROOT_CONTAINER) || dbTreeMode == OracleDbTreeMode.MULTITENANT_STUB) {
			return dbTreePath.append(simpleTreePath);
		}
		// All remaining FQNs are placed below the CDB root component, which is built from the
		// reader's CDB_ROOT name.
		dbTreePath = FqnTreePathUtil.appendTreePath(dbTreePath, OracleDatabaseReader.CDB_ROOT, OracleEntityCategories.ROOT_CONTAINER);

		// Seeds are direct children of the CDB root; pluggable and proxy databases both go under a
		// single PLUGGABLE_DATABASES category node.
		if (fqn.startsWith(OracleEntityCategories.SEEDS)) {
			return dbTreePath.append(simpleTreePath);
		}
		if (fqn.startsWith(OracleEntityCategories.PLUGGABLE_DATABASES, OracleEntityCategories.PROXY_DATABASES)) {
			return dbTreePath.append(OracleEntityCategories.PLUGGABLE_DATABASES).append(simpleTreePath);
		}
		// Anything not matched so far is treated as living under an application root, so the
		// APPLICATION_ROOTS category node is added before the remaining checks.
		dbTreePath = dbTreePath.append(OracleEntityCategories.APPLICATION_ROOTS);
		if (fqn.startsWith(OracleEntityCategories.APPLICATION_ROOTS)) {
			return dbTreePath.append(simpleTreePath);
		}

		// The cast assumes the first component's extra object is the application root name as a
		// String in quoted form; the tree component keeps both the quoted and the unquoted
		// spelling.
		String quotedApplicationRootName = (String) fqn.getFirstComponentExtraObjectOrThrow();
		dbTreePath = dbTreePath.append(new TreePathFqnComponent(
				new DbObjectName(quotedApplicationRootName, OracleSqlQuoter.unquoteOracleIdentifierIfQuoted(quotedApplicationRootName)),
				OracleEntityCategories.APPLICATION_ROOTS));

		if (fqn.startsWith(OracleEntityCategories.APPLICATION_SEEDS)) {
			return dbTreePath.append(simpleTreePath);
		}
		if (fqn.startsWith(OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES, OracleEntityCategories.APPLICATION_PROXY_DATABASES)) {
			return dbTreePath.append(OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES).append(simpleTreePath);
		}

		// Reached when no prefix rule matches, e.g. an FQN under an application root whose first
		// category is neither application seeds nor application pluggable or proxy databases.
		throw new QuabevelRuntimeException(Messages.getNotSupportedTreePathInNavigationMessage(simpleTreePath));
	}

	/**
	 * Each overload that maps an FQN re-derives the mode from the parent path, so a child keeps
	 * the same layout as its parent.
	 */
	public static TreePath appendOracleTreePath(TreePath parentTreePath, DbObject dbObject) {
		return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, fqn -> mapFqnToTreePath(fqn, getDbTreeMode(parentTreePath)));
	}

	public static TreePath appendOracleTreePath(TreePath parentTreePath, DbObjectName objectName, EntityCategory category) {
		return FqnTreePathUtil.appendTreePath(parentTreePath, objectName, category);
	}

	public static TreePath appendOracleTreePath(TreePath parentTreePath, DbObject dbObject, Object extraObject) {
		return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, extraObject, fqn -> mapFqnToTreePath(fqn, getDbTreeMode(parentTreePath)));
	}

	public static TreePath appendOracleTreePath(TreePath parentTreePath, DbObjectName objectName,
												EntityCategory category, DbObjectName extraDbObjectName) {
		// A null extra name is passed on as a null extra object; otherwise only the plain name
		// string is kept.
		String extraObject = extraDbObjectName == null ? null : extraDbObjectName.getName();
		return appendOracleTreePath(parentTreePath, objectName, category, extraObject);
	}

	public static TreePath appendOracleTreePath(TreePath parentTreePath, DbObjectName objectName, EntityCategory category, Object extraObject) {
		return FqnTreePathUtil.appendTreePath(parentTreePath, objectName, category, extraObject, fqn -> mapFqnToTreePath(fqn,
				getDbTreeMode(parentTreePath)));
	}

	public static TreePathComponent toOracleTreePathComponent(FqnComponent fqnComponent, OracleDbTreeMode mode) {
		return FqnTreePathUtil.toTreePathComponent(fqnComponent, fqn -> mapFqnToTreePath(fqn, mode));
	}

	/**
	 * Category nodes are skipped because only TreePathFqnComponent instances carry names. The last
	 * remaining component decides the shape: column paths go through getColumnFqn, while other
	 * paths convert every component, with this method as the callback for any nested path.
	 */
	public static DbObjectFqn mapTreePathToFqn(TreePath treePath) {
		List<TreePathFqnComponent> fqnComponents = treePath.components.stream().filter(TreePathFqnComponent.class::isInstance)
				.map(TreePathFqnComponent.class::cast)
				.toList();
		fqnComponents = removeTreeParentDatabases(fqnComponents);
		// A path with no name-bearing components left, e.g. one made only of category nodes, maps
		// to the empty FQN.
		if (fqnComponents.isEmpty()) {
			return DbObjectFqn.EMPTY_FQN;
		}
		EntityCategory category = fqnComponents.get(fqnComponents.size() - 1).getCategory();
		if (category == EntityCategory.TABLE_COLUMNS) {
			return getColumnFqn(fqnComponents);
		}
		return new DbObjectFqn(fqnComponents.stream()
				.map(comp -> FqnTreePathUtil.toFqnComponent(comp, OracleFqnTreePathUtil::mapTreePathToFqn))
				.toList());
	}

	/**
	 * MultitenantDatabase is checked first, so a path holding both markers counts as MULTITENANT;
	 * a path with neither, such as one built from a DATABASES FQN, is NON_MULTITENANT.
	 */
	public static OracleDbTreeMode getDbTreeMode(TreePath contextTreePath) {
		if (contextTreePath.containsCategory("MultitenantDatabase")) {
			return OracleDbTreeMode.MULTITENANT;
		}
		if (contextTreePath.containsCategory("MultitenantDatabaseStub")) {
			return OracleDbTreeMode.MULTITENANT_STUB;
		}
		return OracleDbTreeMode.NON_MULTITENANT;
	}

	/**
	 * Walks backwards and stops at the first database-category component it meets, which is the
	 * innermost one and becomes the new start. For [A:database, B:database, C:schema] the result
	 * is [B, C]. If no database component exists, the original list is returned unchanged.
	 */
	private static List<TreePathFqnComponent> removeTreeParentDatabases(List<TreePathFqnComponent> components) {
		List<TreePathFqnComponent> result = new ArrayList<>();
		for (int i = components.size() - 1; i >= 0; i--) {
			TreePathFqnComponent component = components.get(i);
			result.add(0, component);
			if (component.getCategory().is(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES)) {
				return result;
			}
		}
		return components;
	}

	/**
	 * Keeps only database, non-public schema, object-with-columns and column components, drops any
	 * other components between them, and strips the extra object from the column component.
	 */
	private static DbObjectFqn getColumnFqn(List<TreePathFqnComponent> treeComponents) {
		return new DbObjectFqn(treeComponents.stream()
				.filter(OracleFqnTreePathUtil::isRelevantForColumns)
				.map(comp -> FqnTreePathUtil.toFqnComponent(comp, OracleFqnTreePathUtil::mapTreePathToFqn))
				.map(OracleFqnTreePathUtil::removeColumnExtraObject)
				.toList());
	}

	/**
	 * Only a column component that carries an extra object is rebuilt as a plain FqnComponent;
	 * everything else passes through as is.
	 */
	private static FqnComponent removeColumnExtraObject(FqnComponent fqnComponent) {
		if (fqnComponent instanceof FqnComponentWithExtraObject fqnComponentWithExtraObject
				&& fqnComponentWithExtraObject.getCategory() == EntityCategory.TABLE_COLUMNS) {
			return new FqnComponent(fqnComponentWithExtraObject.getObjectName(), fqnComponentWithExtraObject.getCategory());
		}
		return fqnComponent;
	}

	private static boolean isRelevantForColumns(TreePathFqnComponent component) {
		return component.getCategory().is(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES)
				|| component.getCategory().is(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)
				|| component.getCategory().is(OracleEntityCategories.OBJECT_WITH_COLUMNS_CATEGORIES)
				|| component.getCategory().is(EntityCategory.TABLE_COLUMNS);
	}

	private static boolean isRefreshableCategory(EntityCategory category) {
		return category.is(OracleEntityCategories.ORACLE_ALL_SCHEMA_CATEGORIES)
				|| category.is(OracleEntityCategories.REGULAR_SCHEMA_OBJECT_CATEGORY_ARRAY)
				|| category.is(OracleEntityCategories.SYSTEM_SCHEMA_OBJECT_CATEGORY_ARRAY)
				|| category.is(OracleEntityCategories.PUBLIC_OBJECT_CATEGORY_ARRAY);
	}
}
