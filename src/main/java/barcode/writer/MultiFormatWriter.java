/*
 * Picks a format-specific barcode writer from the requested BarcodeFormat and forwards the entire
 * encode call to it unchanged. A new writer is created on every call, so this class holds no state
 * and nothing carries over between calls. Checks on contents, width, height and hints, and any
 * WriterException, all come from the chosen writer.
 */
package barcode.writer;

import java.util.Map;

import qrcode.QRCodeWriter;
import app.aztec.AztecWriter;
import datamatrix.DataMatrixWriter;
import matrix.BitMatrix;
import linear.CodabarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.EAN13Writer;
import linear.EAN8Writer;
import linear.ITFWriter;
import linear.UPCAWriter;
import linear.UPCEWriter;
import pdf417.PDF417Writer;

public final class MultiFormatWriter
        implements Writer {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints)
            throws WriterException {
        Writer writer;
        // Switching on a null format throws NullPointerException before any writer is chosen.
        switch (format) {
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case UPC_E:
                writer = new UPCEWriter();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case UPC_A:
                writer = new UPCAWriter();
                break;
            case QR_CODE:
                writer = new QRCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ITFWriter();
                break;
            case PDF_417:
                writer = new PDF417Writer();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            default:
                // Any format without a case here, including one added to BarcodeFormat later,
                // fails with IllegalArgumentException naming the format.
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        // Passes the same format through, so the chosen writer can reject a mismatch itself.
        return writer.encode(contents, format, width, height, hints);
    }
}
