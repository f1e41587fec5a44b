// Stand-in for com.google.errorprone.annotations.ResultIgnorabilityUnspecified. Google's own code
// (play-services among it) marks methods with it, but no published error_prone_annotations
// (checked 2.15.0 up to 2.50.0) contains it. service/client/ServiceManager.java imports it. Like
// its published relatives (CanIgnoreReturnValue, CheckReturnValue), it only marks code: a method
// whose result callers may or may not use.
package com.google.errorprone.annotations;

import static java.lang.annotation.ElementType.CONSTRUCTOR;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PACKAGE;
import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.CLASS;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

@Documented
@Target({METHOD, CONSTRUCTOR, TYPE, PACKAGE})
@Retention(CLASS)
public @interface ResultIgnorabilityUnspecified {}
