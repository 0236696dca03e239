package unnamed;
// Stand-in for the game engine's reader and writer of tag files: holds what the project's files call; reads and writes nothing.

import java.io.DataOutput;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class NbtIo {
    public static CompoundTag read(InputStream stream) {
        return null;
    }

    public static void write(CompoundTag tag, OutputStream stream) {
    }

    public static void write(CompoundTag tag, DataOutput output) {
    }

    public static CompoundTag read(File file) {
        return null;
    }

    public static void write(CompoundTag tag, File file) {
    }
}
