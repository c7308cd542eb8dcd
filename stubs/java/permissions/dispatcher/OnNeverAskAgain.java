// Stand-in for PermissionsDispatcher (permissions.dispatcher.OnNeverAskAgain): marks the method run for a permission outcome (the checked-in dispatchers call it).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
