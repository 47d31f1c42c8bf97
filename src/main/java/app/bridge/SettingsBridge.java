/*
 * Exposes a RequestState2 settings object to calls made by method name. Each recognised name reads
 * its arguments by position through ListCaster and stores them in settings, and most return this
 * bridge so calls can be chained. Setter names overwrite their field, while two names OR bits into
 * it instead. A name that matches nothing is reported through a StringifyCallback, an exception is
 * logged, and both cases return null.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class SettingsBridge extends SettingsBase implements RequestCallback {
   /**
    * These constants are the method names that the switch compares against the incoming name.
    */
   public static final String ADD_CLASS_KEY = StringFog.decrypt("", "");
   public static final String ENABLED_KEY = StringFog.decrypt("", "");
   public static final String RETRY_COUNT_KEY = StringFog.decrypt("", "");
   public static final String ADAPTER_CLASS_KEY = StringFog.decrypt("", "");
   public static final String PENDING_ITEMS_KEY = StringFog.decrypt("", "");
   public static final String LAST_INDEX_KEY = StringFog.decrypt("", "");
   /**
    * Every call on this bridge reads or changes this single settings object.
    */
   public final RequestState2 settings = new RequestState2();

   @Override
   public final Object invoke(AdContext context, String methodName, ArrayList args, ExtractorContext environment, AdRequest2 request) {
      try {
         // The switch uses the name's hashCode only to narrow the choice. Each case still compares
         // the full string, so a differing name with a colliding hash breaks out to the
         // unknown-name path.
         switch (methodName.hashCode()) {
            case -2020212392:
               if (methodName.equals(ADD_CLASS_KEY)) {
                  Class added = (Class) ListCaster.getCheckedAt(args, 0, Class.class);
                  // Classes are appended, not replaced, so repeated calls build up the list.
                  this.settings.classes.add(added);
                  return this;
               }
               break;
            case -600792781:
               if (methodName.equals(RETRY_COUNT_KEY)) {
                  int retries = (Integer) ListCaster.getCheckedAt(args, 0, Integer.class);
                  this.settings.retryCount = retries;
                  return this;
               }
               break;
            case 94094958:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  // This name returns the settings object itself rather than the bridge.
                  return this.settings;
               }
               break;
            case 108404047:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  this.settings.reset();
                  return this;
               }
               break;
            case 132643084:
               if (methodName.equals(LAST_INDEX_KEY)) {
                  int lastIndex = (Integer) ListCaster.getCheckedAt(args, 0, Integer.class);
                  this.settings.lastIndex = lastIndex;
                  return this;
               }
               break;
            case 200590504:
               if (methodName.equals(ENABLED_KEY)) {
                  boolean enabled = (Boolean) ListCaster.getCheckedAt(args, 0, Boolean.class);
                  this.settings.enabled = enabled;
                  return this;
               }
               break;
            case 387034026:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  boolean enabled = (Boolean) ListCaster.getCheckedAt(args, 0, Boolean.class);
                  // The level is optional: with only one argument it is -1. Arguments (true, 2)
                  // set enabled to true and the level to 2.
                  int level = args.size() > 1 ? ((Integer) ListCaster.getCheckedAt(args, 1, Integer.class)).intValue() : -1;
                  this.settings.restrictionEnabled = enabled;
                  this.settings.restrictionLevel = level;
                  return this;
               }
               break;
            case 391966482:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  int flags = (Integer) ListCaster.getCheckedAt(args, 0, Integer.class);
                  // Flags accumulate: 0b01 and then 0b10 leave 0b11. No case here clears a bit
                  // except by resetting settings.
                  this.settings.flags = flags | this.settings.flags;
                  return this;
               }
               break;
            case 393987200:
               if (methodName.equals(ADAPTER_CLASS_KEY)) {
                  Class adapterClass = (Class) ListCaster.getCheckedAt(args, 0, Class.class);
                  this.settings.adapterClass = adapterClass;
                  return this;
               }
               break;
            case 1423210564:
               if (methodName.equals(StringFog.decrypt("", ""))) {
                  int mask = (Integer) ListCaster.getCheckedAt(args, 0, Integer.class);
                  // mask accumulates by OR in the same way as flags.
                  this.settings.mask = mask | this.settings.mask;
                  return this;
               }
               break;
            case 1773646829:
               if (methodName.equals(PENDING_ITEMS_KEY)) {
                  List items = (List) ListCaster.getCheckedAt(args, 0, List.class);
                  this.settings.pendingItems = items;
                  return this;
               }
               break;
            default:
               break;
         }
         // Any name that matches no case reaches here and starts a StringifyCallback that names
         // the method on the context's log.
         new StringifyCallback(context, request, StringFog.decrypt("", ""), methodName).start(context.getLog());
      } catch (Exception exception) {
         // A failure, such as a wrong argument type, is logged with the method name, and the call
         // then returns null.
         ErrorReporter.report(context.getLog(),
               TextJoiner.join("", "",
               TextAppender.appendDecrypted("", "",
               new StringBuilder(), methodName)), exception, null);
      }
      return null;
   }
}
