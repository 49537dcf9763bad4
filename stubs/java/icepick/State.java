// Stand-in for Icepick 3's @State (not served by any registry in that version): marks a field that the
// shipped X$$Icepick class saves to and restores from the instance state Bundle.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface State {
}
