/*
 * Pairs one entity that needs column refreshing with the Try-wrapped column list read for it.
 */
package com.quabevel.pro.generic.model.info.metadata;

import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class GenericEntityWithColumnsMetadata {
  private final GenericEntityWithColumns entity;
  private boolean entityFound;
  /**
   * A success holding null when the table's name has no entry in the column map.
   */
  private Try<List<JdbcBaseColumnInfo>> columns;
}
