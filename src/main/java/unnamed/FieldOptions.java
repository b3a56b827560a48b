package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段选项
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldOptions {
    /**
     * 序列化该字段
     */
    boolean serialize() default true;

    /**
     * 反序列化该字段
     */
    boolean deserialize() default true;
}
