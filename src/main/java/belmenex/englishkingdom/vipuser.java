/*
 * Screen where the user unlocks VIP status by entering an eight-letter code derived from their
 * numeric user code. onCreate applies the dark skin when the stored skin id is 1, shows the user
 * code, and warns if VIP.txt already holds "1". OK recomputes the expected code with getPW from
 * the same user code that common reports, and on an exact match writes "1" to VIP.txt; a mismatch
 * only shows a toast. The remaining handlers open other screens or share the store listing, with
 * common supplying file access, dialogs and sharing.
 */
package belmenex.englishkingdom;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class vipuser extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //action bar 숨김
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the check avoids a
        // NullPointerException.
        if (ab != null) {
            ab.hide();
        }

        //레이아웃 정하기
        setContentView(R.layout.activity_vipuser);

        // Any exception here, such as a missing view or a failed read, is swallowed, and the
        // screen keeps whatever setup finished before it.
        try {

            LinearLayout vipuser_main = (LinearLayout) findViewById(R.id.vipuser_main);
            TextView vipuser_00 = (TextView) findViewById(R.id.vipuser_00);
            TextView vipuser_01 = (TextView) findViewById(R.id.vipuser_01);
            LinearLayout vipuser_share_layout = (LinearLayout) findViewById(R.id.vipuser_share_layout);
            TextView vipuser_usercode = (TextView) findViewById(R.id.vipuser_usercode);
            TextView vipuser_inputPW_info = (TextView) findViewById(R.id.vipuser_inputPW_info);
            EditText vipuser_inputPW = (EditText) findViewById(R.id.vipuser_inputPW);
            LinearLayout vipuser_okbtn_layout = (LinearLayout) findViewById(R.id.vipuser_okbtn_layout);

            common x = new common(this);

            //getSkinID, readFile
            int SkinID = x.getSkinID(getFilesDir() + "");

            // Only skin id 1 changes colors; any other value keeps the light styling defined in
            // activity_vipuser.
            if (SkinID == 1) {
                vipuser_main.setBackgroundResource(R.color.black);
                vipuser_00.setTextColor(Color.rgb(255, 255, 255));
                vipuser_01.setTextColor(Color.rgb(204, 204, 204));
                vipuser_share_layout.setBackgroundResource(R.drawable.layout_style1_dark);
                vipuser_usercode.setTextColor(Color.rgb(255, 255, 255));
                vipuser_inputPW_info.setTextColor(Color.rgb(255, 255, 255));
                vipuser_inputPW.setTextColor(Color.rgb(255, 255, 255));
                vipuser_okbtn_layout.setBackgroundResource(R.drawable.layout_style1_dark);
            }
            // VIP status is stored as text, and only the exact string "1" counts as already VIP.
            String VIP = x.readFile(getFilesDir() + "", "VIP.txt");
            int usercode = x.getUserCode(getFilesDir() + "");
            // The shown value is the same user code that getPW later turns into the expected
            // password.
            vipuser_usercode.setText("USER CODE: " + usercode);
            if (VIP.equals("1")) {
                //이미 VIP -> 알림
                x.showDialog(
                        "안내",
                        "당신은 이미 VIP 유저입니다.",
                        "확인",
                        null
                );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Confirm-button handler. It builds a new common and re-reads the user code instead of keeping
     * state from onCreate, so each check uses the currently stored value.
     */
    public void OK(View view) {
        try {
            common x = new common(this);
            EditText vipuser_inputPW = (EditText) findViewById(R.id.vipuser_inputPW);
            String vipuser_inputPW_str = vipuser_inputPW.getText().toString();
            String pw = getPW(x.getUserCode(getFilesDir() + ""));
            // The comparison is exact and case-sensitive, and getPW produces only uppercase
            // letters, so lowercase or padded input fails.
            if (vipuser_inputPW_str.equals(pw)) {
                //사양자 -> 1을 VIP.txt에 덮어쓰기, 알림
                x.writeToFile(getFilesDir() + "", "VIP.txt", "1");
                x.showDialog(
                        "안내",
                        "축하합니다. VIP 유저가 되셨습니다!",
                        "확인",
                        null
                );
            } else {
                Toast.makeText(this, "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps x to an eight-letter string deterministically. Eight seeds a–h are built from
     * remainders of x and fixed constants, each reduced mod 26. They are mixed over n rounds, and
     * each final value indexes the alphabet. Any exception, such as an arithmetic error or an
     * out-of-range index, makes the method return an empty string.
     */
    public String getPW(int x) {
        String PW = "";
        try {
            int i;
            int a, b, c, d, e, f, g, h, n;
            // Each seed has the same shape: a constant is divided or scaled by expressions of x's
            // remainders and then taken mod 26, so for non-negative x it lands in 0..25.
            a = (x % 211) + (x * 3 % 23) + 16;
            a = 1800000000 / a;
            a = a % 26;
            b = (x % 197) + (x * 5 % 131) + 16;
            b = 1100000000 / b;
            b = b % 26;
            c = (x % 61) + 130;
            c = 1500000000 / c;
            c = c + 1700000 / ((x % 67) + 150);
            c = c % 26;
            d = 30000000 * (1 + x % 17) + 987600000;
            d = d / ((x % 83) + 25);
            d = d % 26;
            e = 20000000 * (1 + x % 19) + 789000000;
            e = e / ((x % 37) + (x * 10 % 47) + 50);
            e = e % 26;
            f = 7500000 * (1 + x % 23) + 1023400000;
            f = f / ((x % 73) + (x * 2 % 41) + 4);
            f = f % 26;
            g = 13200000 * (1 + x % 31) + 871400000;
            g = g / ((x % 71) + (x * 3 % 61) + 10);
            g = g % 26;
            // For non-negative x the largest numerator here is 11500000 * 35 + 1050000000 =
            // 1,452,500,000, which is still below Integer.MAX_VALUE.
            h = 11500000 * (1 + x % 7 + x % 13 + x % 17) + 1050000000;
            h = h / ((x * 4 % 83) + (x * 5 % 23) + 15);
            h = h % 26;
            //반복 횟수 5~11
            n = 5 + 3700000 / (5 + x % 53) % 7;
            for (i = 0; i < n; i++) {
                // Each round updates c, d, e, h, b, g, f, a in that order, and every later line
                // reads the values already updated earlier in the same round, so reordering these
                // lines changes the output.
                c = (x % 157) +
                        14 * a +
                        12 * b +
                        3 * c +
                        21 * d +
                        10 * e +
                        22 * f +
                        3 * g +
                        21 * h;
                // Reducing after every step keeps each variable in 0..25 for non-negative x, which
                // keeps every weighted sum in the low thousands, far below int overflow.
                c = c % 26;
                d = (x % 163) + 11 * a + 9 * b + 6 * c + 13 * d + 13 * e + 17 * f + 17 * g + 2 * h;
                d = d % 26;
                e = (x % 193) + 17 * a + 15 * b + 4 * c + 11 * d + 16 * e + 11 * f + 9 * g + 3 * h;
                e = e % 26;
                h = (x % 127) + 22 * a + 2 * b + 5 * c + 14 * d + 12 * e + 9 * f + 16 * g + 7 * h;
                h = h % 26;
                b = (x % 191) + 17 * a + 3 * b + 21 * c + 23 * d + 10 * e + 18 * f + 12 * g + 23 * h;
                b = b % 26;
                g = (x % 151) + 25 * a + 6 * b + 24 * c + 24 * d + 21 * e + 4 * f + 15 * g + 25 * h;
                g = g % 26;
                f = (x % 131) + 4 * a + 13 * b + 17 * c + 25 * d + 7 * e + 19 * f + 13 * g + 4 * h;
                f = f % 26;
                a = (x % 113) + 17 * a + 19 * b + 18 * c + 2 * d + 19 * e + 23 * f + 8 * g + 14 * h;
                a = a % 26;
            }
            // Letters are emitted in the order a through h, independent of the update order inside
            // the loop.
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(a);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(b);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(c);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(d);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(e);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(f);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(g);
            PW += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(h);
        } catch (Exception e) {
            return "";
        }
        return PW;
    }

    /**
     * Navigation handlers start a new activity on top of this one without finishing it, and launch
     * failures are ignored.
     */
    public void goto0(View view) {
        try {
            startActivity(new Intent(this, MainActivity.class));
        } catch (Exception e) {
        }
    }

    public void goto1(View view) {
        try {
            startActivity(new Intent(this, wordcollectionslist.class));
        } catch (Exception e) {
        }
    }

    public void goto2(View view) {
        try {
            startActivity(new Intent(this, stat.class));
        } catch (Exception e) {
        }
    }

    /**
     * Unlike the navigation handlers, this one has no try/catch, so an exception from common.share
     * propagates.
     */
    public void share(View view) {
        common x = new common(this);
        x.share(
                "영어왕국 앱 공유",
                "쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=" +
                        "belmenex.englishkingdom"
        );
    }
}
