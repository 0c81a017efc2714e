/* Stand-in for the missing datetime library (not in the tree): a date with the few getters the app calls. */
package datetime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {
    private final Calendar cal = Calendar.getInstance();

    public DateTime(Date date) {
        cal.setTime(date);
    }

    /** Month of the year, 1..12. */
    public int getMonth() {
        return cal.get(Calendar.MONTH) + 1;
    }

    /** Day of the month, 1..31. */
    public int getDay() {
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /** Hour of the day, 0..23. */
    public int getHour() {
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
    }
}
