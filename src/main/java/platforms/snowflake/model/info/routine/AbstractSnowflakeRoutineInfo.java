/*
 * Base for Snowflake routine infos; the constructor derives a display signature from the argument
 * types and an id that also carries a result-type suffix chosen by each subclass. The arguments
 * are stored as an immutable copy, and none of the derived values change after construction.
 */
package platforms.snowflake.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.List;
import java.util.stream.Collectors;

import platforms.snowflake.model.info.readers.routine.SnowflakeArgumentInfo;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public abstract class AbstractSnowflakeRoutineInfo extends BaseEntityInfo {

  private final String id;
  private final String signature;
  private final List<SnowflakeArgumentInfo> arguments;
  private final SnowflakeRoutineProperties routineProperties;

  /**
   * Package-private, so only subclasses in this package can build an instance.
   */
  AbstractSnowflakeRoutineInfo(EntityHeader header, List<SnowflakeArgumentInfo> arguments,
      SnowflakeRoutineProperties routineProperties, String signatureResultType) {
    super(header);
    // Arguments (VARCHAR, NUMBER) give the signature "(VARCHAR, NUMBER)", and no arguments give
    // "()".
    String args = arguments.stream()
        .map(a -> DataTypeUtils.defaultFormatDataType(a.getType()))
        .collect(Collectors.joining(", "));
    this.signature = "(" + args + ")";
    // A function F with argument VARCHAR and result suffix NUMBER gets the id "F(VARCHAR)NUMBER".
    // An empty suffix leaves the id as name plus signature.
    this.id = String.format("%s%s%s", header.getName(), signature, signatureResultType);
    // List.copyOf makes an unmodifiable copy and throws on a null list or null elements.
    this.arguments = List.copyOf(arguments);
    this.routineProperties = routineProperties;
  }

  public String getId() {
    return id;
  }

  public String getSignature() {
    return signature;
  }

  public List<SnowflakeArgumentInfo> getArguments() {
    return arguments;
  }

  public SnowflakeRoutineProperties getRoutineProperties() {
    return routineProperties;
  }
}
