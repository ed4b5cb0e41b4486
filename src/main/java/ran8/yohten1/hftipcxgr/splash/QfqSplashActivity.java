/*
 * Concrete splash screen built on QfqBaseSplashActivity. The init hook and the SDK-result hook do
 * nothing, and consent to the privacy agreement calls the base initSplash(true). The static
 * helpers return fixed values whatever the arguments.
 */
package ran8.yohten1.hftipcxgr.splash;

import ran8.yohten1.hftipcxgr.splash.base_abstract.QfqBaseSplashActivity;

public class QfqSplashActivity extends QfqBaseSplashActivity {

    @Override
    public void onInitSplash() {

    }

    @Override
    public void onSdkInitResult(boolean success) {

    }

    @Override
    public void onConsentToPrivacyAgreement() {
        initSplash(true);
    }

    /**
     * Returns a fixed value, and the same holds for each helper below.
     */
    public static double computeDelay(float speedFactor, double sessionStrain, double referenceTime) {
        return 0.25558054441776545d;
    }

    public static int computeRetryCount(double cohortPreferring, long wingCafe, long equivalentInjustice) {
        return -1771086127;
    }

    public static float readFraction(long keenMisery) {
        return 0.14038658f;
    }

    public static double sampleWeight(boolean replySetBone, int doorBeaconsLock, float address, double milkmanRehab) {
        return 0.06858192749980474d;
    }

    public static double mixTimeout(double redePaperback, long liboChartingWhatsapp, int presidencyChose, int cordVirtueFracture) {
        return 0.2665094554411743d;
    }

}
