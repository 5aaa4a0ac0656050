/*
 * Holds the extra object of a foreign-key or referenced-by path component for an unnamed key: the
 * other table's path plus the local and other column lists. The path is exposed as the embedded
 * path, and withEmbeddedPath builds a copy around a replacement path.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentExtraObjectWithPath;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import java.util.List;

// Equality and hash code depend only on the path to the other table.
@Getter
@EqualsAndHashCode(of = "otherTablePath")
public class TeradataNamelessForeignKeyExtraObject implements FqnComponentExtraObjectWithPath {
    /**
     * Typed as Object because withEmbeddedPath accepts any value; getOtherTableFqn casts it and
     * throws ClassCastException if a non-DbObjectFqn was embedded.
     */
    private final Object otherTablePath;
    private final List<DbObjectName> localColumns;
    private final List<DbObjectName> otherColumns;

    public TeradataNamelessForeignKeyExtraObject(Object otherTablePath, List<DbObjectName> localColumns, List<DbObjectName> otherColumns) {
        this.otherTablePath = otherTablePath;
        this.localColumns = List.copyOf(localColumns);
        this.otherColumns = List.copyOf(otherColumns);
    }

    @Override
    public Object getEmbeddedPath() {
        return otherTablePath;
    }

    @Override
    public FqnComponentExtraObjectWithPath withEmbeddedPath(Object embeddedPath) {
        // This instance is left unchanged; the new one carries over both column lists and only the
        // path differs.
        return new TeradataNamelessForeignKeyExtraObject(embeddedPath, localColumns, otherColumns);
    }

    public DbObjectFqn getOtherTableFqn() {
        return (DbObjectFqn) otherTablePath;
    }

    @Override
    public String toString() {
        // Only the path is rendered, so the column lists never appear in the printed form.
        return otherTablePath.toString();
    }
}
