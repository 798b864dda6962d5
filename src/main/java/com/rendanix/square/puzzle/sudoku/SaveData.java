/*
 * Holds saved puzzles as a protobuf-lite message with a repeated PuzzleSettings field 1 and an
 * optional int32 version field 2. SaveDataBuilder adds items and sets the version, and PARSER
 * decodes stream tags through the private constructor. writeTo and getSerializedSize encode the
 * fields back in field order. In the message, bit 1 of bitField0 marks the version as present; in
 * the builder, bit 1 marks a list the builder owns and bit 2 marks a set version.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SaveData extends GeneratedMessageLite implements MessageLiteOrBuilder {
	private SaveData(GeneratedMessageLite.Builder builder) {
		super(builder);
	}

	private SaveData(boolean noInit) {
	}

	/**
	 * Created without field setup and then filled by the static block. mergeFromMessage compares
	 * against this object by identity to skip the merge.
	 */
	private static final SaveData DEFAULT_INSTANCE = new SaveData(true);

	static {
		DEFAULT_INSTANCE.initFields();
	}

	public static SaveData getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public SaveData getDefaultInstanceForType() {
		return DEFAULT_INSTANCE;
	}

	public Parser<SaveData> getParserForType() {
		return PARSER;
	}

	private int bitField0;
	private List<PuzzleSettings> items;

	public int getItemsCount() {
		return this.items.size();
	}

	public PuzzleSettings getItem(int index) {
		return this.items.get(index);
	}

	private int version;
	public boolean hasVersion() {
		return (this.bitField0 & 1) == 1;
	}

	public int getVersion() {
		return this.version;
	}

	private void initFields() {
		this.items = Collections.emptyList();
		this.version = 0;
	}

	/**
	 * No field is required, so the first check stores 1 and every call returns true.
	 */
	private byte memoizedIsInitialized = -1;
	public final boolean isInitialized() {
		byte memoized = this.memoizedIsInitialized;
		if(memoized != -1) {
			return memoized == 1;
		} else {
			this.memoizedIsInitialized = 1;
			return true;
		}
	}

	public void writeTo(CodedOutputStream output) throws IOException {
		// Computed first so that this size and the nested sizes are cached before the writes
		// below.
		this.getSerializedSize();

		for(int i = 0; i < this.items.size(); ++i) {
			output.writeMessage(1, this.items.get(i));
		}

		// The version is written only when it was set, so an unset version and a set 0 encode
		// differently.
		if((this.bitField0 & 1) == 1) {
			output.writeInt32(2, this.version);
		}

	}

	/**
	 * The cache assumes the message does not change after it is built. With no items and version 5
	 * the size is 2 bytes: one for tag 16 and one for the value.
	 */
	private int memoizedSerializedSize = -1;
	public int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if(size != -1) {
			return size;
		} else {
			size = 0;

			for(int i = 0; i < this.items.size(); ++i) {
				size += CodedOutputStream.computeMessageSize(1, this.items.get(i));
			}

			int total;
			if((this.bitField0 & 1) == 1) {
				total = size + CodedOutputStream.computeInt32Size(2, this.version);
			} else {
				total = size;
			}

			this.memoizedSerializedSize = total;
			return total;
		}
	}

	protected Object writeReplace() throws ObjectStreamException {
		return super.writeReplace();
	}

	public static SaveDataBuilder newBuilderFrom(SaveData prototype) {
		return newBuilder().mergeFromMessage(prototype);
	}

	public static SaveDataBuilder newBuilder() {
		return SaveDataBuilder.create();
	}

	public SaveDataBuilder newBuilderForType() {
		return newBuilder();
	}

	public SaveDataBuilder toBuilder() {
		return newBuilderFrom(this);
	}

	public static final class SaveDataBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
		private static SaveDataBuilder create() {
			return new SaveDataBuilder();
		}

		private SaveDataBuilder() {
			this.maybeForceBuilderInitialization();
		}

		private int bitField0;
		private List<PuzzleSettings> items = Collections.emptyList();

		private void maybeForceBuilderInitialization() {
		}

		public SaveDataBuilder clear() {
			super.clear();
			this.items = Collections.emptyList();
			// The mask -2 clears bit 1 (owned list) and -3 clears bit 2 (version set).
			this.bitField0 &= -2;
			this.version = 0;
			this.bitField0 &= -3;
			return this;
		}

		public SaveDataBuilder clone() {
			return create().mergeFromMessage(this.buildPartial());
		}

		public SaveData getDefaultInstanceForType() {
			return SaveData.getDefaultInstance();
		}

		public SaveData build() {
			SaveData result = this.buildPartial();
			if(result.isInitialized()) {
				return result;
			} else {
				throw newUninitializedMessageException(result);
			}
		}

		public SaveData buildPartial() {
			SaveData result = new SaveData(this);
			int fromBitField = this.bitField0;
			// Freezes the list and drops the ownership bit. The built message and the builder then
			// share one unmodifiable list, and the next addItem copies it first.
			if((this.bitField0 & 1) == 1) {
				this.items = Collections.unmodifiableList(this.items);
				this.bitField0 &= -2;
			}

			result.items = this.items;
			int toBitField = 0;
			// Builder bit 2 becomes message bit 1, so hasVersion reflects setVersion calls.
			if((fromBitField & 2) == 2) {
				toBitField = 1;
			}

			result.version = this.version;
			result.bitField0 = toBitField;
			return result;
		}

		public SaveDataBuilder mergeFromMessage(SaveData other) {
			if(other == SaveData.getDefaultInstance()) {
				return this;
			} else {
				if(!other.items.isEmpty()) {
					// An empty builder adopts the other list without copying. Otherwise it makes a
					// mutable copy and appends, keeping its own items first.
					if(this.items.isEmpty()) {
						this.items = other.items;
						this.bitField0 &= -2;
					} else {
						this.ensureItemsIsMutable();
						this.items.addAll(other.items);
					}
				}

				// The version is overwritten only when the other message has one.
				if(other.hasVersion()) {
					this.setVersion(other.getVersion());
				}

				return this;
			}
		}

		public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			return this.mergeFromStream(input, extensionRegistry);
		}

		public SaveDataBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
			SaveData parsedMessage = null;

			try {
				parsedMessage = SaveData.PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				parsedMessage = (SaveData)e.getUnfinishedMessage();
				throw e;
			} finally {
				// Runs in finally, so on a parse error the partly read message is still merged
				// before the exception propagates.
				if(parsedMessage != null) {
					this.mergeFromMessage(parsedMessage);
				}

			}

			return this;
		}

		public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
			return this.mergeFromMessage((SaveData)other);
		}

		private void ensureItemsIsMutable() {
			// Copies at most once, until clear, buildPartial or an adopting merge clears ownership
			// again.
			if((this.bitField0 & 1) != 1) {
				this.items = new ArrayList<>(this.items);
				this.bitField0 |= 1;
			}

		}

		public SaveDataBuilder addItem(PuzzleSettings item) {
			if(item == null) {
				throw new NullPointerException();
			} else {
				this.ensureItemsIsMutable();
				this.items.add(item);
				return this;
			}
		}

		private int version;
		public SaveDataBuilder setVersion(int value) {
			this.bitField0 |= 2;
			this.version = value;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}
	}

	public static Parser<SaveData> PARSER = new AbstractParser<SaveData>() {
		public SaveData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			return new SaveData(input, extensionRegistry);
		}
	};
	private SaveData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		this.initFields();
		boolean done = false;
		byte mutableBits = 0;

		try {
			while(!done) {
				int tag = input.readTag();
				if(tag != 0) {
					// Tag 10 is field 1 with the length-delimited wire type (1<<3|2), and tag 16
					// is field 2 as a varint (2<<3|0). Tag 0 marks the end of input.
					if(tag != 10) {
						if(tag != 16) {
							// Unknown fields are skipped, and when parseUnknownField returns false
							// reading stops, as it does for tag 0.
							if(this.parseUnknownField(input, extensionRegistry, tag)) {
								continue;
							}
						} else {
							this.bitField0 |= 1;
							// A repeated version tag overwrites the earlier one, so the last value
							// wins.
							this.version = input.readInt32();
							continue;
						}
					} else {
						// The mutable list is created once, on the first item, and is frozen in
						// finally even when parsing fails.
						if((mutableBits & 1) != 1) {
							this.items = new ArrayList<>();
							mutableBits |= 1;
						}

						this.items.add(input.readMessage(PuzzleSettings.PARSER, extensionRegistry));
						continue;
					}
				}

				done = true;
			}
		} catch (InvalidProtocolBufferException e) {
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			// Other I/O failures are wrapped so that callers see one exception type carrying the
			// partial message.
			throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
		} finally {
			if((mutableBits & 1) == 1) {
				this.items = Collections.unmodifiableList(this.items);
			}

			this.makeExtensionsImmutable();
		}

	}

	private static final long serialVersionUID = 0L;
}
