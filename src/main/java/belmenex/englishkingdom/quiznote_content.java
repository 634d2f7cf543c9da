/*
 * Holds one quiz-note entry as plain fields with getters and setters: quiz text, the user's
 * answer, the right answer, a result colour and an FP string.
 */
package belmenex.englishkingdom;

public class quiznote_content {

    /**
     * Packed ARGB value that the adapter uses as the mark colour; exactly rgb(0,136,0) shows "O".
     */
    private int oxColor;
    private String quiz;
    private String myAnswer;
    private String rightAnswer;
    private String FP;

    public int getOxColor() {
        return oxColor;
    }
    public String getQuiz() {
        return quiz;
    }
    public String getMyAnswer() {
        return myAnswer;
    }
    public String getRightAnswer() {
        return rightAnswer;
    }
    public String getFP() {
        return FP;
    }
    public void setOxColor(int oxColor_) {
        this.oxColor = oxColor_;
    }
    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }
    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
    public void setFP(String FP) {
        this.FP = FP;
    }
}
