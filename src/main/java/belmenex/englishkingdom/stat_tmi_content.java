/*
 * Holds one attempt row for stat_tmi_adap: its 1-based attempt number, its token of 'o' and 'x'
 * marks, the word list array shared by every row of the dialog, and the FP path used for the skin
 * lookup.
 */
package belmenex.englishkingdom;

public class stat_tmi_content {
    private int times;
    private String wordlist[], statTmiText, FP;

    public int getTimes() {
        return times;
    }

    public String[] getWordlist() {
        return wordlist;
    }

    public String getStatTmiText() {
        return statTmiText;
    }

    public String getFP() {
        return FP;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setWordlist(String[] wordlist) {
        this.wordlist = wordlist;
    }

    public void setStatTmiText(String statTmiText) {
        this.statTmiText = statTmiText;
    }

    public void setFP(String FP) {
        this.FP = FP;
    }
}
