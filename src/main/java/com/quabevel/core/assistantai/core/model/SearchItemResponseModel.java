/*
 * Plain value record for one search result: name, category, depth, description and properties.
 */
package com.quabevel.core.assistantai.core.model;

public record SearchItemResponseModel(
  String name,
  String category,
  Integer depth,
  String description,
  String properties
) {}
