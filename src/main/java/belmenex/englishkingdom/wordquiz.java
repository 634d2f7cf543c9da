/*
 * Shows a quiz-setup screen for one word list, identified either by the WCID int extra or by a
 * tab-separated bookmark list passed as the wordList extra. onCreate applies the dark skin, reads
 * the VIP flag, and derives wordCount and the title from the saved list file or from the bookmark
 * string. It also warns when some word lacks example sentences. The checkQuizN handlers toggle
 * four selection flags through checkQuiz, and the startQuizN handlers check quizPossible and VIP
 * status before startQuiz launches wordquizing with an array of quiz type numbers. onCreate must
 * run first because it fills WCID, wordCount, WL, isVIP and darkMode, which every handler reads.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class wordquiz extends AppCompatActivity {
    /**
     * Id of the saved word list from the intent, -1 when absent; it is matched as text against
     * field 0 of each wordlistMy.txt record and field 1 of each wordsMy.txt record.
     */
    int WCID;
    /**
     * Number of words in the chosen list; it stays 0 if no record matches WCID, and then
     * quizPossible refuses every quiz.
     */
    int wordCount;
    /**
     * Bookmark list forwarded to the quiz screen; onCreate resets it to an empty string, so
     * afterwards it is non-null and startQuiz always adds the wordList extra, left empty for a
     * saved list.
     */
    String WL;
    boolean isVIP;
    /**
     * Selection flags for quiz types 0 to 3; checkQuiz toggles them and startQuiz5 reads them to
     * build a combined quiz.
     */
    boolean checked0;
    boolean checked1;
    boolean checked2;
    boolean checked3;
    /**
     * Set when the skin id is 1; checkQuiz uses it to choose between the dark and light checkbox
     * drawables.
     */
    boolean darkMode;
    /**
     * True when at least one word of the list lacks an example field; it only triggers the long
     * toast at the end of onCreate.
     */
    boolean noExample;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_wordquiz);
        // The empty catch swallows every setup failure, so a missing view or a malformed file
        // leaves the later fields at their defaults with no message.
        try {
            WL = "";
            checked0 = false;
            checked1 = false;
            checked2 = false;
            checked3 = false;
            TextView tv_title = findViewById(R.id.main_title);
            TextView tv_quiz3_text = findViewById(R.id.main_quiz3_text);
            TextView tv_quiz4_text = findViewById(R.id.main_quiz4_text);
            TextView tv_quiz5_text = findViewById(R.id.main_quiz5_text);
            TextView tv_info1 = findViewById(R.id.main_info1);
            common cm = new common(this);
            String vip_txt = cm.readFile(getFilesDir()+"","VIP.txt");
            darkMode=false;
            // Skin id 1 switches to the dark palette: black background, dark cards, white text for
            // types 0 to 2 and gray text for types 3 to 5, which are raised to white below only
            // for VIP users.
            if(cm.getSkinID(getFilesDir()+"")==1){
                LinearLayout layout=findViewById(R.id.layout);
                layout.setBackgroundResource(R.color.black);
                darkMode=true;
                LinearLayout ll_main_quiz0_layout=findViewById(R.id.main_quiz0_layout);
                LinearLayout ll_main_quiz1_layout=findViewById(R.id.main_quiz1_layout);
                LinearLayout ll_main_quiz2_layout=findViewById(R.id.main_quiz2_layout);
                LinearLayout ll_main_quiz3_layout=findViewById(R.id.main_quiz3_layout);
                LinearLayout ll_main_quiz4_layout=findViewById(R.id.main_quiz4_layout);
                LinearLayout ll_main_quiz5_layout=findViewById(R.id.main_quiz5_layout);
                ll_main_quiz0_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                ll_main_quiz1_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                ll_main_quiz2_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                ll_main_quiz3_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                ll_main_quiz4_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                ll_main_quiz5_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                TextView tv_info0 = findViewById(R.id.main_info0);
                TextView tv_quiz0_text = findViewById(R.id.main_quiz0_text);
                TextView tv_quiz1_text = findViewById(R.id.main_quiz1_text);
                TextView tv_quiz2_text = findViewById(R.id.main_quiz2_text);
                tv_info0.setTextColor(Color.rgb(255,255,255));
                tv_info1.setTextColor(Color.rgb(255,255,255));
                tv_quiz0_text.setTextColor(Color.rgb(255,255,255));
                tv_quiz1_text.setTextColor(Color.rgb(255,255,255));
                tv_quiz2_text.setTextColor(Color.rgb(255,255,255));
                tv_quiz3_text.setTextColor(Color.rgb(127,127,127));
                tv_quiz4_text.setTextColor(Color.rgb(127,127,127));
                tv_quiz5_text.setTextColor(Color.rgb(127,127,127));
                ImageView iv_main_quiz0_icon = findViewById(R.id.main_quiz0_icon);
                ImageView iv_main_quiz1_icon = findViewById(R.id.main_quiz1_icon);
                ImageView iv_main_quiz3_icon = findViewById(R.id.main_quiz3_icon);
                ImageView iv_main_quiz4_icon = findViewById(R.id.main_quiz4_icon);
                ImageView iv_main_quiz5_icon = findViewById(R.id.main_quiz5_icon);
                iv_main_quiz0_icon.setImageResource(R.drawable.quiz_mode0_dark);
                iv_main_quiz1_icon.setImageResource(R.drawable.quiz_mode1_dark);
                iv_main_quiz3_icon.setImageResource(R.drawable.quiz_mode3_dark);
                iv_main_quiz4_icon.setImageResource(R.drawable.quiz_mode4_dark);
                iv_main_quiz5_icon.setImageResource(R.drawable.quiz_mode5_dark);
                ImageView iv_main_quiz0_check = findViewById(R.id.main_quiz0_check);
                ImageView iv_main_quiz1_check = findViewById(R.id.main_quiz1_check);
                ImageView iv_main_quiz2_check = findViewById(R.id.main_quiz2_check);
                ImageView iv_main_quiz3_check = findViewById(R.id.main_quiz3_check);
                iv_main_quiz0_check.setImageResource(R.drawable.check_0_dark);
                iv_main_quiz1_check.setImageResource(R.drawable.check_0_dark);
                iv_main_quiz2_check.setImageResource(R.drawable.check_0_dark);
                iv_main_quiz3_check.setImageResource(R.drawable.check_0_dark);
            }
            Intent i = getIntent();
            WCID = i.getIntExtra("WCID",-1);
            String wordList = i.getStringExtra("wordList");
            isVIP = false;
            // Only the exact file content "1" counts as VIP.
            if(vip_txt.equals("1")){
                isVIP = true;
            }
            // VIP users get full-contrast text on the VIP-only types; non-VIP users keep the gray
            // text in dark mode or the layout's own colour in light mode.
            if(isVIP){
                if(darkMode){
                    tv_quiz3_text.setTextColor(Color.rgb(255,255,255));
                    tv_quiz4_text.setTextColor(Color.rgb(255,255,255));
                    tv_quiz5_text.setTextColor(Color.rgb(255,255,255));
                }else {
                    tv_quiz3_text.setTextColor(Color.rgb(0,0,0));
                    tv_quiz4_text.setTextColor(Color.rgb(0,0,0));
                    tv_quiz5_text.setTextColor(Color.rgb(0,0,0));
                }
            }
            // Without a bookmark string, the count and title come from wordlistMy.txt, which holds
            // tab-separated records of seven fields: field 0 is the list id, field 1 the title and
            // field 3 the word count.
            if(wordList==null){
                //단어장 로드
                String[] wcList = cm.readFile(getFilesDir()+"","wordlistMy.txt").split("\t");
                String sWordCount;
                // The loop stops at the first matching id, and a trailing partial record is
                // ignored because length/7 rounds down.
                for(int i1=0;i1<wcList.length/7;i1++){
                    if(wcList[i1*7].equals(WCID+"")){
                        sWordCount = wcList[(i1*7)+3];
                        // parseInt throws on a non-numeric count; the outer catch swallows that,
                        // so the title stays unset and wordCount stays 0.
                        this.wordCount = Integer.parseInt(sWordCount);
                        tv_title.setText("퀴즈: "+wcList[(i1*7)+1]+"\n단어 개수: "+this.wordCount);
                        break;
                    }
                }
            }else{
                //단어 목록 로드(북마크 단어장)
                String[] wsList = wordList.split("\t");
                this.wordCount =  wsList.length/6;
                tv_title.setText("퀴즈: 북마크 단어장"+"\n단어 개수: "+this.wordCount);
                WL = wordList;
                tv_info1.setText("북마크 단어장 퀴즈의 경우 단어장 암기가 인정되지 않습니다.");
                Toast.makeText(this, "북마크 단어장 퀴즈에서는 특정 단어장 암기가 인정되지 않습니다.", Toast.LENGTH_SHORT).show();
            }
            //예문이 없는 단어가 있으면 안내
            noExample = false;
            // A word counts as having examples only when both example fields differ from "-".
            // These are fields 2 and 3 of a bookmark entry, or fields 5 and 6 of a nine-field
            // wordsMy.txt record, and the first word lacking either one ends the scan.
            String[] wordDB = cm.readFile(getFilesDir()+"","wordsMy.txt").split("\t");
            if(wordList!=null){
                String[] wsList = wordList.split("\t");
                for(int i1=0;i1<wsList.length/6;i1++){
                    if(!wsList[i1*6+2].equals("-")&&!wsList[i1*6+3].equals("-")){
                        //예문 존재하는 경우
                        continue;
                    }
                    noExample = true;
                    break;
                }
            }else{
                for(int i1=0;i1<wordDB.length/9;i1++){
                    // Records of other lists are skipped by comparing field 1 with WCID as text.
                    if(!wordDB[i1*9+1].equals(WCID+"")){
                        //단어장이 다른 경우 - 패스
                        continue;
                    }
                    if(!wordDB[i1*9+5].equals("-")&&!wordDB[i1*9+6].equals("-")){
                        //예문 존재하는 경우
                        continue;
                    }
                    noExample = true;
                    break;
                }
            }
            if(noExample){
                Toast.makeText(this, "예문이 없는 단어가 있어서 예문 퀴즈는 이용할 수 없는 점 양해 부탁드립니다.", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){}
    }
    /**
     * Flips the flag for the given type and swaps its checkbox image to the on or off drawable of
     * the current skin. Type 3 is refused with a toast for non-VIP users, which leaves checked3
     * false, and any other qID changes nothing.
     */
    public void checkQuiz(int qID){
        try {
            ImageView iv_main_quiz0_check = findViewById(R.id.main_quiz0_check);
            ImageView iv_main_quiz1_check = findViewById(R.id.main_quiz1_check);
            ImageView iv_main_quiz2_check = findViewById(R.id.main_quiz2_check);
            ImageView iv_main_quiz3_check = findViewById(R.id.main_quiz3_check);
            int id_off = (darkMode) ? R.drawable.check_0_dark:R.drawable.check_0;
            int id_on = (darkMode) ? R.drawable.check_1_dark:R.drawable.check_1;
            if (qID == 0) {
                if (checked0) {
                    checked0 = false;
                    iv_main_quiz0_check.setImageResource(id_off);
                } else {
                    checked0 = true;
                    iv_main_quiz0_check.setImageResource(id_on);
                }
            } else if (qID == 1) {
                if (checked1) {
                    checked1 = false;
                    iv_main_quiz1_check.setImageResource(id_off);
                } else {
                    checked1 = true;
                    iv_main_quiz1_check.setImageResource(id_on);
                }
            } else if (qID == 2) {
                if (checked2) {
                    checked2 = false;
                    iv_main_quiz2_check.setImageResource(id_off);
                } else {
                    checked2 = true;
                    iv_main_quiz2_check.setImageResource(id_on);
                }
            }else if(qID == 3){
                if(!isVIP){
                    Toast.makeText(this, "이 유형의 퀴즈는 VIP 유저에게만 제공됩니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checked3) {
                    checked3 = false;
                    iv_main_quiz3_check.setImageResource(id_off);
                } else {
                    checked3 = true;
                    iv_main_quiz3_check.setImageResource(id_on);
                }
            }
        }catch (Exception e){}
    }
    /**
     * Each checkbox click handler only maps its view to a type number for checkQuiz.
     */
    public void checkQuiz0(View view){
        try {
            checkQuiz(0);
        }catch (Exception e){}
    }
    public void checkQuiz1(View view){
        try {
            checkQuiz(1);
        }catch (Exception e){}
    }
    public void checkQuiz2(View view){
        try {
            checkQuiz(2);
        }catch (Exception e){}
    }
    public void checkQuiz3(View view){
        try {
            checkQuiz(3);
        }catch (Exception e){}
    }
    /**
     * Returns false with a toast when fewer than 4 words are available, for example a 3-word list;
     * an exception also gives false.
     */
    public boolean quizPossible(){
        try {
            if(wordCount<4){
                Toast.makeText(this, "퀴즈를 출제하려면 단어가 4개 이상이어야 합니다.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }catch (Exception e){return false;}
        return true;
    }
    /**
     * Starts wordquizing with the list id, the array of type numbers and the bookmark string,
     * which the quiz screen reads back from the same extra keys.
     */
    public void startQuiz(int[] qT){
        try {
            Intent i = new Intent(this, wordquizing.class);
            i.putExtra("WCID", WCID);
            i.putExtra("quizType", qT);
            if(WL!=null){
                i.putExtra("wordList", WL);
            }
            startActivity(i);
        }catch (Exception e){}
    }
    /**
     * For single-type starts, types 0 to 2 need only enough words and type 3 also needs VIP. The
     * word check comes first, so a non-VIP user with too few words sees only the word-count
     * message.
     */
    public void startQuiz0(View view){
        try {
            if(!quizPossible()){return;}
            startQuiz(new int[]{0});
        }catch (Exception e){}
    }
    public void startQuiz1(View view){
        try {
            if(!quizPossible()){return;}
            startQuiz(new int[]{1});
        }catch (Exception e){}
    }
    public void startQuiz2(View view){
        try {
            if(!quizPossible()){return;}
            startQuiz(new int[]{2});
        }catch (Exception e){}
    }
    public void startQuiz3(View view){
        try {
            if(!quizPossible()){return;}
            if(!isVIP){
                Toast.makeText(this, "이 유형의 퀴즈는 VIP 유저에게만 제공됩니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            startQuiz(new int[]{3});
        }catch (Exception e){}
    }
    /**
     * Type 4 never starts a quiz; it only shows a notice.
     */
    public void startQuiz4(View view){
        try {
            Toast.makeText(this, "이 유형의 퀴즈는 추후 VIP 유저에게 제공됩니다.", Toast.LENGTH_SHORT).show();
        }catch (Exception e){}
    }
    /**
     * Starts a mixed quiz from the checked types once the word-count and VIP checks pass.
     */
    public void startQuiz5(View view){
        try {
            if(!quizPossible()){return;}
            if(!isVIP){
                Toast.makeText(this, "이 유형의 퀴즈는 VIP 유저에게만 제공됩니다.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Types are added in ascending order, so checking 2 and then 0 yields {0, 2}; with
            // nothing checked, a toast asks for a choice and no quiz starts.
            ArrayList<Integer> qT_temp = new ArrayList<>();
            if(checked0){
                qT_temp.add(0);
            }
            if(checked1){
                qT_temp.add(1);
            }
            if(checked2){
                qT_temp.add(2);
            }
            if(checked3){
                qT_temp.add(3);
            }
            if(qT_temp.size()==0){
                Toast.makeText(this, "원하는 퀴즈 유형에 체크해 주세요.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Unboxes the list into the int array that the intent extra takes.
            int[] qT = new int[qT_temp.size()];
            for(int i=0;i<qT_temp.size();i++){
                qT[i] = qT_temp.get(i);
            }
            startQuiz(qT);
        }catch (Exception e){}
    }
}
