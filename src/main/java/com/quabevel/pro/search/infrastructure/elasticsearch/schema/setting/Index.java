/*
 * Mutable index-level settings such as shard and replica counts; every field is a nullable wrapper
 * or String and starts as null.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Index {

  private Integer numberOfShards;
  private Integer numberOfReplicas;
  private String refreshInterval;
  private Integer maxTermsCount;
  private Integer maxResultWindow;

}
