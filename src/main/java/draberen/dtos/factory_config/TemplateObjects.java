/*
 * Holds the field-type enum and the value-equal, builder-made, JSON-readable key that names
 * template fields.
 */
package draberen.dtos.factory_config;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

public interface TemplateObjects {

  enum TFieldType {
    BCTX,
    AUXILIARY,
  }

  @Value
  @Jacksonized
  @Builder
  class FieldKey {
    String key;
  }
}
