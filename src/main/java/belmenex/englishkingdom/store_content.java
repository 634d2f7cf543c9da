/*
 * Holds one store row's data for store_adap: the three-slot state string, the FP passed to file
 * calls, the item type, three slot prices, and the view that shows the coin balance. All of it is
 * exposed through plain getters and setters.
 */
package belmenex.englishkingdom;

import android.widget.TextView;

public class store_content {
    private String state;
    private String FP;
    private int type;
    /**
     * View held by reference; store_adap's purchase listeners write the new balance into it.
     */
    private TextView coinText;
    private int char0_coin, char1_coin, char2_coin;

    public String getState() {
        return state;
    }
    public String getFP() {
        return FP;
    }
    public TextView getCoinText() {
        return coinText;
    }
    public int getType() {
        return type;
    }
    public int getChar0_coin() {
        return char0_coin;
    }
    public int getChar1_coin() {
        return char1_coin;
    }
    public int getChar2_coin() {
        return char2_coin;
    }

    public void setState(String state) {
        this.state = state;
    }
    public void setFP(String FP) {
        this.FP = FP;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setCoinText(TextView coinText) {
        this.coinText = coinText;
    }
    public void setChar0_coin(int char0_coin) {
        this.char0_coin = char0_coin;
    }
    public void setChar1_coin(int char1_coin) {
        this.char1_coin = char1_coin;
    }
    public void setChar2_coin(int char2_coin) {
        this.char2_coin = char2_coin;
    }
}
