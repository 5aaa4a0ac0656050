package com.quabevel.pro.catalog.api.commands;

/**
 * Implemented by commands whose asset body is plain text content.
 */
public interface TextualCommand {

    /**
     * Sets content
     *
     * @param content the content
     */
    void setContent(String content);

    /**
     * Gets content
     * @return content
     */
    String getContent();

}
