/*
 * Task that hands its BufferedReader and Writer to the Copier's own reader-to-writer copy and
 * returns what that copy returns. The closeable and its flag are passed to Copier.CloseableTask.
 */
package streams;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;

class BufferedReaderWriterTask extends Copier.CloseableTask {
    final Copier outer;
    final BufferedReader reader;
    final Writer writer;

    BufferedReaderWriterTask(Copier copier, Closeable closeable, boolean ignoreCloseExceptions,
            BufferedReader bufferedReader, Writer writer) {
        super(closeable, ignoreCloseExceptions);
        outer = copier;
        this.reader = bufferedReader;
        this.writer = writer;
    }

    @Override
    public Object execute() throws Copier.CopyException, IOException {
        return copy();
    }

    public Copier copy() throws IOException {
        return outer.copy(reader, writer);
    }
}
