/*
 * Groups two warning types that travel as JSON: a field warning carrying a column and a value, and
 * a top-level warning carrying only a message. Each can be built from the matching error kind. A
 * custom deserializer reads them back by dispatching on the "type" property, which both types
 * write out from a fixed field but ignore on input.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

public interface WarningDTOs {

    enum WarningType {
        FIELD,
        TOP_LEVEL
    }

    /**
     * JSON property that holds the WarningType constant name and selects the concrete class during
     * deserialization.
     */
    String WARNING_TYPE = "type";

    @JsonDeserialize(using = WarningDTODeserializer.class)
    interface WarningDTO {
        WarningType getType();

        String getMessage();

        /**
         * Relies on each error's type matching its concrete class; a FIELD error that is not a
         * FieldErrorDTO fails the cast with ClassCastException.
         */
        static WarningDTO fromErrorDTO(ErrorDTOs.ErrorDTO errorDTO) {
            switch (errorDTO.getType()) {
                case FIELD:
                    ErrorDTOs.FieldErrorDTO fieldErrorDTO = (ErrorDTOs.FieldErrorDTO) errorDTO;
                    return FieldWarningDTO.builder()
                            .column(fieldErrorDTO.getColumn())
                            .value(fieldErrorDTO.getValue())
                            .message(fieldErrorDTO.getMessage())
                            .build();
                case TOP_LEVEL:
                    ErrorDTOs.TopLevelErrorDTO topLevelErrorDTO = (ErrorDTOs.TopLevelErrorDTO) errorDTO;
                    return TopLevelWarningDTO.builder()
                            .message(topLevelErrorDTO.getMessage())
                            .build();
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }

    class WarningDTODeserializer extends JsonDeserializer<WarningDTO> {
        @Override
        @SneakyThrows
        public WarningDTO deserialize(JsonParser jsonParser, DeserializationContext context) {

            // Reads the whole object into a tree so the type property can be inspected before the
            // target class is chosen.
            JsonNode node = jsonParser.getCodec().readTree(jsonParser);
            // A missing type property makes node.get return null, so asText throws
            // NullPointerException; an unknown name makes valueOf throw IllegalArgumentException.
            WarningType warningType = WarningType.valueOf(node.get(WARNING_TYPE).asText());

            Class<? extends WarningDTO> warningDTOClass;
            // Each concrete class names its own builder deserializer, which takes precedence over
            // the interface's annotation, so mapping the tree to it does not re-enter this method.
            switch (warningType) {
                case FIELD:
                    warningDTOClass = FieldWarningDTO.class;
                    break;
                case TOP_LEVEL:
                    warningDTOClass = TopLevelWarningDTO.class;
                    break;
                default:
                    throw new Exception("Received unknown type: " + warningType);
            }
            // The parser has already been consumed by readTree, so map the tree itself
            return jsonParser.getCodec().treeToValue(node, warningDTOClass);
        }
    }

    /**
     * allowGetters keeps type in serialized output while ignoring it on input, since the fixed
     * type field has no builder method to receive it.
     */
    @JsonIgnoreProperties(value = WARNING_TYPE, allowGetters = true)
    @JsonDeserialize(builder = FieldWarningDTO.FieldWarningDTOBuilder.class)
    @Value
    @Builder(toBuilder = true)
    @AllArgsConstructor
    class FieldWarningDTO implements WarningDTO {
        /**
         * Final with an initializer, so every instance carries FIELD and the builder and
         * constructor leave it out.
         */
        WarningType type = WarningType.FIELD;
        String column;
        @Builder.Default
        Object value = null;
        String message;

        /**
         * Repeated on the builder because Jackson reads this type through the builder rather than
         * the class.
         */
        @JsonIgnoreProperties(value = WARNING_TYPE, allowGetters = true)
        @JsonPOJOBuilder(withPrefix = "")
        public static class FieldWarningDTOBuilder {

        }
    }

    @JsonIgnoreProperties(value = WARNING_TYPE, allowGetters = true)
    @JsonDeserialize(builder = TopLevelWarningDTO.TopLevelWarningDTOBuilder.class)
    @Value
    @Builder
    class TopLevelWarningDTO implements WarningDTO {
        WarningType type = WarningType.TOP_LEVEL;
        String message;

        @JsonIgnoreProperties(value = WARNING_TYPE, allowGetters = true)
        @JsonPOJOBuilder(withPrefix = "")
        public static class TopLevelWarningDTOBuilder {

        }
    }
}
