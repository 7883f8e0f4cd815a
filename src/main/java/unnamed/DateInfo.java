package unnamed;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day as the clock-weather widget shows it: the week day name and, when asked for, its lunar
 * date, lunar festival and solar term (from the platform's Chinese calendar). Days outside the
 * years 1901-2100 throw WeatherDataException.
 */
public class DateInfo {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAYS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    /** Day-of-month constants of the 24 terms for the years 2001-2100 (term day = Y*0.2422 + C - leap days). */
    private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
            7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    private final Date date;
    private final String weekName;
    private String lunarText = "";
    private String lunarFestival = "";
    private String solarTerm = "";

    public DateInfo(Context context, boolean withLunar) throws WeatherDataException {
        this(context, Calendar.getInstance(), withLunar);
    }

    public DateInfo(Context context, Calendar calendar, boolean withLunar) throws WeatherDataException {
        int year = calendar.get(Calendar.YEAR);
        if (year < 1901 || year > 2100) {
            throw new WeatherDataException(this);
        }
        date = calendar.getTime();
        weekName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
        if (withLunar) {
            ChineseCalendar lunar = new ChineseCalendar(date);
            int month = lunar.get(ChineseCalendar.MONTH) + 1;
            int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            lunarFestival = leap ? "" : festival(month, day, lunar);
            solarTerm = term(calendar);
            if (lunarFestival.isEmpty() && solarTerm.isEmpty()) {
                lunarText = (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
            }
        }
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return DAYS[day / 10] + DIGITS[day % 10];
    }

    private static String festival(int month, int day, ChineseCalendar lunar) {
        if (month == 1 && day == 1) return "春节";
        if (month == 1 && day == 15) return "元宵节";
        if (month == 5 && day == 5) return "端午节";
        if (month == 7 && day == 7) return "七夕";
        if (month == 8 && day == 15) return "中秋节";
        if (month == 9 && day == 9) return "重阳节";
        if (month == 12 && day == 8) return "腊八节";
        if (month == 12 && day == lunar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)) return "除夕";
        return "";
    }

    private static String term(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int y = calendar.get(Calendar.YEAR) % 100;
        for (int i = month * 2; i < month * 2 + 2; i++) {
            int leaps = (i < 4 ? y - 1 : y) / 4;
            if ((int) (y * 0.2422 + TERM_C[i]) - leaps == calendar.get(Calendar.DAY_OF_MONTH)) {
                return TERMS[i];
            }
        }
        return "";
    }

    public Date getDate() {
        return date;
    }

    public String getWeekName() {
        return weekName;
    }

    public String getLunarText() {
        return lunarText;
    }

    public String getLunarFestival() {
        return lunarFestival;
    }

    public String getSolarTerm() {
        return solarTerm;
    }
}
