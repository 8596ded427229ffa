/*
 * Copies bytes from an InputStream to an OutputStream in chunks of the Copier's buffer size. Each
 * chunk is added to the Copier's copiedBytes and reported together with totalSize.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamCopyTask extends Copier.CloseableTask {
    final Copier outer;
    final InputStream input;
    final OutputStream output;

    StreamCopyTask(Copier copier, Closeable closeable,
            boolean ignoreCloseExceptions, InputStream inputStream,
            OutputStream outputStream) {
        super(closeable, ignoreCloseExceptions);
        outer = copier;
        this.input = inputStream;
        this.output = outputStream;
    }

    @Override
    public Object execute() throws Copier.CopyException, IOException {
        return copy();
    }

    public Copier copy() throws IOException {
        byte[] buffer = new byte[outer.bufferSize];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
            // copiedBytes lives on the Copier and is not reset here. For example, reads of 8192
            // and then 1808, starting from 0, report 8192 and then 10000.
            outer.copiedBytes += read;
            outer.progressListener.onProgress(outer.copiedBytes, outer.totalSize);
        }
        return outer;
    }
}
