/*
 * Copies a Reader to a Writer in chunks of the Copier's buffer size and reports progress after
 * each chunk.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

class CharCopyTask extends Copier.CloseableTask {
    final Copier outer;
    final Reader reader;
    final Writer writer;

    CharCopyTask(Copier copier, Closeable closeable, boolean ignoreCloseExceptions,
            Reader reader, Writer writer) {
        super(closeable, ignoreCloseExceptions);
        outer = copier;
        this.reader = reader;
        this.writer = writer;
    }

    @Override
    public Object execute() throws Copier.CopyException, IOException {
        return copy();
    }

    public Copier copy() throws IOException {
        char[] buffer = new char[outer.bufferSize];
        while (true) {
            int read = reader.read(buffer);
            if (read == -1) {
                break;
            }
            writer.write(buffer, 0, read);
            // The counter lives on the Copier, is not reset here and counts chars. For example,
            // reads of 4096 and then 100, starting from 0, report 4096 and then 4196.
            outer.copiedBytes += read;
            // The total is always passed as -1.
            outer.progressListener.onProgress(outer.copiedBytes, -1);
        }
        return outer;
    }
}
