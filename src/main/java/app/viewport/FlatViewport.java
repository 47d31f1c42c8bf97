package app.viewport;

/** Square templates, 2048 grid units a side. */
public class FlatViewport extends Viewport {
    @Override
    public int getColumns() {
        return 2048;
    }

    @Override
    public int getRows() {
        return 2048;
    }
}
