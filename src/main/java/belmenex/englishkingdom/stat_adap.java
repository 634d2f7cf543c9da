/*
 * Fills each row of a statistics list from a stat_content record whose text is split on spaces.
 * The first token is a round number, the first eight characters of the second token are shown with
 * dots, and every later token is one attempt made of 'o' and 'x' marks. Each row shows the number
 * of attempts and how many marks of the last attempt are 'o', and it recolors itself when
 * common.getSkinID returns 1. Tapping the detail view opens a dialog listed by stat_tmi_adap. That
 * dialog pairs this record's words from wordsMy.txt with each attempt token, starting from the
 * last token.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class stat_adap extends BaseAdapter {

    private LayoutInflater inf;
    /**
     * Taken from the parent on every getView call; the click listener reads this field when it is
     * tapped, not the value it had when the row was bound.
     */
    Context cx;
    private ArrayList<stat_content> stat_list;
    /**
     * The context argument is not stored, and the list is kept by reference, so later changes to
     * it appear after notifyDataSetChanged.
     */
    public stat_adap (Context context, ArrayList<stat_content> stat_list)
    {
        this.stat_list=stat_list;
    }

    @Override
    public int getCount() { return stat_list.size();}

    @Override
    public Object getItem(int position) {
        return stat_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        cx = parent.getContext();
        if (convertView == null) {
            try {
                inf = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inf.inflate(R.layout.stat, parent, false);
            }catch(Exception e){
                // When inflation throws, convertView is still null here, so null is handed back to
                // the ListView.
                return convertView;
            }
        }

        // Any exception below ends filling the row and the view is returned as far as it got. This
        // happens, for example, when statText has fewer than two tokens or its second token is
        // shorter than eight characters.
        try {
            String statText=stat_list.get(position).getStatText(), WCID=stat_list.get(position).getWCID();

            TextView stat_name=convertView.findViewById(R.id.stat_name), stat_count_item0_value=convertView.findViewById(R.id.stat_count_item0_value),
                    stat_count_item1_value=convertView.findViewById(R.id.stat_count_item1_value), stat_displaytmi=convertView.findViewById(R.id.stat_displaytmi);

            common c=new common(cx);

            String FP=stat_list.get(position).getFP();
            int skinID=c.getSkinID(FP);

            // Only skin 1 changes colors here: black backgrounds, white text and the darkbar0
            // bars. Other IDs keep the colors from the layout.
            if(skinID==1)
            {
                ((LinearLayout)convertView.findViewById(R.id.stat_top_layout)).setBackgroundResource(R.color.black);
                ((LinearLayout)convertView.findViewById(R.id.stat_layout)).setBackgroundResource(R.drawable.layout_style1_dark);

                TextView stat_count_item0_txt=convertView.findViewById(R.id.stat_count_item0_txt), stat_count_item1_txt=convertView.findViewById(R.id.stat_count_item1_txt);

                stat_name.setTextColor(Color.rgb(255, 255, 255));
                stat_count_item0_txt.setTextColor(Color.rgb(255, 255, 255));
                stat_count_item1_txt.setTextColor(Color.rgb(255, 255, 255));
                stat_displaytmi.setTextColor(Color.rgb(255, 255, 255));

                View stat_count_bar0=convertView.findViewById(R.id.stat_count_bar0), stat_bar=convertView.findViewById(R.id.stat_bar);

                stat_count_bar0.setBackgroundResource(R.color.darkbar0);
                stat_bar.setBackgroundResource(R.color.darkbar0);
            }//다크모드 적용

            final String statSplit[]=statText.split(" ");

            // Only characters 0 to 7 of the second token are used, split 4+2+2 and joined with
            // dots; anything after the eighth character is ignored.
            stat_name.setText(statSplit[0]+"회차 암기 ("+statSplit[1].substring(0, 4)+"."+statSplit[1].substring(4, 6)+"."+statSplit[1].substring(6, 8)+")");

            // Every token after the round number and the second token is one attempt, so the
            // tokens [3, T, ox, oo] show 2.
            stat_count_item0_value.setText(""+(statSplit.length-2));

            //얼만큼 완료했는지
            String progressState=statSplit[statSplit.length-1];
            // The progress is taken from the last attempt token only; for "ooxo" the count is 3
            // and len is 4.
            int len=progressState.length(), i, count=0;
            for(i=0;i<len;i++)
              if(progressState.charAt(i)=='o') count++;

            // The row shows 완료 only when every mark is 'o', so "ooxo" shows 진행 (3/4). The last
            // token is never empty here, because split drops trailing empty strings.
            if(count==len)
                stat_count_item1_value.setText("완료 ("+count+"/"+len+")");
            else
                stat_count_item1_value.setText("진행 ("+count+"/"+len+")");

            // A new listener is set on every bind, so a recycled row captures the statSplit, WCID,
            // FP, c and skinID of the record it now shows.
            stat_displaytmi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LayoutInflater inflater = (LayoutInflater) cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View stat_tmi_layout = inflater.inflate(R.layout.stat_tmi_layout, null);

                        AlertDialog.Builder builder = new AlertDialog.Builder(cx);
                        builder.setView(stat_tmi_layout);

                        TextView stat_tmi_layout_name=(TextView)stat_tmi_layout.findViewById(R.id.stat_tmi_layout_name);
                        stat_tmi_layout_name.setText(statSplit[0]+"회차 암기 틀린 단어");

                        final ListView stat_tmi_layout_list = (ListView) stat_tmi_layout.findViewById(R.id.stat_tmi_layout_list);

                        if(c.getSkinID(FP)==1)
                        {
                            ((LinearLayout)stat_tmi_layout.findViewById(R.id.stat_tmi_top_layout)).setBackgroundResource(R.color.black);
                            stat_tmi_layout_name.setTextColor(Color.rgb(255, 255, 255));
                        }//다크모드 적용

                        // wordsMy.txt is read as one tab-separated stream of 9-field records.
                        // Field 0 of every record whose field 1 equals this row's WCID is
                        // collected in file order, and leftover fields after the last full record
                        // are dropped by the integer division.
                        String readfile[]=new common(cx).readFile(FP, "wordsMy.txt").split("\t"), tmp="";
                        int i;
                        for(i=0;i<readfile.length/9;i++)
                          if(readfile[9*i+1].equals(WCID))
                            tmp+=readfile[9*i]+"\t";

                        // With no matching record tmp is empty, and split yields a one-element
                        // array holding an empty string rather than an empty array.
                        final String wordlist[]=tmp.split("\t");


                        final ArrayList<stat_tmi_content> stat_tmi_list = new ArrayList<stat_tmi_content>();
                        final stat_tmi_adap stat_tmi_adap = new stat_tmi_adap(cx, stat_tmi_list);

                        stat_tmi_layout_list.setAdapter(stat_tmi_adap);

                        // Attempts are walked from the last token back to the first, so the last
                        // token is listed on top. The attempt number is i+1 and its marks are
                        // statSplit[i+2]; the tokens [3, T, ox, oo] give rows (2, oo) and then (1,
                        // ox).
                        for(i=statSplit.length-3;i>=0;i--)
                        {
                            final stat_tmi_content stat_tmi_content=new stat_tmi_content();

                            stat_tmi_content.setTimes(i+1);
                            // Every row gets the same wordlist array, and stat_tmi_adap pairs word
                            // i with mark i of that row's token.
                            stat_tmi_content.setWordlist(wordlist);
                            stat_tmi_content.setStatTmiText(statSplit[i+2]);
                            stat_tmi_content.setFP(FP);

                            stat_tmi_list.add(stat_tmi_content);
                        }

                        stat_tmi_adap.notifyDataSetChanged();

                        final AlertDialog alertDialog = builder.create();

                        // This uses the skinID captured at bind time, while the title check above
                        // calls getSkinID again.
                        if(skinID==1)
                            alertDialog.getWindow().setBackgroundDrawableResource(R.color.black);

                        alertDialog.show();
                    }catch(Exception e){}
                }
            });

        }catch(Exception e){}

        return convertView;
    }
}
