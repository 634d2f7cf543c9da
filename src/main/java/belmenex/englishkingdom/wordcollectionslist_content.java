/*
 * Holds one word collection's values for the list adapter as private fields with plain getters and
 * setters and no checks, so the adapter sees exactly what the caller set.
 */
package belmenex.englishkingdom;

public class wordcollectionslist_content {
    private int id;

    /**
     * Types 0, 1 and 2 select the adapter's caption; types 0 and 1 open the ordinary word list,
     * while other types open the bookmark list.
     */
    private int type;
    /**
     * The three visibility fields are passed unchanged to View.setVisibility for the delete, share
     * and modify icons.
     */
    private int deleteVisibility;
    private int shareVisibility;
    private int modifyVisibility;
    private String title;
    private int words;

    private int memorized;
    /**
     * Packed as yyyymmdd digits; the adapter shows a date only when the year part is above 1980.
     */
    private int memorizeDate;

    private String settings;
    /**
     * Directory path that the adapter hands to common to read the skin and the collection files.
     */
    private String FP;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getDeleteVisibility() {
        return deleteVisibility;
    }

    public int getModifyVisibility() {
        return modifyVisibility;
    }

    public int getShareVisibility() {
        return shareVisibility;
    }

    public String getTitle() {
        return title;
    }

    public int getWords() {
        return words;
    }

    public int getMemorized() {
        return memorized;
    }

    public int getMemorizeDate() {
        return memorizeDate;
    }

    public String getSettings() {
        return settings;
    }

    public String getFP() {
        return FP;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeleteVisibility(int deleteVisibility) {
        this.deleteVisibility = deleteVisibility;
    }

    public void setModifyVisibility(int modifyVisibility) {
        this.modifyVisibility = modifyVisibility;
    }

    public void setShareVisibility(int shareVisibility) {
        this.shareVisibility = shareVisibility;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWords(int words) {
        this.words = words;
    }

    public void setMemorized(int memorized) {
        this.memorized = memorized;
    }

    public void setMemorizeDate(int memorizeDate) {
        this.memorizeDate = memorizeDate;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public void setFP(String FP) {
        this.FP = FP;
    }
}
