/*
 * Plain holder for one stat_adap row: the space-separated statistics text, the WCID matched
 * against field 1 of wordsMy.txt records, and the FP path passed to common.
 */
package belmenex.englishkingdom;

public class stat_content {
    private String statText, WCID, FP;

    public String getWCID() {
        return WCID;
    }

    public String getStatText() {
        return statText;
    }

    public String getFP() {
        return FP;
    }

    public void setWCID(String WCID) {
        this.WCID = WCID;
    }

    public void setStatText(String statText) {
        this.statText = statText;
    }

    public void setFP(String FP) {
        this.FP = FP;
    }
}
