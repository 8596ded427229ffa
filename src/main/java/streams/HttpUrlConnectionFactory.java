/*
 * Opens connections with or without a proxy and casts them to HttpURLConnection. A URL whose
 * protocol yields another connection type throws ClassCastException.
 */
package streams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

final class HttpUrlConnectionFactory implements Copier.ConnectionFactory {
    @Override
    public HttpURLConnection open(URL url) throws IOException {
        return (HttpURLConnection)url.openConnection();
    }

    @Override
    public HttpURLConnection open(URL url, Proxy proxy) throws IOException {
        return (HttpURLConnection)url.openConnection(proxy);
    }
}
