/*
 * Builds a new user word collection. The activity keeps one pending list, two dialogs fill their
 * own private lists, applyWord merges a dialog's list into the activity's list, and OK writes the
 * result to the app's tab-separated files. create_0 collects "word,meaning" entries typed one at a
 * time. create_1 splits pasted text line by line using a column format the user writes. Each
 * dialog's back key goes through onBackMsgForOption, so closing with unsaved entries needs
 * confirmation. OK checks the name and word count, appends new words to wordsMy.txt and one
 * collection record to wordlistMy.txt, then finishes the activity.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Keeps the pending collection in ws and WCID across the dialogs; the dialogs never touch ws
 * directly, only through applyWord.
 */
public class wordcollectionadd extends AppCompatActivity {

    /**
     * Builds ws and adap here, and every other method reads them, so they must exist before any
     * button handler runs; all setup sits in one try block whose failures are swallowed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme supplies no action bar, so the hide is
        // guarded.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        setContentView(R.layout.activity_wordcollectionadd);

        try{
            Toast.makeText(this, "암기 여부 판정 관련 문제로, 단어장 생성 이후 단어 추가/삭제 기능은 지원되지 않는 점 양해 부탁드립니다.", Toast.LENGTH_LONG).show();

            final TextView count = (TextView)findViewById(R.id.main_count);
            final ListView lv = (ListView) findViewById(R.id.main_list);

            final common com = new common(this);
            // Both collection lists are read into fields at start; OK reads the files again into
            // locals of the same names rather than using these.
            wclist = com.readFile(getFilesDir() + "", "wordlist.txt");
            wclistMy = com.readFile(getFilesDir() + "", "wordlistMy.txt");

            // Starts at zero because ws is created empty just below.
            count.setText("단어 총 0개");

            ws = new ArrayList<>();
            adap = new wordlist_simple_adap(this, ws);
            lv.setAdapter(adap);

            final String vip = com.readFile(getFilesDir() + "", "VIP.txt");
            // A VIP.txt value of "0" picks the 50-word notice; any other value, including "1",
            // shows the 200-word notice.
            if(vip.equals("0")){
                com.showDialog("안내", "한 단어장이 포함할 수 있는 단어는 최소 10개, 최대 50개입니다.", "확인", null);
            }else {
                com.showDialog("안내", "한 단어장이 포함할 수 있는 단어는 최소 10개, 최대 200개입니다.", "확인", null);
            }

            // Runs synchronously inside every adap.notifyDataSetChanged call, including the one in
            // applyWord, and keeps the main count label in step with ws.
            adap.registerDataSetObserver(new DataSetObserver(){
                @Override
                public void onChanged() {
                    super.onChanged();
                    try{

                        // Caps the list at 200 entries whatever the VIP state; the 50-word limit
                        // for non-VIP users is enforced only in OK. Example: a merge that reaches
                        // 230 entries removes indices 229 down to 200 and keeps the first 200 in
                        // insertion order. Removing from the end keeps every index below the loop
                        // counter valid.
                        if(ws.size() > 200){
                            //200개만 남기고 삭제
                            for(int i = ws.size() - 1; i >= 200; i--){
                                ws.remove(i);
                            }
                            // This second notify re-enters onChanged; ws now has exactly 200
                            // entries, so that nested pass takes the else branch and only sets the
                            // label.
                            adap.notifyDataSetChanged();
                            final Toast toast = Toast.makeText(getApplicationContext(), "한번에 최대 200개의 단어만 추가할 수 있습니다.", Toast.LENGTH_SHORT);
                            toast.show();
                            count.setText("단어 총 200개");
                        }else{
                            count.setText("단어 총 " + ws.size() + "개");
                        }


                    }catch(Exception ignored){}
                }
            });

            //다크 모드
            if(com.getSkinID(getFilesDir() + "") == 1){
                // Skin id 1 selects the dark theme: the screen and item backgrounds switch to dark
                // drawables and all label text, including count, turns white.
                final LinearLayout layout_ = findViewById(R.id.layout);
                layout_.setBackgroundResource(R.color.black);

                final LinearLayout item0_layout = findViewById(R.id.main_item0_layout);
                final LinearLayout item1_layout = findViewById(R.id.main_item1_layout);
                final LinearLayout okbutton_layout = findViewById(R.id.main_okbutton_layout);

                item0_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                item1_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                okbutton_layout.setBackgroundResource(R.drawable.button_style01dark);

                final TextView item0_text = findViewById(R.id.main_item0_text);
                final TextView item1_text = findViewById(R.id.main_item1_text);
                final TextView info = findViewById(R.id.main_info);
                final TextView name_text = findViewById(R.id.main_name_text);
                final TextView lastInfo = findViewById(R.id.main_lastInfo);

                final int color = Color.rgb(255, 255, 255);

                item0_text.setTextColor(color);
                item1_text.setTextColor(color);
                info.setTextColor(color);
                name_text.setTextColor(color);
                lastInfo.setTextColor(color);
                count.setTextColor(color);
                findViewById(R.id.main_bar1).setBackgroundResource(R.color.darkbar0); //라인
            }

        }catch (Exception ignored){}
    }


    //---------- 생성 ----------//
    BaseAdapter adap; //어댑터
    /**
     * Set by create_0 and create_1 through getNextWCID. OK uses it as the collection id and as
     * field 2 of every saved word.
     */
    int WCID; //단어장 아이디
    /**
     * The pending words for the new collection. Only applyWord adds to it, the onCreate observer
     * trims it, and OK saves from it.
     */
    ArrayList<wordlist_simple_content> ws; //wordlist_simple_content로 이루어진 ArrayList

    //-- 기타 --//
    String wclist; //단어장 리스트 임시
    /**
     * OK reads wordlistMy.txt again into a local with this name, and that local, not this field,
     * is the text extended and written back.
     */
    String wclistMy; //단어장 리스트 임시
    String words;

    /**
     * Merges a dialog's list w into ws and skips any entry whose word text equals one already in
     * ws. Because ws grows during the loop, a word repeated inside w is kept only the first time.
     * Example: ws holds apple and w holds apple, dream, dream, so only one dream is added. The
     * notify then triggers the onCreate observer, which may trim ws to 200 before t is set from
     * the final size, and the source dialog ad is dismissed.
     */
    public void applyWord(ArrayList<wordlist_simple_content> w/*수정된 wordlist_simple_content ArrayList*/, TextView t/*count*/, AlertDialog ad/*생성 다이얼로그*/){
        try{

            for(int i = 0; i < w.size(); i++){

                //중복된 단어가 없는지 검사
                boolean isWord = false;
                for(int j = 0; j < ws.size(); j++){
                    // The comparison is exact and case-sensitive, so "Apple" and "apple" count as
                    // two different words.
                    if(ws.get(j).getWord().equals(w.get(i).getWord())){
                        isWord = true;
                        break;
                    }
                }

                //중복된 단어가 없으면 추가
                if( ! isWord) {
                    ws.add(w.get(i));
                }
            }


            // This must run before the count label is set: the observer trims synchronously, so
            // ws.size() read next already reflects the 200 cap.
            adap.notifyDataSetChanged(); //어댑터 데이터에 옵저버 변동을 알림
            t.setText("단어 총 " + ws.size() + "개"); //개수 적용
            ad.dismiss();

        }catch(Exception ignored){}
    }

    /**
     * The ws parameter shadows the field. It is the dialog's own pending list, so the prompt
     * depends on what the dialog has collected, not on the activity's list.
     */
    public void onBackMsgForOption(AlertDialog layoutD2, ArrayList<wordlist_simple_content> ws){
        try{

            layoutD2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    try{
                        // Acting only on the key-up of an uncanceled back press gives one prompt
                        // per press. The key-down returns false and goes on to the dialog's
                        // default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {

                            // With nothing collected, the dialog is closed directly and the key is
                            // not consumed.
                            if(ws.size() == 0){
                                layoutD2.dismiss();
                                return false;
                            }


                            AlertDialog.Builder builder = new AlertDialog.Builder(wordcollectionadd.this);
                            builder.setTitle("단어 추가하지 않고 끝내기");
                            builder.setMessage("추가할 단어가 있습니다. 그래도 저장하지 않고 종료하겠습니까?");

                            //응 클릭시
                            builder.setNegativeButton("예",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            layoutD2.dismiss();
                                        }
                                    });
                            //아니오 클릭시
                            builder.setPositiveButton("아니오",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                            builder.show();

                            // Returning true consumes the key-up, so the dialog stays open until
                            // the button labelled 예 dismisses it. The 아니오 button does nothing and
                            // leaves it open.
                            return true;
                        }
                        return false;

                    }catch(Exception e){return false;}
                }
            });

        }catch(Exception ignored){}
    }

    /**
     * Opens the manual-entry dialog. The user types word,meaning text into a list shown in the
     * dialog, and the dialog's OK hands that list to applyWord.
     */
    public void create_0(View v) {
        try {
            LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view2 = inflater2.inflate(R.layout.wordcollectionadd_0, null);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(wordcollectionadd.this);//layout을 가져와야 함
            builder2.setTitle(""); //타이틀
            builder2.setView(view2);
            final AlertDialog layoutD = builder2.create();

            final common com = new common(this);
            //다크 모드
            final int skinID = com.getSkinID(getFilesDir() + "");
            // The skin id is read once and reused for both dark-mode blocks of this dialog.
            if(skinID == 1){
                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);
            }

            // Fetched each time a dialog opens, so entries built here are tagged with the value
            // current at opening; opening another create dialog later overwrites the field.
            WCID = com.getNextWCID(getFilesDir() + "");
            final EditText wordInfo = (EditText) view2.findViewById(R.id.wcadd_0_input); //단어, 뜻 인풋

            //다크 모드
            if(skinID == 1){
                final LinearLayout layout_ = view2.findViewById(R.id.newwcfromwc_layout); layout_.setBackgroundResource(R.color.black);
                final LinearLayout l1 = view2.findViewById(R.id.wcadd_0_input_layout); l1.setBackgroundResource(R.drawable.layout_style0_dark);
                final LinearLayout l2 = view2.findViewById(R.id.wcadd_0_OK_layout); l2.setBackgroundResource(R.drawable.button_style01dark);
                final LinearLayout l3 = view2.findViewById(R.id.wcadd_0_input_toplayout); l3.setBackgroundResource(R.drawable.layout_style1_dark);

                final TextView t0 = view2.findViewById(R.id.wcadd_0_inputhelp);
                final TextView t1 = view2.findViewById(R.id.wcadd_0_input_info);
                final TextView t2 = view2.findViewById(R.id.wcadd_0_count);
                final int color = Color.rgb(255, 255, 255);

                t0.setTextColor(color);
                wordInfo.setTextColor(color);
                t1.setTextColor(color);
                t2.setTextColor(color);
            }

            wordInfo.setText("");



            final ListView lv = (ListView) view2.findViewById(R.id.wcadd_0_lv);
            // A fresh list is made for each opening, so entries from an earlier dialog closed
            // without OK are not carried over.
            final ArrayList<wordlist_simple_content> ws = new ArrayList<>();
            final BaseAdapter adap = new wordlist_simple_adap(this, ws);
            lv.setAdapter(adap);

            final TextView count = (TextView)view2.findViewById(R.id.wcadd_0_count);


            // Refreshes the dialog's own counter from adap.getCount after every add.
            adap.registerDataSetObserver(new DataSetObserver(){
                @Override
                public void onChanged() {
                    super.onChanged();
                    try{

                        count.setText("단어 " + adap.getCount() + " 개");

                    }catch(Exception ignored){}
                }
            });

            //추가
            final LinearLayout add0_layout = (LinearLayout) view2.findViewById(R.id.wcadd_0_add0_layout);
            final TextView add0 = (TextView) view2.findViewById(R.id.wcadd_0_add0);

            final View.OnClickListener l0 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        String info = wordInfo.getText().toString();

                        // Rejects empty input and input with no text after a comma. split drops
                        // trailing empty strings, so "dream," gives one part and is refused, while
                        // "dream,꿈" gives two.
                        if(info.equals("") || info.split(",").length < 2){
                            final Toast toast = Toast.makeText(getApplicationContext(), "단어,뜻 (예: dream,꿈) 형식으로 입력해 주세요.", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }

                        //만약 중복 단어 있으면
                        final String word = info.split(",")[0].trim();
                        for(int i = 0; i < ws.size(); i++){
                            if(word.equals(ws.get(i).getWord())){
                                final Toast toast = Toast.makeText(getApplicationContext(), word + " 단어가 목록에 이미 존재합니다.", Toast.LENGTH_SHORT);
                                toast.show();
                                return;
                            }
                        }


                        // Fields the typed form cannot supply are set to "-" and the word class to
                        // -1, the same fallbacks the extraction path in create_1 uses.
                        final wordlist_simple_content w = new wordlist_simple_content();
                        w.setChecked(false);
                        w.setExample("-");
                        w.setExampleKorean("-");
                        w.setFP(getFilesDir() + "");
                        // The meaning is everything after the first comma, trimmed, so extra
                        // commas stay in it. Example: for "run,달리다, 운영하다", split[0] is "run" with
                        // length 3, and substring(4) gives "달리다, 운영하다". The untrimmed length is
                        // used so the cut lands just past the comma.
                        w.setMeanings(info.substring(info.split(",")[0].length()+1).trim());
                        w.setPronunciation("-");
                        w.setShowCheck(false);
                        w.setHideModify(false);
                        w.setHideDelete(false);
                        // WCID is stored as text so it matches the string fields the saved record
                        // is built from.
                        w.setWCID(WCID + "");

                        w.setWord(word);
                        w.setWordClass(-1);

                        // Manual entries carry mode 2, while entries extracted in create_1 carry
                        // mode 1.
                        w.setMode( 2);

                        ws.add(w);
                        adap.notifyDataSetChanged();

                    }catch(Exception ignored){}
                }
            };
            add0_layout.setOnClickListener(l0);
            add0.setOnClickListener(l0);

            //추가1
            final LinearLayout add1_layout = (LinearLayout) view2.findViewById(R.id.wcadd_0_add1_layout);
            final TextView add1_btn = (TextView) view2.findViewById(R.id.wcadd_0_add1_btn);

            final View.OnClickListener l1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        // Opens the full word editor over this dialog with empty fields and the
                        // class label set to 명사.
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.modifyword, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(wordcollectionadd.this);

                        builder.setView(view);

                        //다크 모드
                        com.modifyWordDarkMode(view, getFilesDir() + "");

                        final EditText name = (EditText) view.findViewById(R.id.modifyword_name);
                        final TextView classname = (TextView) view.findViewById(R.id.modifyword_classname);
                        final EditText pronunciation = (EditText) view.findViewById(R.id.modifyword_pronunciation);
                        final TextView meaning_info = (TextView) view.findViewById(R.id.modifyword_meaninginfo);
                        final EditText meaning = (EditText) view.findViewById(R.id.modifyword_meaning);
                        final EditText example = (EditText) view.findViewById(R.id.modifyword_example);
                        final EditText examplemeaning = (EditText) view.findViewById(R.id.modifyword_examplemeaning);
                        final LinearLayout classlayout = (LinearLayout) view.findViewById(R.id.modifyword_classlayout);
                        final TextView okbtn = (TextView) view.findViewById(R.id.modifyword_okbtn);
                        final LinearLayout okbtn_layout = (LinearLayout) view.findViewById(R.id.modifyword_okbtn_layout);


                        name.setText("");
                        classname.setText("명사");
                        pronunciation.setText("");
                        meaning_info.setText("단어의 뜻 입력 (예: 지원하다, 적용하다");
                        meaning.setText("");
                        example.setText("");
                        examplemeaning.setText("");

                        //--다이얼로그 만들기 --//
                        AlertDialog alertDialog = builder.create();

                        // The editor gets this dialog's ws and adap, the current WCID and the
                        // editor dialog itself, so whatever it produces belongs to this dialog's
                        // list, not the activity's.
                        com.setModifyWordLayout(getFilesDir() + "", name, classname, pronunciation, meaning, example, examplemeaning, classlayout, okbtn, okbtn_layout, meaning_info, "", WCID + "", ws, (wordlist_simple_adap)adap, true, false, alertDialog);

                        alertDialog.show();


                    }catch(Exception ignored){}
                }
            };
            add1_layout.setOnClickListener(l1);
            add1_btn.setOnClickListener(l1);

            final TextView borrowOK = (TextView) view2.findViewById(R.id.wcadd_0_OK);
            final LinearLayout borrowOK_layout = (LinearLayout) view2.findViewById(R.id.wcadd_0_OK_layout);
            final View.OnClickListener l5 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        if(ws.size() == 0) {
                            final Toast toast = Toast.makeText(getApplicationContext(), "먼저 단어를 추가해 주세요.", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }

                        // Uses the activity's main_count label, not the dialog's counter.
                        // applyWord normally dismisses layoutD itself; the dismiss that follows
                        // still closes it if applyWord stops early inside its own catch.
                        applyWord(ws, (TextView)findViewById(R.id.main_count), layoutD);
                        layoutD.dismiss();

                    }catch(Exception ignored){}
                }
            };
            borrowOK_layout.setOnClickListener(l5);
            borrowOK.setOnClickListener(l5);

            // The back key is bound to this dialog's list, so an empty dialog closes without a
            // prompt.
            onBackMsgForOption(layoutD, ws);


            // Touching outside cannot close the dialog, so it closes only through the back key
            // handling above or through OK.
            layoutD.setCanceledOnTouchOutside(false);
            layoutD.show();
        }catch(Exception ignored){}
    }




    /**
     * Opens the import dialog. Pasted text is split into lines and each line into columns by the
     * user-written format, giving one entry per non-blank line in a private list that OK merges
     * through applyWord.
     */
    public void create_1(View v) {
        try {

            LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view2 = inflater2.inflate(R.layout.wordcollectionadd_1, null);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);//layout을 가져와야 함
            builder2.setTitle(""); //타이틀
            builder2.setView(view2);
            final AlertDialog layoutD = builder2.create();


            final common com = new common(this);

            // Extracted words get the next free id, kept in the WCID field that OK saves.
            WCID = com.getNextWCID(getFilesDir() + "");

            final EditText fileContent = (EditText)view2.findViewById(R.id.wcadd_1_content); //파일 내용
            final TextView lineFormatTitle = (TextView)view2.findViewById(R.id.wcadd_1_lineformat); //줄 형식 타이틀
            final ImageView lineFormatHelp = (ImageView)view2.findViewById(R.id.wcadd_1_lineformatHelp); //줄 형식 도움말
            final EditText lineFormat = (EditText)view2.findViewById(R.id.wcadd_1_format); //줄 형식
            final LinearLayout extract = (LinearLayout)view2.findViewById(R.id.wcadd_1_extractLayout); //추출

            final LinearLayout finalLayout = (LinearLayout) view2.findViewById(R.id.wcadd_1_OKlayout); //OK

            //다크 모드
            if(com.getSkinID(getFilesDir() + "") == 1){
                final LinearLayout layout_ = view2.findViewById(R.id.newwcfromwc_layout); layout_.setBackgroundResource(R.color.black);
                LinearLayout l1 = view2.findViewById(R.id.wcadd_1_content_layout); l1.setBackgroundResource(R.drawable.layout_style0_dark);
                LinearLayout l2 = view2.findViewById(R.id.wcadd_1_format_layout); l2.setBackgroundResource(R.drawable.layout_style0_dark);
                LinearLayout l3 = view2.findViewById(R.id.wcadd_1_extractLayout); l3.setBackgroundResource(R.drawable.button_style01dark);
                LinearLayout l4 = view2.findViewById(R.id.wcadd_1_OKlayout); l4.setBackgroundResource(R.drawable.button_style01dark);

                final TextView t1 = view2.findViewById(R.id.wcadd_1_content_info); final TextView t2 = view2.findViewById(R.id.wcadd_1_count);
                final int color = Color.rgb(255, 255, 255);

                t1.setTextColor(color);
                fileContent.setTextColor(color);
                lineFormatTitle.setTextColor(color);
                lineFormat.setTextColor(color);
                t2.setTextColor(color);

                View bar0 = view2.findViewById(R.id.main_bar0);
                View bar1 = view2.findViewById(R.id.main_bar1);
                bar0.setBackgroundResource(R.color.darkbar1); //라인
                bar1.setBackgroundResource(R.color.darkbar1); //라인
            }


            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        final String text = "형식은 '정보1 (구분기호) 정보2 ... 정보N'의 형식으로 입력합니다.\n" +
                                "\n" +
                                "예를 들어 형식을 '단어,뜻,예문'이라고 입력하면 단어장 파일의 각 줄이 단어, 뜻, 예문 순으로 구성되어 있고 구분 기호는 ','라는 의미입니다.\n" +
                                "\n" +
                                "따라서 이 경우 예를 들어 'absolute,절대적인,absolute evaluation'을 인식할 수 있습니다.\n" +
                                "\n" +
                                "이때 구분 기호 사이사이에 나타낼 수 있는 것은 다음과 같습니다.\n" +
                                "단어, 뜻, 예문, 예문뜻(예문의 뜻), 발음(발음 기호), 품사\n" +
                                "\n" +
                                "이때, 품사는 '명', '명사', 'n', 'n.'과 같은 형식으로 입력해야 합니다.";

                        // The same help text is shown from both the format title and its help
                        // icon.
                        com.showDialog("형식 입력 도움말", text, "확인", null);

                    }catch(Exception e){}
                }
            };
            lineFormatHelp.setOnClickListener(listener);
            lineFormatTitle.setOnClickListener(listener);

            final ListView lv = (ListView) view2.findViewById(R.id.wcadd_1_lv);
            // A new list for each opening, as in create_0; nothing from an earlier import dialog
            // remains.
            final ArrayList<wordlist_simple_content> ws = new ArrayList<>();
            final BaseAdapter adap = new wordlist_simple_adap(this, ws);
            lv.setAdapter(adap);

            final TextView count = (TextView)view2.findViewById(R.id.wcadd_1_count);


            adap.registerDataSetObserver(new DataSetObserver(){
                @Override
                public void onChanged() {
                    super.onChanged();
                    try{

                        // Refreshes the dialog's counter once per notify, which the extract
                        // handler sends after its whole loop.
                        count.setText("단어 " + adap.getCount() + " 개");

                    }catch(Exception ignored){}
                }
            });

            //외부 파일에서 빌려오기

            final TextView extract_btn = (TextView) view2.findViewById(R.id.wcadd_1_extract);
            final View.OnClickListener extractListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        String content = fileContent.getText().toString();
                        // An empty format gives no field indices and is rejected further down by
                        // the word-and-meaning check, so only content emptiness is tested first.
                        String format = lineFormat.getText().toString();
                        if(content.equals("")){
                            final Toast toast = Toast.makeText(getApplicationContext(), "먼저 파일 내용을 복사 또는 입력해 주세요.", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }

                        // Removing every field name from the format leaves only the characters
                        // between them, which are treated as separators. Example: "단어,뜻,예문" leaves
                        // ",,". Any other text the user types besides field names also ends up as
                        // separator characters.
                        String deleteWord = format.replaceAll("예문뜻", "").replaceAll("단어", "").replaceAll("뜻", "").replaceAll("예문", "").replaceAll("발음", "").replaceAll("품사", "");


                        //줄 바꿈으로 코드 분리 후 읽기
                        String[] content_split_NewLine = content.split("\n");
                        //,을 _로 바꾼 후 따로 저장 (스플릿에서 쓰였니까)
                        for(int i = 0; i < deleteWord.length(); i++){
                            // Each separator character becomes "_", so a single split handles
                            // formats that mix separators. Example: "단어,뜻/예문" leaves ",/" and
                            // becomes "단어_뜻_예문".
                            format = format.replace(deleteWord.charAt(i) + "", "_");
                        }

                        // -1 marks a field the format does not name. Indexing content_split with
                        // -1 throws, and the per-field catches turn that into "-".
                        int wordIndex = -1; int meaningIndex = -1; int exampleIndex = -1; int example_meaningIndex = -1; int pronunciationIndex = -1; int wordClassIndex = -1;
                        // Example: "단어_뜻_예문" splits into three parts, giving wordIndex 0,
                        // meaningIndex 1 and exampleIndex 2, while the other indices stay -1.
                        String[] format_split = format.split("_");
                        for (int i = 0; i < format_split.length; i++){
                            if(format_split[i].equals("단어")){wordIndex = i;}
                            else if(format_split[i].equals("뜻")){meaningIndex = i;}
                            else if(format_split[i].equals("예문")){exampleIndex = i;}
                            else if(format_split[i].equals("예문뜻")){example_meaningIndex = i;}
                            else if(format_split[i].equals("발음")){pronunciationIndex = i;}
                            else if(format_split[i].equals("품사")){wordClassIndex = i;}
                        }


                        // Word and meaning are the only required columns; every other column may
                        // be absent.
                        if(wordIndex == -1 || meaningIndex == -1){
                            final Toast toast = Toast.makeText(getApplicationContext(), "단어와 뜻은 반드시 포함되어야 합니다.", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }

                        // Each line becomes one entry, blank lines aside. Duplicates are not
                        // checked here; applyWord drops them when merging.
                        for(int i = 0; i < content_split_NewLine.length; i++){
                            // Lines that are empty or whitespace only are skipped and produce no
                            // entry.
                            if(content_split_NewLine[i].trim().equals("")) continue;
                            wordlist_simple_content w = new wordlist_simple_content();

                            // Each line gets the same separator replacement, so its columns line
                            // up with format_split. An underscore already present in a line also
                            // splits it, as does a separator character inside a value.
                            for(int j = 0; j < deleteWord.length(); j++){
                                content_split_NewLine[i] = content_split_NewLine[i].replace(deleteWord.charAt(j) + "", "_");
                            }

                            // Example with format "단어,뜻,예문": "absolute,절대적인,absolute evaluation"
                            // splits into three parts, giving the word absolute, the meaning 절대적인
                            // and the example "absolute evaluation". There is no 예문뜻 column, so
                            // the example meaning becomes "-".
                            String[] content_split = content_split_NewLine[i].split("_");



                            w.setChecked(false);
                            // A missing column, from an unnamed field or a line with too few
                            // parts, throws ArrayIndexOutOfBoundsException and falls back to "-".
                            try{w.setExample(content_split[exampleIndex].trim());}
                            catch(Exception e){w.setExample("-");}
                            try{w.setExampleKorean(content_split[example_meaningIndex].trim());}
                            catch(Exception e){w.setExampleKorean("-");}
                            w.setFP(getFilesDir() + "");
                            try{w.setMeanings(content_split[meaningIndex].trim());}
                            catch(Exception e){w.setMeanings("-");}
                            try{
                                // A value starting with "[" keeps only the text between it and the
                                // next "]", so "[ab]" gives "ab". The check is on the untrimmed
                                // value, so " [ab]" takes the other branch and is stored trimmed
                                // with its brackets. An empty value throws at charAt and becomes
                                // "-".
                                if(content_split[pronunciationIndex].charAt(0) == '['){
                                    w.setPronunciation(content_split[pronunciationIndex].split( "\\[")[1].split("]")[0]);
                                }else{
                                    w.setPronunciation(content_split[pronunciationIndex].trim());
                                }
                            }
                            catch(Exception e){w.setPronunciation("-");}//발음

                            //품사는 None(-1), n(0), v(1), adj(2), adv(3)
                            //pre(4), conj(5), pron(6), int(7)
                            //품사 마지막에 '.'이 붙어도 됨

                            w.setShowCheck(false);
                            w.setHideModify(false);
                            w.setHideDelete(false);
                            w.setWCID(WCID + "");

                            // wordIndex is known to be set at this point, so only a line with too
                            // few columns reaches the "-" fallback.
                            try{w.setWord(content_split[wordIndex].trim());}
                            catch(Exception e){w.setWord("-");}

                            try{
                                // The class text is lowercased and trimmed before matching, so
                                // "N." and " Adj " both match. English abbreviations, with or
                                // without a trailing dot, and Korean short or full names map to 0
                                // through 7; anything else, or a missing column, maps to -1.
                                String word_class = content_split[wordClassIndex].toLowerCase().trim();

                                if(word_class.equals("n") || word_class.equals("n.") || word_class.equals("명") || word_class.equals("명사")){
                                    w.setWordClass(0);
                                }else if(word_class.equals("v")|| word_class.equals("v.")|| word_class.equals("vi") || word_class.equals("vi.") ||  word_class.equals("vt") || word_class.equals("vt.") || word_class.equals("동") || word_class.equals("동사")){
                                    w.setWordClass(1);
                                }else if(word_class.equals("adj")|| word_class.equals("adj.")|| word_class.equals("형")|| word_class.equals("형용사")){
                                    w.setWordClass(2);
                                }else if(word_class.equals("adv")|| word_class.equals("adv.")|| word_class.equals("부") || word_class.equals("부사")){
                                    w.setWordClass(3);
                                }else if(word_class.equals("pre")|| word_class.equals("pre.")|| word_class.equals("prep")|| word_class.equals("prep.") || word_class.equals("전") || word_class.equals("전치사")){
                                    w.setWordClass(4);
                                }else if(word_class.equals("conj")|| word_class.equals("conj.") || word_class.equals("접") || word_class.equals("접속사")){
                                    w.setWordClass(5);
                                }else if(word_class.equals("pro")|| word_class.equals("pro.")|| word_class.equals("pron")|| word_class.equals("pron.") || word_class.equals("대") || word_class.equals("대명사")){
                                    w.setWordClass(6);
                                }else if(word_class.equals("int")|| word_class.equals("int.") || word_class.equals("감") || word_class.equals("감탄사")){
                                    w.setWordClass(7);
                                }else{
                                    w.setWordClass(-1);
                                }

                            }catch(Exception e){ w.setWordClass(-1);}

                            w.setMode( 1);

                            // Pressing extract again appends to ws rather than replacing it, so
                            // every line is added a second time.
                            ws.add(w);
                        }



                        // A single notify after the loop updates the dialog's counter once for the
                        // whole batch.
                        adap.notifyDataSetChanged();

                    }catch(Exception ignored){}
                }
            };
            extract.setOnClickListener(extractListener);
            extract_btn.setOnClickListener(extractListener);



            final TextView borrowOK = (TextView) view2.findViewById(R.id.wcadd_1_OK);
            View.OnClickListener l5 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        if(ws.size() == 0) {
                            final Toast toast = Toast.makeText(getApplicationContext(), "먼저 단어를 추가해 주세요.", Toast.LENGTH_SHORT);
                            toast.show();
                            return;
                        }

                        // Unlike create_0, no separate dismiss follows, so closing the dialog
                        // relies on applyWord.
                        applyWord(ws, (TextView)findViewById(R.id.main_count), layoutD);

                    }catch(Exception ignored){}
                }
            };
            finalLayout.setOnClickListener(l5);
            borrowOK.setOnClickListener(l5);
            onBackMsgForOption(layoutD, ws);


            layoutD.setCanceledOnTouchOutside(false);
            layoutD.show();
        }catch(Exception ignored){}
    }
    //-----------------------//



    public void OK(View v){
        // Saving happens in two stages: the checks and the new file text are built here, and
        // nothing is written until the confirmation's 예 button runs. This first size check is on
        // ws as a whole; the deciding range check comes after words already in wordsMy.txt are
        // left out.
        try{

            final common com = new common(this);
            final String vip = com.readFile(getFilesDir() + "", "VIP.txt");
            // VIP values "1" and "0" show different messages but share the minimum of 10 here; any
            // other value skips both this check and the later range check.
            if(vip.equals("1") && ws.size() < 10){
                final Toast toast = Toast.makeText(wordcollectionadd.this, "하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 200개 (기존 사용자 추가 단어장과 중복 제외) 입니다.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }else if(vip.equals("0") && ws.size() < 10){
                final Toast toast = Toast.makeText(wordcollectionadd.this, "하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 50개 (VIP 유저는 200개 / 기존 사용자 추가 단어장과 중복 제외) 입니다.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            final String nameOfWC = ((EditText)findViewById(R.id.main_name)).getText().toString();

            if(nameOfWC.equals("")){
                final Toast toast = Toast.makeText(wordcollectionadd.this, "단어장 이름을 입력해 주세요.", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            final String wclist = com.readFile(getFilesDir() + "", "wordlist.txt");
            final String wclistMy = com.readFile(getFilesDir() + "", "wordlistMy.txt");

            //단어장 한 개당 7칸
            final String[] wlist = (wclist + wclistMy).split("\t");
            for(int i = 0; i < wlist.length / 7 ; i++) {
                if(wlist[i * 7 + 1].equals(nameOfWC)){
                    final Toast toast = Toast.makeText(wordcollectionadd.this, "이름이 " + nameOfWC + " 인 단어장이 이미 존재합니다.", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }

            String wordsMy = com.readFile(getFilesDir() + "", "wordsMy.txt");
            int count = 0;

            //단어 한 개당 9칸
            final String[] wordsMy_split = wordsMy.split("\t");

            for(int i = 0; i < ws.size(); i++){


                //본 이름이 존재하면, false
                boolean isOriginalName = true;


                // A word whose text already exists in wordsMy.txt is skipped and not counted, so
                // it is not saved a second time.
                for(int j = 0; j < wordsMy_split.length / 9; j++){
                    if(wordsMy_split[j * 9].equals(ws.get(i).getWord())){
                        isOriginalName = false;
                        break;
                    }
                }


                if(isOriginalName){//본 이름이 없으면 추가
                    // Appends the fields word, WCID, word class, meanings, pronunciation, example,
                    // example meaning, "-" and 0, each followed by a tab, keeping the 9-field grid
                    // that the loop above reads.
                    wordsMy += ws.get(i).getWord() + "\t" + WCID + "\t" +
                            ws.get(i).getWordClass() + "\t" + ws.get(i).getMeanings() + "\t" +
                            ws.get(i).getPronunciation() + "\t" + ws.get(i).getExample() + "\t" + ws.get(i).getExampleKorean() + "\t" +
                            '-' + "\t"
                            + 0 + "\t"; // 모든 값 저장
                    count++;
                }
            }


            // The range is checked on count, which covers only the words new to wordsMy.txt.
            // Example for VIP "0": 60 entries with 15 already saved give count 45, which passes,
            // while 60 new words give 60 and fail the maximum of 50.
            if(vip.equals("1") && (count < 10 || count > 200)){
                final Toast toast = Toast.makeText(wordcollectionadd.this, "하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 200개입니다.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }else if(vip.equals("0") && (count < 10 || count > 50)){
                final Toast toast = Toast.makeText(wordcollectionadd.this, "하나의 단어장에 속할 수 있는 단어는 최소 10개, 최대 50개 (VIP 유저는 200개) 입니다.", Toast.LENGTH_LONG);
                toast.show();
                return;
            }


            for(int i = 0; i < wlist.length / 7 ; i++) {
                if(wlist[i * 7 + 1].equals(nameOfWC)){
                    final Toast toast = Toast.makeText(wordcollectionadd.this, "같은 이름의 단어장이 이미 있습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }

            AlertDialog.Builder builder2 = new AlertDialog.Builder(wordcollectionadd.this);
            builder2.setTitle("단어장 생성");
            builder2.setMessage("단어 암기 여부 판정 관련 문제로 단어장 생성 후 단어 추가/삭제는 불가능합니다. (수정은 가능)\n\n이대로 단어장을 생성하시겠습니까?");

            // Copied into final locals so the button callback uses the values computed now.
            final String resultMy = wordsMy;
            final int addedCount = count;
            final wordcollectionadd context = this;

            //응 클릭시
            builder2.setNegativeButton("예",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try{

                                // wordsMy.txt is rewritten whole, as its old text plus the
                                // appended records, before the collection record is added.
                                com.writeToFile(getFilesDir() + "", "wordsMy.txt", resultMy);

                                // The collection record has the same 7 tab-terminated fields the
                                // name check reads: WCID first, the name at field 1 and the count
                                // of newly saved words at field 3.
                                String tempCom = WCID + "\t" + nameOfWC + "\t" + 1 + "\t" + addedCount + "\t" + 0 + "\t" + 19800101 + "\t" + "022220" + "\t";

                                //단어장 생성 업데이트
                                String result = "";
                                // Uses the wordlistMy.txt text read at the start of OK; the new
                                // record is appended and the file is rewritten whole.
                                if(wclistMy.length() > 0){
                                    result = wclistMy + tempCom;
                                }else{
                                    result = tempCom;
                                }
                                com.writeToFile(getFilesDir() + "", "wordlistMy.txt", result);


                                // ws.size() minus addedCount is the number of words skipped
                                // because wordsMy.txt already had them. Example: 25 entries with 3
                                // already known give a message naming 3.
                                if(ws.size() - addedCount > 0){
                                    final Toast toast = Toast.makeText(context, "단어장이 생성되었습니다. (사용자 생성 단어장에 이미 있는 " + (ws.size() - addedCount) + "개 제외)", Toast.LENGTH_LONG);
                                    toast.show();
                                }else{
                                    final Toast toast = Toast.makeText(context, "단어장이 생성되었습니다.", Toast.LENGTH_SHORT);
                                    toast.show();
                                }

                                // Closing the activity right after saving means a second OK cannot
                                // write the same collection twice.
                                finish();

                            }catch(Exception ignored){}
                        }
                    });
            //아니오 클릭시

            builder2.setPositiveButton("아니오",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder2.show();

        }catch(Exception ignored){}
    }

    @Override
    public void onBackPressed() {
        // An empty ws closes at once. Otherwise the button labelled 예 finishes without saving, and
        // 아니오 keeps the activity open. Only the activity's ws is checked here; open dialogs handle
        // the back key themselves.
        try{

            if(ws.size() == 0){
                finish();
                return;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("단어장 저장하지 않고 끝내기");
            builder.setMessage("목록에 단어가 있습니다. 그래도 저장하지 않고 종료하겠습니까?");

            //응 클릭시
            builder.setNegativeButton("예",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            //아니오 클릭시

            builder.setPositiveButton("아니오",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            builder.show();
        }catch(Exception ignored){}
    }
}
