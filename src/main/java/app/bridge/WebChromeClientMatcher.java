/*
 * Matches field members whose declared type is exactly WebChromeClient; fields typed as a subclass
 * do not match, and a member that is not a FieldMember fails the cast.
 */
package app.bridge;

import android.webkit.WebChromeClient;

public final class WebChromeClientMatcher implements MemberMatcher {

    @Override
    public final boolean matches(MemberInfo member) {
        return WebChromeClient.class.equals(((FieldMember) member).field.getType());
    }
}
