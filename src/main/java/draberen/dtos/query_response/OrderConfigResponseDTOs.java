/*
 * Immutable Jackson DTOs for an order configuration response: a wrapper holds metadata, which
 * carries sheet and row positions, a source type and a list of per-field configuration entries.
 * Each class is read through its Lombok builder, and null fields are left out when it is written.
 */
package draberen.dtos.query_response;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

/**
 * Classes nested in an interface are implicitly public and static, so the interface only groups
 * them.
 */
public interface OrderConfigResponseDTOs {

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @JsonInclude( JsonInclude.Include.NON_NULL )
    @JsonDeserialize( builder = OrderConfigResponse.OrderConfigResponseBuilder.class )
    final class OrderConfigResponse {
        @JsonProperty( "meta_data" )
        private final OrderConfigMetaData metaData;

        /**
         * The empty prefix matches the Lombok builder methods, which are named exactly like the
         * fields.
         */
        @JsonPOJOBuilder( withPrefix = "" )
        public static class OrderConfigResponseBuilder {
        }
    }


    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @JsonInclude( JsonInclude.Include.NON_NULL )
    @JsonDeserialize( builder = OrderConfigMetaData.OrderConfigMetaDataBuilder.class )
    final class OrderConfigMetaData {
        @JsonProperty( "sheet_index" )
        private final Long sheetIndex;

        @JsonProperty( "header_row" )
        private final Long headerRow;

        @JsonProperty( "header_sub_index" )
        private final Long headerSubIndex;

        @JsonProperty( "start_row" )
        private final Long startRow;

        @JsonProperty( "src_type" )
        private final String srcType;

        /**
         * With no annotation, the JSON name is the field name, config.
         */
        private final List<OrderConfig> config;

        @JsonPOJOBuilder( withPrefix = "" )
        public static class OrderConfigMetaDataBuilder {
        }
    }

    @Builder
    @Getter
    @EqualsAndHashCode
    @ToString
    @JsonInclude( JsonInclude.Include.NON_NULL )
    @JsonDeserialize( builder = OrderConfig.OrderConfigBuilder.class )
    final class OrderConfig {
        /**
         * Primitive flags are false when absent from JSON and are always written, since NON_NULL
         * never drops a primitive.
         */
        @JsonProperty( "check_mandatory_validation" )
        private final boolean checkMandatoryValidation;

        private final boolean dis;

        private final String type;

        private final String key;

        private final String category;

        @JsonProperty( "dis_name" )
        private final String disName;

        @JsonPOJOBuilder( withPrefix = "" )
        public static class OrderConfigBuilder {
        }
    }
}
