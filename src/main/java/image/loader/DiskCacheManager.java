/*
 * Process-wide disk cache of byte blobs built on DiskLruCache, keyed by a hash of a caller string.
 * The underlying cache opens lazily on the first call that needs it, and only once configure has
 * supplied a directory; before that the getters return null and both puts return false. Each entry
 * holds one value at index 0. Neither put replaces an entry: they store only when the key is
 * absent.
 */
package image.loader;

import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;
import io.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskCacheManager {
    private static final int APP_VERSION = 0;
    private static DiskCacheManager INSTANCE = new DiskCacheManager();
    /**
     * volatile so the double-checked open in getCache publishes a fully opened cache to other
     * threads.
     */
    private volatile DiskLruCache cache;
    private File directory;
    /**
     * Byte limit of 20 MiB, used unless configure sets another.
     */
    private long maxSize = 20971520;

    private DiskCacheManager() {
    }

    public static DiskCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes effect only before the cache is first opened; afterwards getCache keeps the instance
     * already open.
     */
    public void configure(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Returns the path of the key's value 0 inside the cache directory, whether or not an entry
     * exists; nothing is read or locked.
     */
    public File getFile(String key) {
        File file = null;
        if (getCache() != null) {
            String cacheKey = toCacheKey(key);
            try {
                file = new File(this.cache.getDirectory(), cacheKey + ".0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * The caller owns and must close the returned stream. Missing or zero-length entries give
     * null, and a zero-length entry's snapshot is closed here.
     */
    public InputStream getInputStream(String key) {
        InputStream inputStream = null;
        if (getCache() != null) {
            String cacheKey = toCacheKey(key);
            try {
                DiskLruCache.Snapshot snapshot = this.cache.get(cacheKey);
                if (snapshot != null && snapshot.getLength(0) > 0) {
                    inputStream = snapshot.getInputStream(0);
                } else if (snapshot != null) {
                    snapshot.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * Returns true only when the bytes were written and committed. An existing entry is left as is
     * and gives false, as does a key already being edited, for which edit returns null.
     */
    public boolean put(String key, byte[] data) {
        boolean stored = false;
        OutputStream writer = null;
        if (getCache() != null) {
            String cacheKey = toCacheKey(key);
            try {
                DiskLruCache.Snapshot snapshot = this.cache.get(cacheKey);
                if (snapshot == null) {
                    DiskLruCache.Editor editor = this.cache.edit(cacheKey);
                    if (editor != null) {
                        try {
                            writer = editor.newOutputStream(0);
                            writer.write(data);
                            editor.commit();
                            stored = true;
                        } finally {
                            // A failed write gives the key back, so a later put can write it.
                            editor.abortUnlessCommitted();
                        }
                    }
                } else {
                    // Closes the stream opened by get so the existing entry's file is not left
                    // open.
                    snapshot.getInputStream(0).close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(writer);
            }
        }
        return stored;
    }

    /**
     * Same rules as the byte-array put, with the stream copied through; the caller keeps ownership
     * of data and closes it.
     */
    public boolean put(String key, InputStream data) {
        boolean stored = false;
        OutputStream writer = null;
        if (getCache() != null) {
            String cacheKey = toCacheKey(key);
            try {
                DiskLruCache.Snapshot snapshot = this.cache.get(cacheKey);
                if (snapshot == null) {
                    DiskLruCache.Editor editor = this.cache.edit(cacheKey);
                    if (editor != null) {
                        try {
                            writer = editor.newOutputStream(0);
                            IoUtils.copy(data, writer);
                            editor.commit();
                            stored = true;
                        } finally {
                            editor.abortUnlessCommitted();
                        }
                    }
                } else {
                    snapshot.getInputStream(0).close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(writer);
            }
        }
        return stored;
    }

    /**
     * Falls back to the decimal String.hashCode of the name when the hash comes back empty.
     */
    private static String toCacheKey(String name) {
        String cacheKey = CryptoUtils.hashKey(name);
        if (TextUtils.isEmpty(cacheKey)) {
            return String.valueOf(name.hashCode());
        }
        return cacheKey;
    }

    /**
     * The unsynchronized read skips the lock once the cache is open, and the second check inside
     * stops two threads opening it twice. A failed open leaves it null, so the next call tries
     * again; each entry is opened with one value.
     */
    public DiskLruCache getCache() {
        if (this.cache == null) {
            synchronized (this) {
                if (this.cache == null && this.directory != null) {
                    try {
                        this.cache = DiskLruCache.open(this.directory, 1, 1, this.maxSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.cache;
    }
}
