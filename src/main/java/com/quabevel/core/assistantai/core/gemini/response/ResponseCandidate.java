/*
 * Holds the content of one response candidate; unknown JSON properties are ignored, and an
 * instance can be built empty and filled by setters or through the named all-args constructor.
 */
package com.quabevel.core.assistantai.core.gemini.response;

import com.quabevel.core.assistantai.core.gemini.common.Content;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("content")))
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCandidate {

    private Content content;
}
