/*
 * Holds the metadata gathered for one Netezza database: the entity, whether it was found, its
 * schemas, and a selected schema with that schema's metadata, with each lookup wrapped in Try.
 */
package platforms.netezza.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import platforms.netezza.model.entities.NetezzaDatabase;
import platforms.netezza.model.info.NetezzaSchemaInfo;

@Getter
@Builder
public class NetezzaDatabaseMetadata {
    private NetezzaDatabase database;
    private boolean databaseFound;

    @Builder.Default
    private Try<List<NetezzaSchemaInfo>> schemas = Try.success(List.of());

    @Setter
    private DbObjectName selectedSchema;

    /**
     * Defaults to a success holding null, so check the value, not only that the Try succeeded.
     */
    @Setter
    @Builder.Default
    private Try<NetezzaSchemaMetadata> selectedSchemaMetadata = Try.success(null);
}
