package com.quabevel.core.assistantai.core.gemini.common;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One text part of a content entry.
 */
@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class TextPart {
    private String text;
}
