/*
 * Mutable, recursive tree node for JSON: each node holds display text, tag ids, a count, flags and
 * children of the same type. It is built empty and filled by setters, or built in one call bound
 * by ConstructorProperties names.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Collection;

@Data
@NoArgsConstructor()
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"id", "label", "sublabel", "tooltip", "icon", "error", "tags", "count", "expandByDefault", "lazy", "canBeRefreshed", "canNavigate", "showCount", "unnecessary", "fqn", "category", "children"}))
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class DbTreeNodeRepresentation {
  private Long id;
  private String label;
  private String sublabel;
  private String tooltip;
  private String icon;
  private String error;
  private Collection<Integer> tags;
  private Integer count;

  // NON_DEFAULT replaces the class-level rule here, so each flag is written only when true;
  // readers must treat an absent flag as false.
  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean expandByDefault;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean lazy;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean canBeRefreshed;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean canNavigate;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean showCount;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean unnecessary;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean fqn;

  @JsonInclude(JsonInclude.Include.NON_DEFAULT)
  private boolean category;

  // Null or empty child collections are omitted, so a leaf serializes with no children key.
  private Collection<DbTreeNodeRepresentation> children;
}
