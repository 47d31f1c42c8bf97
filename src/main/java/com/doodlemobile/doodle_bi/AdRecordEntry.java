/*
 * Declares an empty final class that implements AppInfo.Listener.
 */
package com.doodlemobile.doodle_bi;

import common.AppInfo;

public final class AdRecordEntry implements AppInfo.Listener {
}
