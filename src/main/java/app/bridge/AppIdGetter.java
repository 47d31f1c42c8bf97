/*
 * Returns the app id of the APPStatus at index 0 of the argument list. The RewardAdHolder source
 * is only null-checked through getClass().
 */
package app.bridge;

import com.qq.e.comm.managers.status.APPStatus;

import java.util.ArrayList;

public final class AppIdGetter implements ListFunction {
    public final RewardAdHolder source;

    public AppIdGetter(RewardAdHolder source) {
        this.source = source;
    }

    @Override
    public final Object invoke(ArrayList arrayList, ExtractorContext extractorContext) {
        RewardAdHolder source = this.source;
        APPStatus appStatus = (APPStatus) arrayList.get(0);
        source.getClass();
        return appStatus.getAPPID();
    }
}
