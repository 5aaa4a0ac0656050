package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.index.Index;
import com.quabevel.pro.platform.api.model.index.IndexType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexProperties;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.index.property.TeradataIndexType;

import java.util.List;

import lombok.Getter;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_DATABASE_CATEGORY_SET;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_TABLE_CATEGORY_SET;

/**
 * A primary or secondary index of a table (DBC.IndicesV), with its columns in index order.
 */
@Getter
public class TeradataIndex implements Index {
    private final DbObjectFqn fqn;
    private final List<TeradataIndexColumn> indexColumns;
    private final TeradataIndexProperties properties;

    public TeradataIndex(final DbObjectFqn fqn, final List<TeradataIndexColumn> indexColumns, final TeradataIndexProperties properties) {
        this.fqn = verifyIndexFqn(fqn);
        this.indexColumns = List.copyOf(indexColumns);
        this.properties = properties;
    }

    @Override
    public IndexType getType() {
        return new TeradataIndexType(properties.getKind(), properties.isUnique());
    }

    /**
     * A blank nonNamedObjectColumnList gives a plain component; otherwise the column list is kept as
     * the extra object, so unnamed indexes of one table stay apart.
     */
    public static DbObjectFqn fqn(final DbObjectFqn tableFqn, final DbObjectName indexName, final String nonNamedObjectColumnList) {
        return verifyIndexFqn(tableFqn.append(isBlank(nonNamedObjectColumnList)
                ? new FqnComponent(indexName, INDEXES)
                : new FqnComponentWithExtraObject(indexName, INDEXES, nonNamedObjectColumnList)));
    }

    private static DbObjectFqn verifyIndexFqn(final DbObjectFqn fqn) {
        return fqn.verify(TERADATA_DATABASE_CATEGORY_SET, TERADATA_TABLE_CATEGORY_SET, INDEXES);
    }
}
