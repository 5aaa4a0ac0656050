/*
 * Holds what was looked up for one catalog: the catalog, whether it was found, its schema list
 * wrapped in a Try, and a selected schema with its metadata, which are the only fields with
 * setters.
 */
package platform.databricks.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platform.databricks.model.entity.DatabricksCatalog;
import platform.databricks.model.info.schema.DatabricksSchemaInfo;

@Getter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor_ = @ConstructorProperties({"catalog", "catalogFound", "schemas", "selectedSchema", "selectedSchemaMetadata"}))
public class DatabricksCatalogMetadata {
    private DatabricksCatalog catalog;

    private boolean catalogFound;

    // The successful empty default applies only through the builder; the constructor stores
    // whatever it is given.
    @Builder.Default
    private Try<List<DatabricksSchemaInfo>> schemas = Try.success(List.of());

    @Setter
    private DbObjectName selectedSchema;

    // Has no default, so it stays null until set or passed in.
    @Setter
    private Try<DatabricksSchemaMetadata> selectedSchemaMetadata;
}
