/*
 * Runs the store screen. onCreate loads the character and skin prices from common, shows the coin
 * count from the second tab field of base.txt, switches to dark colors for skin 1, and then opens
 * the first tab. Each of the three tab handlers reads charlist.txt, gdchlist.txt or skinlist.txt
 * and takes the first space-separated token as a state string. It then fills a fresh store_adap
 * with rows of three priced slots, one slot per character of that state. setLayout colors the tabs
 * from the darkMode flag, so the first tab is opened only after onCreate has set it.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class store extends AppCompatActivity {

    int[]skinList, skinCoin, myCharCoin, goddessCharCoin;//현재스킨, 스킨별 가격, 캐릭터별 가격
    String[]skinName, myCharName, goddessCharName;//각 이름
    int[][]myCharList, goddessCharList;//캐릭터 보유 리스트
    TextView coinText;//표시할 텍스트
    /**
     * Set only in onCreate when skin 1 is active; setLayout reads it to choose white or black text
     * for tabs that are not selected.
     */
    boolean darkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar!=null)
            getSupportActionBar().hide();//ActionBar(제목 바) 숨기기
        setContentView(R.layout.activity_store);

        try{
            // The coin arrays are loaded here before any tab is built, because every item loop
            // indexes them.
            common c=new common(this);

            myCharList=c.getMyCharList();
            goddessCharList=c.getGoddessCharList();
            skinList=c.getSkinList();

            myCharName=c.getMyCharName();
            goddessCharName=c.getGoddessCharName();
            skinName=c.getSkinName();

            myCharCoin=c.getMyCharCoin();
            goddessCharCoin=c.getGoddessCharCoin();
            skinCoin=c.getSkinCoin();//변수 선언

            // This same TextView is also handed to every store row.
            coinText=findViewById(R.id.main_coin_text1);

            // FP is the app's internal files directory as a string, and it is passed to every
            // common file read.
            String FP=getFilesDir()+"", basetxt=c.readFile(FP, "base.txt");//선언

            int skinID=c.getSkinID(FP);

            if(skinID==1)
            {
                ((LinearLayout) findViewById(R.id.layout)).setBackgroundResource(R.color.black);
                coinText.setTextColor(Color.rgb(255, 255, 255));
                darkMode=true;

                ((View)findViewById(R.id.main_bar0)).setBackgroundResource(R.color.darkbar0);
            }

            // The coin count is the second tab-separated field of base.txt. If that field is
            // missing or not a number, the parse throws and the catch skips itemtype0_, so no tab
            // is filled.
            int tmp=Integer.parseInt(basetxt.split("\t")[1]);

            coinText.setText(tmp+"");

            itemtype0_();

        }catch (Exception e){}
    }

    /**
     * goto0, goto1 and goto2 are click handlers that start MainActivity, wordcollectionslist and
     * stat; any exception from startActivity is swallowed.
     */
    public void goto0(View v)
    {
        try {
            startActivity(new Intent(this, MainActivity.class));
        }catch(Exception e){}
    }

    public void goto1(View v)
    {
        try {
            startActivity(new Intent(this, wordcollectionslist.class));
        }catch(Exception e){}
    }

    public void goto2(View v)
    {
        try {
            startActivity(new Intent(this, stat.class));
        }catch(Exception e){}
    }

    /**
     * The type value decides which tab is highlighted: 0, 1 or 2 highlights one tab, and any other
     * value leaves all three unselected.
     */
    public void setLayout(int type)
    {
        try{
            LinearLayout item_type0_layout=findViewById(R.id.item_type0_layout),
                    item_type1_layout=findViewById(R.id.item_type1_layout),
                    item_type2_layout=findViewById(R.id.item_type2_layout);//각 레이아웃들

            TextView item_type0_text=findViewById(R.id.item_type0_text),
                    item_type1_text=findViewById(R.id.item_type1_text),
                    item_type2_text=findViewById(R.id.item_type2_text);//텍스트들

            item_type0_layout.setBackgroundResource(R.drawable.transparent);
            item_type1_layout.setBackgroundResource(R.drawable.transparent);
            item_type2_layout.setBackgroundResource(R.drawable.transparent);//배경 레이아웃들 배경을 모두 투명으로

            if(darkMode)
            {
                item_type0_text.setTextColor(Color.rgb(255, 255, 255));
                item_type1_text.setTextColor(Color.rgb(255, 255, 255));
                item_type2_text.setTextColor(Color.rgb(255, 255, 255));
            }else{
                item_type0_text.setTextColor(Color.rgb(0, 0, 0));
                item_type1_text.setTextColor(Color.rgb(0, 0, 0));
                item_type2_text.setTextColor(Color.rgb(0, 0, 0));
            }//각 텍스트의 색상을 기본색으로

            if(type==0)
            {
                item_type0_layout.setBackgroundResource(R.drawable.button_style0);//변경할 레이아웃의 배경은 .button_style0
                item_type0_text.setTextColor(Color.rgb(255, 255, 255));//변경할 레이아웃의 텍스트는 흰색으로
            }else if(type==1)
            {
                item_type1_layout.setBackgroundResource(R.drawable.button_style0);//변경할 레이아웃의 배경은 .button_style0
                item_type1_text.setTextColor(Color.rgb(255, 255, 255));//변경할 레이아웃의 텍스트는 흰색으로
            }else if(type==2)
            {
                item_type2_layout.setBackgroundResource(R.drawable.button_style0);//변경할 레이아웃의 배경은 .button_style0
                item_type2_text.setTextColor(Color.rgb(255, 255, 255));//변경할 레이아웃의 텍스트는 흰색으로
            }
        }catch(Exception e){}

    }

    /**
     * The View-less form lets onCreate open the first tab, and the itemtype0 click handler
     * forwards to it.
     */
    public void itemtype0_()
    {
        try{
            setLayout(0);

            final ListView main_list=(ListView)findViewById(R.id.main_list);

            String readfile_0=new common(this).readFile(getFilesDir()+"", "charlist.txt");

            ArrayList<store_content> store_list = new ArrayList<store_content>();
            // Every call builds a new list and adapter, replacing whatever the previous tab
            // showed.
            BaseAdapter store_adap = new store_adap(this, store_list);

            main_list.setAdapter(store_adap);

            final String state=readfile_0.split(" ")[0];
            int i;

            // (len+2)/3 rounds up so a partial last row still appears. For example, a 7-character
            // state gives 3 rows; in the third row only index 6 exists, so slots 1 and 2 get -1.
            for(i=0;i<(state.length()+2)/3;i++)
            {
                final store_content store_content=new store_content();

                // A slot gets the price at the same index as its state character, and -1 marks a
                // slot past the end of the state. A state longer than myCharCoin throws, which
                // ends the loop and skips notifyDataSetChanged.
                if(state.length()>3*i)
                    store_content.setChar0_coin(myCharCoin[3*i]);
                else
                    store_content.setChar0_coin(-1);

                if(state.length()>3*i+1)
                    store_content.setChar1_coin(myCharCoin[3*i+1]);
                else
                    store_content.setChar1_coin(-1);

                if(state.length()>3*i+2)
                    store_content.setChar2_coin(myCharCoin[3*i+2]);
                else
                    store_content.setChar2_coin(-1);

                // Every row carries the shared coinText view, the files path, the full state
                // string and the tab number, but not its own row index.
                store_content.setCoinText(coinText);
                store_content.setFP(getFilesDir()+"");
                store_content.setState(state);
                store_content.setType(0);

                store_list.add(store_content);
            }

            store_adap.notifyDataSetChanged();
        }catch(Exception e){}
    }

    public void itemtype0(View v)
    {
        itemtype0_();
    }

    /**
     * Builds rows the same way as itemtype0_, but the state comes from gdchlist.txt, the prices
     * from goddessCharCoin, and the type is 1.
     */
    public void itemtype1(View v)
    {
        try{
            setLayout(1);

            final ListView main_list=(ListView)findViewById(R.id.main_list);

            final String state=new common(this).readFile(getFilesDir()+"", "gdchlist.txt").split(" ")[0];

            ArrayList<store_content> store_list = new ArrayList<store_content>();
            BaseAdapter store_adap = new store_adap(this, store_list);

            main_list.setAdapter(store_adap);

            int i;

            // The row count and -1 padding follow the same rule as the first tab. A
            // goddessCharCoin array shorter than the state throws and stops the list.
            for(i=0;i<(state.length()+2)/3;i++)
            {
                final store_content store_content=new store_content();

                if(state.length()>3*i)
                    store_content.setChar0_coin(goddessCharCoin[3*i]);
                else
                    store_content.setChar0_coin(-1);

                if(state.length()>3*i+1)
                    store_content.setChar1_coin(goddessCharCoin[3*i+1]);
                else
                    store_content.setChar1_coin(-1);

                if(state.length()>3*i+2)
                    store_content.setChar2_coin(goddessCharCoin[3*i+2]);
                else
                    store_content.setChar2_coin(-1);

                store_content.setCoinText(coinText);
                store_content.setFP(getFilesDir()+"");
                store_content.setState(state);
                store_content.setType(1);

                store_list.add(store_content);
            }

            store_adap.notifyDataSetChanged();
        }catch(Exception e){}

    }

    /**
     * Builds rows the same way for skins: the state comes from skinlist.txt, the prices from
     * skinCoin, and the type is 2.
     */
    public void itemtype2(View v)
    {
        try{
            setLayout(2);

            final ListView main_list=(ListView)findViewById(R.id.main_list);

            String readfile_2=new common(this).readFile(getFilesDir()+"", "skinlist.txt");

            ArrayList<store_content> store_list = new ArrayList<store_content>();
            BaseAdapter store_adap = new store_adap(this, store_list);

            main_list.setAdapter(store_adap);

            String state=readfile_2.split(" ")[0];
            int i;

            // The same rounding-up and -1 padding apply, and skinCoin is indexed by each state
            // character's position.
            for(i=0;i<(state.length()+2)/3;i++)
            {
                final store_content store_content=new store_content();

                if(state.length()>3*i)
                    store_content.setChar0_coin(skinCoin[3*i]);
                else
                    store_content.setChar0_coin(-1);

                if(state.length()>3*i+1)
                    store_content.setChar1_coin(skinCoin[3*i+1]);
                else
                    store_content.setChar1_coin(-1);

                if(state.length()>3*i+2)
                    store_content.setChar2_coin(skinCoin[3*i+2]);
                else
                    store_content.setChar2_coin(-1);

                store_content.setCoinText(coinText);
                store_content.setFP(getFilesDir()+"");
                store_content.setState(state);
                store_content.setType(2);

                store_list.add(store_content);
            }

            store_adap.notifyDataSetChanged();
        }catch(Exception e){}

    }

    /**
     * Passes a fixed share title and message to common.share.
     */
    public void share(View v)
    {
        common c=new common(this);
        c.share("영어왕국 앱 공유", "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");
    }
}
