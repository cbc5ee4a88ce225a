/*
 * Immutable template field of key, type and display label, compared by value and read from JSON
 * through its builder.
 */
package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;

@Value
@Jacksonized
@Builder
public class OrderTemplateField {
    FieldKey key;
    TFieldType fieldType;
    String display;
}
