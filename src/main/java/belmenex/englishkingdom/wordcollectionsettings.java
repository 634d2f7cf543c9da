/*
 * Lets the user edit the display settings of one word collection, preview them on a single sample
 * word, and save them either to that collection or to all collections. onCreate searches the
 * tab-separated text of wordlist.txt followed by wordlistMy.txt for the record whose first field
 * equals the WCID intent extra. It copies that record's seventh field into settings and paints the
 * check marks, font sizes and preview from it. Button handlers change settings in memory through
 * setShowing, setFontSize and setOrder, refreshing the check marks and the preview list. Nothing
 * reaches the files until OK0 or OK1 rewrites both of them.
 */
package belmenex.englishkingdom;

import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

public class wordcollectionsettings extends AppCompatActivity {
    /**
     * Collection id from the WCID intent extra, or -1 when the extra is absent. It is matched
     * against the first field of each seven-field record, and OK0 uses it to pick the single
     * record to update.
     */
    int WCID;
    /**
     * Six-character working copy of the collection's settings. Index 0 is the display type (0 to
     * 2), indexes 1 to 4 are font-size steps (0 to 4) for the four sized rows, and index 5 is the
     * sort order (0 to 3). It starts empty and stays empty when no record matches WCID.
     */
    String settings;
    /**
     * Backing list for the preview. preview fills it with exactly one sample word, which
     * setFontSize reaches as element 0.
     */
    ArrayList<wordlist_content> wl;
    /**
     * Adapter currently attached to main_list. preview and setShowing replace it, and setFontSize
     * notifies it after a size change.
     */
    BaseAdapter adap;
    /**
     * Speech engine handed to the sample word. newTTS creates it lazily and onDestroy releases it.
     */
    TextToSpeech tts;
    /**
     * True when the skin id read through common is 1. It selects the _dark variant of every
     * drawable and the light text colors.
     */
    boolean darkMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hidden because top_text, filled from the record's second field, serves as the title.
            actionBar.hide();
        }
        // Must run before the findViewById calls below, which return null until a layout is set.
        setContentView(R.layout.activity_wordcollectionsettings);


        try {
            TextView top_text = (TextView) findViewById(R.id.top_text);
            ImageView main_display_item0_check=(ImageView)findViewById(R.id.main_display_item0_check);
            ImageView main_display_item1_check=(ImageView)findViewById(R.id.main_display_item1_check);
            ImageView main_display_item2_check=(ImageView)findViewById(R.id.main_display_item2_check);
            TextView main_display_item3_set_txt=(TextView)findViewById(R.id.main_display_item3_set_txt);
            TextView main_display_item4_set_txt=(TextView)findViewById(R.id.main_display_item4_set_txt);
            TextView main_display_item5_set_txt=(TextView)findViewById(R.id.main_display_item5_set_txt);
            TextView main_display_item6_set_txt=(TextView)findViewById(R.id.main_display_item6_set_txt);
            ListView main_list=(ListView)findViewById(R.id.main_list);
            ImageView main_order_item0_check=(ImageView)findViewById(R.id.main_order_item0_check);
            ImageView main_order_item1_check=(ImageView)findViewById(R.id.main_order_item1_check);
            ImageView main_order_item2_check=(ImageView)findViewById(R.id.main_order_item2_check);
            ImageView main_order_item3_check=(ImageView)findViewById(R.id.main_order_item3_check);
            common cm = new common(this);
            String original=  cm.readFile(getFilesDir()+"", "wordlist.txt");
            String myMade=cm.readFile(getFilesDir()+"", "wordlistMy.txt");
            // Joined so both files are scanned as one tab-separated stream. The split below relies
            // on the records staying in groups of seven across the join.
            String ALLTXT=original+myMade;

            WCID=getIntent().getIntExtra("WCID",-1);

            // 7개 항목이 한 단어장, 마지막 항목이 설정 문자열
            String[] resStr=ALLTXT.split("\t");
            settings="";
            // Walks whole records only, because resStr.length/7 drops a trailing partial record.
            // For example, 15 tokens give 2 records at offsets 0 and 7, and the fifteenth token is
            // ignored. The first record with a matching id wins.
            for(int i=0;i<resStr.length/7;i++){
                if(resStr[i*7].equals(""+WCID)){
                    top_text.setText(resStr[i*7+1]);
                    settings=resStr[i*7+6];
                    break;
                }
            }

            // getSkinID reads the skin choice from the files directory, and only the value 1 turns
            // dark mode on.
            int colorSetting = cm.getSkinID(getFilesDir() + "");
            darkMode = false;
            if (colorSetting == 1) {
                darkMode = true;
            }

            {
                {
                    ImageView main_display_item0_img = (ImageView) findViewById(R.id.main_display_item0_img);
                    ImageView main_display_item1_img = (ImageView) findViewById(R.id.main_display_item1_img);
                    ImageView main_display_item2_img = (ImageView) findViewById(R.id.main_display_item2_img);
                    // All three display checks are reset to the empty image first, and then the
                    // one named by settings index 0 is filled. Exactly one is marked when that
                    // digit is 0, 1 or 2, and none otherwise.
                    if (darkMode) {
                        main_display_item0_img.setImageResource(R.drawable.wctype_0_dark);
                        main_display_item1_img.setImageResource(R.drawable.wctype_1_dark);
                        main_display_item2_img.setImageResource(R.drawable.wctype_2_dark);

                        main_display_item0_check.setImageResource(R.drawable.check_0_dark);
                        main_display_item1_check.setImageResource(R.drawable.check_0_dark);
                        main_display_item2_check.setImageResource(R.drawable.check_0_dark);

                        if(settings.charAt(0)=='0'){
                            main_display_item0_check.setImageResource(R.drawable.check_1_dark);
                        }else if(settings.charAt(0)=='1'){
                            main_display_item1_check.setImageResource(R.drawable.check_1_dark);
                        }else if(settings.charAt(0)=='2'){
                            main_display_item2_check.setImageResource(R.drawable.check_1_dark);
                        }
                    } else {
                        main_display_item0_img.setImageResource(R.drawable.wctype_0);
                        main_display_item1_img.setImageResource(R.drawable.wctype_1);
                        main_display_item2_img.setImageResource(R.drawable.wctype_2);

                        main_display_item0_check.setImageResource(R.drawable.check_0);
                        main_display_item1_check.setImageResource(R.drawable.check_0);
                        main_display_item2_check.setImageResource(R.drawable.check_0);

                        if(settings.charAt(0)=='0'){
                            main_display_item0_check.setImageResource(R.drawable.check_1);
                        }else if(settings.charAt(0)=='1'){
                            main_display_item1_check.setImageResource(R.drawable.check_1);
                        }else if(settings.charAt(0)=='2'){
                            main_display_item2_check.setImageResource(R.drawable.check_1);
                        }
                    }


                    // Indexes 1 to 4 map steps to text sizes in sp through the same table
                    // setFontSize uses: 0 to 22, 1 to 26, 2 to 30, 3 to 33, 4 to 36. A digit
                    // outside 0 to 4 leaves the layout's size in place, so keep both tables in
                    // step.
                    if(settings.charAt(1)=='0'){
                        main_display_item3_set_txt.setTextSize(22);
                    }else if(settings.charAt(1)=='1'){
                        main_display_item3_set_txt.setTextSize(26);
                    }else if(settings.charAt(1)=='2'){
                        main_display_item3_set_txt.setTextSize(30);
                    }else if(settings.charAt(1)=='3'){
                        main_display_item3_set_txt.setTextSize(33);
                    }else if(settings.charAt(1)=='4'){
                        main_display_item3_set_txt.setTextSize(36);
                    }

                    if(settings.charAt(2)=='0'){
                        main_display_item4_set_txt.setTextSize(22);
                    }else if(settings.charAt(2)=='1'){
                        main_display_item4_set_txt.setTextSize(26);
                    }else if(settings.charAt(2)=='2'){
                        main_display_item4_set_txt.setTextSize(30);
                    }else if(settings.charAt(2)=='3'){
                        main_display_item4_set_txt.setTextSize(33);
                    }else if(settings.charAt(2)=='4'){
                        main_display_item4_set_txt.setTextSize(36);
                    }

                    if(settings.charAt(3)=='0'){
                        main_display_item5_set_txt.setTextSize(22);
                    }else if(settings.charAt(3)=='1'){
                        main_display_item5_set_txt.setTextSize(26);
                    }else if(settings.charAt(3)=='2'){
                        main_display_item5_set_txt.setTextSize(30);
                    }else if(settings.charAt(3)=='3'){
                        main_display_item5_set_txt.setTextSize(33);
                    }else if(settings.charAt(3)=='4'){
                        main_display_item5_set_txt.setTextSize(36);
                    }

                    if(settings.charAt(4)=='0'){
                        main_display_item6_set_txt.setTextSize(22);
                    }else if(settings.charAt(4)=='1'){
                        main_display_item6_set_txt.setTextSize(26);
                    }else if(settings.charAt(4)=='2'){
                        main_display_item6_set_txt.setTextSize(30);
                    }else if(settings.charAt(4)=='3'){
                        main_display_item6_set_txt.setTextSize(33);
                    }else if(settings.charAt(4)=='4'){
                        main_display_item6_set_txt.setTextSize(36);
                    }

                    // Builds the sample word and its adapter. This also assigns wl and adap, which
                    // setShowing and setFontSize depend on later.
                    preview(settings, main_list);

                    // The order checks follow the same reset-then-fill pattern, driven by settings
                    // index 5 with four choices.
                    if(darkMode){
                        main_order_item0_check.setImageResource(R.drawable.check_0_dark);
                        main_order_item1_check.setImageResource(R.drawable.check_0_dark);
                        main_order_item2_check.setImageResource(R.drawable.check_0_dark);
                        main_order_item3_check.setImageResource(R.drawable.check_0_dark);

                        if(settings.charAt(5)=='0'){
                            main_order_item0_check.setImageResource(R.drawable.check_1_dark);
                        }else if(settings.charAt(5)=='1'){
                            main_order_item1_check.setImageResource(R.drawable.check_1_dark);
                        }else if(settings.charAt(5)=='2'){
                            main_order_item2_check.setImageResource(R.drawable.check_1_dark);
                        }else if(settings.charAt(5)=='3'){
                            main_order_item3_check.setImageResource(R.drawable.check_1_dark);
                        }
                    }else{
                        main_order_item0_check.setImageResource(R.drawable.check_0);
                        main_order_item1_check.setImageResource(R.drawable.check_0);
                        main_order_item2_check.setImageResource(R.drawable.check_0);
                        main_order_item3_check.setImageResource(R.drawable.check_0);

                        if(settings.charAt(5)=='0'){
                            main_order_item0_check.setImageResource(R.drawable.check_1);
                        }else if(settings.charAt(5)=='1'){
                            main_order_item1_check.setImageResource(R.drawable.check_1);
                        }else if(settings.charAt(5)=='2'){
                            main_order_item2_check.setImageResource(R.drawable.check_1);
                        }else if(settings.charAt(5)=='3'){
                            main_order_item3_check.setImageResource(R.drawable.check_1);
                        }
                    }


                }



                // Dark styling only swaps backgrounds, text colors, divider colors and arrow
                // images; the light look comes from the layout itself.
                if(darkMode){
                    LinearLayout layout = findViewById(R.id.layout);

                    layout.setBackgroundResource(R.color.black);

                    LinearLayout main_display_layout=(LinearLayout)findViewById(R.id.main_display_layout);
                    LinearLayout main_order_layout=(LinearLayout)findViewById(R.id.main_order_layout);
                    LinearLayout main_ok0button_layout=(LinearLayout)findViewById(R.id.main_ok0button_layout);
                    LinearLayout main_ok1button_layout=(LinearLayout)findViewById(R.id.main_ok1button_layout);

                    main_display_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                    main_order_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                    main_ok0button_layout.setBackgroundResource(R.drawable.button_style01dark);
                    main_ok1button_layout.setBackgroundResource(R.drawable.button_style01dark);
                    {
                        //텍스트 색 하얗게
                        {
                            TextView main_display_item0_txt=(TextView)findViewById(R.id.main_display_item0_txt);
                            TextView main_display_item1_txt=(TextView)findViewById(R.id.main_display_item1_txt);
                            TextView main_display_item2_txt=(TextView)findViewById(R.id.main_display_item2_txt);
                            TextView main_display_item3_txt=(TextView)findViewById(R.id.main_display_item3_txt);
                            TextView main_display_item4_txt=(TextView)findViewById(R.id.main_display_item4_txt);
                            TextView main_display_item5_txt=(TextView)findViewById(R.id.main_display_item5_txt);
                            TextView main_display_item6_txt=(TextView)findViewById(R.id.main_display_item6_txt);
                            TextView main_order_item0_txt=(TextView)findViewById(R.id.main_order_item0_txt);
                            TextView main_order_item1_txt=(TextView)findViewById(R.id.main_order_item1_txt);
                            TextView main_order_item2_txt=(TextView)findViewById(R.id.main_order_item2_txt);
                            TextView main_order_item3_txt=(TextView)findViewById(R.id.main_order_item3_txt);
                            main_display_item0_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item1_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item2_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item3_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item4_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item5_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item6_txt.setTextColor(Color.rgb(255,255,255));
                            // Only the item4 to item6 sample texts are recolored here, each with
                            // its own gray level (255, 204 and 225).
                            main_display_item4_set_txt.setTextColor(Color.rgb(255,255,255));
                            main_display_item5_set_txt.setTextColor(Color.rgb(204,204,204));
                            main_display_item6_set_txt.setTextColor(Color.rgb(225,225,225));
                            main_order_item0_txt.setTextColor(Color.rgb(255,255,255));
                            main_order_item1_txt.setTextColor(Color.rgb(255,255,255));
                            main_order_item2_txt.setTextColor(Color.rgb(255,255,255));
                            main_order_item3_txt.setTextColor(Color.rgb(255,255,255));
                        }

                        {
                            //줄
                            {
                                View main_display_bar0=findViewById(R.id.main_display_bar0);
                                View main_display_bar1=findViewById(R.id.main_display_bar1);
                                View main_display_bar2=findViewById(R.id.main_display_bar2);
                                View main_display_bar3=findViewById(R.id.main_display_bar3);
                                View main_display_bar4=findViewById(R.id.main_display_bar4);
                                View main_display_bar5=findViewById(R.id.main_display_bar5);
                                View main_display_bar6=findViewById(R.id.main_display_bar6);
                                View main_order_bar0=findViewById(R.id.main_order_bar0);
                                View main_order_bar1=findViewById(R.id.main_order_bar1);
                                View main_order_bar2=findViewById(R.id.main_order_bar2);
                                View main_bar=findViewById(R.id.main_bar);
                                main_display_bar0.setBackgroundResource(R.color.darkbar0);
                                main_display_bar1.setBackgroundResource(R.color.darkbar0);
                                main_display_bar2.setBackgroundResource(R.color.darkbar0);
                                main_display_bar3.setBackgroundResource(R.color.darkbar0);
                                main_display_bar4.setBackgroundResource(R.color.darkbar0);
                                main_display_bar5.setBackgroundResource(R.color.darkbar0);
                                main_display_bar6.setBackgroundResource(R.color.darkbar0);
                                main_order_bar0.setBackgroundResource(R.color.darkbar0);
                                main_order_bar1.setBackgroundResource(R.color.darkbar0);
                                main_order_bar2.setBackgroundResource(R.color.darkbar0);
                                main_bar.setBackgroundResource(R.color.darkbar0);
                            }

                            //삼각형
                            {
                                ImageView main_display_item3_set_up=(ImageView)findViewById(R.id.main_display_item3_set_up); //크게
                                ImageView main_display_item4_set_up=(ImageView)findViewById(R.id.main_display_item4_set_up);
                                ImageView main_display_item5_set_up=(ImageView)findViewById(R.id.main_display_item5_set_up);
                                ImageView main_display_item6_set_up=(ImageView)findViewById(R.id.main_display_item6_set_up);

                                ImageView main_display_item3_set_down=(ImageView)findViewById(R.id.main_display_item3_set_down); //작게
                                ImageView main_display_item4_set_down=(ImageView)findViewById(R.id.main_display_item4_set_down);
                                ImageView main_display_item5_set_down=(ImageView)findViewById(R.id.main_display_item5_set_down);
                                ImageView main_display_item6_set_down=(ImageView)findViewById(R.id.main_display_item6_set_down);

                                main_display_item3_set_up.setImageResource(R.drawable.up_dark);
                                main_display_item4_set_up.setImageResource(R.drawable.up_dark);
                                main_display_item5_set_up.setImageResource(R.drawable.up_dark);
                                main_display_item6_set_up.setImageResource(R.drawable.up_dark);

                                main_display_item3_set_down.setImageResource(R.drawable.down_dark);
                                main_display_item4_set_down.setImageResource(R.drawable.down_dark);
                                main_display_item5_set_down.setImageResource(R.drawable.down_dark);
                                main_display_item6_set_down.setImageResource(R.drawable.down_dark);
                            }


                        }

                    }
                }
            }

            // Ensures the engine exists. preview has already called newTTS, and the null check
            // there makes this second call do nothing.
            newTTS();

        } catch (Exception e) {

        }

    }





    /**
     * Creates the speech engine once, and later calls do nothing while tts is non-null.
     * Initialization is asynchronous, so English is applied only when onInit runs, not when the
     * constructor returns. Exceptions here and in onInit are swallowed.
     */
    public void newTTS(){
        try{
            if(tts==null){
                tts=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        try{
                            tts.setLanguage(Locale.ENGLISH);
                        }catch (Exception e){

                        }
                    }
                });

            }
        }catch (Exception e){

        }
    }






    //=============================================버튼동작부분



    public void setShowing(int setWhere) {
        // Switches the preview to display type setWhere (0, 1 or 2). It rewrites settings index 0,
        // redraws the three check marks and attaches a fresh adapter of the matching class to the
        // same wl list, so the sample word stays and only its layout changes. Any other value is
        // still written into settings but leaves no check marked and keeps the previous adapter.
        try {
            ImageView main_display_item0_check=(ImageView)findViewById(R.id.main_display_item0_check);
            ImageView main_display_item1_check=(ImageView)findViewById(R.id.main_display_item1_check);
            ImageView main_display_item2_check=(ImageView)findViewById(R.id.main_display_item2_check);


            // Replaces only the first character; for example, setWhere 2 on "013230" gives
            // "213230". setWhere must be a single digit for the string to stay six characters
            // long.
            settings=setWhere+settings.substring(1);

            if(darkMode){
                //비움
                main_display_item0_check.setImageResource(R.drawable.check_0_dark);
                main_display_item1_check.setImageResource(R.drawable.check_0_dark);
                main_display_item2_check.setImageResource(R.drawable.check_0_dark);

                if(setWhere==0){
                    main_display_item0_check.setImageResource(R.drawable.check_1_dark);
                }else if(setWhere==1){
                    main_display_item1_check.setImageResource(R.drawable.check_1_dark);
                }else if(setWhere==2){
                    main_display_item2_check.setImageResource(R.drawable.check_1_dark);
                }
            }else{
                main_display_item0_check.setImageResource(R.drawable.check_0);
                main_display_item1_check.setImageResource(R.drawable.check_0);
                main_display_item2_check.setImageResource(R.drawable.check_0);

                if(setWhere==0){
                    main_display_item0_check.setImageResource(R.drawable.check_1);
                }else if(setWhere==1){
                    main_display_item1_check.setImageResource(R.drawable.check_1);
                }else if(setWhere==2){
                    main_display_item2_check.setImageResource(R.drawable.check_1);
                }
            }

            if (setWhere == 0) {
                adap = new wordlist_0_adap(this, wl);
            } else if (setWhere == 1) {
                adap = new wordlist_1_adap(this, wl);
            } else if (setWhere == 2) {
                adap = new wordlist_2_adap(this, wl);
            }

            final ListView listView = (ListView) findViewById(R.id.main_list);

            // Binds the new adapter to the existing list view; the list contents in wl are shared
            // with the previous adapter.
            listView.setAdapter(adap);

            adap.notifyDataSetChanged();

        } catch (Exception e) {

        }
    }


    /**
     * Records sort order orderWhere in settings index 5 and redraws the four order checks. It
     * keeps the first five characters and appends the digit, so "021340" with orderWhere 3 becomes
     * "021343". The preview is not refreshed; only the settings to be saved change.
     */
    public void setOrder(int orderWhere){
        try{
            ImageView main_order_item0_check=(ImageView)findViewById(R.id.main_order_item0_check);
            ImageView main_order_item1_check=(ImageView)findViewById(R.id.main_order_item1_check);
            ImageView main_order_item2_check=(ImageView)findViewById(R.id.main_order_item2_check);
            ImageView main_order_item3_check=(ImageView)findViewById(R.id.main_order_item3_check);

            settings=settings.substring(0,5)+orderWhere;
            if(darkMode){
                main_order_item0_check.setImageResource(R.drawable.check_0_dark);
                main_order_item1_check.setImageResource(R.drawable.check_0_dark);
                main_order_item2_check.setImageResource(R.drawable.check_0_dark);
                main_order_item3_check.setImageResource(R.drawable.check_0_dark);

                if(orderWhere==0){
                    main_order_item0_check.setImageResource(R.drawable.check_1_dark);
                }else if(orderWhere==1){
                    main_order_item1_check.setImageResource(R.drawable.check_1_dark);
                }else if(orderWhere==2){
                    main_order_item2_check.setImageResource(R.drawable.check_1_dark);
                }else if(orderWhere==3){
                    main_order_item3_check.setImageResource(R.drawable.check_1_dark);
                }
            }else{
                main_order_item0_check.setImageResource(R.drawable.check_0);
                main_order_item1_check.setImageResource(R.drawable.check_0);
                main_order_item2_check.setImageResource(R.drawable.check_0);
                main_order_item3_check.setImageResource(R.drawable.check_0);

                if(orderWhere==0){
                    main_order_item0_check.setImageResource(R.drawable.check_1);
                }else if(orderWhere==1){
                    main_order_item1_check.setImageResource(R.drawable.check_1);
                }else if(orderWhere==2){
                    main_order_item2_check.setImageResource(R.drawable.check_1);
                }else if(orderWhere==3){
                    main_order_item3_check.setImageResource(R.drawable.check_1);
                }
            }


        }catch (Exception e){

        }
    }


    public void setFontSize(int whichList, int updown){ //updown : 1이면 키움, -1이면 줄임 (크기 단계 0~4)
        try {
            // Moves the font step of sized row whichList (0 to 3, stored at settings index 1 +
            // whichList) by updown, then applies it to the matching label and the sample word.
            // Example: settings "021340", whichList 1, updown 1 reads '1' at index 2 and gives
            // step 2. It rebuilds "02" + "2" + "340" = "022340" and sets the label to 30. A step
            // that would leave 0 to 4 is ignored, so pressing up at 36 changes nothing.
            TextView[] settxt = new TextView[]{
                    (TextView) findViewById(R.id.main_display_item3_set_txt),
                    (TextView) findViewById(R.id.main_display_item4_set_txt),
                    (TextView) findViewById(R.id.main_display_item5_set_txt),
                    (TextView) findViewById(R.id.main_display_item6_set_txt)
            };

            // Step-to-size table, which must match the chain of sizes in onCreate.
            float[] sizeNum=new float[]{22,26,30,33,36};

            // Reads the single digit for this row. A non-digit throws NumberFormatException, which
            // is caught below and leaves settings unchanged.
            int where=Integer.parseInt(settings.substring(1+whichList,2+whichList))+updown;

            if(where>=0&&where<=4){
                // The fixed end index 6 requires settings to be exactly six characters long; any
                // longer tail would be cut off here.
                settings=settings.substring(0, 1+whichList)+where+settings.substring(2+whichList, 6);
                settxt[whichList].setTextSize(sizeNum[where]);
                // Passes indexes 1 to 4 to the sample word, then notifies the adapter so the list
                // redraws with the new sizes. wl must already hold the sample added by preview.
                wl.get(0).setFontSettings(settings.substring(1,5));
                adap.notifyDataSetChanged();
            }

        }catch (Exception e){

        }
    }


    public void preview(String setting, ListView main_list) {
        // Rebuilds the preview from scratch. It parses the display type from setting index 0,
        // creates a new empty wl and an adapter for that type, and attaches the adapter to
        // main_list. It then adds one fixed sample word carrying the font steps from indexes 1 to
        // 4. Any display digit other than 0 or 1 falls through to the type-2 adapter here, unlike
        // in setShowing.
        try {
            int setWhere = Integer.parseInt("" + setting.charAt(0));

            // Called first so that setTTS below receives the engine instead of null.
            newTTS();

            // A new list replaces the old one, so adapters created later by setShowing work on
            // this same wl.
            wl = new ArrayList<>();
            if (setWhere == 0) {
                adap = new wordlist_0_adap(this, wl);
            } else if (setWhere == 1) {
                adap = new wordlist_1_adap(this, wl);
            } else {
                adap = new wordlist_2_adap(this, wl);
            }

            main_list.setAdapter(adap);

            // 미리보기용 예시 단어
            wordlist_content frame = new wordlist_content();

            // Fixed sample values with WCID -1, independent of the collection being edited. Only
            // the font settings come from the setting argument.
            frame.setWord("apply");
            frame.setWCID(-1);
            frame.setWordClass(1);
            frame.setStar(true);
            frame.setMemorizedImage(R.drawable.check);
            frame.setHideRight(false);
            frame.setShowSettings("111");
            frame.setFontSettings(setting.substring(1, 5));
            frame.setPronunciation("əplaɪ");
            frame.setMeanings("지원하다, 응용하다");
            frame.setExample("I've applied to three colleges.");
            frame.setExampleKorean("나는 3곳의 대학에 지원했다.");
            frame.setFP(getFilesDir()+"");
            frame.setTTS(tts);
            frame.setInit(true);

            wl.add(frame);
            // Notifies after the add so the adapter, already attached, shows the word.
            adap.notifyDataSetChanged();

        }catch (Exception e){

        }
    }








    //=============================================표시부분



    public void display0(View view){
        // Display-type handlers. The View parameter matches the signature Android requires for
        // click handlers named in a layout, and each handler forwards a fixed type to setShowing.
        try{
            setShowing(0);
        }catch (Exception e){

        }
    }

    public void display1(View view){
        try{
            setShowing(1);
        }catch (Exception e){

        }
    }

    /**
     * Type 2 is also the type preview falls back to for unknown digits.
     */
    public void display2(View view){
        try{
            setShowing(2);
        }catch (Exception e){

        }
    }


    //=============================================글자크기부분
    public void fontsize0_up(View view){
        try{
            // Up and down handlers pair each sized row (0 to 3) with a step of +1 or -1.
            // setFontSize ignores a press that would leave the 0 to 4 range.
            setFontSize(0,1);
        }catch (Exception e){

        }
    }
    public void fontsize0_down(View view){
        try{
            setFontSize(0,-1);
        }catch (Exception e){

        }
    }

    public void fontsize1_up(View view){
        try{
            setFontSize(1,1);
        }catch (Exception e){

        }
    }

    public void fontsize1_down(View view){
        try{
            setFontSize(1,-1);
        }catch (Exception e){

        }
    }

    public void fontsize2_up(View view){
        try{
            setFontSize(2,1);
        }catch (Exception e){

        }
    }

    public void fontsize2_down(View view){
        try{
            setFontSize(2,-1);
        }catch (Exception e){

        }
    }

    public void fontsize3_up(View view){
        // Row 3 is the last sized row, stored at settings index 4, the last one passed to the
        // sample word.
        try{
            setFontSize(3,1);
        }catch (Exception e){

        }
    }

    public void fontsize3_down(View view){
        try{
            setFontSize(3,-1);
        }catch (Exception e){

        }
    }


    //=============================================정열순서부분
    public void sort_check0(View view) {
        try{
            // Sort handlers write digits 0 to 3 into settings index 5 through setOrder. Nothing is
            // saved until OK0 or OK1 runs.
            setOrder(0);
        }catch (Exception e){

        }
    }
    public void sort_check1(View view) {
        try{
            setOrder(1);
        }catch (Exception e){

        }
    }
    public void sort_check2(View view) {
        try{
            setOrder(2);
        }catch (Exception e){

        }
    }
    public void sort_check3(View view) {
        try{
            setOrder(3);
        }catch (Exception e){

        }
    }




    //===============================================

    public void OK0(View view){
        try{
            // Saves settings to this collection only. Both files are reread and rebuilt from
            // scratch: the record whose id equals WCID gets settings as its seventh field, and
            // every other record is copied unchanged. Records are routed by id, not by their
            // source file: ids from 10000 up to 99999999 go to wordlistMy.txt, all others to
            // wordlist.txt. For example, with WCID 10005 that record lands in wordlistMy.txt with
            // the new settings, while id 3 is copied to wordlist.txt as it was.
            common cm = new common(this);
            String original=  cm.readFile(getFilesDir()+"", "wordlist.txt");
            String myMade=cm.readFile(getFilesDir()+"", "wordlistMy.txt");
            // Same joined stream as in onCreate, so the loop sees one sequence of seven-field
            // records.
            String ALLTXT=original+myMade;

            String original_tmp="";
            String myMade_tmp="";

            String[] resStr=ALLTXT.split("\t");

            // WCID 10000 이상 100000000 미만은 직접 만든 단어장
            for(int i=0;i<resStr.length/7;i++){
                // parseInt throws on a non-numeric id. The exception is caught before either write
                // runs, so both files stay as they were.
                if(WCID==Integer.parseInt(resStr[i*7])){
                    if(Integer.parseInt(resStr[i*7])>=10000&&Integer.parseInt(resStr[i*7])<100000000) {
                        // Each record is written back with a trailing tab, so the files can again
                        // be joined and split into whole records.
                        myMade_tmp += resStr[i * 7] + "\t" + resStr[i * 7 + 1] + "\t" + resStr[i * 7 + 2] + "\t" + resStr[i * 7 + 3] + "\t" + resStr[i * 7 + 4] + "\t" + resStr[i * 7 + 5] + "\t" + settings + "\t";
                    }else{
                        original_tmp += resStr[i * 7] + "\t" + resStr[i * 7 + 1] + "\t" + resStr[i * 7 + 2] + "\t" + resStr[i * 7 + 3] + "\t" + resStr[i * 7 + 4] + "\t" + resStr[i * 7 + 5] + "\t" + settings + "\t";
                    }
                }else{
                    if(Integer.parseInt(resStr[i*7])>=10000&&Integer.parseInt(resStr[i*7])<100000000) {
                        myMade_tmp += resStr[i * 7] + "\t" + resStr[i * 7 + 1] + "\t" + resStr[i * 7 + 2] + "\t" + resStr[i * 7 + 3] + "\t" + resStr[i * 7 + 4] + "\t" + resStr[i * 7 + 5] + "\t" + resStr[i * 7 + 6] + "\t";
                    }else{
                        original_tmp += resStr[i * 7] + "\t" + resStr[i * 7 + 1] + "\t" + resStr[i * 7 + 2] + "\t" + resStr[i * 7 + 3] + "\t" + resStr[i * 7 + 4] + "\t" + resStr[i * 7 + 5] + "\t" + resStr[i * 7 + 6] + "\t";
                    }
                }
            }

            // Both files are overwritten in full, and a trailing partial record dropped by the
            // loop is not written back.
            cm.writeToFile(getFilesDir() + "", "wordlist.txt", original_tmp);
            cm.writeToFile(getFilesDir() + "", "wordlistMy.txt", myMade_tmp);


            // The short confirmation toast is shown only after both writes return without
            // throwing.
            Toast.makeText(this, "이 단어장에 설정이 적용되었습니다.", Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }


    public void OK1(View view){
        // Saves settings to every collection. It does the same rebuild as OK0, but replaces each
        // record's seventh field with settings whatever its id. Routing between the two files
        // follows the same id range as OK0.
        try{
            common cm = new common(this);
            String original=  cm.readFile(getFilesDir()+"", "wordlist.txt");
            String myMade=cm.readFile(getFilesDir()+"", "wordlistMy.txt");
            String ALLTXT=original+myMade;

            String original_tmp="";
            String myMade_tmp="";

            String[] resStr=ALLTXT.split("\t");

            for(int i=0;i<resStr.length/7;i++){
                    // There is no WCID check here, so every record in both files receives this
                    // screen's six settings characters.
                    if(Integer.parseInt(resStr[i*7])>=10000&&Integer.parseInt(resStr[i*7])<100000000) {
                        myMade_tmp += resStr[i * 7] + "\t" + resStr[i * 7 + 1] + "\t" + resStr[i * 7 + 2] + "\t" + resStr[i * 7 + 3] + "\t" + resStr[i * 7 + 4] + "\t" + resStr[i * 7 + 5] + "\t" + settings + "\t";
                    }else{
                        original_tmp += resStr[i * 7] + "\t" + resStr[i * 7 + 1] + "\t" + resStr[i * 7 + 2] + "\t" + resStr[i * 7 + 3] + "\t" + resStr[i * 7 + 4] + "\t" + resStr[i * 7 + 5] + "\t" + settings + "\t";
                    }

            }

            // The writes run only after the loop finishes, so a parse failure leaves both files
            // untouched.
            cm.writeToFile(getFilesDir() + "", "wordlist.txt", original_tmp);
            cm.writeToFile(getFilesDir() + "", "wordlistMy.txt", myMade_tmp);


            Toast.makeText(this, "모든 단어장에 설정이 적용되었습니다.", Toast.LENGTH_SHORT).show();
        }catch (Exception e){

        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops and shuts down the speech engine so it releases its resources, then clears the
        // field so the engine is not reused.
        try{
            if(tts!=null){
                tts.stop();
                tts.shutdown();
                tts=null;
            }
        }catch(Exception e){

        }
    }


}
