/*
 * Builds signature text for model entities whose children include arguments. Arguments are read as
 * the ARGUMENTS children, and each is rendered from its mode string and its data type.
 * Implementers supply formatDataType to format the type. The rendered arguments are joined with ",
 * " and wrapped in parentheses, and getSqlFqnName delegates to ModelEntityUtils.
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.amp.platformplugin.model.entities.api.Argument;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.stream.Collectors;

public interface EntityWithArguments extends ModelEntity, SqlPathSource, SqlFqnSource {

  default <A extends Argument> List<A> getArgumentList() {
    return this.getChildren().getEntities(EntityCategory.ARGUMENTS, true);
  }

  default boolean hasArguments() {
    return this.getChildren().hasEntities(EntityCategory.ARGUMENTS);
  }

  default String argumentToString(Argument argument) {
    return CommonStringUtils.joinIfNotBlank(
        " ",
        new String[] {argument.getModeString(), this.formatDataType(argument.getDataType())});
  }

  /**
   * Implementers decide how a data type appears inside each rendered argument.
   */
  String formatDataType(BaseDataType dataType);

  default String getArguments() {
    return this.getArgumentList().stream()
        .map(this::argumentToString)
        .collect(Collectors.joining(", "));
  }

  default String getSignature() {
    // With no arguments the joined stream is empty, so this yields "()".
    return String.format("(%s)", this.getArguments());
  }

  default String getSignatureOrSpace() {
    // Differs from getSignature only when the argument text is blank, where a single space is used
    // instead, giving "( )".
    return String.format("(%s)", CommonStringUtils.ifBlank(getArguments(), " "));
  }

  @Override
  default String getSqlFqnName() {
    return ModelEntityUtils.getEntityWithArgumentsSqlFqnName(this);
  }
}
