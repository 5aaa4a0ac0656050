package com.quabevel.pro.dbbrowser.core.service.aginityscript;

/**
 * Script cache.
 */
public interface QuabevelScriptCache {
    /**
     * Gets cached parsed script.
     *
     * @param content script content
     * @return parsed script
     */
    ParseResult get(String content);

    /**
     * Adds parsed script to cache.
     *
     * @param content     script content
     * @param parseResult parsed result
     */
    void put(String content, ParseResult parseResult);

    /**
     * Removes parsed script from cache.
     *
     * @param content script content
     * @return removed cached parsed script
     */
    ParseResult remove(String content);
}
