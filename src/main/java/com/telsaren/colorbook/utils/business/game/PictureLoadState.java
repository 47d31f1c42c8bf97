/*
 * Tracks a picture's load lifecycle: the mark methods set the state unconditionally, except that a
 * failure never overrides OPENED, while finishLoading and tryOpen succeed only from LOADING and
 * READY respectively.
 */
package com.telsaren.colorbook.utils.business.game;

/** ABSTRACT: 管理“下载/解析/打开绘画”的状态流转. */
public final class PictureLoadState {
    private enum LoadState {IDLE, DOWNLOADING, LOADING, READY, FAILED, OPENED}
    private LoadState state = LoadState.IDLE;
    public void markDownloading() { state = LoadState.DOWNLOADING; }
    public void markLoading() { state = LoadState.LOADING; }
    public boolean finishLoading() {
        if (state != LoadState.LOADING) return false;
        state = LoadState.READY;
        return true;
    }

    public void markFailed() { if (state != LoadState.OPENED) state = LoadState.FAILED; }
    /**
     * Also fails when the caller reports an open already in progress.
     */
    public boolean tryOpen(boolean opening) {
        if (opening || state != LoadState.READY) return false;
        state = LoadState.OPENED;
        return true;
    }
    public boolean isReady() { return state == LoadState.READY; }
}
