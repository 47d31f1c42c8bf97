/*
 * A task whose message is built from StringFog strings, the given prefix and the method name, with
 * no extra payload.
 */
package app.bridge;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class StringifyCallback extends BaseTask {

   public StringifyCallback(AdContext context, AdRequest2 request, String prefix, String methodName) {
      super(context, request,
         MessageBuilder.build(
                  "", "",
                  TextAppender.appendDecrypted(
                        "", "",
                     new StringBuilder(), prefix),
            methodName),
         null
               );
   }

   /**
    * The task's name is a fixed string from StringFog.
    */
   @Override
   public final String getName() {
      return StringFog.decrypt("", "");
   }
}
