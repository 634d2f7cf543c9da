package belmenex.englishkingdom;

/**
 * Row data for wordstatlist_adap: one dailyInfo.txt record (date, score, study seconds and
 * correct quiz answers), FP the files directory path.
 */
public class wordstatlist_content {
    private int date, score, time, quizcorrect;
    private String FP;

    public int getDate() {
        return date;
    }

    public int getScore() {
        return score;
    }

    public int getTime() {
        return time;
    }

    public int getQuizcorrect() {
        return quizcorrect;
    }

    public String getFP() {
        return FP;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setQuizcorrect(int quizcorrect) {
        this.quizcorrect = quizcorrect;
    }

    public void setFP(String FP) {
        this.FP = FP;
    }
}
