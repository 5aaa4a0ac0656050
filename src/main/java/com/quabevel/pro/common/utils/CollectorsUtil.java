package com.quabevel.pro.common.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;

/**
 * Map collectors that, unlike Collectors.toMap, accept null values; a repeated key keeps the last value.
 */
public final class CollectorsUtil {

  private CollectorsUtil() {

  }

  public static <T, K, V> Collector<T, ?, HashMap<K, V>> toHashMap(final Function<? super T, ? extends K> keyMapper,
      final Function<? super T, ? extends V> valueMapper) {
    return toMap(HashMap::new, keyMapper, valueMapper);
  }

  public static <T, K, V> Collector<T, ?, LinkedHashMap<K, V>> toLinkedHashMap(final Function<? super T, ? extends K> keyMapper,
      final Function<? super T, ? extends V> valueMapper) {
    return toMap(LinkedHashMap::new, keyMapper, valueMapper);
  }

  private static <T, K, V, M extends Map<K, V>> Collector<T, ?, M> toMap(final Supplier<M> mapSupplier,
      final Function<? super T, ? extends K> keyMapper, final Function<? super T, ? extends V> valueMapper) {
    return Collector.of(mapSupplier,
        (map, item) -> map.put(keyMapper.apply(item), valueMapper.apply(item)),
        (left, right) -> {
          left.putAll(right);
          return left;
        });
  }
}
