/*
 * Holds one Postgres index and keeps its fqn in the shape database, schema, table or materialized
 * view, index. Both the constructor and the static fqn builder go through verifyIndexFqn, and the
 * fqn that is stored is the one verify returns. Key columns are kept as a fixed copy in the order
 * given.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.index.Index;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexColumn;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexType;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexProperties;

import java.util.List;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.ToString;

/**
 * An index of a Postgres table or materialized view, with its key columns in index order.
 */
@Getter
@ToString
public class PostgresPlatformIndex implements Index {

    private final DbObjectFqn fqn;
    private final PostgresPlatformIndexType type;
    private final PostgresPlatformIndexProperties properties;
    private final List<PostgresPlatformIndexColumn> columns;

    public PostgresPlatformIndex(
        DbObjectFqn fqn,
        PostgresPlatformIndexType type,
        PostgresPlatformIndexProperties properties,
        List<PostgresPlatformIndexColumn> columns) {
        this.fqn = verifyIndexFqn(fqn);
        this.type = type;
        this.properties = properties;
        // List.copyOf makes an unmodifiable copy, so later changes to the caller's list do not
        // show here; it throws on a null list or a null element.
        this.columns = List.copyOf(columns);
    }

    /**
     * Builds an index fqn under the table fqn and checks its shape.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName indexName) {
        // For example, a table fqn of database, schema and table plus an index name gives a
        // four-part fqn that ends in an INDEXES component.
        return verifyIndexFqn(tableFqn.append(new FqnComponent(indexName, EntityCategory.INDEXES)));
    }

    @Override
    public List<PostgresPlatformIndexColumn> getIndexColumns() {
        // Returns the same list as the Lombok getColumns, so both views of the columns always
        // agree.
        return columns;
    }

    /**
     * Indexes sit under tables and materialized views.
     */
    private static final List<EntityCategory> INDEX_PARENT_CATEGORY_LIST = Stream.concat(
        EntityCategory.TABLE_CATEGORY_LIST.stream(), EntityCategory.MATERIALIZED_VIEW_CATEGORY_LIST.stream()).toList();

    private static DbObjectFqn verifyIndexFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS,
            INDEX_PARENT_CATEGORY_LIST, EntityCategory.INDEXES);
    }
}
