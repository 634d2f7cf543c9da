package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.Random;

/**
 * This is the main screen's click handlers. Each one wraps its work in a catch that silently drops
 * any exception.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Every box handler compares this value against today's date before opening anything.
     */
    String lastResumeDate;

    public void openbox1(View v){
        try {
            common c=new common(this);
            String nowDate=c.getNowDate(""+getFilesDir());
            // A box opens only if lastResumeDate equals today's date. If it is null, the exception
            // is swallowed by the empty catch and nothing happens.
            if (!lastResumeDate.equals(nowDate)){
                Toast.makeText(MainActivity.this, "상자를 열 수 있는 기간이 지났습니다.", Toast.LENGTH_SHORT).show();
            }
            else {
                String p_base = c.readFile("" + getFilesDir(), "base.txt");
                // Field 4 of the tab-separated base.txt holds space-separated tokens. Token 1 is
                // the day box 1 was last opened and token 2 the day box 2 was. A shorter line
                // throws and the click does nothing.
                String info_base=p_base.split("\t")[4];
                String box1confirm=info_base.split(" ")[1];

                TextView tv=(TextView)findViewById(R.id.main_goal_item2_now);
                String p_goal2=tv.getText().toString();

                // Both boxes require the goal text to contain "2 / 2". Any other progress text
                // blocks the open.
                if (!p_goal2.contains("2 / 2")){
                    Toast.makeText(MainActivity.this, "먼저 오늘의 목표를 달성해 주세요.", Toast.LENGTH_SHORT).show();
                }
                else if(box1confirm.equals(c.getNowDate("" + getFilesDir()))){
                    Toast.makeText(MainActivity.this, "오늘 이 상자를 이미 열었습니다.", Toast.LENGTH_SHORT).show();
                }
                else if(c.readFile("" + getFilesDir(), "VIP.txt").equals("0")){
                    Toast.makeText(MainActivity.this, "VIP 유저 전용 상자입니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Field 1 of base.txt is the coin count.
                    int coin=Integer.parseInt(p_base.split("\t")[1]);
                    int newC=openBoxCoins();
                    coin=coin+newC;

                    String p1 = c.modifyBase(p_base, 1, ""+coin);
                    //커맨드, 열수있는정보
                    String p2 = c.modifyBase(p1, 4, p1.split("\t")[4].split(" ")[0]+" "+c.getNowDate("" + getFilesDir())+" "+p1.split("\t")[4].split(" ")[2]);
                    // The file is written before the UI changes. If writing fails, the icon and
                    // counter stay unchanged.
                    c.writeToFile("" + getFilesDir(), "base.txt", p2);
                    Toast.makeText(MainActivity.this, ""+newC+" 코인을 획득하였습니다.", Toast.LENGTH_SHORT).show();

                    TextView tv_top=(TextView)findViewById(R.id.top_coin_text);
                    ImageView box1=(ImageView)findViewById(R.id.main_goal_box1_img);
                    box1.setImageResource(R.drawable.coinbox_opened);
                    // The counter shows the new total already written to base.txt.
                    tv_top.setText(""+coin);
                }
            }
        }catch (Exception e){}
    }

    public void openbox2(View v){
        try {
            common c=new common(this);
            String nowDate=c.getNowDate(""+getFilesDir());
            if (!lastResumeDate.equals(nowDate)){
                Toast.makeText(MainActivity.this, "상자를 열 수 있는 기간이 지났습니다.", Toast.LENGTH_SHORT).show();
            }
            else {
                String p_base = c.readFile("" + getFilesDir(), "base.txt");
                String info_base=p_base.split("\t")[4];
                String box2confirm=info_base.split(" ")[2];

                TextView tv=(TextView)findViewById(R.id.main_goal_item2_now);
                String p_goal2=tv.getText().toString();

                if (!p_goal2.contains("2 / 2")){
                    Toast.makeText(MainActivity.this, "먼저 오늘의 목표를 달성해 주세요.", Toast.LENGTH_SHORT).show();
                }
                else if(box2confirm.equals(c.getNowDate("" + getFilesDir()))){
                    Toast.makeText(MainActivity.this, "오늘 이 상자를 이미 열었습니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Without a listed match the base is 0, so only the luck draw below can give a
                    // ticket.
                    int heritage=0;
                    // This compares the whole of field 4, not one token, against the listed
                    // values. A match sets the base reward to 3 tickets, and the next list sets it
                    // to 5.
                    if(info_base.equals("20200929") || info_base.equals("20210210") || info_base.equals("20210917") || info_base.equals("20220128") || info_base.equals("20220908") || info_base.equals("20230120") || info_base.equals("20230927")||info_base.equals("20240208")||info_base.equals("20240913")||info_base.equals("20250127")||info_base.equals("20260213")||info_base.equals("20260923")||info_base.equals("20270205")||info_base.equals("20270913")||info_base.equals("20280125")||info_base.equals("20290209")||info_base.equals("20290920")||info_base.equals("20300201")||info_base.equals("20300910")||info_base.equals("20310121")){
                        heritage=3;
                    }
                    else if(info_base.equals("20251002") || info_base.equals("20280929") || info_base.equals("20310929")){
                        heritage=5;
                    }

                    Random rand = new Random();
                    // 0부터 99까지의 난수 발생
                    int luck = rand.nextInt(100);
                    int gscore=c.goddessScore(c.readFile("" + getFilesDir(),"goddess.txt"));
                    // The draw adds one ticket with a chance set by the goddess score: 7 in 100 at
                    // 80 or more, 6 at 60, 5 at 40, 4 at 20, and 3 otherwise. For example, gscore
                    // 65 with luck 5 passes on the 60 rung; luck 6 would fail.
                    if((gscore>=80&&luck<7)||(gscore>=60&&luck<6)||(gscore>=40&&luck<5)||(gscore>=20&&luck<4)||luck<3){
                        heritage=heritage+1;
                    }
                    // Field 2 of base.txt is the ticket count, and the reward is added to it.
                    int total=Integer.parseInt(p_base.split("\t")[2])+heritage;

                    String p1 = c.modifyBase(p_base, 2, "" + total);
                    // Only token 2 of field 4 is replaced with today. Tokens 0 and 1 are copied
                    // from p1 so box 1's open date survives.
                    String p2 = c.modifyBase(p1, 4,  p1.split("\t")[4].split(" ")[0]+" "+p1.split("\t")[4].split(" ")[1]+" "+c.getNowDate("" + getFilesDir()));
                    c.writeToFile("" + getFilesDir(), "base.txt", p2);
                    // The message depends only on whether any ticket was won, but the open date is
                    // recorded either way.
                    if(heritage>0) {
                        Toast.makeText(MainActivity.this, "휴가권 " + heritage + "개를 얻었습니다.", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(MainActivity.this, "아쉽지만 휴가권 얻기 실패... 다음 기회에!", Toast.LENGTH_SHORT).show();
                    }

                    TextView tv_top=(TextView)findViewById(R.id.top_holiday_text);
                    ImageView box1=(ImageView)findViewById(R.id.main_goal_box2_img);
                    box1.setImageResource(R.drawable.coinbox_opened);
                    tv_top.setText(""+total);
                }
            }
        }catch (Exception e){}
    }

    public void showhelp(View v) {
        try {
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = mInflater.inflate(R.layout.help_layout, null);

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("도움말");
            ad.setView(layout);
            AlertDialog popupDialog = ad.create();
            common c=new common(this);
            // Dark-mode text colors are applied to the inflated layout before the skin check
            // below.
            c.editTextDarkmode(layout,""+getFilesDir());
            String folder=""+getFilesDir();
            // Skin 1 switches the dialog to black with light text.
            if(c.getSkinID(folder)==1){
                popupDialog.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb=new SpannableStringBuilder("도움말");
                // The white span covers the whole title, so it stays readable on the black window.
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255,255,255)),0,"도움말".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                popupDialog.setTitle(ssb);
                ((LinearLayout)layout.findViewById(R.id.help_main)).setBackgroundResource(R.color.black);
                ((TextView)layout.findViewById(R.id.help_00)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_01)).setTextColor(Color.rgb(204,204,204));
                ((TextView)layout.findViewById(R.id.help_10)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_11)).setTextColor(Color.rgb(204,204,204));
                ((TextView)layout.findViewById(R.id.help_20)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_21)).setTextColor(Color.rgb(204,204,204));
                ((TextView)layout.findViewById(R.id.help_30)).setTextColor(Color.rgb(255,255,255));
                ((TextView)layout.findViewById(R.id.help_31)).setTextColor(Color.rgb(204,204,204));
            }
            popupDialog.show();
        }catch (Exception e){}
    }

    public void gotoscoreinfo(View v){
        try {
            common c=new common(this);
            String scoreremain=(((TextView)findViewById(R.id.top_score_text1)).getText()).toString();
            // The score is read back from the top bar text. Non-numeric text throws, the catch
            // swallows it, and no dialog is shown.
            int scorer=Integer.parseInt(scoreremain);
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = mInflater.inflate(R.layout.scoreinfo, null);

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setView(layout);

            LinearLayout ok=(LinearLayout) layout.findViewById(R.id.scoreinfo_okbtn_layout);
            TextView tv_ok=(TextView) layout.findViewById(R.id.scoreinfo_okbtn);

            TextView score_00_name=(TextView) layout.findViewById(R.id.score_00_name);
            TextView score_01_name=(TextView) layout.findViewById(R.id.score_01_name);
            TextView score_02_name=(TextView) layout.findViewById(R.id.score_02_name);
            TextView score_03_name=(TextView) layout.findViewById(R.id.score_03_name);
            TextView score_04_name=(TextView) layout.findViewById(R.id.score_04_name);
            TextView score_05_name=(TextView) layout.findViewById(R.id.score_05_name);
            TextView score_06_name=(TextView) layout.findViewById(R.id.score_06_name);
            TextView score_07_name=(TextView) layout.findViewById(R.id.score_07_name);
            TextView score_08_name=(TextView) layout.findViewById(R.id.score_08_name);
            TextView score_09_name=(TextView) layout.findViewById(R.id.score_09_name);
            TextView score_10_name=(TextView) layout.findViewById(R.id.score_10_name);
            TextView score_11_name=(TextView) layout.findViewById(R.id.score_11_name);

            TextView score_00_words=(TextView) layout.findViewById(R.id.score_00_words);
            TextView score_01_words=(TextView) layout.findViewById(R.id.score_01_words);
            TextView score_02_words=(TextView) layout.findViewById(R.id.score_02_words);
            TextView score_03_words=(TextView) layout.findViewById(R.id.score_03_words);
            TextView score_04_words=(TextView) layout.findViewById(R.id.score_04_words);
            TextView score_05_words=(TextView) layout.findViewById(R.id.score_05_words);
            TextView score_06_words=(TextView) layout.findViewById(R.id.score_06_words);
            TextView score_07_words=(TextView) layout.findViewById(R.id.score_07_words);
            TextView score_08_words=(TextView) layout.findViewById(R.id.score_08_words);
            TextView score_09_words=(TextView) layout.findViewById(R.id.score_09_words);
            TextView score_10_words=(TextView) layout.findViewById(R.id.score_10_words);
            TextView score_11_words=(TextView) layout.findViewById(R.id.score_11_words);

            TextView[] scorename={score_00_name,score_01_name,score_02_name,score_03_name,score_04_name,score_05_name,score_06_name,score_07_name,score_08_name,score_09_name,score_10_name,score_11_name};
            TextView[] scorenumber={score_00_words,score_01_words,score_02_words,score_03_words,score_04_words,score_05_words,score_06_words,score_07_words,score_08_words,score_09_words,score_10_words,score_11_words};
            Typeface tfN= Typeface.defaultFromStyle(Typeface.NORMAL);
            Typeface tfB= Typeface.defaultFromStyle(Typeface.BOLD);
            // All 12 rows are reset to normal first so that exactly one row ends up bold.
            for(int i=0;i<12;i++){
                scorename[i].setTypeface(tfN);
                scorenumber[i].setTypeface(tfN);
            }

            String folder=""+getFilesDir();
            int skinID=c.getSkinID(folder);
            if(skinID==1){
                ((LinearLayout)layout.findViewById(R.id.scoreinfo_layout)).setBackgroundResource(R.color.black);
                ok.setBackgroundResource(R.drawable.button_style01dark);
                ((TextView)layout.findViewById(R.id.scoreinfo_title)).setTextColor(Color.rgb(255,255,255));
                score_00_name.setTextColor(Color.rgb(255,255,255));
                score_01_name.setTextColor(Color.rgb(255,255,255));
                score_02_name.setTextColor(Color.rgb(255,255,255));
                score_03_name.setTextColor(Color.rgb(255,255,255));
                score_04_name.setTextColor(Color.rgb(255,255,255));
                score_05_name.setTextColor(Color.rgb(255,255,255));
                score_06_name.setTextColor(Color.rgb(255,255,255));
                score_07_name.setTextColor(Color.rgb(255,255,255));
                score_08_name.setTextColor(Color.rgb(255,255,255));
                score_09_name.setTextColor(Color.rgb(255,255,255));
                score_10_name.setTextColor(Color.rgb(255,255,255));
                score_11_name.setTextColor(Color.rgb(255,255,255));
                score_00_words.setTextColor(Color.rgb(255,255,255));
                score_01_words.setTextColor(Color.rgb(255,255,255));
                score_02_words.setTextColor(Color.rgb(255,255,255));
                score_03_words.setTextColor(Color.rgb(255,255,255));
                score_04_words.setTextColor(Color.rgb(255,255,255));
                score_05_words.setTextColor(Color.rgb(255,255,255));
                score_06_words.setTextColor(Color.rgb(255,255,255));
                score_07_words.setTextColor(Color.rgb(255,255,255));
                score_08_words.setTextColor(Color.rgb(255,255,255));
                score_09_words.setTextColor(Color.rgb(255,255,255));
                score_10_words.setTextColor(Color.rgb(255,255,255));
                score_11_words.setTextColor(Color.rgb(255,255,255));
            }

            // The brackets are half-open. For example, a score of 250 bolds row 4 (below 300), and
            // 3000 or more bolds row 11. Negative scores fall into row 0.
            if(scorer<10){
                scorename[0].setTypeface(tfB);
                scorenumber[0].setTypeface(tfB);
            }else if(scorer<50){
                scorename[1].setTypeface(tfB);
                scorenumber[1].setTypeface(tfB);
            }else if(scorer<100){
                scorename[2].setTypeface(tfB);
                scorenumber[2].setTypeface(tfB);
            }else if(scorer<200){
                scorename[3].setTypeface(tfB);
                scorenumber[3].setTypeface(tfB);
            }else if(scorer<300){
                scorename[4].setTypeface(tfB);
                scorenumber[4].setTypeface(tfB);
            }else if(scorer<500){
                scorename[5].setTypeface(tfB);
                scorenumber[5].setTypeface(tfB);
            }else if(scorer<700){
                scorename[6].setTypeface(tfB);
                scorenumber[6].setTypeface(tfB);
            }else if(scorer<1000){
                scorename[7].setTypeface(tfB);
                scorenumber[7].setTypeface(tfB);
            }else if(scorer<1500){
                scorename[8].setTypeface(tfB);
                scorenumber[8].setTypeface(tfB);
            }else if(scorer<2000){
                scorename[9].setTypeface(tfB);
                scorenumber[9].setTypeface(tfB);
            }else if(scorer<3000){
                scorename[10].setTypeface(tfB);
                scorenumber[10].setTypeface(tfB);
            }else{
                scorename[11].setTypeface(tfB);
                scorenumber[11].setTypeface(tfB);
            }

            // The window background is set on the created dialog, after create() and before
            // show().
            AlertDialog popupDialog = ad.create();
            if(skinID==1){
                popupDialog.getWindow().setBackgroundDrawableResource(R.color.black);
            }

            // The listener is shared by the button layout and its text, so a tap on either closes
            // the dialog.
            View.OnClickListener onclick=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // popupDialog is never reassigned, which lets the anonymous listener capture
                    // it.
                    popupDialog.dismiss();
                }
            };

            ok.setOnClickListener(onclick);
            tv_ok.setOnClickListener(onclick);
            popupDialog.show();
        }catch (Exception e){}
    }


    public void share(View v){
        common c=new common(this);
        c.share("영어왕국 앱 공유","쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");
    }
    public void addwidget(View v){
    }
}
