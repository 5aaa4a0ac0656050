/*
 * Mutable bean with Lombok getters, setters and toString that groups filter entry descriptors
 * under an id and name.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

@Getter
@Setter
@ToString
public class ConnectionFilterRepresentation {
  private String id;
  private String name;
  private List<FilterEntryDescriptorRepresentation> filters;
}
