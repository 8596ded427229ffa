/*
 * Progress listener that drops every update it receives.
 */
package streams;

final class NoOpProgressListener implements Copier.ProgressListener {

    @Override
    public void onProgress(long progress, long total) {
        // noop
    }
}
