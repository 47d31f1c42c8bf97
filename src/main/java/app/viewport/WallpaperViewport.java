package app.viewport;

/** Wallpaper templates, 1536 by 2732 grid units. */
public class WallpaperViewport extends Viewport {
    @Override
    public int getColumns() {
        return 1536;
    }

    @Override
    public int getRows() {
        return 2732;
    }
}
