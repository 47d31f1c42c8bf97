/*
 * Contract for encoding text as a BitMatrix in a given format and size, with optional hints.
 */
package barcode.writer;

import java.util.Map;

import matrix.BitMatrix;

public interface Writer {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
}
