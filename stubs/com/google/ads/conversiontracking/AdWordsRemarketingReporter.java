/* Stand-in for the AdWords remarketing reporter (an ad service, not rebuilt): logs each report. */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AdWordsRemarketingReporter {
    public static void reportWithConversionId(Context context, String conversionId, Map<String, Object> params) {
        Log.d("AdWords", "reportWithConversionId " + conversionId + " " + params);
    }
}
