/*
 * A guarded task that, when run, calls loadAdsRecursive on the mediation object with the context,
 * loaders and listener held in its report data.
 */
package app.bridge;

public final class ReportTask extends GuardedTask {
    public final ReportData reportData;

    public ReportTask(ReportData reportData) {
        this.reportData = reportData;
    }

    @Override // app.bridge.GuardedTask
    public final void execute() {
        reportData.mediation.loadAdsRecursive(reportData.context, reportData.loaders, reportData.listener);
    }
}
