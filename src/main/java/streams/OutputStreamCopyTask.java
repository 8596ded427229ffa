/*
 * Task whose work is the Copier's copy into the given OutputStream. It returns that call's result
 * and passes the closeable and its flag to Copier.CloseableTask.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

class OutputStreamCopyTask extends Copier.CloseableTask {
    final Copier outer;
    final OutputStream stream;

    OutputStreamCopyTask(Copier copier, Closeable closeable, boolean ignoreCloseExceptions,
            OutputStream stream) {
        super(closeable, ignoreCloseExceptions);
        outer = copier;
        this.stream = stream;
    }

    @Override
    protected Object execute() throws Copier.CopyException, IOException {
        return copy();
    }

    protected Copier copy() throws Copier.CopyException, IOException {
        return outer.copy(stream);
    }
}
