/*
 * Declares a single-method contract for performing an accessibility action on a host view, plus an
 * empty abstract argument type with seven empty subtypes that sort arguments by kind.
 */
package accessibility;

import android.view.View;

public interface AccessibilityActionPerformer {
    abstract class GranularityArguments extends ActionArguments {}

    abstract class HtmlArguments extends ActionArguments {}

    abstract class SelectionArguments extends ActionArguments {}

    abstract class TextArguments extends ActionArguments {}

    abstract class ScrollArguments extends ActionArguments {}

    abstract class ProgressArguments extends ActionArguments {}

    abstract class WindowArguments extends ActionArguments {}

    abstract class ActionArguments {}

    /**
     * No argument subtype declares members, so an implementation can tell them apart only by
     * runtime type.
     */
    boolean perform(View host, ActionArguments action);
}
