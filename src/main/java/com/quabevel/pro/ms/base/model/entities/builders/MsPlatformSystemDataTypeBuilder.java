/*
 * Creates system data type entities under a server from a Try that holds their descriptions, or
 * records a list error on the server when that Try failed.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.BaseSystemDataType;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseSystemDataTypeInfo;
import com.quabevel.pro.ms.base.model.entities.MsPlatformServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.List;

public final class MsPlatformSystemDataTypeBuilder {

  /**
   * Private constructor, so the class is used only through its static method.
   */
  private MsPlatformSystemDataTypeBuilder() {
  }

  @SuppressWarnings("squid:S1172")
  public static void buildSystemDataTypes(Try<List<BaseSystemDataTypeInfo>> tryDataTypes,
                                          MsPlatformServer parent) {

    // Try runs only one branch: the loop on success, or on failure the consumer built by
    // addListErrorProperty for SYSTEM_DATA_TYPES.
    tryDataTypes.onSuccess(
            dataTypes -> {
              for (BaseSystemDataTypeInfo specInfo : dataTypes) {
                // Each object is built with parent and not stored here, so any link to the server
                // comes from the BaseSystemDataType constructor.
                new BaseSystemDataType(specInfo.getHeader(),
                                       parent,
                                       specInfo.getLength(),
                                       specInfo.getPrecision(),
                                       specInfo.getScale(),
                                       specInfo.isNullable());
              }
            }
    ).onFailure(BaseModelBuilder.addListErrorProperty(parent, EntityCategory.SYSTEM_DATA_TYPES));
  }

}
