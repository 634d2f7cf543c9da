/*
 * Runs a three-step first-launch setup: an intro, a wish choice, then two daily targets, driven by
 * the phase field and the OK handler. promise opens a dialog whose input becomes the wish. The
 * four step methods move the study-minutes and word-count texts along fixed ladders by matching
 * their whole text, and those texts are the only store of the chosen values. On the third OK a
 * dialog appears; tapping its image or message parses both targets and the wish, writes base.txt,
 * newgoal.txt and lastdate.txt through common into the app's files directory, and finishes the
 * activity.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class initgoddess extends AppCompatActivity {
    /**
     * Back ends the whole process with System.exit(0) rather than just finishing this activity;
     * the catch only keeps a thrown exception from propagating.
     */
    @Override
    public void onBackPressed() {
            try{System.exit(0);}catch (Exception e){}
    }
    /**
     * Current setup step: 0 before the first OK, 1 after it, and 2 from the second OK on; OK never
     * moves it past 2, so each later OK shows the final dialog again.
     */
    int phase;
    TextView text;
    TextView wishComment;
    ImageView image;
    LinearLayout wishChoiceLayout;
    TextView settingText;
    LinearLayout promise0Layout;
    LinearLayout promise1Layout;
    TextView bottomButtonText;
    TextView wishChoice;
    /**
     * The templates are the fixed text prefixes of the two target views, and the step methods and
     * the final parse compare and cut on them, so the views' text must match them character for
     * character for the steps to react.
     */
    TextView promise0; String promise0_template;
    TextView promise1;  String promise1_template;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {actionBar.hide();}
        setContentView(R.layout.activity_initgoddess);
        promise0_template="학습 시간: 하루 ";
        promise1_template="단어 암기/복습 (퀴즈 정답):\n하루 ";
        // phase starts at 0 on every creation and savedInstanceState is not read, so a recreated
        // activity restarts setup from the intro.
        phase=0;
        try {
            text = (TextView) findViewById(R.id.text);
            wishComment= (TextView)findViewById(R.id.wish_comment);
            image=(ImageView)findViewById(R.id.image);
            wishChoiceLayout=(LinearLayout)findViewById(R.id.wish_choice_layout);
            settingText=(TextView)findViewById(R.id.setting_text);
            promise0Layout=(LinearLayout)findViewById(R.id.promise_0);
            promise1Layout= (LinearLayout) findViewById(R.id.promise_1);
            bottomButtonText=(TextView)findViewById(R.id.bottom_button_text);
            wishChoice=(TextView)findViewById(R.id.wish_choice);
            promise0=(TextView)findViewById(R.id.promise_0_text);
            promise1=(TextView)findViewById(R.id.promise_1_text);
            // The wish choice and target sections start hidden; OK reveals them in phases 1 and 2.
            wishChoiceLayout.setVisibility(View.GONE);
            settingText.setVisibility(View.GONE);
            promise0Layout.setVisibility(View.GONE);
            promise1Layout.setVisibility(View.GONE);

        }catch (Exception e){}
    }

    /**
     * Opens the wish dialog from the edittext layout, which supplies its own OK text view in place
     * of dialog buttons.
     */
    public void promise(View view){
        try{
            LayoutInflater temp= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout=temp.inflate(R.layout.edittext,null);
            AlertDialog.Builder alert_confirm=new AlertDialog.Builder(this);
            alert_confirm.setTitle("저에게 소원을 알려주세요!");
            alert_confirm.setView(layout);
            TextView info=layout.findViewById(R.id.edittext_info);
            final EditText wishInput=layout.findViewById(R.id.edittext_edittext);
            // The input starts prefilled, so confirming without editing accepts this text as the
            // wish; only a fully cleared field is refused.
            wishInput.setText("소원 입력");
            TextView okbtn=layout.findViewById(R.id.edittext_okbtn);
            final AlertDialog layoutD=alert_confirm.create();
            info.setText("언제나 당신의 소원을 들어 드리고 싶어요! 파이팅!");
            View.OnClickListener d=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(wishInput.getText().toString().equals("")){
                            Toast.makeText(getApplicationContext(),"소원을 입력해 주세요.",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The wish is kept only as wishChoice's text until the final dialog reads
                        // it back for base.txt, and the dialog closes only on this path.
                        wishChoice.setText(wishInput.getText().toString());
                        wishComment.setVisibility(View.VISIBLE);
                        wishComment.setText("당신의 그 소원,\n제가 꼭 들어 드리고 싶어요!");
                        image.setImageResource(R.drawable.goddessok);
                        layoutD.dismiss();
                    }catch (Exception e){}
                }
            };
            okbtn.setOnClickListener(d);
            layoutD.show();
        }catch (Exception e){}
    }

    /**
     * Steps the daily study time up along 5, 10, 15, 20 and 30 minutes; at 30 it only shows a
     * toast, and text outside this ladder is left unchanged with no message.
     */
    public void promise0_up(View view){
        try{
            String current=promise0.getText().toString();
            if(current.equals(promise0_template+"5분")){
                promise0.setText(promise0_template+"10분");
            }else if(current.equals(promise0_template+"10분")){
                promise0.setText(promise0_template+"15분");
            }else if(current.equals(promise0_template+"15분")){
                promise0.setText(promise0_template+"20분");
            }else if(current.equals(promise0_template+"20분")){
                promise0.setText(promise0_template+"30분");
            }else if(current.equals(promise0_template+"30분")){
                Toast.makeText(this,"일반 유저는 최대 30분까지 지정 가능합니다. VIP 유저가 되어 보세요!",Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){}
    }
    /**
     * Reverse of promise0_up: 30 goes to 20, the lower values drop by five, and at 5 a toast is
     * shown instead of going lower.
     */
    public void promise0_dn(View view){
        try {
            String current = promise0.getText().toString();
            if (current.equals(promise0_template + "5분")) {
                Toast.makeText(this,"학습 시간은 최소 5분으로 설정해야 합니다.",Toast.LENGTH_SHORT).show();
            } else if (current.equals(promise0_template + "10분")) {
                promise0.setText(promise0_template + "5분");
            } else if (current.equals(promise0_template + "15분")) {
                promise0.setText(promise0_template + "10분");
            } else if (current.equals(promise0_template + "20분")) {
                promise0.setText(promise0_template + "15분");
            } else if (current.equals(promise0_template + "30분")) {
                promise0.setText(promise0_template + "20분");
            }
        }catch(Exception e){}
    }
    /**
     * Steps the daily word target up through 1, 3, 5, 10, 15, 20, 30, 40 and 50; at 50 a toast is
     * shown and the value stays.
     */
    public void promise1_up(View view){
        try{
            String current=promise1.getText().toString();
            if(current.equals(promise1_template+"1개")){
                promise1.setText(promise1_template+"3개");
            }else if(current.equals(promise1_template+"3개")){
                promise1.setText(promise1_template+"5개");
            }else if(current.equals(promise1_template+"5개")){
                promise1.setText(promise1_template+"10개");
            }else if(current.equals(promise1_template+"10개")){
                promise1.setText(promise1_template+"15개");
            }else if(current.equals(promise1_template+"15개")){
                promise1.setText(promise1_template+"20개");
            }else if(current.equals(promise1_template+"20개")){
                promise1.setText(promise1_template+"30개");
            }else if(current.equals(promise1_template+"30개")){
                promise1.setText(promise1_template+"40개");
            }else if(current.equals(promise1_template+"40개")){
                promise1.setText(promise1_template+"50개");
            }else if(current.equals(promise1_template+"50개")){
                Toast.makeText(this,"일반 유저는 최대 50개까지 지정 가능합니다. VIP 유저가 되어 보세요!",Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){}
    }
    /**
     * Mirror of promise1_up on the same ladder, stopping at 1 with a toast.
     */
    public void promise1_dn(View view){
        try {
            String current = promise1.getText().toString();
            if (current.equals(promise1_template + "1개")) {
                Toast.makeText(this,"매일 암기(퀴즈 정답)할 단어는 1개 이상으로 설정해야 합니다.",Toast.LENGTH_SHORT).show();
            } else if (current.equals(promise1_template + "3개")) {
                promise1.setText(promise1_template + "1개");
            } else if (current.equals(promise1_template + "5개")) {
                promise1.setText(promise1_template + "3개");
            } else if (current.equals(promise1_template + "10개")) {
                promise1.setText(promise1_template + "5개");
            } else if (current.equals(promise1_template + "15개")) {
                promise1.setText(promise1_template + "10개");
            } else if (current.equals(promise1_template + "20개")) {
                promise1.setText(promise1_template + "15개");
            } else if (current.equals(promise1_template + "30개")) {
                promise1.setText(promise1_template + "20개");
            } else if (current.equals(promise1_template + "40개")) {
                promise1.setText(promise1_template + "30개");
            } else if (current.equals(promise1_template + "50개")) {
                promise1.setText(promise1_template + "40개");
            }
        }catch(Exception e){}
    }

    /**
     * Handles the bottom button, acting on the current phase; any exception is swallowed, leaving
     * phase and views in whatever state they reached.
     */
    public void OK(View view){
        try{
            final common c=new common(this);

            // Phase 0 to 1: hides the intro text and the wish comment and shows the wish choice
            // section.
            if(phase==0){
                phase=1;
                wishComment.setVisibility(View.GONE);
                text.setVisibility(View.GONE);
                wishChoiceLayout.setVisibility(View.VISIBLE);
            }else if(phase==1){
                phase=2;
                wishComment.setVisibility(View.GONE);
                wishChoiceLayout.setVisibility(View.GONE);
                settingText.setVisibility(View.VISIBLE);
                promise0Layout.setVisibility(View.VISIBLE);
                promise1Layout.setVisibility(View.VISIBLE);
                bottomButtonText.setText("영어왕국 입장!");
                image.setImageResource(R.drawable.goddessafterok);
            }else if(phase==2){
                LayoutInflater temp= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout=temp.inflate(R.layout.goddess_message,null);
                AlertDialog.Builder alert_confirm=new AlertDialog.Builder(this);
                alert_confirm.setTitle("이제부터 시작입니다!");
                alert_confirm.setView(layout);
                c.GMDarkMode(layout,getFilesDir()+"");
                ImageView msgimg=layout.findViewById(R.id.gm_goddess);
                TextView msgtext=layout.findViewById(R.id.gm_msg);
                msgimg.setImageResource(R.drawable.goddessinit);
                msgtext.setText("누구나 처음은 힘들어요. 하지만 빛나는 내일을 위해서는 도전해야 하는 법!\n" +
                        "영어 고수가 된 당신의 미래를 그려 보세요!\n" +
                        "그 도전을 제가 응원합니다. 여기를 눌러서 하이파이브!");
                final AlertDialog layoutD=alert_confirm.create();
                // Tapping the image or message is the only way this dialog writes data; the dialog
                // is dismissed first, so a parse failure below closes it without writing any file
                // and leaves the activity open.
                View.OnClickListener o=new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            layoutD.dismiss();
                            // Drops the prefix and the one-character unit, e.g. "학습 시간: 하루 15분"
                            // gives 15 minutes, kept as 900 seconds.
                            int miniwon0=60*Integer.parseInt(promise0.getText().toString().substring(promise0_template.length(),promise0.getText().toString().length()-1));
                            // The word count, e.g. "...하루 10개" gives 10.
                            int miniwon1=Integer.parseInt(promise1.getText().toString().substring(promise1_template.length(),promise1.getText().toString().length()-1));
                            String wish=wishChoice.getText().toString();
                            // Tab-separated record; the study seconds come before the word count
                            // here and in newgoal.txt, and the line ends with a tab.
                            c.writeToFile(getFilesDir()+"","base.txt",wish+"\t100\t3\t5\t"+"20200630 20200630 20200630"+"\t"+c.getNowDate(getFilesDir()+"")+"\t"+"0 "+miniwon0+"\t"+"0 "+miniwon1+"\t");
                            // newgoal.txt holds the current date, the study seconds and the word
                            // count separated by spaces, so 15 minutes and 10 words give the date
                            // followed by "900 10".
                            c.writeToFile(getFilesDir()+"","newgoal.txt",c.getNowDate(getFilesDir()+"")+" "+miniwon0+" "+miniwon1);
                            // lastdate.txt gets a getNowDate value too, from a separate call for
                            // each file.
                            c.writeToFile(getFilesDir()+"","lastdate.txt",c.getNowDate(getFilesDir()+""));
                            // finish runs only after all three writes return without throwing.
                            finish();
                        }catch(Exception e){}
                    }
                };
                msgimg.setOnClickListener(o);msgtext.setOnClickListener(o);
                layoutD.show();
            }
        }catch(Exception e){}
    }
}
