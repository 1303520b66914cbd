/* Stand-in for the LitePal ORM library (not served): the column annotation. A field marked unique gets a
   UNIQUE constraint in the table LitePal creates for its model class. */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only unique is kept here; LitePal's Column also has nullable, defaultValue and ignore.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** The column accepts a value only once in its table. */
    boolean unique() default false;
}
