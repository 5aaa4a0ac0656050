/*
 * Builds the text naming the other table of a foreign key or of a referenced-by link, qualifying
 * that name only as far as needed. Both public methods gather the owning entity's database and
 * schema and the other side's database, schema, entity name and column list. They then share one
 * formatter that compares the two locations.
 */
package platforms.netezza.model.view.generator;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Objects;

import platforms.netezza.model.entities.NetezzaForeignKey;
import platforms.netezza.model.entities.NetezzaReferencedBy;

public final class NetezzaConstraintExtraTextUtils {
    private NetezzaConstraintExtraTextUtils() {
        // Utility class, prevent instantiation
    }
    
    /**
     * Looks from the key's own table toward the table it joins to; the entity must have a database
     * and schema, as both are dereferenced.
     */
    public static String getJoinedSignature(NetezzaForeignKey foreignKey) {
        DbObjectName database = foreignKey.getEntity().getDatabase().getDbObjectName();
        DbObjectName schema = foreignKey.getEntity().getSchema().getDbObjectName();
        DbObjectName joinedDatabase = foreignKey.getJoinedDatabase();
        DbObjectName joinedSchema = foreignKey.getJoinedSchema();
        String entityName = foreignKey.getJoinedEntityName();
        String columnList = foreignKey.commaSeparatedJoinedColumns();
        
        return getOtherTableSignature(database, schema, joinedDatabase, joinedSchema, entityName, columnList);
    }
    
    public static String getReferencedBySignature(NetezzaReferencedBy referencedBy) {
        DbObjectName database = referencedBy.getEntity().getDatabase().getDbObjectName();
        DbObjectName schema = referencedBy.getEntity().getSchema().getDbObjectName();
        DbObjectName referencedByDatabase = referencedBy.getReferencedByDatabase();
        DbObjectName referencedBySchema = referencedBy.getReferencedBySchema();
        String entityName = referencedBy.getReferencedByEntityName();
        String columnList = referencedBy.commaSeparatedReferencedByColumns();
        
        return getOtherTableSignature(database, schema, referencedByDatabase,
                referencedBySchema, entityName, columnList);
    }

    /**
     * Drops the prefixes the two sides share. A different database gives database.schema.table,
     * the same database with a different schema gives schema.table, and otherwise the bare name is
     * used. E.g. with the own table in SALES.PUBLIC, an other side of HR.ADMIN.EMP with columns ID
     * gives HR.ADMIN.EMP (ID), and SALES.ADMIN.EMP gives ADMIN.EMP (ID). Objects.equals treats two
     * nulls as equal.
     */
    private static String getOtherTableSignature(DbObjectName database, DbObjectName schema,
            DbObjectName otherDatabase, DbObjectName otherSchema, String otherEntityName, String otherColumns) {
        String signature;
        if (!Objects.equals(database, otherDatabase)) {
            signature = "%s.%s.%s (%s)".formatted(
                    otherDatabase.getName(), otherSchema.getName(), otherEntityName, otherColumns);
        } else if (!Objects.equals(schema, otherSchema)) {
            signature = "%s.%s (%s)".formatted(
                    otherSchema.getName(), otherEntityName, otherColumns);
        } else {
            signature = "%s (%s)".formatted(otherEntityName, otherColumns);
        }
        return signature;
    }
}
