// Stand-in for ActiveAndroid's @Column (not served by any registry): marks a Model field stored in
// the column name, optionally indexed or unique.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    boolean index() default false;

    boolean unique() default false;
}
