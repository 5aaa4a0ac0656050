package platform.databricks.model.info.metadata;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

/**
 * The columns and table details of every table of one schema, keyed by table name.
 */
@Getter
@Builder
public class DatabricksSchemaTableMetadata {
    private Try<Map<DbObjectName, List<JdbcBaseColumnInfo>>> columnsByTable;
    private Try<Map<DbObjectName, DatabricksTableMetadata>> tableMetadataByTable;
}
