/*
 * Method annotation, kept at runtime so reflection can read it, that carries an API name, empty by
 * default.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiName {
    public String apiName() default "";
}
