/*
 * Enumerates the two image encodings, SVG and PNG.
 */
package app.analytics;

public enum ImageFormat {
   SVG,
   PNG
}
