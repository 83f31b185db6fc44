/*
 * System.out is captured around Libgame.main with no arguments and restored in finally; main must
 * print exactly one line separator, and jniGet on a new instance must return "hello world".
 */
package main.jni;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LibgameTest {
    @Test
    public void mainPrintsWhatIsHeldThenHandsOnHelloWorld() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so println output reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            Libgame.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals(System.lineSeparator(), printed.toString());
        assertEquals("hello world", new Libgame().jniGet());
    }
}
