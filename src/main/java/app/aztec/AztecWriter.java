/*
 * Encodes a string as an Aztec symbol and scales it into a b_2 of the requested size. The
 * interface method a reads the charset, error-correction percentage and layer count from an
 * optional hints map, defaulting to ISO-8859-1, 33 and 0. encodeWithCharset rejects any format but
 * AZTEC and passes the bytes and both numbers to c_2.d, and renderMatrix enlarges the resulting
 * b_2 by a whole factor and centers it.
 */
package app.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import barcode.writer.g_2;

import ta.c_2;

import ua.b_2;

/**
 * This object renders an Aztec code as a {@link b_2}.
 */
public final class AztecWriter implements g_2 {

  private static b_2 encodeWithCharset(String contents,
                                       ra.a_2 format,
                                       int width,
                                       int height,
                                       Charset charset,
                                       int eccPercent,
                                       int layers) {
    if (format != ra.a_2.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    ta.a_2 aztec = c_2.d(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);
  }

  // Scales the code matrix up to the requested size and centers it
  private static b_2 renderMatrix(ta.a_2 code, int width, int height) {
    b_2 input = code.a();
    if (input == null) {
      throw new IllegalStateException();
    }
    int inputWidth = input.f();
    int inputHeight = input.e();
    // The output is never smaller than the symbol, so a requested width or height of 0 yields the
    // symbol at its natural size.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // Example: a 21 by 21 symbol asked for 100 by 80 gives factors 4 and 3, so multiple is 3, left
    // padding is (100 - 63) / 2 = 18 and top padding is (80 - 63) / 2 = 8.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    b_2 output = new b_2(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        if (input.d(inputX, inputY)) {
          output.h(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  @Override
  public b_2 a(String contents,
               ra.a_2 format,
               int width,
               int height,
               Map hints) {

    // Default error correction percentage
    int eccPercent = 33;

    // Default Aztec layers
    int layers = 0;

    Charset charset = StandardCharsets.ISO_8859_1;
    if (hints != null) {
      if (hints.containsKey(ra.c_2.CHARACTER_SET)) {
        // Charset.forName throws for an unknown name; every hint value is read through toString.
        charset = Charset.forName(hints.get(ra.c_2.CHARACTER_SET).toString());
      }
      if (hints.containsKey(ra.c_2.ERROR_CORRECTION)) {
        // Both numeric hints go through Integer.parseInt, so text that is not an integer throws
        // NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(ra.c_2.ERROR_CORRECTION).toString());
      }

      if (hints.containsKey(ra.c_2.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(ra.c_2.AZTEC_LAYERS).toString());
      }
    }
    return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
  }

}
