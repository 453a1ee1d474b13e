/*
 * Maps a qualifier annotation and a value to a javax.annotation.meta.When result.
 */
package app.qualifier;

import java.lang.annotation.Annotation;

import javax.annotation.meta.When;

import app.meta.Required;

public interface TypeQualifierResolver<A extends Annotation> {
    @Required When resolveWhen(@Required A annotation, Object value);
}
