package unnamed;

// Replacement for the game engine's packet buffer: a ByteBuf over another one, with the protocol's
// VarInt, string, byte-array, UUID, block position, chat-text, item-stack and tag encodings that the
// packets read and write.

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.ByteBufProcessor;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.item.Item;

public class PacketBuffer extends ByteBuf {
    private final ByteBuf buffer;

    public PacketBuffer(ByteBuf buffer) {
        this.buffer = buffer;
    }

    /** The number of bytes that writeVarInt takes for the value: 1 to 5. */
    public static int getVarIntSize(int value) {
        int size = 1;
        while ((value & -128) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** Seven bits a byte, low bits first; a set high bit means another byte follows. */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            if (shift >= 35) {
                throw new DecoderException("VarInt too big");
            }
            b = this.readByte();
            value |= (b & 127) << shift;
            shift += 7;
        } while ((b & 128) != 0);
        return value;
    }

    public void writeVarInt(int value) {
        while ((value & -128) != 0) {
            this.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        this.writeByte(value);
    }

    /** A VarInt length, then that many bytes. */
    public byte[] readByteArray() {
        byte[] bytes = new byte[this.readVarInt()];
        this.readBytes(bytes);
        return bytes;
    }

    public void writeByteArray(byte[] bytes) {
        this.writeVarInt(bytes.length);
        this.writeBytes(bytes);
    }

    /** A UTF-8 string after its VarInt byte length; longer than maxLength chars is refused. */
    public String readString(int maxLength) {
        int length = this.readVarInt();
        if (length > maxLength * 4) {
            throw new DecoderException("String of " + length + " bytes is longer than " + maxLength * 4);
        }
        if (length < 0) {
            throw new DecoderException("Negative string length " + length);
        }
        byte[] bytes = new byte[length];
        this.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new DecoderException("String of " + value.length() + " chars is longer than " + maxLength);
        }
        return value;
    }

    public PacketBuffer writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767) {
            throw new EncoderException("String of " + bytes.length + " bytes is longer than 32767");
        }
        this.writeVarInt(bytes.length);
        this.writeBytes(bytes);
        return this;
    }

    /** A block position packed into one long, as IntPos3.packLong does. */
    public IntPos3 readBlockPos() {
        return IntPos3.fromPacked(this.readLong());
    }

    public void writeBlockPos(IntPos3 pos) {
        this.writeLong(pos.packLong());
    }

    /** A chat text as its JSON string. */
    public Term readTerm() {
        return Term.TermJson.fromJson(this.readString(32767));
    }

    public void writeTerm(Term term) {
        this.writeString(Term.TermJson.toJson(term));
    }

    /** A stack as item id (a short, -1 for none), count (a byte), damage (a short), then its tag. */
    public ItemStack2 readItemStack() throws IOException {
        short id = this.readShort();
        if (id < 0) {
            return null;
        }
        byte count = this.readByte();
        short damage = this.readShort();
        ItemStack2 stack = new ItemStack2(Item.getById(id), count, damage);
        stack.setTag(this.readCompoundTag());
        return stack;
    }

    public void writeItemStack(ItemStack2 stack) {
        if (stack == null) {
            this.writeShort(-1);
            return;
        }
        this.writeShort(Item.getId(stack.getItem()));
        this.writeByte(stack.count);
        this.writeShort(stack.getDamage());
        this.writeCompoundTag(stack.getTag());
    }

    /** A tag as type id, empty name and body; a single 0 byte stands for none. At most 2 MiB are read. */
    public CompoundTag readCompoundTag() throws IOException {
        int start = this.readerIndex();
        if (this.readByte() == 0) {
            return null;
        }
        this.readerIndex(start);
        DataInput input = new ByteBufInputStream(this);
        input.readByte();
        input.readUTF();
        CompoundTag tag = new CompoundTag();
        tag.readFrom(input, 0, new ReadLimiter(2097152L));
        return tag;
    }

    public void writeCompoundTag(CompoundTag tag) {
        if (tag == null) {
            this.writeByte(0);
            return;
        }
        try {
            DataOutput output = new ByteBufOutputStream(this);
            output.writeByte(tag.typeId());
            output.writeUTF("");
            tag.writeTo(output);
        } catch (IOException e) {
            throw new EncoderException(e);
        }
    }

    public UUID readUuid() {
        return new UUID(this.readLong(), this.readLong());
    }

    public void writeUuid(UUID uuid) {
        this.writeLong(uuid.getMostSignificantBits());
        this.writeLong(uuid.getLeastSignificantBits());
    }

    @Override
    public int capacity() {
        return this.buffer.capacity();
    }

    @Override
    public ByteBuf capacity(int p0) {
        this.buffer.capacity(p0);
        return this;
    }

    @Override
    public int maxCapacity() {
        return this.buffer.maxCapacity();
    }

    @Override
    public ByteBufAllocator alloc() {
        return this.buffer.alloc();
    }

    @Override
    public ByteOrder order() {
        return this.buffer.order();
    }

    @Override
    public ByteBuf order(ByteOrder p0) {
        return this.buffer.order(p0);
    }

    @Override
    public ByteBuf unwrap() {
        return this.buffer.unwrap();
    }

    @Override
    public boolean isDirect() {
        return this.buffer.isDirect();
    }

    @Override
    public int readerIndex() {
        return this.buffer.readerIndex();
    }

    @Override
    public ByteBuf readerIndex(int p0) {
        this.buffer.readerIndex(p0);
        return this;
    }

    @Override
    public int writerIndex() {
        return this.buffer.writerIndex();
    }

    @Override
    public ByteBuf writerIndex(int p0) {
        this.buffer.writerIndex(p0);
        return this;
    }

    @Override
    public ByteBuf setIndex(int p0, int p1) {
        this.buffer.setIndex(p0, p1);
        return this;
    }

    @Override
    public int readableBytes() {
        return this.buffer.readableBytes();
    }

    @Override
    public int writableBytes() {
        return this.buffer.writableBytes();
    }

    @Override
    public int maxWritableBytes() {
        return this.buffer.maxWritableBytes();
    }

    @Override
    public boolean isReadable() {
        return this.buffer.isReadable();
    }

    @Override
    public boolean isReadable(int p0) {
        return this.buffer.isReadable(p0);
    }

    @Override
    public boolean isWritable() {
        return this.buffer.isWritable();
    }

    @Override
    public boolean isWritable(int p0) {
        return this.buffer.isWritable(p0);
    }

    @Override
    public ByteBuf clear() {
        this.buffer.clear();
        return this;
    }

    @Override
    public ByteBuf markReaderIndex() {
        this.buffer.markReaderIndex();
        return this;
    }

    @Override
    public ByteBuf resetReaderIndex() {
        this.buffer.resetReaderIndex();
        return this;
    }

    @Override
    public ByteBuf markWriterIndex() {
        this.buffer.markWriterIndex();
        return this;
    }

    @Override
    public ByteBuf resetWriterIndex() {
        this.buffer.resetWriterIndex();
        return this;
    }

    @Override
    public ByteBuf discardReadBytes() {
        this.buffer.discardReadBytes();
        return this;
    }

    @Override
    public ByteBuf discardSomeReadBytes() {
        this.buffer.discardSomeReadBytes();
        return this;
    }

    @Override
    public ByteBuf ensureWritable(int p0) {
        this.buffer.ensureWritable(p0);
        return this;
    }

    @Override
    public int ensureWritable(int p0, boolean p1) {
        return this.buffer.ensureWritable(p0, p1);
    }

    @Override
    public boolean getBoolean(int p0) {
        return this.buffer.getBoolean(p0);
    }

    @Override
    public byte getByte(int p0) {
        return this.buffer.getByte(p0);
    }

    @Override
    public short getUnsignedByte(int p0) {
        return this.buffer.getUnsignedByte(p0);
    }

    @Override
    public short getShort(int p0) {
        return this.buffer.getShort(p0);
    }

    @Override
    public int getUnsignedShort(int p0) {
        return this.buffer.getUnsignedShort(p0);
    }

    @Override
    public int getMedium(int p0) {
        return this.buffer.getMedium(p0);
    }

    @Override
    public int getUnsignedMedium(int p0) {
        return this.buffer.getUnsignedMedium(p0);
    }

    @Override
    public int getInt(int p0) {
        return this.buffer.getInt(p0);
    }

    @Override
    public long getUnsignedInt(int p0) {
        return this.buffer.getUnsignedInt(p0);
    }

    @Override
    public long getLong(int p0) {
        return this.buffer.getLong(p0);
    }

    @Override
    public char getChar(int p0) {
        return this.buffer.getChar(p0);
    }

    @Override
    public float getFloat(int p0) {
        return this.buffer.getFloat(p0);
    }

    @Override
    public double getDouble(int p0) {
        return this.buffer.getDouble(p0);
    }

    @Override
    public ByteBuf getBytes(int p0, ByteBuf p1) {
        this.buffer.getBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf getBytes(int p0, ByteBuf p1, int p2) {
        this.buffer.getBytes(p0, p1, p2);
        return this;
    }

    @Override
    public ByteBuf getBytes(int p0, ByteBuf p1, int p2, int p3) {
        this.buffer.getBytes(p0, p1, p2, p3);
        return this;
    }

    @Override
    public ByteBuf getBytes(int p0, byte[] p1) {
        this.buffer.getBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf getBytes(int p0, byte[] p1, int p2, int p3) {
        this.buffer.getBytes(p0, p1, p2, p3);
        return this;
    }

    @Override
    public ByteBuf getBytes(int p0, ByteBuffer p1) {
        this.buffer.getBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf getBytes(int p0, OutputStream p1, int p2) throws IOException {
        this.buffer.getBytes(p0, p1, p2);
        return this;
    }

    @Override
    public int getBytes(int p0, GatheringByteChannel p1, int p2) throws IOException {
        return this.buffer.getBytes(p0, p1, p2);
    }

    @Override
    public ByteBuf setBoolean(int p0, boolean p1) {
        this.buffer.setBoolean(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setByte(int p0, int p1) {
        this.buffer.setByte(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setShort(int p0, int p1) {
        this.buffer.setShort(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setMedium(int p0, int p1) {
        this.buffer.setMedium(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setInt(int p0, int p1) {
        this.buffer.setInt(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setLong(int p0, long p1) {
        this.buffer.setLong(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setChar(int p0, int p1) {
        this.buffer.setChar(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setFloat(int p0, float p1) {
        this.buffer.setFloat(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setDouble(int p0, double p1) {
        this.buffer.setDouble(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setBytes(int p0, ByteBuf p1) {
        this.buffer.setBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setBytes(int p0, ByteBuf p1, int p2) {
        this.buffer.setBytes(p0, p1, p2);
        return this;
    }

    @Override
    public ByteBuf setBytes(int p0, ByteBuf p1, int p2, int p3) {
        this.buffer.setBytes(p0, p1, p2, p3);
        return this;
    }

    @Override
    public ByteBuf setBytes(int p0, byte[] p1) {
        this.buffer.setBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf setBytes(int p0, byte[] p1, int p2, int p3) {
        this.buffer.setBytes(p0, p1, p2, p3);
        return this;
    }

    @Override
    public ByteBuf setBytes(int p0, ByteBuffer p1) {
        this.buffer.setBytes(p0, p1);
        return this;
    }

    @Override
    public int setBytes(int p0, InputStream p1, int p2) throws IOException {
        return this.buffer.setBytes(p0, p1, p2);
    }

    @Override
    public int setBytes(int p0, ScatteringByteChannel p1, int p2) throws IOException {
        return this.buffer.setBytes(p0, p1, p2);
    }

    @Override
    public ByteBuf setZero(int p0, int p1) {
        this.buffer.setZero(p0, p1);
        return this;
    }

    @Override
    public boolean readBoolean() {
        return this.buffer.readBoolean();
    }

    @Override
    public byte readByte() {
        return this.buffer.readByte();
    }

    @Override
    public short readUnsignedByte() {
        return this.buffer.readUnsignedByte();
    }

    @Override
    public short readShort() {
        return this.buffer.readShort();
    }

    @Override
    public int readUnsignedShort() {
        return this.buffer.readUnsignedShort();
    }

    @Override
    public int readMedium() {
        return this.buffer.readMedium();
    }

    @Override
    public int readUnsignedMedium() {
        return this.buffer.readUnsignedMedium();
    }

    @Override
    public int readInt() {
        return this.buffer.readInt();
    }

    @Override
    public long readUnsignedInt() {
        return this.buffer.readUnsignedInt();
    }

    @Override
    public long readLong() {
        return this.buffer.readLong();
    }

    @Override
    public char readChar() {
        return this.buffer.readChar();
    }

    @Override
    public float readFloat() {
        return this.buffer.readFloat();
    }

    @Override
    public double readDouble() {
        return this.buffer.readDouble();
    }

    @Override
    public ByteBuf readBytes(int p0) {
        return this.buffer.readBytes(p0);
    }

    @Override
    public ByteBuf readSlice(int p0) {
        return this.buffer.readSlice(p0);
    }

    @Override
    public ByteBuf readBytes(ByteBuf p0) {
        this.buffer.readBytes(p0);
        return this;
    }

    @Override
    public ByteBuf readBytes(ByteBuf p0, int p1) {
        this.buffer.readBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf readBytes(ByteBuf p0, int p1, int p2) {
        this.buffer.readBytes(p0, p1, p2);
        return this;
    }

    @Override
    public ByteBuf readBytes(byte[] p0) {
        this.buffer.readBytes(p0);
        return this;
    }

    @Override
    public ByteBuf readBytes(byte[] p0, int p1, int p2) {
        this.buffer.readBytes(p0, p1, p2);
        return this;
    }

    @Override
    public ByteBuf readBytes(ByteBuffer p0) {
        this.buffer.readBytes(p0);
        return this;
    }

    @Override
    public ByteBuf readBytes(OutputStream p0, int p1) throws IOException {
        this.buffer.readBytes(p0, p1);
        return this;
    }

    @Override
    public int readBytes(GatheringByteChannel p0, int p1) throws IOException {
        return this.buffer.readBytes(p0, p1);
    }

    @Override
    public ByteBuf skipBytes(int p0) {
        this.buffer.skipBytes(p0);
        return this;
    }

    @Override
    public ByteBuf writeBoolean(boolean p0) {
        this.buffer.writeBoolean(p0);
        return this;
    }

    @Override
    public ByteBuf writeByte(int p0) {
        this.buffer.writeByte(p0);
        return this;
    }

    @Override
    public ByteBuf writeShort(int p0) {
        this.buffer.writeShort(p0);
        return this;
    }

    @Override
    public ByteBuf writeMedium(int p0) {
        this.buffer.writeMedium(p0);
        return this;
    }

    @Override
    public ByteBuf writeInt(int p0) {
        this.buffer.writeInt(p0);
        return this;
    }

    @Override
    public ByteBuf writeLong(long p0) {
        this.buffer.writeLong(p0);
        return this;
    }

    @Override
    public ByteBuf writeChar(int p0) {
        this.buffer.writeChar(p0);
        return this;
    }

    @Override
    public ByteBuf writeFloat(float p0) {
        this.buffer.writeFloat(p0);
        return this;
    }

    @Override
    public ByteBuf writeDouble(double p0) {
        this.buffer.writeDouble(p0);
        return this;
    }

    @Override
    public ByteBuf writeBytes(ByteBuf p0) {
        this.buffer.writeBytes(p0);
        return this;
    }

    @Override
    public ByteBuf writeBytes(ByteBuf p0, int p1) {
        this.buffer.writeBytes(p0, p1);
        return this;
    }

    @Override
    public ByteBuf writeBytes(ByteBuf p0, int p1, int p2) {
        this.buffer.writeBytes(p0, p1, p2);
        return this;
    }

    @Override
    public ByteBuf writeBytes(byte[] p0) {
        this.buffer.writeBytes(p0);
        return this;
    }

    @Override
    public ByteBuf writeBytes(byte[] p0, int p1, int p2) {
        this.buffer.writeBytes(p0, p1, p2);
        return this;
    }

    @Override
    public ByteBuf writeBytes(ByteBuffer p0) {
        this.buffer.writeBytes(p0);
        return this;
    }

    @Override
    public int writeBytes(InputStream p0, int p1) throws IOException {
        return this.buffer.writeBytes(p0, p1);
    }

    @Override
    public int writeBytes(ScatteringByteChannel p0, int p1) throws IOException {
        return this.buffer.writeBytes(p0, p1);
    }

    @Override
    public ByteBuf writeZero(int p0) {
        this.buffer.writeZero(p0);
        return this;
    }

    @Override
    public int indexOf(int p0, int p1, byte p2) {
        return this.buffer.indexOf(p0, p1, p2);
    }

    @Override
    public int bytesBefore(byte p0) {
        return this.buffer.bytesBefore(p0);
    }

    @Override
    public int bytesBefore(int p0, byte p1) {
        return this.buffer.bytesBefore(p0, p1);
    }

    @Override
    public int bytesBefore(int p0, int p1, byte p2) {
        return this.buffer.bytesBefore(p0, p1, p2);
    }

    @Override
    public int forEachByte(ByteBufProcessor p0) {
        return this.buffer.forEachByte(p0);
    }

    @Override
    public int forEachByte(int p0, int p1, ByteBufProcessor p2) {
        return this.buffer.forEachByte(p0, p1, p2);
    }

    @Override
    public int forEachByteDesc(ByteBufProcessor p0) {
        return this.buffer.forEachByteDesc(p0);
    }

    @Override
    public int forEachByteDesc(int p0, int p1, ByteBufProcessor p2) {
        return this.buffer.forEachByteDesc(p0, p1, p2);
    }

    @Override
    public ByteBuf copy() {
        return this.buffer.copy();
    }

    @Override
    public ByteBuf copy(int p0, int p1) {
        return this.buffer.copy(p0, p1);
    }

    @Override
    public ByteBuf slice() {
        return this.buffer.slice();
    }

    @Override
    public ByteBuf slice(int p0, int p1) {
        return this.buffer.slice(p0, p1);
    }

    @Override
    public ByteBuf duplicate() {
        return this.buffer.duplicate();
    }

    @Override
    public int nioBufferCount() {
        return this.buffer.nioBufferCount();
    }

    @Override
    public ByteBuffer nioBuffer() {
        return this.buffer.nioBuffer();
    }

    @Override
    public ByteBuffer nioBuffer(int p0, int p1) {
        return this.buffer.nioBuffer(p0, p1);
    }

    @Override
    public ByteBuffer internalNioBuffer(int p0, int p1) {
        return this.buffer.internalNioBuffer(p0, p1);
    }

    @Override
    public ByteBuffer[] nioBuffers() {
        return this.buffer.nioBuffers();
    }

    @Override
    public ByteBuffer[] nioBuffers(int p0, int p1) {
        return this.buffer.nioBuffers(p0, p1);
    }

    @Override
    public boolean hasArray() {
        return this.buffer.hasArray();
    }

    @Override
    public byte[] array() {
        return this.buffer.array();
    }

    @Override
    public int arrayOffset() {
        return this.buffer.arrayOffset();
    }

    @Override
    public boolean hasMemoryAddress() {
        return this.buffer.hasMemoryAddress();
    }

    @Override
    public long memoryAddress() {
        return this.buffer.memoryAddress();
    }

    @Override
    public String toString(Charset p0) {
        return this.buffer.toString(p0);
    }

    @Override
    public String toString(int p0, int p1, Charset p2) {
        return this.buffer.toString(p0, p1, p2);
    }

    @Override
    public int hashCode() {
        return this.buffer.hashCode();
    }

    @Override
    public boolean equals(Object p0) {
        return this.buffer.equals(p0);
    }

    @Override
    public int compareTo(ByteBuf p0) {
        return this.buffer.compareTo(p0);
    }

    @Override
    public String toString() {
        return this.buffer.toString();
    }

    @Override
    public ByteBuf retain(int p0) {
        this.buffer.retain(p0);
        return this;
    }

    @Override
    public ByteBuf retain() {
        this.buffer.retain();
        return this;
    }

    @Override
    public int refCnt() {
        return this.buffer.refCnt();
    }

    @Override
    public boolean release() {
        return this.buffer.release();
    }

    @Override
    public boolean release(int p0) {
        return this.buffer.release(p0);
    }
}
