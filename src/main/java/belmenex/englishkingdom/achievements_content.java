package belmenex.englishkingdom;

import android.widget.TextView;

/**
 * Data for one achievement row. The id also locates its state character in achieve.txt. coinText
 * is the activity's coin view, which is updated when a reward is claimed.
 */
public class achievements_content
{
    private int id;             // 업적 목록 아이디
    private String title;       // 업적 내용
    private int coin;           // 업적을 달성하면 받는 코인
    private int type;           // 업적 종류 (누적 출석일수, 연속 출석 최고기록, 단어 암기 점수, 완전정복 등)
    private int goalValue;      // 달성 목표 값
    private String FP;          // 파일 경로 (getFilesDir)
    private TextView coinText;  // 보상을 받으면 갱신할 코인 텍스트뷰

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public int getCoin() { return coin; }

    public int getType() {
        return type;
    }

    public int getGoalValue()
    {
        return goalValue;
    }

    public String getFP()
    {
        return FP;
    }

    public TextView getCoinText() { return coinText; }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public void setCoin(int coin)
    {
        this.coin = coin;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setGoalValue(int goalValue) { this.goalValue = goalValue; }

    public void setFP(String FP)
    {
        this.FP = FP;
    }

    public void setCoinText(TextView coinText)
    {
        this.coinText = coinText;
    }
}
