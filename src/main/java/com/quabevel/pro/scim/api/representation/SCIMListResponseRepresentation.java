/*
 * Immutable SCIM list response body. The constructor passes the ListResponse schema URN to the
 * superclass, stores the paging numbers and copies the resource list. Jackson writes each field
 * under the name given in its annotation.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * SCIM list response: one page of resources with the paging values.
 */
public class SCIMListResponseRepresentation extends SCIMResourceRepresentation {
  @JsonProperty("totalResults")
  private final int totalResults;
  @JsonProperty("startIndex")
  private final int startIndex;
  @JsonProperty("itemsPerPage")
  private final int itemsPerPage;

  /**
   * Unlike the paging keys, this key is capitalised, so a renamed field must keep this annotation.
   */
  @JsonProperty("Resources")
  private final List<? extends SCIMResourceRepresentation> resources;

  public SCIMListResponseRepresentation(
      int totalResults,
      int startIndex,
      int itemsPerPage,
      List<? extends SCIMResourceRepresentation> resources) {
    super(List.of("urn:ietf:params:scim:api:messages:2.0:ListResponse"));
    this.totalResults = totalResults;
    this.startIndex = startIndex;
    this.itemsPerPage = itemsPerPage;
    // List.copyOf returns an unmodifiable list and throws NullPointerException for a null list or
    // a null resource.
    this.resources = List.copyOf(resources);
  }

  public int getTotalResults() {
    return this.totalResults;
  }

  public int getStartIndex() {
    return this.startIndex;
  }

  public int getItemsPerPage() {
    return this.itemsPerPage;
  }

  public List<? extends SCIMResourceRepresentation> getResources() {
    return this.resources;
  }
}
