/*
 * Runs the settings screen for text-to-speech pitch and speech rate. Both values live as the first
 * two space-separated tokens of settings.txt in the app files directory. onResume reads them,
 * applies the dark or light skin, shows each value as an index from 0 to 7 and configures a
 * TextToSpeech engine. The arrow handlers move an index, and setSetting0 or setSetting1 map it
 * back through a fixed table of eight rates before saveSettings rewrites the file. listen re-reads
 * the file before speaking, and onDestroy releases the engine.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class settings extends AppCompatActivity{
    /**
     * Created in the first onResume and reused on later resumes until onDestroy shuts it down and
     * clears it; listen needs it to be non-null.
     */
    TextToSpeech tts;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ActionBar ab = getSupportActionBar();
        if(ab!=null)
            ab.hide();
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onResume(){
        super.onResume();
        try {
            TextView item0 = (TextView)findViewById(R.id.main_setting0_val);
            TextView item1 = (TextView)findViewById(R.id.main_setting1_val);

            common cm = new common(this);
            // The file is expected to hold "pitch rate GOOGLE". If its first two tokens do not
            // parse as floats, the skin is still applied, but the exception skips the rest of this
            // method, including creating the engine.
            String txt = cm.readFile(getFilesDir() + "", "settings.txt");
            // A skin ID of 1 selects the dark colours below; every other value falls to the light
            // branch.
            int tf = cm.getSkinID(getFilesDir() + "");
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
            LinearLayout tb0 = (LinearLayout) findViewById(R.id.main_setting_listen_textlayout);
            LinearLayout tb1 = (LinearLayout) findViewById(R.id.main_settings_test_layout);
            View bar0 = findViewById(R.id.main_bar0);
            View bar1 = findViewById(R.id.main_bar1);
            TextView txt0 = (TextView)findViewById(R.id.main_text);
            TextView txt1 = (TextView)findViewById(R.id.main_info);
            TextView txt_set0 = (TextView)findViewById(R.id.main_setting0_text); //라벨: 피치
            TextView txt_set1 = (TextView)findViewById(R.id.main_setting1_text); //라벨: 말하기속도
            TextView txt_set2 = (TextView)findViewById(R.id.main_setting_test_text);
            TextView txt_set3 = (TextView)findViewById(R.id.main_setting_listen); //라벨: 미리듣기
            TextView txt_set4 = (TextView)findViewById(R.id.main_setting_listen_text); //텍스트
            ImageView img0 = (ImageView)findViewById(R.id.main_setting_test_icon);

            if(tf==1){ //다크
                layout.setBackgroundResource(R.color.black);
                tb0.setBackgroundResource(R.drawable.layout_style0_dark);
                tb1.setBackgroundResource(R.drawable.button_style11dark);
                bar0.setBackgroundResource(R.color.darkbar1);
                bar1.setBackgroundResource(R.color.darkbar1);
                txt0.setTextColor(Color.rgb(255,255,255));
                txt1.setTextColor(Color.rgb(255,255,255));
                txt_set0.setTextColor(Color.rgb(255,255,255));
                txt_set1.setTextColor(Color.rgb(255,255,255));
                txt_set2.setTextColor(Color.rgb(255,255,255));
                txt_set3.setTextColor(Color.rgb(255,255,255));
                txt_set4.setTextColor(Color.rgb(255,255,255));
                img0.setImageResource(R.drawable.listen_dark);
            }
            else{ //라이트
                layout.setBackgroundResource(R.color.main);
                tb0.setBackgroundResource(R.drawable.layout_style0);
                tb1.setBackgroundResource(R.drawable.button_style11);
                bar0.setBackgroundResource(R.color.bar1);
                bar1.setBackgroundResource(R.color.bar1);
                txt0.setTextColor(Color.rgb(0,0,0));
                txt1.setTextColor(Color.rgb(0,0,0));
                txt_set0.setTextColor(Color.rgb(0,0,0));
                txt_set1.setTextColor(Color.rgb(0,0,0));
                txt_set2.setTextColor(Color.rgb(0,0,0));
                txt_set3.setTextColor(Color.rgb(0,0,0));
                txt_set4.setTextColor(Color.rgb(0,0,0));
                img0.setImageResource(R.drawable.listen);
            }

            float pitch= Float.parseFloat(txt.split(" ")[0]);
            float speechRate= Float.parseFloat(txt.split(" ")[1]);

            // Exact float comparison works because each listed value is a binary fraction that a
            // float holds exactly, and saved values come from the same table in setSetting0 and
            // setSetting1. For example, "1.25 0.75 GOOGLE" shows 5 for pitch and 1 for rate; a
            // value outside the table leaves the label unchanged.
            if (pitch == 0.5) { //TTS 피치
                item0.setText("0");
            }else if (pitch == 0.75) {
                item0.setText("1");
            }else if (pitch == 0.875) {
                item0.setText("2");
            }else if (pitch == 1) {
                item0.setText("3");
            }else if (pitch == 1.125) {
                item0.setText("4");
            }else if (pitch == 1.25) {
                item0.setText("5");
            }else if (pitch == 1.5) {
                item0.setText("6");
            }else if (pitch == 2) {
                item0.setText("7");
            }
            if (speechRate == 0.5) { //TTS 음속
                item1.setText("0");
            }else if (speechRate == 0.75) {
                item1.setText("1");
            }else if (speechRate == 0.875) {
                item1.setText("2");
            }else if (speechRate == 1) {
                item1.setText("3");
            }else if (speechRate == 1.125) {
                item1.setText("4");
            }else if (speechRate == 1.25) {
                item1.setText("5");
            }else if (speechRate == 1.5) {
                item1.setText("6");
            }else if (speechRate == 2) {
                item1.setText("7");
            }

            // onInit sets English whatever the status code, and any exception it raises is
            // ignored.
            if(tts==null){
                tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() { //TTS
                    @Override
                    public void onInit(int status) { //0=성공 -1=실패
                        try {
                            tts.setLanguage(Locale.ENGLISH);
                        }catch(Exception ex){
                        }
                    }
                });
            }

            // Pitch and rate are set right after construction, possibly before onInit has run;
            // listen sets them again before each speak call.
            String[] s = txt.split(" ");
            tts.setPitch(Float.parseFloat(s[0]));
            tts.setSpeechRate(Float.parseFloat(s[1]));
        }catch(Exception ex){}
    }

    /**
     * The null argument marks the value to keep: it is copied from the current file while the
     * other argument replaces its counterpart, and the third token is always written as GOOGLE.
     * Example: with "1.0 0.75 GOOGLE", saveSettings("1.25", null) writes "1.25 0.75 GOOGLE". When
     * neither argument is null, nothing is written.
     */
    public void saveSettings(String pitch, String speechRate){ //설정 저장
        try {
            common cm = new common(this);
            String txt = cm.readFile(getFilesDir() + "", "settings.txt");
            String[] values = txt.split(" ");
            if(pitch == null) cm.writeToFile(getFilesDir() + "", "settings.txt", values[0] + " " + speechRate + " GOOGLE");
            if(speechRate == null) cm.writeToFile(getFilesDir() + "", "settings.txt", pitch + " " + values[1] + " GOOGLE");
        }catch(Exception ex){}
    }
    /**
     * Reads the current index from the pitch label, so it relies on onResume having filled it; a
     * non-numeric label throws and nothing changes. An index outside 0 to 7 is ignored, which
     * makes both ends act as stops. Example: label "3" with n = -1 gives 2, so the label shows 2
     * and 0.875 is saved as the pitch.
     */
    public void setSetting0(int n){ //설정_0 - 인덱스숫자 변경, 조작
        try {
            float[] n0 = {0.5f, 0.75f, 0.875f, 1, 1.125f, 1.25f, 1.5f, 2};
            TextView txt = (TextView) findViewById(R.id.main_setting0_val);
            String indexText = txt.getText().toString();
            int index = Integer.parseInt(indexText);
            indexText = "" + (index + n);
            index = Integer.parseInt(indexText);
            if (index >= 0 && index <= 7) {
                txt.setText(indexText);
                // The float-to-string conversion gives "1.0" for index 3, which onResume parses
                // back to 1 and matches.
                saveSettings(n0[index] + "", null);
            }
        }catch(Exception ex){}
    }
    /**
     * Steps the speech-rate label the same way and saves the new rate while keeping the stored
     * pitch. Example: label "7" with n = 1 gives 8, so nothing is shown or saved.
     */
    public void setSetting1(int n){ //설정_1 - 인덱스숫자 변경, 조작
        try {
            float[] n0 = {0.5f, 0.75f, 0.875f, 1, 1.125f, 1.25f, 1.5f, 2};
            TextView txt = (TextView) findViewById(R.id.main_setting1_val);
            String indexText = txt.getText().toString();
            int index = Integer.parseInt(indexText);
            indexText = "" + (index + n);
            index = Integer.parseInt(indexText);
            if (index >= 0 && index <= 7) {
                txt.setText(indexText);
                saveSettings(null, n0[index] + "");
            }
        }catch(Exception ex){}
    }

    /*OnClick 이하 코드*/
    public void goto0(View v){ //학습하기
        try{
            Intent gotoApp = new Intent(this, MainActivity.class);
            startActivity(gotoApp);
        }catch(Exception ex){}
    }
    public void goto1(View v){ //단어장
        try{
            Intent gotoApp = new Intent(this, wordcollectionslist.class);
            startActivity(gotoApp);
        }catch(Exception ex){}
    }
    public void goto2(View v){ //학습통계
        try{
            Intent gotoApp = new Intent(this, stat.class);
            startActivity(gotoApp);
        }catch(Exception ex){}
    }
    public void share(View v) { //공유하기
        common cm = new common(this);
        cm.share("영어왕국 앱 공유", "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");
    }
    /**
     * The four arrow handlers step pitch (item0) or speech rate (item1) by one index; the range
     * check lives in setSetting0 and setSetting1.
     */
    public void item0_down(View v){ //TTS 피치 - 다운
        setSetting0(-1);
    }
    public void item0_up(View v){ //TTS 피치 - 업
        setSetting0(1);
    }
    public void item1_down(View v){ //TTS 음속 - 다운
        setSetting1(-1);
    }
    public void item1_up(View v){ //TTS 음속 - 업
        setSetting1(1);
    }
    public void listen(View v){ //TTS 미리듣기
        try {
            common cm = new common(this);
            EditText in = (EditText) findViewById(R.id.main_setting_listen_text);
            String content = in.getText().toString();
            if (content.equals("")) {
                Toast.makeText(this, "미리 들을 내용을 입력해 주세요.", Toast.LENGTH_SHORT).show();
            } else {
                // Empty input only shows a short toast. Otherwise the file is read again because
                // setSetting0 and setSetting1 only write the file and never update the engine, so
                // this picks up changes made since onResume.
                String[] txt = cm.readFile(getFilesDir() + "", "settings.txt").split(" ");
                tts.setPitch(Float.parseFloat(txt[0]));
                tts.setSpeechRate(Float.parseFloat(txt[1]));
                // QUEUE_FLUSH drops anything still queued or speaking, so repeated taps restart
                // the preview instead of stacking it.
                tts.speak(in.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            }
        }catch(Exception ex){}
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops any speech and shuts the engine down, then clears the field so no later call uses
        // a released engine.
        try{
            if(tts!=null){
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        }catch(Exception ex){}
    }
}
