/*
 * Resolves a country code, trying the SIM, then the network, then the default locale, and stores
 * the upper-cased result on the holder as well as returning it.
 */
package device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.doodlemobile.doodle_bi.MediaFileHolder;

import java.util.Locale;

/**
 * The user's country for BI: the SIM's, else the network's, else the locale's, upper case.
 */
public final class CountryCode {
    private CountryCode() {
    }

    public static String resolve(Context context, MediaFileHolder holder) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            // An empty SIM value counts as missing, so the network's value is tried next.
            if (country == null || country.isEmpty()) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing independent of the device's locale, which for some
        // languages maps letters differently.
        holder.country = country.toUpperCase(Locale.US);
        return holder.country;
    }
}
