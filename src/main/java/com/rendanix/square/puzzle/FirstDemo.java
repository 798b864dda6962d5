/*
 * Defines five lite protocol buffer messages (Result, list, MapVaule, Demo, ComplexObject) and the
 * Gender enum. Each message is an immutable value class with a nested mutable Builder, and both
 * implement a read-only OrBuilder interface. Values go into a Builder through setters, adders and
 * merges, and buildPartial copies the builder's fields and presence bits into a fresh message;
 * writeTo and getSerializedSize turn a message into wire bytes, and each PARSER runs a private
 * constructor that reads tags until the input ends. The types nest: ComplexObject holds Results
 * and a Gender, Demo holds one ComplexObject, and list and MapVaule wrap Results. Messages with
 * optional fields track presence in a bitField0_ int, and every message caches its encoded size,
 * which works because built and parsed messages keep their field values afterwards.
 */
package com.rendanix.square.puzzle;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the message types, interfaces and enum below; it carries no state of its own.
 */
public final class FirstDemo {
    /**
     * Private so the holder is never instantiated; everything in it is reached statically.
     */
    private FirstDemo() {
    }

    /**
     * Adds nothing to the registry, since none of the messages here declares extensions; callers
     * may still pass a registry to the parse methods, which hand it down to nested parsers.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {

    }

    //消息 Result
    public static final class Result extends GeneratedMessageLite
            implements ResultOrBuilder {

        /**
         * Result carries an optional url (field 1), an optional title (field 2) and repeated
         * snippets (field 3), all strings. It is produced only by its Builder, its parsing
         * constructor or the static default-instance block, and apart from the String/ByteString
         * caching in the getters its fields are not reassigned afterwards.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Used by Builder.buildPartial, which assigns every field and the presence bits directly
         * after this returns, so initFields is not called here.
         */
        private Result(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves every field null; only the static block below uses it, and that block calls
         * initFields straight afterwards to fill in the defaults.
         */
        private Result(boolean noInit) {
        }

        /**
         * Shared empty instance: url and title are empty strings, snippets is the empty list and
         * no presence bit is set. Builders compare against it by identity in mergeFrom to skip a
         * merge that would change nothing.
         */
        private static final Result defaultInstance;

        static {
            defaultInstance = new Result(true);
            defaultInstance.initFields();
        }

        public static Result getDefaultInstance() {
            return defaultInstance;
        }

        public Result getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Field numbers on the wire. A length-delimited field's tag is the number shifted left
         * three bits plus wire type 2, so url, title and snippets arrive as tags 10, 18 and 26 in
         * the parsing constructor.
         */
        public static final int SNIPPETS_FIELD_NUMBER = 3;
        public static final int TITLE_FIELD_NUMBER = 2;
        public static final int URL_FIELD_NUMBER = 1;

        //字段
        private int bitField0_;

        /**
         * 下面是消息字段的定义
         */
        private Object url;

        /**
         * Bit 0x01 of bitField0_ is set when url was read from input or set on the builder; when
         * it is clear, getUrl still returns the "" default and writeTo leaves field 1 out
         * entirely.
         */
        public boolean hasUrl() {
            return ((bitField0_ & 0x01) == 0x00000001);
        }

        /**
         * url holds either a String or a ByteString: parsing stores the raw bytes and decoding
         * waits until this getter runs. The decoded String replaces the bytes only when they are
         * valid UTF-8, so malformed bytes are decoded again on every call and getUrlBytes keeps
         * returning them untouched.
         */
        public String getUrl() {
            Object ref = url;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    url = s;
                }
                return s;
            }
        }

        /**
         * Converse of getUrl: a String is encoded once and the ByteString cached in its place, so
         * the repeated calls from getSerializedSize and writeTo do not encode it again.
         */
        public ByteString getUrlBytes() {
            Object ref = url;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                url = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same String-or-ByteString storage as url, under presence bit 0x02.
         */
        private Object title;

        public boolean hasTitle() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Decodes and caches exactly as getUrl does, leaving bytes that are not valid UTF-8 in
         * place.
         */
        public String getTitle() {
            Object ref = title;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    title = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String title once and keeps the ByteString for later serialization.
         */
        public ByteString getTitleBytes() {
            Object ref = title;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                title = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * Repeated field 3. After parsing it is either the shared empty list or a read-only
         * wrapper around the list filled from input; after buildPartial it is whatever list the
         * builder handed over.
         */
        private LazyStringList snippets;

        /**
         * Returns the stored list itself, without a further wrapper, so callers see the same
         * object that writeTo serializes.
         */
        public List<String> getSnippetsList() {
            return snippets;
        }

        public int getSnippetsCount() {
            return snippets.size();
        }

        /**
         * The index runs from 0 to getSnippetsCount() - 1; anything else throws from the
         * underlying list.
         */
        public String getSnippets(int index) {
            return snippets.get(index);
        }

        /**
         * Gives the element as bytes, which writeTo and getSerializedSize use so strings are not
         * re-encoded on every pass.
         */
        public ByteString getSnippetsBytes(int index) {
            return snippets.getByteString(index);
        }

        /**
         * Defaults used by the parsing constructor before any tag is read and by the default
         * instance; an absent field therefore reads as "" or an empty list, never null.
         */
        private void initFields() {
            url = "";
            title = "";
            snippets = LazyStringArrayList.EMPTY;
        }

        /**
         * Tri-state cache: -1 means not yet computed, 1 initialized, 0 not initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Result has no required fields, so the first call stores 1 and every call returns true;
         * build() and the library's parse-time check both see true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                //有没有必填字段
                memoizedIsInitialized = 1;
                return true;
            }
        }

        //调用序列化方法之前，利用这个对象获取序列化之后的大小
        private int memoizedSerializedSize = -1;


        /**
         * Writes url, title and then every snippet in field-number order, skipping optional fields
         * whose presence bit is clear; the bytes produced match the count getSerializedSize
         * returns.
         */
        public void writeTo(CodedOutputStream codedOutputStream)
                throws IOException {
            // Computes and caches the size first, so later calls, such as a containing message
            // asking for this length to write its prefix, read the cached value instead of summing
            // again.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                codedOutputStream.writeBytes(1, getUrlBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                codedOutputStream.writeBytes(2, getTitleBytes());
            }
            // Each snippet becomes its own tag-26 entry, empty strings included, so the element
            // count survives a round trip.
            for (int i = 0; i < snippets.size(); i++) {
                codedOutputStream.writeBytes(3, snippets.getByteString(i));
            }
        }


        /**
         * Sums the encoded sizes and caches the total. Example: url "abc", no title, snippets "ab"
         * and "xyz" give 5 for url (tag, length, three bytes), plus 3 and 4 for the two snippet
         * bodies with their length bytes, plus 2 tag bytes, 14 in total.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // A cached value is reused unchanged, which holds because the fields that feed it are
            // not reassigned after construction.
            if (size != -1) return size;
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeBytesSize(1, getUrlBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeBytesSize(2, getTitleBytes());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < snippets.size(); i++) {
                    dataSize += CodedOutputStream.computeBytesSizeNoTag(snippets.getByteString(i));
                }
                size+=dataSize;
                // Adds one tag byte per snippet, since tag 26 fits in a single varint byte.
                size += 1 * getSnippetsList().size();
            }
            memoizedSerializedSize = size;
            return size;
        }

        //反序列化
        public static Result parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Each parseFrom overload hands the input to PARSER, which decodes one whole message
            // and throws InvalidProtocolBufferException when the bytes are malformed or truncated.
            return PARSER.parseFrom(data);
        }

        public static Result parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Result parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Treats the stream up to its end as one message; to read several messages from one
         * stream, use parseDelimitedFrom instead.
         */
        public static Result parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }


        public static Result parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Result parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Result parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }


        /**
         * Entry point for every parse method. AbstractParser supplies the parseFrom and
         * parseDelimitedFrom variants and calls parsePartialFrom, which simply runs the private
         * parsing constructor.
         */
        public static Parser<Result> PARSER = new AbstractParser<Result>() {

            @Override
            public Result parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Result(codedInputStream, extensionRegistryLite);
            }
        };

        /**
         * Lets library code that holds only a message instance find the parser for its type.
         */
        public Parser<Result> getParserForType() {
            return PARSER;
        }

        //CodedInputStream in InputStream in 、字节 、ByteString 等用这个类
        private Result(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in first so fields missing from the input keep "" or the empty list.
            initFields();
            // Local flag, bit 0x04: set once snippets has been replaced by a fresh list for this
            // parse, so later tag-26 entries append to that list instead of creating another.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at the end of the input, which the first case turns into
                    // loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited. The raw bytes are kept and decoded
                        // later by getUrl, and a second occurrence overwrites the first. Example:
                        // tag 10, length 3, then the bytes of "abc" leave url holding those three
                        // bytes with bit 0x01 set.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            url = input.readBytes();
                            break;
                        }
                        // Tag 18 is field 2, handled like url under bit 0x02.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            title = input.readBytes();
                            break;
                        }
                        // Tag 26 is field 3. The first occurrence swaps the shared empty default
                        // for a new list, so the shared one is never written to; each occurrence
                        // then adds one element.
                        case 26: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                snippets = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            this.snippets.add(input.readBytes());
                            break;
                        }
                        // Tags not listed above are skipped through parseUnknownField; a false
                        // return ends the loop as if the input had ended.
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so a caller such as Builder.mergeFrom can
                // still use what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are rewrapped into the same exception type, also carrying the
                // partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partial message exposes snippets
                // only read-only.
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    snippets = new UnmodifiableLazyStringList(snippets);
                }
                makeExtensionsImmutable();
            }
        }

        //分隔型式
        public static Result parseDelimitedFrom(InputStream input) throws IOException {
            // Reads a varint length prefix and then exactly that many bytes as one message, so
            // several messages can follow each other in one stream; at a clean end of stream it
            // returns null rather than throwing.
            return PARSER.parseDelimitedFrom(input);
        }


        public static Result parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }


        /**
         * Starts an empty builder whose fields hold the same defaults as the default instance.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies every field set in the prototype into a fresh builder; unset optional fields stay
         * at their defaults.
         */
        public static Builder newBuilder(Result prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Builder preloaded with this message's values; changing the builder leaves this message
         * as it is.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        //delegate类  填充一个消息然后新建这个类，最后build
        public static final class Builder extends GeneratedMessageLite.Builder<Result, Builder> implements ResultOrBuilder {

            /**
             * Bits 0x01 and 0x02 record that url and title were set; bit 0x04 instead means
             * snippets is a private mutable list owned by this builder, not one shared with a
             * built message.
             */
            private int bitField0_;

            //创建不能 利用create静态方法
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            /**
             * The only place a Builder is constructed; every newBuilder overload ends here.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field to its default and clears all three bits, so the next snippet
             * edit copies the empty list instead of modifying it.
             */
            public Builder clear() {
                super.clear();
                url = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                title = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                snippets = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * buildPartial runs first, which freezes this builder's snippets list and clears its
             * bit; both builders then share that frozen list and each copies it on its next edit.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Result getDefaultInstanceForType() {
                return Result.getDefaultInstance();
            }

            //构造消息 会检查是否初始化，
            public Result build() {
                // Builds and then checks isInitialized; with no required fields the exception
                // branch is never taken, so build and buildPartial give equal results here.
                Result result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            //消息构造
            public Result buildPartial() {
                // Passing this builder lets the library base class take what it needs from it;
                // every field is then copied below.
                Result result = new Result(this);
                // Builder bits are translated to message bits: 0x01 and 0x02 keep their positions,
                // while 0x04 is builder-only and has no message counterpart.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.url = url;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.title = title;
                // An owned list is wrapped read-only and the bit cleared before the message
                // receives it, so later builder edits copy the list instead of changing the built
                // message.
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    snippets = new UnmodifiableLazyStringList(
                            snippets);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.snippets = snippets;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            //合并
            public Builder mergeFrom(Result other) {
                // Merging the shared default instance changes nothing, so it returns at once.
                if (other == Result.getDefaultInstance()) return this;
                // Only fields present in other overwrite this builder's value; absent ones leave
                // the current value alone.
                if (other.hasUrl()) {
                    bitField0_ |= 0x00000001;
                    url = other.url;
                }
                if (other.hasTitle()) {
                    bitField0_ |= 0x00000002;
                    title = other.title;
                }
                // Snippets are appended, not replaced. When this builder's list is empty it just
                // adopts other's read-only list and clears bit 0x04, deferring any copy to the
                // next edit; otherwise the list is made mutable and other's entries go after the
                // existing ones.
                if (!other.snippets.isEmpty()) {
                    if (snippets.isEmpty()) {
                        snippets = other.snippets;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureSnippetsIsMutable();
                        snippets.addAll(other.snippets);
                    }

                }

                return this;
            }

            //标识是否初始化完毕
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one message from the stream and merges it in, so fields present in the stream
             * override this builder's values and snippets are appended.
             */
            public Builder mergeFrom(
                    CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistryLite)
                    throws IOException {
                Result parsePerson = null;
                try {
                    parsePerson = PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);

                } catch (InvalidProtocolBufferException e) {
                    // On a decoding error the partial message carried by the exception is picked
                    // up before rethrowing.
                    parsePerson = (Result) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // The finally block merges whatever was parsed, so after an exception the
                    // builder still holds the fields read before the failure.
                    if (parsePerson != null) {
                        mergeFrom(parsePerson);
                    }
                }
                return this;
            }

            /**
             * Same String-or-ByteString storage as in the message, defaulting to "".
             */
            private Object url = "";


            public boolean hasUrl() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * The decoded String is cached whatever the bytes contain, so after this call
             * getUrlBytes re-encodes that String rather than returning the bytes that were stored.
             */
            public String getUrl() {
                Object ref = url;
                if (ref instanceof String) {
                    //本来就是String
                    return (String) ref;
                } else {
                    //ByteString
                    ByteString bs = (ByteString) ref;
                    //转为String
                    String s = bs.toStringUtf8();
                    //同时缓存
                    url = s;
                    //返回字符串
                    return s;
                }
            }

            public ByteString getUrlBytes() {
                Object ref = url;
                if (ref instanceof String) {
                    //把String 转换为ByteString ,，然后缓存
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    url = b;
                    return b;
                } else {
                    //本来就是ByteString
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected up front; any String is accepted and encoded only when bytes are
             * needed.
             */
            public Builder setUrl(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                url = value;

                return this;
            }


            /**
             * Stores the bytes as given, without a UTF-8 check; getUrl decodes them later.
             */
            public Builder setUrlBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                url = value;

                return this;
            }


            /**
             * Clears the presence bit and restores the default instance's url, which is "".
             */
            public Builder clearUrl() {
                bitField0_ = (bitField0_ & ~0x00000001);
                url = getDefaultInstance().getUrl();
                return this;
            }


            /**
             * Title storage, the same two-type scheme as url with presence bit 0x02.
             */
            private Object title = "";

            public boolean hasTitle() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * Same unconditional decode-and-cache as getUrl on this builder.
             */
            public String getTitle() {
                Object ref = title;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    title = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a String title once and keeps the ByteString.
             */
            public ByteString getTitleBytes() {
                Object ref = title;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    title = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null and marks the title present.
             */
            public Builder setTitle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                title = value;

                return this;
            }


            /**
             * Bytes are kept unchecked, as in setUrlBytes.
             */
            public Builder setTitleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                title = value;

                return this;
            }


            /**
             * Resets the title to "" and clears its bit, so writeTo will omit field 2.
             */
            public Builder clearTitle() {
                bitField0_ = (bitField0_ & ~0x00000002);
                title = getDefaultInstance().getTitle();
                return this;
            }

            /**
             * Starts as the shared empty list and is replaced by a copy through
             * ensureSnippetsIsMutable before the first change.
             */
            private LazyStringList snippets = LazyStringArrayList.EMPTY;

            /**
             * Copy-on-write guard: while bit 0x04 is clear the current list may be the shared
             * empty list or one owned by a built message, so it is copied into a new
             * LazyStringArrayList before any change.
             */
            private void ensureSnippetsIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    snippets = new LazyStringArrayList(snippets);
                    bitField0_ |= 0x00000004;
                }
            }


            /**
             * Read-only view, so callers cannot get round the copy-on-write guard by editing the
             * list directly.
             */
            public List<String> getSnippetsList() {
                return Collections.unmodifiableList(snippets);
            }


            public int getSnippetsCount() {
                return snippets.size();
            }


            public String getSnippets(int index) {
                return snippets.get(index);
            }


            public ByteString getSnippetsBytes(int index) {
                return snippets.getByteString(index);
            }


            /**
             * The index must already exist, otherwise the list's set throws; a null value is
             * rejected before any copy is made.
             */
            public Builder setSnippets(
                    int index,
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSnippetsIsMutable();
                snippets.set(index, value);

                return this;
            }


            /**
             * Appends at the end after making the list mutable; null is rejected first.
             */
            public Builder addSnippets(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSnippetsIsMutable();
                snippets.add(value);

                return this;
            }


            /**
             * Makes the list mutable, then lets the library helper add every value.
             */
            public Builder addAllSnippets(
                    Iterable<String> values) {
                ensureSnippetsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, snippets);

                return this;
            }


            /**
             * Replaces the list with the shared empty one instead of clearing it in place, since
             * the current list may belong to a built message.
             */
            public Builder clearSnippets() {
                snippets = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000004);

                return this;
            }


            /**
             * Adds raw bytes as one element, stored without a UTF-8 check.
             */
            public Builder addSnippetsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSnippetsIsMutable();
                snippets.add(value);

                return this;
            }


        }


    }


    //list 的接口
    public interface listOrBuilder extends MessageLiteOrBuilder {

        /**
         * Read accessors shared by list and list.Builder for the repeated Result field ele.
         */
        List<Result> getEleList();


        Result getEle(int index);


        int getEleCount();

    }

    //子消息
    public static final class list extends
            GeneratedMessageLite implements listOrBuilder {

        /**
         * list carries one repeated field, ele (field 1), each element a nested Result message.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Used by buildPartial, which then sets ele_ itself.
         */
        private list(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Default-instance constructor; initFields runs right after it in the static block.
         */
        private list(boolean noInit) {
        }

        /**
         * Shared empty list message, compared by identity in Builder.mergeFrom.
         */
        private static final list defaultInstance;

        static {
            defaultInstance = new list(true);
            defaultInstance.initFields();
        }

        public static list getDefaultInstance() {
            return defaultInstance;
        }

        public list getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final int ELE_FIELD_NUMBER = 1;
        /**
         * Shared empty list by default; after parsing, a read-only wrapper over the parsed
         * elements.
         */
        private List<Result> ele_;


        public List<Result> getEleList() {
            return ele_;
        }


        /**
         * Same list object, typed through the read-only interface.
         */
        public List<? extends ResultOrBuilder>
        getEleOrBuilderList() {
            return ele_;
        }


        public int getEleCount() {
            return ele_.size();
        }


        public Result getEle(int index) {
            return ele_.get(index);
        }


        public ResultOrBuilder getEleOrBuilder(
                int index) {
            return ele_.get(index);
        }


        /**
         * Sets ele_ to the empty list before parsing and for the default instance.
         */
        private void initFields() {
            ele_ = java.util.Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * list has no required fields, so the first call memoizes true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1)
                return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Each element is written as field 1 with its own length prefix.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the size cache of this message and, through computeMessageSize, of every
            // element before writeMessage reads those sizes.
            getSerializedSize();
            for (int i = 0; i < ele_.size(); i++) {
                output.writeMessage(1, ele_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: two Results of 5 and 14 bytes give (1 + 1 + 5) + (1 + 1 + 14) = 23, one tag
         * byte and one length byte per element.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < ele_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, ele_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parser whose parsePartialFrom runs the private parsing constructor.
         */
        public static Parser<list> PARSER =
                new AbstractParser<list>() {
                    public list parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new list(input, extensionRegistry);
                    }
                };


        public Parser<list> getParserForType() {
            return PARSER;
        }


        public static list parseFrom(
                ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static list parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static list parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static list parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static list parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }


        public static list parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }


        public static list parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }


        public static list parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads tags until the end of input: tag 10 (field 1, length-delimited) adds one parsed
         * Result each time and any other tag is skipped. On failure the exception carries the
         * partial message.
         */
        private list(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // The default branch standing before case 10 does not affect matching; Java
                    // selects the case by value.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // The first element replaces the shared empty list with a new ArrayList,
                        // tracked by local bit 0x01.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                ele_ = new java.util.ArrayList<Result>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            // readMessage reads the length prefix and decodes exactly that many
                            // bytes with Result's parser, passing the registry down.
                            ele_.add(input.readMessage(Result.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes the list even when parsing failed partway.
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    ele_ = java.util.Collections.unmodifiableList(ele_);
                }
                makeExtensionsImmutable();
            }
        }


        public static list parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }


        public static list parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(list prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }


        /**
         * list.Builder: bit 0x01 of bitField0_ means ele_ is a private ArrayList this builder may
         * change; while it is clear, ele_ may be shared and is copied before any edit.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        list, Builder>
                implements listOrBuilder {

            private int bitField0_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets ele_ and clears the ownership bit.
             */
            public Builder clear() {
                super.clear();
                ele_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * As in Result.Builder, buildPartial freezes ele_ first and the new builder then
             * shares that frozen list.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public list getDefaultInstanceForType() {
                return list.getDefaultInstance();
            }

            /**
             * Never throws here, since isInitialized always returns true.
             */
            public list build() {
                list result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands ele_ to the message read-only; clearing the bit makes this builder copy before
             * its next edit, so the built message stays as it was.
             */
            public list buildPartial() {
                list result = new list(this);
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    ele_ = java.util.Collections.unmodifiableList(ele_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.ele_ = ele_;
                return result;
            }

            /**
             * Appends other's elements; an empty builder list simply adopts other's read-only list
             * with the ownership bit cleared.
             */
            public Builder mergeFrom(list other) {
                if (other == list.getDefaultInstance()) return this;
                if (!other.ele_.isEmpty()) {
                    if (ele_.isEmpty()) {
                        ele_ = other.ele_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureEleIsMutable();
                        ele_.addAll(other.ele_);
                    }

                }

                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message into this builder; on failure the partial message is merged
             * before the exception propagates.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                list parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (list) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Starts as the shared empty list.
             */
            private List<Result> ele_ =
                    java.util.Collections.emptyList();

            /**
             * Copies ele_ into a new ArrayList once, the first time this builder needs to change
             * it.
             */
            private void ensureEleIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    ele_ = new java.util.ArrayList<Result>(ele_);
                    bitField0_ |= 0x00000001;
                }
            }


            /**
             * Read-only view of the builder's current list.
             */
            public List<Result> getEleList() {
                return java.util.Collections.unmodifiableList(ele_);
            }


            public int getEleCount() {
                return ele_.size();
            }


            public Result getEle(int index) {
                return ele_.get(index);
            }


            /**
             * Replaces an existing element; null is rejected and an index outside 0 to
             * getEleCount() - 1 throws from the list.
             */
            public Builder setEle(
                    int index, Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEleIsMutable();
                ele_.set(index, value);

                return this;
            }

            /**
             * The sub-builder is built immediately, so later changes to builderForValue do not
             * reach this list.
             */
            public Builder setEle(
                    int index, Result.Builder builderForValue) {
                ensureEleIsMutable();
                ele_.set(index, builderForValue.build());

                return this;
            }


            /**
             * Appends at the end; null is rejected.
             */
            public Builder addEle(Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEleIsMutable();
                ele_.add(value);

                return this;
            }


            /**
             * Inserts before the given position; the list accepts 0 up to getEleCount() inclusive.
             */
            public Builder addEle(
                    int index, Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEleIsMutable();
                ele_.add(index, value);

                return this;
            }


            /**
             * Builds the sub-builder now and appends the result.
             */
            public Builder addEle(
                    Result.Builder builderForValue) {
                ensureEleIsMutable();
                ele_.add(builderForValue.build());

                return this;
            }


            /**
             * Builds the sub-builder now and inserts the result at index.
             */
            public Builder addEle(
                    int index, Result.Builder builderForValue) {
                ensureEleIsMutable();
                ele_.add(index, builderForValue.build());

                return this;
            }


            /**
             * Makes the list mutable, then appends every value through the library helper.
             */
            public Builder addAllEle(
                    Iterable<? extends Result> values) {
                ensureEleIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, ele_);

                return this;
            }


            /**
             * Replaces the list with the shared empty one instead of clearing it in place, since
             * the current list may be owned by a built message.
             */
            public Builder clearEle() {
                ele_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);

                return this;
            }


            /**
             * Removes the element at index after making the list private; later elements shift
             * down by one.
             */
            public Builder removeEle(int index) {
                ensureEleIsMutable();
                ele_.remove(index);

                return this;
            }


        }
    }

    /**
     * Read accessors common to Result and Result.Builder, so code can read either one through the
     * same type.
     */
    public interface ResultOrBuilder extends MessageLiteOrBuilder {
        boolean hasUrl();

        String getUrl();

        ByteString getUrlBytes();

        boolean hasTitle();

        String getTitle();

        ByteString getTitleBytes();

        List<String> getSnippetsList();

        int getSnippetsCount();

        String getSnippets(int index);

        ByteString getSnippetsBytes(int index);
    }


    /**
     * MapVaule holds one optional nested Result, stored in data, on field 1 and exposed through
     * hasD and getD.
     */
    public static final class MapVaule extends GeneratedMessageLite implements MapVauleOrBuilder {

        private static final long serialVersionUID = 0L;

        /**
         * Bit 0x01 marks data present.
         */
        private int bitField0_;

        public static final int D_FIELD_NUMBER = 1;
        /**
         * Never null once initFields or buildPartial has run; defaults to Result's shared default
         * instance.
         */
        private Result data;


        /**
         * True only when field 1 was parsed or set; getD returns the empty Result otherwise.
         */
        public boolean hasD() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }


        public Result getD() {
            return data;
        }


        /**
         * Builder-side constructor; buildPartial assigns data and the bits after it returns.
         */
        private MapVaule(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Only for the default instance below.
         */
        private MapVaule(boolean noInit) {
        }

        /**
         * Shared empty MapVaule: data is the default Result and no bit is set.
         */
        private static final MapVaule defaultInstance;

        static {
            defaultInstance = new MapVaule(true);
            defaultInstance.initFields();
        }

        public static MapVaule getDefaultInstance() {
            return defaultInstance;
        }

        public MapVaule getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * data defaults to the empty Result rather than null, so getD can be used without a null
         * check.
         */
        private void initFields() {
            data = Result.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * No required fields, so this memoizes true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes data as length-prefixed field 1 only when its bit is set; an unset field produces
         * no bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, data);
            }
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: a data Result of 14 bytes gives 1 tag byte + 1 length byte + 14 = 16; unset
         * data gives 0.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, data);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parser backed by the private parsing constructor.
         */
        public static Parser<MapVaule> PARSER =
                new AbstractParser<MapVaule>() {
                    public MapVaule parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new MapVaule(input, extensionRegistry);
                    }
                };

        public Parser<MapVaule> getParserForType() {
            return PARSER;
        }

        public static MapVaule parseFrom(
                ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MapVaule parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MapVaule parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MapVaule parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MapVaule parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MapVaule parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static MapVaule parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MapVaule parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads tags until the end; field 1 (tag 10) fills data and everything else is skipped.
         * There is no list to freeze, so finally only makes extensions immutable.
         */
        private MapVaule(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A second field-1 entry is merged into the first instead of replacing it.
                        // Example: entries Result{url "a"} then Result{title "b"} end as
                        // Result{url "a", title "b"}; if both set url, the later one wins, and
                        // snippets are appended.
                        case 10: {
                            Result.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = data.toBuilder();
                            }
                            data =
                                    input.readMessage(Result.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(data);
                                data = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static MapVaule parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static MapVaule parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }


        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(MapVaule prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }


        //最后 build返回MapVaule实例
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MapVaule, Builder>
                implements MapVauleOrBuilder {

            /**
             * Bit 0x01 marks data present; builder and message use the same bit.
             */
            private int bitField0_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }


            //每一个类型都有 不同初始化，所有字段状态根据原始状态的消息 需要清除下
            public Builder clear() {
                super.clear();//父的原始message实例的属性也要清除
                data = Result.getDefaultInstance();
                // Clearing the bit as well as resetting data makes hasD() false again.
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * Copies the built state into a new builder; both then refer to the same Result, which
             * neither can change.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public MapVaule getDefaultInstanceForType() {
                return MapVaule.getDefaultInstance();
            }


            //build最终构建MapVaule消息
            public MapVaule build() {
                // isInitialized always returns true, so no exception is thrown.
                MapVaule result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }


            //把自己传递给构造函数，然后复制相关的字段到消息中，返回实例
            public MapVaule buildPartial() {
                // The one presence bit maps straight across, and the Result in data is handed to
                // the message as is.
                MapVaule result = new MapVaule(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.data = data;
                result.bitField0_ = to_bitField0_;
                return result;
            }


            //对应result属性不为空的
            public Builder mergeFrom(MapVaule other) {
                // The default instance short-circuits; otherwise data is combined field by field
                // through mergeD rather than replaced.
                if (other == MapVaule.getDefaultInstance()) return this;
                if (other.hasD()) {
                    mergeD(other.getD());
                }
                return this;
            }


            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistryLite)
                    throws IOException {
                // Parses one MapVaule from the stream and merges it, keeping the partial result if
                // decoding fails.
                MapVaule parsePerson = null;
                try {
                    parsePerson = PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);

                } catch (InvalidProtocolBufferException e) {
                    parsePerson = (MapVaule) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsePerson != null) {
                        mergeFrom(parsePerson);
                    }
                }
                return this;
            }

            /**
             * Starts as the shared empty Result.
             */
            private Result data = Result.getDefaultInstance();

            //判断字段是否为空
            public boolean hasD() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }


            //获取子消息字段
            public Result getD() {
                return data;
            }


            //设置子消息
            public Builder setD(Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                data = value;

                bitField0_ |= 0x00000001;
                return this;
            }


            //用子消息的builder设置子消息字段
            public Builder setD(
                    Result.Builder builderForValue) {
                data = builderForValue.build(); //子成员builder填充然后new一个作为该字段

                bitField0_ |= 0x00000001;
                return this;
            }


            //已有该字段就合并，否则直接设置
            public Builder mergeD(Result value) {
                // Merges only when data is already set and is not the shared default; otherwise
                // value is stored as is. Example: data = Result{url "a", snippets ["x"]} merged
                // with Result{title "t", snippets ["y"]} gives Result{url "a", title "t", snippets
                // ["x", "y"]}.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        data != Result.getDefaultInstance()) {
                    data =
                            Result.newBuilder(data).mergeFrom(value).buildPartial();
                } else {
                    data = value;
                }
                bitField0_ |= 0x00000001;
                return this;
            }


            /**
             * Back to the empty Result with the bit cleared, so writeTo omits field 1.
             */
            public Builder clearD() {
                data = Result.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

        }

    }

    /**
     * Read accessors shared by MapVaule and its builder.
     */
    public interface MapVauleOrBuilder extends MessageLiteOrBuilder {


        boolean hasD();


        Result getD();

    }

    /**
     * Two values with wire numbers 0 and 1; the numbers, not the ordinals, are what writeEnum
     * stores and readEnum returns.
     */
    public enum Gender implements Internal.EnumLite {
        MAN(0, 0),
        WOMAN(1, 1),
        ;

        public static final int MAN_VALUE = 0;
        public static final int WOMAN_VALUE = 1;


        public final int getNumber() {
            return number;
        }

        /**
         * Maps a wire number to a constant; any number other than 0 or 1 gives null, which the
         * ComplexObject parser treats as unknown and drops.
         */
        public static Gender valueOf(int value) {
            switch (value) {
                case 0:
                    return MAN;
                case 1:
                    return WOMAN;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Gender>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup table exposed through internalGetValueMap, delegating to valueOf.
         */
        private static Internal.EnumLiteMap<Gender>
                internalValueMap =
                new Internal.EnumLiteMap<Gender>() {
                    public Gender findValueByNumber(int number) {
                        return Gender.valueOf(number);
                    }
                };


        /**
         * Only value is kept; index is accepted but not stored.
         */
        private Gender(int index, int value) {
            this.number = value;
        }

        private final int number;
    }

    /**
     * Demo carries repeated int32 id (field 1), repeated strings name and email (fields 2 and 3),
     * repeated int32 mylist (field 4) and one optional ComplexObject com (field 5).
     */
    public static final class Demo extends GeneratedMessageLite implements DemoOrBuilder {

        private static final long serialVersionUID = 0L;

        public static final int COM_FIELD_NUMBER = 5;

        /**
         * Only com has presence tracking, under bit 0x01; the lists have no bits and count as
         * present when non-empty.
         */
        private int bitField0_;

        /**
         * Defaults to ComplexObject's shared empty instance, never null.
         */
        private ComplexObject com;

        //判断子消息字段是否设置
        public boolean hasCom() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        //获取子消息
        public ComplexObject getCom() {
            return com;
        }

        /**
         * Used by buildPartial, which assigns every field afterwards.
         */
        private Demo(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Only for the default instance, which runs initFields next.
         */
        private Demo(boolean noInit) {
        }

        /**
         * Shared empty Demo, compared by identity in Builder.mergeFrom.
         */
        private static final Demo defaultInstance;

        static {
            defaultInstance = new Demo(true);
            defaultInstance.initFields();
        }

        public static Demo getDefaultInstance() {
            return defaultInstance;
        }

        public Demo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Varint fields 1 and 4 arrive as tags 8 and 32 one value at a time, or as tags 10 and 34
         * when packed; fields 2, 3 and 5 use tags 18, 26 and 42.
         */
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int EMAIL_FIELD_NUMBER = 3;
        public static final int MYLIST_FIELD_NUMBER = 4;


        //消息生成的代码字段
        private List<Integer> id;

        /**
         * Returns the stored list, which parsing and buildPartial leave read-only.
         */
        public List<Integer> getIdList() {
            return id;
        }

        public int getIdCount() {
            return id.size();
        }

        /**
         * Unboxes the stored Integer; the index must be below getIdCount().
         */
        public int getId(int index) {
            return id.get(index);
        }

        /**
         * Repeated field 2, stored lazily as a mix of Strings and ByteStrings.
         */
        private LazyStringList name;

        public List<String> getNameList() {
            return name;
        }

        public int getNameCount() {
            return name.size();
        }

        public String getName(int index) {
            return name.get(index);
        }

        /**
         * Element as bytes, as writeTo uses it.
         */
        public ByteString getNameBytes(int index) {
            return name.getByteString(index);
        }

        /**
         * Repeated field 3, same storage as name.
         */
        private LazyStringList email;

        public List<String> getEmailList() {
            return email;
        }

        public int getEmailCount() {
            return email.size();
        }

        public String getEmail(int index) {
            return email.get(index);
        }

        public ByteString getEmailBytes(int index) {
            return email.getByteString(index);
        }

        /**
         * Repeated field 4, plain ints like id.
         */
        private List<Integer> mylist;


        public List<Integer> getMylistList() {
            return mylist;
        }


        public int getMylistCount() {
            return mylist.size();
        }


        public int getMylist(int index) {
            return mylist.get(index);
        }

        /**
         * name and email start as the same shared empty list; neither is written to directly,
         * because parsing gives each its own list on first use.
         */
        private void initFields() {
            id = java.util.Collections.emptyList();
            name =
                    email =
                            LazyStringArrayList.EMPTY;
            mylist = java.util.Collections.emptyList();
            com = ComplexObject.getDefaultInstance();
        }

        //初始化状态判断
        private byte memoizedIsInitialized = -1;

        /**
         * Demo has no required fields, so this memoizes true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        //按字段号依次写出
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches this message's size and, through computeMessageSize, com's size before
            // anything is written.
            getSerializedSize();
            // Each id goes out with its own tag 8 (unpacked), matching the one tag byte per
            // element counted in getSerializedSize.
            for (int i = 0; i < id.size(); i++) {
                output.writeInt32(1, id.get(i));
            }
            for (int i = 0; i < name.size(); i++) {
                output.writeBytes(2, name.getByteString(i));
            }
            for (int i = 0; i < email.size(); i++) {
                output.writeBytes(3, email.getByteString(i));
            }

            for (int i = 0; i < mylist.size(); i++) {
                output.writeInt32(4, mylist.get(i));
            }
            //子消息单独写出
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // com is written only when its bit is set, as a length-prefixed field 5.
                output.writeMessage(5, com);
            }
        }

        // 前内存储存的序列化状态标识
        private int memoizedSerializedSize = -1;

        /**
         * Example: id [1, 300], name ["a"], no email, mylist [-1], com unset. id gives 1 + 2 data
         * bytes plus 2 tags = 5, name gives 2 + 1 = 3, mylist gives 10 + 1 = 11 because a negative
         * int32 is sign-extended to a ten-byte varint; total 19.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;

            //第一个id 表示单个项的 字节数
            {
                int dataSize = 0;
                for (int i = 0; i < id.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(id.get(i));
                }
                size += dataSize;
                //数目一个字段
                size += 1 * getIdList().size();
            }

            //第二个
            {
                int dataSize = 0;
                for (int i = 0; i < name.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(name.getByteString(i));
                }
                size += dataSize;
                size += 1 * getNameList().size();
            }

            //第三个
            {
                int dataSize = 0;
                for (int i = 0; i < email.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeBytesSizeNoTag(email.getByteString(i));
                }
                size += dataSize;
                size += 1 * getEmailList().size();
            }


            {
                int dataSize = 0;
                for (int i = 0; i < mylist.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(mylist.get(i));
                }
                size += dataSize;
                size += 1 * getMylistList().size();
            }

            //然后子消息
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Tag byte, length varint and com's own size.
                size += CodedOutputStream
                        .computeMessageSize(5, com);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parser backed by the private parsing constructor.
         */
        public static Parser<Demo> PARSER =
                new AbstractParser<Demo>() {
                    public Demo parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Demo(input, extensionRegistry);
                    }
                };

        public Parser<Demo> getParserForType() {
            return PARSER;
        }

        //解析过程

        public static Demo parseFrom(
                ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static Demo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static Demo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }


        public static Demo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }


        public static Demo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }


        public static Demo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Demo parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Demo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads tags until the end and accepts the two repeated int fields in either unpacked or
         * packed form. Lists are allocated on first use and frozen in finally, and repeated com
         * entries are merged together.
         */
        private Demo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            // Local ownership bits for this parse: 0x01 id, 0x02 name, 0x04 email, 0x08 mylist.
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 carries one unpacked id value.
                        case 8: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                id = new java.util.ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            id.add(input.readInt32());
                            break;
                        }
                        // Tag 10 carries a packed block of id values. Example: a block of length 3
                        // holding the varints for 1 (one byte) and 150 (two bytes) adds 1 and 150;
                        // a zero-length block allocates nothing and adds nothing.
                        case 10: {
                            int length = input.readRawVarint32();
                            // Restricts reads to the block, so getBytesUntilLimit counts down to 0
                            // exactly at its end.
                            int limit = input.pushLimit(length);
                            // The list is allocated only for a non-empty block, so an empty block
                            // leaves the default list in place.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.getBytesUntilLimit() > 0) {
                                id = new java.util.ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                id.add(input.readInt32());
                            }
                            // Restores the outer limit for the tags that follow.
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 18 adds one name as raw bytes; first use replaces the shared empty
                        // list.
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                name = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            name.add(input.readBytes());
                            break;
                        }
                        // Tag 26 adds one email the same way, under bit 0x04.
                        case 26: {
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                email = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            email.add(input.readBytes());

                            break;
                        }
                        // Tag 32 carries one unpacked mylist value.
                        case 32: {
                            if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                                mylist = new java.util.ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            mylist.add(input.readInt32());
                            break;
                        }
                        // Tag 34 carries a packed mylist block, handled like tag 10.
                        case 34: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!((mutable_bitField0_ & 0x00000008) == 0x00000008) && input.getBytesUntilLimit() > 0) {
                                mylist = new java.util.ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                mylist.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 42: {
                            // Tag 42 carries com. If com was already read, its builder takes in
                            // the new occurrence so the fields combine rather than the later
                            // message replacing the earlier.
                            ComplexObject.Builder subBuilder = null;
                            //检查有没有这个字段bitfiled
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                //有这个字段
                                subBuilder = com.toBuilder();
                            }
                            com =
                                    input.readMessage(ComplexObject.PARSER, extensionRegistry);
                            //解析子消息对象
                            if (subBuilder != null) {
                                //merge
                                subBuilder.mergeFrom(com);
                                //作为当前的消息的一个字段
                                com = subBuilder.buildPartial();
                            }
                            // Marks com present after every occurrence.
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                //保证不可修改
                if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                    // Only lists created during this parse are wrapped; untouched ones are still
                    // the shared empty defaults.
                    id = java.util.Collections.unmodifiableList(id);
                }
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    name = new UnmodifiableLazyStringList(name);
                }
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    email = new UnmodifiableLazyStringList(email);
                }
                if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                    mylist = java.util.Collections.unmodifiableList(mylist);
                }
                makeExtensionsImmutable();
            }
        }

        /**
         * Reads a varint length prefix and then one Demo of that length; returns null at a clean
         * end of stream.
         */
        public static Demo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Demo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }


        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(Demo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Demo.Builder: bits 0x01 to 0x08 mean id, name, email and mylist are private mutable
         * lists, and bit 0x10 means com was set. Only 0x10 reaches the message, becoming its bit
         * 0x01.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Demo, Builder>
                implements DemoOrBuilder {

            private Builder() {
                maybeForceBuilderInitialization();
            }


            //重置所有字段
            public Builder clear() {
                // Resets each list to its empty default and com to the empty ComplexObject,
                // clearing all five bits.
                super.clear();
                //重置
                id = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                name = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000002);
                email = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000004);
                mylist = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                //子消息处理
                com = ComplexObject.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000010);

                return this;
            }

            /**
             * buildPartial freezes the lists first; both builders then share them and each copies
             * on its next edit.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Demo getDefaultInstanceForType() {
                return Demo.getDefaultInstance();
            }

            /**
             * isInitialized always returns true, so build gives the same result as buildPartial.
             */
            public Demo build() {
                Demo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public Demo buildPartial() {
                Demo result = new Demo(this);
                // Snapshot of the bits before the freezing steps below clear the list bits; com's
                // presence is read from this copy.
                int from_bitField0_ = bitField0_;

                int to_bitField0_ = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    // Wraps each owned list read-only and drops ownership, so the built message
                    // keeps a list this builder no longer edits.
                    id = java.util.Collections.unmodifiableList(id);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                result.id = id;
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    name = new UnmodifiableLazyStringList(
                            name);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.name = name;
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    email = new UnmodifiableLazyStringList(
                            email);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.email = email;

                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    mylist = java.util.Collections.unmodifiableList(mylist);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.mylist = mylist;
                //子消息处理
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    // Builder bit 0x10 becomes message bit 0x01.
                    to_bitField0_ |= 0x00000001;
                }

                result.com = com;

                result.bitField0_ = to_bitField0_;

                return result;
            }

            //合并操作
            public Builder mergeFrom(Demo other) {
                // Lists are appended, adopting other's read-only list outright when this builder's
                // list is empty; com is combined field by field through mergeCom.
                if (other == Demo.getDefaultInstance()) return this;

                if (!other.id.isEmpty()) {
                    if (id.isEmpty()) {
                        id = other.id;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        ensureIdIsMutable();
                        id.addAll(other.id);
                    }

                }

                if (!other.name.isEmpty()) {
                    if (name.isEmpty()) {
                        name = other.name;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureNameIsMutable();
                        name.addAll(other.name);
                    }

                }

                if (!other.email.isEmpty()) {
                    if (email.isEmpty()) {
                        email = other.email;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureEmailIsMutable();
                        email.addAll(other.email);
                    }

                }

                if (!other.mylist.isEmpty()) {
                    if (mylist.isEmpty()) {
                        mylist = other.mylist;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureMylistIsMutable();
                        mylist.addAll(other.mylist);
                    }

                }

                if (other.hasCom()) {
                    mergeCom(other.getCom());
                }

                return this;
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            //是否构造完毕
            public final boolean isInitialized() {
                return true;
            }

            //合并
            public Builder mergeFrom(
                    CodedInputStream codedInputStream,
                    ExtensionRegistryLite extensionRegistryLite)
                    throws IOException {
                // Parses one Demo and merges it; on failure the partial message from the exception
                // is merged before rethrowing.
                Demo parsePerson = null;
                try {
                    parsePerson = PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);

                } catch (InvalidProtocolBufferException e) {
                    parsePerson = (Demo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsePerson != null) {
                        mergeFrom(parsePerson);
                    }
                }
                return this;
            }


            /**
             * Holds the list-ownership and com-presence bits described on the class.
             */
            private int bitField0_;

            private List<Integer> id = java.util.Collections.emptyList();

            /**
             * Copies id into a new ArrayList the first time this builder changes it.
             */
            private void ensureIdIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    id = new java.util.ArrayList<Integer>(id);
                    bitField0_ |= 0x00000001;
                }
            }


            /**
             * Read-only view, so edits must go through the methods that copy first.
             */
            public List<Integer> getIdList() {
                return java.util.Collections.unmodifiableList(id);
            }


            public int getIdCount() {
                return id.size();
            }


            public int getId(int index) {
                return id.get(index);
            }


            /**
             * Replaces an existing element; the index must already exist.
             */
            public Builder setId(
                    int index, int value) {
                ensureIdIsMutable();
                id.set(index, value);

                return this;
            }


            /**
             * The value is a primitive, so no null check is needed.
             */
            public Builder addId(int value) {

                ensureIdIsMutable();
                id.add(value);

                return this;
            }


            /**
             * Makes id mutable, then appends all values through the library helper.
             */
            public Builder addAllId(
                    Iterable<? extends Integer> values) {
                ensureIdIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, id);

                return this;
            }


            /**
             * Resets to the shared empty list instead of clearing in place, since the list may be
             * shared with a built message.
             */
            public Builder clearId() {
                id = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);

                return this;
            }


            private LazyStringList name =
                    LazyStringArrayList.EMPTY;

            /**
             * Copy-on-write guard for name, under bit 0x02.
             */
            private void ensureNameIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    name = new LazyStringArrayList(name);
                    bitField0_ |= 0x00000002;
                }
            }


            public List<String> getNameList() {
                return java.util.Collections.unmodifiableList(name);
            }


            public int getNameCount() {
                return name.size();
            }


            public String getName(int index) {
                return name.get(index);
            }


            public ByteString getNameBytes(int index) {
                return name.getByteString(index);
            }


            /**
             * Null is rejected before the list is copied.
             */
            public Builder setName(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNameIsMutable();
                name.set(index, value);

                return this;
            }


            /**
             * Appends one name after making the list private.
             */
            public Builder addName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNameIsMutable();
                name.add(value);

                return this;
            }


            /**
             * Makes name mutable, then appends every value.
             */
            public Builder addAllName(
                    Iterable<String> values) {
                ensureNameIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, name);

                return this;
            }


            /**
             * Drops the list for the shared empty one and clears ownership.
             */
            public Builder clearName() {
                name = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000002);

                return this;
            }


            /**
             * Adds raw bytes as one name, not checked for UTF-8.
             */
            public Builder addNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureNameIsMutable();
                name.add(value);

                return this;
            }


            private LazyStringList email =
                    LazyStringArrayList.EMPTY;

            /**
             * Copy-on-write guard for email, under bit 0x04.
             */
            private void ensureEmailIsMutable() {
                if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                    email = new LazyStringArrayList(email);
                    bitField0_ |= 0x00000004;
                }
            }


            public List<String> getEmailList() {
                return java.util.Collections.unmodifiableList(email);
            }


            public int getEmailCount() {
                return email.size();
            }


            public String getEmail(int index) {
                return email.get(index);
            }


            public ByteString getEmailBytes(int index) {
                return email.getByteString(index);
            }


            /**
             * Null is rejected before the list is copied; the index must already exist.
             */
            public Builder setEmail(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEmailIsMutable();
                email.set(index, value);

                return this;
            }


            /**
             * Appends one email after making the list private.
             */
            public Builder addEmail(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEmailIsMutable();
                email.add(value);

                return this;
            }


            public Builder addAllEmail(
                    Iterable<String> values) {
                ensureEmailIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, email);

                return this;
            }


            /**
             * Drops the list for the shared empty one and clears ownership.
             */
            public Builder clearEmail() {
                email = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000004);

                return this;
            }


            /**
             * Adds raw bytes as one email, not checked for UTF-8.
             */
            public Builder addEmailBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureEmailIsMutable();
                email.add(value);

                return this;
            }

            private List<Integer> mylist = java.util.Collections.emptyList();

            /**
             * Copy-on-write guard for mylist, under bit 0x08.
             */
            private void ensureMylistIsMutable() {
                if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                    mylist = new java.util.ArrayList<Integer>(mylist);
                    bitField0_ |= 0x00000008;
                }
            }


            public List<Integer> getMylistList() {
                return java.util.Collections.unmodifiableList(mylist);
            }


            public int getMylistCount() {
                return mylist.size();
            }


            public int getMylist(int index) {
                return mylist.get(index);
            }


            public Builder setMylist(
                    int index, int value) {
                ensureMylistIsMutable();
                mylist.set(index, value);

                return this;
            }


            /**
             * Primitive value, so no null check; the list is made private first.
             */
            public Builder addMylist(int value) {
                ensureMylistIsMutable();
                mylist.add(value);

                return this;
            }


            /**
             * Makes mylist mutable, then appends every value.
             */
            public Builder addAllMylist(
                    Iterable<? extends Integer> values) {
                ensureMylistIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, mylist);

                return this;
            }


            /**
             * Drops the list for the shared empty one and clears ownership.
             */
            public Builder clearMylist() {
                mylist = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            //子消息字段定义
            private ComplexObject com =
                    ComplexObject.getDefaultInstance();

            /**
             * The builder's presence bit for com is 0x10, not the message's 0x01.
             */
            public boolean hasCom() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            //获取字段实例
            public ComplexObject getCom() {
                return com;
            }

            //设置实例
            public Builder setCom(ComplexObject value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                com = value;

                // Marks com present even when value is the default instance, so writeTo will emit
                // field 5 with an empty body.
                bitField0_ |= 0x00000010;
                return this;
            }


            /**
             * builderForValue is built now; later edits to it do not reach com.
             */
            public Builder setCom(
                    ComplexObject.Builder builderForValue) {
                com = builderForValue.build();

                bitField0_ |= 0x00000010;
                return this;
            }


            /**
             * Merges into the existing com only when it is set and is not the shared default;
             * otherwise value is stored as is. Either way the bit ends up set.
             */
            public Builder mergeCom(ComplexObject value) {
                if (((bitField0_ & 0x00000010) == 0x00000010) &&
                        com != ComplexObject.getDefaultInstance()) {
                    com =
                            ComplexObject.newBuilder(com).mergeFrom(value).buildPartial();
                } else {
                    com = value;
                }

                bitField0_ |= 0x00000010;
                return this;
            }


            /**
             * Back to the empty ComplexObject with the bit cleared, so field 5 is not written.
             */
            public Builder clearCom() {
                com = ComplexObject.getDefaultInstance();

                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }
        }

    }

    /**
     * Read accessors shared by Demo and its builder.
     */
    public interface DemoOrBuilder extends MessageLiteOrBuilder {

        List<Integer> getIdList();

        int getIdCount();

        int getId(int index);

        List<String> getNameList();

        int getNameCount();

        String getName(int index);

        ByteString getNameBytes(int index);


        List<String> getEmailList();

        int getEmailCount();

        String getEmail(int index);

        ByteString getEmailBytes(int index);

        List<Integer> getMylistList();

        int getMylistCount();

        int getMylist(int index);

        boolean hasCom();

        ComplexObject getCom();

    }

    /**
     * ComplexObject carries optional int32 id (field 1), optional strings name (2) and email (3),
     * repeated Result sons (4) and an optional Gender (5).
     */
    public static final class ComplexObject extends GeneratedMessageLite implements ComplexObjectOrBuilder {

        private static final long serialVersionUID = 0L;

        private ComplexObject(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Only for the default instance, which runs initFields next.
         */
        private ComplexObject(boolean noInit) {

        }

        private static final ComplexObject defaultInstance;

        static {
            defaultInstance = new ComplexObject(true);
            defaultInstance.initFields();
        }

        public static ComplexObject getDefaultInstance() {
            return defaultInstance;
        }

        public ComplexObject getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * These arrive as tags 8, 18, 26, 34 and 40 in the parsing constructor.
         */
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NAME_FIELD_NUMBER = 2;
        public static final int EMAIL_FIELD_NUMBER = 3;
        public static final int SONS_FIELD_NUMBER = 4;
        public static final int GENDER_FIELD_NUMBER = 5;


        /**
         * Presence bits: 0x01 id, 0x02 name, 0x04 email, 0x08 gender; sons has none and counts as
         * present when non-empty.
         */
        private int bitField0_;

        private int id;

        public boolean hasId() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * Returns 0 when absent; hasId tells a stored 0 from an unset field.
         */
        public int getId() {
            return id;
        }

        private Object name;

        public boolean hasName() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * Decodes stored bytes and caches the String only when they are valid UTF-8, as
         * Result.getUrl does.
         */
        public String getName() {
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String name once and caches the ByteString for serialization.
         */
        public ByteString getNameBytes() {
            Object ref = name;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                name = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same two-type storage as name, under bit 0x04.
         */
        private Object email;

        public boolean hasEmail() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public String getEmail() {
            Object ref = email;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    email = s;
                }
                return s;
            }
        }

        public ByteString getEmailBytes() {
            Object ref = email;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                email = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Repeated nested Results, read-only after parsing or building.
         */
        private List<Result> sons;

        public List<Result> getSonsList() {
            return sons;
        }

        /**
         * Same list object, typed through the read-only interface.
         */
        public List<? extends ResultOrBuilder>
        getSonsOrBuilderList() {
            return sons;
        }

        public int getSonsCount() {
            return sons.size();
        }

        public Result getSons(int index) {
            return sons.get(index);
        }

        public ResultOrBuilder getSonsOrBuilder(
                int index) {
            return sons.get(index);
        }

        /**
         * Optional enum field, defaulting to MAN.
         */
        private Gender gender;

        public boolean hasGender() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * Gives MAN both when the field was absent and when an unknown number was read, since both
         * leave the default; hasGender tells them apart.
         */
        public Gender getGender() {
            return gender;
        }

        /**
         * Defaults used before parsing and by the default instance.
         */
        private void initFields() {
            id = 0;
            name = "";
            email = "";
            sons = java.util.Collections.emptyList();
            gender = Gender.MAN;
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes set fields in number order, each son as a length-prefixed field 4.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, id);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getEmailBytes());
            }
            for (int i = 0; i < sons.size(); i++) {
                output.writeMessage(4, sons.get(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Stores the wire number, so MAN becomes 0 and WOMAN 1.
                output.writeEnum(5, gender.getNumber());
            }
        }

        private int memoizedSerializedSize = -1;

        /**
         * Example: id 1, name "ab", gender WOMAN, nothing else give computeInt32Size 2 +
         * computeBytesSize 4 (tag, length, two bytes) + computeEnumSize 2 = 8.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt32Size(1, id);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getEmailBytes());
            }
            for (int i = 0; i < sons.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(4, sons.get(i));
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeEnumSize(5, gender.getNumber());
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Parser<ComplexObject> PARSER =
                new AbstractParser<ComplexObject>() {
                    public ComplexObject parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new ComplexObject(input, extensionRegistry);
                    }
                };

        public Parser<ComplexObject> getParserForType() {
            return PARSER;
        }

        public static ComplexObject parseFrom(
                ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ComplexObject parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComplexObject parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ComplexObject parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComplexObject parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ComplexObject parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ComplexObject parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ComplexObject parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads tags until the end, setting a field's presence bit as each one arrives; sons grows
         * one element per tag 34, and the list is frozen in finally.
         */
        private ComplexObject(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 carries id as a varint; a later occurrence overwrites an earlier
                        // one.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            id = input.readInt32();
                            break;
                        }
                        // Tag 18 carries name as raw bytes, decoded later by getName.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            name = input.readBytes();
                            break;
                        }
                        case 26: {
                            bitField0_ |= 0x00000004;
                            email = input.readBytes();
                            break;
                        }
                        // Tag 34 adds one son per occurrence, the list being allocated on first
                        // use.
                        case 34: {
                            if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                                sons = new java.util.ArrayList<Result>();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            sons.add(input.readMessage(Result.PARSER, extensionRegistry));
                            break;
                        }
                        case 40: {
                            int rawValue = input.readEnum();
                            // An unknown number yields null; that value is then dropped without
                            // touching gender or its bit.
                            Gender value = Gender.valueOf(rawValue);
                            if (value == null) {
                                // discard unknown enum
                            } else {
                                bitField0_ |= 0x00000008;
                                gender = value;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Freezes sons even when parsing failed partway.
                if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                    sons = java.util.Collections.unmodifiableList(sons);
                }
                makeExtensionsImmutable();
            }
        }

        public static ComplexObject parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ComplexObject parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ComplexObject prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }


        /**
         * Builder bits: 0x01 id, 0x02 name, 0x04 email, 0x08 sons list owned, 0x10 gender set;
         * gender moves to message bit 0x08 in buildPartial.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ComplexObject, Builder>
                implements ComplexObjectOrBuilder {

            private int bitField0_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field to its default and clears all five bits.
             */
            public Builder clear() {
                super.clear();
                id = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                name = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                email = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                sons = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);
                gender = Gender.MAN;
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public ComplexObject getDefaultInstanceForType() {
                return ComplexObject.getDefaultInstance();
            }

            public ComplexObject build() {
                ComplexObject result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the scalar fields and maps their bits, hands sons over read-only, then stores
             * the combined message bits.
             */
            public ComplexObject buildPartial() {
                ComplexObject result = new ComplexObject(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.id = id;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.name = name;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.email = email;
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    sons = java.util.Collections.unmodifiableList(sons);
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.sons = sons;
                // Builder bit 0x10 becomes message bit 0x08, because the message needs no bit for
                // sons.
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.gender = gender;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Set scalar fields overwrite through the setters or direct assignment, sons are
             * appended, and an empty builder list adopts other's read-only list.
             */
            public Builder mergeFrom(ComplexObject other) {
                if (other == ComplexObject.getDefaultInstance()) return this;
                if (other.hasId()) {
                    setId(other.getId());
                }
                if (other.hasName()) {
                    bitField0_ |= 0x00000002;
                    name = other.name;
                }
                if (other.hasEmail()) {
                    bitField0_ |= 0x00000004;
                    email = other.email;
                }
                if (!other.sons.isEmpty()) {
                    if (sons.isEmpty()) {
                        sons = other.sons;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureSonsIsMutable();
                        sons.addAll(other.sons);
                    }

                }
                if (other.hasGender()) {
                    setGender(other.getGender());
                }
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses one ComplexObject and merges it, keeping the partial result if decoding
             * fails.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ComplexObject parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ComplexObject) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Plain int, 0 until set.
             */
            private int id;


            public boolean hasId() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }


            public int getId() {
                return id;
            }


            /**
             * Any int is accepted, including 0, which still counts as present.
             */
            public Builder setId(int value) {
                bitField0_ |= 0x00000001;
                id = value;

                return this;
            }


            /**
             * Clears the bit and zeroes id, so writeTo omits field 1.
             */
            public Builder clearId() {
                bitField0_ = (bitField0_ & ~0x00000001);
                id = 0;

                return this;
            }

            /**
             * String-or-ByteString storage defaulting to "".
             */
            private Object name = "";


            public boolean hasName() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }


            /**
             * Decodes and caches the String whatever the bytes contain.
             */
            public String getName() {
                Object ref = name;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    name = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            public ByteString getNameBytes() {
                Object ref = name;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    name = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }


            /**
             * Rejects null and marks name present.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name = value;

                return this;
            }


            /**
             * Resets name to "" and clears its bit.
             */
            public Builder clearName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                name = getDefaultInstance().getName();

                return this;
            }


            /**
             * Stores the bytes unchecked; getName decodes them later.
             */
            public Builder setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name = value;

                return this;
            }


            /**
             * Same two-type storage as name, under bit 0x04.
             */
            private Object email = "";


            public boolean hasEmail() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }


            /**
             * Decodes and caches the String whatever the bytes contain.
             */
            public String getEmail() {
                Object ref = email;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    email = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }


            public ByteString getEmailBytes() {
                Object ref = email;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    email = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }


            public Builder setEmail(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                email = value;

                return this;
            }


            public Builder clearEmail() {
                bitField0_ = (bitField0_ & ~0x00000004);
                email = getDefaultInstance().getEmail();

                return this;
            }


            public Builder setEmailBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                email = value;

                return this;
            }

            /**
             * Starts as the shared empty list.
             */
            private List<Result> sons =
                    java.util.Collections.emptyList();

            /**
             * Copies sons into a new ArrayList the first time this builder changes it.
             */
            private void ensureSonsIsMutable() {
                if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                    sons = new java.util.ArrayList<Result>(sons);
                    bitField0_ |= 0x00000008;
                }
            }


            public List<Result> getSonsList() {
                return java.util.Collections.unmodifiableList(sons);
            }


            public int getSonsCount() {
                return sons.size();
            }


            public Result getSons(int index) {
                return sons.get(index);
            }


            /**
             * Replaces an existing son; null is rejected and the index must already exist.
             */
            public Builder setSons(
                    int index, Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSonsIsMutable();
                sons.set(index, value);

                return this;
            }

            /**
             * Builds the sub-builder now, so later edits to it do not reach the list.
             */
            public Builder setSons(
                    int index, Result.Builder builderForValue) {
                ensureSonsIsMutable();
                sons.set(index, builderForValue.build());

                return this;
            }


            public Builder addSons(Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSonsIsMutable();
                sons.add(value);

                return this;
            }


            /**
             * Inserts before index, accepting 0 up to getSonsCount() inclusive.
             */
            public Builder addSons(
                    int index, Result value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureSonsIsMutable();
                sons.add(index, value);

                return this;
            }


            public Builder addSons(
                    Result.Builder builderForValue) {
                ensureSonsIsMutable();
                sons.add(builderForValue.build());

                return this;
            }


            public Builder addSons(
                    int index, Result.Builder builderForValue) {
                ensureSonsIsMutable();
                sons.add(index, builderForValue.build());

                return this;
            }


            /**
             * Makes sons mutable, then appends every value through the library helper.
             */
            public Builder addAllSons(
                    Iterable<? extends Result> values) {
                ensureSonsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, sons);

                return this;
            }


            /**
             * Drops the list for the shared empty one instead of clearing it in place.
             */
            public Builder clearSons() {
                sons = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000008);

                return this;
            }


            /**
             * Removes the son at index after making the list private; later sons shift down.
             */
            public Builder removeSons(int index) {
                ensureSonsIsMutable();
                sons.remove(index);

                return this;
            }

            /**
             * Defaults to MAN; bit 0x10 records an explicit set.
             */
            private Gender gender = Gender.MAN;


            public boolean hasGender() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }


            public Gender getGender() {
                return gender;
            }


            /**
             * Null is rejected, so the builder's gender is never null.
             */
            public Builder setGender(Gender value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                gender = value;

                return this;
            }


            /**
             * Back to MAN with the bit cleared, so field 5 is not written.
             */
            public Builder clearGender() {
                bitField0_ = (bitField0_ & ~0x00000010);
                gender = Gender.MAN;

                return this;
            }

        }


    }

    /**
     * Read accessors shared by ComplexObject and its builder.
     */
    public interface ComplexObjectOrBuilder extends MessageLiteOrBuilder {


        boolean hasId();


        int getId();


        boolean hasName();


        String getName();

        ByteString getNameBytes();


        boolean hasEmail();


        String getEmail();

        ByteString getEmailBytes();


        List<Result> getSonsList();


        Result getSons(int index);


        int getSonsCount();


        boolean hasGender();


        Gender getGender();

    }
}
