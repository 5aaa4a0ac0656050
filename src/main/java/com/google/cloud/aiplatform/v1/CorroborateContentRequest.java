/*
 * Defines an immutable protobuf message and a mutable Builder for it, plus a nested Parameters
 * message with its own Builder. The outer message has four fields: a string resource path, an
 * optional Content message, a repeated list of Fact messages and an optional Parameters message
 * that carries one double. A message is made either through a Builder's setters and merges, or
 * from the wire through a static PARSER that drives Builder.mergeFrom(CodedInputStream) and then
 * buildPartial(). The message and its Builder each keep presence in a private bitField0_, but
 * their bit layouts differ and buildPartial0 maps one onto the other. writeTo and
 * getSerializedSize must visit the same fields under the same conditions, so the memoized size
 * matches the bytes written.
 */
package com.google.cloud.aiplatform.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field values are fixed once buildPartial returns. Afterwards only the cached form of parent_
 * changes, and that form always encodes the same text, which is why size and hash can be memoized.
 */
public final class CorroborateContentRequest extends GeneratedMessageV3 implements CorroborateContentRequestOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Presence bits for the message: 0x1 means content was set and 0x2 means parameters was set.
     * The string field and the repeated field have no bit; an empty value stands for absence.
     */
    private int bitField0_;
    public static final int PARENT_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString, and the getters below swap in whichever form
     * was last asked for. volatile makes the swapped reference visible to other threads; a race
     * only repeats a conversion.
     */
    private volatile Object parent_ = "";

    /**
     * On the first call after parsing, decodes the bytes and caches the String, so later calls
     * skip UTF-8 decoding.
     */
    public String getParent() {
        Object ref = this.parent_;
        if (ref instanceof String) {
            return (String) ref;
        }
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        this.parent_ = s;
        return s;
    }

    /**
     * The reverse of getParent: encodes the String once and caches the ByteString, so repeated
     * calls return it without encoding again.
     */
    public ByteString getParentBytes() {
        Object ref = this.parent_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.parent_ = b;
            return b;
        }
        return (ByteString) ref;
    }

    public static final int CONTENT_FIELD_NUMBER = 2;
    private Content content_;

    /**
     * Presence comes from the bit, not from a null check, so a Content that equals its default
     * instance still counts as present and is serialized.
     */
    public boolean hasContent() {
        return (this.bitField0_ & 0x1) != 0;
    }

    /**
     * Never returns null. An unset field gives Content's shared default instance, so callers need
     * hasContent to tell absent from empty.
     */
    public Content getContent() {
        return (this.content_ == null) ? Content.getDefaultInstance() : this.content_;
    }

    public ContentOrBuilder getContentOrBuilder() {
        return (this.content_ == null) ? Content.getDefaultInstance() : this.content_;
    }

    public static final int FACTS_FIELD_NUMBER = 3;
    /**
     * Assigned in buildPartialRepeatedFields, or set to Collections.emptyList by the private
     * constructor; the getters return this same list object as is.
     */
    private List<Fact> facts_;

    public List<Fact> getFactsList() {
        return this.facts_;
    }

    public List<? extends FactOrBuilder> getFactsOrBuilderList() {
        return this.facts_;
    }

    public int getFactsCount() {
        return this.facts_.size();
    }

    /**
     * Index must be within 0..count-1; List.get throws IndexOutOfBoundsException otherwise.
     */
    public Fact getFacts(int index) {
        return this.facts_.get(index);
    }

    public FactOrBuilder getFactsOrBuilder(int index) {
        return this.facts_.get(index);
    }

    public static final int PARAMETERS_FIELD_NUMBER = 4;
    private Parameters parameters_;

    /**
     * Bit 0x2 in the message layout; the Builder keeps this field's presence in bit 0x8 instead.
     */
    public boolean hasParameters() {
        return ((this.bitField0_ & 0x2) != 0);
    }

    public Parameters getParameters() {
        return (this.parameters_ == null) ? Parameters.getDefaultInstance() : this.parameters_;
    }

    public ParametersOrBuilder getParametersOrBuilder() {
        return (this.parameters_ == null) ? Parameters.getDefaultInstance() : this.parameters_;
    }

    /**
     * -1 means not yet computed and 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No field of this message is checked, so the first call stores 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order, then the unknown fields kept from parsing, so
     * re-serializing a parsed message keeps data this schema does not know.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        // An empty parent is skipped, as default scalar values are not written; reading the bytes
        // back gives "" either way.
        if (!GeneratedMessageV3.isStringEmpty(this.parent_))
            GeneratedMessageV3.writeString(output, 1, this.parent_);
        if ((this.bitField0_ & 0x1) != 0)
            output.writeMessage(2, getContent());
        // Each Fact is written as its own field-3 record, and an empty list writes nothing.
        for (int i = 0; i < this.facts_.size(); i++)
            output.writeMessage(3, this.facts_.get(i));
        if ((this.bitField0_ & 0x2) != 0)
            output.writeMessage(4, getParameters());
        getUnknownFields().writeTo(output);
    }

    /**
     * Must add up exactly what writeTo emits, under the same conditions. For example, parent "abc"
     * alone costs 1 tag byte + 1 length byte + 3 bytes = 5. The total is cached in memoizedSize,
     * where -1 means not yet computed.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1)
            return size;
        size = 0;
        if (!GeneratedMessageV3.isStringEmpty(this.parent_))
            size += GeneratedMessageV3.computeStringSize(1, this.parent_);
        if ((this.bitField0_ & 0x1) != 0)
            size += CodedOutputStream.computeMessageSize(2, getContent());
        for (int i = 0; i < this.facts_.size(); i++)
            size += CodedOutputStream.computeMessageSize(3, this.facts_.get(i));
        if ((this.bitField0_ & 0x2) != 0)
            size += CodedOutputStream.computeMessageSize(4, getParameters());
        size += getUnknownFields().getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    /**
     * Compares field by field in serialization order. Unknown fields count too, so two messages
     * that differ only in unrecognized data are not equal.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Any other type falls back to the generic comparison inherited from the protobuf base
        // class.
        if (!(obj instanceof CorroborateContentRequest))
            return super.equals(obj);
        CorroborateContentRequest other = (CorroborateContentRequest) obj;
        if (!getParent().equals(other.getParent()))
            return false;
        // Presence must match first: a present default Content differs from an absent one, even
        // though getContent returns the same default for both.
        if (hasContent() != other.hasContent())
            return false;
        if (hasContent() && !getContent().equals(other.getContent()))
            return false;
        // List equality depends on order, so the same facts in a different order make the messages
        // unequal.
        if (!getFactsList().equals(other.getFactsList()))
            return false;
        if (hasParameters() != other.hasParameters())
            return false;
        if (hasParameters() && !getParameters().equals(other.getParameters()))
            return false;
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    /**
     * Memoized in memoizedHashCode, where 0 means not computed. A hash that happens to be 0 is
     * computed again on each call, but it still gives the same value.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0)
            return this.memoizedHashCode;
        int hash = 41;
        hash = 19 * hash + getDescriptor().hashCode();
        // Each field mixes in its number (times 37) and then its value's hash (times 53). Parent
        // is always mixed in, even when empty, while content, facts and parameters are mixed in
        // only when present, which keeps equal messages hashing equally.
        hash = 37 * hash + 1;
        hash = 53 * hash + getParent().hashCode();
        if (hasContent()) {
            hash = 37 * hash + 2;
            hash = 53 * hash + getContent().hashCode();
        }
        if (getFactsCount() > 0) {
            hash = 37 * hash + 3;
            hash = 53 * hash + getFactsList().hashCode();
        }
        if (hasParameters()) {
            hash = 37 * hash + 4;
            hash = 53 * hash + getParameters().hashCode();
        }
        // With only parent set, the chain runs 41, then 19*41 + descriptor hash, then 37*h + 1,
        // then 53*h + parent hash, then 29*h + unknown-fields hash.
        hash = 29 * hash + getUnknownFields().hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom overload hands the input to PARSER; malformed bytes surface as
     * InvalidProtocolBufferException.
     */
    public static CorroborateContentRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CorroborateContentRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CorroborateContentRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CorroborateContentRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CorroborateContentRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static CorroborateContentRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream overloads go through parseWithIOException, so an I/O failure reaches the caller
     * as IOException instead of staying wrapped in a parse exception.
     */
    public static CorroborateContentRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.<CorroborateContentRequest>parseWithIOException(PARSER, input);
    }
    public static CorroborateContentRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.<CorroborateContentRequest>parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * be read back to back from one stream.
     */
    public static CorroborateContentRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.<CorroborateContentRequest>parseDelimitedWithIOException(PARSER, input);
    }
    public static CorroborateContentRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.<CorroborateContentRequest>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static CorroborateContentRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.<CorroborateContentRequest>parseWithIOException(PARSER, input);
    }
    public static CorroborateContentRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageV3.<CorroborateContentRequest>parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder without
     * merging.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's set fields into a fresh Builder through mergeFrom; default-valued
     * scalars in the prototype are not marked as set.
     */
    public static Builder newBuilder(CorroborateContentRequest prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The identity check skips a needless merge for the shared default instance.
     */
    public Builder toBuilder() {
        return (this == DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested inside another builder; the parent is notified through
     * onChanged when this builder changes.
     */
    protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Only Builder.buildPartial calls this. facts_ stays null until buildPartialRepeatedFields
     * assigns it, which buildPartial does right away.
     */
    private CorroborateContentRequest(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Builds the default instance: an empty parent, an immutable empty fact list, and null nested
     * messages that the getters report as defaults.
     */
    private CorroborateContentRequest() {
        this.parent_ = "";
        this.facts_ = Collections.emptyList();
    }

    /**
     * Hook the protobuf runtime uses to create blank instances reflectively.
     */
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new CorroborateContentRequest();
    }

    /**
     * Schema descriptor held by the file-level descriptor class; reflection and hashCode both
     * depend on it.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_descriptor;
    }

    /**
     * Binds reflective field access to this class and its Builder; ensureFieldAccessorsInitialized
     * sets the table up on first use.
     */
    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_fieldAccessorTable
                .ensureFieldAccessorsInitialized(CorroborateContentRequest.class, Builder.class);
    }

    /**
     * Nested message holding a single double threshold. It follows the same message, Builder and
     * PARSER pattern as the outer class.
     */
    public static final class Parameters extends GeneratedMessageV3 implements ParametersOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int CITATION_THRESHOLD_FIELD_NUMBER = 1;
        /**
         * No presence bit in the message layout, so 0.0 stands for both unset and set to zero.
         */
        private double citationThreshold_;

        public double getCitationThreshold() {
            return this.citationThreshold_;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * As in the outer class, nothing is checked, so this always returns true.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1)
                return true;
            if (isInitialized == 0)
                return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // The raw-bits test writes any value whose bit pattern is not all zero: +0.0 is
            // skipped, but -0.0 and NaN are written. A written value costs 9 bytes, 1 tag byte
            // plus 8 fixed bytes.
            if (Double.doubleToRawLongBits(this.citationThreshold_) != 0L)
                output.writeDouble(1, this.citationThreshold_);
            getUnknownFields().writeTo(output);
        }

        /**
         * Uses the same condition as writeTo, so the size is 9 for a written threshold plus any
         * unknown fields, and just the unknown fields otherwise.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1)
                return size;
            size = 0;
            if (Double.doubleToRawLongBits(this.citationThreshold_) != 0L)
                size += CodedOutputStream.computeDoubleSize(1, this.citationThreshold_);
            size += getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this)
                return true;
            if (!(obj instanceof Parameters))
                return super.equals(obj);
            Parameters other = (Parameters) obj;
            // Compared with doubleToLongBits rather than ==, so NaN equals NaN here and 0.0
            // differs from -0.0. hashCode uses the same bits, so the two stay consistent.
            if (Double.doubleToLongBits(getCitationThreshold()) != Double.doubleToLongBits(other.getCitationThreshold()))
                return false;
            if (!getUnknownFields().equals(other.getUnknownFields()))
                return false;
            return true;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + Internal.hashLong(Double.doubleToLongBits(getCitationThreshold()));
            hash = 29 * hash + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        /**
         * These parse entry points mirror the outer class but use this class's own PARSER.
         */
        public static Parameters parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Parameters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Parameters parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Parameters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Parameters parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static Parameters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static Parameters parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Parameters>parseWithIOException(PARSER, input);
        }
        public static Parameters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Parameters>parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static Parameters parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.<Parameters>parseDelimitedWithIOException(PARSER, input);
        }
        public static Parameters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Parameters>parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static Parameters parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.<Parameters>parseWithIOException(PARSER, input);
        }
        public static Parameters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.<Parameters>parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Parameters prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of Parameters. Bit 0x1 records whether a setter or parsing supplied
         * a threshold.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ParametersOrBuilder {
            private int bitField0_;

            private double citationThreshold_;

            public static final Descriptors.Descriptor getDescriptor() {
                return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_Parameters_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_Parameters_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Parameters.class, Builder.class);
            }

            private Builder() {}

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            /**
             * Returns to the unset state; with the bit cleared, buildPartial copies nothing.
             */
            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.citationThreshold_ = 0.0D;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_Parameters_descriptor;
            }

            public Parameters getDefaultInstanceForType() {
                return Parameters.getDefaultInstance();
            }

            /**
             * Adds an initialization check to buildPartial, which cannot fail here because
             * Parameters has nothing to check.
             */
            public Parameters build() {
                Parameters result = buildPartial();
                if (!result.isInitialized())
                    throw newUninitializedMessageException(result);
                return result;
            }

            /**
             * Starts from a blank message and copies only flagged fields, so an untouched builder
             * gives a threshold of 0.0.
             */
            public Parameters buildPartial() {
                Parameters result = new Parameters(this);
                if (this.bitField0_ != 0)
                    buildPartial0(result);
                onBuilt();
                return result;
            }

            /**
             * Copies the threshold only when bit 0x1 shows it was set.
             */
            private void buildPartial0(Parameters result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 0x1) != 0)
                    result.citationThreshold_ = this.citationThreshold_;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Takes the typed path for Parameters and falls back to reflective field-by-field
             * merging for any other Message.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Parameters)
                    return mergeFrom((Parameters)other);
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Parameters other) {
                // Merging the shared default changes nothing, so it returns at once.
                if (other == Parameters.getDefaultInstance())
                    return this;
                // Only a nonzero incoming value overwrites this one. -0.0 compares equal to 0.0
                // and is not copied, while NaN is unequal to 0.0 and is copied.
                if (other.getCitationThreshold() != 0.0D)
                    setCitationThreshold(other.getCitationThreshold());
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads tag and value pairs until the input ends; a later value for the same field
             * replaces an earlier one.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // A null registry is rejected before any input is read.
                if (extensionRegistry == null)
                    throw new NullPointerException();
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which the first case treats as
                        // the end of the message.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            // Tag 9 is field 1 with wire type 1: (1 << 3) | 1 = 9, a fixed 64-bit
                            // double.
                            case 9:
                                this.citationThreshold_ = input.readDouble();
                                this.bitField0_ |= 0x1;
                                continue;
                            default:
                                // Unrecognized tags are kept as unknown fields. parseUnknownField
                                // returns false on an end-group tag, which also stops the loop.
                                if (!super.parseUnknownField(input, extensionRegistry, tag))
                                    done = true;
                                continue;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // If the parse exception wraps an IOException, that IOException is thrown in
                    // its place.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even on failure, so a parent builder still learns of partial changes.
                    onChanged();
                }
                return this;
            }

            public double getCitationThreshold() {
                return this.citationThreshold_;
            }

            /**
             * Marks the field as set even for 0.0, though the built message cannot tell that apart
             * from unset.
             */
            public Builder setCitationThreshold(double value) {
                this.citationThreshold_ = value;
                this.bitField0_ |= 0x1;
                onChanged();
                return this;
            }

            /**
             * 0xFFFFFFFE clears only bit 0x1.
             */
            public Builder clearCitationThreshold() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.citationThreshold_ = 0.0D;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        /**
         * Shared immutable empty instance, created in the static block before PARSER.
         */
        private static final Parameters DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new Parameters();
            // Parses into a fresh Builder. On any failure, the partly filled message is attached
            // to the thrown exception so callers can see what was read.
            PARSER = new AbstractParser<Parameters>() {
                public CorroborateContentRequest.Parameters parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    CorroborateContentRequest.Parameters.Builder builder = CorroborateContentRequest.Parameters.newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e) {
                        // An UninitializedMessageException is turned into an
                        // InvalidProtocolBufferException, so parse callers face one exception
                        // type.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e) {
                        // Other I/O errors are wrapped the same way.
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                    }
                    // Returns the message without an initialization check.
                    return builder.buildPartial();
                }
            };
        }

        public static Parameters getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Parameters> PARSER;

        public static Parser<Parameters> parser() {
            return PARSER;
        }

        public Parser<Parameters> getParserForType() {
            return PARSER;
        }

        public Parameters getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private Parameters(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Parameters() {}
    }

    /**
     * Read-only view shared by Parameters and its Builder, so code can read the threshold from
     * either one.
     */
    public interface ParametersOrBuilder extends MessageOrBuilder {
        double getCitationThreshold();
    }

    /**
     * Created during class initialization before PARSER; the constructor does not read PARSER, so
     * this order works.
     */
    private static final CorroborateContentRequest DEFAULT_INSTANCE = new CorroborateContentRequest();

    public static CorroborateContentRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Same partial-message error handling as the Parameters parser; every static parseFrom above
     * ends up here.
     */
    private static final Parser<CorroborateContentRequest> PARSER = new AbstractParser<CorroborateContentRequest>() {
        public CorroborateContentRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            CorroborateContentRequest.Builder builder = CorroborateContentRequest.newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    public static Parser<CorroborateContentRequest> parser() {
        return PARSER;
    }

    public Parser<CorroborateContentRequest> getParserForType() {
        return PARSER;
    }

    public CorroborateContentRequest getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each message field lives either in a plain field or in a field builder created on demand,
     * never both: once a field builder exists, the plain field is set to null and all access goes
     * through the field builder.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements CorroborateContentRequestOrBuilder {
        /**
         * The layout differs from the message: 0x1 parent set, 0x2 content set, 0x4 facts_ is a
         * privately owned ArrayList, 0x8 parameters set. buildPartial0 maps 0x2 to message bit 0x1
         * and 0x8 to message bit 0x2.
         */
        private int bitField0_;

        /**
         * String or ByteString, as in the message: parsing stores a String and setParentBytes
         * stores a ByteString.
         */
        private Object parent_;

        private Content content_;

        /**
         * Created on demand by getContentFieldBuilder; while it is non-null, content_ is null.
         */
        private SingleFieldBuilderV3<Content, Content.Builder, ContentOrBuilder> contentBuilder_;

        /**
         * While bit 0x4 is clear, this list may be shared with a built message or another message,
         * so ensureFactsIsMutable copies it before any edit in place.
         */
        private List<Fact> facts_;

        /**
         * Once created, it replaces facts_, and from then on every facts method goes through it.
         */
        private RepeatedFieldBuilderV3<Fact, Fact.Builder, FactOrBuilder> factsBuilder_;

        private Parameters parameters_;

        private SingleFieldBuilderV3<Parameters, Parameters.Builder, ParametersOrBuilder> parametersBuilder_;

        public static final Descriptors.Descriptor getDescriptor() {
            return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(CorroborateContentRequest.class, Builder.class);
        }

        /**
         * Defaults match the default instance; maybeForceBuilderInitialization may switch all
         * three message fields to field builders at once.
         */
        private Builder() {
            this.parent_ = "";
            this.facts_ = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.parent_ = "";
            this.facts_ = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        /**
         * Acts only when the runtime flag alwaysUseFieldBuilders is set; otherwise field builders
         * are made on first need.
         */
        private void maybeForceBuilderInitialization() {
            if (CorroborateContentRequest.alwaysUseFieldBuilders) {
                getContentFieldBuilder();
                getFactsFieldBuilder();
                getParametersFieldBuilder();
            }
        }

        /**
         * Returns the builder to the default state. The content and parameters field builders are
         * disposed and dropped, while the facts field builder is kept and emptied.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.parent_ = "";
            this.content_ = null;
            if (this.contentBuilder_ != null) {
                this.contentBuilder_.dispose();
                this.contentBuilder_ = null;
            }
            // In plain-list mode a shared empty list is enough, because bit 0x4 is cleared and the
            // next edit copies it.
            if (this.factsBuilder_ == null) {
                this.facts_ = Collections.emptyList();
            } else {
                this.facts_ = null;
                this.factsBuilder_.clear();
            }
            // 0xFFFFFFFB clears bit 0x4, the facts ownership flag.
            this.bitField0_ &= 0xFFFFFFFB;
            this.parameters_ = null;
            if (this.parametersBuilder_ != null) {
                this.parametersBuilder_.dispose();
                this.parametersBuilder_ = null;
            }
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return VertexRagServiceProto.internal_static_google_cloud_aiplatform_v1_CorroborateContentRequest_descriptor;
        }

        public CorroborateContentRequest getDefaultInstanceForType() {
            return CorroborateContentRequest.getDefaultInstance();
        }

        /**
         * Adds the initialization check, which always passes here because the message checks no
         * field.
         */
        public CorroborateContentRequest build() {
            CorroborateContentRequest result = buildPartial();
            if (!result.isInitialized())
                throw newUninitializedMessageException(result);
            return result;
        }

        /**
         * The repeated field is handed over first because it must be assigned whether or not any
         * bit is set; the other fields are copied only when some bit is set.
         */
        public CorroborateContentRequest buildPartial() {
            CorroborateContentRequest result = new CorroborateContentRequest(this);
            buildPartialRepeatedFields(result);
            if (this.bitField0_ != 0)
                buildPartial0(result);
            onBuilt();
            return result;
        }

        private void buildPartialRepeatedFields(CorroborateContentRequest result) {
            if (this.factsBuilder_ == null) {
                // A privately owned list is frozen and handed to the message, and bit 0x4 is
                // cleared, so a later edit here copies the list instead of changing the built
                // message.
                if ((this.bitField0_ & 0x4) != 0) {
                    this.facts_ = Collections.unmodifiableList(this.facts_);
                    this.bitField0_ &= 0xFFFFFFFB;
                }
                result.facts_ = this.facts_;
            } else {
                // In field-builder mode, the field builder produces the list.
                result.facts_ = this.factsBuilder_.build();
            }
        }

        /**
         * Translates builder bits into message bits. For example, builder bits 0x1|0x8 copy
         * parent_ and parameters and set only message bit 0x2.
         */
        private void buildPartial0(CorroborateContentRequest result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 0x1) != 0)
                result.parent_ = this.parent_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 0x2) != 0) {
                // Takes the finished message from the field builder when one exists, and otherwise
                // the stored Content.
                result.content_ = (this.contentBuilder_ == null) ? this.content_ : this.contentBuilder_.build();
                to_bitField0_ |= 0x1;
            }
            if ((from_bitField0_ & 0x8) != 0) {
                result.parameters_ = (this.parametersBuilder_ == null) ? this.parameters_ : this.parametersBuilder_.build();
                to_bitField0_ |= 0x2;
            }
            // ORs into the result's bits, which are zero on a fresh message.
            result.bitField0_ |= to_bitField0_;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        /**
         * Takes the typed path for this message type and falls back to reflective merging for any
         * other Message.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof CorroborateContentRequest)
                return mergeFrom((CorroborateContentRequest)other);
            super.mergeFrom(other);
            return this;
        }

        /**
         * Merge rules: a non-empty parent replaces this one, set nested messages are merged field
         * by field, facts are appended, and unknown fields are merged.
         */
        public Builder mergeFrom(CorroborateContentRequest other) {
            if (other == CorroborateContentRequest.getDefaultInstance())
                return this;
            // getParent has just cached a String in other.parent_, so that String is what gets
            // copied.
            if (!other.getParent().isEmpty()) {
                this.parent_ = other.parent_;
                this.bitField0_ |= 0x1;
                onChanged();
            }
            if (other.hasContent())
                mergeContent(other.getContent());
            // Plain-list mode: if this builder has no facts, the other list is adopted without
            // copying and bit 0x4 is cleared, so any later edit copies it first; otherwise the
            // list is made private and extended.
            if (this.factsBuilder_ == null) {
                if (!other.facts_.isEmpty()) {
                    if (this.facts_.isEmpty()) {
                        this.facts_ = other.facts_;
                        this.bitField0_ &= 0xFFFFFFFB;
                    } else {
                        ensureFactsIsMutable();
                        this.facts_.addAll(other.facts_);
                    }
                    onChanged();
                }
            } else if (!other.facts_.isEmpty()) {
                // An empty field builder is disposed and replaced by the other list; a field
                // builder is recreated only when alwaysUseFieldBuilders requires it.
                if (this.factsBuilder_.isEmpty()) {
                    this.factsBuilder_.dispose();
                    this.factsBuilder_ = null;
                    this
                            .facts_ = other.facts_;
                    this.bitField0_ &= 0xFFFFFFFB;
                    this
                            .factsBuilder_ = CorroborateContentRequest.alwaysUseFieldBuilders ? getFactsFieldBuilder() : null;
                } else {
                    // Otherwise the other facts are appended through the field builder.
                    this.factsBuilder_.addAllMessages(other.facts_);
                }
            }
            if (other.hasParameters())
                mergeParameters(other.getParameters());
            // Unknown fields are merged as well, so data this schema does not know survives a
            // merge.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Each tag is (field number << 3) | wire type. Repeated values accumulate, while singular
         * values replace or merge.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            if (extensionRegistry == null)
                throw new NullPointerException();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        // Tag 10 = (1 << 3) | 2, a length-delimited string; readStringRequireUtf8
                        // fails on invalid UTF-8.
                        case 10:
                            this.parent_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 0x1;
                            continue;
                        // Tag 18 is field 2. The bytes are merged into the content field builder,
                        // so a second occurrence merges into the first instead of replacing it.
                        case 18:
                            input.readMessage(getContentFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 0x2;
                            continue;
                        // Tag 26 is field 3; each occurrence parses one whole Fact and appends it.
                        case 26: {
                            Fact m = input.readMessage(Fact.parser(), extensionRegistry);
                            if (this.factsBuilder_ == null) {
                                ensureFactsIsMutable();
                                this.facts_.add(m);
                            } else {
                                this.factsBuilder_.addMessage(m);
                            }
                            continue;
                        }
                        // Tag 34 is field 4. It is merged like content and flagged with builder
                        // bit 0x8.
                        case 34:
                            input.readMessage(getParametersFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 0x8;
                            continue;
                        // Unknown tags are kept, and an end-group tag stops the loop, as in
                        // Parameters.
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag))
                                done = true;
                            continue;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.unwrapIOException();
            } finally {
                onChanged();
            }
            return this;
        }

        /**
         * Decodes and caches a ByteString once, as the message class does.
         */
        public String getParent() {
            Object ref = this.parent_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.parent_ = s;
                return s;
            }
            return (String)ref;
        }

        public ByteString getParentBytes() {
            Object ref = this.parent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.parent_ = b;
                return b;
            }
            return (ByteString)ref;
        }

        /**
         * Null is rejected. Any other String, including "", marks the field set, though the built
         * message does not serialize an empty parent.
         */
        public Builder setParent(String value) {
            if (value == null)
                throw new NullPointerException();
            this.parent_ = value;
            this.bitField0_ |= 0x1;
            onChanged();
            return this;
        }

        /**
         * Resets to the default's value and clears bit 0x1.
         */
        public Builder clearParent() {
            this.parent_ = CorroborateContentRequest.getDefaultInstance().getParent();
            this.bitField0_ &= 0xFFFFFFFE;
            onChanged();
            return this;
        }

        /**
         * Rejects null and bytes that are not valid UTF-8 before storing anything.
         */
        public Builder setParentBytes(ByteString value) {
            if (value == null)
                throw new NullPointerException();
            CorroborateContentRequest.checkByteStringIsUtf8(value);
            this.parent_ = value;
            this.bitField0_ |= 0x1;
            onChanged();
            return this;
        }

        /**
         * Bit 0x2 here, which buildPartial0 turns into message bit 0x1.
         */
        public boolean hasContent() {
            return ((this.bitField0_ & 0x2) != 0);
        }

        /**
         * Reads from the field builder when one exists, since content_ is null then.
         */
        public Content getContent() {
            if (this.contentBuilder_ == null)
                return (this.content_ == null) ? Content.getDefaultInstance() : this.content_;
            return this.contentBuilder_.getMessage();
        }

        /**
         * In plain mode null is rejected before storing; in field-builder mode the value goes to
         * setMessage.
         */
        public Builder setContent(Content value) {
            if (this.contentBuilder_ == null) {
                if (value == null)
                    throw new NullPointerException();
                this.content_ = value;
            } else {
                this.contentBuilder_.setMessage(value);
            }
            this.bitField0_ |= 0x2;
            onChanged();
            return this;
        }

        /**
         * The given builder is built at call time, so later changes to it do not reach this field.
         */
        public Builder setContent(Content.Builder builderForValue) {
            if (this.contentBuilder_ == null) {
                this.content_ = builderForValue.build();
            } else {
                this.contentBuilder_.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 0x2;
            onChanged();
            return this;
        }

        /**
         * If a non-default Content is already set, value is merged into it field by field through
         * getContentBuilder; otherwise value simply replaces it.
         */
        public Builder mergeContent(Content value) {
            if (this.contentBuilder_ == null) {
                if ((this.bitField0_ & 0x2) != 0 && this.content_ != null && this.content_ != Content.getDefaultInstance()) {
                    getContentBuilder().mergeFrom(value);
                } else {
                    this.content_ = value;
                }
            } else {
                this.contentBuilder_.mergeFrom(value);
            }
            // In the merge branch, getContentBuilder has already set bit 0x2 and moved the value
            // into the field builder, leaving content_ null; this step sets the bit when a plain
            // value was stored.
            if (this.content_ != null) {
                this.bitField0_ |= 0x2;
                onChanged();
            }
            return this;
        }

        /**
         * Clears the bit and drops both forms of storage; dispose detaches the field builder from
         * this builder.
         */
        public Builder clearContent() {
            this.bitField0_ &= 0xFFFFFFFD;
            this.content_ = null;
            if (this.contentBuilder_ != null) {
                this.contentBuilder_.dispose();
                this.contentBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Marks content as present before returning the nested builder, so even an untouched
         * nested builder makes content present; edits through it notify this builder.
         */
        public Content.Builder getContentBuilder() {
            this.bitField0_ |= 0x2;
            onChanged();
            return (Content.Builder)getContentFieldBuilder().getBuilder();
        }

        /**
         * Returns a live view when a field builder exists, and otherwise the stored or default
         * message.
         */
        public ContentOrBuilder getContentOrBuilder() {
            if (this.contentBuilder_ != null)
                return this.contentBuilder_.getMessageOrBuilder();
            return (this.content_ == null) ? Content.getDefaultInstance() : this.content_;
        }

        /**
         * Seeds the field builder with the current value, or the default, and then nulls content_
         * so the value lives in one place only.
         */
        private SingleFieldBuilderV3<Content, Content.Builder, ContentOrBuilder> getContentFieldBuilder() {
            if (this.contentBuilder_ == null) {
                this.contentBuilder_ = new SingleFieldBuilderV3<>(getContent(), getParentForChildren(), isClean());
                this.content_ = null;
            }
            return this.contentBuilder_;
        }

        /**
         * Copy on write: replaces facts_ with a private ArrayList unless bit 0x4 shows it already
         * is one. Every edit in place in plain-list mode calls this first.
         */
        private void ensureFactsIsMutable() {
            if ((this.bitField0_ & 0x4) == 0) {
                this.facts_ = new ArrayList<>(this.facts_);
                this.bitField0_ |= 0x4;
            }
        }

        /**
         * The read-only wrapper keeps callers from getting around the copy-on-write bookkeeping.
         */
        public List<Fact> getFactsList() {
            if (this.factsBuilder_ == null)
                return Collections.unmodifiableList(this.facts_);
            return this.factsBuilder_.getMessageList();
        }

        public int getFactsCount() {
            if (this.factsBuilder_ == null)
                return this.facts_.size();
            return this.factsBuilder_.getCount();
        }

        public Fact getFacts(int index) {
            if (this.factsBuilder_ == null)
                return this.facts_.get(index);
            return this.factsBuilder_.getMessage(index);
        }

        /**
         * In plain mode, List.set throws IndexOutOfBoundsException for an index outside the
         * current list.
         */
        public Builder setFacts(int index, Fact value) {
            if (this.factsBuilder_ == null) {
                if (value == null)
                    throw new NullPointerException();
                ensureFactsIsMutable();
                this.facts_.set(index, value);
                onChanged();
            } else {
                this.factsBuilder_.setMessage(index, value);
            }
            return this;
        }

        public Builder setFacts(int index, Fact.Builder builderForValue) {
            if (this.factsBuilder_ == null) {
                ensureFactsIsMutable();
                this.facts_.set(index, builderForValue.build());
                onChanged();
            } else {
                this.factsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Appends the fact; in plain mode null is rejected before the list is copied.
         */
        public Builder addFacts(Fact value) {
            if (this.factsBuilder_ == null) {
                if (value == null)
                    throw new NullPointerException();
                ensureFactsIsMutable();
                this.facts_.add(value);
                onChanged();
            } else {
                this.factsBuilder_.addMessage(value);
            }
            return this;
        }

        public Builder addFacts(int index, Fact value) {
            if (this.factsBuilder_ == null) {
                if (value == null)
                    throw new NullPointerException();
                ensureFactsIsMutable();
                this.facts_.add(index, value);
                onChanged();
            } else {
                this.factsBuilder_.addMessage(index, value);
            }
            return this;
        }

        public Builder addFacts(Fact.Builder builderForValue) {
            if (this.factsBuilder_ == null) {
                ensureFactsIsMutable();
                this.facts_.add(builderForValue.build());
                onChanged();
            } else {
                this.factsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }

        public Builder addFacts(int index, Fact.Builder builderForValue) {
            if (this.factsBuilder_ == null) {
                ensureFactsIsMutable();
                this.facts_.add(index, builderForValue.build());
                onChanged();
            } else {
                this.factsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }

        /**
         * Appends every element of values in iteration order.
         */
        public Builder addAllFacts(Iterable<? extends Fact> values) {
            if (this.factsBuilder_ == null) {
                ensureFactsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.facts_);
                onChanged();
            } else {
                this.factsBuilder_.addAllMessages(values);
            }
            return this;
        }

        /**
         * Plain mode goes back to a shared empty list and clears 0x4; field-builder mode empties
         * the field builder and stays in that mode.
         */
        public Builder clearFacts() {
            if (this.factsBuilder_ == null) {
                this.facts_ = Collections.emptyList();
                this.bitField0_ &= 0xFFFFFFFB;
                onChanged();
            } else {
                this.factsBuilder_.clear();
            }
            return this;
        }

        /**
         * Removes the fact at index and shifts later facts down by one.
         */
        public Builder removeFacts(int index) {
            if (this.factsBuilder_ == null) {
                ensureFactsIsMutable();
                this.facts_.remove(index);
                onChanged();
            } else {
                this.factsBuilder_.remove(index);
            }
            return this;
        }

        /**
         * Switches facts to field-builder mode for the rest of this builder's life, then returns
         * the live nested builder at index.
         */
        public Fact.Builder getFactsBuilder(int index) {
            return (Fact.Builder)getFactsFieldBuilder().getBuilder(index);
        }

        public FactOrBuilder getFactsOrBuilder(int index) {
            if (this.factsBuilder_ == null)
                return this.facts_.get(index);
            return this.factsBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends FactOrBuilder> getFactsOrBuilderList() {
            if (this.factsBuilder_ != null)
                return this.factsBuilder_.getMessageOrBuilderList();
            return Collections.unmodifiableList(this.facts_);
        }

        /**
         * Appends a default Fact and returns its builder, so the new element can be filled in
         * place.
         */
        public Fact.Builder addFactsBuilder() {
            return (Fact.Builder)getFactsFieldBuilder().addBuilder(Fact.getDefaultInstance());
        }

        public Fact.Builder addFactsBuilder(int index) {
            return (Fact.Builder)getFactsFieldBuilder().addBuilder(index, Fact.getDefaultInstance());
        }

        public List<Fact.Builder> getFactsBuilderList() {
            return getFactsFieldBuilder().getBuilderList();
        }

        /**
         * Hands the current list to the field builder along with bit 0x4, which tells it whether
         * the list is privately owned or must be copied before changes; facts_ is then nulled.
         */
        private RepeatedFieldBuilderV3<Fact, Fact.Builder, FactOrBuilder> getFactsFieldBuilder() {
            if (this.factsBuilder_ == null) {
                this.factsBuilder_ = new RepeatedFieldBuilderV3<>(this.facts_, ((this.bitField0_ & 0x4) != 0), getParentForChildren(), isClean());
                this.facts_ = null;
            }
            return this.factsBuilder_;
        }

        /**
         * Bit 0x8 here; buildPartial0 maps it to message bit 0x2.
         */
        public boolean hasParameters() {
            return ((this.bitField0_ & 0x8) != 0);
        }

        public Parameters getParameters() {
            if (this.parametersBuilder_ == null)
                return (this.parameters_ == null) ? Parameters.getDefaultInstance() : this.parameters_;
            return this.parametersBuilder_.getMessage();
        }

        public Builder setParameters(Parameters value) {
            if (this.parametersBuilder_ == null) {
                if (value == null)
                    throw new NullPointerException();
                this.parameters_ = value;
            } else {
                this.parametersBuilder_.setMessage(value);
            }
            this.bitField0_ |= 0x8;
            onChanged();
            return this;
        }

        public Builder setParameters(Parameters.Builder builderForValue) {
            if (this.parametersBuilder_ == null) {
                this.parameters_ = builderForValue.build();
            } else {
                this.parametersBuilder_.setMessage(builderForValue.build());
            }
            this.bitField0_ |= 0x8;
            onChanged();
            return this;
        }

        /**
         * Same rule as mergeContent: merge into an existing non-default Parameters, otherwise
         * replace. Since Parameters has one field, a merge means a nonzero incoming threshold
         * overwrites the old one.
         */
        public Builder mergeParameters(Parameters value) {
            if (this.parametersBuilder_ == null) {
                if ((this.bitField0_ & 0x8) != 0 && this.parameters_ != null && this.parameters_ != Parameters.getDefaultInstance()) {
                    getParametersBuilder().mergeFrom(value);
                } else {
                    this.parameters_ = value;
                }
            } else {
                this.parametersBuilder_.mergeFrom(value);
            }
            if (this.parameters_ != null) {
                this.bitField0_ |= 0x8;
                onChanged();
            }
            return this;
        }

        /**
         * 0xFFFFFFF7 clears only bit 0x8.
         */
        public Builder clearParameters() {
            this.bitField0_ &= 0xFFFFFFF7;
            this.parameters_ = null;
            if (this.parametersBuilder_ != null) {
                this.parametersBuilder_.dispose();
                this.parametersBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * Sets bit 0x8 before handing out the nested builder, so even an untouched nested builder
         * makes parameters present in the built message.
         */
        public Parameters.Builder getParametersBuilder() {
            this.bitField0_ |= 0x8;
            onChanged();
            return (Parameters.Builder)getParametersFieldBuilder().getBuilder();
        }

        public ParametersOrBuilder getParametersOrBuilder() {
            if (this.parametersBuilder_ != null)
                return this.parametersBuilder_.getMessageOrBuilder();
            return (this.parameters_ == null) ? Parameters.getDefaultInstance() : this.parameters_;
        }

        /**
         * Same one-place storage rule as getContentFieldBuilder: the current value seeds the field
         * builder and parameters_ is nulled.
         */
        private SingleFieldBuilderV3<Parameters, Parameters.Builder, ParametersOrBuilder> getParametersFieldBuilder() {
            if (this.parametersBuilder_ == null) {
                this.parametersBuilder_ = new SingleFieldBuilderV3<>(getParameters(), getParentForChildren(), isClean());
                this.parameters_ = null;
            }
            return this.parametersBuilder_;
        }

        /**
         * Declared final and returning this Builder type, so calls can be chained.
         */
        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
}
