/*
 * Draws rows of up to three selectable characters in a chooser dialog. Each row's images and names
 * come from a charlist_content entry. That entry also carries the save file to change, the header
 * image to update, the image table, the dialog and the MainActivity to refresh. Tapping a
 * character's image or name writes its item number as the second value of the file and sets the
 * header image. It then reruns MainActivity.onResume so the main screen redraws, and closes the
 * dialog. Slots with an empty name do nothing when tapped.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class charlist_adap extends BaseAdapter
{
    private ArrayList<charlist_content> charlist_list;
    private LayoutInflater inflater;
    Context cx;

    public charlist_adap(Context context, ArrayList<charlist_content> charlist_list)
    {
        this.charlist_list = charlist_list;
    }

    @Override
    public int getCount()
    {
        return this.charlist_list.size();
    }

    @Override
    public Object getItem (int position)
    {
        return this.charlist_list.get(position);
    }

    @Override
    public long getItemId (int position)
    {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        // Context from the parent, used to build common for this row.
        cx = parent.getContext();

        if (convertView == null)
        {
            this.inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false applies the row layout's parameters and
            // leaves attaching to the ListView.
            convertView = this.inflater.inflate(R.layout.charlist, parent, false);
        }

        try
        {
            ImageView char0_img = convertView.findViewById(R.id.charlist_item0_img);
            ImageView char1_img = convertView.findViewById(R.id.charlist_item1_img);
            ImageView char2_img = convertView.findViewById(R.id.charlist_item2_img);
            TextView char0_name = convertView.findViewById(R.id.charlist_item0_name);
            TextView char1_name = convertView.findViewById(R.id.charlist_item1_name);
            TextView char2_name = convertView.findViewById(R.id.charlist_item2_name);

            int char0_imgRes = charlist_list.get(position).getChar0_img();
            int char1_imgRes = charlist_list.get(position).getChar1_img();
            int char2_imgRes = charlist_list.get(position).getChar2_img();
            String name0_ = charlist_list.get(position).getChar0_name();
            String name1_ = charlist_list.get(position).getChar1_name();
            String name2_ = charlist_list.get(position).getChar2_name();
            int item0No = charlist_list.get(position).getChar0_itemNo();
            int item1No = charlist_list.get(position).getChar1_itemNo();
            int item2No = charlist_list.get(position).getChar2_itemNo();

            // Set on every bind because a recycled row may still show another entry's characters.
            char0_img.setImageResource(char0_imgRes);
            char1_img.setImageResource(char1_imgRes);
            char2_img.setImageResource(char2_imgRes);
            char0_name.setText(name0_);
            char1_name.setText(name1_);
            char2_name.setText(name2_);

            common common = new common(cx);
            String FP = charlist_list.get(position).getFP();

            // Only skin ID 1 changes colours here. Other skins keep the inflated layout's colours.
            if (common.getSkinID(FP + "") == 1) // 다크모드
            {
                LinearLayout layout = convertView.findViewById(R.id.charlist_layout);
                layout.setBackgroundResource(R.color.black);

                char0_name.setTextColor(Color.rgb(255, 255, 255));
                char1_name.setTextColor(Color.rgb(255, 255, 255));
                char2_name.setTextColor(Color.rgb(255, 255, 255));

                View bar0 = convertView.findViewById(R.id.main_charlist_bar0);
                View bar1 = convertView.findViewById(R.id.main_charlist_bar1);
                bar0.setBackgroundResource(R.color.darkbar0);
                bar1.setBackgroundResource(R.color.darkbar0);
            }

            // These are the targets a selection acts on: the save file name, the header image, the
            // image table, the dialog and the activity.
            String fn = charlist_list.get(position).getFn();
            ImageView topImage = charlist_list.get(position).getTopImage();
            int[] thisCharList = charlist_list.get(position).getThisCharList();
            AlertDialog layoutD = charlist_list.get(position).getLayoutD();
            MainActivity mainActivity = charlist_list.get(position).getMainActivity();

            // 선택한 캐릭터 번호를 파일의 두 번째 값으로 저장하고 화면을 갱신
            View.OnClickListener listener0 = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // An empty name marks a blank slot. The tap is ignored and nothing is
                        // written.
                        if (name0_.equals("")) return;

                        // Keeps only the first space-separated value and replaces everything after
                        // it; for example, "3 1" with item 5 becomes "3 5", and any third value is
                        // dropped. The achievements screen reads this same index 1.
                        String newLine = common.readFile(FP, fn).split(" ")[0] + " " + item0No;
                        common.writeToFile(FP, fn, newLine);

                        // The inner try means an item number outside thisCharList only skips the
                        // header image. The save, refresh and dismiss still run.
                        try
                        {
                            topImage.setImageResource(thisCharList[item0No]);
                        } catch (Exception e) {}

                        // Called directly so the main screen rereads the file just written. The
                        // dialog is closed only after the refresh.
                        mainActivity.onResume();
                        layoutD.dismiss();
                    } catch (Exception e) {}
                }
            };

            // Same steps as listener0, using slot 1's name and item number.
            View.OnClickListener listener1 = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (name1_.equals("")) return;

                        String newLine = common.readFile(FP, fn).split(" ")[0] + " " + item1No;
                        common.writeToFile(FP, fn, newLine);

                        try
                        {
                            topImage.setImageResource(thisCharList[item1No]);
                        } catch (Exception e) {}

                        mainActivity.onResume();
                        layoutD.dismiss();
                    } catch (Exception e) {}
                }
            };

            // Same steps as listener0, using slot 2's name and item number.
            View.OnClickListener listener2 = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (name2_.equals("")) return;

                        String newLine = common.readFile(FP, fn).split(" ")[0] + " " + item2No;
                        common.writeToFile(FP, fn, newLine);

                        try
                        {
                            topImage.setImageResource(thisCharList[item2No]);
                        } catch (Exception e) {}

                        mainActivity.onResume();
                        layoutD.dismiss();
                    } catch (Exception e) {}
                }
            };

            // Each slot's image and name share one listener, so tapping either selects the same
            // character.
            char0_img.setOnClickListener(listener0);
            char1_img.setOnClickListener(listener1);
            char2_img.setOnClickListener(listener2);
            char0_name.setOnClickListener(listener0);
            char1_name.setOnClickListener(listener1);
            char2_name.setOnClickListener(listener2);
        } catch (Exception e) {}

        return convertView;
    }
}
