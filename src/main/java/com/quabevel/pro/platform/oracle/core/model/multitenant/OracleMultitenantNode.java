/*
 * Represents one container in a multitenant tree as a DbObject, built from a category, a name, an
 * optional application root name and its properties. When the application root name is set, the
 * node sits under that root, and both toString and getFqn include the root's name; when it is
 * null, the node stands alone. The identity fields are final and fixed at construction. The list
 * of application children is attached afterwards through setApplicationChildren and can be
 * replaced by later calls.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class OracleMultitenantNode implements DbObject {
    private final EntityCategory category;
    private final DbObjectName objectName;
    private final DbObjectName applicationRootName;
    private final OracleMultitenantNodeProperties properties;
    /**
     * Starts as an empty immutable list, so getApplicationChildren never returns null before
     * children are set.
     */
    private List<OracleMultitenantNode> applicationChildren = List.of();

    public OracleMultitenantNode(EntityCategory category, DbObjectName objectName, DbObjectName applicationRootName, OracleMultitenantNodeProperties properties) {
        this.category = category;
        this.objectName = objectName;
        this.applicationRootName = applicationRootName;
        this.properties = properties;
    }

    public void setApplicationChildren(List<OracleMultitenantNode> applicationChildren) {
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list do not
        // show here; it throws NullPointerException on a null list or a null element.
        this.applicationChildren = List.copyOf(applicationChildren);
    }

    @Override
    public String toString() {
        var sb = new StringBuilder();
        // Only nodes that belong to an application root get the root prefix.
        if (applicationRootName != null) {
            sb.append(applicationRootName.getName()).append(" . ");
        }
        // For root R, name N and a category named X, the result is "R . N ( x )", and without a
        // root it is "N ( x )"; the category name is lowercased with the English locale so output
        // does not depend on the default locale.
        return sb.append(objectName.getName()).append(" ( ").append(category.getName().toLowerCase(Locale.ENGLISH)).append(" )").toString();
    }

    @Override
    public DbObjectFqn getFqn() {
        // A node under an application root carries the root's name as an extra object in its
        // single FQN component; any other node uses a plain component of name and category.
        return new DbObjectFqn(applicationRootName == null
                ? new FqnComponent(objectName, category)
                : new FqnComponentWithExtraObject(objectName, category, applicationRootName.getName()));
    }

    @Override
    public EntityCategory getCategory() {
        return category;
    }

    @Override
    public DbObjectName getObjectName() {
        return objectName;
    }

    public DbObjectName getApplicationRootName() {
        return applicationRootName;
    }

    public OracleMultitenantNodeProperties getProperties() {
        return properties;
    }

    public List<OracleMultitenantNode> getApplicationChildren() {
        return applicationChildren;
    }
}
