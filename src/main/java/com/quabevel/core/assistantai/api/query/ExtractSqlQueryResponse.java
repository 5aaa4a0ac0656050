/*
 * Holds a single code string. It can be built empty or through the constructor that
 * @ConstructorProperties maps to the code property.
 */
package com.quabevel.core.assistantai.api.query;

import java.beans.ConstructorProperties;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
public class ExtractSqlQueryResponse {
  private String code;

  @ConstructorProperties("code")
  public ExtractSqlQueryResponse(final String code) {
    this.code = code;
  }
}
