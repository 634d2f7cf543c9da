/*
 * Binds store rows in an Android BaseAdapter and lets the user buy items with coins. Each row
 * shows three item slots, and slot s of row p reads its ownership from character 3*p + s of the
 * row's state string. getView finds the row's views and reloads the lookup arrays from common. It
 * then hides slots past the end of the state string, applies a dark theme when getSkinID returns
 * 1, fills each remaining slot through setItem and attaches one purchase listener per slot. A
 * purchase rewrites the coin balance in base.txt and the state file chosen by the row's type, then
 * updates the row's store_content state and its shared balance TextView.
 */
package belmenex.englishkingdom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Adapter over store_content rows where every row stands for three consecutive items, so row p
 * covers item indexes 3*p, 3*p + 1 and 3*p + 2 in both the state string and the lookup arrays.
 */
public class store_adap extends BaseAdapter {
    /**
     * Backing list read by getCount and getItem; purchase listeners also write a new state string
     * back into its entries.
     */
    private ArrayList<store_content> store_list;
    /**
     * Reset from the parent view at the start of every getView call, then used to build common and
     * to show toasts, including toasts from listeners that run later.
     */
    Context cx;

    private LayoutInflater inf;
    /**
     * Image-resource tables reloaded from common on every bind; setItem reads character tables as
     * [item][column] and the skin table as [item].
     */
    int[][] myCharList, goddessCharList;
    int[] skinList;
    /**
     * Display names, indexed by the same item index as the matching image table.
     */
    String[] myCharName, goddessCharName, skinName;

    /**
     * The context argument is not kept; cx is taken from the parent view in getView instead.
     */
    public store_adap(Context context, ArrayList<store_content> store_list) {
        this.store_list = store_list;
    }

    @Override
    public int getCount() {
        return store_list.size();
    }

    @Override
    public Object getItem(int position) {
        return store_list.get(position);
    }

    @Override
    public View getView(int pos_, View convertView, ViewGroup parent) {
        cx = parent.getContext();
        View v = convertView;

        // Inflates the store layout only when no recycled view is passed in; otherwise the
        // recycled view is bound again in place.
        if (v == null) {
            inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inf.inflate(R.layout.store, parent, false);
        }

        // Any exception during binding is caught and dropped, so the view is still returned,
        // possibly only partly filled.
        try {
            // A fresh common is built on each bind, and the purchase listeners capture this same
            // instance for their file reads and writes.
            common commonUtil = new common(cx);
            // FP is passed as the first argument to every common file call and to getSkinID.
            String FP = store_list.get(pos_).getFP();
            myCharList = commonUtil.getMyCharList();
            goddessCharList = commonUtil.getGoddessCharList();
            skinList = commonUtil.getSkinList();
            myCharName = commonUtil.getMyCharName();
            goddessCharName = commonUtil.getGoddessCharName();
            skinName = commonUtil.getSkinName();

            ImageView imageView0 = (ImageView) v.findViewById(R.id.store_item0_img);
            TextView name0 = (TextView) v.findViewById(R.id.store_item0_name);
            ImageView coinIcon0 = (ImageView) v.findViewById(R.id.store_item0_coinimg);
            TextView coinText0 = (TextView) v.findViewById(R.id.store_item0_coinval);
            TextView vipText0 = (TextView) v.findViewById(R.id.store_item0_viponly);
            LinearLayout buttonLayout0 = (LinearLayout) v.findViewById(R.id.store_item0_button);
            TextView buttonText0 = (TextView) v.findViewById(R.id.store_item0_button_text);

            ImageView imageView1 = (ImageView) v.findViewById(R.id.store_item1_img);
            TextView name1 = (TextView) v.findViewById(R.id.store_item1_name);
            ImageView coinIcon1 = (ImageView) v.findViewById(R.id.store_item1_coinimg);
            TextView coinText1 = (TextView) v.findViewById(R.id.store_item1_coinval);
            TextView vipText1 = (TextView) v.findViewById(R.id.store_item1_viponly);
            LinearLayout buttonLayout1 = (LinearLayout) v.findViewById(R.id.store_item1_button);
            TextView buttonText1 = (TextView) v.findViewById(R.id.store_item1_button_text);

            ImageView imageView2 = (ImageView) v.findViewById(R.id.store_item2_img);
            TextView name2 = (TextView) v.findViewById(R.id.store_item2_name);
            ImageView coinIcon2 = (ImageView) v.findViewById(R.id.store_item2_coinimg);
            TextView coinText2 = (TextView) v.findViewById(R.id.store_item2_coinval);
            TextView vipText2 = (TextView) v.findViewById(R.id.store_item2_viponly);
            LinearLayout buttonLayout2 = (LinearLayout) v.findViewById(R.id.store_item2_button);
            TextView buttonText2 = (TextView) v.findViewById(R.id.store_item2_button_text);

            // state holds one char per item: '0' not owned, '1' owned, '2' VIP-only not owned, '3' VIP-only owned
            String state = store_list.get(pos_).getState();
            int type = store_list.get(pos_).getType();

            // A slot's button shows only when the state string reaches its item: slot s of row p
            // needs length >= 3*p + s + 1. For row 2 with a state of length 7, slot 0 (needs 7) is
            // visible, while slots 1 and 2 (need 8 and 9) are invisible.
            buttonLayout0.setVisibility(state.length() >= 3*pos_ + 1 ? View.VISIBLE : View.INVISIBLE);
            buttonText0.setVisibility(state.length() >= 3*pos_ + 1 ? View.VISIBLE : View.INVISIBLE);
            buttonLayout1.setVisibility(state.length() >= 3*pos_ + 2 ? View.VISIBLE : View.INVISIBLE);
            buttonText1.setVisibility(state.length() >= 3*pos_ + 2 ? View.VISIBLE : View.INVISIBLE);
            buttonLayout2.setVisibility(state.length() >= 3*pos_ + 3 ? View.VISIBLE : View.INVISIBLE);
            buttonText2.setVisibility(state.length() >= 3*pos_ + 3 ? View.VISIBLE : View.INVISIBLE);

            boolean skinMode = false;
            // getSkinID returning 1 switches to the dark theme: black row background, white text,
            // and dark button and bar drawables. skinMode is also passed to setItem and the
            // listeners, so later button styles match the theme.
            if(commonUtil.getSkinID(FP + "") == 1){
                skinMode = true;
                LinearLayout bg = (LinearLayout) v.findViewById(R.id.store_layout);
                bg.setBackgroundResource(R.color.black);
                name0.setTextColor(Color.rgb(255,255,255));
                coinText0.setTextColor(Color.rgb(255,255,255));
                buttonLayout0.setBackgroundResource(R.drawable.layout_style1_dark);
                buttonText0.setTextColor(Color.rgb(255,255,255));

                name1.setTextColor(Color.rgb(255,255,255));
                coinText1.setTextColor(Color.rgb(255,255,255));
                buttonLayout1.setBackgroundResource(R.drawable.layout_style1_dark);
                buttonText1.setTextColor(Color.rgb(255,255,255));

                name2.setTextColor(Color.rgb(255,255,255));
                coinText2.setTextColor(Color.rgb(255,255,255));
                buttonLayout2.setBackgroundResource(R.drawable.layout_style1_dark);
                buttonText2.setTextColor(Color.rgb(255,255,255));

                View bar0 = (View) v.findViewById(R.id.main_store_bar0);
                View bar1 = (View) v.findViewById(R.id.main_store_bar1);
                bar0.setBackgroundResource(R.color.darkbar0);
                bar1.setBackgroundResource(R.color.darkbar0);
            }

            // vip0 is set when the slot's state character is '2' or '3'. A slot past the end of
            // the state string gets the transparent drawable and empty texts instead, and its
            // empty name later makes its listener do nothing.
            int char0_coin = store_list.get(pos_).getChar0_coin();
            boolean vip0 = false;
            if(state.length() >= 3*pos_ + 1){
                if((state.charAt(3*pos_) == '2' || state.charAt(3*pos_) == '3')) {
                    vip0 = true;
                }
            }
            else{
                imageView0.setImageResource(R.drawable.transparent);
                name0.setText("");
                coinText0.setText("");
                coinIcon0.setImageResource(R.drawable.transparent);
                vipText0.setText("");
            }

            // Same test for slot 1 at index 3*pos_ + 1, which needs length 3*pos_ + 2.
            int char1_coin = store_list.get(pos_).getChar1_coin();
            boolean vip1 = false;
            if(state.length() >= 3*pos_ + 2){
                if((state.charAt(3*pos_+1) == '2' || state.charAt(3*pos_+1) == '3')) {
                    vip1 = true;
                }
            }
            else{
                imageView1.setImageResource(R.drawable.transparent);
                name1.setText("");
                coinText1.setText("");
                coinIcon1.setImageResource(R.drawable.transparent);
                vipText1.setText("");
            }

            // Same test for slot 2 at index 3*pos_ + 2, which needs length 3*pos_ + 3.
            int char2_coin = store_list.get(pos_).getChar2_coin();
            boolean vip2 = false;
            if(state.length() >= 3*pos_ + 3){
                if(state.charAt(3*pos_+2) == '2' || state.charAt(3*pos_+2) == '3') {
                    vip2 = true;
                }
            }
            else{
                imageView2.setImageResource(R.drawable.transparent);
                name2.setText("");
                coinText2.setText("");
                coinIcon2.setImageResource(R.drawable.transparent);
                vipText2.setText("");
            }

            // Only slots that lie inside the state string are filled; the price goes in as text.
            if(state.length() >= 3*pos_ + 1){
                setItem(name0, imageView0, coinText0, "" + char0_coin, pos_, 0, type, vip0, vipText0, state, buttonLayout0, buttonText0, skinMode);
            }
            if(state.length() >= 3*pos_ + 2){
                setItem(name1, imageView1, coinText1, "" + char1_coin, pos_, 1, type, vip1, vipText1, state, buttonLayout1, buttonText1, skinMode);
            }
            if(state.length() >= 3*pos_ + 3){
                setItem(name2, imageView2, coinText2, "" + char2_coin, pos_, 2, type, vip2, vipText2, state, buttonLayout2, buttonText2, skinMode);
            }

            // Values are copied into finals so the anonymous listener can capture them, which
            // fixes the price and VIP flag at the values seen when the row was bound.
            if(state.length() >= 3*pos_ + 1) {
                final int char0_coin_ = char0_coin;
                final String FP_ = FP;
                final boolean skinMode_ = skinMode;
                final boolean char0VIP = vip0;
                final LinearLayout buttonLayout00 = buttonLayout0;
                final TextView buttonText00 = buttonText0;
                final TextView charName0 = name0;

                // Balance view held by the row's store_content; a successful purchase writes the
                // new balance into it.
                final TextView coinText_ = store_list.get(pos_).getCoinText();
                String filename = "";
                // type chooses the state file: 0 gives charlist.txt, 1 gives gdchlist.txt, 2 gives
                // skinlist.txt, and any other type leaves the name empty.
                if(type == 0){
                    filename = "charlist.txt";
                }
                else if(type == 1){
                    filename = "gdchlist.txt";
                }
                else if(type == 2){
                    filename = "skinlist.txt";
                }
                final String filename_ = filename;

                View.OnClickListener button_listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // "보유 중" is the owned label. Ownership is judged from the button's
                            // label, which setItem or an earlier purchase on this view set.
                            if(buttonText00.getText().equals("보유 중")){
                                Toast.makeText(cx, "해당 아이템을 이미 보유 중입니다.",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The state file holds the state string, a space, and then a second
                            // token that is written back unchanged. state_ is read fresh from the
                            // file, not taken from the row object.
                            String data = commonUtil.readFile(FP_, filename_);
                            String state_ = data.split(" ")[0];
                            // An empty name marks a blanked slot, so a click on it does nothing.
                            if(!charName0.getText().toString().equals("")) {
                                String info = commonUtil.readFile(FP_, "base.txt");
                                boolean isVIP = commonUtil.readFile(FP_, "VIP.txt").equals("1");
                                // Field 1 of tab-separated base.txt is the coin balance, and the
                                // price is subtracted before any check. For example, 120 - 100 =
                                // 20 goes ahead, while 80 - 100 = -20 shows the not-enough-coins
                                // toast. A non-numeric field throws, and the click then ends
                                // without a message.
                                int coin = Integer.parseInt(info.split("\t")[1]) - char0_coin_;
                                if(coin >= 0){
                                    // An item marked VIP-only needs VIP.txt to read exactly "1";
                                    // an item not marked VIP skips that check.
                                    if(!char0VIP || isVIP) {
                                        // The reduced balance is written to base.txt and shown in
                                        // the row's balance view before the state file changes.
                                        info = commonUtil.modifyBase(info, 1, coin + "");
                                        commonUtil.writeToFile(FP_, "base.txt", info);
                                        coinText_.setText(coin + "");

                                        // Rewrites only the character at 3*pos_: '2' becomes '3'
                                        // (VIP-only, owned) and anything else becomes '1'. For
                                        // state "0200" at pos_ 0, the '0' becomes '1', giving
                                        // "1200".
                                        data = state_.substring(0, 3*pos_) + (state_.charAt(3*pos_) == '2' ? "3" : "1") + state_.substring(3*pos_ + 1) + " " + data.split(" ")[1];
                                        commonUtil.writeToFile(FP_, filename_, data);
                                        // The row object gets the same new state, so the next bind
                                        // shows the item as owned.
                                        store_list.get(pos_).setState(state_.substring(0, 3*pos_) + (state_.charAt(3*pos_) == '2' ? "3" : "1") + state_.substring(3*pos_ + 1));

                                        // Switches the button to the gray owned style in the
                                        // current theme; the new label also blocks any repeat
                                        // purchase through this button.
                                        if (skinMode_) {
                                            buttonLayout00.setBackgroundResource(R.drawable.button_gray1dark);
                                        } else {
                                            buttonLayout00.setBackgroundResource(R.drawable.button_gray1);
                                        }
                                        buttonText00.setText("보유 중");
                                    }
                                    else{
                                        Toast.makeText(cx, "해당 아이템은 VIP 유저만 구매할 수 있습니다.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{
                                    Toast.makeText(cx, "코인이 부족합니다.",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (Exception e){}
                    }
                };
                buttonLayout0.setOnClickListener(button_listener);
                buttonText0.setOnClickListener(button_listener);
            }

            // Slot 1 listener, with the same purchase flow as slot 0 but using the slot 1 price,
            // VIP flag, views and state character.
            if(state.length() >= 3*pos_ + 2) {
                final int char1_coin_ = char1_coin;
                final String FP_ = FP;
                final boolean skinMode_ = skinMode;
                final boolean char1VIP = vip1;
                final LinearLayout buttonLayout11 = buttonLayout1;
                final TextView buttonText11 = buttonText1;
                final TextView charName1 = name1;

                final TextView coinText_ = store_list.get(pos_).getCoinText();
                String filename = "";
                if(type == 0){
                    filename = "charlist.txt";
                }
                else if(type == 1){
                    filename = "gdchlist.txt";
                }
                else if(type == 2){
                    filename = "skinlist.txt";
                }
                final String filename_ = filename;

                View.OnClickListener button_listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if(buttonText11.getText().equals("보유 중")){
                                Toast.makeText(cx, "해당 아이템을 이미 보유 중입니다.",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String data = commonUtil.readFile(FP_, filename_);
                            String state_ = data.split(" ")[0];
                            if(!charName1.getText().toString().equals("")) {
                                String info = commonUtil.readFile(FP_, "base.txt");
                                boolean isVIP = commonUtil.readFile(FP_, "VIP.txt").equals("1");
                                int coin = Integer.parseInt(info.split("\t")[1]) - char1_coin_;
                                if(coin >= 0){
                                    if(!char1VIP || isVIP) {
                                        info = commonUtil.modifyBase(info, 1, coin + "");
                                        commonUtil.writeToFile(FP_, "base.txt", info);
                                        coinText_.setText(coin + "");

                                        // Rewrites the character at 3*pos_ + 1. For pos_ 1 that is
                                        // index 4, so "000020" becomes "000030".
                                        data = state_.substring(0, 3*pos_ + 1) + (state_.charAt(3*pos_+1) == '2' ? "3" : "1") + state_.substring(3*pos_+2) + " " + data.split(" ")[1];
                                        commonUtil.writeToFile(FP_, filename_, data);
                                        store_list.get(pos_).setState(state_.substring(0, 3*pos_ + 1) + (state_.charAt(3*pos_+1) == '2' ? "3" : "1") + state_.substring(3*pos_+2));

                                        if (skinMode_) {
                                            buttonLayout11.setBackgroundResource(R.drawable.button_gray1dark);
                                        } else {
                                            buttonLayout11.setBackgroundResource(R.drawable.button_gray1);
                                        }
                                        buttonText11.setText("보유 중");
                                    }
                                    else{
                                        Toast.makeText(cx, "해당 아이템은 VIP 유저만 구매할 수 있습니다.",Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(cx, "코인이 부족합니다.",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (Exception e){}
                    }
                };
                buttonLayout1.setOnClickListener(button_listener);
                buttonText1.setOnClickListener(button_listener);
            }

            // Slot 2 listener, with the same flow but using the slot 2 price, VIP flag, views and
            // state character.
            if(state.length() >= 3*pos_ + 3) {
                final int char2_coin_ = char2_coin;
                final String FP_ = FP;
                final boolean skinMode_ = skinMode;
                final boolean char2VIP = vip2;
                final LinearLayout buttonLayout22 = buttonLayout2;
                final TextView buttonText22 = buttonText2;
                final TextView charName2 = name2;

                final TextView coinText_ = store_list.get(pos_).getCoinText();
                String filename = "";
                if(type == 0){
                    filename = "charlist.txt";
                }
                else if(type == 1){
                    filename = "gdchlist.txt";
                }
                else if(type == 2){
                    filename = "skinlist.txt";
                }
                final String filename_ = filename;

                View.OnClickListener button_listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            if(buttonText22.getText().equals("보유 중")){
                                Toast.makeText(cx, "해당 아이템을 이미 보유 중입니다.",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String data = commonUtil.readFile(FP_, filename_);
                            String state_ = data.split(" ")[0];
                            if(!charName2.getText().toString().equals("")) {
                                String info = commonUtil.readFile(FP_, "base.txt");
                                boolean isVIP = commonUtil.readFile(FP_, "VIP.txt").equals("1");
                                int coin = Integer.parseInt(info.split("\t")[1]) - char2_coin_;
                                if(coin >= 0){
                                    if(!char2VIP || isVIP) {
                                        info = commonUtil.modifyBase(info, 1, coin + "");
                                        commonUtil.writeToFile(FP_, "base.txt", info);
                                        coinText_.setText(coin + "");

                                        // Rewrites the character at 3*pos_ + 2. For pos_ 0 that is
                                        // index 2, so "012" becomes "013".
                                        data = state_.substring(0, 3*pos_ + 2) + (state_.charAt(3*pos_+2) == '2' ? "3" : "1") + state_.substring(3*pos_+3) + " " + data.split(" ")[1];
                                        commonUtil.writeToFile(FP_, filename_, data);
                                        store_list.get(pos_).setState(state_.substring(0, 3*pos_ + 2) + (state_.charAt(3*pos_+2) == '2' ? "3" : "1") + state_.substring(3*pos_+3));

                                        if (skinMode_) {
                                            buttonLayout22.setBackgroundResource(R.drawable.button_gray1dark);
                                        } else {
                                            buttonLayout22.setBackgroundResource(R.drawable.button_gray1);
                                        }
                                        buttonText22.setText("보유 중");
                                    }
                                    else{
                                        Toast.makeText(cx, "해당 아이템은 VIP 유저만 구매할 수 있습니다.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{
                                    Toast.makeText(cx, "코인이 부족합니다.",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        catch (Exception e){}
                    }
                };
                buttonLayout2.setOnClickListener(button_listener);
                buttonText2.setOnClickListener(button_listener);
            }
        } catch (Exception e) {}

        // Returned even when binding threw part way through.
        return v;
    }
    /**
     * Fills one slot from the lookup arrays at index 3*i + charID; for i 1 and charID 2 that is
     * index 5. type picks the arrays: 0 uses myCharList and myCharName, 1 uses
     * goddessCharList and goddessCharName, and 2 uses skinList and skinName. An exception, such as
     * an index past an array's end, stops filling the slot without notice.
     */
    public void setItem(TextView charName, ImageView charImg, TextView charCoinVal, String coin, int i, int charID, int type, boolean char_vip, TextView vipText, String state, LinearLayout buttonLayout, TextView buttonText, boolean skinMode){
        try {
            // Character items have two images each: the owned one ('1' or '3') is in column 0, and
            // the other states use column 1.
            if (type == 0) {
                charName.setText(myCharName[3 * i + charID]);
                if (state.charAt(3 * i + charID) == '1' || state.charAt(3 * i + charID) == '3')
                    charImg.setImageResource(myCharList[3 * i + charID][0]);
                else
                    charImg.setImageResource(myCharList[3 * i + charID][1]);
            } else if (type == 1) {
                charName.setText(goddessCharName[3 * i + charID]);
                // This table uses column 2 for owned items and column 5 for the rest.
                if (state.charAt(3 * i + charID) == '1' || state.charAt(3 * i + charID) == '3')
                    charImg.setImageResource(goddessCharList[3 * i + charID][2]);
                else
                    charImg.setImageResource(goddessCharList[3 * i + charID][5]);
            }
            else if (type == 2) {
                // A skin shows the same single image whatever its state.
                charName.setText(skinName[3*i + charID]);
                charImg.setImageResource(skinList[3*i + charID]);
            }

            charCoinVal.setText(coin + "");
            // "VIP 유저 전용" marks the item as for VIP users only; a non-VIP slot has its label
            // cleared, so a recycled view does not keep an old one.
            if(char_vip){
                vipText.setText("VIP 유저 전용");
            }
            else{
                vipText.setText("");
            }
            // '0' and '2' mean not owned, which gives the buy style and the "구매" (buy) label. Any
            // other character, including '1' and '3', gives the gray style and the owned label
            // that the listeners test.
            if(state.charAt(3 * i + charID) == '0' || state.charAt(3 * i + charID) == '2') {
                if (skinMode) {
                    buttonLayout.setBackgroundResource(R.drawable.button_style01dark);
                } else {
                    buttonLayout.setBackgroundResource(R.drawable.button_style01);
                }
                buttonText.setText("구매");
            }
            else{
                if(skinMode) {
                    buttonLayout.setBackgroundResource(R.drawable.button_gray1dark);
                }
                else{
                    buttonLayout.setBackgroundResource(R.drawable.button_gray1);
                }
                buttonText.setText("보유 중");
            }
        }
        catch(Exception e){}
    }
    /**
     * The row's position doubles as its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
