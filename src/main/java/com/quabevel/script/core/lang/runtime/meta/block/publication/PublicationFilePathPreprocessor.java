/*
 * Maps a publication's raw file path to the processed path, and both paths are kept in the file
 * options.
 */
package com.quabevel.script.core.lang.runtime.meta.block.publication;

import java.util.function.UnaryOperator;

public interface PublicationFilePathPreprocessor extends UnaryOperator<String> {
}
