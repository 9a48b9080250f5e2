// Stand-in for the Chartboost SDK, which no registry here serves.
package com.chartboost.sdk.Model;

public class CBError {
    /**
     * Only NO_AD_FOUND exists here; the real SDK's enum has many more.
     */
    public enum CBImpressionError { NO_AD_FOUND }

    public enum CBClickError {}
}
