/*
 * Defines three protocol-buffer lite message types nested one inside another: a PuzzleMessage
 * holds three int lists, a list of HistoryMessage entries and sixteen optional scalars; each
 * HistoryMessage holds a list of MoveNodeMessage entries and an optional index; each
 * MoveNodeMessage holds four optional scalars. Every type has an OrBuilder read interface shared
 * by the message and its Builder, a PARSER whose parsing constructor reads wire tags one at a
 * time, and a Builder whose buildPartial hands its state to a new message. Presence of optional
 * scalars is kept in an int bit field, and for the two types with lists the builder's bit layout
 * differs from the message's, so buildPartial translates between them. Lists pass between builders
 * and messages copy-on-write, and each message caches its serialized size, which writeTo computes
 * before writing.
 */
package com.rendanix.square.puzzle.sudoku;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the three message types; it keeps no state, and its private constructor means it is
 * never instantiated.
 */
public final class SudokuMessages {
    private SudokuMessages() {
    }

    /**
     * Does nothing, because none of the message types here declare extensions; callers may still
     * pass any registry to the parse methods that accept one.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read API implemented by both PuzzleMessage and its Builder, so code that only reads can take
     * either. Each hasX reports whether that optional scalar was set or parsed, and getX returns
     * the stored value, which is 0 or false when absent. An explicit 0 and a missing field can
     * therefore only be told apart with hasX.
     */
    public interface PuzzleMessageOrBuilder extends MessageLiteOrBuilder {
        /**
         * The three int lists carry no presence flag: an empty list simply means no entries.
         * getPuzzle(index) and its siblings follow List.get, so an index outside 0 to count minus
         * 1 throws IndexOutOfBoundsException.
         */
        List<Integer> getPuzzleList();

        int getPuzzleCount();

        int getPuzzle(int index);

        List<Integer> getPuzzleAnsList();

        int getPuzzleAnsCount();

        int getPuzzleAns(int index);

        List<Integer> getPuzzleOldList();

        int getPuzzleOldCount();

        int getPuzzleOld(int index);

        /**
         * Nested HistoryMessage entries, kept in the order they were added or read from the input.
         */
        List<SudokuMessages.HistoryMessage> getMoveList();

        SudokuMessages.HistoryMessage getMove(int index);

        int getMoveCount();

        boolean hasGapLeft();

        int getGapLeft();

        boolean hasErrorCount();

        int getErrorCount();

        boolean hasHintCount();

        int getHintCount();

        boolean hasTimeCost();

        int getTimeCost();

        boolean hasLevel();

        int getLevel();

        boolean hasOperationCount();

        int getOperationCount();

        boolean hasTotalErrorCount();

        int getTotalErrorCount();

        boolean hasUseHintNumbers();

        int getUseHintNumbers();

        boolean hasIsUsedPen();

        boolean getIsUsedPen();

        boolean hasCurGameId();

        int getCurGameId();

        boolean hasIsFailed();

        boolean getIsFailed();

        boolean hasIsAutoInputNote();

        boolean getIsAutoInputNote();

        boolean hasLocalHintNum();

        int getLocalHintNum();

        boolean hasIsHideAuto();

        boolean getIsHideAuto();

        boolean hasGameStatus();

        int getGameStatus();

        boolean hasIsDaily();

        boolean getIsDaily();
    }

    /**
     * Holds a finished PuzzleMessage. Instances come from the Builder's buildPartial, from the
     * parsing constructor, or are the shared default instance. Apart from the two memo caches, no
     * field changes after construction, which is what lets the serialized size be cached.
     */
    public static final class PuzzleMessage extends GeneratedMessageLite implements SudokuMessages.PuzzleMessageOrBuilder {
        /**
         * Wire field numbers. The parser switches on the whole tag, fieldNumber << 3 | wireType,
         * so field 1 arrives as 8 (one varint) or 10 (a packed, length-delimited block), field 4
         * as 34, and field 20 as 20 << 3 = 160.
         */
        public static final int PUZZLE_FIELD_NUMBER = 1;
        public static final int PUZZLE_OLD_FIELD_NUMBER = 2;
        public static final int PUZZLE_ANS_FIELD_NUMBER = 3;
        public static final int MOVE_FIELD_NUMBER = 4;
        public static final int GAP_LEFT_FIELD_NUMBER = 5;
        public static final int ERROR_COUNT_FIELD_NUMBER = 6;
        public static final int HINT_COUNT_FIELD_NUMBER = 7;
        public static final int TIME_COST_FIELD_NUMBER = 8;
        public static final int LEVEL_FIELD_NUMBER = 9;
        public static final int OPERATION_COUNT_FIELD_NUMBER = 10;
        public static final int TOTAL_ERROR_COUNT_FIELD_NUMBER = 11;
        public static final int USE_HINT_NUMBERS_FIELD_NUMBER = 12;
        public static final int IS_USED_PEN_FIELD_NUMBER = 13;
        public static final int CUR_GAME_ID_FIELD_NUMBER = 14;
        public static final int ISFAILED_FIELD_NUMBER = 15;
        public static final int IS_AUTO_INPUT_NOTE_FIELD_NUMBER = 16;
        public static final int LOCAL_HINT_NUM_FIELD_NUMBER = 17;
        public static final int ISHIDEAUTO_FIELD_NUMBER = 18;
        public static final int GAME_STATUS_FIELD_NUMBER = 19;
        public static final int IS_DAILY_FIELD_NUMBER = 20;
        /**
         * Fixed serialization version, used when the message goes through Java serialization.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Parsing entry point: parsePartialFrom only runs the parsing constructor below, and all
         * the static parseFrom and parseDelimitedFrom overloads of this class go through this
         * object.
         */
        public static Parser<SudokuMessages.PuzzleMessage> PARSER = new AbstractParser<SudokuMessages.PuzzleMessage>() {
            @Override
            public SudokuMessages.PuzzleMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SudokuMessages.PuzzleMessage(input, extensionRegistry);
            }
        };
        /**
         * Shared all-default instance. The no-init constructor leaves its lists null, and the
         * static block then fills them. Builder.mergeFrom compares against it by identity and
         * returns straight away when merging it.
         */
        private static final SudokuMessages.PuzzleMessage defaultInstance = new SudokuMessages.PuzzleMessage(true);
        /**
         * Presence bits for the sixteen optional scalars, in message layout: 1 gapLeft, 2
         * errorCount, 4 hintCount and so on, doubling in field order up to 32768 for isDaily. The
         * builder keeps the same fields four bits higher.
         */
        private int bitField0;
        private List<Integer> puzzle;
        private List<Integer> puzzleOld;
        private List<Integer> puzzleAns;
        private List<SudokuMessages.HistoryMessage> move;
        private int gapLeft;
        private int errorCount;
        private int hintCount;
        private int timeCost;
        private int level;
        private int operationCount;
        private int totalErrorCount;
        private int useHintNumbers;
        private boolean isUsedPen;
        private int curGameId;
        private boolean isFailed;
        private boolean isAutoInputNote;
        private int localHintNum;
        private boolean isHideAuto;
        private int gameStatus;
        private boolean isDaily;
        /**
         * Cache for isInitialized: -1 means not yet computed and 1 means true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache for getSerializedSize, where -1 means not yet computed. It is never reset, because
         * the message's fields do not change after construction.
         */
        private int memoizedSerializedSize = -1;

        static {
            // Runs once defaultInstance exists, so the default instance reports empty lists
            // instead of null.
            defaultInstance.initFields();
        }

        /**
         * Used only by buildPartial, which assigns every field right afterwards. Until then the
         * lists are null.
         */
        private PuzzleMessage(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Creates the bare default instance. The flag only tells this constructor apart from the
         * others, and field setup is left to the static block.
         */
        private PuzzleMessage(boolean noInit) {
        }

        /**
         * Parsing constructor: it reads tags until the input ends and fills fields as they arrive.
         * Each list starts as the immutable empty list, and mutableBitField0 records which of them
         * has been replaced by a fresh ArrayList (1 puzzle, 2 puzzleOld, 4 puzzleAns, 8 move).
         * Adding to the initial empty list would throw UnsupportedOperationException.
         */
        private PuzzleMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets defaults first, so any field missing from the input reads as 0, false or an
            // empty list and no list is ever null.
            this.initFields();
            int mutableBitField0 = 0;
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 at the end of the input, and case 0 then ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is field 1 with wire type 0, one unpacked value per tag. The
                        // shared empty list is swapped for a new ArrayList on the first value
                        // only.
                        case 8:
                            if ((mutableBitField0 & 1) != 1) {
                                this.puzzle = new ArrayList<>();
                                mutableBitField0 |= 1;
                            }
                            this.puzzle.add(input.readInt32());
                            break;
                        // Tag 10 is field 1 with wire type 2. The length prefix is read and
                        // pushLimit confines reads to that many bytes, so the loop below stops
                        // exactly at the end of the block. popLimit then restores the outer limit.
                        // Packed and unpacked entries of the same field append to one list in
                        // arrival order.
                        case 10: {
                            // packed encoding of the puzzle field
                            int limit = input.pushLimit(input.readRawVarint32());
                            // The list is only allocated for a non-empty block, so a zero-length
                            // block leaves the shared empty list in place and the ownership bit
                            // clear.
                            if ((mutableBitField0 & 1) != 1 && input.getBytesUntilLimit() > 0) {
                                this.puzzle = new ArrayList<>();
                                mutableBitField0 |= 1;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.puzzle.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 16 is field 2 in unpacked form: the same scheme as puzzle, applied
                        // to puzzleOld with ownership bit 2.
                        case 16:
                            if ((mutableBitField0 & 2) != 2) {
                                this.puzzleOld = new ArrayList<>();
                                mutableBitField0 |= 2;
                            }
                            this.puzzleOld.add(input.readInt32());
                            break;
                        // Tag 18 is packed field 2: the same limit-bounded loop as packed puzzle,
                        // appending to puzzleOld.
                        case 18: {
                            int limit = input.pushLimit(input.readRawVarint32());
                            if ((mutableBitField0 & 2) != 2 && input.getBytesUntilLimit() > 0) {
                                this.puzzleOld = new ArrayList<>();
                                mutableBitField0 |= 2;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.puzzleOld.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 24 is field 3 in unpacked form, for puzzleAns with ownership bit 4.
                        case 24:
                            if ((mutableBitField0 & 4) != 4) {
                                this.puzzleAns = new ArrayList<>();
                                mutableBitField0 |= 4;
                            }
                            this.puzzleAns.add(input.readInt32());
                            break;
                        // Tag 26 is packed field 3. Values go to the same puzzleAns list as
                        // unpacked ones.
                        case 26: {
                            int limit = input.pushLimit(input.readRawVarint32());
                            if ((mutableBitField0 & 4) != 4 && input.getBytesUntilLimit() > 0) {
                                this.puzzleAns = new ArrayList<>();
                                mutableBitField0 |= 4;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                this.puzzleAns.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 34 is field 4 with wire type 2. Each occurrence is one
                        // length-delimited HistoryMessage, decoded by that type's PARSER and
                        // appended. A repeated message field has no packed form, so this is the
                        // only case for move.
                        case 34:
                            if ((mutableBitField0 & 8) != 8) {
                                this.move = new ArrayList<>();
                                mutableBitField0 |= 8;
                            }
                            this.move.add(input.readMessage(SudokuMessages.HistoryMessage.PARSER, extensionRegistry));
                            break;
                        // Tags 40 to 160 are the optional scalars, fields 5 to 20, all varints.
                        // Each case sets its presence bit and overwrites the value, so when a
                        // field appears twice the last value wins.
                        case 40:
                            this.bitField0 |= 1;
                            this.gapLeft = input.readInt32();
                            break;
                        case 48:
                            this.bitField0 |= 2;
                            this.errorCount = input.readInt32();
                            break;
                        case 56:
                            this.bitField0 |= 4;
                            this.hintCount = input.readInt32();
                            break;
                        case 64:
                            this.bitField0 |= 8;
                            this.timeCost = input.readInt32();
                            break;
                        case 72:
                            this.bitField0 |= 16;
                            this.level = input.readInt32();
                            break;
                        case 80:
                            this.bitField0 |= 32;
                            this.operationCount = input.readInt32();
                            break;
                        case 88:
                            this.bitField0 |= 64;
                            this.totalErrorCount = input.readInt32();
                            break;
                        case 96:
                            this.bitField0 |= 128;
                            this.useHintNumbers = input.readInt32();
                            break;
                        // readBool treats any non-zero varint as true.
                        case 104:
                            this.bitField0 |= 256;
                            this.isUsedPen = input.readBool();
                            break;
                        case 112:
                            this.bitField0 |= 512;
                            this.curGameId = input.readInt32();
                            break;
                        case 120:
                            this.bitField0 |= 1024;
                            this.isFailed = input.readBool();
                            break;
                        // From field 16 up, the tag no longer fits in one byte: 16 << 3 = 128
                        // needs a two-byte varint. This only matters for size, because readTag
                        // returns the full value either way.
                        case 128:
                            this.bitField0 |= 2048;
                            this.isAutoInputNote = input.readBool();
                            break;
                        case 136:
                            this.bitField0 |= 4096;
                            this.localHintNum = input.readInt32();
                            break;
                        case 144:
                            this.bitField0 |= 8192;
                            this.isHideAuto = input.readBool();
                            break;
                        case 152:
                            this.bitField0 |= 16384;
                            this.gameStatus = input.readInt32();
                            break;
                        case 160:
                            this.bitField0 |= 32768;
                            this.isDaily = input.readBool();
                            break;
                        // Any tag not listed, including a known field number sent with another
                        // wire type, goes to parseUnknownField. When that returns false, the loop
                        // ends just as it does at end of input.
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message to the exception, so Builder.mergeFrom can
                // still merge the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped the same way, so this constructor only ever
                // throws InvalidProtocolBufferException, always carrying the unfinished message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even an unfinished message carried by an
                // exception holds read-only lists. Lists never allocated are already the immutable
                // empty list and need no wrapping.
                if ((mutableBitField0 & 1) == 1) {
                    this.puzzle = Collections.unmodifiableList(this.puzzle);
                }
                if ((mutableBitField0 & 2) == 2) {
                    this.puzzleOld = Collections.unmodifiableList(this.puzzleOld);
                }
                if ((mutableBitField0 & 4) == 4) {
                    this.puzzleAns = Collections.unmodifiableList(this.puzzleAns);
                }
                if ((mutableBitField0 & 8) == 8) {
                    this.move = Collections.unmodifiableList(this.move);
                }
                // Also reached on every exit path, after the lists are frozen.
                this.makeExtensionsImmutable();
            }
        }

        public static SudokuMessages.PuzzleMessage getDefaultInstance() {
            // Returns the single shared instance, not a copy, so identity comparison with it is
            // meaningful.
            return defaultInstance;
        }

        public static SudokuMessages.PuzzleMessage.Builder newBuilder() {
            // A fresh builder with every field at its default and no presence bits set.
            return SudokuMessages.PuzzleMessage.Builder.create();
        }

        public static SudokuMessages.PuzzleMessage.Builder newBuilder(SudokuMessages.PuzzleMessage prototype) {
            // A builder pre-filled by merging prototype. Its lists are shared with prototype until
            // the builder first changes one of them, at which point it copies.
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public SudokuMessages.PuzzleMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public SudokuMessages.PuzzleMessage.Builder toBuilder() {
            // Seeds a builder from this message. Later edits to the builder do not reach this
            // message, because the builder copies any shared list before changing it.
            return newBuilder(this);
        }

        @Override
        public SudokuMessages.PuzzleMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Resets every field to its default, with lists set to the immutable
         * Collections.emptyList. It leaves bitField0 alone, which is still 0 on every path that
         * calls it.
         */
        private void initFields() {
            this.puzzle = Collections.emptyList();
            this.puzzleOld = Collections.emptyList();
            this.puzzleAns = Collections.emptyList();
            this.move = Collections.emptyList();
            this.gapLeft = 0;
            this.errorCount = 0;
            this.hintCount = 0;
            this.timeCost = 0;
            this.level = 0;
            this.operationCount = 0;
            this.totalErrorCount = 0;
            this.useHintNumbers = 0;
            this.isUsedPen = false;
            this.curGameId = 0;
            this.isFailed = false;
            this.isAutoInputNote = false;
            this.localHintNum = 0;
            this.isHideAuto = false;
            this.gameStatus = 0;
            this.isDaily = false;
        }

        @Override
        public List<Integer> getPuzzleList() {
            // Returns the stored list itself. For every instance this class creates, that list is
            // unmodifiable or the immutable empty list, so callers cannot change the message
            // through it.
            return this.puzzle;
        }

        @Override
        public int getPuzzleCount() {
            return this.puzzle.size();
        }

        @Override
        public int getPuzzle(int index) {
            // Unboxes the stored Integer and fails with IndexOutOfBoundsException for an index
            // outside the list.
            return this.puzzle.get(index);
        }

        @Override
        public List<Integer> getPuzzleOldList() {
            return this.puzzleOld;
        }

        @Override
        public int getPuzzleOldCount() {
            return this.puzzleOld.size();
        }

        @Override
        public int getPuzzleOld(int index) {
            return this.puzzleOld.get(index);
        }

        @Override
        public List<Integer> getPuzzleAnsList() {
            return this.puzzleAns;
        }

        @Override
        public int getPuzzleAnsCount() {
            return this.puzzleAns.size();
        }

        @Override
        public int getPuzzleAns(int index) {
            return this.puzzleAns.get(index);
        }

        /**
         * The move list, read-only in the same way as the int lists.
         */
        @Override
        public List<SudokuMessages.HistoryMessage> getMoveList() {
            return this.move;
        }

        /**
         * Same list object as getMoveList, typed with the read interface so callers can treat
         * entries like builders.
         */
        public List<? extends SudokuMessages.HistoryMessageOrBuilder> getMoveOrBuilderList() {
            return this.move;
        }

        @Override
        public int getMoveCount() {
            return this.move.size();
        }

        @Override
        public SudokuMessages.HistoryMessage getMove(int index) {
            return this.move.get(index);
        }

        public SudokuMessages.HistoryMessageOrBuilder getMoveOrBuilder(int index) {
            return this.move.get(index);
        }

        @Override
        public boolean hasGapLeft() {
            // Bit 1 of the message layout. The builder keeps gapLeft presence at bit 16.
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public int getGapLeft() {
            return this.gapLeft;
        }

        @Override
        public boolean hasErrorCount() {
            // Message bit 2, which is builder bit 32.
            return (this.bitField0 & 2) == 2;
        }

        @Override
        public int getErrorCount() {
            return this.errorCount;
        }

        @Override
        public boolean hasHintCount() {
            return (this.bitField0 & 4) == 4;
        }

        @Override
        public int getHintCount() {
            return this.hintCount;
        }

        @Override
        public boolean hasTimeCost() {
            return (this.bitField0 & 8) == 8;
        }

        @Override
        public int getTimeCost() {
            return this.timeCost;
        }

        @Override
        public boolean hasLevel() {
            return (this.bitField0 & 16) == 16;
        }

        @Override
        public int getLevel() {
            return this.level;
        }

        @Override
        public boolean hasOperationCount() {
            return (this.bitField0 & 32) == 32;
        }

        @Override
        public int getOperationCount() {
            return this.operationCount;
        }

        @Override
        public boolean hasTotalErrorCount() {
            return (this.bitField0 & 64) == 64;
        }

        @Override
        public int getTotalErrorCount() {
            return this.totalErrorCount;
        }

        @Override
        public boolean hasUseHintNumbers() {
            return (this.bitField0 & 128) == 128;
        }

        @Override
        public int getUseHintNumbers() {
            return this.useHintNumbers;
        }

        @Override
        public boolean hasIsUsedPen() {
            // Message bit 256, which is builder bit 4096; bits for later fields keep doubling in
            // step, up to isDaily.
            return (this.bitField0 & 256) == 256;
        }

        @Override
        public boolean getIsUsedPen() {
            return this.isUsedPen;
        }

        @Override
        public boolean hasCurGameId() {
            return (this.bitField0 & 512) == 512;
        }

        @Override
        public int getCurGameId() {
            return this.curGameId;
        }

        @Override
        public boolean hasIsFailed() {
            return (this.bitField0 & 1024) == 1024;
        }

        @Override
        public boolean getIsFailed() {
            return this.isFailed;
        }

        @Override
        public boolean hasIsAutoInputNote() {
            return (this.bitField0 & 2048) == 2048;
        }

        @Override
        public boolean getIsAutoInputNote() {
            return this.isAutoInputNote;
        }

        @Override
        public boolean hasLocalHintNum() {
            return (this.bitField0 & 4096) == 4096;
        }

        @Override
        public int getLocalHintNum() {
            return this.localHintNum;
        }

        @Override
        public boolean hasIsHideAuto() {
            return (this.bitField0 & 8192) == 8192;
        }

        @Override
        public boolean getIsHideAuto() {
            return this.isHideAuto;
        }

        @Override
        public boolean hasGameStatus() {
            return (this.bitField0 & 16384) == 16384;
        }

        @Override
        public int getGameStatus() {
            return this.gameStatus;
        }

        @Override
        public boolean hasIsDaily() {
            // Highest presence bit used by this message, 32768, matching builder bit 524288.
            return (this.bitField0 & 32768) == 32768;
        }

        @Override
        public boolean getIsDaily() {
            return this.isDaily;
        }

        /**
         * No field is required, so the first call stores 1 and every call returns true. That is
         * why Builder.build never throws here.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        /**
         * Writes fields in number order: the three lists (1, 2, 3), then move (4), then scalars 5
         * to 20. It calls getSerializedSize first so that this message's size and every nested
         * HistoryMessage's size are cached before writeMessage writes their length prefixes. A
         * scalar is written only when its presence bit is set, so an explicitly set 0 is written
         * and an unset field is not.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();

            // Each element gets its own tag (8 for field 1), so lists are written unpacked. The
            // parser's unpacked cases read them back, and getSerializedSize counts one tag byte
            // per element to match.
            for (int i = 0; i < this.puzzle.size(); ++i) {
                output.writeInt32(1, this.puzzle.get(i));
            }

            for (int i = 0; i < this.puzzleOld.size(); ++i) {
                output.writeInt32(2, this.puzzleOld.get(i));
            }

            for (int i = 0; i < this.puzzleAns.size(); ++i) {
                output.writeInt32(3, this.puzzleAns.get(i));
            }

            for (int i = 0; i < this.move.size(); ++i) {
                // Writes tag 34, then the nested message's cached size as a varint, then its
                // bytes.
                output.writeMessage(4, this.move.get(i));
            }

            // Only fields whose presence bit is set are written; each uses its field number from 5
            // to 20.
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(5, this.gapLeft);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeInt32(6, this.errorCount);
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeInt32(7, this.hintCount);
            }

            if ((this.bitField0 & 8) == 8) {
                output.writeInt32(8, this.timeCost);
            }

            if ((this.bitField0 & 16) == 16) {
                output.writeInt32(9, this.level);
            }

            if ((this.bitField0 & 32) == 32) {
                output.writeInt32(10, this.operationCount);
            }

            if ((this.bitField0 & 64) == 64) {
                output.writeInt32(11, this.totalErrorCount);
            }

            if ((this.bitField0 & 128) == 128) {
                output.writeInt32(12, this.useHintNumbers);
            }

            if ((this.bitField0 & 256) == 256) {
                output.writeBool(13, this.isUsedPen);
            }

            if ((this.bitField0 & 512) == 512) {
                output.writeInt32(14, this.curGameId);
            }

            if ((this.bitField0 & 1024) == 1024) {
                output.writeBool(15, this.isFailed);
            }

            if ((this.bitField0 & 2048) == 2048) {
                output.writeBool(16, this.isAutoInputNote);
            }

            if ((this.bitField0 & 4096) == 4096) {
                output.writeInt32(17, this.localHintNum);
            }

            if ((this.bitField0 & 8192) == 8192) {
                output.writeBool(18, this.isHideAuto);
            }

            if ((this.bitField0 & 16384) == 16384) {
                output.writeInt32(19, this.gameStatus);
            }

            if ((this.bitField0 & 32768) == 32768) {
                output.writeBool(20, this.isDaily);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                int dataSize = 0;

                for (int i = 0; i < this.puzzle.size(); ++i) {
                    // computeInt32SizeNoTag gives the varint length of one value: 1 byte up to 127
                    // and 2 up to 16383. A negative value is sign-extended and costs 10 bytes.
                    dataSize += CodedOutputStream.computeInt32SizeNoTag(this.puzzle.get(i));
                }

                size += dataSize;
                // One tag byte per element, because fields 1 to 3 have single-byte tags (8, 16,
                // 24). This matches the unpacked form writeTo emits, not the packed form the
                // parser also accepts.
                size += 1 * this.getPuzzleList().size();
                // Reset so that puzzleOld's element sizes are not added on top of puzzle's.
                dataSize = 0;

                for (int i = 0; i < this.puzzleOld.size(); ++i) {
                    dataSize += CodedOutputStream.computeInt32SizeNoTag(this.puzzleOld.get(i));
                }

                size += dataSize;
                size += 1 * this.getPuzzleOldList().size();
                dataSize = 0;

                for (int i = 0; i < this.puzzleAns.size(); ++i) {
                    dataSize += CodedOutputStream.computeInt32SizeNoTag(this.puzzleAns.get(i));
                }

                size += dataSize;
                size += 1 * this.getPuzzleAnsList().size();

                for (int i = 0; i < this.move.size(); ++i) {
                    // Each move entry costs a 1-byte tag, a varint length prefix and the entry's
                    // own size, and computing that size also caches it inside the entry.
                    size += CodedOutputStream.computeMessageSize(4, this.move.get(i));
                }

                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(5, this.gapLeft);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeInt32Size(6, this.errorCount);
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeInt32Size(7, this.hintCount);
                }

                if ((this.bitField0 & 8) == 8) {
                    size += CodedOutputStream.computeInt32Size(8, this.timeCost);
                }

                if ((this.bitField0 & 16) == 16) {
                    size += CodedOutputStream.computeInt32Size(9, this.level);
                }

                if ((this.bitField0 & 32) == 32) {
                    size += CodedOutputStream.computeInt32Size(10, this.operationCount);
                }

                if ((this.bitField0 & 64) == 64) {
                    size += CodedOutputStream.computeInt32Size(11, this.totalErrorCount);
                }

                if ((this.bitField0 & 128) == 128) {
                    size += CodedOutputStream.computeInt32Size(12, this.useHintNumbers);
                }

                if ((this.bitField0 & 256) == 256) {
                    // A bool costs its tag plus one byte, so field 13 set adds 2 bytes.
                    size += CodedOutputStream.computeBoolSize(13, this.isUsedPen);
                }

                if ((this.bitField0 & 512) == 512) {
                    size += CodedOutputStream.computeInt32Size(14, this.curGameId);
                }

                if ((this.bitField0 & 1024) == 1024) {
                    size += CodedOutputStream.computeBoolSize(15, this.isFailed);
                }

                if ((this.bitField0 & 2048) == 2048) {
                    // From field 16 on, tags take two bytes: isAutoInputNote set adds 3 bytes, and
                    // localHintNum set to 5 adds 2 plus 1.
                    size += CodedOutputStream.computeBoolSize(16, this.isAutoInputNote);
                }

                if ((this.bitField0 & 4096) == 4096) {
                    size += CodedOutputStream.computeInt32Size(17, this.localHintNum);
                }

                if ((this.bitField0 & 8192) == 8192) {
                    size += CodedOutputStream.computeBoolSize(18, this.isHideAuto);
                }

                if ((this.bitField0 & 16384) == 16384) {
                    size += CodedOutputStream.computeInt32Size(19, this.gameStatus);
                }

                if ((this.bitField0 & 32768) == 32768) {
                    size += CodedOutputStream.computeBoolSize(20, this.isDaily);
                }

                // Stored after the full sum, so a second call returns the same number without
                // walking the lists again.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SudokuMessages.PuzzleMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Parses one whole message from the given bytes through PARSER. Malformed data throws
            // InvalidProtocolBufferException.
            return PARSER.parseFrom(data);
        }

        /**
         * Same as the overload above; the registry is passed through, though this message type
         * declares no extensions.
         */
        public static SudokuMessages.PuzzleMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SudokuMessages.PuzzleMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SudokuMessages.PuzzleMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SudokuMessages.PuzzleMessage parseFrom(InputStream input) throws IOException {
            // Reads the stream to its end as one message, so the stream must hold nothing else.
            // Stream errors surface as IOException.
            return PARSER.parseFrom(input);
        }

        public static SudokuMessages.PuzzleMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SudokuMessages.PuzzleMessage parseDelimitedFrom(InputStream input) throws IOException {
            // Reads a varint length prefix and then exactly that many bytes as one message, so
            // several messages can sit back to back in one stream.
            return PARSER.parseDelimitedFrom(input);
        }

        public static SudokuMessages.PuzzleMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SudokuMessages.PuzzleMessage parseFrom(CodedInputStream input) throws IOException {
            // Parses from a CodedInputStream the caller already holds, reading until that stream
            // reports end of input.
            return PARSER.parseFrom(input);
        }

        public static SudokuMessages.PuzzleMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public Parser<SudokuMessages.PuzzleMessage> getParserForType() {
            return PARSER;
        }

        /**
         * Mutable counterpart that assembles a PuzzleMessage. bitField0 bits 1, 2, 4 and 8 mean
         * the builder owns a private ArrayList for puzzle, puzzleOld, puzzleAns and move; bits 16
         * to 524288 are the presence flags of gapLeft to isDaily, each the message's bit shifted
         * left by four. Lists start shared and are copied on the first change.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SudokuMessages.PuzzleMessage, SudokuMessages.PuzzleMessage.Builder>
                implements SudokuMessages.PuzzleMessageOrBuilder {
            private int bitField0;
            /**
             * Starts as the immutable empty list. The ensure method for each list copies it into
             * an ArrayList before the first change.
             */
            private List<Integer> puzzle = Collections.emptyList();
            private List<Integer> puzzleOld = Collections.emptyList();
            private List<Integer> puzzleAns = Collections.emptyList();
            private List<SudokuMessages.HistoryMessage> move = Collections.emptyList();
            private int gapLeft;
            private int errorCount;
            private int hintCount;
            private int timeCost;
            private int level;
            private int operationCount;
            private int totalErrorCount;
            private int useHintNumbers;
            private boolean isUsedPen;
            private int curGameId;
            private boolean isFailed;
            private boolean isAutoInputNote;
            private int localHintNum;
            private boolean isHideAuto;
            private int gameStatus;
            private boolean isDaily;

            private Builder() {
                // The hook it calls is empty, so a new builder holds only defaults and no set
                // bits.
                this.maybeForceBuilderInitialization();
            }

            private static SudokuMessages.PuzzleMessage.Builder create() {
                return new SudokuMessages.PuzzleMessage.Builder();
            }

            @Override
            public SudokuMessages.PuzzleMessage.Builder clear() {
                super.clear();
                this.puzzle = Collections.emptyList();
                this.bitField0 &= -2;
                this.puzzleOld = Collections.emptyList();
                this.bitField0 &= -3;
                this.puzzleAns = Collections.emptyList();
                this.bitField0 &= -5;
                this.move = Collections.emptyList();
                this.bitField0 &= -9;
                this.gapLeft = 0;
                this.bitField0 &= -17;
                this.errorCount = 0;
                this.bitField0 &= -33;
                this.hintCount = 0;
                this.bitField0 &= -65;
                this.timeCost = 0;
                this.bitField0 &= -129;
                this.level = 0;
                this.bitField0 &= -257;
                this.operationCount = 0;
                this.bitField0 &= -513;
                this.totalErrorCount = 0;
                this.bitField0 &= -1025;
                this.useHintNumbers = 0;
                this.bitField0 &= -2049;
                this.isUsedPen = false;
                this.bitField0 &= -4097;
                this.curGameId = 0;
                this.bitField0 &= -8193;
                this.isFailed = false;
                this.bitField0 &= -16385;
                this.isAutoInputNote = false;
                this.bitField0 &= -32769;
                this.localHintNum = 0;
                this.bitField0 &= -65537;
                this.isHideAuto = false;
                this.bitField0 &= -131073;
                this.gameStatus = 0;
                this.bitField0 &= -262145;
                this.isDaily = false;
                this.bitField0 &= -524289;
                return this;
            }

            @Override
            public SudokuMessages.PuzzleMessage.Builder clone() {
                // Snapshots the current state with buildPartial and merges it into a new builder.
                // buildPartial also drops this builder's list ownership, so both builders then
                // share lists copy-on-write and changes to one never show up in the other.
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public SudokuMessages.PuzzleMessage getDefaultInstanceForType() {
                return SudokuMessages.PuzzleMessage.getDefaultInstance();
            }

            @Override
            public SudokuMessages.PuzzleMessage build() {
                SudokuMessages.PuzzleMessage result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public SudokuMessages.PuzzleMessage buildPartial() {
                SudokuMessages.PuzzleMessage result = new SudokuMessages.PuzzleMessage(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;

                // For example, after addPuzzle bit 1 is set: the list is wrapped and the bit
                // cleared, leaving bitField0 & 1 equal to 0 for the next ensurePuzzleIsMutable.
                if ((this.bitField0 & 1) == 1) {
                    this.puzzle = Collections.unmodifiableList(this.puzzle);
                    this.bitField0 &= -2;
                }


                result.puzzle = this.puzzle;

                if ((this.bitField0 & 2) == 2) {
                    this.puzzleOld = Collections.unmodifiableList(this.puzzleOld);
                    this.bitField0 &= -3;
                }


                result.puzzleOld = this.puzzleOld;
                if ((this.bitField0 & 4) == 4) {
                    this.puzzleAns = Collections.unmodifiableList(this.puzzleAns);
                    this.bitField0 &= -5;
                }


                result.puzzleAns = this.puzzleAns;
                if ((this.bitField0 & 8) == 8) {
                    this.move = Collections.unmodifiableList(this.move);
                    this.bitField0 &= -9;
                }


                result.move = this.move;
                // Builder bit 16 (gapLeft) becomes message bit 1. Each following pair shifts right
                // by four in the same way, through 524288 becoming 32768 for isDaily.
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 1;
                }


                // Values are copied whether or not they are present. An absent field holds its
                // default, because clear and each clearX reset the value along with the bit.
                result.gapLeft = this.gapLeft;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 2;
                }


                result.errorCount = this.errorCount;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 4;
                }


                result.hintCount = this.hintCount;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 8;
                }


                result.timeCost = this.timeCost;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 16;
                }


                result.level = this.level;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 32;
                }


                result.operationCount = this.operationCount;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 64;
                }


                result.totalErrorCount = this.totalErrorCount;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 128;
                }


                result.useHintNumbers = this.useHintNumbers;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 256;
                }


                result.isUsedPen = this.isUsedPen;
                if ((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 512;
                }


                result.curGameId = this.curGameId;
                if ((from_bitField0_ & 16384) == 16384) {
                    to_bitField0_ |= 1024;
                }


                result.isFailed = this.isFailed;
                if ((from_bitField0_ & 32768) == 32768) {
                    to_bitField0_ |= 2048;
                }


                result.isAutoInputNote = this.isAutoInputNote;
                if ((from_bitField0_ & 65536) == 65536) {
                    to_bitField0_ |= 4096;
                }


                result.localHintNum = this.localHintNum;
                if ((from_bitField0_ & 131072) == 131072) {
                    to_bitField0_ |= 8192;
                }


                result.isHideAuto = this.isHideAuto;
                if ((from_bitField0_ & 262144) == 262144) {
                    to_bitField0_ |= 16384;
                }


                result.gameStatus = this.gameStatus;
                if ((from_bitField0_ & 524288) == 524288) {
                    to_bitField0_ |= 32768;
                }


                result.isDaily = this.isDaily;
                // Replaces the result's presence bits as a whole, which only the message layout
                // bits built above survive.
                result.bitField0 = to_bitField0_;
                return result;
            }

            @Override
            public SudokuMessages.PuzzleMessage.Builder mergeFrom(SudokuMessages.PuzzleMessage other) {
                if (other == SudokuMessages.PuzzleMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.puzzle.isEmpty()) {
                        // When this list is empty, other's read-only list is taken as is and the
                        // ownership bit cleared, so no copy is made until this builder changes it.
                        if (this.puzzle.isEmpty()) {
                            this.puzzle = other.puzzle;
                            this.bitField0 &= -2;
                        } else {
                            // Otherwise the current list is copied if not yet owned, and other's
                            // entries are appended after the existing ones.
                            this.ensurePuzzleIsMutable();
                            this.puzzle.addAll(other.puzzle);
                        }
                    }

                    if (!other.puzzleOld.isEmpty()) {
                        if (this.puzzleOld.isEmpty()) {
                            this.puzzleOld = other.puzzleOld;
                            this.bitField0 &= -3;
                        } else {
                            this.ensurePuzzleOldIsMutable();
                            this.puzzleOld.addAll(other.puzzleOld);
                        }
                    }

                    if (!other.puzzleAns.isEmpty()) {
                        if (this.puzzleAns.isEmpty()) {
                            this.puzzleAns = other.puzzleAns;
                            this.bitField0 &= -5;
                        } else {
                            this.ensurePuzzleAnsIsMutable();
                            this.puzzleAns.addAll(other.puzzleAns);
                        }
                    }

                    if (!other.move.isEmpty()) {
                        if (this.move.isEmpty()) {
                            this.move = other.move;
                            this.bitField0 &= -9;
                        } else {
                            this.ensureMoveIsMutable();
                            this.move.addAll(other.move);
                        }
                    }

                    // The setters also set the builder presence bits, so a field present in other
                    // stays present here even when its value is 0.
                    if (other.hasGapLeft()) {
                        this.setGapLeft(other.getGapLeft());
                    }

                    if (other.hasErrorCount()) {
                        this.setErrorCount(other.getErrorCount());
                    }

                    if (other.hasHintCount()) {
                        this.setHintCount(other.getHintCount());
                    }

                    if (other.hasTimeCost()) {
                        this.setTimeCost(other.getTimeCost());
                    }

                    if (other.hasLevel()) {
                        this.setLevel(other.getLevel());
                    }

                    if (other.hasOperationCount()) {
                        this.setOperationCount(other.getOperationCount());
                    }

                    if (other.hasTotalErrorCount()) {
                        this.setTotalErrorCount(other.getTotalErrorCount());
                    }

                    if (other.hasUseHintNumbers()) {
                        this.setUseHintNumbers(other.getUseHintNumbers());
                    }

                    if (other.hasIsUsedPen()) {
                        this.setIsUsedPen(other.getIsUsedPen());
                    }

                    if (other.hasCurGameId()) {
                        this.setCurGameId(other.getCurGameId());
                    }

                    if (other.hasIsFailed()) {
                        this.setIsFailed(other.getIsFailed());
                    }

                    if (other.hasIsAutoInputNote()) {
                        this.setIsAutoInputNote(other.getIsAutoInputNote());
                    }

                    if (other.hasLocalHintNum()) {
                        this.setLocalHintNum(other.getLocalHintNum());
                    }

                    if (other.hasIsHideAuto()) {
                        this.setIsHideAuto(other.getIsHideAuto());
                    }

                    if (other.hasGameStatus()) {
                        this.setGameStatus(other.getGameStatus());
                    }

                    if (other.hasIsDaily()) {
                        this.setIsDaily(other.getIsDaily());
                    }

                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                // Nothing is required, so a builder is always ready to build.
                return true;
            }

            @Override
            public SudokuMessages.PuzzleMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SudokuMessages.PuzzleMessage parsedMessage = null;

                try {
                    parsedMessage = SudokuMessages.PuzzleMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The parsing constructor always attaches the unfinished message, so this
                    // holds the fields read up to the error.
                    parsedMessage = (SudokuMessages.PuzzleMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Copy-on-write guard. The first change after creation, clear, a merge that adopted
             * another list, or buildPartial copies the current list into a fresh ArrayList and
             * sets bit 1; later changes reuse that copy.
             */
            private void ensurePuzzleIsMutable() {
                if ((this.bitField0 & 1) != 1) {
                    this.puzzle = new ArrayList<>(this.puzzle);
                    this.bitField0 |= 1;
                }

            }

            /**
             * Returns a read-only view. While the builder owns its ArrayList, the view also
             * reflects later edits made through the builder.
             */
            public List<Integer> getPuzzleList() {
                return Collections.unmodifiableList(this.puzzle);
            }

            @Override
            public int getPuzzleCount() {
                return this.puzzle.size();
            }

            @Override
            public int getPuzzle(int index) {
                return this.puzzle.get(index);
            }

            /**
             * Replaces an existing element only. The index must be within 0 to count minus 1, or
             * ArrayList throws IndexOutOfBoundsException after the copy has already been made.
             */
            public SudokuMessages.PuzzleMessage.Builder setPuzzle(int index, int value) {
                this.ensurePuzzleIsMutable();
                this.puzzle.set(index, value);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addPuzzle(int value) {
                // Appends to the builder's own copy, so a message built earlier is not affected.
                this.ensurePuzzleIsMutable();
                this.puzzle.add(value);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addAllPuzzle(Iterable<? extends Integer> values) {
                // Makes the list owned first, then appends every value of the iterable through the
                // library helper.
                this.ensurePuzzleIsMutable();
                addAll(values, this.puzzle);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearPuzzle() {
                // Drops back to the shared empty list and clears ownership without copying
                // anything.
                this.puzzle = Collections.emptyList();
                this.bitField0 &= -2;
                return this;
            }

            /**
             * Same copy-on-write guard as for puzzle, using ownership bit 2.
             */
            private void ensurePuzzleOldIsMutable() {
                if ((this.bitField0 & 2) != 2) {
                    this.puzzleOld = new ArrayList<>(this.puzzleOld);
                    this.bitField0 |= 2;
                }

            }

            public List<Integer> getPuzzleOldList() {
                return Collections.unmodifiableList(this.puzzleOld);
            }

            @Override
            public int getPuzzleOldCount() {
                return this.puzzleOld.size();
            }

            @Override
            public int getPuzzleOld(int index) {
                return this.puzzleOld.get(index);
            }

            /**
             * Same bounds rule as setPuzzle: only an existing index can be replaced.
             */
            public SudokuMessages.PuzzleMessage.Builder setPuzzleOld(int index, int value) {
                this.ensurePuzzleOldIsMutable();
                this.puzzleOld.set(index, value);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addPuzzleOld(int value) {
                this.ensurePuzzleOldIsMutable();
                this.puzzleOld.add(value);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addAllPuzzleOld(Iterable<? extends Integer> values) {
                this.ensurePuzzleOldIsMutable();
                addAll(values, this.puzzleOld);
                return this;
            }

            /**
             * Clears ownership bit 2 and returns to the shared empty list.
             */
            public SudokuMessages.PuzzleMessage.Builder clearPuzzleOld() {
                this.puzzleOld = Collections.emptyList();
                this.bitField0 &= -3;
                return this;
            }

            /**
             * Same copy-on-write guard, using ownership bit 4.
             */
            private void ensurePuzzleAnsIsMutable() {
                if ((this.bitField0 & 4) != 4) {
                    this.puzzleAns = new ArrayList<>(this.puzzleAns);
                    this.bitField0 |= 4;
                }

            }

            public List<Integer> getPuzzleAnsList() {
                return Collections.unmodifiableList(this.puzzleAns);
            }

            @Override
            public int getPuzzleAnsCount() {
                return this.puzzleAns.size();
            }

            @Override
            public int getPuzzleAns(int index) {
                return this.puzzleAns.get(index);
            }

            /**
             * Replaces an existing element of puzzleAns; an out-of-range index throws.
             */
            public SudokuMessages.PuzzleMessage.Builder setPuzzleAns(int index, int value) {
                this.ensurePuzzleAnsIsMutable();
                this.puzzleAns.set(index, value);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addPuzzleAns(int value) {
                this.ensurePuzzleAnsIsMutable();
                this.puzzleAns.add(value);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addAllPuzzleAns(Iterable<? extends Integer> values) {
                this.ensurePuzzleAnsIsMutable();
                addAll(values, this.puzzleAns);
                return this;
            }

            /**
             * Clears ownership bit 4 and returns to the shared empty list.
             */
            public SudokuMessages.PuzzleMessage.Builder clearPuzzleAns() {
                this.puzzleAns = Collections.emptyList();
                this.bitField0 &= -5;
                return this;
            }

            /**
             * Same copy-on-write guard for move, using ownership bit 8.
             */
            private void ensureMoveIsMutable() {
                if ((this.bitField0 & 8) != 8) {
                    this.move = new ArrayList<>(this.move);
                    this.bitField0 |= 8;
                }

            }

            /**
             * Read-only view of the move entries, live while the builder owns the list.
             */
            public List<SudokuMessages.HistoryMessage> getMoveList() {
                return Collections.unmodifiableList(this.move);
            }

            @Override
            public int getMoveCount() {
                return this.move.size();
            }

            @Override
            public SudokuMessages.HistoryMessage getMove(int index) {
                return (SudokuMessages.HistoryMessage) this.move.get(index);
            }

            /**
             * Rejects null before the list is touched, so a failed call leaves the list unchanged
             * and unowned.
             */
            public SudokuMessages.PuzzleMessage.Builder setMove(int index, SudokuMessages.HistoryMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureMoveIsMutable();
                    this.move.set(index, value);
                    return this;
                }
            }

            /**
             * Stores builderForValue.build(), a snapshot taken at this moment, so later edits to
             * that builder are not seen here.
             */
            public SudokuMessages.PuzzleMessage.Builder setMove(int index, SudokuMessages.HistoryMessage.Builder builderForValue) {
                this.ensureMoveIsMutable();
                this.move.set(index, builderForValue.build());
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addMove(SudokuMessages.HistoryMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureMoveIsMutable();
                    this.move.add(value);
                    return this;
                }
            }

            /**
             * Inserts and shifts later entries up by one. An index equal to the count appends,
             * while a larger one throws from ArrayList.
             */
            public SudokuMessages.PuzzleMessage.Builder addMove(int index, SudokuMessages.HistoryMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureMoveIsMutable();
                    this.move.add(index, value);
                    return this;
                }
            }

            /**
             * Appends a snapshot built from the given builder, with the same snapshot rule as
             * setMove.
             */
            public SudokuMessages.PuzzleMessage.Builder addMove(SudokuMessages.HistoryMessage.Builder builderForValue) {
                this.ensureMoveIsMutable();
                this.move.add(builderForValue.build());
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder addMove(int index, SudokuMessages.HistoryMessage.Builder builderForValue) {
                this.ensureMoveIsMutable();
                this.move.add(index, builderForValue.build());
                return this;
            }

            /**
             * Takes ownership first, then appends the entries in iteration order.
             */
            public SudokuMessages.PuzzleMessage.Builder addAllMove(Iterable<? extends SudokuMessages.HistoryMessage> values) {
                this.ensureMoveIsMutable();
                addAll(values, this.move);
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearMove() {
                this.move = Collections.emptyList();
                this.bitField0 &= -9;
                return this;
            }

            /**
             * Removes one entry and shifts later ones down. An out-of-range index throws after the
             * list has been copied.
             */
            public SudokuMessages.PuzzleMessage.Builder removeMove(int index) {
                this.ensureMoveIsMutable();
                this.move.remove(index);
                return this;
            }

            @Override
            public boolean hasGapLeft() {
                // Builder layout: gapLeft presence is bit 16 here but bit 1 in the built message.
                return (this.bitField0 & 16) == 16;
            }

            @Override
            public int getGapLeft() {
                return this.gapLeft;
            }

            /**
             * Marks the field present even for 0, so an explicit 0 is kept through buildPartial
             * and written to the output.
             */
            public SudokuMessages.PuzzleMessage.Builder setGapLeft(int value) {
                this.bitField0 |= 16;
                this.gapLeft = value;
                return this;
            }

            /**
             * Clears presence and restores 0, so the field is left out of the output.
             */
            public SudokuMessages.PuzzleMessage.Builder clearGapLeft() {
                this.bitField0 &= -17;
                this.gapLeft = 0;
                return this;
            }

            @Override
            public boolean hasErrorCount() {
                // Builder bit 32, which becomes message bit 2 in buildPartial.
                return (this.bitField0 & 32) == 32;
            }

            @Override
            public int getErrorCount() {
                return this.errorCount;
            }

            public SudokuMessages.PuzzleMessage.Builder setErrorCount(int value) {
                this.bitField0 |= 32;
                this.errorCount = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearErrorCount() {
                this.bitField0 &= -33;
                this.errorCount = 0;
                return this;
            }

            @Override
            public boolean hasHintCount() {
                // Builder bit 64, which becomes message bit 4.
                return (this.bitField0 & 64) == 64;
            }

            @Override
            public int getHintCount() {
                return this.hintCount;
            }

            public SudokuMessages.PuzzleMessage.Builder setHintCount(int value) {
                this.bitField0 |= 64;
                this.hintCount = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearHintCount() {
                this.bitField0 &= -65;
                this.hintCount = 0;
                return this;
            }

            @Override
            public boolean hasTimeCost() {
                // Builder bit 128, which becomes message bit 8.
                return (this.bitField0 & 128) == 128;
            }

            @Override
            public int getTimeCost() {
                return this.timeCost;
            }

            public SudokuMessages.PuzzleMessage.Builder setTimeCost(int value) {
                this.bitField0 |= 128;
                this.timeCost = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearTimeCost() {
                this.bitField0 &= -129;
                this.timeCost = 0;
                return this;
            }

            @Override
            public boolean hasLevel() {
                // Builder bit 256, which becomes message bit 16.
                return (this.bitField0 & 256) == 256;
            }

            @Override
            public int getLevel() {
                return this.level;
            }

            public SudokuMessages.PuzzleMessage.Builder setLevel(int value) {
                this.bitField0 |= 256;
                this.level = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearLevel() {
                this.bitField0 &= -257;
                this.level = 0;
                return this;
            }

            @Override
            public boolean hasOperationCount() {
                // Builder bit 512, which becomes message bit 32.
                return (this.bitField0 & 512) == 512;
            }

            @Override
            public int getOperationCount() {
                return this.operationCount;
            }

            public SudokuMessages.PuzzleMessage.Builder setOperationCount(int value) {
                this.bitField0 |= 512;
                this.operationCount = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearOperationCount() {
                this.bitField0 &= -513;
                this.operationCount = 0;
                return this;
            }

            @Override
            public boolean hasTotalErrorCount() {
                // Builder bit 1024, which becomes message bit 64.
                return (this.bitField0 & 1024) == 1024;
            }

            @Override
            public int getTotalErrorCount() {
                return this.totalErrorCount;
            }

            public SudokuMessages.PuzzleMessage.Builder setTotalErrorCount(int value) {
                this.bitField0 |= 1024;
                this.totalErrorCount = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearTotalErrorCount() {
                this.bitField0 &= -1025;
                this.totalErrorCount = 0;
                return this;
            }

            @Override
            public boolean hasUseHintNumbers() {
                // Builder bit 2048, which becomes message bit 128.
                return (this.bitField0 & 2048) == 2048;
            }

            @Override
            public int getUseHintNumbers() {
                return this.useHintNumbers;
            }

            public SudokuMessages.PuzzleMessage.Builder setUseHintNumbers(int value) {
                this.bitField0 |= 2048;
                this.useHintNumbers = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearUseHintNumbers() {
                this.bitField0 &= -2049;
                this.useHintNumbers = 0;
                return this;
            }

            @Override
            public boolean hasIsUsedPen() {
                // Builder bit 4096, which becomes message bit 256.
                return (this.bitField0 & 4096) == 4096;
            }

            @Override
            public boolean getIsUsedPen() {
                return this.isUsedPen;
            }

            /**
             * Setting false still marks the field present, so a false value is written explicitly.
             */
            public SudokuMessages.PuzzleMessage.Builder setIsUsedPen(boolean value) {
                this.bitField0 |= 4096;
                this.isUsedPen = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearIsUsedPen() {
                this.bitField0 &= -4097;
                this.isUsedPen = false;
                return this;
            }

            @Override
            public boolean hasCurGameId() {
                // Builder bit 8192, which becomes message bit 512.
                return (this.bitField0 & 8192) == 8192;
            }

            @Override
            public int getCurGameId() {
                return this.curGameId;
            }

            public SudokuMessages.PuzzleMessage.Builder setCurGameId(int value) {
                this.bitField0 |= 8192;
                this.curGameId = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearCurGameId() {
                this.bitField0 &= -8193;
                this.curGameId = 0;
                return this;
            }

            @Override
            public boolean hasIsFailed() {
                // Builder bit 16384, which becomes message bit 1024.
                return (this.bitField0 & 16384) == 16384;
            }

            @Override
            public boolean getIsFailed() {
                return this.isFailed;
            }

            public SudokuMessages.PuzzleMessage.Builder setIsFailed(boolean value) {
                this.bitField0 |= 16384;
                this.isFailed = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearIsFailed() {
                this.bitField0 &= -16385;
                this.isFailed = false;
                return this;
            }

            @Override
            public boolean hasIsAutoInputNote() {
                // Builder bit 32768, which becomes message bit 2048.
                return (this.bitField0 & 32768) == 32768;
            }

            @Override
            public boolean getIsAutoInputNote() {
                return this.isAutoInputNote;
            }

            public SudokuMessages.PuzzleMessage.Builder setIsAutoInputNote(boolean value) {
                this.bitField0 |= 32768;
                this.isAutoInputNote = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearIsAutoInputNote() {
                this.bitField0 &= -32769;
                this.isAutoInputNote = false;
                return this;
            }

            @Override
            public boolean hasLocalHintNum() {
                // Builder bit 65536, which becomes message bit 4096.
                return (this.bitField0 & 65536) == 65536;
            }

            @Override
            public int getLocalHintNum() {
                return this.localHintNum;
            }

            public SudokuMessages.PuzzleMessage.Builder setLocalHintNum(int value) {
                this.bitField0 |= 65536;
                this.localHintNum = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearLocalHintNum() {
                this.bitField0 &= -65537;
                this.localHintNum = 0;
                return this;
            }

            @Override
            public boolean hasIsHideAuto() {
                // Builder bit 131072, which becomes message bit 8192.
                return (this.bitField0 & 131072) == 131072;
            }

            @Override
            public boolean getIsHideAuto() {
                return this.isHideAuto;
            }

            public SudokuMessages.PuzzleMessage.Builder setIsHideAuto(boolean value) {
                this.bitField0 |= 131072;
                this.isHideAuto = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearIsHideAuto() {
                this.bitField0 &= -131073;
                this.isHideAuto = false;
                return this;
            }

            @Override
            public boolean hasGameStatus() {
                // Builder bit 262144, which becomes message bit 16384.
                return (this.bitField0 & 262144) == 262144;
            }

            @Override
            public int getGameStatus() {
                return this.gameStatus;
            }

            public SudokuMessages.PuzzleMessage.Builder setGameStatus(int value) {
                this.bitField0 |= 262144;
                this.gameStatus = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearGameStatus() {
                this.bitField0 &= -262145;
                this.gameStatus = 0;
                return this;
            }

            @Override
            public boolean hasIsDaily() {
                // Builder bit 524288, the highest used, which becomes message bit 32768.
                return (this.bitField0 & 524288) == 524288;
            }

            @Override
            public boolean getIsDaily() {
                return this.isDaily;
            }

            public SudokuMessages.PuzzleMessage.Builder setIsDaily(boolean value) {
                this.bitField0 |= 524288;
                this.isDaily = value;
                return this;
            }

            public SudokuMessages.PuzzleMessage.Builder clearIsDaily() {
                this.bitField0 &= -524289;
                this.isDaily = false;
                return this;
            }

            /**
             * Empty hook: this builder has nothing to prepare beyond its field initializers.
             */
            private void maybeForceBuilderInitialization() {
            }
        }
    }

    /**
     * Read API shared by HistoryMessage and its Builder: an ordered list of MoveNodeMessage
     * entries and an optional index whose absence reads as 0.
     */
    public interface HistoryMessageOrBuilder extends MessageLiteOrBuilder {
        List<SudokuMessages.MoveNodeMessage> getNodeList();

        SudokuMessages.MoveNodeMessage getNode(int index);

        int getNodeCount();

        boolean hasIndex();

        int getIndex();
    }

    /**
     * One entry of PuzzleMessage's move list, holding nodes as field 1 (tag 10, one
     * length-delimited message each) and index as field 2 (tag 16, a varint). It follows the same
     * construction, caching and copy-on-write scheme as PuzzleMessage.
     */
    public static final class HistoryMessage extends GeneratedMessageLite implements SudokuMessages.HistoryMessageOrBuilder {
        public static final int NODE_FIELD_NUMBER = 1;
        public static final int INDEX_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Parsing entry point, also used by PuzzleMessage's parser for each tag-34 entry.
         */
        public static Parser<SudokuMessages.HistoryMessage> PARSER = new AbstractParser<SudokuMessages.HistoryMessage>() {
            @Override
            public SudokuMessages.HistoryMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SudokuMessages.HistoryMessage(input, extensionRegistry);
            }
        };
        /**
         * Shared all-default instance, completed by the static block and compared by identity in
         * Builder.mergeFrom.
         */
        private static final SudokuMessages.HistoryMessage defaultInstance = new SudokuMessages.HistoryMessage(true);
        /**
         * Message layout: bit 1 is presence of index. The builder uses bit 2 for it, because its
         * bit 1 means node ownership.
         */
        private int bitField0;
        private List<SudokuMessages.MoveNodeMessage> node;
        private int index;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            // Gives the default instance an empty node list instead of null.
            defaultInstance.initFields();
        }

        private HistoryMessage(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private HistoryMessage(boolean noInit) {
        }

        /**
         * Parsing constructor. The node list starts as the immutable empty list, and
         * mutableBitField0 bit 1 records that it has been replaced by an ArrayList that can take
         * additions.
         */
        private HistoryMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults first, so a missing node list reads as empty and a missing index as 0.
            this.initFields();
            int mutableBitField0 = 0;
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 with wire type 2: one nested MoveNodeMessage per
                        // occurrence, decoded by its PARSER and appended in order.
                        case 10:
                            if ((mutableBitField0 & 1) != 1) {
                                this.node = new ArrayList<>();
                                mutableBitField0 |= 1;
                            }
                            this.node.add(input.readMessage(SudokuMessages.MoveNodeMessage.PARSER, extensionRegistry));
                            break;
                        // Tag 16 is field 2 as a varint. A repeated index overwrites the earlier
                        // one, so the last wins.
                        case 16:
                            this.bitField0 |= 1;
                            this.index = input.readInt32();
                            break;
                        // Any other tag, including field 2 sent with another wire type, goes to
                        // parseUnknownField, and a false result ends the loop.
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message, so Builder.mergeFrom can merge it before
                // rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit, so even an unfinished message holds a read-only node list.
                if ((mutableBitField0 & 1) == 1) {
                    this.node = Collections.unmodifiableList(this.node);
                }
                this.makeExtensionsImmutable();
            }
        }

        public static SudokuMessages.HistoryMessage getDefaultInstance() {
            return defaultInstance;
        }

        public static SudokuMessages.HistoryMessage.Builder newBuilder() {
            return SudokuMessages.HistoryMessage.Builder.create();
        }

        public static SudokuMessages.HistoryMessage.Builder newBuilder(SudokuMessages.HistoryMessage prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public SudokuMessages.HistoryMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public SudokuMessages.HistoryMessage.Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public SudokuMessages.HistoryMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Resets to an immutable empty node list and index 0, leaving the presence bits alone.
         */
        private void initFields() {
            this.node = Collections.emptyList();
            this.index = 0;
        }

        @Override
        public List<SudokuMessages.MoveNodeMessage> getNodeList() {
            // Returns the stored list itself, which is read-only for every instance this class
            // creates.
            return this.node;
        }

        /**
         * Same list object, typed with the read interface.
         */
        public List<? extends SudokuMessages.MoveNodeMessageOrBuilder> getNodeOrBuilderList() {
            return this.node;
        }

        @Override
        public int getNodeCount() {
            return this.node.size();
        }

        @Override
        public SudokuMessages.MoveNodeMessage getNode(int index) {
            return this.node.get(index);
        }

        public SudokuMessages.MoveNodeMessageOrBuilder getNodeOrBuilder(int index) {
            return this.node.get(index);
        }

        @Override
        public boolean hasIndex() {
            // Message bit 1, which corresponds to builder bit 2.
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public int getIndex() {
            return this.index;
        }

        /**
         * Nothing is required, so this caches 1 and always returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        /**
         * Writes nodes first as field 1, each with tag 10, a length prefix and its bytes, then
         * index as field 2 only when present. Sizes are computed first so every node's size is
         * cached before writeMessage needs it.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();

            for (int i = 0; i < this.node.size(); ++i) {
                output.writeMessage(1, this.node.get(i));
            }

            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(2, this.index);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for (int i = 0; i < this.node.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.node.get(i));
                }

                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(2, this.index);
                }

                // Cached for good, because the fields do not change after construction.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SudokuMessages.HistoryMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Parses one whole HistoryMessage from the bytes, throwing
            // InvalidProtocolBufferException on malformed data.
            return PARSER.parseFrom(data);
        }

        public static SudokuMessages.HistoryMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SudokuMessages.HistoryMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SudokuMessages.HistoryMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SudokuMessages.HistoryMessage parseFrom(InputStream input) throws IOException {
            // Reads the stream to its end as one message; stream errors surface as IOException.
            return PARSER.parseFrom(input);
        }

        public static SudokuMessages.HistoryMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SudokuMessages.HistoryMessage parseDelimitedFrom(InputStream input) throws IOException {
            // Reads a varint length prefix and then exactly that many bytes as one message.
            return PARSER.parseDelimitedFrom(input);
        }

        public static SudokuMessages.HistoryMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SudokuMessages.HistoryMessage parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SudokuMessages.HistoryMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public Parser<SudokuMessages.HistoryMessage> getParserForType() {
            return PARSER;
        }

        /**
         * Mutable counterpart for HistoryMessage. bitField0 bit 1 means the builder owns a private
         * ArrayList for node, and bit 2 means index is present. buildPartial moves bit 2 to
         * message bit 1.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SudokuMessages.HistoryMessage, SudokuMessages.HistoryMessage.Builder>
                implements SudokuMessages.HistoryMessageOrBuilder {
            private int bitField0;
            /**
             * Starts as the shared immutable empty list and is copied on the first change.
             */
            private List<SudokuMessages.MoveNodeMessage> node = Collections.emptyList();
            private int index;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private static SudokuMessages.HistoryMessage.Builder create() {
                return new SudokuMessages.HistoryMessage.Builder();
            }

            @Override
            public SudokuMessages.HistoryMessage.Builder clear() {
                super.clear();
                this.node = Collections.emptyList();
                this.bitField0 &= -2;
                this.index = 0;
                this.bitField0 &= -3;
                return this;
            }

            @Override
            public SudokuMessages.HistoryMessage.Builder clone() {
                // Snapshots through buildPartial into a new builder. Both then share the node list
                // copy-on-write, because buildPartial also clears this builder's ownership bit.
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public SudokuMessages.HistoryMessage getDefaultInstanceForType() {
                return SudokuMessages.HistoryMessage.getDefaultInstance();
            }

            @Override
            public SudokuMessages.HistoryMessage build() {
                SudokuMessages.HistoryMessage result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public SudokuMessages.HistoryMessage buildPartial() {
                SudokuMessages.HistoryMessage result = new SudokuMessages.HistoryMessage(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;

                if ((this.bitField0 & 1) == 1) {
                    this.node = Collections.unmodifiableList(this.node);
                    this.bitField0 &= -2;
                }


                result.node = this.node;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 1;
                }


                // Copied regardless of presence. When absent it is 0, because clear and clearIndex
                // reset it.
                result.index = this.index;
                result.bitField0 = to_bitField0_;
                return result;
            }

            @Override
            public SudokuMessages.HistoryMessage.Builder mergeFrom(SudokuMessages.HistoryMessage other) {
                if (other == SudokuMessages.HistoryMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.node.isEmpty()) {
                        // An empty list here simply adopts other's read-only list with ownership
                        // cleared, so no copy is made until a change.
                        if (this.node.isEmpty()) {
                            this.node = other.node;
                            this.bitField0 &= -2;
                        } else {
                            this.ensureNodeIsMutable();
                            this.node.addAll(other.node);
                        }
                    }

                    if (other.hasIndex()) {
                        this.setIndex(other.getIndex());
                    }

                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                // Nothing is required, so a builder is always ready to build.
                return true;
            }

            @Override
            public SudokuMessages.HistoryMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SudokuMessages.HistoryMessage parsedMessage = null;

                try {
                    parsedMessage = SudokuMessages.HistoryMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SudokuMessages.HistoryMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Copy-on-write guard: copies the node list into a fresh ArrayList the first time it
             * must change after creation, clear, adoption or buildPartial, then sets bit 1.
             */
            private void ensureNodeIsMutable() {
                if ((this.bitField0 & 1) != 1) {
                    this.node = new ArrayList<>(this.node);
                    this.bitField0 |= 1;
                }

            }

            /**
             * Read-only view, live while the builder owns its list.
             */
            public List<SudokuMessages.MoveNodeMessage> getNodeList() {
                return Collections.unmodifiableList(this.node);
            }

            @Override
            public int getNodeCount() {
                return this.node.size();
            }

            @Override
            public SudokuMessages.MoveNodeMessage getNode(int index) {
                return (SudokuMessages.MoveNodeMessage) this.node.get(index);
            }

            /**
             * Rejects null before touching the list. Only an existing index can be replaced, or
             * ArrayList throws.
             */
            public SudokuMessages.HistoryMessage.Builder setNode(int index, SudokuMessages.MoveNodeMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureNodeIsMutable();
                    this.node.set(index, value);
                    return this;
                }
            }

            /**
             * Stores a snapshot built from the given builder at this moment; later edits to that
             * builder are not seen.
             */
            public SudokuMessages.HistoryMessage.Builder setNode(int index, SudokuMessages.MoveNodeMessage.Builder builderForValue) {
                this.ensureNodeIsMutable();
                this.node.set(index, builderForValue.build());
                return this;
            }

            public SudokuMessages.HistoryMessage.Builder addNode(SudokuMessages.MoveNodeMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureNodeIsMutable();
                    this.node.add(value);
                    return this;
                }
            }

            /**
             * Inserts at index and shifts later nodes up. An index equal to the count appends.
             */
            public SudokuMessages.HistoryMessage.Builder addNode(int index, SudokuMessages.MoveNodeMessage value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.ensureNodeIsMutable();
                    this.node.add(index, value);
                    return this;
                }
            }

            public SudokuMessages.HistoryMessage.Builder addNode(SudokuMessages.MoveNodeMessage.Builder builderForValue) {
                this.ensureNodeIsMutable();
                this.node.add(builderForValue.build());
                return this;
            }

            public SudokuMessages.HistoryMessage.Builder addNode(int index, SudokuMessages.MoveNodeMessage.Builder builderForValue) {
                this.ensureNodeIsMutable();
                this.node.add(index, builderForValue.build());
                return this;
            }

            /**
             * Takes ownership first, then appends all values in iteration order.
             */
            public SudokuMessages.HistoryMessage.Builder addAllNode(Iterable<? extends SudokuMessages.MoveNodeMessage> values) {
                this.ensureNodeIsMutable();
                addAll(values, this.node);
                return this;
            }

            /**
             * Drops to the shared empty list and clears ownership without copying.
             */
            public SudokuMessages.HistoryMessage.Builder clearNode() {
                this.node = Collections.emptyList();
                this.bitField0 &= -2;
                return this;
            }

            /**
             * Removes one node and shifts later ones down. An out-of-range index throws after the
             * copy.
             */
            public SudokuMessages.HistoryMessage.Builder removeNode(int index) {
                this.ensureNodeIsMutable();
                this.node.remove(index);
                return this;
            }

            @Override
            public boolean hasIndex() {
                // Builder bit 2, which becomes message bit 1.
                return (this.bitField0 & 2) == 2;
            }

            @Override
            public int getIndex() {
                return this.index;
            }

            /**
             * Marks index present even for 0, so the value is written explicitly.
             */
            public SudokuMessages.HistoryMessage.Builder setIndex(int value) {
                this.bitField0 |= 2;
                this.index = value;
                return this;
            }

            /**
             * Clears presence with ~2 (-3) and resets to 0, so index is left out of the output.
             */
            public SudokuMessages.HistoryMessage.Builder clearIndex() {
                this.bitField0 &= -3;
                this.index = 0;
                return this;
            }

            /**
             * Empty hook; nothing beyond the field initializers needs preparing.
             */
            private void maybeForceBuilderInitialization() {
            }
        }
    }

    /**
     * Read API shared by MoveNodeMessage and its Builder: four optional scalars, each with a
     * presence check and a value that defaults to 0 or false.
     */
    public interface MoveNodeMessageOrBuilder extends MessageLiteOrBuilder {
        boolean hasInfo();

        int getInfo();

        boolean hasFlag();

        int getFlag();

        boolean hasIsAdd();

        boolean getIsAdd();

        boolean hasIsPen();

        boolean getIsPen();
    }

    /**
     * Smallest message, holding only scalars: info is field 1 (tag 8), flag field 3 (tag 24),
     * isAdd field 4 (tag 32) and isPen field 5 (tag 40). No field here uses number 2, so an
     * incoming tag 16 goes to the unknown-field path.
     */
    public static final class MoveNodeMessage extends GeneratedMessageLite implements SudokuMessages.MoveNodeMessageOrBuilder {
        public static final int INFO_FIELD_NUMBER = 1;
        public static final int FLAG_FIELD_NUMBER = 3;
        public static final int IS_ADD_FIELD_NUMBER = 4;
        public static final int IS_PEN_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0L;
        /**
         * Parsing entry point, also used by HistoryMessage's parser for each tag-10 entry.
         */
        public static Parser<SudokuMessages.MoveNodeMessage> PARSER = new AbstractParser<SudokuMessages.MoveNodeMessage>() {
            @Override
            public SudokuMessages.MoveNodeMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SudokuMessages.MoveNodeMessage(input, extensionRegistry);
            }
        };
        /**
         * Shared all-default instance, completed by the static block and compared by identity in
         * Builder.mergeFrom.
         */
        private static final SudokuMessages.MoveNodeMessage defaultInstance = new SudokuMessages.MoveNodeMessage(true);
        /**
         * Presence bits: 1 info, 2 flag, 4 isAdd, 8 isPen. The builder uses the same layout, so
         * buildPartial copies them bit for bit.
         */
        private int bitField0;
        private int info;
        private int flag;
        private boolean isAdd;
        private boolean isPen;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            // Gives the default instance its default scalar values.
            defaultInstance.initFields();
        }

        private MoveNodeMessage(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private MoveNodeMessage(boolean noInit) {
        }

        /**
         * Parsing constructor. There are no lists, so no ownership tracking is needed: each known
         * tag sets a presence bit and overwrites the value, and the last occurrence wins.
         */
        private MoveNodeMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults first, so missing fields read as 0 or false.
            this.initFields();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.bitField0 |= 1;
                            this.info = input.readInt32();
                            break;
                        // Tag 24 is 3 << 3 with wire type 0, so it is flag's field number 3 and
                        // not 2.
                        case 24:
                            this.bitField0 |= 2;
                            this.flag = input.readInt32();
                            break;
                        // Tag 32 is field 4. readBool treats any non-zero varint as true.
                        case 32:
                            this.bitField0 |= 4;
                            this.isAdd = input.readBool();
                            break;
                        case 40:
                            this.bitField0 |= 8;
                            this.isPen = input.readBool();
                            break;
                        // Unlisted tags, including field 2 and known fields with another wire
                        // type, go to parseUnknownField, and a false result ends the loop.
                        default:
                            if (!this.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly read message for Builder.mergeFrom, which merges it before
                // rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Rewraps other I/O failures so callers see only InvalidProtocolBufferException,
                // still carrying the unfinished message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path, with or without an error.
                this.makeExtensionsImmutable();
            }
        }

        public static SudokuMessages.MoveNodeMessage getDefaultInstance() {
            return defaultInstance;
        }

        public static SudokuMessages.MoveNodeMessage.Builder newBuilder() {
            return SudokuMessages.MoveNodeMessage.Builder.create();
        }

        public static SudokuMessages.MoveNodeMessage.Builder newBuilder(SudokuMessages.MoveNodeMessage prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public SudokuMessages.MoveNodeMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public SudokuMessages.MoveNodeMessage.Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        public SudokuMessages.MoveNodeMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Resets all four scalars, leaving the presence bits alone.
         */
        private void initFields() {
            this.info = 0;
            this.flag = 0;
            this.isAdd = false;
            this.isPen = false;
        }

        @Override
        public boolean hasInfo() {
            // Bit 1, the same position the builder uses for info.
            return (this.bitField0 & 1) == 1;
        }

        @Override
        public int getInfo() {
            return this.info;
        }

        @Override
        public boolean hasFlag() {
            return (this.bitField0 & 2) == 2;
        }

        @Override
        public int getFlag() {
            return this.flag;
        }

        @Override
        public boolean hasIsAdd() {
            return (this.bitField0 & 4) == 4;
        }

        @Override
        public boolean getIsAdd() {
            return this.isAdd;
        }

        @Override
        public boolean hasIsPen() {
            return (this.bitField0 & 8) == 8;
        }

        @Override
        public boolean getIsPen() {
            return this.isPen;
        }

        /**
         * Nothing is required, so this caches 1 and always returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        /**
         * Writes only present fields, in field-number order 1, 3, 4, 5. getSerializedSize runs
         * first so the cached size is ready.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0 & 1) == 1) {
                output.writeInt32(1, this.info);
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeInt32(3, this.flag);
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeBool(4, this.isAdd);
            }

            if ((this.bitField0 & 8) == 8) {
                output.writeBool(5, this.isPen);
            }

        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.info);
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeInt32Size(3, this.flag);
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeBoolSize(4, this.isAdd);
                }

                if ((this.bitField0 & 8) == 8) {
                    size += CodedOutputStream.computeBoolSize(5, this.isPen);
                }

                // Cached for good, because the fields do not change after construction.
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            // Parses one whole MoveNodeMessage from the bytes, throwing
            // InvalidProtocolBufferException on malformed data.
            return PARSER.parseFrom(data);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(InputStream input) throws IOException {
            // Reads the stream to its end as one message; stream errors surface as IOException.
            return PARSER.parseFrom(input);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SudokuMessages.MoveNodeMessage parseDelimitedFrom(InputStream input) throws IOException {
            // Reads a varint length prefix and then exactly that many bytes as one message.
            return PARSER.parseDelimitedFrom(input);
        }

        public static SudokuMessages.MoveNodeMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SudokuMessages.MoveNodeMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public Parser<SudokuMessages.MoveNodeMessage> getParserForType() {
            return PARSER;
        }

        /**
         * Mutable counterpart for MoveNodeMessage. Its presence bits use the same layout as the
         * message, so building is a straight copy.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<SudokuMessages.MoveNodeMessage, SudokuMessages.MoveNodeMessage.Builder>
                implements SudokuMessages.MoveNodeMessageOrBuilder {
            private int bitField0;
            private int info;
            private int flag;
            private boolean isAdd;
            private boolean isPen;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private static SudokuMessages.MoveNodeMessage.Builder create() {
                return new SudokuMessages.MoveNodeMessage.Builder();
            }

            @Override
            public SudokuMessages.MoveNodeMessage.Builder clear() {
                super.clear();
                this.info = 0;
                this.bitField0 &= -2;
                this.flag = 0;
                this.bitField0 &= -3;
                this.isAdd = false;
                this.bitField0 &= -5;
                this.isPen = false;
                this.bitField0 &= -9;
                return this;
            }

            @Override
            public SudokuMessages.MoveNodeMessage.Builder clone() {
                // Snapshots through buildPartial into a new builder. With only scalars, the two
                // builders share no state afterwards.
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public SudokuMessages.MoveNodeMessage getDefaultInstanceForType() {
                return SudokuMessages.MoveNodeMessage.getDefaultInstance();
            }

            @Override
            public SudokuMessages.MoveNodeMessage build() {
                SudokuMessages.MoveNodeMessage result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public SudokuMessages.MoveNodeMessage buildPartial() {
                SudokuMessages.MoveNodeMessage result = new SudokuMessages.MoveNodeMessage(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.info = this.info;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.flag = this.flag;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.isAdd = this.isAdd;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.isPen = this.isPen;
                result.bitField0 = to_bitField0_;
                return result;
            }

            @Override
            public SudokuMessages.MoveNodeMessage.Builder mergeFrom(SudokuMessages.MoveNodeMessage other) {
                if (other == SudokuMessages.MoveNodeMessage.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasInfo()) {
                        this.setInfo(other.getInfo());
                    }

                    if (other.hasFlag()) {
                        this.setFlag(other.getFlag());
                    }

                    if (other.hasIsAdd()) {
                        this.setIsAdd(other.getIsAdd());
                    }

                    if (other.hasIsPen()) {
                        this.setIsPen(other.getIsPen());
                    }

                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                // Nothing is required, so a builder is always ready to build.
                return true;
            }

            @Override
            public SudokuMessages.MoveNodeMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                SudokuMessages.MoveNodeMessage parsedMessage = null;

                try {
                    parsedMessage = SudokuMessages.MoveNodeMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SudokuMessages.MoveNodeMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            @Override
            public boolean hasInfo() {
                return (this.bitField0 & 1) == 1;
            }

            @Override
            public int getInfo() {
                return this.info;
            }

            /**
             * Marks info present even for 0, so an explicit 0 is written.
             */
            public SudokuMessages.MoveNodeMessage.Builder setInfo(int value) {
                this.bitField0 |= 1;
                this.info = value;
                return this;
            }

            /**
             * Clears presence with ~1 (-2) and resets to 0, so info is left out of the output.
             */
            public SudokuMessages.MoveNodeMessage.Builder clearInfo() {
                this.bitField0 &= -2;
                this.info = 0;
                return this;
            }

            @Override
            public boolean hasFlag() {
                return (this.bitField0 & 2) == 2;
            }

            @Override
            public int getFlag() {
                return this.flag;
            }

            /**
             * Marks flag present at bit 2; it is written as field 3.
             */
            public SudokuMessages.MoveNodeMessage.Builder setFlag(int value) {
                this.bitField0 |= 2;
                this.flag = value;
                return this;
            }

            /**
             * Clears bit 2 with -3 and resets flag to 0.
             */
            public SudokuMessages.MoveNodeMessage.Builder clearFlag() {
                this.bitField0 &= -3;
                this.flag = 0;
                return this;
            }

            @Override
            public boolean hasIsAdd() {
                return (this.bitField0 & 4) == 4;
            }

            @Override
            public boolean getIsAdd() {
                return this.isAdd;
            }

            /**
             * Setting false still marks isAdd present, so the false value is written.
             */
            public SudokuMessages.MoveNodeMessage.Builder setIsAdd(boolean value) {
                this.bitField0 |= 4;
                this.isAdd = value;
                return this;
            }

            /**
             * Clears bit 4 with -5 and resets isAdd to false.
             */
            public SudokuMessages.MoveNodeMessage.Builder clearIsAdd() {
                this.bitField0 &= -5;
                this.isAdd = false;
                return this;
            }

            @Override
            public boolean hasIsPen() {
                return (this.bitField0 & 8) == 8;
            }

            @Override
            public boolean getIsPen() {
                return this.isPen;
            }

            /**
             * Marks isPen present at bit 8, even for false.
             */
            public SudokuMessages.MoveNodeMessage.Builder setIsPen(boolean value) {
                this.bitField0 |= 8;
                this.isPen = value;
                return this;
            }

            /**
             * Clears bit 8 with -9 and resets isPen to false.
             */
            public SudokuMessages.MoveNodeMessage.Builder clearIsPen() {
                this.bitField0 &= -9;
                this.isPen = false;
                return this;
            }

            /**
             * Empty hook; nothing beyond the field initializers needs preparing.
             */
            private void maybeForceBuilderInitialization() {
            }
        }
    }
}
