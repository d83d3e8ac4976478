package org.trimet.mt.mobiletickets;

import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Moves the wall clock of this test JVM, the one the app reads (System.currentTimeMillis, Calendar,
 * libgstickets): src/test/c/clock.c, preloaded by the build, shifts it by the offset kept here.
 */
public final class Clock {
    private Clock() {
    }

    /** Sets the clock to the given time; it runs on from there. */
    public static void set(long epochMillis) throws IOException {
        shift(epochMillis, false);
    }

    /** Back to the real time. */
    public static void reset() throws IOException {
        shift(0, true);
    }

    private static void shift(long epochMillis, boolean real) throws IOException {
        String file = System.getenv("TEST_CLOCK_FILE");
        if (file == null) throw new IllegalStateException("no TEST_CLOCK_FILE: run the tests through Maven");
        try (FileChannel channel = FileChannel.open(Paths.get(file), StandardOpenOption.READ, StandardOpenOption.WRITE)) {
            // Maps the first 8 bytes of the file, which hold one long: the offset in milliseconds
            // that the preloaded library adds.
            MappedByteBuffer offset = channel.map(FileChannel.MapMode.READ_WRITE, 0, 8);
            // Uses native byte order so the bytes read as a plain long on the C side.
            offset.order(ByteOrder.nativeOrder());
            // The current reading minus the stored offset gives the real time, and the new offset
            // is target minus real. For example, with real time 1000 and offset 500 the clock
            // reads 1500, so set(5000) stores 5000 - 1000 = 4000.
            offset.putLong(0, real ? 0 : epochMillis - (System.currentTimeMillis() - offset.getLong(0)));
        }
        // Without the library the clock stays real and ends up far from the target. Reset skips
        // this check.
        if (!real && Math.abs(System.currentTimeMillis() - epochMillis) > 60_000) {
            throw new IllegalStateException("the clock did not move: libclock.so is not preloaded");
        }
    }
}
