package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename;

import com.quabevel.pro.common.utils.CommonStringUtils;

/**
 * Util class for the rename sql generator
 */
final class RenameSqlGeneratorUtil {

  private RenameSqlGeneratorUtil() {
  }

  /**
   * Returns entity SQL with agruments path
   *
   * @param entity    entity (table, schema, function,aggregate,procedure,etc.) name
   * @param signature entity signature
   * @return entity SQL with arguments path
   */
  static String getEntityWithArgumentsSql(String entity, String signature) {
    // Plain concatenation: ("f", "(int)") gives "f(int)".
    return String.format("%s%s", entity, signature);
  }

  /**
   * Adds the prefix to the name. Prefix will not be added if it is null or empty
   *
   * @param prefix prefix that adds to provided name
   * @param name   name that will be used
   * @return prefix with the name separate by '.'
   */
  static String addPrefix(String prefix, String name) {
    // Normalizing null to "" keeps String.format from printing "null" as the name.
    name = CommonStringUtils.isNullOrEmpty(name) ? "" : name;
    // ("s", "t") gives "s.t", ("", "t") gives "t", and ("s", null) gives "s.", with a trailing
    // dot.
    return CommonStringUtils.isNullOrEmpty(prefix) ? name : String.format("%s.%s", prefix, name);
  }

  /**
   * Adds the suffix to the name. Suffix will not be added if it is null or empty
   *
   * @param name   name that will be used
   * @param suffix suffix that can be added to provided name
   * @return name with the suffix separated by '_'
   */
  static String addSuffix(String name, String suffix) {
    name = CommonStringUtils.isNullOrEmpty(name) ? "" : name;
    // ("t", "bak") gives "t_bak", and (null, "bak") gives "_bak".
    return CommonStringUtils.isNullOrEmpty(suffix) ? name : String.format("%s_%s", name, suffix);
  }

  /**
   * Provides the entity name, or an empty string if it is null or empty
   *
   * @param entityName entity name
   * @return entity name or empty string
   */
  static String addName(String entityName) {
    return CommonStringUtils.isNullOrEmpty(entityName) ? "" : entityName;
  }

  static String appendSpaceIfNotEmpty(String value) {
    // Null and empty input are returned unchanged, so null stays null here. Otherwise one trailing
    // space is added: "s." becomes "s. ".
    return CommonStringUtils.isNullOrEmpty(value) ? value : String.format("%s ", value);
  }
}
