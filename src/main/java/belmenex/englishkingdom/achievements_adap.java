/*
 * Draws one row per achievement entry and lets the player claim a reward. For each row it reads
 * achieve.txt, where the character at the entry's id records its state. It asks common.getNowVal
 * for the current progress of the entry's type and picks one of three button states: not reached,
 * reached but unclaimed, or claimed. Claiming marks that character, adds the reward to the coin
 * field of base.txt, updates the coin text on the achievements screen and redraws the list, so the
 * row switches to the claimed state. The progress text shows a percentage until the goal is met.
 */
package belmenex.englishkingdom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class achievements_adap extends BaseAdapter
{
    /**
     * The same list object the activity fills. Rows are read from it by position on every draw.
     */
    private ArrayList<achievements_content> achievements_list;
    private LayoutInflater inflater;
    Context cx;

    public achievements_adap(Context context, ArrayList<achievements_content> achievements_list)
    {
        this.achievements_list = achievements_list;
    }

    @Override
    public int getCount()
    {
        return this.achievements_list.size();
    }

    @Override
    public Object getItem (int position)
    {
        return this.achievements_list.get(position);
    }

    @Override
    public long getItemId (int position)
    {
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        // Context taken from the parent on each call. It is used to build common and to show the
        // toasts.
        cx = parent.getContext();

        // Inflates only when no recycled row is offered. A reused view keeps its previous
        // listeners and colours until they are overwritten below.
        if (convertView == null)
        {
            this.inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = this.inflater.inflate(R.layout.achievementlist, null);
        }

        try
        {
            TextView achievements_main_text = (TextView) convertView.findViewById(R.id.achievementlist_main_text);
            TextView achievements_coins = (TextView) convertView.findViewById(R.id.achievementlist_main_coins);
            TextView achievements_main_finished = (TextView) convertView.findViewById(R.id.achievementlist_main_finished);
            TextView achievements_progress_text = (TextView) convertView.findViewById(R.id.achievementlist_main_progress_rate);
            common common = new common(cx);

            String FP = achievements_list.get(position).getFP();
            // Skin ID 1 is the dark palette. Other values leave the colours from the inflated
            // layout.
            int setting = common.getSkinID(FP + "");

            if (setting == 1) // 다크모드 - setting은 skinID와 같은 의미
            {
                LinearLayout layout = convertView.findViewById(R.id.achievementlist_layout);
                layout.setBackgroundResource(R.color.black);

                achievements_main_text.setTextColor(Color.rgb(255, 255, 255));
                achievements_coins.setTextColor(Color.rgb(255, 255, 255));
            }

            int id_ = achievements_list.get(position).getId();
            String title_ = achievements_list.get(position).getTitle();
            int coin_ = achievements_list.get(position).getCoin();
            int goalValue_ = achievements_list.get(position).getGoalValue();
            TextView coinText_ = achievements_list.get(position).getCoinText();
            int type_ = achievements_list.get(position).getType();

            // Read fresh on each bind, so a state written by a claim shows on the next redraw.
            String achievementList = common.readFile(FP, "achieve.txt");

            // torf0: 달성 여부, torf1: 보상 수령 여부 ('1' 달성, '2' 보상 받음)
            boolean torf0 = false;
            boolean torf1 = false;

            // A character other than '1' or '2' leaves both flags false. An id past the end of the
            // string throws, and the catch leaves the row partly bound.
            if (achievementList.charAt(id_) == '1') torf0 = true;
            else if (achievementList.charAt(id_) == '2') { torf0 = true; torf1 = true; }

            // Reaching the goal counts as achieved even if the file does not say so. This state is
            // not written back; only a claim writes to the file.
            int nowVal = common.getNowVal(type_, FP);

            if (nowVal >= goalValue_) torf0 = true;

            // Not reached: the button keeps the claim label, but a tap only shows a toast.
            if (torf0 == false)
            {
                achievements_main_finished.setText("보상 받기");

                if (setting == 1) // 다크모드 - setting은 skinID와 같은 의미
                {
                    achievements_main_finished.setBackgroundResource(R.drawable.button_style11dark);
                    achievements_main_finished.setTextColor(Color.rgb(255, 255, 255));
                }
                else
                {
                    achievements_main_finished.setBackgroundResource(R.drawable.button_style11);
                    achievements_main_finished.setTextColor(Color.rgb(0, 0, 0));
                }

                achievements_main_finished.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            Toast.makeText(cx, "목표를 달성해야 보상을 받을 수 있습니다.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {}
                    }
                });
            }
            else
            {
                if (torf1 == false)
                {
                    achievements_main_finished.setText("보상 받기");

                    if (setting == 1) // 다크모드 - setting은 skinID와 같은 의미
                        achievements_main_finished.setBackgroundResource(R.drawable.button_style01dark);
                    else
                        achievements_main_finished.setBackgroundResource(R.drawable.button_style01);

                    achievements_main_finished.setTextColor(Color.rgb(255, 255, 255));

                    achievements_main_finished.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                // Replaces the single character at the entry's id with '2' and
                                // keeps the rest; for example, "0110" with id 2 becomes "0120".
                                // The string used is the one read when this row was bound.
                                String newIntLine = achievementList.substring(0, id_) + "2" + achievementList.substring(id_+1);
                                common.writeToFile(FP, "achieve.txt", newIntLine);

                                String baseI = common.readFile(FP, "base.txt");
                                // Adds the reward to coin field 1 of base.txt (for example, 1200 +
                                // 250 = 1450) and writes the whole line back through modifyBase.
                                int newCoin = Integer.parseInt(baseI.split("\t")[1]) + coin_;
                                String newBaseI = common.modifyBase(baseI, 1, newCoin + "");
                                common.writeToFile(FP, "base.txt", newBaseI);

                                // This TextView is the achievements activity's header, so the
                                // balance there updates without reloading the screen.
                                coinText_.setText(newCoin + "");
                                // Redraws every row. This row now reads '2' from the file and
                                // moves to the claimed state.
                                notifyDataSetChanged();
                            } catch (Exception e) {}
                        }
                    });
                }
                else
                {
                    // Claimed: the label changes, and a tap only shows a toast.
                    achievements_main_finished.setText("보상 받음");

                    if (setting == 1) // 다크모드 - setting은 skinID와 같은 의미
                    {
                        achievements_main_finished.setBackgroundResource(R.drawable.button_style11dark);
                        achievements_main_finished.setTextColor(Color.rgb(255, 255, 255));
                    }
                    else
                    {
                        achievements_main_finished.setBackgroundResource(R.drawable.button_style11);
                        achievements_main_finished.setTextColor(Color.rgb(0, 0, 0));
                    }

                    achievements_main_finished.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                Toast.makeText(cx, "보상을 이미 받았습니다.", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {}
                        }
                    });
                }
            }

            achievements_main_text.setText(title_);
            achievements_coins.setText(coin_ + "");

            // The percentage uses integer arithmetic with the multiplication first. For example,
            // nowVal 3 and goal 7 give 300 / 7 = 42, shown as "42% ( 3 / 7 )"; dividing first
            // would give 0. Goals in the activity's lists are at least 1, so the divisor is
            // nonzero.
            if (nowVal < goalValue_)
                achievements_progress_text.setText(100 * nowVal / goalValue_ + "% ( " + nowVal + " / " + goalValue_ + " )");
            else
                achievements_progress_text.setText("달성 완료");
        } catch (Exception e) {}

        return convertView;
    }
}
