/*
 * Holds the outcome of an import preview: one entry per imported connection package, pairing its
 * change type with the package and the matching stored connection.
 */
package com.quabevel.pro.importexport.api.representation;

import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PreviewImportResult<P extends ConnectionInfoPackage, C extends ConnectionInfo> {
  private List<PreviewEntityChange<P, C>> changes;

  @Data
  @AllArgsConstructor
  @NoArgsConstructor
  public static class PreviewEntityChange<P extends ConnectionInfoPackage, C extends ConnectionInfo> {
    private ChangeType changeType;
    private P importInfo;
    /**
     * Null when no stored connection matched, as in the CREATE entries the previewer builds.
     */
    private C dbInfo;
  }
}
