package belmenex.englishkingdom;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Random;

public class goddessWidget extends AppWidgetProvider {

    /**
     * Static so onUpdate can call it once per widget ID. Each call picks its own random message.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Any failure, such as a missing file or an out-of-range index, is swallowed and this
        // widget ID is left un-updated.
        try {

            /** 위젯 알림용 코드 작성 - Start */
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.goddess_widget);

            common c = new common(context);

            /** 여신님 이미지 목록 */
            int[][] gdChList = c.getGoddessCharList();

            /** 현재 여신님 인덱스 - gdchlist.txt에서 빼오기 */
            String gdChList_ = c.readFile(context.getFilesDir() + "", "gdchlist.txt");
            // gdchlist.txt is space separated. Its second field is the current character's index
            // into gdChList.
            int curGD = Integer.parseInt(gdChList_.split(" ")[1]);

            /** 이미지 15개 : 대사 순서에 맞춘 현재 여신님 이미지 */
            int[] goddessImg = {
                    gdChList[curGD][2], gdChList[curGD][2], gdChList[curGD][2], gdChList[curGD][2], gdChList[curGD][2], gdChList[curGD][2], gdChList[curGD][0], gdChList[curGD][0], gdChList[curGD][0],
                    gdChList[curGD][0], gdChList[curGD][0], gdChList[curGD][0], gdChList[curGD][2], gdChList[curGD][2], gdChList[curGD][2]
            };

            /** 대사 15개 */
            String[] msg = {
                    "영어 공부는 마라톤과도 같습니다. 처음에는 익숙하지 않을 거예요. 익숙해질 그날까지만 힘내면 그 다음부터는 아무것도 아닐 것입니다. 파이팅!",
                    "단어가 잘 외워지지 않나요? 그 마음 이해해요. 잠시만 숨을 고른 다음 다시 파이팅해 봅시다!",
                    "영어 공부가 잘 안 될 때는 그 목표를 이룬 당신의 밝은 내일을 그려 보세요!",
                    "오늘 하루는 어땠나요? 힘들지는 않았나요?",
                    "여기까지 온 당신이 정말 멋집니다. 그 힘으로 오늘도 영어를 정복해 볼까요?",
                    "영어를 정복하러 여기 온 당신, 영어를 정복하고 꿈 이룹시다!",
                    "영어왕국에서 공부하는 당신과 매일 매 순간 함께하고 싶어요. 항상 응원합니다.",
                    "언제나 꾸준히 목표를 향해 달리는 당신은 저의 힘이자 매력입니다. 그런 당신께 반해 버렸습니다♥",
                    "당신의 영어 공부 노력의 그 열정적인 기운을 받아서 행운으로 되돌려 드리고 싶어요!",
                    "단어 잘 외우고 싶어! 이번 영어 시험 잘 보자! 당신의 그 소원을 꼭 이뤄 드리고 싶어요.",
                    "단어를 열심히 공부해도 불안할 수 있습니다. 하지만 제가 드리는 행운이 그 불안함마저 없앨 거예요!",
                    "매일 꾸준히 공부한다는 게 쉽지 않아요. 저는 당신의 그 열정에 빠져서 당신의 팬이 되었습니다.",
                    "당신의 목표가 당신의 마음을 불타오르게 하지 않나요?",
                    "단어를 공부하다가도 떠올라서 계속 신경쓰이는 미래에 대한 불안, 하지만 당신은 뭐든지 할 수 있습니다!",
                    "당신은 언제나 소중한 존재입니다. 당신의 소중한 꼼, 꼭 이루길 바랍니다!"
            };

            /** 대사/이미지 무작위 선택 */
            Random rd = new Random();
            // nextInt(15) gives 0 to 14 and indexes both msg and goddessImg, which pair by
            // position, so both arrays must keep exactly 15 entries. Column 2 images go with
            // messages 0-5 and 12-14, and column 0 with messages 6-11.
            int temp = rd.nextInt(15);
            views.setTextViewText(R.id.gw_msg, msg[temp]);

            views.setImageViewResource(R.id.gw_goddess, goddessImg[temp]);

            // 클릭 시 MainActivity 열기
            Intent intent = new Intent(context, MainActivity.class);
            // 위의 정의한 인텐트를 PendingIntent 형식으로 변환
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            // 설정한 pendingIntent를 gw_gotokingdom에 등록
            views.setOnClickPendingIntent(R.id.gw_gotokingdom, pendingIntent);

            // updateAppWidget() 메서드를 사용해 위젯을 업데이트합니다.
            appWidgetManager.updateAppWidget(appWidgetId, views);
            /** 위젯 알림용 코드 작성 - End */
        } catch (Exception ex) {

        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
