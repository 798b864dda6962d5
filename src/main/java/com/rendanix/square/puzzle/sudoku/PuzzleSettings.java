/*
 * Immutable protobuf-lite message holding four optional settings: level, hint count, note mode and
 * auto fill. A mutable Builder assembles it and PARSER reads it from the wire format. Each field
 * has a presence bit in bitField. The stream constructor and the Builder setters set those bits,
 * and writeTo and getSerializedSize emit only fields whose bit is set. buildPartial copies values
 * and bits into a new message, and mergeSettings copies only the fields present in another
 * message, while size and initialization results are cached on the message.
 */
package com.rendanix.square.puzzle.sudoku;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class PuzzleSettings extends
		GeneratedMessageLite implements
		MessageLiteOrBuilder {
	// Use PuzzleSettings.newBuilder() to construct.
	private PuzzleSettings(GeneratedMessageLite.Builder builder) {
		super(builder);
		
	}
	/**
	 * Bare instance with nothing read; the static block uses it only to make the default instance.
	 */
	private PuzzleSettings(boolean noInit) {}
	
	/**
	 * Shared instance with every field at its zero value and no presence bit set; mergeSettings
	 * skips it by identity.
	 */
	private static final PuzzleSettings defaultInstance;
	public static PuzzleSettings getDefaultInstance() {
		return defaultInstance;
	}
	
	public PuzzleSettings getDefaultInstanceForType() {
		return defaultInstance;
	}
	
	/**
	 * Presence bits are 0x1 level, 0x2 hintCount, 0x4 noteMode and 0x8 autoFill. A getter returns
	 * the stored value even when its bit is clear, so callers use hasX() to tell an unset field
	 * from one set to 0 or false.
	 */
	private int bitField;
	// optional int32 level = 1;
	private int level_;
	public boolean hasLevel() {
		return ((bitField & 0x00000001) == 0x00000001);
	}
	public int getLevel() {
		return level_;
	}
	
	// optional int32 hint_count = 3;
	private int hintCount_;
	public boolean hasHintCount() {
		return ((bitField & 0x00000002) == 0x00000002);
	}
	public int getHintCount() {
		return hintCount_;
	}
	
	// optional bool note_mode = 4;
	private boolean noteMode_;
	public boolean hasNoteMode() {
		return ((bitField & 0x00000004) == 0x00000004);
	}
	public boolean getNoteMode() {
		return noteMode_;
	}
	
	// optional bool auto_fill = 5;
	private boolean autoFill_;
	public boolean hasAutoFill() {
		return ((bitField & 0x00000008) == 0x00000008);
	}
	public boolean getAutoFill() {
		return autoFill_;
	}
	
	private void initFields() {
		level_ = 0;
		hintCount_ = 0;
		noteMode_ = false;
		autoFill_ = false;
	}
	
	/**
	 * Cache for isInitialized: -1 means not yet computed and 1 means true. No field is required,
	 * so the check always ends true.
	 */
	private byte memoizedIsInitialized = -1;
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized != -1) return isInitialized == 1;
		
		memoizedIsInitialized = 1;
		return true;
	}
	
	public void writeTo(CodedOutputStream output) throws IOException {
		// Computes and caches the size before writing; the returned value is not used here.
		getSerializedSize();
		if (((bitField & 0x00000001) == 0x00000001)) {
			output.writeInt32(1, level_);
		}
		if (((bitField & 0x00000002) == 0x00000002)) {
			output.writeInt32(3, hintCount_);
		}
		if (((bitField & 0x00000004) == 0x00000004)) {
			output.writeBool(4, noteMode_);
		}
		if (((bitField & 0x00000008) == 0x00000008)) {
			output.writeBool(5, autoFill_);
		}
	}
	
	/**
	 * -1 means not computed. Nothing resets this cache, so it relies on the fields not changing
	 * after the first call.
	 */
	private int memoizedSerializedSize = -1;
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;
		
		// Each present field adds its tag byte plus its value bytes. With only level = 5 set,
		// computeInt32Size(1, 5) gives 1 + 1 = 2, while a negative int32 costs 10 value bytes as a
		// sign-extended varint.
		size = 0;
		if (((bitField & 0x00000001) == 0x00000001)) {
		size += CodedOutputStream.computeInt32Size(1, level_);
		}
		if (((bitField & 0x00000002) == 0x00000002)) {
		size += CodedOutputStream.computeInt32Size(3, hintCount_);
		}
		if (((bitField & 0x00000004) == 0x00000004)) {
		size += CodedOutputStream.computeBoolSize(4, noteMode_);
		}
		if (((bitField & 0x00000008) == 0x00000008)) {
		size += CodedOutputStream.computeBoolSize(5, autoFill_);
		}
		memoizedSerializedSize = size;
		return size;
	}
	
	private static final long serialVersionUID = 0L;
	@Override
	protected java.lang.Object writeReplace()
		throws java.io.ObjectStreamException {
		return super.writeReplace();
	}
	
	/**
	 * Reads through the stream constructor; on a read error the exception carries the partly
	 * filled message.
	 */
	public static com.google.protobuf.Parser<PuzzleSettings> PARSER = 
		new com.google.protobuf.AbstractParser<PuzzleSettings>() {
		public PuzzleSettings parsePartialFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
				return new PuzzleSettings(input, extensionRegistry);
		}
	};
	
	public com.google.protobuf.Parser<PuzzleSettings> getParserForType() {
		return PARSER;
	}
	
	static {
		// Built at class load; initFields zeroes the values and no presence bit is set.
		defaultInstance = new PuzzleSettings(true);
		defaultInstance.initFields();
	}
	
	/**
	 * Reads tags until the input ends. A tag is the field number shifted left three bits ORed with
	 * the wire type, so 8 is field 1, 24 field 3, 32 field 4 and 40 field 5, all varints. A field
	 * seen twice keeps the later value.
	 */
	private PuzzleSettings(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		initFields();
		boolean done = false;
		try {
			while (!done) {
				int tag = input.readTag();
				switch (tag) {
					// Tag 0 means the input is exhausted.
					case 0:
						done = true;
						break;
					default:
					{
						// Unknown fields are skipped; a false return, as for an end-group tag,
						// ends this message.
						if (!parseUnknownField(input, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8:
					{
						bitField |= 0x00000001;
						level_ = input.readInt32();
						break;
					}
					case 24:
					{
						bitField |= 0x00000002;
						hintCount_ = input.readInt32();
						break;
					}
					case 32:
					{
						bitField |= 0x00000004;
						noteMode_ = input.readBool();
						break;
					}
					case 40:
					{
						bitField |= 0x00000008;
						autoFill_ = input.readBool();
						break;
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Attaches the partly read message so Builder.mergeFrom can still merge what was read
			// before the failure.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(
				e.getMessage()).setUnfinishedMessage(this);
		} finally {
			makeExtensionsImmutable();
		}
	}
	
	public static Builder newBuilder() { return Builder.create(); }
	/**
	 * Starts a builder holding the prototype's present fields; toBuilder uses this to copy a
	 * message.
	 */
	public static Builder newBuilderFrom(PuzzleSettings prototype) {
		Builder builder = newBuilder();
		builder.mergeSettings(prototype);
		return builder;
	}
	
	public Builder newBuilderForType() { return newBuilder(); }
	@Override
	public Builder toBuilder() {
		return newBuilderFrom(this);
	}
	
	public static final class Builder extends
			GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
		// Construct using PuzzleSettings.newBuilder().
		
		private Builder() {
			maybeForceBuilderInitialization();
		}
		
		private static Builder create() {
			return new Builder();
		}
		
		
		private void maybeForceBuilderInitialization() {
		}
		
		/**
		 * Resets each field to its zero value and clears its presence bit.
		 */
		public Builder clear() {
			super.clear();
			level_ = 0;
			bitField = (bitField & ~0x00000001);
			hintCount_ = 0;
			bitField = (bitField & ~0x00000002);
			noteMode_ = false;
			bitField = (bitField & ~0x00000004);
			autoFill_ = false;
			bitField = (bitField & ~0x00000008);
			return this;
		}
		
		/**
		 * Copies through a built snapshot, so only fields with presence bits carry over.
		 */
		public Builder clone() {
			return create().mergeSettings(buildPartial());
		}
		
		public PuzzleSettings getDefaultInstanceForType() {
			return PuzzleSettings.getDefaultInstance();
		}
		
		/**
		 * The isInitialized check cannot fail for this message because no field is required.
		 */
		public PuzzleSettings build() {
			PuzzleSettings result = buildPartial();
			if (!result.isInitialized()) {
				throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
			}
			return result;
		}
		
		/**
		 * All four values are copied even for unset fields, whose builder value is then zero. The
		 * bit positions match between builder and message, so each set bit maps across one to one.
		 */
		public PuzzleSettings buildPartial() {
			PuzzleSettings result = new PuzzleSettings(this);
			int from_bitField = bitField;
			int to_bitField = 0;
			if (((from_bitField & 0x00000001) == 0x00000001)) {
				to_bitField |= 0x00000001;
			}
			result.level_ = level_;
			if (((from_bitField & 0x00000002) == 0x00000002)) {
				to_bitField |= 0x00000002;
			}
			result.hintCount_ = hintCount_;
			if (((from_bitField & 0x00000004) == 0x00000004)) {
				to_bitField |= 0x00000004;
			}
			result.noteMode_ = noteMode_;
			if (((from_bitField & 0x00000008) == 0x00000008)) {
				to_bitField |= 0x00000008;
			}
			result.autoFill_ = autoFill_;
			result.bitField = to_bitField;
			return result;
		}
		
		public Builder mergeFrom(GeneratedMessageLite input) {
			return mergeSettings((PuzzleSettings)input);
		}

		
		public Builder mergeSettings(PuzzleSettings other) {
			// Each present field in other overwrites this builder's value and sets its bit, and
			// absent ones leave it untouched. For example, merging a message with only hintCount =
			// 3 changes hintCount alone.
			if (other == PuzzleSettings.getDefaultInstance()) return this;
			if (other.hasLevel()) {
				setLevel(other.getLevel());
			}
			if (other.hasHintCount()) {
				setHintCount(other.getHintCount());
			}
			if (other.hasNoteMode()) {
				setNoteMode(other.getNoteMode());
			}
			if (other.hasAutoFill()) {
				setAutoFill(other.getAutoFill());
			}
			return this;
		}
		
		@Override
		public final boolean isInitialized() {
			return true;
		}
		
		public Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			PuzzleSettings parsedMessage = null;
			try {
				parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				parsedMessage = (PuzzleSettings) e.getUnfinishedMessage();
				throw e;
			} finally {
				// Runs even when parsing failed, so the fields read before the error are merged
				// before the exception propagates.
				if (parsedMessage != null) {
					mergeSettings(parsedMessage);
				}
			}
			return this;
		}
		
		private int bitField;
		
		// optional int32 level = 1;
		private int level_ ;
		/**
		 * Each setter also sets the presence bit, so buildPartial and writeTo include the field
		 * even when the value is 0 or false.
		 */
		public Builder setLevel(int value) {
			bitField |= 0x00000001;
			level_ = value;
			return this;
		}
		
		// optional int32 hint_count = 3;
		private int hintCount_ ;
		public Builder setHintCount(int value) {
			bitField |= 0x00000002;
			hintCount_ = value;
			return this;
		}
		
		// optional bool note_mode = 4;
		private boolean noteMode_ ;
		public Builder setNoteMode(boolean value) {
			bitField |= 0x00000004;
			noteMode_ = value;
			return this;
		}
		
		// optional bool auto_fill = 5;
		private boolean autoFill_ ;
		public Builder setAutoFill(boolean value) {
			bitField |= 0x00000008;
			autoFill_ = value;
			return this;
		}
	}
	
}
