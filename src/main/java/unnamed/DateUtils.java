package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * One value per day, e.g. "20240131".
     */
    public static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);
}
