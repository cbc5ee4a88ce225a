/*
 * Builds a two-field order template and prints its fields split by type and the results of its
 * lookups. It then writes a field error to JSON with Jackson, reads it back through the ErrorDTO
 * base type and turns it into a warning. The JSON step relies on the error carrying a type
 * property, which picks the subclass on reading.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;
import draberen.dtos.models.ErrorDTOs;
import draberen.dtos.models.OrderTemplateModifiedDTO;
import draberen.dtos.models.WarningDTOs;
import draberen.dtos.order.OrderTemplateField;
import java.util.List;

public class Example {
    public static void main(String[] args) throws Exception {
        FieldKey sku = FieldKey.builder().key("sku").build();
        OrderTemplateModifiedDTO template = OrderTemplateModifiedDTO.builder()
                .factoryId("f1").templateId("t1")
                .fields(List.of(
                        OrderTemplateField.builder().key(sku).fieldType(TFieldType.BCTX).display("SKU").build(),
                        OrderTemplateField.builder().key(FieldKey.builder().key("note").build())
                                .fieldType(TFieldType.AUXILIARY).display("Note").build()))
                .build();
        System.out.println("orderFields:        " + template.orderFields());
        // Display matching ignores case, as the test's "NOTE" lookup shows, so "note" finds the
        // field shown as "Note".
        System.out.println("fromDisplay(note):  " + template.fromDisplay("note"));
        System.out.println("findTemplateField:  " + template.findTemplateField(sku));

        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(
                ErrorDTOs.FieldErrorDTO.builder().column("qty").value(-1).message("must be positive").build());
        // Reading through the base type still yields a field error, because the written type
        // property selects the subclass.
        ErrorDTOs.ErrorDTO error = mapper.readValue(json, ErrorDTOs.ErrorDTO.class);
        System.out.println("error JSON:         " + json);
        System.out.println("read back:          " + error);
        System.out.println("as warning:         " + WarningDTOs.WarningDTO.fromErrorDTO(error));
    }
}
