/*
 * Keeps one Android Context and stores a vocabulary app's data as tab-separated text files in a
 * directory passed as FP; it also offers dialogs, sharing, scoring, date math and English
 * inflection helpers. Most file work reads a whole file with readFile, splits it into fixed-width
 * records, rebuilds the text and overwrites the file with writeToFile. Word records have 9 fields
 * and word-list records 7, and memorize.txt joins list records with double tabs. The save listener
 * built in setModifyWordLayout hands the rebuilt wordsMy.txt text to addWord through the shared
 * result field, so addWord must run right after that rebuild. getStartAndEnd finds a word inside
 * an example sentence by trying the forms made by getP, getPP, getRegularIng, verbs, manyCase,
 * erCase and estCase. Most methods catch every exception and return a neutral value such as null,
 * 0, -1 or an empty string instead of throwing.
 */
package belmenex.englishkingdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

public class common
{
	/**
	 * Carries rebuilt wordsMy.txt text from the save listener in setModifyWordLayout, which fills
	 * it with every kept record, to addWord, which appends the new record to it and writes it out;
	 * addWord appends to whatever it holds, so it must be set first.
	 */
	String result;
	/**
	 * Context used for dialogs, toasts, popup menus and the share chooser; getNowVal passes it on
	 * to a second instance.
	 */
	private Context cx;

	public common (Context cx)
	{
		this.cx=cx;
	}
	
	// VERY IMPORTANT !!!
	// MEMORIZE.TXT : LV * DATE * WORD\tLV * DATE * WORD\tLV * DATE * WORD....
	
	public String readFile(String FP, String filename)
	{
		// Lines are rejoined with a newline and the final newline is removed. An empty file gives
		// "" and a missing or unreadable file gives null, so callers that split the result must
		// expect that null.
		try
		{
			String result="";
			File file=new File(FP, filename);
			BufferedReader Br=new BufferedReader(new FileReader(file));
			String line="";
			while((line=Br.readLine())!=null)
				result=result+line+"\n";
			Br.close();
			if(result.length()>0)
				result=result.substring(0, result.length()-1);
			return result;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void writeToFile(String FP, String filename, String content)
	{
		try
		{
			// The false flag truncates, so content replaces the whole file; FP and filename are
			// joined with a slash. Any IO error is swallowed, so a caller cannot tell that nothing
			// was written.
			BufferedWriter Bw=new BufferedWriter(new FileWriter(FP+"/"+filename, false));
			Bw.write(content);
			Bw.close();
		}
		catch (Exception e){}
	}

	public void share(String title, String msg)
	{
		try
		{
			// Wraps msg in an ACTION_SEND intent of type text/plain and shows the system chooser
			// titled title; a failure to start it is ignored.
			Intent sendIntent=new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
			Intent shareIntent=Intent.createChooser(sendIntent, title);
			cx.startActivity(shareIntent);
		}
		catch (Exception e){}
	}

	public void showDialog(String title, String msg, String okMsg, DialogInterface.OnClickListener okAction)
	{
		try
		{
			AlertDialog.Builder Adb=new AlertDialog.Builder(cx);
			Adb.setTitle(title);
			Adb.setMessage(msg);
			// With no listener the positive button gets an empty handler, so pressing it only
			// closes the dialog.
			if(okAction==null)
				Adb.setPositiveButton(okMsg, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface di, int v)
						{}
					});
			else
				Adb.setPositiveButton(okMsg, okAction);
			Adb.show();
		}
		catch (Exception e){}
	}

	public int goddessScore(String line)
	{
		int score=0;
		try
		{
			// Marks are read from the end of line backwards, so the last character lands at index
			// 0 and later gets weight 30. An 'o' counts 2, an 'x' counts 0, and every other
			// character is skipped without taking a slot.
			ArrayList<Integer> amtArray=new ArrayList<Integer>();
			for(int i=line.length()-1;i>=0;i--)
			{
				if(line.charAt(i)=='o' || line.charAt(i)=='O')
					amtArray.add(2);
				else if(line.charAt(i)=='x' || line.charAt(i)=='X')
					amtArray.add(0);
			}
			// Empty slots count 1, so a short history is padded to 30 entries; only the first 30
			// entries are read below, which leaves out marks older than the 30 newest.
			for(;amtArray.size()<30;)
				amtArray.add(1);
			int[] advArray=
			{30,29,28,27,26,25,24,23,22,21,20,19,18,17,16,15,14,13,12,11,10,9,8,7,6,5,4,3,2,1};
			int total=0;
			for(int i=0;i<30;i++)
				total=total+advArray[i]*amtArray.get(i);
			// The weights sum to 465, so 30 'o' marks give 930*10/93 = 100 and an empty line gives
			// 465*10/93 = 50. Example "oox": 30*0 + 29*2 + 28*2 + (27+...+1)*1 = 492, and 4920/93
			// rounds to 53.
			score=(int)Math.round((double)total*10/93);
		}
		catch (Exception e){}
		return score;
	}

	public String parseBase(String line, int partNum)
	{
		try
		{
			// Fields 0 to 4 are returned one at a time. Any partNum of 5 or more returns
			// everything from field 5 on, rejoined with tabs. Trailing empty fields are lost to
			// split. With no field after field 4 the substring on "" throws and gives null, and so
			// does a negative partNum or one past the last field.
			String[] Slist=line.split("\t");
			if(partNum<5)
				return Slist[partNum];
			String result="";
			for(int i=5;i<Slist.length;i++)
				result=result+Slist[i]+"\t";
			return result.substring(0,result.length()-1);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Returns whole days between two yyyyMMdd strings, never negative, whatever the order. Both
	 * Calendars keep the current time of day, so rounding to whole days drops the small leftover
	 * and a daylight-saving hour. A parse or length error yields 0, the same as equal dates.
	 */
	public int dateDif(String startDate, String endDate)
	{
		int result=0;
		try
		{
			int sdY=Integer.parseInt(startDate.substring(0,4));
			int sdM=Integer.parseInt(startDate.substring(4,6));
			int sdD=Integer.parseInt(startDate.substring(6,8));
			int edY=Integer.parseInt(endDate.substring(0,4));
			int edM=Integer.parseInt(endDate.substring(4,6));
			int edD=Integer.parseInt(endDate.substring(6,8));
			Calendar sdC=Calendar.getInstance();
			// Calendar months count from zero, hence the minus one; the default lenient Calendar
			// rolls a day past month end forward, so day 32 of a 31-day month becomes the next
			// month's first day.
			sdC.set(sdY, sdM-1, sdD);
			Calendar edC=Calendar.getInstance();
			edC.set(edY, edM-1, edD);
			long sdTime=sdC.getTimeInMillis();
			long edTime=edC.getTimeInMillis();
			long diffTime=edTime-sdTime;
			long diffDay=Math.abs(Math.round(diffTime/(1000.0*60*60*24)));
			result=(int)diffDay;
		}
		catch (Exception e){}
		return result;
	}

	public int memorizeScore(String line, String nowDate, String FP)
	{
		int result=0;
		try
		{
			// line is one list record from memorize.txt. Field 0 is never scored, because the loop
			// stops there. Each later field is one entry of space-separated tokens, and the last
			// token is tested for being made only of 'o'.
			String[] Slist=line.split("\t");
			int pointer=Slist.length-1;
			// find the latest entry whose last part consists only of 'o'
			while(true)
			{
				String tStr=Slist[pointer];
				String[] memList=tStr.split(" ");
				String lastChar=memList[memList.length-1];
				// pointer<1 stops the walk at field 0, so when no entry qualifies the loop ends on
				// 0 and the result stays 0; an empty last token also passes the test.
				if(lastChar.replace("o","").equals("") || pointer<1)
					break;
				pointer=pointer-1;
			}
			if(pointer>=1)
			{
				// Tokens 0, 1 and 2 are the level, a yyyyMMdd date and the word; a non-numeric
				// level throws and the method returns 0.
				int memLV=Integer.parseInt(Slist[pointer].split(" ")[0]);
				String memDate=Slist[pointer].split(" ")[1];
				String memWord=Slist[pointer].split(" ")[2];
				int nowPoint=0;
				if(nowDate==null)
					nowDate=getNowDate(FP);
				int dD=dateDif(memDate, nowDate);
				int wL=memWord.length();
				// Points start at the word's length and drop for each day since the entry's date:
				// 5 per day at level 1, 3 at level 2, 2 at level 3 and 1 at level 4, never below
				// 0. Level 5 and up keeps the full length, and level 0 or below scores 0. Example:
				// level 2, word "apple", 1 day since gives max(0, 5 - 3) = 2.
				if(memLV==1)
					nowPoint=Math.max(0,wL-5*dD);
				else if(memLV==2)
					nowPoint=Math.max(0,wL-3*dD);
				else if(memLV==3)
					nowPoint=Math.max(0,wL-2*dD);
				else if(memLV==4)
					nowPoint=Math.max(0,wL-1*dD);
				else if(memLV>=5)
					nowPoint=wL;
				result=result+nowPoint;
			}
		}
		catch (Exception e){}
		return result;
	}

	/**
	 * Reads memorize.txt text, where list records are split by double tabs, entries by single tabs
	 * and entry tokens by spaces. tPointer picks the level: 0 returns list record wcPointer, 1
	 * returns entry wPointer of it (entry 0 is the record's leading field), and 2 returns that
	 * entry's word token. -1 sums memorizeScore over every list. Any other tPointer, or an index
	 * out of range, returns null.
	 */
	public String parseMemorizeList(String memorizeList, int tPointer, int wcPointer, int wPointer, int oPointer, String nowDate, String FP)
	{
		try
		{
			// drop the trailing list separator
			if(memorizeList.endsWith("\t\t"))
				memorizeList=memorizeList.substring(0,memorizeList.length()-2);
			if(tPointer==0)
			{
				String[] Slist=memorizeList.split("\t\t");
				return Slist[wcPointer];
			}
			if(tPointer==1)
			{
				String[] Slist=memorizeList.split("\t\t");
				String[] Slist2=Slist[wcPointer].split("\t");
				return Slist2[wPointer];
			}
			if(tPointer==2)
			{
				String[] Slist=memorizeList.split("\t\t");
				String[] Slist2=Slist[wcPointer].split("\t");
				String[] Slist3=Slist2[wPointer].split(" ");
				return Slist3[2];
			}
			if(tPointer==-1)
			{
				int result=0;
				String[] memorizeWCArray=memorizeList.split("\t\t");
				for(int i=0;i<memorizeWCArray.length;i++)
					result=result+memorizeScore(memorizeWCArray[i], nowDate, FP);
				// The sum is returned as text, and getNowVal parses it back to an int.
				return result+"";
			}
		}
		catch(Exception e){}
		return null;
	}
	
	public void setScoreImage(int score, ImageView img)
	{
		try
		{
			// Thresholds are tested from the highest down, so the first one the score reaches
			// wins: 1200 shows score_08, and anything under 10, negatives included, shows
			// score_00.
			if(score>=3000)
				img.setImageResource(R.drawable.score_11);
			else if(score>=2000)
				img.setImageResource(R.drawable.score_10);
			else if(score>=1500)
				img.setImageResource(R.drawable.score_09);
			else if(score>=1000)
				img.setImageResource(R.drawable.score_08);
			else if(score>=700)
				img.setImageResource(R.drawable.score_07);
			else if(score>=500)
				img.setImageResource(R.drawable.score_06);
			else if(score>=300)
				img.setImageResource(R.drawable.score_05);
			else if(score>=200)
				img.setImageResource(R.drawable.score_04);
			else if(score>=100)
				img.setImageResource(R.drawable.score_03);
			else if(score>=50)
				img.setImageResource(R.drawable.score_02);
			else if(score>=10)
				img.setImageResource(R.drawable.score_01);
			else
				img.setImageResource(R.drawable.score_00);
		}
		catch (Exception e){}
	}
	
	public String secToText(int sec)
	{
		try
		{
			// Hours, minutes and seconds are split with integer division, and trailing zero units
			// are left out. 3600 gives hours only and 3660 gives hours and minutes, but 3601 keeps
			// the zero minutes between the hours and the seconds.
			int hour=sec/3600;
			int min=(sec%3600)/60;
			int sec2=sec%60;
			if(hour>0)
			{
				if(min==0 && sec2==0)
					return hour+"시간";
				else if(sec2==0)
					return hour+"시간 "+min+"분";
				else
					return hour+"시간 "+min+"분 "+sec2+"초";
			}
			if(min>0)
			{
				if(sec2==0)
					return min+"분";
				else
					return min+"분 "+sec2+"초";
			}
			// Under one minute, 0 included, only the seconds part is returned.
			return sec2+"초";
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public int nextDate(String now, int diff)
	{
		int result=-1;
		try
		{
			// now must be a yyyyMMdd number; division and remainder split it into year, month and
			// day.
			int nowI=Integer.parseInt(now);
			int nowY=nowI/10000;
			int nowM=(nowI%10000)/100;
			int nowD=nowI%100;
			// The deprecated Date constructor takes the year minus 1900 and a zero-based month and
			// gives local midnight; out-of-range days roll over into the next month.
			Date nowDate=new Date(nowY-1900, nowM-1, nowD);
			// diff whole days are added in milliseconds, widened to long first so a large diff
			// does not overflow int; a negative diff moves back.
			Date nextDate=new Date(nowDate.getTime()+((long)diff)*24*60*60*1000);
			// Packs the shifted date back as a yyyyMMdd int; -1 is left when now could not be
			// parsed.
			result=(nextDate.getYear()+1900)*10000+(nextDate.getMonth()+1)*100+nextDate.getDate();
		}
		catch (Exception e){}
		return result;
	}

	public String modifyBase(String line, int partNum, String dest)
	{
		try
		{
			// Every field is rebuilt with a trailing tab, and field partNum is replaced by dest. A
			// partNum outside the fields changes no value, but the result still always ends with a
			// tab. Trailing empty fields of line are lost to split.
			String[] Slist=line.split("\t");
			String result="";
			for(int i=0;i<Slist.length;i++)
				if(i==partNum)
					result=result+dest+"\t";
				else
					result=result+Slist[i]+"\t";
			return result;
		}
		catch (Exception e)
		{
			return "";
		}
	}

	public String getNowDate(String FP)
	{
		try
		{
			// base.txt field 3 holds an hour count taken off the current time, so the returned day
			// changes that many hours after midnight. When base.txt is missing or empty, 5 hours
			// is used.
			String base=readFile(""+FP, "base.txt");
			long timeFactor=System.currentTimeMillis();
			if(base!=null && !base.equals(""))
			{
				String deTime=parseBase(base, 3);
				// Example: with an offset of 5 at 03:00 local time, the shifted clock reads 22:00
				// of the day before, so that earlier day's date is returned.
				timeFactor=timeFactor-Integer.parseInt(deTime)*60*60*1000;
			}
			else
				timeFactor=timeFactor-(long)5*60*60*1000;
			Date nowDate=new Date(timeFactor);
			Calendar Cr=Calendar.getInstance();
			Cr.setTime(nowDate);
			// Returned as a yyyyMMdd string, or null when field 3 is not a number.
			int result=Cr.get(Calendar.YEAR)*10000+(Cr.get(Calendar.MONTH)+1)*100+Cr.get(Calendar.DAY_OF_MONTH);
			return String.valueOf(result);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public void shareWordList(String FP, int wc)
	{
		try
		{
			String bstr=readFile(FP, "words.txt");
			String mstr=readFile(FP, "wordsMy.txt");
			// Both files hold 9-field tab records and are joined as one text, so wordsMy.txt's
			// first record lines up only when words.txt ends with a tab. Each record whose field 1
			// equals wc adds a line "field 0 : field 3", which is the word and its meaning in
			// addWord's field order.
			String[] list=(bstr+mstr).split("\t");
			String result="";
			for(int i=0;i<list.length/9;i++)
				if(Integer.parseInt(list[i*9+1])==wc)
					result=result+list[i*9]+" : "+list[i*9+3]+"\n";
			String msg="쓸수록 힘이 나는 영어 단어장 앱, 영어왕국입니다. 다운로드: https://play.google.com/store/apps/details?id=belmenex.englishkingdom";
			// A fixed message is appended after two blank lines before the toast and the share
			// chooser.
			result=result+"\n\n"+msg;
			Toast.makeText(cx, "단어장과 함께 이 앱이 공유됩니다.",Toast.LENGTH_SHORT).show();
			share("영어 단어장 공유", result);
		}
		catch (Exception e)
		{}
	}
	
	public void applyModi(ArrayList<wordlist_simple_content> adapWC, wordlist_simple_adap adap, String word, String modi, String example, String exampleMeaning, String meaning, String pronun, int wc)
	{
		try
		{
			// Finds the first adapter entry spelled word, overwrites its details, renames it to
			// modi and refreshes the list; with no such entry nothing changes.
			for(int i=0;i<adapWC.size();i++)
			{
				wordlist_simple_content wE=adapWC.get(i);
				String txtC=wE.getWord();
				if(txtC.equals(word))
				{
					wE.setExample(example);
					wE.setExampleKorean(exampleMeaning);
					wE.setMeanings(meaning);
					wE.setPronunciation(pronun);
					wE.setWordClass(wc);
					wE.setWord(modi);
					adap.notifyDataSetChanged();
					break;
				}
			}
		}
		catch (Exception e)
		{}
	}
	
	public void addWord(ArrayList<wordlist_simple_content> adapWC, wordlist_simple_adap adap, String FP, String word, String WCID, int wc, String meaning, String pronun, String example, String exampleMeaning, boolean fileOk)
	{
		try
		{
			// Appends the new 9-field record to the shared result text. Its fields are the word,
			// list id, class code, meaning, pronunciation, example, the example's meaning, "-" and
			// a 0 in field 8, the field setWCStar rewrites.
			result=result+word+"\t"+WCID+"\t"+wc+"\t"+meaning+"\t"+pronun+"\t"+example+"\t"+exampleMeaning+"\t-\t0\t";
			if(fileOk)
				writeToFile(FP, "wordsMy.txt", result);
			// wordlistMy.txt holds 7-field records. A missing file makes split throw here, which
			// skips every later step, the adapter update included.
			String[] Slist=readFile(FP, "wordlistMy.txt").split("\t");
			String wordlistResult="";
			// For the list whose field 0 equals WCID, field 3 grows by one, field 4 becomes 0 and
			// field 5 a fixed yyyyMMdd value. getNowVal counts field 3 only for lists whose field
			// 4 is 5 or more, so this reset drops the list from that total.
			for (int i=0;i<Slist.length/7;i++)
				if(Slist[i*7].equals(WCID))
				{
					// one more word, study progress reset
					wordlistResult=wordlistResult+Slist[i*7]+"\t"+Slist[i*7+1]+"\t"+Slist[i*7+2]+"\t"+(Integer.parseInt(Slist[i*7+3])+1)+"\t0\t19800101\t"+Slist[i*7+6]+"\t";
				}
				else
				{
					wordlistResult=wordlistResult+Slist[i*7]+"\t"+Slist[i*7+1]+"\t"+Slist[i*7+2]+"\t"+Slist[i*7+3]+"\t"+Slist[i*7+4]+"\t"+Slist[i*7+5]+"\t"+Slist[i*7+6]+"\t";
				}
			// wordlistMy.txt Modified
			if(fileOk)
				writeToFile(FP, "wordlistMy.txt", wordlistResult);
			// memorize.txt keeps one record per list, separated by double tabs, and field 0 of
			// each record is the list id compared with WCID.
			String[] Slist2=readFile(FP, "memorize.txt").split("\t\t");
			String memorizeResult="";
			// Every record is kept but this list's, whose record is dropped to reset its study.
			for(int i=0;i<Slist2.length;i++)
			{
				String[] s2List=Slist2[i].split("\t");
				// memorize reset
				if(s2List[0].equals(WCID) || Slist2[i].equals(""))
					memorizeResult=memorizeResult;
				else
				{
					for(int j=0;j<s2List.length-1;j++)
						memorizeResult=memorizeResult+s2List[j]+"\t";
					// Fields are rejoined with single tabs and the record is closed with a double
					// tab, putting back the separator that split removed; empty records are
					// skipped as well.
					memorizeResult=memorizeResult+s2List[s2List.length-1]+"\t\t";
				}
			}
			// memorize.txt Modified
			if(fileOk)
				writeToFile(FP, "memorize.txt", memorizeResult);
			// The new entry joins the adapter with mode 0 and list id WCID only when files are
			// written; with fileOk false, every text rebuilt above is thrown away.
			if(fileOk)
			{
				wordlist_simple_content adapContent=new wordlist_simple_content();
				adapContent.setExample(example);
				adapContent.setExampleKorean(exampleMeaning);
				adapContent.setMeanings(meaning);
				adapContent.setPronunciation(pronun);
				adapContent.setWordClass(wc);
				adapContent.setWord(word);
				adapContent.setMode(0);
				adapContent.setShowCheck(false);
				adapContent.setHideModify(false);
				adapContent.setHideDelete(false);
				adapContent.setChecked(false);
				adapContent.setWCID(WCID);
				adapContent.setFP(FP);
				adapWC.add(adapContent);
				adap.notifyDataSetChanged();
			}
		}
		catch (Exception e){}
	}
	
	/**
	 * Wires the add or edit word dialog: the class label opens a popup of word classes, and the OK
	 * button checks the fields, then rewrites wordsMy.txt when fileOk is set or only edits the
	 * adapter otherwise. oldWord finds the record in the file, while the adapter entry is found by
	 * the name field's text at wiring time. A is dismissed after every save that passes the
	 * checks.
	 */
	public void setModifyWordLayout(String FP, final EditText name, final TextView wc, final EditText pronunc, final EditText meaning,
									final EditText example, final EditText exampleMeaning, LinearLayout wc_layout, TextView ok_txt, LinearLayout ok_layout, 
									final TextView meaningInfo, final String oldWord, final String WCID, 
									final ArrayList<wordlist_simple_content> adapWC, final wordlist_simple_adap adap, 
									final boolean newWord, final boolean fileOk, final AlertDialog A)
	{
		try
		{
			View.OnClickListener onListener=new View.OnClickListener()
				{
					public void onClick(View v)
					{
						try
						{
							// Each menu item sets its class label, and the multi-class item also
							// switches the meaning hint to a different example format.
							PopupMenu pop=new PopupMenu(cx, v);
							pop.getMenuInflater().inflate(R.menu.word_class, pop.getMenu());
							pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
								{
									public boolean onMenuItemClick(MenuItem item)
									{
										try
										{
											if(item.getItemId()==R.id.wc_00)
												wc.setText("명사");
											else if(item.getItemId()==R.id.wc_01)
												wc.setText("동사");
											else if(item.getItemId()==R.id.wc_02)
												wc.setText("형용사");
											else if(item.getItemId()==R.id.wc_03)
												wc.setText("부사");
											else if(item.getItemId()==R.id.wc_04)
												wc.setText("전치사");
											else if(item.getItemId()==R.id.wc_05)
												wc.setText("접속사");
											else if(item.getItemId()==R.id.wc_06)
												wc.setText("대명사");
											else if(item.getItemId()==R.id.wc_07)
												wc.setText("감탄사");
											else if(item.getItemId()==R.id.wc_08)
												wc.setText("여러 품사");
											if(item.getItemId()==R.id.wc_08)
												meaningInfo.setText("단어의 뜻 입력 (예: [명]이름 [동]이름을 짓다)");
											else
												meaningInfo.setText("단어의 뜻 입력 (예: 지원하다, 적용하다)");
										}
										catch (Exception e)
										{}
										// Returning false reports the click as not handled by this
										// listener.
										return false;
									}
								});
							pop.show();
						}
						catch (Exception e)
						{}
					}
				};
			wc_layout.setOnClickListener(onListener);
			wc.setOnClickListener(onListener);
			// Read once here, before the user edits the field, so applyModi later finds the entry
			// by the spelling shown when the dialog was set up.
			final String oldWordV=name.getText().toString();
			View.OnClickListener onListener2=new View.OnClickListener()
				{
					public void onClick(View v)
					{
						try
						{
							String wordT=name.getText().toString();
							String wcT=wc.getText().toString();
							String meaningT=meaning.getText().toString();
							String pronunT=pronunc.getText().toString();
							String exampleT=example.getText().toString();
							String exampleMeaningT=exampleMeaning.getText().toString();
							boolean isDuplicated=false;
							// In new-word mode, any entry in the adapter with the same spelling
							// aborts the save. When editing, a match only sets isDuplicated. The
							// in-memory branch updates the edited entry, found by its old
							// spelling, instead of appending a new one.
							for(int i=0;i<adapWC.size();i++)
							{
								wordlist_simple_content wE=adapWC.get(i);
								if(wordT.equals(wE.getWord()))
									if(newWord)
									{
										Toast.makeText(cx, wordT+" 단어가 목록에 이미 존재합니다.", Toast.LENGTH_SHORT).show();
										return;
									}
									else
										isDuplicated=true;
							}
							// Each empty check overwrites errMsg, so the last empty field in this
							// order chooses the message: with both word and example empty, the
							// example message is shown.
							String errMsg="";
							if(wordT.equals(""))
								errMsg="단어를 입력해 주세요.";
							if(pronunT.equals(""))
								errMsg="발음 기호를 입력해 주세요.";
							if(meaningT.equals(""))
								errMsg="단어의 뜻을 입력해 주세요.";
							if(exampleT.equals(""))
								errMsg="예문을 입력해 주세요.";
							if(exampleMeaningT.equals(""))
								errMsg="예문의 뜻을 입력해 주세요.";
							if(errMsg.equals(""))
							{
								// Labels map to codes 0 to 8 in menu order, and getStartAndEnd
								// uses 0, 1, 2 and 8 to choose which forms to search.
								int wcI=-1;
								if(wcT.equals("명사"))
									wcI=0;
								else if(wcT.equals("동사"))
									wcI=1;
								else if(wcT.equals("형용사"))
									wcI=2;
								else if(wcT.equals("부사"))
									wcI=3;
								else if(wcT.equals("전치사"))
									wcI=4;
								else if(wcT.equals("접속사"))
									wcI=5;
								else if(wcT.equals("대명사"))
									wcI=6;
								else if(wcT.equals("감탄사"))
									wcI=7;
								else if(wcT.equals("여러 품사"))
									wcI=8;
								// wcI==-1 == 등록한 품사 X
								if(fileOk)
								{
									String FPI=FP;
									String WCIDI=WCID;
									// Rebuilds wordsMy.txt into the shared result field, replacing
									// the record spelled oldWord in list WCID and copying the
									// rest. An empty oldWord never matches, so a new word always
									// takes the not-found path below.
									String[] Slist=readFile(FPI, "wordsMy.txt").split("\t");
									result="";
									boolean yes_word=false;
									for(int i=0;i<Slist.length/9;i++)
										if(Slist[i*9].equals(oldWord) && !oldWord.equals("") && Slist[i*9+1].equals(WCIDI))
										{
											// The edited record keeps its list id and its field 8,
											// and field 7 is reset to "-".
											result=result+wordT+"\t"+Slist[i*9+1]+"\t"+wcI+"\t"+meaningT+"\t"+pronunT+"\t"+exampleT+"\t"+exampleMeaningT+"\t-\t"+Slist[i*9+8]+"\t";
											yes_word=true;
										}
										else
										{
											int WCIDI_i=Integer.parseInt(Slist[i*9+1]);
											// Any other record already spelled like the new word,
											// in a list with id 10000 to 100000000, stops the save
											// before anything is written and leaves the dialog
											// open.
											if(wordT.equals(Slist[i*9]) && WCIDI_i>=10000 && WCIDI_i<=100000000)
											{
												Toast.makeText(cx, "단어 "+wordT+"이(가) 이 단어장 또는 다른 단어장에 이미 있습니다.", Toast.LENGTH_SHORT).show();
												return;
											}
											else
												result=result+Slist[i*9]+"\t"+Slist[i*9+1]+"\t"+Slist[i*9+2]+"\t"+Slist[i*9+3]+"\t"+Slist[i*9+4]+"\t"+Slist[i*9+5]+"\t"+Slist[i*9+6]+"\t"+Slist[i*9+7]+"\t"+Slist[i*9+8]+"\t";
										}
									// With no matching record, a new word goes straight to
									// addWord, which appends to result. An edit whose record was
									// not found asks first, because addWord resets that list's
									// study data.
									if(!yes_word)
										if(newWord)
											addWord(adapWC, adap, FP, wordT, WCID, wcI, meaningT, pronunT, exampleT, exampleMeaningT, true);
										else
										{
											AlertDialog.Builder Adb=new AlertDialog.Builder(cx);
											Adb.setTitle("단어 추가");
											Adb.setMessage("기존 단어장에 단어를 추가하면 해당 단어장의 암기 기록이 초기화되며, 이에 따라 단어 암기 점수 등에 영향이 있을 수 있습니다. 계속하시겠습니까?");
											final int wcI_final=wcI;
											// The confirming choice is attached as the negative
											// button and runs addWord; the other choice only
											// closes the question.
											Adb.setNegativeButton("예", new DialogInterface.OnClickListener()
												{
													public void onClick(DialogInterface d, int v)
													{
														try
														{
															addWord(adapWC, adap, FP, wordT, WCID, wcI_final, meaningT, pronunT, exampleT, exampleMeaningT, true);
														}
														catch(Exception e)
														{}
													}
												});
											Adb.setPositiveButton("아니오", new DialogInterface.OnClickListener()
												{
													public void onClick(DialogInterface d, int v)
													{}
												});
											Adb.show();
										}
									else if(!newWord) // record word after compare
									{
										writeToFile(FP, "wordsMy.txt", result);
										applyModi(adapWC, adap, oldWordV, wordT, exampleT, exampleMeaningT, meaningT, pronunT, wcI);
										adap.notifyDataSetChanged();
									}
								}
								else // no file write
								{
									// Without file writes, changes live only in the adapter. An
									// edit updates its entry, whatever its new spelling. New
									// entries get list id "-1" and mode 1.
									if(isDuplicated || !newWord)
										applyModi(adapWC, adap, oldWordV, wordT, exampleT, exampleMeaningT, meaningT, pronunT, wcI);
									else // new word ok
									{
										wordlist_simple_content adapContent=new wordlist_simple_content();
										adapContent.setFP(FP);
										adapContent.setWCID("-1");
										adapContent.setChecked(false);
										adapContent.setHideModify(false);
										adapContent.setHideDelete(false);
										adapContent.setExample(exampleT);
										adapContent.setExampleKorean(exampleMeaningT);
										adapContent.setMeanings(meaningT);
										adapContent.setPronunciation(pronunT);
										adapContent.setShowCheck(false);
										adapContent.setWordClass(wcI);
										adapContent.setWord(wordT);
										adapContent.setMode(1);
										adapWC.add(adapContent);
										adap.notifyDataSetChanged();
									}
								}
								// Runs for every save that passes the checks, even while the
								// confirmation question is still open, so the editor closes before
								// that choice is made.
								A.dismiss();
							}
							else
								Toast.makeText(cx, errMsg, Toast.LENGTH_SHORT).show();
						}
						catch (Exception e){}
					}
				};
			ok_txt.setOnClickListener(onListener2);
			ok_layout.setOnClickListener(onListener2);			
		}
		catch (Exception e){}
	}
	
	public void displayGoddessScore(String content, ImageView img, TextView name, int conf)
	{
		try
		{
			// Picks column 0 to 4 of row conf in the goddess image table, by the same thresholds
			// getGoddessLevel uses, and writes the score with a grade letter. name may be null to
			// skip the text. A negative score matches no branch and changes nothing; 65, for
			// example, shows column 1 and grade A.
			int[][] photoIDArray=getGoddessCharList();
			int score=goddessScore(content);
			if(score>=80)
			{
				img.setImageResource(photoIDArray[conf][0]);
				if(name!=null)
					name.setText(score+"점 (A+)");
			}
			else if(score>=60)
			{
				img.setImageResource(photoIDArray[conf][1]);
				if(name!=null)
					name.setText(score+"점 (A)");
			}
			else if(score>=40)
			{
				img.setImageResource(photoIDArray[conf][2]);
				if(name!=null)
					name.setText(score+"점 (B)");
			}
			else if(score>=20)
			{
				img.setImageResource(photoIDArray[conf][3]);
				if(name!=null)
					name.setText(score+"점 (C)");
			}
			else if(score>=0)
			{
				img.setImageResource(photoIDArray[conf][4]);
				if(name!=null)
					name.setText(score+"점 (D)");
			}
		}
		catch (Exception e){}
	}

	public void setFontSize(String info, TextView main_title, TextView[] list, TextView main_soft, TextView hint, TextView hint_soft, float[] f1, float[] f2, float[] f3, float[] f4)
	{
		try
		{
			// Characters 1 to 4 of info are single-digit indexes into f1 to f4, and character 0 is
			// not read. Example: "03120" sets the title from f1[3], the list rows from f2[1],
			// main_soft from f3[2] and both hints from f4[0].
			int F2=Integer.parseInt(info.substring(1,2));
			int F3=Integer.parseInt(info.substring(2,3));
			int F4=Integer.parseInt(info.substring(3,4));
			int F5=Integer.parseInt(info.substring(4,5));
			// All four digits are parsed before any size is set, so a non-digit changes nothing.
			// An index past an array's end throws after the sizes already applied.
			main_title.setTextSize(f1[F2]);
			for(int i=0;i<list.length;i++)
				list[i].setTextSize(f2[F3]);
			main_soft.setTextSize(f3[F4]);
			hint.setTextSize(f4[F5]);
			hint_soft.setTextSize(f4[F5]);
		}
		catch (Exception e)
		{}
	}
	
	/**
	 * Finds the 9-field record whose first field equals word and sets its last field
	 * to star. It rewrites whichever of words.txt or wordsMy.txt holds that record. It then
	 * changes the count (field 3) of the wordlist.txt entry with id 100000000: up by one when
	 * star is 1, down by one otherwise.
	 */
	public void setWCStar(String FP, String word, int star)
	{
		try
		{
			String sampleList=readFile(FP, "words.txt");
			String myList=readFile(FP, "wordsMy.txt");
			String[] list=(sampleList+myList).split("\t");
			for(int i=0;i<list.length/9;i++)
			{
				// Field 1 of each 9-field record is its list id. Ids from 10000 up to, but not
				// including, 100000000 are written back to wordsMy.txt, and all others to
				// words.txt.
				int WCID_i=Integer.parseInt(list[i*9+1]);
				if(list[i*9].equals(word))
				{
					// remove is the record as stored, and add is the same record with field 8
					// replaced by star.
					String remove=list[i*9]+"\t"+list[i*9+1]+"\t"+list[i*9+2]+"\t"+list[i*9+3]+"\t"+list[i*9+4]+"\t"
								  +list[i*9+5]+"\t"+list[i*9+6]+"\t"+list[i*9+7]+"\t"+list[i*9+8]+"\t";
					String add=list[i*9]+"\t"+list[i*9+1]+"\t"+list[i*9+2]+"\t"+list[i*9+3]+"\t"+list[i*9+4]+"\t"
							   +list[i*9+5]+"\t"+list[i*9+6]+"\t"+list[i*9+7]+"\t"+star+"\t";
					if(WCID_i>=10000 && WCID_i<100000000)
					{ // myWC
						// Wrapping the file text in "X" gives a piece on each side of the record
						// even when it opens or closes the file, since split drops trailing empty
						// strings. Pattern.quote makes the record match literally, and the
						// substrings then strip the two X's.
						String[] spiliter=("X"+myList+"X").split(Pattern.quote(remove));
						String change=spiliter[0].substring(1)+add+spiliter[1].substring(0,spiliter[1].length()-1);
						writeToFile(FP, "wordsMy.txt", change);
					}
					else
					{ // bWC
						String[] spiliter=("X"+sampleList+"X").split(Pattern.quote(remove));
						String change=spiliter[0].substring(1)+add+spiliter[1].substring(0,spiliter[1].length()-1);
						writeToFile(FP, "words.txt", change);
					}
				}
			}
			// This rebuild runs whether or not the word was found; with star 1 a count of 4
			// becomes 5, and any other star value lowers it to 3.
			String[] totalList=readFile(""+FP, "wordlist.txt").split("\t");
			String fList="";
			for(int k=0;k<totalList.length/7;k++)
				if(totalList[k*7].equals("100000000"))
					fList=fList+totalList[k*7]+"\t"+totalList[k*7+1]+"\t"+totalList[k*7+2]+"\t"+(Integer.parseInt(totalList[k*7+3]) + (star==1 ? 1:-1))+"\t"+totalList[k*7+4]+"\t"+totalList[k*7+5]+"\t"+totalList[k*7+6]+"\t";
				else
					fList=fList+totalList[k*7]+"\t"+totalList[k*7+1]+"\t"+totalList[k*7+2]+"\t"+totalList[k*7+3]+"\t"+totalList[k*7+4]+"\t"+totalList[k*7+5]+"\t"+totalList[k*7+6]+"\t";
			writeToFile(""+FP, "wordlist.txt", fList);
		}
		catch (Exception e)
		{}
	}
	
	public int getNextWCID(String FP)
	{
		try
		{
			// Ids below 10000 and from 100000000 up are ignored. The result is one past the
			// largest id in that range, or 10000 when there is none. Ids 10003 then 10000 give
			// 10004: 10003 raises nowMax to 10004 and 10000 is below it, and the reverse order
			// gives the same. A missing file gives -1.
			String sampleList=readFile(FP, "wordlistMy.txt");
			String[] list=sampleList.split("\t");
			int nowMax=10000;
			for(int i=0;i<list.length/7;i++)
			{
				int newI=Integer.parseInt(list[i*7]);
				if(newI>=nowMax && newI<100000000)
					nowMax=newI+1;
			}
			return nowMax;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public int[] shuffle(int length)
	{
		try
		{
			Random R=new Random();
			ArrayList<Integer> sample=new ArrayList<Integer>();
			int i;
	        for(i=0;i<length;i++)
	        {
	        	// Each index sits under a random key times 1000, so sorting orders the indexes by
	        	// key, and equal keys fall back to index order; the largest key plus 999 still
	        	// fits in an int.
	        	int nextRod=R.nextInt(2000000)*1000;
	            nextRod=nextRod+i;
	            sample.add(nextRod);
	        }
	        Collections.sort(sample);
	        int[] result=new int[length];
	        for(int i2=0;i2<length;i2++)
	        	result[i2]=sample.get(i2)%1000;
	        return result;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void recordStudyTime(long startTime, String FP)
	{
		try
		{
			// The cast applies before the division, so adding 250 ms and truncating rounds up from
			// three quarters of a second: 1750 ms gives 2 s, 1700 ms gives 1 s.
			int studyTime=(int)(System.currentTimeMillis()-startTime+250)/1000;
			String nowDate=getNowDate(FP);
			// dailyInfo modify
			String dailyInfo=readFile(FP, "dailyInfo.txt");
			// dailyInfo.txt's last character is dropped before splitting into tab records of "date
			// a b c". Today's record gets studyTime added to its third value, and when no record
			// has today's date nothing is added.
			String[] dailyInfoList=dailyInfo.substring(0, dailyInfo.length()-1).split("\t");
			String dailyInfoNew="";
			for(int i=0;i<dailyInfoList.length;i++)
			{
				String[] dailyInfoList2=dailyInfoList[i].split(" ");
				if(dailyInfoList2[0].equals(nowDate))
				{
					int dailyInfoList2_int3=Integer.parseInt(dailyInfoList2[2]);
					int dailyInfoList2_int4=Integer.parseInt(dailyInfoList2[3]);
					dailyInfoNew=dailyInfoNew+nowDate+" "+dailyInfoList2[1]+" "+(dailyInfoList2_int3+studyTime)+" "+dailyInfoList2_int4+"\t";
				}
				else
				{
					dailyInfoNew=dailyInfoNew+dailyInfoList2[0]+" "+dailyInfoList2[1]+" "+dailyInfoList2[2]+" "+dailyInfoList2[3]+"\t";
				}
			}
			writeToFile(FP, "dailyInfo.txt", dailyInfoNew);
			// base modify
			String base=readFile(""+FP, "base.txt");
			String[] baseList=base.split("\t");
			String newBase="";
			int part2=-2;
			int part3=-1;
			int part4=-2;
			int part5=-1;
			for(int i=0;i<baseList.length-1;i++)
			{
				if(i<5)
					newBase=newBase+baseList[i]+"\t";
				else
					if(i%3==2)
						if(baseList[i].equals(nowDate))
						{
							// part2 and part3 take today's first pair and part4 and part5 its
							// second; only part2 is increased before the group is written back.
							part2=Integer.parseInt(baseList[i+1].split(" ")[0]);
							part3=Integer.parseInt(baseList[i+1].split(" ")[1]);
							part4=Integer.parseInt(baseList[i+2].split(" ")[0]);
							part5=Integer.parseInt(baseList[i+2].split(" ")[1]);
							newBase=newBase+nowDate+"\t"+(part2+studyTime)+" "+part3+"\t"+baseList[i+2]+"\t";
						}
						else
							newBase=newBase+baseList[i]+"\t"+baseList[i+1]+"\t"+baseList[i+2]+"\t";
			}
			writeToFile(""+FP, "base.txt", newBase);
			Toast.makeText(cx, "출석 인정용 학습 시간 "+secToText(studyTime)+"이(가) 기록되었습니다.", Toast.LENGTH_SHORT).show();
			// The second toast shows only when this call pushes part2 up to part3 while part4
			// already reaches part5. With no group for today the defaults -2, -1, -2, -1 keep it
			// off, since part4 >= part5 is false.
			if(part2<part3 && part2+studyTime>=part3 && part4>=part5)
				Toast.makeText(cx, "오늘의 목표를 모두 달성하였습니다.", Toast.LENGTH_SHORT).show();
		}
		catch (Exception e)
		{}
	}

	/**
	 * Returns one counter chosen by id. 0 gives 1 when VIP.txt is exactly "1", 1 counts the 'o'
	 * marks, and 2 gives the longest run of them. 3 gives the total memorize score, and 4 counts
	 * the words in lists whose field 4 is 5 or more. Other ids, a VIP value other than "1", and
	 * any read or parse failure give 0.
	 */
	public int getNowVal(int id, String FP)
	{
		try
		{
			int result=0;
			common C=new common(cx);
			if(id==0)
			{
				String VIPV=C.readFile(FP, "VIP.txt");
				if(VIPV.equals("1"))
					return 1;
			}
			if(id==1)
			{
				String goddessDailyList=C.readFile(FP, "goddess.txt");
				// Only the first space-separated token of goddess.txt is read as the mark string.
				String goddessDaily=goddessDailyList.split(" ")[0];
				for(int i=0;i<goddessDaily.length();i++)
					if(goddessDaily.charAt(i)=='o' || goddessDaily.charAt(i)=='O')
						result=result+1;
				return result;
			}
			else if(id==2)
			{
				String goddessDailyList=C.readFile(FP, "goddess.txt");
				String goddessDaily=goddessDailyList.split(" ")[0];
				int cnt=0;
				// An 'x' or 'X' ends a run, while other characters neither extend it nor break it:
				// "ooxoo-o" gives 3.
				for(int i=0;i<goddessDaily.length();i++)
					if(goddessDaily.charAt(i)=='o' || goddessDaily.charAt(i)=='O')
					{
						cnt=cnt+1;
						if(cnt>result)
							result=cnt;
					}
					else if(goddessDaily.charAt(i)=='x' || goddessDaily.charAt(i)=='X')
						cnt=0;
				return result;
			}
			else if(id==3)
			{
				String goddessMemory=C.readFile(FP, "memorize.txt");
				String scoreS=C.parseMemorizeList(goddessMemory, -1, -1, -1, -1, null, FP);
				return Integer.parseInt(scoreS);
			}
			else if(id==4)
			{
				String[] mList=readFile(FP, "wordlistMy.txt").split("\t");
				int result2=0;
				for(int i=0;i<mList.length/7;i++)
				{
					// Field 3 is the list's word count, which addWord raises, and field 4 the
					// value addWord resets to 0.
					int wordCnt=Integer.parseInt(mList[i*7+3]);
					if(Integer.parseInt(mList[i*7+4])>=5)
						result2=result2+wordCnt;
				}
				return result2;
			}
			return 0;
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	public String verbs(String word)
	{
	    try
	    {
	        // Builds the third-person form. A final "y" after a vowel only gains "s" (play gives
	        // plays), and after a consonant becomes "ies" (study gives studies). Endings ss, ch,
	        // sh, x, zz and o gain "es" (go gives goes). A lone "y" makes charAt throw and returns
	        // null.
	        if(word.equals("have"))
	            return "has";
	        if(word.equals("be"))
	            return "is";
	        if(word.endsWith("y"))
	        {
	            char lastV=word.charAt(word.length()-2);
	            if(lastV=='a' || lastV=='e' || lastV=='i' || lastV=='o' || lastV=='u')
	                return word+"s";
	            return word.substring(0,word.length()-1)+"ies";
	        }
	        if(word.endsWith("ss") || word.endsWith("ch") || word.endsWith("sh") || word.endsWith("x") || word.endsWith("zz") || word.endsWith("o"))
	            return word+"es";
	        return word+"s";
	     }
	     catch (Exception e)
	     {
	         return null;
	     }
	}

	public String proper(String s)
	{
		try
		{
			// Upper-cases only the first character; an empty string makes substring throw and is
			// returned unchanged.
			return s.substring(0,1).toUpperCase()+s.substring(1);
		}
		catch (Exception e)
		{}
		return s;
	}
	// start with a upper cased

	public String manyCase(String word)
	{
		try
		{
			// Irregular plurals, matched as written or with the first letter capitalised by
			// proper, in which case the answer is capitalised too (Child gives Children).
			String[][] irr_many=
			{{"man", "men"},
			 {"woman", "women"},
			 {"person", "people"},
			 {"child", "children"},
			 {"tooth", "teeth"},
			 {"foot", "feet"},
			 {"mouse", "mice"},
			 {"goose", "geese"},
			 {"ox", "oxen"},
			 {"penny", "pence"},
			 {"datum", "data"},
			 {"die", "dice"},
			 {"medium", "media"},
			 {"ellipsis", "ellipses"},
			 {"analysis", "analyses"},
			 {"basis", "bases"},
			 {"cactus","cacti"},
			 {"diagnosis", "diagnoses"},
			 {"crisis", "crises"},
			 {"hypothesis", "hypotheses"},
			 {"oasis", "oases"},
			 {"appendix", "appendices"},
			 {"bacterium", "bacteria"},
			 {"corpus", "corpora"},
			 {"criterion", "criteria"},
			 {"phenomenon", "phenomena"},
			 {"fungus", "fungi"},
			 {"nucleus", "nuclei"},
			 {"radius", "radii"},
			 {"stimulus", "stimuli"},
			 {"formula", "formulae"},
			 {"vertebra", "vertebrae"},
			 {"addendum", "addenda"},
			 {"alumna", "alumnae"},
			 {"alumnus", "alumni"},
			 {"antenna", "antennae"},
			 {"antithesis", "antitheses"},
			 {"apex", "apices"},
			 {"axis", "axes"},
			 {"bacillus", "bacilli"},
			 {"bureau", "bureaux"},
			 {"codex", "codices"},
			 {"concerto", "concerti"},
			 {"corpus", "corpora"},
			 {"curriculum", "curricula"},
			 {"erratum", "errata"},
			 {"focus", "foci"},
			 {"genus", "genera"},
			 {"graffito", "graffiti"},
			 {"index", "indices"},
			 {"larva", "larvae"},
			 {"libretto", "libretti"},
			 {"locus", "loci"},
			 {"louse", "lice"},
			 {"nebula", "nebulae"},
			 {"ovum", "ova"},
			 {"phylum", "phyla"},
			 {"stratum", "strata"},
			 {"syllabus", "syllabi"},
			 {"synopsis", "synopses"},
			 {"thesis", "theses"},
			 {"vita", "vitae"},
			 {"sheep", "sheep"},
			 {"fish", "fish"},
			 {"deer", "deer"},
			 {"means", "means"},
			 {"series", "series"},
			 {"species", "species"},
			 {"aircraft", "aircraft"},
			 {"hovercraft", "hovercraft"},
			 {"spacecraft", "spacecraft"},
			 {"Chinese", "Chinese"},
			 {"Japanese", "Japanese"},
			 {"chinese", "chinese"},
			 {"japanese", "japanese"},
			 {"swine", "swine"},
			 {"trout", "trout"},
			 {"tuna", "tuna"},
			 {"forefoot", "forefeet"},
			 {"lens", "lenses"},
			 {"octopus", "octopuses"}};
			for(int i=0;i<irr_many.length;i++)
			{
				if(word.equals(irr_many[i][0]))
					return irr_many[i][1];
				else if(word.equals(proper(irr_many[i][0])))
					return proper(irr_many[i][1]);
			}
			// Only a final "f" becomes "ves" (leaf gives leaves); every other word takes the verbs
			// endings, so box gives boxes and city gives cities. Any exception yields "-".
			if(word.endsWith("f"))
			{
				return word.substring(0,word.length()-1)+"ves";
			}
			return verbs(word);
		}
		catch (Exception e)
		{
			return "-";
		}
	}

	public boolean specialNormalCondition(String word)
	{
		try
		{
			// True when word ends in one of these vowel-plus-r, w or y pairs; the verb helpers use
			// it to skip doubling the last letter, so play and show are not doubled.
			String[] exArray=
			{"ar","aw","ay","er","ew","ey","ir","or","ow","oy","uy"};
			for(int i=0;i<exArray.length;i++)
				if(word.endsWith(exArray[i]))
					return true;
		}
		catch (Exception e)
		{}
		return false;
	}

	public String getRegularPandPP(String word)
	{
		try
		{
			// Rules run in order. A final "e" adds "d", and consonant plus "y" becomes "ied". Then
			// a closing consonant-vowel-consonant (vowel-consonant for two-letter words) not
			// caught by specialNormalCondition is doubled: stop gives stopped, play gives played.
			// This rule alone would turn visit into visitted, so getP and getPP list such verbs
			// before falling back here.
			if(word.endsWith("e"))
				return word+"d";
			// A one-letter word makes charAt throw and is returned unchanged.
			char lastV1=word.charAt(word.length()-2);
			if(word.endsWith("y") && lastV1!='a' && lastV1!='e' && lastV1!='i' && lastV1!='o' && lastV1!='u')
				return word.substring(0,word.length()-1)+"ied";
			if(word.length()==2)
			{
				if((lastV1=='a' || lastV1=='e' || lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a")
						&& !word.endsWith("e") && !word.endsWith("i") && !word.endsWith("o") && !word.endsWith("u"))
						&& !specialNormalCondition(word))
					return word+word.charAt(word.length()-1)+"ed";
			}
			else
			{
				char lastV2=word.charAt(word.length()-3);
				if((lastV2!='a' && lastV2!='e' && lastV2!='i' && lastV2!='o' && lastV2!='u') && (lastV1=='a' || lastV1=='e'
						|| lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a") && !word.endsWith("e") && !word.endsWith("i")
						&& !word.endsWith("o") && !word.endsWith("u")) && !specialNormalCondition(word))
					return word+word.charAt(word.length()-1)+"ed";
			}
			word=word+"ed";
		}
		catch (Exception e)
		{}
		return word;
	}

	public String getRegularIng(String word)
	{
		try
		{
			// Uses the same doubling test as getRegularPandPP: run gives running. A final "e" is
			// dropped before "ing" (make gives making), and a final "y" has no special case (study
			// gives studying).
			if(word.endsWith("e"))
				return word.substring(0,word.length()-1)+"ing";
			char lastV1=word.charAt(word.length()-2);
			if(word.length()==2)
			{
				if((lastV1=='a' || lastV1=='e' || lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a")
						&& !word.endsWith("e") && !word.endsWith("i") && !word.endsWith("o") && !word.endsWith("u"))
						&& !specialNormalCondition(word))
					return word+word.charAt(word.length()-1)+"ing";
			}
			else
			{
				char lastV2=word.charAt(word.length()-3);
				if((lastV2!='a' && lastV2!='e' && lastV2!='i' && lastV2!='o' && lastV2!='u') && (lastV1=='a' || lastV1=='e'
						|| lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a") && !word.endsWith("e") && !word.endsWith("i")
						&& !word.endsWith("o") && !word.endsWith("u")) && !specialNormalCondition(word))
					return word+word.charAt(word.length()-1)+"ing";
			}
			word=word+"ing";
		}
		catch (Exception e)
		{}
		return word;
	}

	public String getP(String word)
	{
		try
		{
			// Irregular past forms, tried as written and capitalised before the regular rules.
			String[][] irr_p=
			{{"be","was"},
			 {"bring","brought"},
			 {"buy","bought"},
			 {"fight","fought"},
			 {"think","thought"},
			 {"seek","sought"},
			 {"catch","caught"},
			 {"teach","taught"},
			 {"sell","sold"},
			 {"tell","told"},
			 {"bleed","bled"},
			 {"feed","fed"},
			 {"speed","sped"},
			 {"lead","led"},
			 {"meet","met"},
			 {"keep","kept"},
			 {"sleep","slept"},
			 {"weep","wept"},
			 {"feel","felt"},
			 {"build","built"},
			 {"lay","laid"},
			 {"pay","paid"},
			 {"say","said"},
			 {"send","sent"},
			 {"lend","lent"},
			 {"bend","bent"},
			 {"find","found"},
			 {"bind","bound"},
			 {"hear","heard"},
			 {"mean","meant"},
			 {"leave","left"},
			 {"lose","lost"},
			 {"sit","sat"},
			 {"shine","shone"},
			 {"cling","clung"},
			 {"dig","dug"},
			 {"make","made"},
			 {"spin","spun"},
			 {"get","got"},
			 {"have","had"},
			 {"hold","held"},
			 {"spend","spent"},
			 {"withhold","withheld"},
			 {"begin","began"},
			 {"drink","drank"},
			 {"swim","swam"},
			 {"sing","sang"},
			 {"sink","sank"},
			 {"bear","bore"},
			 {"swear","swore"},
			 {"tear","tore"},
			 {"wear","wore"},
			 {"drive","drove"},
			 {"ride","rode"},
			 {"rise","rose"},
			 {"write","wrote"},
			 {"bite","bit"},
			 {"hide","hid"},
			 {"take","took"},
			 {"shake","shook"},
			 {"wake","woke"},
			 {"break","broke"},
			 {"speak","spoke"},
			 {"steal","stole"},
			 {"choose","chose"},
			 {"freeze","froze"},
			 {"grow","grew"},
			 {"blow","blew"},
			 {"know","knew"},
			 {"throw","threw"},
			 {"fly","flew"},
			 {"draw","drew"},
			 {"show","showed"},
			 {"fall","fell"},
			 {"eat","ate"},
			 {"forget","forgot"},
			 {"give","gave"},
			 {"go","went"},
			 {"do","did"},
			 {"undergo","underwent"},
			 {"come","came"},
			 {"become","became"},
			 {"run","ran"},
			 {"happen","happened"},
			 {"season","seasoned"},
			 {"visit","visited"},
			 {"inherit","inherited"},
			 {"interpret","interpreted"},
			 {"prohibit","prohibited"},
			 {"transfer","transferred"}};
			for(int i=0;i<irr_p.length;i++)
			{
				if(word.equals(irr_p[i][0]))
					return irr_p[i][1];
				else if(word.equals(proper(irr_p[i][0])))
					return proper(irr_p[i][1]);
			}
			word=getRegularPandPP(word);
		}
		catch (Exception e)
		{}
		return word;
	}

	public String getPP(String word)
	{
		try
		{
			// Participles looked up the same way as in getP; words missing from the table fall
			// back to getRegularPandPP, so they get the same form as their past.
			String[][] irr_pp=
			{{"be","were"},
			 {"bring","brought"},
			 {"buy","bought"},
			 {"fight","fought"},
			 {"think","thought"},
			 {"seek","sought"},
			 {"catch","caught"},
			 {"teach","taught"},
			 {"sell","sold"},
			 {"tell","told"},
			 {"bleed","bled"},
			 {"feed","fed"},
			 {"speed","sped"},
			 {"lead","led"},
			 {"meet","met"},
			 {"keep","kept"},
			 {"sleep","slept"},
			 {"weep","wept"},
			 {"feel","felt"},
			 {"build","built"},
			 {"lay","laid"},
			 {"pay","paid"},
			 {"say","said"},
			 {"send","sent"},
			 {"lend","lent"},
			 {"bend","bent"},
			 {"find","found"},
			 {"bind","bound"},
			 {"hear","heard"},
			 {"mean","meant"},
			 {"leave","left"},
			 {"lose","lost"},
			 {"sit","sat"},
			 {"shine","shone"},
			 {"cling","clung"},
			 {"dig","dug"},
			 {"make","made"},
			 {"spin","spun"},
			 {"get","got"},
			 {"have","had"},
			 {"hold","held"},
			 {"spend","spent"},
			 {"withhold","withheld"},
			 {"begin","begun"},
			 {"drink","drunk"},
			 {"swim","swum"},
			 {"sing","sung"},
			 {"sink","sunk"},
			 {"bear","born"},
			 {"swear","sworn"},
			 {"tear","torn"},
			 {"wear","worn"},
			 {"drive","driven"},
			 {"ride","ridden"},
			 {"rise","risen"},
			 {"write","written"},
			 {"bite","bitten"},
			 {"hide","hidden"},
			 {"take","taken"},
			 {"shake","shaken"},
			 {"wake","waken"},
			 {"break","broken"},
			 {"speak","spoken"},
			 {"steal","stolen"},
			 {"choose","chosen"},
			 {"freeze","frozen"},
			 {"grow","grown"},
			 {"blow","blown"},
			 {"know","known"},
			 {"throw","thrown"},
			 {"fly","flown"},
			 {"draw","drawn"},
			 {"show","shown"},
			 {"fall","fallen"},
			 {"eat","eaten"},
			 {"forget","forgotten"},
			 {"give","given"},
			 {"go","gone"},
			 {"do","done"},
			 {"undergo","undergone"},
			 {"come","come"},
			 {"become","become"},
			 {"run","run"},
			 {"happen","happened"},
			 {"season","seasoned"},
			 {"visit","visited"},
			 {"inherit","inherited"},
			 {"interpret","interpreted"},
			 {"prohibit","prohibited"},
			 {"transfer","transferred"}};
			for(int i=0;i<irr_pp.length;i++)
			{
				if(word.equals(irr_pp[i][0]))
					return irr_pp[i][1];
				else if(word.equals(proper(irr_pp[i][0])))
					return proper(irr_pp[i][1]);
			}
			word=getRegularPandPP(word);
		}
		catch (Exception e)
		{}
		return word;
	}

	public String regularErCase(String word)
	{
		try
		{
			// Unlike the verb rules, any final "y" becomes "ier" and specialNormalCondition is not
			// checked: happy gives happier, big gives bigger, large gives larger. Every path
			// without an earlier return, an exception included, ends with plain "er".
			if(word.endsWith("e"))
				return word+"r";
			char lastV1=word.charAt(word.length()-2);
			if(word.endsWith("y"))
				return word.substring(0,word.length()-1)+"ier";
			if(word.length()==2)
			{
				if((lastV1=='a' || lastV1=='e' || lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a")
						&& !word.endsWith("e") && !word.endsWith("i") && !word.endsWith("o") && !word.endsWith("u")))
					return word+word.charAt(word.length()-1)+"er";
			}
			else
			{
				char lastV2=word.charAt(word.length()-3);
				if((lastV2!='a' && lastV2!='e' && lastV2!='i' && lastV2!='o' && lastV2!='u') && (lastV1=='a' || lastV1=='e'
						|| lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a") && !word.endsWith("e") && !word.endsWith("i")
						&& !word.endsWith("o") && !word.endsWith("u")))
					return word+word.charAt(word.length()-1)+"er";
			}
		}
		catch (Exception e)
		{}
		return word+"er";
	}

	public String regularEstCase(String word)
	{
		try
		{
			// Mirrors regularErCase with "st", "iest" and "est": big gives biggest, happy gives
			// happiest.
			if(word.endsWith("e"))
				return word+"st";
			char lastV1=word.charAt(word.length()-2);
			if(word.endsWith("y"))
				return word.substring(0,word.length()-1)+"iest";
			if(word.length()==2)
			{
				if((lastV1=='a' || lastV1=='e' || lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a")
						&& !word.endsWith("e") && !word.endsWith("i") && !word.endsWith("o") && !word.endsWith("u")))
					return word+word.charAt(word.length()-1)+"est";
			}
			else
			{
				char lastV2=word.charAt(word.length()-3);
				if((lastV2!='a' && lastV2!='e' && lastV2!='i' && lastV2!='o' && lastV2!='u') && (lastV1=='a' || lastV1=='e'
						|| lastV1=='i' || lastV1=='o' || lastV1=='u') && (!word.endsWith("a") && !word.endsWith("e") && !word.endsWith("i")
						&& !word.endsWith("o") && !word.endsWith("u")))
					return word+word.charAt(word.length()-1)+"est";
			}
		}
		catch (Exception e)
		{}
		return word+"est";
	}

	public String erCase(String word)
	{
		try
		{
			// Irregular comparatives, checked as written or capitalised before regularErCase.
			String[][] irr_er=
			{{"good","better"},
			 {"bad","worse"},
			 {"ill","worse"},
			 {"far","farther"},
			 {"many","more"},
			 {"much","more"},
			 {"little","less"}};
			for(int i=0;i<irr_er.length;i++)
			{
				if(word.equals(irr_er[i][0]))
					return irr_er[i][1];
				else if(word.equals(proper(irr_er[i][0])))
					return proper(irr_er[i][1]);
			}
			word=regularErCase(word);
		}
		catch (Exception e)
		{}
		return word;
	}

	public String estCase(String word)
	{
		try
		{
			// Irregular superlatives, checked as written or capitalised before regularEstCase.
			String[][] irr_est=
			{{"good","best"},
			 {"bad","worst"},
			 {"ill","worst"},
			 {"far","farthest"},
			 {"many","most"},
			 {"much","most"},
			 {"little","least"}};
			for(int i=0;i<irr_est.length;i++)
			{
				if(word.equals(irr_est[i][0]))
					return irr_est[i][1];
				else if(word.equals(proper(irr_est[i][0])))
					return proper(irr_est[i][1]);
			}
			word=regularEstCase(word);
		}
		catch (Exception e)
		{}
		return word;
	}
	
	/**
	 * Finds where word, or one of its inflected forms, sits in the sentence part. Returns {start,
	 * end} with end exclusive, {-1, -1} when nothing matches, or null on an exception such as a
	 * null argument. Codes 1 and 8 try base, past, participle, -ing and third-person forms, and
	 * codes 0 and 8 the plural then the base. Codes 2 and 8 try the comparative, superlative and
	 * base, and every code ends with a plain-word search. The first form found ends the search.
	 */
	public int[] getStartAndEnd(int wc, String word, String part)
	{
		try
		{
			int pL=part.length();
			int wL=word.length();
			int start=-1;
			int end=-1;
			boolean zbcheck=false;
			if(wc==1 || wc==8)
			{
				String pString=getP(word);
				String ppString=getPP(word);
				int pPL=pString.length();
				int ppPP=ppString.length();
				String ingString=getRegularIng(word);
				int ingL=ingString.length();
				String vString=verbs(word);
				int vL=vString.length();
				// A candidate position must not touch a letter on either side, so a form only
				// matches as a whole word, and the comparison ignores case; a form longer than
				// part runs no iterations.
				for(int i=0;i<pL-wL+1;i++)
				{
					boolean correctBack=false;
					if(i>0)
						if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
							correctBack=true;
					if((i<pL-wL) && ((part.charAt(i+wL)>='a' && part.charAt(i+wL)<='z') || (part.charAt(i+wL)>='A' && part.charAt(i+wL)<='Z')))
							correctBack=true;
					if(!correctBack)
					{
						if(part.substring(i,i+wL).toLowerCase().equals(word.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+wL;
								break;
							}
						if(part.toLowerCase().endsWith(word.toLowerCase()))
						{
							zbcheck=true;
							start=pL-wL;
							end=pL;
							break;
						}
					}
				}
				// The past form is tried only when the base form was not found, and each later
				// loop repeats the same test with its own form and length.
				if(!zbcheck)
					for(int i=0;i<pL-pPL+1;i++)
					{
						boolean correctBack=false;
						if(i>0)
							if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
								correctBack=true;
						if((i<pL-pPL) && ((part.charAt(i+pPL)>='a' && part.charAt(i+pPL)<='z') || (part.charAt(i+pPL)>='A' && part.charAt(i+pPL)<='Z')))
							correctBack=true;
						if(!correctBack)
						{
							if(part.substring(i,i+pPL).toLowerCase().equals(pString.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+pPL;
								break;
							}
							if(part.toLowerCase().endsWith(pString.toLowerCase()))
							{
								zbcheck=true;
								start=pL-pPL;
								end=pL;
								break;
							}
						}
					}
				if(!zbcheck)
					for(int i=0;i<pL-ppPP+1;i++)
					{
						boolean correctBack=false;
						if(i>0)
							if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
								correctBack=true;
						if((i<pL-ppPP) && ((part.charAt(i+ppPP)>='a' && part.charAt(i+ppPP)<='z') || (part.charAt(i+ppPP)>='A' && part.charAt(i+ppPP)<='Z')))
							correctBack=true;
						if(!correctBack)
						{
							if(part.substring(i,i+ppPP).toLowerCase().equals(ppString.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+ppPP;
								break;
							}
							if(part.toLowerCase().endsWith(ppString.toLowerCase()))
							{
								zbcheck=true;
								start=pL-ppPP;
								end=pL;
								break;
							}
						}
					}
				if(!zbcheck)
					for(int i=0;i<pL-ingL+1;i++)
					{
						boolean correctBack=false;
						if(i>0)
							if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
								correctBack=true;
						if((i<pL-ingL) && ((part.charAt(i+ingL)>='a' && part.charAt(i+ingL)<='z') || (part.charAt(i+ingL)>='A' && part.charAt(i+ingL)<='Z')))
							correctBack=true;
						if(!correctBack)
						{
							if(part.substring(i,i+ingL).toLowerCase().equals(ingString.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+ingL;
								break;
							}
							if(part.toLowerCase().endsWith(ingString.toLowerCase()))
							{
								zbcheck=true;
								start=pL-ingL;
								end=pL;
								break;
							}
						}
					}
				if(!zbcheck)
					for(int i=0;i<pL-vL+1;i++)
					{
						boolean correctBack=false;
						if(i>0)
							if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
								correctBack=true;
						if((i<pL-vL) && ((part.charAt(i+vL)>='a' && part.charAt(i+vL)<='z') || (part.charAt(i+vL)>='A' && part.charAt(i+vL)<='Z')))
							correctBack=true;
						if(!correctBack)
						{
							if(part.substring(i,i+vL).toLowerCase().equals(vString.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+vL;
								break;
							}
							if(part.toLowerCase().endsWith(vString.toLowerCase()))
							{
								zbcheck=true;
								start=pL-vL;
								end=pL;
								break;
							}
						}
					}
			}
			// The noun search runs only when no verb form matched: the plural from manyCase first,
			// then the base word.
			if(wc==0 || wc==8)
				if(!zbcheck)
				{
					String manyString=manyCase(word);
					int mL=manyString.length();
					for(int i=0;i<pL-mL+1;i++)
					{
						boolean correctBack=false;
						if(i>0)
							if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
								correctBack=true;
						if((i<pL-mL) && ((part.charAt(i+mL)>='a' && part.charAt(i+mL)<='z') || (part.charAt(i+mL)>='A' && part.charAt(i+mL)<='Z')))
							correctBack=true;
						if(!correctBack)
						{
							if(part.substring(i,i+mL).toLowerCase().equals(manyString.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+mL;
								break;
							}
							if(part.toLowerCase().endsWith(manyString.toLowerCase()))
							{
								zbcheck=true;
								start=pL-mL;
								end=pL;
								break;
							}
						}
					}
					if(!zbcheck)
						for(int i=0;i<pL-wL+1;i++)
						{
							boolean correctBack=false;
							if(i>0)
								if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
									correctBack=true;
							if((i<pL-wL) && ((part.charAt(i+wL)>='a' && part.charAt(i+wL)<='z') || (part.charAt(i+wL)>='A' && part.charAt(i+wL)<='Z')))
								correctBack=true;
							if(!correctBack)
							{
								if(part.substring(i,i+wL).toLowerCase().equals(word.toLowerCase()))
								{
									zbcheck=true;
									start=i;
									end=i+wL;
									break;
								}
								if(part.toLowerCase().endsWith(word.toLowerCase()))
								{
									zbcheck=true;
									start=pL-wL;
									end=pL;
									break;
								}
							}
						}
				}
			// The adjective search likewise runs only when nothing has matched yet, trying erCase,
			// then estCase, then the base word.
			if(wc==2 || wc==8)
				if(!zbcheck)
				{
					String erString=erCase(word);
					String estString=estCase(word);
					int eL=erString.length();
					int esL=estString.length();
					for(int i=0;i<pL-eL+1;i++)
					{
						boolean correctBack=false;
						if(i>0)
							if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
								correctBack=true;
						if((i<pL-eL) && ((part.charAt(i+eL)>='a' && part.charAt(i+eL)<='z') || (part.charAt(i+eL)>='A' && part.charAt(i+eL)<='Z')))
							correctBack=true;
						if(!correctBack)
						{
							if(part.substring(i,i+eL).toLowerCase().equals(erString.toLowerCase()))
							{
								zbcheck=true;
								start=i;
								end=i+eL;
								break;
							}
							if(part.toLowerCase().endsWith(erString.toLowerCase()))
							{
								zbcheck=true;
								start=pL-eL;
								end=pL;
								break;
							}
						}		
					}
					if(!zbcheck)
						for(int i=0;i<pL-esL+1;i++)
						{
							boolean correctBack=false;
							if(i>0)
								if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
									correctBack=true;
							if((i<pL-esL) && ((part.charAt(i+esL)>='a' && part.charAt(i+esL)<='z') || (part.charAt(i+esL)>='A' && part.charAt(i+esL)<='Z')))
								correctBack=true;
							if(!correctBack)
							{
								if(part.substring(i,i+esL).toLowerCase().equals(estString.toLowerCase()))
								{
									zbcheck=true;
									start=i;
									end=i+esL;
									break;
								}
								if(part.toLowerCase().endsWith(estString.toLowerCase()))
								{
									zbcheck=true;
									start=pL-esL;
									end=pL;
									break;
								}
							}
						}
					if(!zbcheck)
						for(int i=0;i<pL-wL+1;i++)
						{
							boolean correctBack=false;
							if(i>0)
								if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
									correctBack=true;
							if((i<pL-wL) && ((part.charAt(i+wL)>='a' && part.charAt(i+wL)<='z') || (part.charAt(i+wL)>='A' && part.charAt(i+wL)<='Z')))
								correctBack=true;
							if(!correctBack)
							{
								if(part.substring(i,i+wL).toLowerCase().equals(word.toLowerCase()))
								{
									zbcheck=true;
									start=i;
									end=i+wL;
									break;
								}
								if(part.toLowerCase().endsWith(word.toLowerCase()))
								{
									zbcheck=true;
									start=pL-wL;
									end=pL;
									break;
								}
							}
						}
				}
			// fallback: look for the plain word
			if(!zbcheck)
			{
				for(int i=0;i<pL-wL+1;i++)
				{
					boolean correctBack=false;
					if(i>0)
						if((part.charAt(i-1)>='a' && part.charAt(i-1)<='z') || (part.charAt(i-1)>='A' && part.charAt(i-1)<='Z'))
							correctBack=true;
					if((i<pL-wL) && ((part.charAt(i+wL)>='a' && part.charAt(i+wL)<='z') || (part.charAt(i+wL)>='A' && part.charAt(i+wL)<='Z')))
							correctBack=true;
					if(!correctBack)
					{
						if(part.substring(i,i+wL).toLowerCase().equals(word.toLowerCase()))
						{
							zbcheck=true;
							start=i;
							end=i+wL;
							break;
						}
						if(part.toLowerCase().endsWith(word.toLowerCase()))
						{
							zbcheck=true;
							start=pL-wL;
							end=pL;
							break;
						}
					}	
				}
			}
			int[] r={start,end};
			return r;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public int[][] getMyCharList()
	{
		// Ten rows, each a pair of drawable ids; getMyCharCoin and getMyCharName each hold ten
		// values, one per row position.
		int[][] myCharList=
		 {		{R.drawable.mychar_000, R.drawable.mychar_000s},
				{R.drawable.mychar_001, R.drawable.mychar_001s},
		        {R.drawable.mychar_002, R.drawable.mychar_002s},
		        {R.drawable.mychar_003, R.drawable.mychar_003s},
		        {R.drawable.mychar_004, R.drawable.mychar_004s},
		        {R.drawable.mychar_005, R.drawable.mychar_005s},
		        {R.drawable.mychar_006, R.drawable.mychar_006s},
		        {R.drawable.mychar_007, R.drawable.mychar_007s},
		        {R.drawable.mychar_008, R.drawable.mychar_008s},
		        {R.drawable.mychar_009, R.drawable.mychar_009s}};
		return myCharList;
	}

	public int[][] getGoddessCharList()
	{
		// Ten rows of seven drawable ids; displayGoddessScore reads columns 0 to 4 of row conf by
		// grade.
		int[][] goddessCharList=
		 {		{R.drawable.gdchar_000s, R.drawable.gdchar_000a, R.drawable.gdchar_000b, R.drawable.gdchar_000c, R.drawable.gdchar_000d, R.drawable.gdchar_000n,R.drawable.goddessinit},
				{R.drawable.gdchar_001s, R.drawable.gdchar_001a, R.drawable.gdchar_001b, R.drawable.gdchar_001c, R.drawable.gdchar_001d, R.drawable.gdchar_001n, R.drawable.gdchar_001h},
		        {R.drawable.gdchar_002s, R.drawable.gdchar_002a, R.drawable.gdchar_002b, R.drawable.gdchar_002c, R.drawable.gdchar_002d, R.drawable.gdchar_002n, R.drawable.gdchar_002h},
		        {R.drawable.gdchar_003s, R.drawable.gdchar_003a, R.drawable.gdchar_003b, R.drawable.gdchar_003c, R.drawable.gdchar_003d, R.drawable.gdchar_003n, R.drawable.gdchar_003h},
		        {R.drawable.gdchar_004s, R.drawable.gdchar_004a, R.drawable.gdchar_004b, R.drawable.gdchar_004c, R.drawable.gdchar_004d, R.drawable.gdchar_004n, R.drawable.gdchar_004h},
		        {R.drawable.gdchar_005s, R.drawable.gdchar_005a, R.drawable.gdchar_005b, R.drawable.gdchar_005c, R.drawable.gdchar_005d, R.drawable.gdchar_005n, R.drawable.gdchar_005h},
		        {R.drawable.gdchar_006s, R.drawable.gdchar_006a, R.drawable.gdchar_006b, R.drawable.gdchar_006c, R.drawable.gdchar_006d, R.drawable.gdchar_006n, R.drawable.gdchar_006h},
		        {R.drawable.gdchar_007s, R.drawable.gdchar_007a, R.drawable.gdchar_007b, R.drawable.gdchar_007c, R.drawable.gdchar_007d, R.drawable.gdchar_007n, R.drawable.gdchar_007h},
		        {R.drawable.gdchar_008s, R.drawable.gdchar_008a, R.drawable.gdchar_008b, R.drawable.gdchar_008c, R.drawable.gdchar_008d, R.drawable.gdchar_008n, R.drawable.gdchar_008h},
			 	{R.drawable.gdchar_009s, R.drawable.gdchar_009a, R.drawable.gdchar_009b, R.drawable.gdchar_009c, R.drawable.gdchar_009d, R.drawable.gdchar_009n, R.drawable.gdchar_009h}
			  };
		return goddessCharList;
	}

	public int[] getSkinList()
	{
		// Two entries; index 1 is the skin id the dark-mode helpers below react to.
		int[] skinList={R.drawable.skin_0, R.drawable.skin_1};
		return skinList;
	}
	
	public int[] getMyCharCoin()
	{
		// Ten values, one per row of getMyCharList by position, with 0 at index 0.
		int[] coinList={0,200,200,200,400,400,400,600,600,600};
		return coinList;
	}

	public int[] getGoddessCharCoin()
	{
		// Ten values, one per row of getGoddessCharList by position, with 0 at index 0.
		int[] coinList={0,350,350,350,600,600,600,750,750,750};
		return coinList;
	}

	public int[] getSkinCoin()
	{
		int[] coinList={0,0};
		return coinList;
	}
	
	public int getSkinID(String FP)
	{
		try
		{
			// skinlist.txt is split on spaces and token 1 is parsed as the skin id; a missing file
			// or bad number gives skin 0.
			String result=readFile(FP, "skinlist.txt").split(" ")[1];
			return Integer.parseInt(result);
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	
	public void editTextDarkmode(View v, String FP)
	{
		try
		{
			// All views are looked up first, and a missing id makes a later call throw, which is
			// swallowed and stops the rest. Only skin 1 recolours, to a black background and white
			// text, and other skins leave the views as they are.
			LinearLayout edittext_top_layout=(LinearLayout)v.findViewById(R.id.edittext_top_layout);
			LinearLayout edittext_okbtn_layout=(LinearLayout)v.findViewById(R.id.edittext_okbtn_layout);
			TextView edittext_info=(TextView)v.findViewById(R.id.edittext_info);
			EditText edittext_edittext=(EditText)v.findViewById(R.id.edittext_edittext);
			View edittext_bar=v.findViewById(R.id.edittext_bar);
			int sid=getSkinID(FP);
			if(sid==1)
			{
				edittext_top_layout.setBackgroundResource(R.color.black);
				edittext_okbtn_layout.setBackgroundResource(R.drawable.button_style01dark);
				edittext_info.setTextColor(Color.argb(255, 255, 255, 255));
				edittext_edittext.setTextColor(Color.argb(255, 255, 255, 255));
				edittext_bar.setBackgroundResource(R.color.darkbar0);
			}
		}
		catch (Exception e)
		{}
	}
	
	public void examDdayAddDarkmode(View v, String FP)
	{
		try
		{
			// Same pattern as editTextDarkmode for this layout's name and date blocks, labels and
			// inputs.
			LinearLayout edittext_top_layout=(LinearLayout)v.findViewById(R.id.examddayadd_layout);
			LinearLayout edittext_name_layout=(LinearLayout)v.findViewById(R.id.examddayadd_namelayout);
			LinearLayout edittext_date_layout=(LinearLayout)v.findViewById(R.id.examddayadd_datelayout);
			LinearLayout edittext_okbtn_layout=(LinearLayout)v.findViewById(R.id.examddayadd_okbtn_layout);
			TextView edittext_nameinfo=(TextView)v.findViewById(R.id.examddayadd_nameinfo);
			TextView edittext_dateinfo=(TextView)v.findViewById(R.id.examddayadd_dateinfo);
			EditText edittext_name=(EditText)v.findViewById(R.id.examddayadd_name);
			EditText edittext_date=(EditText)v.findViewById(R.id.examddayadd_date);
			int sid=getSkinID(FP);
			if(sid==1)
			{
				edittext_top_layout.setBackgroundResource(R.color.black);
				edittext_name_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_date_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_okbtn_layout.setBackgroundResource(R.drawable.button_style01dark);
				edittext_nameinfo.setTextColor(Color.argb(255, 255, 255, 255));
				edittext_dateinfo.setTextColor(Color.argb(255, 255, 255, 255));
				edittext_name.setTextColor(Color.argb(255, 255, 255, 255));
				edittext_date.setTextColor(Color.argb(255, 255, 255, 255));
			}
		}
		catch (Exception e)
		{}
	}
	
	public void GMDarkMode(View v, String FP)
	{
		try
		{
			// Under skin 1 the layout turns black and the message white; other skins change
			// nothing.
			LinearLayout gm_layout=(LinearLayout)v.findViewById(R.id.gm_layout);
			TextView gm_msg=(TextView)v.findViewById(R.id.gm_msg);
			int sid=getSkinID(FP);
			if(sid==1)
			{
				gm_layout.setBackgroundResource(R.color.black);
				gm_msg.setTextColor(Color.argb(255, 255, 255, 255));
			}
		}
		catch (Exception e)
		{}
	}
	
	public void modifyWordDarkMode(View v, String FP)
	{
		try
		{
			// Same skin-1 recolouring for every block, label and input of the word editor layout,
			// plus its bar.
			LinearLayout main_layout=(LinearLayout)v.findViewById(R.id.modifyword_layout);
			LinearLayout edittext_name_layout=(LinearLayout)v.findViewById(R.id.modifyword_namelayout);
			LinearLayout edittext_class_layout=(LinearLayout)v.findViewById(R.id.modifyword_classlayout);
			LinearLayout edittext_pronunc_layout=(LinearLayout)v.findViewById(R.id.modifyword_pronunciationlayout);
			LinearLayout edittext_meaning_layout=(LinearLayout)v.findViewById(R.id.modifyword_meaninglayout);
			LinearLayout edittext_example_layout=(LinearLayout)v.findViewById(R.id.modifyword_examplelayout);
			LinearLayout edittext_examplemeaning_layout=(LinearLayout)v.findViewById(R.id.modifyword_examplemeaninglayout);
			LinearLayout edittext_okbtn_layout=(LinearLayout)v.findViewById(R.id.modifyword_okbtn_layout);
			TextView main_nameinfo=(TextView)v.findViewById(R.id.modifyword_nameinfo);
			TextView main_classinfo=(TextView)v.findViewById(R.id.modifyword_classinfo);
			TextView main_pronincinfo=(TextView)v.findViewById(R.id.modifyword_pronunciationinfo);
			TextView main_pronincstart=(TextView)v.findViewById(R.id.modifyword_pronunciationstart);
			TextView main_pronincend=(TextView)v.findViewById(R.id.modifyword_pronunciationend);
			TextView main_meaninginfo=(TextView)v.findViewById(R.id.modifyword_meaninginfo);
			TextView main_exampleinfo=(TextView)v.findViewById(R.id.modifyword_exampleinfo);
			TextView main_examplemeaninginfo=(TextView)v.findViewById(R.id.modifyword_examplemeaninginfo);
			EditText addword_name=(EditText)v.findViewById(R.id.modifyword_name);
			TextView addword_class=(TextView)v.findViewById(R.id.modifyword_classname);
			EditText addword_pronunciation=(EditText)v.findViewById(R.id.modifyword_pronunciation);
			EditText addword_meaning=(EditText)v.findViewById(R.id.modifyword_meaning);
			EditText addword_example=(EditText)v.findViewById(R.id.modifyword_example);
			EditText addword_examplemeaning=(EditText)v.findViewById(R.id.modifyword_examplemeaning);
			View main_bar=v.findViewById(R.id.main_bar0);
			int sid=getSkinID(FP);
			if(sid==1)
			{
				main_layout.setBackgroundResource(R.color.black);
				edittext_name_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_class_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_pronunc_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_meaning_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_example_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_examplemeaning_layout.setBackgroundResource(R.drawable.layout_style0_dark);
				edittext_okbtn_layout.setBackgroundResource(R.drawable.button_style01dark);
				main_nameinfo.setTextColor(Color.argb(255, 255, 255, 255));
				main_classinfo.setTextColor(Color.argb(255, 255, 255, 255));
				main_pronincinfo.setTextColor(Color.argb(255, 255, 255, 255));
				main_pronincstart.setTextColor(Color.argb(255, 255, 255, 255));
				main_pronincend.setTextColor(Color.argb(255, 255, 255, 255));
				main_meaninginfo.setTextColor(Color.argb(255, 255, 255, 255));
				main_exampleinfo.setTextColor(Color.argb(255, 255, 255, 255));
				main_examplemeaninginfo.setTextColor(Color.argb(255, 255, 255, 255));
				addword_name.setTextColor(Color.argb(255, 255, 255, 255));
				addword_class.setTextColor(Color.argb(255, 255, 255, 255));
				addword_pronunciation.setTextColor(Color.argb(255, 255, 255, 255));
				addword_meaning.setTextColor(Color.argb(255, 255, 255, 255));
				addword_example.setTextColor(Color.argb(255, 255, 255, 255));
				addword_examplemeaning.setTextColor(Color.argb(255, 255, 255, 255));
				main_bar.setBackgroundResource(R.color.darkbar1);
			}
		}
		catch (Exception e)
		{}
	}
	
	public int getUserCode(String FP)
	{
		try
		{
			// usercode.txt must hold only an integer; readFile strips the final newline, and
			// anything else, or a missing file, gives -1.
			return Integer.parseInt(readFile(FP, "usercode.txt"));
		}
		catch (Exception e)
		{
			return -1;
		}
	}
	
	/**
	 * Ten names, one per row of getGoddessCharList by position.
	 */
	public String[] getGoddessCharName()
	{
		String[] l={"Jessica", "Lucy", "Anna", "Clara", "Iris", "Sophia", "Lily", "Emily", "Sara", "Elizabeth"};
		return l;
	}
	
	/**
	 * Maps a goddessScore result to the grade column displayGoddessScore uses: 80 and up gives 0,
	 * 60 gives 1, 40 gives 2, 20 gives 3, and lower scores give 4.
	 */
	public int getGoddessLevel(int score)
	{
		if(score>=80)
			return 0;
		if(score>=60)
			return 1;
		if(score>=40)
			return 2;
		if(score>=20)
			return 3;
		return 4;
	}
	/**
	 * Ten labels, one per row of getMyCharList by position.
	 */
	public String[] getMyCharName(){String[] l={"별이", "열정불꽃", "해피플라워", "쑥쑥나무", "방울이", "영어왕", "내일의해", "영어친구", "다이아", "아이스"}; return l;}
	/**
	 * Two labels, one per getSkinList entry by position.
	 */
	public String[] getSkinName(){String[] l={"기본", "다크모드"}; return l;}
}
