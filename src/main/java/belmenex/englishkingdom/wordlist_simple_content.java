/*
 * Per-row model for the simple word list. wordlist_simple_adap reads every getter when it binds a
 * row and writes back through setChecked, setWord and setMeanings when the user toggles or edits
 * that row. WCID is kept as a String and parsed to an int by the adapter. Fields start as null, 0
 * or false until they are set.
 */
package belmenex.englishkingdom;

public class wordlist_simple_content {
    private String word, WCID;
    /**
     * mode picks the adapter's behaviour: 0 and 1 open the full edit dialog, 2 opens a single
     * word,meaning field, and only mode 0 also rewrites the stored files on delete.
     */
    private int wordClass, mode;
    /**
     * showCheck and the two hide flags control the row's visibility only, while checked is the
     * state the check icon shows and toggles.
     */
    private boolean showCheck, checked, hideModify, hideDelete;
    private String pronunciation, meanings, example, exampleKorean, FP;

    public String getWord(){return word;}
    public String getWCID(){return WCID;}
    public int getWordClass(){return wordClass;}
    public boolean isShowCheck(){return showCheck;}
    public boolean isChecked(){return checked;}
    public boolean isHideModify(){return hideModify;}
    public boolean isHideDelete(){return hideDelete;}
    public String getPronunciation(){return pronunciation;}
    public String getMeanings(){return meanings;}
    public String getExample(){return example;}
    public String getExampleKorean(){return exampleKorean;}
    public String getFP(){return FP;}
    public int getMode(){return mode;}

    public void setWord(String word){this.word = word;}
    public void setWCID(String WCID){this.WCID = WCID;}
    public void setWordClass(int wordClass){this.wordClass = wordClass;}
    public void setShowCheck(boolean showCheck){this.showCheck = showCheck;}
    public void setChecked(boolean checked){this.checked = checked;}
    public void setHideModify(boolean hideModify){this.hideModify = hideModify;}
    public void setHideDelete(boolean hideDelete){this.hideDelete = hideDelete;}
    public void setPronunciation(String pronunciation){this.pronunciation = pronunciation;}
    public void setMeanings(String meanings){this.meanings = meanings;}
    public void setExample(String example){this.example = example;}
    public void setExampleKorean(String exampleKorean){this.exampleKorean = exampleKorean;}
    public void setFP(String FP){this.FP = FP;}
    public void setMode(int mode){this.mode = mode;}
}
