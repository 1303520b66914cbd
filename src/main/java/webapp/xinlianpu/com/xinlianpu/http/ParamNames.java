/*
 * Runtime field annotation giving the JSON key that HttpUtils' AnnotateNaming uses in place of the
 * field's own name.
 */
package webapp.xinlianpu.com.xinlianpu.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 重新定义实体类字段名注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface ParamNames {

    public String value();
}
