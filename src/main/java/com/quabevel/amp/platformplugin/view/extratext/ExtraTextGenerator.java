package com.quabevel.amp.platformplugin.view.extratext;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Optional;

/**
 * Generates extra text shown for view objects next to their names.
 */
public interface ExtraTextGenerator {
  /**
   * Extra text to display near object name without special view. For example, for {@link EntityCategory#COLUMNS}
   * category with {@link com.quabevel.amp.platformplugin.model.entities.api.Table} parent column text is columns
   * properties like data type, nullable, and default value.
   */
  Optional<String> getExtraText(ExtraTextContext context);

  /**
   * Format  data type to corresponding preview string.
   */
  String formatDataType(BaseDataType dataType);
}
