/*
 * Works out how many degrees an image must be turned to show upright, from its Exif orientation.
 * getExifRotation reads the tag from a file through ExifInterface. getJpegRotation parses JPEG
 * bytes in memory, walking the marker segments to the Exif block, then the first TIFF directory to
 * the orientation entry. Both give 90, 180 or 270 for the matching orientations and 0 for anything
 * else, including mirrored orientations and unreadable data. readInt does the fixed-width integer
 * reads in either byte order.
 */
package image.loader;

import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

public class ExifUtils {
    private static final String TAG = "ExifUtils";

    /**
     * Missing or non-numeric values, and any exception from ExifInterface, give 0.
     */
    public static int getExifRotation(String filePath) {
        try {
            String value = new ExifInterface(filePath).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(value)) {
                switch (Integer.parseInt(value)) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null or non-JPEG array, a truncated segment or a directory without the orientation entry
     * gives 0.
     */
    public static int getJpegRotation(byte[] jpegData) {
        if (jpegData == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;
        // Walk the JPEG segments until the APP1 segment carrying the Exif header is found
        while (true) {
            // Needs four bytes ahead: two for the marker and two for a possible segment length.
            if (offset + 3 < jpegData.length) {
                int markerOffset = offset + 1;
                // A byte other than 0xFF where a marker should start ends the walk with nothing
                // found.
                if ((jpegData[offset] & 255) != 255) {
                    offset = markerOffset;
                    break;
                }
                int marker = jpegData[markerOffset] & 255;
                // Extra 0xFF fill bytes move the window on by one, so the next 0xFF becomes the
                // marker prefix.
                if (marker != 255) {
                    offset = markerOffset + 1;
                    // 216 and 1 carry no length field and are stepped past; 217 and 218 end the
                    // walk without a result.
                    if (marker == 216 || marker == 1) {
                        continue;
                    } else if (marker == 217) {
                        break;
                    } else if (marker == 218) {
                        break;
                    } else {
                        // The two-byte big-endian length counts itself but not the marker, so the
                        // next marker sits at offset + segmentLength.
                        int segmentLength = readInt(jpegData, offset, 2, false);
                        if (segmentLength >= 2) {
                            int next_tag_offset = offset + segmentLength;
                            if (next_tag_offset > jpegData.length) {
                                return 0;
                            }
                            if (marker != 225) {
                                offset = next_tag_offset;
                            } else if (segmentLength >= 8) {
                                // Matches the Exif header constant followed by two zero bytes;
                                // offset then skips the length field and this six-byte header to
                                // the TIFF data, and length is what remains of the segment.
                                if (readInt(jpegData, offset + 2, 4, false) == 1165519206 && readInt(jpegData, offset + 6, 2, false) == 0) {
                                    offset += 8;
                                    length = segmentLength - 8;
                                    break;
                                }
                                offset = next_tag_offset;
                            } else {
                                offset = next_tag_offset;
                            }
                        } else {
                            return 0;
                        }
                    }
                } else {
                    offset = markerOffset;
                }
            } else {
                break;
            }
        }
        // The four-byte tag covers the byte-order mark and magic number together, and more than
        // eight bytes are needed for the header plus a directory.
        if (length > 8) {
            int tag = readInt(jpegData, offset, 4, false);
            if (tag == 1229531648 || tag == 1296891946) {
                // "II*\0" marks little-endian TIFF data, "MM\0*" big-endian
                boolean isLittleEndian;
                if (tag == 1229531648) {
                    isLittleEndian = true;
                } else {
                    isLittleEndian = false;
                }
                // Offset of the first directory from the TIFF start; entryStart skips its two-byte
                // entry count. Example: the usual offset 8 gives entryStart 10, the lowest
                // accepted.
                int ifdOffset = readInt(jpegData, offset + 4, 4, isLittleEndian);
                int entryStart = ifdOffset + 2;
                if (entryStart >= 10 && entryStart <= length) {
                    int entryOffset = offset + entryStart;
                    int remaining = length - entryStart;
                    int count = readInt(jpegData, entryOffset - 2, 2, isLittleEndian);
                    // Each entry is 12 bytes: tag, type, count and a four-byte value field. The
                    // loop ends at the entry count or when fewer than 12 bytes remain.
                    while (true) {
                        int nextCount = count - 1;
                        if (count > 0 && remaining >= 12) {
                            // Tag 274 is the entry read as orientation; its short value sits at
                            // the start of the value field, 8 bytes into the entry.
                            if (readInt(jpegData, entryOffset, 2, isLittleEndian) == 274) {
                                switch (readInt(jpegData, entryOffset + 8, 2, isLittleEndian)) {
                                    case ExifInterface.ORIENTATION_NORMAL:
                                        return 0;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        return 180;
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        return 90;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        return 270;
                                    default:
                                        Log.i(TAG, "Unsupported orientation");
                                        return 0;
                                }
                            }
                            entryOffset += 12;
                            remaining -= 12;
                            count = nextCount;
                        } else {
                            return 0;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Reads length bytes as an unsigned big-endian value, or little-endian by starting at the last
     * byte and stepping back. Example: bytes 12 34 give 0x1234 big-endian and 0x3412
     * little-endian. Four bytes with the top bit set come out negative, and no bounds check is
     * made, so callers keep offsets inside src.
     */
    private static int readInt(byte[] src, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        int answer = 0;
        while (length-- > 0) {
            answer = (answer << 8) | (src[offset] & 255);
            offset += step;
        }
        return answer;
    }
}
