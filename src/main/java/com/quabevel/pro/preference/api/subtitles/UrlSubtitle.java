/*
 * A subtitle made of an ordered list of text and URL components.
 */
package com.quabevel.pro.preference.api.subtitles;

import com.quabevel.pro.preference.api.PreferenceSubtitle;

import java.util.List;

public record UrlSubtitle(List<UrlSubtitleComponent> components) implements PreferenceSubtitle
{
}
