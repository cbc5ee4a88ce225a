/*
 * Tests an order template built once from fields: its JSON round trip, its split of fields by
 * type, and its lookups by display label and by key. The shared template holds one BCTX field and
 * one AUXILIARY field, so each split and each lookup has exactly one expected answer.
 */
package draberen.dtos.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;
import draberen.dtos.order.OrderExcelInfo;
import draberen.dtos.order.OrderTemplateField;
import java.util.List;
import java.util.Optional;
import org.junit.jupiter.api.Test;

class OrderTemplateModifiedDTOTest {
    private final FieldKey skuKey = FieldKey.builder().key("sku").build();
    private final OrderTemplateField sku = OrderTemplateField.builder()
            .key(skuKey).fieldType(TFieldType.BCTX).display("SKU").build();
    private final OrderTemplateField note = OrderTemplateField.builder()
            .key(FieldKey.builder().key("note").build()).fieldType(TFieldType.AUXILIARY).display("Note").build();
    private final OrderTemplateModifiedDTO template = OrderTemplateModifiedDTO.builder()
            .factoryId("f1").templateId("t1").orderIds(List.of(skuKey)).fields(List.of(sku, note))
            .excelInfo(OrderExcelInfo.builder().build()).zoneId("z1").orderHierarchy(List.of(skuKey)).build();

    @Test
    void readsBackEqualFromItsJson() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(template);
        // No fieldKeyTemplateFieldMap property appears in the JSON, yet the template reads back
        // equal.
        assertFalse(json.contains("fieldKeyTemplateFieldMap"), json);
        assertEquals(template, mapper.readValue(json, OrderTemplateModifiedDTO.class));
    }

    @Test
    void splitsFieldsByTypeAndFindsThemByDisplay() {
        assertEquals(List.of(sku), template.orderFields());
        assertEquals(List.of(note), template.auxiliaryFields());
        // Display matching ignores case, so "NOTE" finds the field shown as "Note". An unknown
        // label gives an empty result rather than throwing.
        assertEquals(Optional.of(note), template.fromDisplay("NOTE"));
        assertTrue(template.fromDisplay("price").isEmpty());
    }

    @Test
    void findsFieldsByKeyAndNamesAMissingOne() {
        assertEquals(sku, template.findTemplateField(skuKey));
        // A fresh key with the same text finds the field, so lookup goes by key value, not by
        // identity.
        assertEquals(Optional.of(sku), template.findTemplateFieldOpt(FieldKey.builder().key("sku").build()));
        FieldKey price = FieldKey.builder().key("price").build();
        assertTrue(template.findTemplateFieldOpt(price).isEmpty());
        // The throwing lookup's message names both the missing key and the template's factory id.
        Exception missing = assertThrows(Exception.class, () -> template.findTemplateField(price));
        assertTrue(missing.getMessage().contains(price.toString()) && missing.getMessage().contains("f1"),
                missing.getMessage());
    }
}
