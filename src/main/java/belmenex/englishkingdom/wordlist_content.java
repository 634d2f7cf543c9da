/*
 * Plain data holder for one word entry: the word, pronunciation, meanings, an example sentence and
 * its Korean translation, an int WCID and word class, two settings strings, a star flag, an int
 * memorizedImage, seven numbered hide flags, hideRight, an init flag and a TextToSpeech reference.
 * Every field is private and has one getter and one setter that read or assign it directly, with
 * no checks. Callers fill an instance field by field and read it back. Fields never set keep Java
 * defaults of null, 0 or false.
 */
package belmenex.englishkingdom;

import android.speech.tts.TextToSpeech;

public class wordlist_content {
    private String word;
    private int WCID;
    private int wordClass;
    private boolean star, hideRight, init;
    private String showSettings, fontSettings;
    private int memorizedImage;
    private String pronunciation, meanings, example, exampleKorean, FP;
    /**
     * setTTS stores the reference it is given and getTTS returns that same reference, so this
     * holder never creates, starts or shuts down the engine.
     */
    private TextToSpeech tts;
    /**
     * Seven independent flags, each read and written only through its own numbered getter and
     * setter; nothing here ties them to each other or to hideRight.
     */
    private boolean hide0, hide1, hide2, hide3, hide4, hide5, hide6;

    public String getWord(){return word;}
    public int getWCID(){return WCID;}
    public int getWordClass(){return wordClass;}
    public boolean isStar(){return star;}
    public int getMemorizedImage(){return memorizedImage;}
    public boolean isHideRight(){return hideRight;}
    public String getShowSettings(){return showSettings;}
    public String getFontSettings(){return fontSettings;}
    public String getPronunciation(){return pronunciation;}
    public String getMeanings(){return meanings;}
    public String getExample(){return example;}
    public String getExampleKorean(){return exampleKorean;}
    public String getFP(){return FP;}
    public TextToSpeech getTTS(){return tts;}

    public boolean getHide0(){return hide0;}
    public boolean getHide1(){return hide1;}
    public boolean getHide2(){return hide2;}
    public boolean getHide3(){return hide3;}
    public boolean getHide4(){return hide4;}
    public boolean getHide5(){return hide5;}
    public boolean getHide6(){return hide6;}

    public boolean isInit(){return init;}

    public void setWord(String word){this.word = word;}
    public void setWCID(int WCID){this.WCID = WCID;}
    public void setWordClass(int wordClass){this.wordClass = wordClass;}
    public void setShowSettings(String showSettings){this.showSettings = showSettings;}
    public void setFontSettings(String fontSettings){this.fontSettings = fontSettings;}
    public void setStar(boolean star){this.star = star;}
    public void setMemorizedImage(int memorizedImage){this.memorizedImage = memorizedImage;}
    public void setHideRight(boolean hideRight){this.hideRight = hideRight;}
    public void setPronunciation(String pronunciation){this.pronunciation = pronunciation;}
    public void setMeanings(String meanings){this.meanings = meanings;}
    public void setExample(String example){this.example = example;}
    public void setExampleKorean(String exampleKorean){this.exampleKorean = exampleKorean;}
    public void setFP(String FP){this.FP = FP;}
    public void setTTS(TextToSpeech tts){this.tts = tts;}

    public void setHide0(boolean hide0){this.hide0 = hide0;}
    public void setHide1(boolean hide1){this.hide1 = hide1;}
    public void setHide2(boolean hide2){this.hide2 = hide2;}
    public void setHide3(boolean hide3){this.hide3 = hide3;}
    public void setHide4(boolean hide4){this.hide4 = hide4;}
    public void setHide5(boolean hide5){this.hide5 = hide5;}
    public void setHide6(boolean hide6){this.hide6 = hide6;}

    public void setInit(boolean init){this.init = init;}
}
