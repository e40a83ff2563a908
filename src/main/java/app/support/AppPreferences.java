/*
 * Static typed accessors over one private SharedPreferences file, holding feature flags, licence
 * and version types, connection timings, text sizes, server and terminal identity, and user
 * credentials. Each getter reopens the file and reads its key with a fallback, which is either a
 * literal or an app resource read through the application context. Each setter opens a fresh
 * editor and commits at once. Reads and writes share nothing but the stored file, so a value
 * committed by a setter is what the next getter returns.
 */
package app.support;

import app.res.AnimatorIds;
import app.res.DimenIds;
import app.res.StringIds;
import app.core.BaseApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

public abstract class AppPreferences {
    public static boolean isCameraAutoEnabled() {
        return getPreferences().getBoolean("cameraAutoEnabled", false);
    }

    public static boolean isCameraEnabled() {
        return getPreferences().getBoolean("cameraEnabled", false);
    }

    public static boolean isCameraPortraitEnabled() {
        // Unlike most flags here this one defaults to true, as does infoPanelEnabled.
        return getPreferences().getBoolean("cameraPortaitEnabled", true);
    }

    public static boolean isChipCodeLengthEnabled() {
        return getPreferences().getBoolean("chipCodeLenghtEnabled", false);
    }

    public static boolean isChipCodeLowerCaseEnabled() {
        return getPreferences().getBoolean("chipCodeLowerCaseEnabled", false);
    }

    public static boolean isChipCodeUpperCaseEnabled() {
        return getPreferences().getBoolean("chipCodeUpperCaseEnabled", false);
    }

    public static boolean isDuplicitCodeCheckEnabled() {
        return getPreferences().getBoolean("duplicitCodeCheckEnabled", false);
    }

    public static boolean isGeoEnabled() {
        return getPreferences().getBoolean("geoEnabled", false);
    }

    public static boolean isTimerHoldConnectionEnabled() {
        return getPreferences().getBoolean("timerHoldConnectionEnabled", false);
    }

    public static boolean isInfoMode() {
        return getPreferences().getBoolean("infoMode", false);
    }

    public static boolean isInfoPanelEnabled() {
        return getPreferences().getBoolean("infoPanelEnabled", true);
    }

    public static boolean isLogEventEnabled() {
        return getPreferences().getBoolean("logEventEnabled", false);
    }

    /**
     * Compares the stored licence type exactly; with nothing stored the type reads as 0, so this
     * and isLicenceTypeTwo both return false.
     */
    public static boolean isLicenceTypeOne() {
        return getLicenceType() == 1;
    }

    /**
     * In this class 2 is written only by setVersionTypeTwo, while setVersionTypeDefault stores 0,
     * the same value an unset key reads as.
     */
    public static boolean isVersionTypeTwo() {
        return getVersionType() == 2;
    }

    public static boolean isNfcEnabled() {
        return getPreferences().getBoolean("nfcEnabled", false);
    }

    public static boolean isOrdersEnabled() {
        return getPreferences().getBoolean("ordersEnabled", false);
    }

    public static boolean isOrderPaginationEnabled() {
        return getPreferences().getBoolean("orderPaginationEnabled", false);
    }

    public static boolean useLocalResponses() {
        return getPreferences().getBoolean("useLocalResponses", false);
    }

    public static boolean isServiceMode() {
        return getPreferences().getBoolean("serviceMode", false);
    }

    public static void setVersionTypeDefault() {
        setVersionType(0);
    }

    public static void setVersionTypeTwo() {
        setVersionType(2);
    }

    public static int getVersionType() {
        return getPreferences().getInt("versionType", 0);
    }

    public static void setCameraEnabled(boolean enabled) {
        getEditor().putBoolean("cameraEnabled", enabled).commit();
    }

    public static void setChipCodeUpperCaseEnabled(boolean enabled) {
        getEditor().putBoolean("chipCodeUpperCaseEnabled", enabled).commit();
    }

    public static void setChipCodeLowerCaseEnabled(boolean enabled) {
        getEditor().putBoolean("chipCodeLowerCaseEnabled", enabled).commit();
    }

    public static void setLicenceType(int i) {
        getEditor().putInt("licenceType", i).commit();
    }

    public static int getLicenceType() {
        return getPreferences().getInt("licenceType", 0);
    }

    /**
     * Returns 9637 until setOfflineSettingsCode stores another value.
     */
    public static int getOfflineSettingsCode() {
        return getPreferences().getInt("offlineSettingsCode", 9637);
    }

    public static void setOfflineSettingsCode(int i) {
        getEditor().putInt("offlineSettingsCode", i).commit();
    }

    /**
     * Private, so callers can store only 0 or 2 through the two public wrappers.
     */
    private static void setVersionType(int i) {
        getEditor().putInt("versionType", i).commit();
    }

    public static boolean isLicenceTypeTwo() {
        return getLicenceType() == 2;
    }

    public static int getTimeoutConnection() {
        // The resource default is resolved on every call, even when the key is stored, because
        // getInt needs its default argument evaluated first.
        return getIntPreference("timeoutConnection", AnimatorIds.defaultTimeoutConnection);
    }

    public static int getTimeoutRead() {
        return getIntPreference("timeoutRead", AnimatorIds.defaultTimeoutRead);
    }

    public static int getTimerHoldConnection() {
        return getIntPreference("timerHoldConnection", AnimatorIds.defaultTimerHoldConnection);
    }

    public static int getChipCodeLength() {
        return getIntPreference("chipCodeLenght", AnimatorIds.defaultChipCodeLength);
    }

    /**
     * Shared by the timeout, timer, chip-length and page-count getters, it reads key as an int and
     * falls back to the integer resource defaultResId. The stored value must be an int, because a
     * value saved under the same key with another type makes getInt throw ClassCastException.
     */
    private static int getIntPreference(String key, int defaultResId) {
        return getPreferences().getInt(key, getResourceInteger(defaultResId));
    }

    private static int getResourceInteger(int resId) {
        return getAppResources().getInteger(resId);
    }

    /**
     * An unset key reads as the empty string, so this is true only once a non-empty password has
     * been stored.
     */
    public static boolean hasPassword() {
        return !TextUtils.isEmpty(getPassword());
    }

    /**
     * Constant false; no preference is read.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    public static int getEventTextSize() {
        // The default comes from an integer resource, while the order text size default comes from
        // a dimension resource.
        return getPreferences().getInt("eventTextSize", getDefaultEventTextSize());
    }

    public static void setEventTextSize(int textSize) {
        getEditor().putInt("eventTextSize", textSize).commit();
    }

    public static int getDefaultEventTextSize() {
        return getAppResources().getInteger(AnimatorIds.defaultEventTextSize);
    }

    /**
     * The default is the empty string rather than null.
     */
    public static String getUserId() {
        return getPreferences().getString("userId", "");
    }

    public static void setUserId(String userId) {
        getEditor().putString("userId", userId).commit();
    }

    public static int getUserDivCount() {
        return getPreferences().getInt("userDivCnt", 0);
    }

    public static void setUserDivCount(int count) {
        getEditor().putInt("userDivCnt", count).commit();
    }

    public static int getOrderPageCount() {
        return getIntPreference("orderPageCount", AnimatorIds.defaultOrderPageCount);
    }

    public static int getOrderTextSize() {
        return getPreferences().getInt("orderTextSize", getDefaultOrderTextSize());
    }

    public static void setOrderTextSize(int textSize) {
        getEditor().putInt("orderTextSize", textSize).commit();
    }

    public static int getDefaultOrderTextSize() {
        // getDimension returns a float in pixels for the current display, and the cast truncates
        // it, so 14.7 becomes 14.
        return (int) getAppResources().getDimension(DimenIds.defaultOrderTextSize);
    }

    private static Resources getAppResources() {
        return BaseApplication.getContext().getResources();
    }

    private static SharedPreferences getPreferences() {
        // The file is looked up by getPreferencesName on each call.
        return BaseApplication.getContext().getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * Every setter gets its own editor, so each put is committed alone; commit blocks until the
     * write finishes, and its boolean result is ignored.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getServerUrl() {
        // Falls back to a string resource when no URL is stored.
        return getStringPreference("serverURL", StringIds.defaultServerUrl);
    }

    public static void setServerUrl(String url) {
        getEditor().putString("serverURL", url).commit();
    }

    public static String getTermId() {
        return getStringPreference("termId", StringIds.defaultTermId);
    }

    public static String getTermName() {
        return getStringPreference("termName", StringIds.defaultTermName);
    }

    public static String getPassword() {
        return getPreferences().getString("password", "");
    }

    public static void setPassword(String password) {
        getEditor().putString("password", password).commit();
    }

    public static void setLicenceKey(String licenceKey) {
        getEditor().putString("licenceKey", licenceKey).commit();
    }

    public static String getLicenceKey() {
        return getPreferences().getString("licenceKey", "");
    }

    /**
     * shortName, loginName and time are written in this class, but no method of this class reads
     * them back.
     */
    public static void setShortName(String shortName) {
        getEditor().putString("shortName", shortName).commit();
    }

    public static void setLoginName(String loginName) {
        getEditor().putString("loginName", loginName).commit();
    }

    public static String getFirm() {
        // Inlines the same resource fallback that getStringPreference uses.
        return getPreferences().getString("firm", getAppResources().getString(StringIds.defaultFirm));
    }

    public static void setFirm(String firm) {
        getEditor().putString("firm", firm).commit();
    }

    private static String getStringPreference(String key, int defaultResId) {
        return getPreferences().getString(key, getResourceString(defaultResId));
    }

    private static String getResourceString(int resId) {
        return getAppResources().getString(resId);
    }

    public static void setServiceMode(boolean serviceMode) {
        getEditor().putBoolean("serviceMode", serviceMode).commit();
    }

    public static void setInfoMode(boolean infoMode) {
        getEditor().putBoolean("infoMode", infoMode).commit();
    }

    public static void setTime(String time) {
        getEditor().putString("time", time).commit();
    }

    /**
     * Public so other code can open the same file; a different name would leave values saved under
     * this one unread.
     */
    public static String getPreferencesName() {
        return "attSP";
    }

    public static void setOrdersEnabled(boolean enabled) {
        getEditor().putBoolean("ordersEnabled", enabled).commit();
    }
}
