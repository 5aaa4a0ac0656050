/*
 * Lombok data holder of tags and tracking fields whose ConstructorProperties names let
 * deserializers bind the all-argument constructor by name.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.Map;

@Data
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"tags", "trackingFields"}))
public class DbTreeMetadataRepresentation {
  // Null or empty tags are left out of the serialized JSON, and so are empty tracking maps below.
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  private Collection<Tag> tags;

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  private Map<String, Object> trackingFields;

}
