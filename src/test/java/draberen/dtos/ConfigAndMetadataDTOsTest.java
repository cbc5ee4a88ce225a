/*
 * Checks with a plain ObjectMapper that the plan-order, order-config and metadata-validation DTOs
 * read from JSON, write back and compare equal by value. Each test feeds literal JSON or built
 * objects and asserts on getters, whole-object equality or the JSON tree. Any change to property
 * names, nullability or type ids therefore shows up here.
 */
package draberen.dtos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.InvalidTypeIdException;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.meta_data.OiAppMetadataValDTOs.InvalidOiAppMetadata;
import draberen.dtos.meta_data.OiAppMetadataValDTOs.MissingOiAppMetadata;
import draberen.dtos.meta_data.OiAppMetadataValDTOs.OiAppMetadataValByFactoryId;
import draberen.dtos.meta_data.OiAppMetadataValDTOs.OiAppMetadataValResult;
import draberen.dtos.meta_data.OiAppMetadataValDTOs.ValidOiAppMetadata;
import draberen.dtos.meta_data.OiAppMetadataValDTOs.ValidationResponse;
import draberen.dtos.plan.PlanOrderDTOs.PlanOrderConfig;
import draberen.dtos.plan.PlanOrderDTOs.PlanOrderFieldMapping;
import draberen.dtos.query_response.OrderConfigResponseDTOs.OrderConfigResponse;
import java.util.List;
import org.junit.jupiter.api.Test;

class ConfigAndMetadataDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void readsPlanOrderConfigWithOptionalMandatory() throws Exception {
        PlanOrderConfig config = mapper.readValue("{\"mappings\":["
                + "{\"orderKey\":{\"key\":\"o1\"},\"planKey\":{\"key\":\"p1\"}},"
                + "{\"orderKey\":{\"key\":\"o2\"},\"planKey\":{\"key\":\"p2\"},\"mandatory\":true}]}",
                PlanOrderConfig.class);
        assertEquals(FieldKey.builder().key("o1").build(), config.getMappings().get(0).getOrderKey());
        // The first mapping has no mandatory key, so its getter returns null rather than false:
        // the field is a reference type that stays unset when absent.
        assertNull(config.getMappings().get(0).getMandatory());
        assertEquals(PlanOrderFieldMapping.builder().orderKey(FieldKey.builder().key("o2").build())
                .planKey(FieldKey.builder().key("p2").build()).mandatory(true).build(), config.getMappings().get(1));
    }

    @Test
    void readsOrderConfigResponseFromSnakeCaseAndLeavesNullsOut() throws Exception {
        String json = "{\"meta_data\":{\"sheet_index\":0,\"header_row\":2,\"start_row\":3,\"src_type\":\"xlsx\","
                + "\"config\":[{\"check_mandatory_validation\":true,\"dis\":true,\"key\":\"sku\",\"dis_name\":\"SKU\"}]}}";
        OrderConfigResponse response = mapper.readValue(json, OrderConfigResponse.class);
        // The JSON uses snake_case names such as header_row while the getters are camelCase, and
        // the number 2 comes back as a long.
        assertEquals(2L, response.getMetaData().getHeaderRow());
        assertEquals("SKU", response.getMetaData().getConfig().get(0).getDisName());
        assertTrue(response.getMetaData().getConfig().get(0).isCheckMandatoryValidation());
        // Comparing JSON trees ignores key order. Equality holds only if writing restores the
        // snake_case names and leaves out every property that was absent from the input, such as
        // null fields.
        assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(response)));
    }

    @Test
    void metadataResultWritesEachResultAndReadsBackEqual() throws Exception {
        OiAppMetadataValResult result = OiAppMetadataValResult.builder().validationMap(List.of(
                new OiAppMetadataValByFactoryId("f1", ValidOiAppMetadata.builder().build()),
                new OiAppMetadataValByFactoryId("f2", MissingOiAppMetadata.builder().build()),
                new OiAppMetadataValByFactoryId("f3", InvalidOiAppMetadata.builder().error("no zone").build())))
                .build();
        String json = mapper.writeValueAsString(result);
        // Each result is written with a result property naming its kind. The valid case writes
        // nothing else, and the invalid case adds its error text.
        assertTrue(json.contains("{\"result\":\"VALID\"}")
                && json.contains("{\"result\":\"INVALID\",\"error\":\"no zone\"}"), json);
        assertEquals(result, mapper.readValue(json, OiAppMetadataValResult.class));
        // A result value with no matching subtype fails with Jackson's InvalidTypeIdException.
        assertThrows(InvalidTypeIdException.class,
                () -> mapper.readValue("{\"result\":\"UNKNOWN\"}", ValidationResponse.class));
    }
}
