/*
 * One piece of a URL subtitle: a string value tagged as TEXT or URL, both fixed at construction.
 */
package com.quabevel.pro.preference.api.subtitles;

public class UrlSubtitleComponent
{
    private final String value;

    private final UrlSubtitleComponentType type;

    public UrlSubtitleComponent(final String value, final UrlSubtitleComponentType type)
    {
        this.value = value;
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public UrlSubtitleComponentType getType()
    {
        return type;
    }
}
