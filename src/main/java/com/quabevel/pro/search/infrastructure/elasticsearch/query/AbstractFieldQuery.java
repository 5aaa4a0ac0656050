/*
 * Serializes a query scoped to one field as a single JSON object keyed by the field name, whose
 * value is the description object. Subclasses can add more entries through the serialize hook,
 * which the Serializer calls after writing the field entry and before closing the object.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
@JsonSerialize(using = AbstractFieldQuery.Serializer.class)
abstract class AbstractFieldQuery {
  @Getter(AccessLevel.PACKAGE)
  private final String fieldName;
  @Getter(AccessLevel.PACKAGE)
  private final Object description;

  /**
   * This hook writes nothing by default, leaving one field entry. Overrides must write only
   * complete fields and must not close the object, because the Serializer closes it afterwards.
   */
  void serialize(final JsonGenerator generator) throws IOException {
  }

  static class Serializer extends StdSerializer<AbstractFieldQuery> {
    private static final long serialVersionUID = -6431802450561323445L;

    protected Serializer() {
      super(AbstractFieldQuery.class);
    }

    @Override
    public void serialize(final AbstractFieldQuery value, final JsonGenerator generator, final SerializerProvider provider)
        throws IOException {
      generator.writeStartObject();
      // For fieldName "title", this produces {"title": <description>} before any entries added by
      // the hook.
      generator.writeObjectField(value.getFieldName(), value.getDescription());
      value.serialize(generator);
      generator.writeEndObject();
    }
  }
}
