/*
 * Holds the switches read from the online config's JSON. The fields are private and exposed only
 * through getters, so Gson fills them by reflection.
 */
package unnamed;

/**
 * Feature switches of the online config, parsed with Gson from OnlineConfig.getFs() (JSON) by
 * AppUtils.applyOnlineConfig. Keys absent from the JSON keep these defaults.
 */
public final class FsConfig {
    private boolean shouldShowFaceAi;
    private boolean shouldShowArtistFlower;
    /**
     * The string switches start as empty strings rather than null.
     */
    private String xmlySwitch = "";
    private String xmlyTrackSwitch = "";
    private String xmlySearchSwitch = "";
    private String updateWebUrl = "";
    /**
     * Numeric and boolean fields start as 0 and false.
     */
    private int adGapTimeSecond;
    private int dataVersionArtist;
    private boolean shouldShowSplashAd;
    /**
     * shouldShowVideos is an int, not a boolean, so its getter returns the number as sent.
     */
    private int shouldShowVideos;
    private boolean shouldSearchNews;
    private boolean shouldGatherSInfo;

    public boolean shouldShowFaceAi() {
        return shouldShowFaceAi;
    }

    public boolean shouldShowArtistFlower() {
        return shouldShowArtistFlower;
    }

    public String getXmlySwitch() {
        return xmlySwitch;
    }

    public String getXmlyTrackSwitch() {
        return xmlyTrackSwitch;
    }

    public String getXmlySearchSwitch() {
        return xmlySearchSwitch;
    }

    public String getUpdateWebUrl() {
        return updateWebUrl;
    }

    public int getAdGapTimeSecond() {
        return adGapTimeSecond;
    }

    public int getDataVersionArtist() {
        return dataVersionArtist;
    }

    public boolean shouldShowSplashAd() {
        return shouldShowSplashAd;
    }

    public int getShouldShowVideos() {
        return shouldShowVideos;
    }

    public boolean shouldSearchNews() {
        return shouldSearchNews;
    }

    public boolean shouldGatherSInfo() {
        return shouldGatherSInfo;
    }
}
