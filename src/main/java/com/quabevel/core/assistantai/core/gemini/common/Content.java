/*
 * Mutable bean for one Gemini message: its text parts plus the sender's role.
 */
package com.quabevel.core.assistantai.core.gemini.common;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class Content {
    private List<TextPart> parts;
    private Role role;
}
