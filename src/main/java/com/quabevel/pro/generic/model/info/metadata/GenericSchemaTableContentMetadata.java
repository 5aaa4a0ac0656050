/*
 * Columns of a container's tables keyed by table name; a failed read leaves one Failure for the
 * whole map.
 */
package com.quabevel.pro.generic.model.info.metadata;

import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GenericSchemaTableContentMetadata {
  private Try<Map<String, List<JdbcBaseColumnInfo>>> columnsByTable;
}
