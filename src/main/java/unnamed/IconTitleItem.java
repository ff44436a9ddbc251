/*
 * A plain data holder for one home entrance icon. Only ic has a setter, and the string getters
 * other than getKeyword turn null into "" so callers can test and compare them without null
 * checks.
 */
package unnamed;

/**
 * One entrance icon of the home tab, read from the online config (pref "home_entrance_icons", a
 * JSON array of these). icName is an image URL ("http...") or the name of a drawable in the app,
 * which NewsFragment resolves into ic. type names the screen a tap opens (NewsFragment.openEntrance);
 * keyword is what that screen searches for, where it takes one.
 */
public final class IconTitleItem {
    private String title;
    private String icName;
    /**
     * Drawable resource id resolved from icName; it stays 0 until setIc is called, and the row
     * binding loads it only when it is positive.
     */
    private int ic;
    private String type;
    private String keyword;

    public String getTitle() {
        return title == null ? "" : title;
    }

    /** Never null: a missing name reads as "". */
    public String getIcName() {
        return icName == null ? "" : icName;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Unlike the other string getters, keyword is returned as it is and may be null.
     */
    public String getKeyword() {
        return keyword;
    }
}
