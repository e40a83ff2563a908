/*
 * Holds a message of optional integer, long, boolean and string fields plus three repeated message
 * fields, and converts it to and from the protobuf binary wire format through the nano runtime. A
 * null field means absent: it is neither sized nor written, and parsing sets a field only when its
 * tag appears. computeSerializedSize() and writeTo() walk the same fields in ascending field
 * number, so the size always matches the bytes written. mergeFrom() reads tags until the input
 * ends. Scalar fields are overwritten, repeated fields are appended, and unrecognised tags are
 * handed to the base class to keep. equals() and hashCode() compare every field, including kept
 * unknown fields, in declaration order. The only shared state is a lazily created zero-length
 * array.
 */
package app.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Extending ExtendableMessageNano supplies the unknownFieldData and cachedSize fields set in the
 * constructor. It also supplies the base sizing, writing and unknown-field storage that
 * computeSerializedSize(), writeTo() and mergeFrom() reach through super.
 */
public final class TrackingHit extends ExtendableMessageNano<TrackingHit>
{
    /**
     * Boxed types let null mean absent. Field 1 is sized and written only when non-null, and a
     * parsed message leaves it null unless tag 8 appeared.
     */
    public Integer type;
    /**
     * Field 2, a repeated message. Null slots are skipped when sizing and writing, and mergeFrom()
     * appends to this array rather than replacing it.
     */
    public Dimension[] entries;
    /**
     * Field 3, a repeated message with the same skip-null and append-on-merge rules as entries.
     */
    public Metric[] items;
    public Long firstTime;
    public Long lastTime;
    public Long count;
    /**
     * Declared beside count but carries field number 26. It is therefore sized and written after
     * referrer, while equals() and hashCode() take it in this declaration position.
     */
    public Long sessionId;
    public Long elapsed;
    /**
     * Field 8. Strings go out as a length prefix plus UTF-8 bytes, so a name of "abc" costs 1 tag
     * byte, 1 length byte and 3 data bytes, 5 in all.
     */
    public String name;
    public String label;
    public String category;
    public String action;
    public Integer level;
    public String source;
    public String medium;
    /**
     * Field 16, the first field here whose tag needs two bytes. Its tag value is 16 << 3 | 2 =
     * 130, which is 128 or more and so spans two varint bytes.
     */
    public String campaign;
    public Long clientTime;
    public Long serverTime;
    public String host;
    /**
     * Field 20, written as a varint bool of one byte after its two-byte tag.
     */
    public Boolean enabled;
    public String path;
    /**
     * Field 22, a signed 64-bit varint.
     */
    public Long hitId;
    public Integer flags;
    public String title;
    public String referrer;
    /**
     * Field 28. No member carries field 27, so a field-27 tag in the input ends up in the default
     * branch of mergeFrom().
     */
    public Boolean sampled;
    /**
     * Field 29, a third repeated message that follows the same append-on-merge and
     * skip-null-on-write rules as entries and items.
     */
    public Record[] records;
    public String details;
    public Integer code;
    /**
     * Private, like rank, locale and payload. These still take part in sizing, writing, parsing,
     * equals and hashCode exactly as the public fields do, under field numbers 32, 33, 38 and 41.
     */
    private Integer pinned;
    private Integer rank;
    public String screen;
    public Long startOffset;
    public Long endOffset;
    public String language;
    private String locale;
    public Integer score;
    /**
     * Field 41. No member carries field 40, so a field-40 tag is handled by the default branch of
     * mergeFrom().
     */
    private String payload;
    /**
     * Zero-length array returned by every call to emptyArray(). volatile lets the unlocked first
     * read there see an array stored by another thread.
     */
    private static volatile TrackingHit[] emptyArray;

    /**
     * Builds an empty message with every scalar absent, ready for mergeFrom() or for callers to
     * set fields.
     */
    public TrackingHit()
    {
        this.type = null;
        // Repeated fields start as the arrays from each element type's emptyArray() rather than
        // null. Sizing, writing and merging here also accept null, so either state works.
        this.entries = Dimension.emptyArray();
        this.items = Metric.emptyArray();
        this.firstTime = null;
        this.lastTime = null;
        this.count = null;
        this.sessionId = null;
        this.elapsed = null;
        this.name = null;
        this.label = null;
        this.category = null;
        this.action = null;
        this.level = null;
        this.source = null;
        this.medium = null;
        this.campaign = null;
        this.clientTime = null;
        this.serverTime = null;
        this.host = null;
        this.enabled = null;
        this.path = null;
        this.hitId = null;
        this.flags = null;
        this.title = null;
        this.referrer = null;
        this.sampled = null;
        this.records = Record.emptyArray();
        this.details = null;
        this.code = null;
        this.pinned = null;
        this.rank = null;
        this.screen = null;
        this.startOffset = null;
        this.endOffset = null;
        this.language = null;
        this.locale = null;
        this.score = null;
        this.payload = null;
        // Starts with no kept unknown fields. mergeFrom() adds to this through storeUnknownField()
        // when it meets a tag it has no case for.
        this.unknownFieldData = null;
        // -1 marks the cached size as not yet known, so the base class computes it before first
        // use.
        this.cachedSize = -1;
    }

    /**
     * Returns one shared zero-length array. Double-checked locking creates it on first use and
     * stores it once.
     */
    public static TrackingHit[] emptyArray()
    {
        // Fast path: once the array exists, callers return it without taking the lock.
        if (TrackingHit.emptyArray == null)
        {
            // Locks on the runtime-wide InternalNano.LAZY_INIT_LOCK rather than on this class.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                // Tested again under the lock, because another thread may have stored the array
                // between the first test and acquiring the lock.
                if (TrackingHit.emptyArray == null)
                {
                    TrackingHit.emptyArray = new TrackingHit[0];
                }
            }
        }
        return TrackingHit.emptyArray;
    }

    /**
     * Byte count for this message. It must list exactly the fields writeTo() writes, under the same
     * null checks and with the same field numbers; any mismatch makes the size disagree with the bytes
     * actually written.
     */
    @Override
    protected final int computeSerializedSize()
    {
        // Starts from the base size, which covers the kept unknown fields that super.writeTo()
        // appends at the end of writeTo().
        int computeSerializedSize = super.computeSerializedSize();
        if (this.type != null)
        {
            // An int32 costs its tag plus a varint. A type of 1 under field 1 takes 1 + 1 = 2
            // bytes, while a negative int32 is sign-extended and takes 10 value bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        // Repeated field: each non-null element adds its own tagged entry, and null elements add
        // nothing, just as writeTo() skips them.
        if (this.entries != null && this.entries.length > 0)
        {
            for (int i = 0; i < this.entries.length; ++i)
            {
                final Dimension dimension = this.entries[i];
                if (dimension != null)
                {
                    // Counts the tag, a length prefix and the element's own serialized size, which
                    // comes from that element's size computation.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, dimension);
                }
            }
        }
        if (this.items != null && this.items.length > 0)
        {
            for (int j = 0; j < this.items.length; ++j)
            {
                final Metric metric = this.items[j];
                if (metric != null)
                {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, metric);
                }
            }
        }
        if (this.firstTime != null)
        {
            // int64 values are plain varints, so a non-negative value under 128 takes one byte
            // after the tag and a negative one takes ten.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.firstTime);
        }
        if (this.lastTime != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, this.lastTime);
        }
        if (this.count != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, this.count);
        }
        if (this.elapsed != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.elapsed);
        }
        if (this.name != null)
        {
            // For example, name "abc" adds 1 + 1 + 3 = 5 bytes; an empty string still adds the tag
            // and a zero length byte.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.name);
        }
        if (this.label != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.label);
        }
        if (this.category != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.category);
        }
        if (this.action != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.action);
        }
        if (this.level != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(12, this.level);
        }
        if (this.source != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, this.source);
        }
        if (this.medium != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(14, this.medium);
        }
        if (this.campaign != null)
        {
            // From field 16 on, every tag computed here is two bytes, since the tag value is at
            // least 128 and well under 16384.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(16, this.campaign);
        }
        if (this.clientTime != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(17, this.clientTime);
        }
        if (this.serverTime != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(18, this.serverTime);
        }
        if (this.host != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(19, this.host);
        }
        if (this.enabled != null)
        {
            // A boolean always takes one byte after its tag.
            this.enabled.booleanValue();
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(20) + 1;
        }
        if (this.path != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(21, this.path);
        }
        if (this.hitId != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(22, this.hitId);
        }
        if (this.flags != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(23, this.flags);
        }
        if (this.title != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(24, this.title);
        }
        if (this.referrer != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(25, this.referrer);
        }
        // sessionId is sized here between referrer and sampled, matching its field number 26 and
        // its place in writeTo().
        if (this.sessionId != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(26, this.sessionId);
        }
        if (this.sampled != null)
        {
            this.sampled.booleanValue();
            // Same one-byte rule as enabled. With field 28's two-byte tag the total is 2 + 1 = 3
            // bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(28) + 1;
        }
        if (this.records != null && this.records.length > 0)
        {
            for (int k = 0; k < this.records.length; ++k)
            {
                final Record record = this.records[k];
                if (record != null)
                {
                    // Records are counted under field 29, again with null slots adding nothing.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(29, record);
                }
            }
        }
        if (this.details != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(30, this.details);
        }
        if (this.code != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(31, this.code);
        }
        if (this.pinned != null)
        {
            // pinned and rank are private but are sized like the public int32 fields.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(32, this.pinned);
        }
        if (this.rank != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(33, this.rank);
        }
        if (this.screen != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(34, this.screen);
        }
        if (this.startOffset != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(35, this.startOffset);
        }
        if (this.endOffset != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(36, this.endOffset);
        }
        if (this.language != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(37, this.language);
        }
        if (this.locale != null)
        {
            // locale, a private field, is sized like the other strings.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(38, this.locale);
        }
        if (this.score != null)
        {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(39, this.score);
        }
        if (this.payload != null)
        {
            // Field 41, the highest number in this class, is added last.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(41, this.payload);
        }
        // The base class caches this total. writeTo() must then produce exactly this many bytes,
        // including the unknown fields counted by super.
        return computeSerializedSize;
    }

    /**
     * Writes present fields in ascending field number, in the same order and under the same
     * conditions as computeSerializedSize(). A reader that expects that order sees the repeated
     * fields grouped together.
     */
    @Override
    public final void writeTo(final CodedOutputByteBufferNano output) throws IOException
    {
        // Fields go out in ascending field number, which is why sessionId (26) is written after
        // referrer (25) even though it is declared earlier.
        if (this.type != null)
        {
            // writeInt32 writes the tag 8 and then the varint value.
            output.writeInt32(1, this.type);
        }
        if (this.entries != null && this.entries.length > 0)
        {
            for (int i = 0; i < this.entries.length; ++i)
            {
                final Dimension dimension = this.entries[i];
                if (dimension != null)
                {
                    // Writes tag 18, the element's length, and then the element's own bytes; the
                    // length must agree with the size counted for it.
                    output.writeMessage(2, dimension);
                }
            }
        }
        if (this.items != null && this.items.length > 0)
        {
            for (int j = 0; j < this.items.length; ++j)
            {
                final Metric metric = this.items[j];
                if (metric != null)
                {
                    output.writeMessage(3, metric);
                }
            }
        }
        // The int64 fields 4 to 7 follow the repeated fields, in number order.
        if (this.firstTime != null)
        {
            output.writeInt64(4, this.firstTime);
        }
        if (this.lastTime != null)
        {
            output.writeInt64(5, this.lastTime);
        }
        if (this.count != null)
        {
            output.writeInt64(6, this.count);
        }
        if (this.elapsed != null)
        {
            output.writeInt64(7, this.elapsed);
        }
        // Strings from field 8 onward are written as tag, length and UTF-8 bytes.
        if (this.name != null)
        {
            output.writeString(8, this.name);
        }
        if (this.label != null)
        {
            output.writeString(9, this.label);
        }
        if (this.category != null)
        {
            output.writeString(10, this.category);
        }
        if (this.action != null)
        {
            output.writeString(11, this.action);
        }
        if (this.level != null)
        {
            output.writeInt32(12, this.level);
        }
        if (this.source != null)
        {
            output.writeString(13, this.source);
        }
        if (this.medium != null)
        {
            output.writeString(14, this.medium);
        }
        // No field 15 exists in this class, so the numbering jumps from medium (14) to campaign
        // (16).
        if (this.campaign != null)
        {
            output.writeString(16, this.campaign);
        }
        if (this.clientTime != null)
        {
            output.writeInt64(17, this.clientTime);
        }
        if (this.serverTime != null)
        {
            output.writeInt64(18, this.serverTime);
        }
        if (this.host != null)
        {
            output.writeString(19, this.host);
        }
        if (this.enabled != null)
        {
            // writeBool emits a single byte, 1 for true and 0 for false, matching the one byte
            // counted in computeSerializedSize().
            output.writeBool(20, this.enabled);
        }
        if (this.path != null)
        {
            output.writeString(21, this.path);
        }
        if (this.hitId != null)
        {
            output.writeInt64(22, this.hitId);
        }
        if (this.flags != null)
        {
            output.writeInt32(23, this.flags);
        }
        if (this.title != null)
        {
            output.writeString(24, this.title);
        }
        if (this.referrer != null)
        {
            output.writeString(25, this.referrer);
        }
        if (this.sessionId != null)
        {
            output.writeInt64(26, this.sessionId);
        }
        if (this.sampled != null)
        {
            // sampled follows sessionId here because 28 is greater than 26.
            output.writeBool(28, this.sampled);
        }
        if (this.records != null && this.records.length > 0)
        {
            for (int k = 0; k < this.records.length; ++k)
            {
                final Record record = this.records[k];
                if (record != null)
                {
                    // Each non-null record gets its own field-29 entry, so the records form one
                    // run of same-tag entries that mergeFrom() reads back in a single pass.
                    output.writeMessage(29, record);
                }
            }
        }
        if (this.details != null)
        {
            output.writeString(30, this.details);
        }
        // Fields 31 to 33 are int32 varints; pinned and rank are written although private.
        if (this.code != null)
        {
            output.writeInt32(31, this.code);
        }
        if (this.pinned != null)
        {
            output.writeInt32(32, this.pinned);
        }
        if (this.rank != null)
        {
            output.writeInt32(33, this.rank);
        }
        if (this.screen != null)
        {
            output.writeString(34, this.screen);
        }
        if (this.startOffset != null)
        {
            output.writeInt64(35, this.startOffset);
        }
        if (this.endOffset != null)
        {
            output.writeInt64(36, this.endOffset);
        }
        // language and locale are fields 37 and 38, both strings.
        if (this.language != null)
        {
            output.writeString(37, this.language);
        }
        if (this.locale != null)
        {
            output.writeString(38, this.locale);
        }
        if (this.score != null)
        {
            output.writeInt32(39, this.score);
        }
        if (this.payload != null)
        {
            // Known fields end with payload at field 41.
            output.writeString(41, this.payload);
        }
        // Unknown fields kept from parsing are written last, after every known field, by the base
        // class.
        super.writeTo(output);
    }

    /**
     * Parses fields from input into this message and returns it. Fields absent from the input keep
     * their current values, so calling it on a filled message merges rather than resets.
     */
    @Override
    public final TrackingHit mergeFrom(final CodedInputByteBufferNano input) throws IOException
    {
        // One tag per pass. A scalar is overwritten each time its tag appears, so the last
        // occurrence in the input wins.
        while (true)
        {
            // Each tag is (field number << 3) | wire type; 0 marks the end of input.
            final int tag = input.readTag();
            // Only the repeated-field cases use arrayLength. It is reset on each pass.
            int arrayLength = 0;
            switch (tag)
            {
                // readTag() returns 0 at the end of the input, and parsing stops with the fields
                // read so far.
                case 0:
                {
                    return this;
                }
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint.
                case 8:
                {
                    this.type = input.readInt32();
                    continue;
                }
                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), length-delimited. One such tag
                // starts a run of entries.
                case 18:
                {
                    // Counts how many consecutive field-2 entries start here, including the one
                    // whose tag was just read, and rewinds to the first of them. The result is at
                    // least 1.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Existing elements are kept and the new ones are appended after them. A null
                    // array counts as empty.
                    final Dimension[] entries = this.entries;
                    int length;
                    if (entries == null)
                    {
                        length = 0;
                    }
                    else
                    {
                        length = entries.length;
                    }
                    // Example: two entries already present plus a run of three gives an array of
                    // 5. Indexes 0 and 1 are copied, and 2 to 4 are filled below.
                    final Dimension[] entries2 = new Dimension[arrayLength + length];
                    Dimension[] entries3;
                    if (length != 0)
                    {
                        System.arraycopy(entries, 0, entries2, 0, length);
                        entries3 = entries2;
                    }
                    else
                    {
                        entries3 = entries2;
                    }
                    // Every element but the last reads its message and then the next tag, which
                    // the count above guarantees is another tag 18. In the example this loop fills
                    // indexes 2 and 3.
                    while (length < entries3.length - 1)
                    {
                        // Each slot gets a fresh Dimension that readMessage fills from its
                        // length-prefixed bytes.
                        input.readMessage(entries3[length] = new Dimension());
                        input.readTag();
                        ++length;
                    }
                    // The last element does not consume a following tag. The outer loop's readTag()
                    // reads the tag that ends the run.
                    input.readMessage(entries3[length] = new Dimension());
                    // The grown array replaces the field. A reference taken earlier still points
                    // at the old, shorter array.
                    this.entries = entries3;
                    continue;
                }
                // Tag 26 is field 3, length-delimited. The items run uses the same count, copy and
                // fill steps as entries.
                case 26:
                {
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    final Metric[] items = this.items;
                    int length2;
                    if (items == null)
                    {
                        length2 = 0;
                    }
                    else
                    {
                        length2 = items.length;
                    }
                    final Metric[] items2 = new Metric[arrayLength + length2];
                    Metric[] items3;
                    if (length2 != 0)
                    {
                        System.arraycopy(items, 0, items2, 0, length2);
                        items3 = items2;
                    }
                    else
                    {
                        items3 = items2;
                    }
                    while (length2 < items3.length - 1)
                    {
                        input.readMessage(items3[length2] = new Metric());
                        input.readTag();
                        ++length2;
                    }
                    input.readMessage(items3[length2] = new Metric());
                    this.items = items3;
                    continue;
                }
                // Tag 32 is field 4 as a varint (4 << 3 | 0).
                case 32:
                {
                    this.firstTime = input.readInt64();
                    continue;
                }
                case 40:
                {
                    this.lastTime = input.readInt64();
                    continue;
                }
                case 48:
                {
                    this.count = input.readInt64();
                    continue;
                }
                case 56:
                {
                    this.elapsed = input.readInt64();
                    continue;
                }
                // Tag 66 is field 8 with wire type 2. readString decodes the length-prefixed UTF-8
                // bytes.
                case 66:
                {
                    this.name = input.readString();
                    continue;
                }
                case 74:
                {
                    this.label = input.readString();
                    continue;
                }
                case 82:
                {
                    this.category = input.readString();
                    continue;
                }
                case 90:
                {
                    this.action = input.readString();
                    continue;
                }
                case 96:
                {
                    this.level = input.readInt32();
                    continue;
                }
                case 106:
                {
                    this.source = input.readString();
                    continue;
                }
                case 114:
                {
                    this.medium = input.readString();
                    continue;
                }
                // Tag 130 is field 16 (16 << 3 | 2). Field 15 has no case, so its tags fall to
                // default.
                case 130:
                {
                    this.campaign = input.readString();
                    continue;
                }
                case 136:
                {
                    this.clientTime = input.readInt64();
                    continue;
                }
                case 144:
                {
                    this.serverTime = input.readInt64();
                    continue;
                }
                case 154:
                {
                    this.host = input.readString();
                    continue;
                }
                // Tag 160 is field 20 as a varint. readBool treats any non-zero value as true.
                case 160:
                {
                    this.enabled = input.readBool();
                    continue;
                }
                case 170:
                {
                    this.path = input.readString();
                    continue;
                }
                case 176:
                {
                    this.hitId = input.readInt64();
                    continue;
                }
                case 184:
                {
                    this.flags = input.readInt32();
                    continue;
                }
                case 194:
                {
                    this.title = input.readString();
                    continue;
                }
                case 202:
                {
                    this.referrer = input.readString();
                    continue;
                }
                // Tag 208 is field 26 (26 << 3 | 0), so sessionId is matched here even though it
                // is declared beside count.
                case 208:
                {
                    this.sessionId = input.readInt64();
                    continue;
                }
                // Tag 224 is field 28. Field 27 has no case.
                case 224:
                {
                    this.sampled = input.readBool();
                    continue;
                }
                case 234:
                {
                    // Tag 234 is field 29, length-delimited. Records are appended with the same
                    // steps as entries.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 234);
                    final Record[] records = this.records;
                    int length3;
                    if (records == null)
                    {
                        length3 = 0;
                    }
                    else
                    {
                        length3 = records.length;
                    }
                    final Record[] records2 = new Record[arrayLength + length3];
                    Record[] records3;
                    if (length3 != 0)
                    {
                        System.arraycopy(records, 0, records2, 0, length3);
                        records3 = records2;
                    }
                    else
                    {
                        records3 = records2;
                    }
                    while (length3 < records3.length - 1)
                    {
                        input.readMessage(records3[length3] = new Record());
                        input.readTag();
                        ++length3;
                    }
                    input.readMessage(records3[length3] = new Record());
                    this.records = records3;
                    continue;
                }
                // Tag 242 is field 30 with wire type 2.
                case 242:
                {
                    this.details = input.readString();
                    continue;
                }
                case 248:
                {
                    this.code = input.readInt32();
                    continue;
                }
                // Tag 256 is field 32 (32 << 3 | 0) and sets the private pinned. Tags 264 and 306
                // likewise set the private rank and locale.
                case 256:
                {
                    this.pinned = input.readInt32();
                    continue;
                }
                case 264:
                {
                    this.rank = input.readInt32();
                    continue;
                }
                case 274:
                {
                    this.screen = input.readString();
                    continue;
                }
                case 280:
                {
                    this.startOffset = input.readInt64();
                    continue;
                }
                case 288:
                {
                    this.endOffset = input.readInt64();
                    continue;
                }
                case 298:
                {
                    this.language = input.readString();
                    continue;
                }
                case 306:
                {
                    this.locale = input.readString();
                    continue;
                }
                case 312:
                {
                    this.score = input.readInt32();
                    continue;
                }
                // Tag 330 is field 41 (41 << 3 | 2). Field 40 has no case.
                case 330:
                {
                    this.payload = input.readString();
                    continue;
                }
                // Any other tag reaches here, including a known field number sent with a different
                // wire type, such as tag 10 for field 1.
                default:
                {
                    // The base class reads the field's bytes into unknownFieldData so that
                    // writeTo() can write them back.
                    if (super.storeUnknownField(input, tag))
                    {
                        continue;
                    }
                    // The base class returned false, which it does for a tag that ends a group.
                    // Parsing stops there and the fields read so far remain.
                    return this;
                }
            }
        }
    }

    /**
     * Field-by-field equality. Null matches only null, and repeated fields are compared through
     * InternalNano.equals. It must stay consistent with hashCode(): every field checked here has
     * to feed the hash.
     */
    @Override
    public final boolean equals(final Object o)
    {
        // The same reference is equal without checking any field.
        if (o == this)
        {
            return true;
        }
        // instanceof also rejects null. As the class is final, no subclass instance can be equal.
        if (!(o instanceof TrackingHit))
        {
            return false;
        }
        final TrackingHit trackingHit = (TrackingHit) o;
        // Fields are compared in declaration order, not field-number order, and the first
        // difference returns false.
        if (this.type == null)
        {
            if (trackingHit.type != null)
            {
                return false;
            }
        }
        else if (!this.type.equals(trackingHit.type))
        {
            return false;
        }
        // Repeated fields are compared element by element through the runtime helper, not by array
        // reference.
        if (!InternalNano.equals(this.entries, trackingHit.entries))
        {
            return false;
        }
        if (!InternalNano.equals(this.items, trackingHit.items))
        {
            return false;
        }
        if (this.firstTime == null)
        {
            if (trackingHit.firstTime != null)
            {
                return false;
            }
        }
        else if (!this.firstTime.equals(trackingHit.firstTime))
        {
            return false;
        }
        if (this.lastTime == null)
        {
            if (trackingHit.lastTime != null)
            {
                return false;
            }
        }
        else if (!this.lastTime.equals(trackingHit.lastTime))
        {
            return false;
        }
        if (this.count == null)
        {
            if (trackingHit.count != null)
            {
                return false;
            }
        }
        else if (!this.count.equals(trackingHit.count))
        {
            return false;
        }
        // sessionId is compared here, in its declaration position, although on the wire it follows
        // referrer.
        if (this.sessionId == null)
        {
            if (trackingHit.sessionId != null)
            {
                return false;
            }
        }
        else if (!this.sessionId.equals(trackingHit.sessionId))
        {
            return false;
        }
        if (this.elapsed == null)
        {
            if (trackingHit.elapsed != null)
            {
                return false;
            }
        }
        else if (!this.elapsed.equals(trackingHit.elapsed))
        {
            return false;
        }
        // Strings compare by content, so equal text from different parses matches.
        if (this.name == null)
        {
            if (trackingHit.name != null)
            {
                return false;
            }
        }
        else if (!this.name.equals(trackingHit.name))
        {
            return false;
        }
        if (this.label == null)
        {
            if (trackingHit.label != null)
            {
                return false;
            }
        }
        else if (!this.label.equals(trackingHit.label))
        {
            return false;
        }
        if (this.category == null)
        {
            if (trackingHit.category != null)
            {
                return false;
            }
        }
        else if (!this.category.equals(trackingHit.category))
        {
            return false;
        }
        if (this.action == null)
        {
            if (trackingHit.action != null)
            {
                return false;
            }
        }
        else if (!this.action.equals(trackingHit.action))
        {
            return false;
        }
        if (this.level == null)
        {
            if (trackingHit.level != null)
            {
                return false;
            }
        }
        else if (!this.level.equals(trackingHit.level))
        {
            return false;
        }
        if (this.source == null)
        {
            if (trackingHit.source != null)
            {
                return false;
            }
        }
        else if (!this.source.equals(trackingHit.source))
        {
            return false;
        }
        if (this.medium == null)
        {
            if (trackingHit.medium != null)
            {
                return false;
            }
        }
        else if (!this.medium.equals(trackingHit.medium))
        {
            return false;
        }
        if (this.campaign == null)
        {
            if (trackingHit.campaign != null)
            {
                return false;
            }
        }
        else if (!this.campaign.equals(trackingHit.campaign))
        {
            return false;
        }
        if (this.clientTime == null)
        {
            if (trackingHit.clientTime != null)
            {
                return false;
            }
        }
        else if (!this.clientTime.equals(trackingHit.clientTime))
        {
            return false;
        }
        if (this.serverTime == null)
        {
            if (trackingHit.serverTime != null)
            {
                return false;
            }
        }
        else if (!this.serverTime.equals(trackingHit.serverTime))
        {
            return false;
        }
        if (this.host == null)
        {
            if (trackingHit.host != null)
            {
                return false;
            }
        }
        else if (!this.host.equals(trackingHit.host))
        {
            return false;
        }
        // Boolean compares by value, so two separately boxed true values match.
        if (this.enabled == null)
        {
            if (trackingHit.enabled != null)
            {
                return false;
            }
        }
        else if (!this.enabled.equals(trackingHit.enabled))
        {
            return false;
        }
        if (this.path == null)
        {
            if (trackingHit.path != null)
            {
                return false;
            }
        }
        else if (!this.path.equals(trackingHit.path))
        {
            return false;
        }
        if (this.hitId == null)
        {
            if (trackingHit.hitId != null)
            {
                return false;
            }
        }
        else if (!this.hitId.equals(trackingHit.hitId))
        {
            return false;
        }
        if (this.flags == null)
        {
            if (trackingHit.flags != null)
            {
                return false;
            }
        }
        else if (!this.flags.equals(trackingHit.flags))
        {
            return false;
        }
        if (this.title == null)
        {
            if (trackingHit.title != null)
            {
                return false;
            }
        }
        else if (!this.title.equals(trackingHit.title))
        {
            return false;
        }
        if (this.referrer == null)
        {
            if (trackingHit.referrer != null)
            {
                return false;
            }
        }
        else if (!this.referrer.equals(trackingHit.referrer))
        {
            return false;
        }
        if (this.sampled == null)
        {
            if (trackingHit.sampled != null)
            {
                return false;
            }
        }
        else if (!this.sampled.equals(trackingHit.sampled))
        {
            return false;
        }
        // records are compared right after sampled, the same position they take in hashCode().
        if (!InternalNano.equals(this.records, trackingHit.records))
        {
            return false;
        }
        if (this.details == null)
        {
            if (trackingHit.details != null)
            {
                return false;
            }
        }
        else if (!this.details.equals(trackingHit.details))
        {
            return false;
        }
        if (this.code == null)
        {
            if (trackingHit.code != null)
            {
                return false;
            }
        }
        else if (!this.code.equals(trackingHit.code))
        {
            return false;
        }
        if (this.pinned == null)
        {
            if (trackingHit.pinned != null)
            {
                return false;
            }
        }
        else if (!this.pinned.equals(trackingHit.pinned))
        {
            return false;
        }
        if (this.rank == null)
        {
            if (trackingHit.rank != null)
            {
                return false;
            }
        }
        else if (!this.rank.equals(trackingHit.rank))
        {
            return false;
        }
        if (this.screen == null)
        {
            if (trackingHit.screen != null)
            {
                return false;
            }
        }
        else if (!this.screen.equals(trackingHit.screen))
        {
            return false;
        }
        if (this.startOffset == null)
        {
            if (trackingHit.startOffset != null)
            {
                return false;
            }
        }
        else if (!this.startOffset.equals(trackingHit.startOffset))
        {
            return false;
        }
        if (this.endOffset == null)
        {
            if (trackingHit.endOffset != null)
            {
                return false;
            }
        }
        else if (!this.endOffset.equals(trackingHit.endOffset))
        {
            return false;
        }
        if (this.language == null)
        {
            if (trackingHit.language != null)
            {
                return false;
            }
        }
        else if (!this.language.equals(trackingHit.language))
        {
            return false;
        }
        // locale, like the other private fields, counts toward equality.
        if (this.locale == null)
        {
            if (trackingHit.locale != null)
            {
                return false;
            }
        }
        else if (!this.locale.equals(trackingHit.locale))
        {
            return false;
        }
        if (this.score == null)
        {
            if (trackingHit.score != null)
            {
                return false;
            }
        }
        else if (!this.score.equals(trackingHit.score))
        {
            return false;
        }
        if (this.payload == null)
        {
            if (trackingHit.payload != null)
            {
                return false;
            }
        }
        else if (!this.payload.equals(trackingHit.payload))
        {
            return false;
        }
        // Unknown fields that are missing or empty count as equal.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty())
        {
            // When this side has unknown fields, their own equals decides the result against the
            // other message's.
            return this.unknownFieldData.equals(trackingHit.unknownFieldData);
        }
        // This side has none, so the other must also have none or an empty set.
        return trackingHit.unknownFieldData == null || trackingHit.unknownFieldData.isEmpty();
    }

    /**
     * Folds the class name and every field into a 31-based polynomial, in the same order as
     * equals(); int arithmetic wraps on overflow.
     */
    @Override
    public final int hashCode()
    {
        // Seed: 527 is 17 * 31. It is added to the class name's hash and multiplied by 31 before
        // the first field.
        final int h = (TrackingHit.class.getName().hashCode() + 527) * 31;
        int hashCode;
        if (this.type == null)
        {
            // A null field contributes 0, so type null and type 0 hash alike, while equals() still
            // tells them apart.
            hashCode = 0;
        }
        else
        {
            hashCode = this.type.hashCode();
        }
        // Repeated fields are folded in through InternalNano.hashCode, in the same positions they
        // take in equals().
        final int n2 = (((h + hashCode) * 31 + InternalNano.hashCode(this.entries)) * 31 + InternalNano.hashCode(this.items)) * 31;
        int hashCode3;
        if (this.firstTime == null)
        {
            hashCode3 = 0;
        }
        else
        {
            hashCode3 = this.firstTime.hashCode();
        }
        // Each step adds one field's hash to the running value and multiplies by 31. Writing 31 *
        // (a + b) or (a + b) * 31 gives the same int.
        final int n3 = (n2 + hashCode3) * 31;
        int hashCode4;
        if (this.lastTime == null)
        {
            hashCode4 = 0;
        }
        else
        {
            hashCode4 = this.lastTime.hashCode();
        }
        final int n4 = 31 * (n3 + hashCode4);
        int hashCode5;
        if (this.count == null)
        {
            hashCode5 = 0;
        }
        else
        {
            hashCode5 = this.count.hashCode();
        }
        final int n5 = 31 * (n4 + hashCode5);
        int hashCode6;
        // sessionId enters the hash in its declaration position, matching equals().
        if (this.sessionId == null)
        {
            hashCode6 = 0;
        }
        else
        {
            hashCode6 = this.sessionId.hashCode();
        }
        final int n6 = 31 * (n5 + hashCode6);
        int hashCode7;
        if (this.elapsed == null)
        {
            hashCode7 = 0;
        }
        else
        {
            hashCode7 = this.elapsed.hashCode();
        }
        final int n7 = 31 * (n6 + hashCode7);
        int hashCode8;
        if (this.name == null)
        {
            hashCode8 = 0;
        }
        else
        {
            hashCode8 = this.name.hashCode();
        }
        // String.hashCode depends only on the characters, so equal names give equal contributions.
        final int n8 = 31 * (n7 + hashCode8);
        int hashCode9;
        if (this.label == null)
        {
            hashCode9 = 0;
        }
        else
        {
            hashCode9 = this.label.hashCode();
        }
        final int n9 = 31 * (n8 + hashCode9);
        int hashCode10;
        if (this.category == null)
        {
            hashCode10 = 0;
        }
        else
        {
            hashCode10 = this.category.hashCode();
        }
        final int n10 = 31 * (n9 + hashCode10);
        int hashCode11;
        if (this.action == null)
        {
            hashCode11 = 0;
        }
        else
        {
            hashCode11 = this.action.hashCode();
        }
        final int n11 = 31 * (n10 + hashCode11);
        int hashCode12;
        if (this.level == null)
        {
            hashCode12 = 0;
        }
        else
        {
            hashCode12 = this.level.hashCode();
        }
        final int n12 = 31 * (n11 + hashCode12);
        int hashCode13;
        if (this.source == null)
        {
            hashCode13 = 0;
        }
        else
        {
            hashCode13 = this.source.hashCode();
        }
        final int n13 = 31 * (n12 + hashCode13);
        int hashCode14;
        if (this.medium == null)
        {
            hashCode14 = 0;
        }
        else
        {
            hashCode14 = this.medium.hashCode();
        }
        final int n14 = 31 * (n13 + hashCode14);
        int hashCode15;
        if (this.campaign == null)
        {
            hashCode15 = 0;
        }
        else
        {
            hashCode15 = this.campaign.hashCode();
        }
        final int n15 = 31 * (n14 + hashCode15);
        int hashCode16;
        if (this.clientTime == null)
        {
            hashCode16 = 0;
        }
        else
        {
            hashCode16 = this.clientTime.hashCode();
        }
        final int n16 = 31 * (n15 + hashCode16);
        int hashCode17;
        if (this.serverTime == null)
        {
            hashCode17 = 0;
        }
        else
        {
            hashCode17 = this.serverTime.hashCode();
        }
        final int n17 = 31 * (n16 + hashCode17);
        int hashCode18;
        if (this.host == null)
        {
            hashCode18 = 0;
        }
        else
        {
            hashCode18 = this.host.hashCode();
        }
        final int n18 = 31 * (n17 + hashCode18);
        int hashCode19;
        if (this.enabled == null)
        {
            hashCode19 = 0;
        }
        else
        {
            // Boolean.hashCode is 1231 for true and 1237 for false.
            hashCode19 = this.enabled.hashCode();
        }
        final int n19 = 31 * (n18 + hashCode19);
        int hashCode20;
        if (this.path == null)
        {
            hashCode20 = 0;
        }
        else
        {
            hashCode20 = this.path.hashCode();
        }
        final int n20 = 31 * (n19 + hashCode20);
        int hashCode21;
        if (this.hitId == null)
        {
            hashCode21 = 0;
        }
        else
        {
            // Long.hashCode folds the high 32 bits into the low 32, so large hitId values still
            // affect the result.
            hashCode21 = this.hitId.hashCode();
        }
        final int n21 = 31 * (n20 + hashCode21);
        int hashCode22;
        if (this.flags == null)
        {
            hashCode22 = 0;
        }
        else
        {
            hashCode22 = this.flags.hashCode();
        }
        final int n22 = 31 * (n21 + hashCode22);
        int hashCode23;
        if (this.title == null)
        {
            hashCode23 = 0;
        }
        else
        {
            hashCode23 = this.title.hashCode();
        }
        final int n23 = 31 * (n22 + hashCode23);
        int hashCode24;
        if (this.referrer == null)
        {
            hashCode24 = 0;
        }
        else
        {
            hashCode24 = this.referrer.hashCode();
        }
        final int n24 = 31 * (n23 + hashCode24);
        int hashCode25;
        if (this.sampled == null)
        {
            hashCode25 = 0;
        }
        else
        {
            hashCode25 = this.sampled.hashCode();
        }
        // records are folded in right after sampled, the position they have in equals().
        final int n25 = (31 * (n24 + hashCode25) + InternalNano.hashCode(this.records)) * 31;
        int hashCode26;
        if (this.details == null)
        {
            hashCode26 = 0;
        }
        else
        {
            hashCode26 = this.details.hashCode();
        }
        final int n26 = 31 * (n25 + hashCode26);
        int hashCode27;
        if (this.code == null)
        {
            hashCode27 = 0;
        }
        else
        {
            hashCode27 = this.code.hashCode();
        }
        final int n27 = 31 * (n26 + hashCode27);
        int hashCode28;
        if (this.pinned == null)
        {
            hashCode28 = 0;
        }
        else
        {
            hashCode28 = this.pinned.hashCode();
        }
        // pinned and rank feed the hash like the public fields, keeping it consistent with
        // equals().
        final int n28 = 31 * (n27 + hashCode28);
        int hashCode29;
        if (this.rank == null)
        {
            hashCode29 = 0;
        }
        else
        {
            hashCode29 = this.rank.hashCode();
        }
        final int n29 = 31 * (n28 + hashCode29);
        int hashCode30;
        if (this.screen == null)
        {
            hashCode30 = 0;
        }
        else
        {
            hashCode30 = this.screen.hashCode();
        }
        final int n30 = 31 * (n29 + hashCode30);
        int hashCode31;
        if (this.startOffset == null)
        {
            hashCode31 = 0;
        }
        else
        {
            hashCode31 = this.startOffset.hashCode();
        }
        final int n31 = 31 * (n30 + hashCode31);
        int hashCode32;
        if (this.endOffset == null)
        {
            hashCode32 = 0;
        }
        else
        {
            hashCode32 = this.endOffset.hashCode();
        }
        final int n32 = 31 * (n31 + hashCode32);
        int hashCode33;
        if (this.language == null)
        {
            hashCode33 = 0;
        }
        else
        {
            hashCode33 = this.language.hashCode();
        }
        final int n33 = 31 * (n32 + hashCode33);
        int hashCode34;
        if (this.locale == null)
        {
            hashCode34 = 0;
        }
        else
        {
            hashCode34 = this.locale.hashCode();
        }
        final int n34 = 31 * (n33 + hashCode34);
        int hashCode35;
        if (this.score == null)
        {
            hashCode35 = 0;
        }
        else
        {
            hashCode35 = this.score.hashCode();
        }
        final int n35 = 31 * (n34 + hashCode35);
        int hashCode36;
        if (this.payload == null)
        {
            hashCode36 = 0;
        }
        else
        {
            hashCode36 = this.payload.hashCode();
        }
        // The last field's step multiplies by 31, and the unknown-field hash is then added without
        // a further multiply.
        final int n36 = 31 * (n35 + hashCode36);
        // Missing or empty unknown fields add nothing, matching equals.
        return n36 + (this.unknownFieldData != null && !this.unknownFieldData.isEmpty() ? this.unknownFieldData.hashCode() : 0);
    }
}
