/*
 * Annotation allowed only on fields and kept at runtime, so its id can be read by reflection.
 */
package com.android.lzlj.ui.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View注入，只支持id注入。
 * id指向控件id，默认-1为不设置。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
	int id() default -1;
	
}
