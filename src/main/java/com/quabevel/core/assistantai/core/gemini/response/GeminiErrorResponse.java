/*
 * Mutable holder for one error object, with Lombok-generated getters, setters, and no-arg and
 * all-args constructors.
 */
package com.quabevel.core.assistantai.core.gemini.response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class GeminiErrorResponse {

    private ErrorResponse error;

}
