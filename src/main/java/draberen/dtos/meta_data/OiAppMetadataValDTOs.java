package draberen.dtos.meta_data;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import java.util.List;

public interface OiAppMetadataValDTOs {

  enum ValidationResult {
    VALID,
    INVALID,
    MISSING;
  }

  @Value
  @Jacksonized
  @Builder
  @AllArgsConstructor
  class OiAppMetadataValResult {
    List<OiAppMetadataValByFactoryId> validationMap;

  }

  @Value
  @Jacksonized
  @Builder
  @AllArgsConstructor
  class OiAppMetadataValByFactoryId {
    String factoryId;
    ValidationResponse validationResponse;
  }

  /**
   * Each implementation returns one fixed result, so the concrete type alone decides VALID,
   * MISSING or INVALID.
   * Reads pick that type from the "result" it writes.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "result")
  @JsonSubTypes({
      @JsonSubTypes.Type(value = ValidOiAppMetadata.class, name = "VALID"),
      @JsonSubTypes.Type(value = MissingOiAppMetadata.class, name = "MISSING"),
      @JsonSubTypes.Type(value = InvalidOiAppMetadata.class, name = "INVALID")
  })
  public interface ValidationResponse {
    ValidationResult getResult();
  }

  // The result is fixed per type, so the builder carries no fields for it
  @Value
  @Jacksonized
  @Builder
  class ValidOiAppMetadata implements ValidationResponse {
    ValidationResult result = ValidationResult.VALID;

  }

  @Value
  @Jacksonized
  @Builder
  class MissingOiAppMetadata implements ValidationResponse {
    ValidationResult result = ValidationResult.MISSING;

  }

  @Value
  @Jacksonized
  @Builder
  class InvalidOiAppMetadata implements ValidationResponse {
    ValidationResult result = ValidationResult.INVALID;
    /**
     * Only the invalid case carries error text. Callers can set it through the builder, but result
     * always stays INVALID.
     */
    String error;
  }
}
