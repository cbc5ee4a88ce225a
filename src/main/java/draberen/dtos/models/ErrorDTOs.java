/*
 * Defines two error shapes, one tied to a column and value and one with only a message, behind a
 * common interface whose type getter returns a fixed value per class. Writing emits "type" from
 * that getter; reading sends every ErrorDTO through the custom deserializer, which reads the whole
 * object as a tree, switches on "type", then re-reads that tree as the matching class.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import java.io.IOException;

public interface ErrorDTOs {
  @JsonDeserialize(using = ErrorDTODeserializer.class)
  interface ErrorDTO {
    ErrorType getType();
    String getMessage();
  }

  String ERROR_TYPE = "type";

  enum ErrorType {
    FIELD,
    TOP_LEVEL,
  }

  /**
   * "type" is written from getType but ignored on read, so the builder needs no field for it.
   */
  @Value
  @Jacksonized
  @Builder(toBuilder = true)
  @AllArgsConstructor
  @JsonIgnoreProperties(value = ERROR_TYPE, allowGetters = true)
  class FieldErrorDTO implements ErrorDTO{
    @Override
    public ErrorType getType() {return ErrorType.FIELD;}

    String column;
    Object value;
    String message;
  }

  @Value
  @Jacksonized
  @Builder
  @AllArgsConstructor
  @JsonIgnoreProperties(value = ERROR_TYPE, allowGetters = true)
  class TopLevelErrorDTO implements ErrorDTO{
    @Override
    public ErrorType getType() {return ErrorType.TOP_LEVEL;}

    String message;
  }

  // Picks the concrete error class from the "type" property
  class ErrorDTODeserializer extends JsonDeserializer<ErrorDTO> {

    @Override
    @SneakyThrows
    public ErrorDTO deserialize(final JsonParser jsonParser, final DeserializationContext ctx) throws IOException {
      final JsonNode node = jsonParser.getCodec().readTree(jsonParser);
      // A missing "type" makes get return null and fails on asText; an unrecognised name makes
      // valueOf throw.
      return switch (ErrorType.valueOf(node.get(ERROR_TYPE).asText())) {
        // The parser was already consumed into the tree, so the node is traversed again for the
        // concrete read.
        case FIELD -> jsonParser.getCodec().readValue(node.traverse(), FieldErrorDTO.class);
        case TOP_LEVEL -> jsonParser.getCodec().readValue(node.traverse(), TopLevelErrorDTO.class);
        default -> throw new Exception("Received unknown type: " + ErrorType.valueOf(node.get(ERROR_TYPE).asText()));
      };
    }
  }
}
