// Stand-in for the settings framework (not served): the converter a setting is read with.
package g.main;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConvertWith {
    Class<? extends SettingConverter> value();
}
