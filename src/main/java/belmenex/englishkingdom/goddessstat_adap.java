/*
 * Fills each row of a list with seven day slots from a goddessstat_content item, giving each slot
 * an image and a date shown as two two-digit parts. getView inflates R.layout.goddessstat only
 * when no recycled view is passed in. It then looks up all fourteen views and sets them from the
 * item at that position. When common's getSkinID returns 1 for the item's getFP value, the row
 * background is set to black and the seven date texts to white before the images and dates are
 * filled in.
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

import java.util.ArrayList;

public class goddessstat_adap extends BaseAdapter {
    /**
     * Backing list, kept as the reference passed to the constructor; getCount, getItem and getView
     * all read it, so changes made to that list show on the next redraw.
     */
    private ArrayList<goddessstat_content> goddessstat_list;
    private LayoutInflater inf;
    /**
     * Reassigned from the parent's context on every getView call and used only to build the common
     * instance for the skin check.
     */
    Context cx;
    public goddessstat_adap(Context context,ArrayList<goddessstat_content> data) {
        goddessstat_list = data;
    }
    @Override
    public int getCount() {
        return goddessstat_list.size();
    }
    @Override
    public Object getItem(int position) {
        return goddessstat_list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position itself serves as the row ID, so a row's ID changes if the list is
        // reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        cx=parent.getContext();
        if (convertView == null) {
            //리스트 레이아웃 xml 파싱
            inf = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.goddessstat, parent, false);

        }
        // All lookups and setters share one try block, so an exception at any step, such as a
        // missing view or a null date string, stops filling the row there and the partly filled
        // view is still returned.
        try {
            ImageView pf0 = (ImageView) convertView.findViewById(R.id.goddessstat_day0_pf);
            ImageView pf1 = (ImageView) convertView.findViewById(R.id.goddessstat_day1_pf);
            ImageView pf2 = (ImageView) convertView.findViewById(R.id.goddessstat_day2_pf);
            ImageView pf3 = (ImageView) convertView.findViewById(R.id.goddessstat_day3_pf);
            ImageView pf4 = (ImageView) convertView.findViewById(R.id.goddessstat_day4_pf);
            ImageView pf5 = (ImageView) convertView.findViewById(R.id.goddessstat_day5_pf);
            ImageView pf6 = (ImageView) convertView.findViewById(R.id.goddessstat_day6_pf);
            TextView d0 = (TextView) convertView.findViewById(R.id.goddessstat_day0_date);
            TextView d1 = (TextView) convertView.findViewById(R.id.goddessstat_day1_date);
            TextView d2 = (TextView) convertView.findViewById(R.id.goddessstat_day2_date);
            TextView d3 = (TextView) convertView.findViewById(R.id.goddessstat_day3_date);
            TextView d4 = (TextView) convertView.findViewById(R.id.goddessstat_day4_date);
            TextView d5 = (TextView) convertView.findViewById(R.id.goddessstat_day5_date);
            TextView d6 = (TextView) convertView.findViewById(R.id.goddessstat_day6_date);
            String day0 = goddessstat_list.get(position).getDate0();
            String day1 = goddessstat_list.get(position).getDate1();
            String day2 = goddessstat_list.get(position).getDate2();
            String day3 = goddessstat_list.get(position).getDate3();
            String day4 = goddessstat_list.get(position).getDate4();
            String day5 = goddessstat_list.get(position).getDate5();
            String day6 = goddessstat_list.get(position).getDate6();
            // getFP is turned into a string by concatenation before the skin lookup; for any other
            // skin ID this method sets no colours at all.
            if(new common(cx).getSkinID(goddessstat_list.get(position).getFP()+"")==1){
                LinearLayout back_layout=convertView.findViewById(R.id.goddessstat_layout);
                back_layout.setBackgroundResource(R.color.black);
                d0.setTextColor(Color.rgb(255,255,255));
                d1.setTextColor(Color.rgb(255,255,255));
                d2.setTextColor(Color.rgb(255,255,255));
                d3.setTextColor(Color.rgb(255,255,255));
                d4.setTextColor(Color.rgb(255,255,255));
                d5.setTextColor(Color.rgb(255,255,255));
                d6.setTextColor(Color.rgb(255,255,255));
            }

            pf0.setImageResource(goddessstat_list.get(position).getImg0());
            pf1.setImageResource(goddessstat_list.get(position).getImg1());
            pf2.setImageResource(goddessstat_list.get(position).getImg2());
            pf3.setImageResource(goddessstat_list.get(position).getImg3());
            pf4.setImageResource(goddessstat_list.get(position).getImg4());
            pf5.setImageResource(goddessstat_list.get(position).getImg5());
            pf6.setImageResource(goddessstat_list.get(position).getImg6());
            // A date string is shown only if it has at least eight characters, as characters 4–5
            // and 6–7 joined by a dot, so "12345678" gives "56.78"; a shorter string leaves the
            // text view as it was.
            if(day0.length()>=8)d0.setText(day0.substring(4,6)+"."+day0.substring(6,8));
            if(day1.length()>=8)d1.setText(day1.substring(4,6)+"."+day1.substring(6,8));
            if(day2.length()>=8)d2.setText(day2.substring(4,6)+"."+day2.substring(6,8));
            if(day3.length()>=8)d3.setText(day3.substring(4,6)+"."+day3.substring(6,8));
            if(day4.length()>=8)d4.setText(day4.substring(4,6)+"."+day4.substring(6,8));
            if(day5.length()>=8)d5.setText(day5.substring(4,6)+"."+day5.substring(6,8));
            if(day6.length()>=8)d6.setText(day6.substring(4,6)+"."+day6.substring(6,8));
        }catch(Exception e){}
        return convertView;
    }
}
