/*
 * Request body carrying only a final contents list, exposed by a getter and set through a
 * constructor whose parameter is named "contents" for bean-aware deserializers.
 */
package com.quabevel.core.assistantai.core.gemini.request;

import com.quabevel.core.assistantai.core.gemini.common.Content;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("contents")))
public class GeminiRequest {

    private final List<Content> contents;
}
