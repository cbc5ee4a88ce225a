/*
 * Immutable value types, read from JSON through their Lombok builders, that pair an order field
 * key with a plan field key and a mandatory flag, gathered in a list.
 */
package draberen.dtos.plan;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import draberen.dtos.factory_config.TemplateObjects;

public interface PlanOrderDTOs {
    @EqualsAndHashCode
    @Builder
    @JsonDeserialize(builder = PlanOrderConfig.PlanOrderConfigBuilder.class)
    @ToString
    @Getter
    final class PlanOrderConfig {
        private final List<PlanOrderFieldMapping> mappings;

        /**
         * An empty prefix makes Jackson bind each JSON property to the builder method of the same
         * name, such as mappings(...), instead of withMappings(...).
         */
        @JsonPOJOBuilder(withPrefix = "")
        public static class PlanOrderConfigBuilder {

        }
    }

    @EqualsAndHashCode
    @Builder
    @JsonDeserialize(builder = PlanOrderFieldMapping.PlanOrderFieldMappingBuilder.class)
    @ToString
    @Getter
    final class PlanOrderFieldMapping {
        private final TemplateObjects.FieldKey orderKey;
        private final TemplateObjects.FieldKey planKey;
        /**
         * Boxed, so it stays null when the JSON omits it.
         */
        private final Boolean mandatory;

        @JsonPOJOBuilder(withPrefix = "")
        public static class PlanOrderFieldMappingBuilder {

        }
    }
}
