/*
 * Implements the media extractor interface. sniff itself checks two four-byte values near the
 * start of the input. init, read and seek are handed straight to a reader built for the image/webp
 * type.
 */
package webp;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import h2.o0_2;

import java.io.IOException;
import java.util.List;

public final class WebpExtractor implements Extractor {

    private final ParsableByteArray scratch;
    private final o0_2 webpReader;

    public WebpExtractor() {
        this.scratch = new ParsableByteArray(4);
        this.webpReader = new o0_2(-1, -1, "image/webp");
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Resetting to length 4 rewinds the scratch buffer, so each readUnsignedInt takes the four
        // bytes just peeked, in big-endian order.
        scratch.reset(4);
        input.peekFully(scratch.getData(), 0, 4);
        if (scratch.readUnsignedInt() != 1380533830L) {
            return false;
        }
        // The first peek left the peek position at 4, so skipping four more makes the second check
        // cover bytes 8 to 11; peeking never moves the read position.
        input.advancePeekPosition(4);
        scratch.reset(4);
        input.peekFully(scratch.getData(), 0, 4);
        return scratch.readUnsignedInt() == 1464156752L;
    }

    @Override
    public void init(ExtractorOutput output) {
        webpReader.l(output);
    }

    @Override
    public Extractor getUnderlyingImplementation() {
        return Extractor.super.getUnderlyingImplementation();
    }

    @Override
    public List getSniffFailureDetails() {
        return Extractor.super.getSniffFailureDetails();
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return webpReader.k(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        webpReader.a(position, timeUs);
    }

    @Override
    public void release() {
    }
}
