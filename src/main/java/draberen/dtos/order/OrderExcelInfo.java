package draberen.dtos.order;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Carries no fields yet: written as {} and read back from it.
 */
@Value
@Jacksonized
@Builder
public class OrderExcelInfo {
}
