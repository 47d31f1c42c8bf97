package app.painting;

/** Told how loading a template into PaintCore goes. */
public interface FinishCallback {
    void onFinished();

    void onError(Throwable throwable);

    void onProgress(float progress);
}
