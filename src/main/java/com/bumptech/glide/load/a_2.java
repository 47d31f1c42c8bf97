/*
 * Asks a list of image header parsers, one at a time, for the orientation or image type of a
 * single source, and returns the first answer any of them gives. Each public method wraps its
 * source (stream, file source or byte buffer) in a one-parser operation, f_2 for orientation or
 * g_2 for type, and hands it to c or g. Those loops stop at the first result that is not -1 or
 * UNKNOWN. A stream is made markable and marked once, and each operation resets it, so every
 * parser starts reading from the same position. A file source instead gets a freshly opened stream
 * for each parser, which is closed afterwards.
 */
package com.bumptech.glide.load;

import stream.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import source.FileSource;

import pool.ArrayPool;

public abstract class a_2 {
    /**
     * Returns -1 for a null stream without calling any parser. A stream that cannot mark is
     * wrapped in a RecyclableBufferedInputStream that takes its buffers from arrayPool.
     */
    public static int a(List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream markableStream = inputStream;
        if (!inputStream.markSupported()) {
            markableStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // The mark allows 5242880 bytes (5 MiB) of reading. Under the InputStream contract, reset
        // may fail if a parser reads past that limit before resetting.
        markableStream.mark(5242880);
        final InputStream inputStream2 = markableStream;
        return c(list, new f_2() {
            @Override
            public final int a(ImageHeaderParser imageHeaderParser) throws IOException {
                int orientation;
                try {
                    orientation = imageHeaderParser.c(inputStream2, arrayPool);
                } finally {
                    // The reset sits in finally, so the next parser starts at the marked position
                    // even when this parser throws.
                    inputStream2.reset();
                }
                return orientation;
            }
        });
    }

    /**
     * Same mark-and-reset scheme as the orientation method, but a null stream gives UNKNOWN
     * instead of -1.
     */
    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, final InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream markableStream = inputStream;
        if (!inputStream.markSupported()) {
            markableStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        markableStream.mark(5242880);
        final InputStream inputStream2 = markableStream;
        return g(list, new g_2() {
            @Override
            public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                ImageHeaderParser.ImageType type;
                try {
                    type = imageHeaderParser.b(inputStream2);
                } finally {
                    inputStream2.reset();
                }
                return type;
            }
        });
    }

    public static int b(List<ImageHeaderParser> list, final FileSource fileSource, final ArrayPool arrayPool) throws IOException {
        return c(list, new f_2() {
            @Override
            public final int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    // Each parser gets its own new stream over the file descriptor, so no mark or
                    // reset is needed between parsers.
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(fileSource.open().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.c(inputStream, arrayPool);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    fileSource.open();
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException unused2) {
                }
                fileSource.open();
                return orientation;
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, final FileSource fileSource, final ArrayPool arrayPool) throws IOException {
        return g(list, new g_2() {
            @Override
            public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(fileSource.open().getFileDescriptor()), arrayPool);
                    type = imageHeaderParser.b(inputStream);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    fileSource.open();
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException unused2) {
                }
                fileSource.open();
                return type;
            }
        });
    }

    /**
     * A null buffer gives UNKNOWN. Otherwise every parser receives the same buffer object.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(list, new g_2() {
            @Override
            public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                ImageHeaderParser.ImageType type;
                type = imageHeaderParser.a(byteBuffer);
                return type;
            }
        });
    }

    /**
     * Example: if the parsers return -1 and then 6, the result is 6 and any later parser is never
     * called. An empty list, or one where every parser returns -1, gives -1.
     */
    private static int c(List<ImageHeaderParser> list, f_2 orientationOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationOperation.a(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Walks the parsers in list order and returns the first type other than UNKNOWN. An empty list
     * gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, g_2 typeOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = typeOperation.a(list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One parser call against a fixed source, for orientation. -1 means the parser could not tell.
     */
    private interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * One parser call against a fixed source, for image type. UNKNOWN means the parser could not
     * tell.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
