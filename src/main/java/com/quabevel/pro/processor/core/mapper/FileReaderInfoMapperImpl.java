/*
 * Concrete mapper that relies entirely on the interface's default conversion.
 */
package com.quabevel.pro.processor.core.mapper;

public class FileReaderInfoMapperImpl implements FileReaderInfoMapper {
}
