/*
 * Foreign key details naming the referenced catalog, schema, table and columns; the record stores
 * the column list as given, without copying.
 */
package platform.databricks.model.info.constraint;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public record DatabricksForeignKeyProperties(
    DbObjectName otherCatalogName,
    DbObjectName otherSchemaName,
    DbObjectName otherTableName,
    List<DbObjectName> otherTableColumnNames)
    implements DatabricksConstraintProperties {}
