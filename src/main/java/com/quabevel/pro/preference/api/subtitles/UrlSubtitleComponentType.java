/*
 * Tells whether a subtitle component's value is plain text or a URL.
 */
package com.quabevel.pro.preference.api.subtitles;

public enum UrlSubtitleComponentType
{
    TEXT,
    URL
}
