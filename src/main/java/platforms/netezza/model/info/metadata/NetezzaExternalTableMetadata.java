/*
 * Adds the external table's options, as key/value pairs in a Try, to the shared column metadata.
 */
package platforms.netezza.model.info.metadata;

import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import platforms.netezza.model.entities.NetezzaExternalTable;

/**
 * An external table also has its options.
 */
@Getter
@SuperBuilder
public class NetezzaExternalTableMetadata extends NetezzaEntityWithColumnsMetadata {
    /**
     * Left unset by the builder, this is a successful empty list.
     */
    @Builder.Default
    private Try<List<KeyValue>> externalTableOptions = Try.success(List.of());

    /**
     * The cast holds when the builder came from NetezzaEntityWithColumnsMetadataFactory, which
     * pairs this type with a NetezzaExternalTable.
     */
    public NetezzaExternalTable getTable() {
        return (NetezzaExternalTable) super.getEntity();
    }
}
