package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Random;

/**
 * Home screen holding the character, goddess and skin tables and the click handlers. Each handler
 * swallows its own exceptions, so a failure leaves the screen as it was.
 */
public class MainActivity extends AppCompatActivity {
    int myCharList[][];
    int goddessCharList[][];
    int skinList[];
    String myCharName[];
    String goddessCharName[];
    String skinName[];
    String lastResumeDate;

    public void goto1(View view) {
        try {
            Intent intent1 = new Intent(this, wordcollectionslist.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    public void goto2(View view) {
        try {
            Intent intent1 = new Intent(this, stat.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    public void gotogoddess(View view) {
        try {
            Intent intent1 = new Intent(this, goddessstat.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    public void gotoexamdday(View view) {
        try {
            Intent intent = new Intent(this, examdday.class);
            startActivity(intent);
        } catch(Exception e) {

        }
    }

    public void gotoshop(View view) {
        try {
            Intent intent = new Intent(this, store.class);
            startActivity(intent);
        } catch(Exception e) {

        }
    }

    public void gotovip(View view) {
        try {
            Intent intent1 = new Intent(this, vipuser.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    public void gotosettings(View view) {
        try {
            Intent intent1 = new Intent(this, settings.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    public void gotoachievements(View view) {
        try {
            Intent intent1 = new Intent(this, achievements.class);
            startActivity(intent1);
        } catch(Exception e) {

        }
    }

    /**
     * Builds a picker dialog from the first space-separated token of file fn. Each character
     * position i in that token is a status, and characterList and characterName must have at least
     * as many entries as the token has characters.
     */
    public void openSelect(String fn, String title, int imageID, int[] characterList, String[] characterName) {
        try {
            final String fn2 = fn;
            final int[] thisCharList = characterList;

            common co = new common(MainActivity.this);
            String str = co.readFile("" + getFilesDir(), fn2);
            View vv = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.char_select, null);

            android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
            final android.app.AlertDialog layoutD;

            ab.setTitle(title);
            ab.setView(vv);

            if (title.equals("스킨 선택")) {
                TextView charSelectTopText = vv.findViewById(R.id.char_select_top_text);
                charSelectTopText.setText("스킨 선택");
            }

            int skinID = co.getSkinID("" + getFilesDir());

            if (skinID == 1) {
                LinearLayout ll = vv.findViewById(R.id.char_select_layout);
                ll.setBackgroundResource(R.color.black);
            }

            final ListView lv = (ListView) vv.findViewById(R.id.char_select_list);
            ArrayList<charlist_content> items = new ArrayList<charlist_content>();

            BaseAdapter adapter = new charlist_adap(MainActivity.this, items);
            lv.setAdapter(adapter);

            ImageView topImage = findViewById(imageID);

            // status is a prefix of str, so the str.charAt(i) checks below read the same
            // characters as status.
            String statusBar[] = str.split(" ");
            String status = statusBar[0];

            // The dialog is created before the rows are filled because every row stores it in
            // setLayoutD.
            layoutD = ab.create();

            if (skinID == 1) {
                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb = new SpannableStringBuilder(title);
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                layoutD.setTitle(ssb);
            }

            // Each list row holds up to three owned entries (status '1' or '3')
            for(int i=0; i<status.length();) {
                boolean isFilled = false;

                charlist_content newItem = new charlist_content();
                newItem.setFP("" + getFilesDir());
                newItem.setFn(fn2);
                newItem.setLayoutD(layoutD);
                newItem.setMainActivity(MainActivity.this);
                newItem.setThisCharList(thisCharList);
                newItem.setTopImage(topImage);

                // i advances on every pass but entry only on a match, so a row scans forward until
                // it has three entries or the token ends. For "10131", row 0 gets indices 0, 2 and
                // 3 and row 1 gets index 4.
                for(int entry=0; entry<3;) {
                    if (i<status.length() && (str.charAt(i) == '1' || str.charAt(i) == '3')) {
                        isFilled = true;

                        if (entry == 0) {
                            newItem.setChar0_itemNo(i);
                            newItem.setChar0_img(thisCharList[i]);
                            newItem.setChar0_name(characterName[i]);
                        } else if (entry == 1) {
                            newItem.setChar1_itemNo(i);
                            newItem.setChar1_img(thisCharList[i]);
                            newItem.setChar1_name(characterName[i]);
                        } else if (entry == 2) {
                            newItem.setChar2_itemNo(i);
                            newItem.setChar2_img(thisCharList[i]);
                            newItem.setChar2_name(characterName[i]);
                        }
                        entry++;
                    }
                    i++;
                    if (i>=status.length()) {
                        break;
                    }
                }

                // A row that found no match is dropped, so an empty token or one with no '1' or
                // '3' shows an empty list.
                if (isFilled) {
                    items.add(newItem);
                }
            }

            // Rows were added to items after the adapter was attached, so the list is told to
            // refresh.
            adapter.notifyDataSetChanged();
            layoutD.show();
        } catch(Exception e) {

        }
    }

    /**
     * Column 0 of each myCharList row is the image offered for that character.
     */
    public void openmycharselect(View view) {
        try {
            int[] resizeCharList = new int[myCharList.length];

            for(int i=0; i<myCharList.length; i++) {
                resizeCharList[i] = myCharList[i][0];
            }

            openSelect("charlist.txt", "내 프로필 캐릭터 선택", R.id.top_my_image, resizeCharList, myCharName);
        } catch(Exception e) {

        }
    }

    /**
     * The goddess level from goddess.txt picks which column of goddessCharList is shown, so every
     * row needs at least level+1 columns.
     */
    public void opengoddesscharselect(View view) {
        try {
            final common co = new common(MainActivity.this);
            String gstr = co.readFile("" + getFilesDir(), "goddess.txt");
            int score = co.goddessScore(gstr);
            int skinLevel = co.getGoddessLevel(score);

            int[] resizeCharList = new int[goddessCharList.length];

            for(int i=0; i<goddessCharList.length; i++) {
                resizeCharList[i] = goddessCharList[i][skinLevel];
            }

            openSelect("gdchlist.txt", "여신 프로필 캐릭터 선택", R.id.top_goddess_image, resizeCharList, goddessCharName);
        } catch(Exception e) {

        }
    }

    public void openskinselect(View view) {
        openSelect("skinlist.txt", "스킨 선택", 999, skinList, skinName);
    }

    public void boxhelp(View view) {
        try {
            final common co = new common(MainActivity.this);
            co.showDialog("도움말",
                    "코인 상자 1:\n" +
                            "행운의 여신 등급(A+ ~ D)에 따라 코인을 받을 수 있습니다.\n\n" +
                            "행운의 여신 등급이 높을수록 코인을 많이 받을 수 있으니 오늘도 내일도 열공!\n\n" +
                            "코인 상자 2:\n" +
                            "코인 상자 1과 같지만 VIP 유저만 열 수 있습니다.\n\n" +
                            "휴가권 상자:\n" +
                            "행운의 여신 등급에 따라 정해진 확률로 휴가권을 1개 얻습니다. 역시 등급이 높을수록 확률이 높아집니다.\n\n" +
                            "휴가권 1개당 1일 동안 목표를 달성하지 않아도 출석 미션 실패(결석)가 아닌 휴가로 인정되어, 행운의 여신 점수에 영향을 미치지 않습니다.",
                    "확인",
                    null);
        } catch(Exception e) {

        }
    }

    public void editwish(View view) {
        try {
            final android.app.AlertDialog layoutD;
            View vv = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edittext, null);
            android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
            ab.setTitle("저에게 소원을 알려주세요!");
            ab.setView(vv);
            common co = new common(MainActivity.this);
            co.editTextDarkmode(vv, "" + getFilesDir());

            final TextView wishText = findViewById(R.id.top_wish_text);
            TextView editTitle = (TextView) vv.findViewById(R.id.edittext_info);
            final EditText et = (EditText) vv.findViewById(R.id.edittext_edittext);
            et.setText(wishText.getText().toString());

            TextView okBtn = (TextView) vv.findViewById(R.id.edittext_okbtn);

            int skinID = co.getSkinID("" + getFilesDir());

            layoutD = ab.create();

            // On skin 1 the dialog is black and the title white. The span end of 14 is the full
            // length of the title text.
            if (skinID == 1) {
                layoutD.getWindow().setBackgroundDrawableResource(R.color.black);
                SpannableStringBuilder ssb = new SpannableStringBuilder("저에게 소원을 알려주세요!");
                ssb.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                layoutD.setTitle(ssb);
            }

            editTitle.setText("언제나 당신의 소원을 들어 드리고 싶어요! 파이팅!");

            okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View vv) {
                    try {
                        // An empty wish is rejected and the dialog stays open.
                        if (et.getText().toString().equals("")) {
                            Toast.makeText(getApplicationContext(), "소원을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                        } else {
                            wishText.setText(et.getText().toString());

                            common co = new common(MainActivity.this.getApplicationContext());
                            String baseText = co.readFile("" + getFilesDir(), "base.txt");
                            // Field 0 of base.txt holds the wish.
                            String newText = co.modifyBase(baseText, 0, "" + et.getText().toString());
                            co.writeToFile("" + getFilesDir(), "base.txt", newText);

                            layoutD.dismiss();
                        }
                    } catch(Exception e) {

                    }
                }
            });

            layoutD.show();
        } catch(Exception e) {

        }
    }

    /**
     * Coin reward by goddess score. 80 and up gives 40..49, 60 gives 20..29, 40 gives 10..14, 20
     * gives 5..9, and below 20 gives 1..4. Any exception returns -1.
     */
    public int openBoxCoins() {
        try {
            common co = new common(MainActivity.this);
            String gstr = co.readFile("" + getFilesDir(), "goddess.txt");
            int score =  co.goddessScore(gstr);
            Random rn = new Random();

            if (score >= 80) {
                return rn.nextInt(10) + 40;
            } else if (score >= 60) {
                return rn.nextInt(10) + 20;
            } else if (score >= 40) {
                return rn.nextInt(5) + 10;
            } else if (score >= 20) {
                return rn.nextInt(5) + 5;
            } else {
                return rn.nextInt(4) + 1;
            }
        } catch(Exception e) {
            return -1;
        }
    }

    public void openbox0(View view) {
        try {
            common co = new common(MainActivity.this);

            // The box can be opened only on the same day the screen was last resumed.
            if (lastResumeDate.equals(co.getNowDate("" + getFilesDir()))) {
                final String baseText = co.readFile("" + getFilesDir(), "base.txt");
                // base.txt is tab-separated. The first space-separated token of field 4 is the
                // date this box was last opened.
                final String lastOpenedTimeText = baseText.split("\t")[4].split(" ")[0];

                TextView goal2 = findViewById(R.id.main_goal_item2_now);

                // Opening requires the second goal's counter to read "2 / 2".
                if (goal2.getText().toString().contains("2 / 2")) {
                    if (lastOpenedTimeText.equals(co.getNowDate("" + getFilesDir()))) {
                        Toast.makeText(MainActivity.this, "오늘 이 상자를 이미 열었습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Field 1 of base.txt is the coin balance.
                        int coin = Integer.parseInt(baseText.split("\t")[1]);
                        int addCoin = openBoxCoins();

                        coin += addCoin;

                        String newBase = co.modifyBase(baseText, 1, "" + coin);
                        // Only the date token of field 4 is replaced, and tokens 1 and 2 are
                        // copied back. This means field 4 must have at least three space-separated
                        // tokens.
                        newBase = co.modifyBase(newBase, 4, co.getNowDate("" + getFilesDir()) + " " + newBase.split("\t")[4].split(" ")[1] + " " + newBase.split("\t")[4].split(" ")[2]);

                        co.writeToFile("" + getFilesDir(), "base.txt", newBase);
                        Toast.makeText(MainActivity.this, addCoin + " 코인을 획득하였습니다.", Toast.LENGTH_SHORT).show();
                        ImageView boxImg = findViewById(R.id.main_goal_box0_img);

                        boxImg.setImageResource(R.drawable.coinbox_opened);

                        TextView topCoinText = findViewById(R.id.top_coin_text);

                        topCoinText.setText("" + coin);
                    }
                } else {
                    Toast.makeText(MainActivity.this, "먼저 오늘의 목표를 달성해 주세요.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainActivity.this, "상자를 열 수 있는 기간이 지났습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {

        }
    }

}
