/*
 * Holds static shared instances of the update checker and API client, created at class load and
 * returned by the getters.
 */
package app.stats;

public class UpdaterHolder {
    public static UpdateInfoListener updateChecker = new AppUpdateChecker();
    public static RewardAdApi apiClient = new RewardAdController();

    public static UpdateInfoListener getUpdateChecker() {
        return updateChecker;
    }

    public static RewardAdApi getApiClient() {
        return apiClient;
    }
}
