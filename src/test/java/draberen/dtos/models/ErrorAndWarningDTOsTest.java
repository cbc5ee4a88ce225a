/*
 * Checks that error and warning DTOs write a type property and read back through their base types
 * as equal objects of the same subclass. It also checks that unknown types are refused and that an
 * error converts to the matching kind of warning.
 */
package draberen.dtos.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import org.junit.jupiter.api.Test;

class ErrorAndWarningDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void errorsReadBackAsTheirOwnClassAndUnknownTypeIsRefused() throws Exception {
        // The loop covers one field error and one top-level error, so both subclasses go through
        // the same write and read.
        for (ErrorDTOs.ErrorDTO error : List.of(
                ErrorDTOs.FieldErrorDTO.builder().column("qty").value(5).message("too many").build(),
                new ErrorDTOs.TopLevelErrorDTO("bad file"))) {
            String json = mapper.writeValueAsString(error);
            // The written type value is the one getType reports, and reading uses it to choose the
            // subclass.
            assertTrue(json.contains("\"type\":\"" + error.getType() + "\""), json);
            assertEquals(error, mapper.readValue(json, ErrorDTOs.ErrorDTO.class));
        }
        // An unknown type is refused with IllegalArgumentException, not with a Jackson type-id
        // exception.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.readValue("{\"type\":\"OTHER\",\"message\":\"m\"}", ErrorDTOs.ErrorDTO.class));
    }

    @Test
    void warningsReadBackAsTheirOwnClassAndUnknownTypeIsRefused() throws Exception {
        for (WarningDTOs.WarningDTO warning : List.of(
                WarningDTOs.FieldWarningDTO.builder().column("qty").value("x").message("odd").build(),
                WarningDTOs.TopLevelWarningDTO.builder().message("late").build())) {
            String json = mapper.writeValueAsString(warning);
            assertTrue(json.contains("\"type\":\"" + warning.getType() + "\""), json);
            assertEquals(warning, mapper.readValue(json, WarningDTOs.WarningDTO.class));
        }
        WarningDTOs.FieldWarningDTO noValue = (WarningDTOs.FieldWarningDTO) mapper.readValue(
                "{\"type\":\"FIELD\",\"column\":\"c\",\"message\":\"m\"}", WarningDTOs.WarningDTO.class);
        // A field warning read without a value property keeps a null value.
        assertNull(noValue.getValue());
        assertThrows(IllegalArgumentException.class,
                () -> mapper.readValue("{\"type\":\"OTHER\",\"message\":\"m\"}", WarningDTOs.WarningDTO.class));
    }

    @Test
    void errorsTurnIntoMatchingWarnings() {
        // The field error's column, value and message carry over into the resulting field warning.
        assertEquals(
                WarningDTOs.FieldWarningDTO.builder().column("qty").value(5).message("too many").build(),
                WarningDTOs.WarningDTO.fromErrorDTO(
                        ErrorDTOs.FieldErrorDTO.builder().column("qty").value(5).message("too many").build()));
        // A top-level error built from a message alone becomes a top-level warning with that same
        // message.
        assertEquals(
                WarningDTOs.TopLevelWarningDTO.builder().message("bad file").build(),
                WarningDTOs.WarningDTO.fromErrorDTO(new ErrorDTOs.TopLevelErrorDTO("bad file")));
    }
}
