/*
 * Immutable value describing a database object within a connection, with its names, location and
 * parent; it builds a dot-joined fully qualified name and uses the UI name as its id.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.platform.commonapi.identifier.HasUnquotedName;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.beans.ConstructorProperties;
import java.util.StringJoiner;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@EqualsAndHashCode(callSuper = false)
@Value
@NonFinal
@ToString
public class DbObject implements HasUnquotedName, IdInfo {
    String connectionId;
    String name;
    String uiName;
    String objectType;
    String databaseName;
    String schemaName;
    String parentFqn;
    String parentName;
    @Nullable
    Integer position;
    String unquotedName;
    String extraText;

    /**
     * Lets tools such as Jackson bind properties to these constructor parameters by name.
     */
    @ConstructorProperties({"connectionId", "name", "uiName", "objectType", "databaseName", "schemaName", "parentFqn",
            "parentName", "position", "unquotedName", "extraText"})
    public DbObject(final String connectionId, final String name, final String uiName, final String objectType,
            final String databaseName, final String schemaName, final String parentFqn, final String parentName,
            @Nullable final Integer position, final String unquotedName, final String extraText) {
        this.connectionId = connectionId;
        this.name = name;
        this.uiName = uiName;
        this.objectType = objectType;
        this.databaseName = databaseName;
        this.schemaName = schemaName;
        this.parentFqn = parentFqn;
        this.parentName = parentName;
        this.position = position;
        this.unquotedName = unquotedName;
        this.extraText = extraText;
    }

    public String getFqn() {
        // parentFqn "db.sales" with uiName "orders" gives "db.sales.orders"; a null parentFqn
        // gives just "orders".
        StringJoiner sj = new StringJoiner(".");
        if (parentFqn != null) {
            sj.add(parentFqn);
        }
        sj.add(uiName);
        return sj.toString();
    }

    @Override
    public String getId() {
        return uiName;
    }
}
