/*
 * Built on Copier.FlushTask with a Flushable instead of a closeable. It delegates to the Copier's
 * reader-to-writer copy and returns its result.
 */
package streams;

import java.io.Flushable;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

class ReaderWriterTask extends Copier.FlushTask {
    final Copier outer;
    final Reader reader;
    final Writer writer;

    ReaderWriterTask(
            Copier copier, Flushable flushable, Reader reader, Writer writer) {
        super(flushable);
        outer = copier;
        this.reader = reader;
        this.writer = writer;
    }

    @Override
    protected Object execute() throws Copier.CopyException, IOException {
        return copy();
    }

    protected Copier copy() throws IOException {
        return outer.copy(reader, writer);
    }
}
