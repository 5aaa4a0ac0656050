package platform.trino.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

/**
 * The columns of every table of one schema, keyed by table name.
 */
@Getter
@Builder
public class TrinoSchemaTableMetadata {
    private Try<Map<DbObjectName, List<BaseTableColumnInfo>>> columnsByTable;
}
