/*
 * Stand-in for the Android SDK's androidx.annotation.RecentlyNullable, which no served androidx
 * annotation library holds; the tree's tapandpay PushTokenizeSessionFragment marks its members with it.
 */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {
}
