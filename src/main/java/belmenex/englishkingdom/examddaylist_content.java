/*
 * Holds one D-day entry for the list adapter: its title, its date packed as a yyyymmdd int, and
 * the FP string that the adapter passes to common for skin and file lookup.
 */
package belmenex.englishkingdom;

/**
 * @description 디데이 화면 항목
 */
public class examddaylist_content {
    private String title, FP;
    private int ymd;

    public String getTitle() {
        return title;
    }

    public int getYmd() {
        return ymd;
    }

    public String getFP() {
        return FP;
    }

    public void setTitle(String t) {
        title = t;
    }

    public void setYmd(int y) {
        ymd = y;
    }

    public void setFP(String f) {
        FP = f;
    }
}
