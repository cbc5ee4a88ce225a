/*
 * Holds one factory's order template as an immutable value, built through its builder, which
 * Jackson also uses to read JSON. Helper methods split the field list by field type and look
 * fields up by display text. Key lookups go through a map that is built from the field list the
 * first time it is requested and reused after that.
 */
package draberen.dtos.models;

import static draberen.dtos.factory_config.TemplateObjects.TFieldType.AUXILIARY;
import static draberen.dtos.factory_config.TemplateObjects.TFieldType.BCTX;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.order.OrderExcelInfo;
import draberen.dtos.order.OrderTemplateField;

@Value
@Builder
@AllArgsConstructor
@JsonDeserialize(builder = OrderTemplateModifiedDTO.OrderTemplateModifiedDTOBuilder.class)
public class OrderTemplateModifiedDTO {
    String factoryId;
    String templateId;
    List<FieldKey> orderIds;
    List<OrderTemplateField> fields;

    @Builder.Default
    OrderExcelInfo excelInfo = null;

    String zoneId;
    List<FieldKey> orderHierarchy;

    /**
     * Final with its own initializer, so it is left out of the constructor and the builder; it is
     * a mutable lookup cache kept out of JSON.
     */
    @JsonIgnore
    Map<FieldKey, OrderTemplateField> fieldKeyTemplateFieldMap = new HashMap<>();

    /**
     * Fields whose type is neither BCTX nor AUXILIARY appear in neither this list nor the one from
     * auxiliaryFields.
     */
    public List<OrderTemplateField> orderFields() {
        return fields.stream().filter(f -> f.getFieldType().equals(BCTX)).collect(Collectors.toList());
    }

    public List<OrderTemplateField> auxiliaryFields() {
        return fields.stream().filter(f -> f.getFieldType().equals(AUXILIARY)).collect(Collectors.toList());
    }

    /**
     * Compares display text ignoring case and returns the first match in list order.
     */
    public Optional<OrderTemplateField> fromDisplay(String field) {
        return fields.stream().filter(f -> f.getDisplay().equalsIgnoreCase(field)).findFirst();
    }

    /**
     * SneakyThrows lets the checked Exception escape without a throws clause; the message names
     * both the key and the factoryId.
     */
    @NotNull
    @SneakyThrows
    public OrderTemplateField findTemplateField(FieldKey fieldKey) {
        return findTemplateFieldOpt(fieldKey)
                .orElseThrow(
                        () -> new Exception(
                                "Missing fieldKey: " + fieldKey + " in the template for factoryId: " + factoryId));
    }

    @NotNull
    public Optional<OrderTemplateField> findTemplateFieldOpt(FieldKey fieldKey) {
        return Optional.ofNullable(this.getFieldKeyTemplateFieldMap().get(fieldKey));
    }

    // Filled from the fields on first access
    public Map<FieldKey, OrderTemplateField> getFieldKeyTemplateFieldMap() {
        // Emptiness marks an unbuilt map, so with an empty field list every call rebuilds and
        // stays empty; two fields with the same key make toMap throw IllegalStateException.
        if (fieldKeyTemplateFieldMap.isEmpty()) {
            fieldKeyTemplateFieldMap.putAll(fields.stream()
                    .collect(Collectors.toMap(OrderTemplateField::getKey, Function.identity())));
        }
        return fieldKeyTemplateFieldMap;
    }

    @JsonPOJOBuilder(withPrefix = "")
    public static class OrderTemplateModifiedDTOBuilder {

    }
}
