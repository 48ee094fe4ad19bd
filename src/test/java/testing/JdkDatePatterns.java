package testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The host's side of android.text.format.DateFormat.getBestDateTimePattern under Robolectric. On a
 * phone the pattern ICU picks goes to Android's SimpleDateFormat, which reads ICU's stand-alone
 * weekday letter 'c' (a lone weekday, "E", comes out as "ccc"); here the JDK's SimpleDateFormat
 * does the formatting and rejects 'c', so the pattern names the weekday by 'E', as the JDK reads it.
 */
@Implements(android.text.format.DateFormat.class)
public class JdkDatePatterns {

  @Implementation
  protected static String getBestDateTimePattern(Locale locale, String skeleton) {
    // @Direct runs the framework's own method rather than this shadow, which would call itself.
    // For example, "ccc" comes back as "EEE".
    return reflector(Android.class).getBestDateTimePattern(locale, skeleton).replace('c', 'E');
  }

  @ForType(android.text.format.DateFormat.class)
  interface Android {
    @Static
    @Direct
    String getBestDateTimePattern(Locale locale, String skeleton);
  }
}
