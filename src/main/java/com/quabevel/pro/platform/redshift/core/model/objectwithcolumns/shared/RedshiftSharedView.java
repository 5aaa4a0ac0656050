/*
 * Describes a view found under a shared database and shared schema, holding just its checked path
 * and a description. The constructor and the static fqn helper both route through verifyTableFqn,
 * which here expects a VIEWS last component. So a path built for a shared table fails this check
 * even though the method names match.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared;

import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftDbObjectWithColumns;
import lombok.Builder;
import lombok.Getter;

@Getter
public class RedshiftSharedView implements RedshiftDbObjectWithColumns, HasDescription {
    private final DbObjectFqn fqn;
    private final String description;

    @Builder(builderClassName = "RedshiftSharedViewBuilder", setterPrefix = "with", buildMethodName = "build")
    public RedshiftSharedView(final DbObjectFqn fqn, final String description) {
        // The stored path is always checked to end in a VIEWS component under shared database and
        // shared schema.
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName tableName) {
        // Appends the name tagged VIEWS, so the helper's output always satisfies the check it then
        // runs.
        return verifyTableFqn(schemaFqn.append(new FqnComponent(tableName, EntityCategory.VIEWS)));
    }

    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn) {
        return fqn.verify(RedshiftEntityCategories.SHARED_DATABASES, RedshiftEntityCategories.SHARED_SCHEMAS,
                EntityCategory.VIEWS);
    }
}
