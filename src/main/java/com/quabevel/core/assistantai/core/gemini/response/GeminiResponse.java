/*
 * Mutable holder for a list of response candidates; Jackson skips unknown JSON properties when
 * binding, so extra fields cause no failure.
 */
package com.quabevel.core.assistantai.core.gemini.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public final class GeminiResponse {

    /**
     * Stays null when built with the no-arg constructor and never set.
     */
    private List<ResponseCandidate> candidates;

}
