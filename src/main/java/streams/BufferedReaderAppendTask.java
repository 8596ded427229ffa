/*
 * Copies every char from a BufferedReader to an Appendable through one CharBuffer of the Copier's
 * buffer size. It returns the Copier when the reader reaches end of stream and reports no
 * progress.
 */
package streams;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.nio.CharBuffer;

class BufferedReaderAppendTask extends Copier.CloseableTask {
    final Copier outer;
    final BufferedReader reader;
    final Appendable appendable;

    BufferedReaderAppendTask(Copier copier, Closeable closeable, boolean ignoreCloseExceptions,
            BufferedReader bufferedReader, Appendable appendable) {
        super(closeable, ignoreCloseExceptions);
        outer = copier;
        this.reader = bufferedReader;
        this.appendable = appendable;
    }

    @Override
    public Object execute() throws Copier.CopyException, IOException {
        return copy();
    }

    public Copier copy() throws IOException {
        CharBuffer buffer = CharBuffer.allocate(outer.bufferSize);
        while (true) {
            // read advances the buffer's position by the count. For example, 100 chars leave the
            // position at 100 with the limit still at capacity.
            int read = reader.read(buffer);
            if (read == -1) {
                break;
            }
            // Move back to the start so the appended range covers the chars just read
            buffer.rewind();
            appendable.append(buffer, 0, read);
            // Resets the position to 0 so the next read fills from the start and its count again
            // maps to indices 0 to read.
            buffer.rewind();
        }
        return outer;
    }
}
