/*
 * Shows the achievements screen. On every resume it reads the saved player files and applies the
 * light or dark skin. It fills the header with the selected character, the goddess image and
 * score, the memorize summary and the coin count. It then builds the full list of achievement
 * entries for achievements_adap to draw. Each entry carries its reward, goal, type, the files
 * directory and the coin TextView, so the adapter can check progress and pay out a reward without
 * calling back into this activity. The remaining methods are click handlers that open other
 * screens or share the app.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class achievements extends AppCompatActivity
{
    /**
     * Image resource tables loaded from common in onResume. Their rows are indexed by the selected
     * character or goddess number read from the save files.
     */
    int[][] myCharList = null;
    int[][] goddessCharList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        setContentView(R.layout.activity_achievements);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Everything below runs inside one try. A missing file or a bad number stops the rest of
        // the setup silently and leaves the screen as far as it got.
        try
        {
            common common = new common(this);
            myCharList = common.getMyCharList();
            goddessCharList = common.getGoddessCharList();

            ImageView topMyImage = (ImageView) findViewById(R.id.top_my_image);
            ImageView topGoddessImage = (ImageView) findViewById(R.id.main_goddess_image);
            TextView goddessText = (TextView) findViewById(R.id.main_goddess_text);
            TextView memorizeText = (TextView) findViewById(R.id.main_memorize_text);
            TextView coinText = (TextView) findViewById(R.id.main_coin_text1);
            ListView achvListView = (ListView) findViewById(R.id.main_list);
            LinearLayout layout = findViewById(R.id.layout);
            View bar0 = (View) findViewById(R.id.main_bar0);

            // Skin ID 1 selects the dark palette. Any other value, including an unexpected one,
            // falls through to the light palette.
            int setting = common.getSkinID(getFilesDir() + "");
            if (setting == 1) // 다크모드 - setting은 skinID와 같은 의미
            {
                layout.setBackgroundResource(R.color.black);
                bar0.setBackgroundResource(R.color.darkbar0);

                goddessText.setTextColor(Color.rgb(255, 255, 255));
                memorizeText.setTextColor(Color.rgb(255, 255, 255));
                coinText.setTextColor(Color.rgb(255, 255, 255));
            }
            else
            {
                layout.setBackgroundResource(R.color.main);
                bar0.setBackgroundResource(R.color.bar0);

                goddessText.setTextColor(Color.rgb(0, 0, 0));
                memorizeText.setTextColor(Color.rgb(0, 0, 0));
                coinText.setTextColor(Color.rgb(0, 0, 0));
            }

            String mainGDchemaInfo = common.readFile(getFilesDir() + "", "goddess.txt");
            String baseI = common.readFile(getFilesDir() + "", "base.txt");
            String memorizeInfo = common.readFile(getFilesDir() + "", "memorize.txt");
            String characterInfo = common.readFile(getFilesDir() + "", "charlist.txt");
            String goddessCharacterInfo = common.readFile(getFilesDir() + "", "gdchlist.txt");
            // The character files hold space-separated values, and index 1 is the chosen item
            // number. charlist_adap writes the same position when the player picks a character.
            String[] characterList = characterInfo.split(" ");
            String[] goddessCharacterList = goddessCharacterInfo.split(" ");

            int charItemNumber = Integer.parseInt(characterList[1]);
            int charPlaceNumber = Integer.parseInt(goddessCharacterList[1]);
            int goddessFullScore = common.goddessScore(mainGDchemaInfo);

            // Column 0 of the character's row is the image shown in the header.
            topMyImage.setImageResource(myCharList[charItemNumber][0]);

            // The goddess column is the level computed from the total score, so a higher score can
            // pick a later image in the same row.
            topGoddessImage.setImageResource(goddessCharList[charPlaceNumber][common.getGoddessLevel(goddessFullScore)]);
            common.displayGoddessScore(mainGDchemaInfo, topGoddessImage, goddessText, charPlaceNumber);

            memorizeText.setText(common.parseMemorizeList(memorizeInfo, -1, -1, -1, -1, null, getFilesDir() + ""));

            // base.txt is tab-separated and field 1 is the coin balance. The adapter adds claimed
            // rewards to the same field.
            coinText.setText((Integer.parseInt(baseI.split("\t")[1]) + ""));

            // The adapter is attached while the list is still empty. Entries are added afterwards,
            // and notifyDataSetChanged at the end makes the list draw them.
            ArrayList<achievements_content> al_achv = new ArrayList<>();
            BaseAdapter baseAdapter_achv = new achievements_adap(this, al_achv);
            achvListView.setAdapter(baseAdapter_achv);

            // The first entry has id 0, type 0 and goal 1, with a 750-coin reward. Each id is also
            // the character index the adapter reads from achieve.txt, so ids across all groups
            // must stay unique and contiguous.
            achievements_content detailContent0 = new achievements_content();

            detailContent0.setCoin(750);
            detailContent0.setCoinText(coinText);
            detailContent0.setFP(getFilesDir() + "");
            detailContent0.setGoalValue(1);
            detailContent0.setId(0);
            detailContent0.setTitle("VIP 유저 되기");
            detailContent0.setType(0);
            detailContent0.setFP(getFilesDir() + "");

            al_achv.add(detailContent0);

            achievements_content detailContent;

            // plo holds the goals and pco the matching rewards. The loop runs to pco.length, so
            // both arrays must keep the same length. Ids run 1 to 11; for example, j=3 gives id 4,
            // goal 30 and reward 250.
            int[] plo = { 7, 14, 21, 30, 60, 90, 180, 270, 365, 730, 1000 };
            int[] pco = { 200, 210, 220, 250, 300, 350, 500, 750, 1000, 1500, 2000 };

            for (int j=0; j<pco.length; j++)
            {
                detailContent = new achievements_content();

                detailContent.setCoin(pco[j]);
                detailContent.setCoinText(coinText);
                detailContent.setFP(getFilesDir() + "");
                detailContent.setGoalValue(plo[j]);
                detailContent.setId(j+1);
                detailContent.setTitle("총 출석일수 " + plo[j] + "일");
                detailContent.setType(1);

                detailContent.setFP(getFilesDir() + "");

                al_achv.add(detailContent);
            }

            // The type 2 group takes ids 12 to 18, directly after the 11 ids of the previous
            // group. Adding a goal to that group would require shifting this offset.
            int[] ato = { 7, 14, 21, 30, 60, 90, 100 };
            int[] aco = { 200, 300, 450, 600, 1000, 1500, 2000 };

            for (int j=0; j<ato.length; j++)
            {
                detailContent = new achievements_content();

                detailContent.setCoin(aco[j]);
                detailContent.setCoinText(coinText);
                detailContent.setFP(getFilesDir() + "");
                detailContent.setGoalValue(ato[j]);
                detailContent.setId(j+12);
                detailContent.setTitle("연속 출석 최고기록 " + ato[j] + "일");
                detailContent.setType(2);

                detailContent.setFP(getFilesDir() + "");

                al_achv.add(detailContent);
            }

            // Type 3 ids run 19 to 28. The loop bound is rlo.length, so rco must be at least as
            // long.
            int[] rlo = { 50, 100, 200, 300, 500, 700, 1000, 1500, 2000, 3000 };
            int[] rco = { 100, 150, 200, 250, 300, 350, 400, 450, 500, 1000 };

            for (int j=0; j<rlo.length; j++)
            {
                detailContent = new achievements_content();

                detailContent.setCoin(rco[j]);
                detailContent.setCoinText(coinText);
                detailContent.setFP(getFilesDir() + "");
                detailContent.setGoalValue(rlo[j]);
                detailContent.setId(j+19);
                detailContent.setTitle("단어 암기 점수 " + rlo[j] + "점");
                detailContent.setType(3);

                detailContent.setFP(getFilesDir() + "");

                al_achv.add(detailContent);
            }

            // Type 4 ids run 29 to 38, so achieve.txt needs at least 39 characters for every row
            // to find its state.
            int[] clo = { 50, 100, 200, 300, 500, 700, 1000, 1500, 2000, 3000 };
            int[] cco = { 100, 150, 200, 250, 300, 350, 400, 450, 500, 1000 };

            for (int j=0; j<clo.length; j++)
            {
                detailContent = new achievements_content();

                detailContent.setCoin(cco[j]);
                detailContent.setCoinText(coinText);
                detailContent.setFP(getFilesDir() + "");
                detailContent.setGoalValue(clo[j]);
                detailContent.setId(j+29);
                detailContent.setTitle("완전정복 (5회 암기) 단어 " + clo[j] + "개");
                detailContent.setType(4);

                detailContent.setFP(getFilesDir() + "");

                al_achv.add(detailContent);
            }

            baseAdapter_achv.notifyDataSetChanged();
        } catch (Exception e) {}
    }

    /**
     * Takes a View so it can serve as a click handler. Opens the home screen on top of this one.
     */
    public void goto0 (View v) // 홈 이동
    {
        Intent intent = null;

        try
        {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        catch (Exception e) {}
    }

    public void goto1 (View v) // 도감 이동
    {
        Intent intent = null;

        try
        {
            intent = new Intent(this, wordcollectionslist.class);
            startActivity(intent);
        }
        catch (Exception e) {}
    }

    public void goto2 (View v) // 스탯 이동
    {
        Intent intent = null;

        try
        {
            intent = new Intent(this, stat.class);
            startActivity(intent);
        }
        catch (Exception e) {}
    }

    /**
     * Passes a fixed title and message to common.share.
     */
    public void share(View v)
    {
        new common(achievements.this).share("영어왕국 앱 공유", "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom");
    }

    /**
     * Opens the goddess stats screen.
     */
    public void gotogoddess(View v) // 여신 페이지로
    {
        Intent intent = null;

        try
        {
            intent = new Intent(this, goddessstat.class);
            startActivity(intent);
        }
        catch (Exception e) {}
    }
}
