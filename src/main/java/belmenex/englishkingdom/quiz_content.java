/*
 * Holds the state of one quiz row for quiz_adap: the question text, its type, four option strings,
 * the short-answer text, and drawable resource IDs that record which option or pass mark is
 * selected. It also carries the answers array, this question's index into it, and the two
 * TextViews that show the answered and passed totals. The adapter reads these through the getters
 * on each redraw and changes them through the setters when the user taps.
 */
package belmenex.englishkingdom;

import android.widget.TextView;

public class quiz_content {
    /**
     * Index of this question's slot in parentArray; it has to lie within that array, since the
     * adapter writes parentArray[id] on every choice.
     */
    int id;
    /**
     * SAanswer is tested with equals while counting, so it needs to hold a string, empty when
     * nothing has been entered.
     */
    String title, FP, answer0, answer1, answer2, answer3, SAanswer;
    int type;
    /**
     * Each holds a drawable resource ID; the adapter compares these against the check_1 and
     * check_1_dark IDs to decide which rows count as answered or passed.
     */
    int answer0Img, answer1Img, answer2Img, answer3Img, passedImg, SAPassedImg;
    String[] parentArray;
    TextView answeredCount, passedCount;

    public int getId() {
        return id;
    }
    public String getTitle(){
        return title;
    }
    public String getFP() {
        return FP;
    }
    public int getType() {
        return type;
    }
    public String getAnswer0() {
        return answer0;
    }
    public String getAnswer1() {
        return answer1;
    }
    public String getAnswer2() {
        return answer2;
    }
    public String getAnswer3() {
        return answer3;
    }
    public int getAnswer0Img() {
        return answer0Img;
    }
    public int getAnswer1Img() {
        return answer1Img;
    }
    public int getAnswer2Img() {
        return answer2Img;
    }
    public int getAnswer3Img() {
        return answer3Img;
    }
    public int getPassedImg(){ return passedImg; }
    public int getSAPassedImg(){ return SAPassedImg; }
    public String getSAanswer(){ return SAanswer; }
    public String[] getParentArray() {
        return parentArray;
    }
    public TextView getAnsweredCount() {
        return answeredCount;
    }
    public TextView getPassedCount() {
        return passedCount;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public void setFP(String fp){
        this.FP = fp;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setAnswer0(String a0) {
        this.answer0 = a0;
    }
    public void setAnswer1(String a1) {
        this.answer1 = a1;
    }
    public void setAnswer2(String a2) {
        this.answer2 = a2;
    }
    public void setAnswer3(String a3) {
        this.answer3 = a3;
    }
    public void setAnswer0Img(int a0i) {
        this.answer0Img = a0i;
    }
    public void setAnswer1Img(int a1i) {
        this.answer1Img = a1i;
    }
    public void setAnswer2Img(int a2i) {
        this.answer2Img = a2i;
    }
    public void setAnswer3Img(int a3i) {
        this.answer3Img = a3i;
    }
    public void setPassedImg(int passedImg){
        this.passedImg = passedImg;
    }
    public void setSAPassedImg(int saPassedImg){
        this.SAPassedImg = saPassedImg;
    }
    public void setSAanswer(String saAnswer){
        this.SAanswer = saAnswer;
    }
    public void setParentArray(String[] parentArray) {
        this.parentArray = parentArray;
    }
    public void setAnsweredCount(TextView answeredCount) {
        this.answeredCount = answeredCount;
    }
    public void setPassedCount(TextView passedCount) {
        this.passedCount = passedCount;
    }
}
