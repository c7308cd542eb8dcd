// Stand-in for PermissionsDispatcher (permissions.dispatcher.RuntimePermissions): marks a class whose permission requests a checked-in *PermissionsDispatcher handles.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
