// Stand-in for the settings framework (not served): one server-delivered setting of a group.
package g.main;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SettingItem {
    String key();

    String desc() default "";

    String owner() default "";

    boolean defaultBoolean() default false;

    int defaultInt() default 0;
}
