/*
 * Runtime-retained annotation, placed only on classes, that supplies a database table name through
 * its required name() element.
 */
package com.evronia.lib.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库表注释
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name(); //表名称
}
