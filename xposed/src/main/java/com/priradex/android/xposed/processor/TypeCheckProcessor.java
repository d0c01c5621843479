/*
 * Checks at compile time that each of the three default-value annotations sits on a field whose
 * type appears in that annotation's target() list. A mismatch is reported as a compiler error on
 * the field. target() is looked up once per annotation class by reflection and then invoked on
 * each annotation instance the compiler returns.
 */
package com.priradex.android.xposed.processor;

import com.priradex.android.xposed.annotation.XBooleanDefaultValue;
import com.priradex.android.xposed.annotation.XIntDefaultValue;
import com.priradex.android.xposed.annotation.XStringDefaultValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

@SupportedSourceVersion(SourceVersion.RELEASE_6)
@SupportedAnnotationTypes("com.priradex.android.xposed.annotation.*")
public class TypeCheckProcessor extends AbstractProcessor {


    /**
     * Maps each annotation class to its target() method; a class without one is left out silently
     * and so never checked.
     */
    private Map<Class<? extends Annotation>, Method> makeTargetMap(Class<? extends Annotation>... classes) {
        Map<Class<? extends Annotation>, Method> map = new HashMap<Class<? extends Annotation>, Method>();
        for (Class<? extends Annotation> type : classes) {
            try {
                Method m = type.getMethod("target");
                map.put(type, m);
            } catch (Exception ignored) {
            }
        }
        return map;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Messager messager = processingEnv.getMessager();
        Map<Class<? extends Annotation>, Method> targetAnnotations = makeTargetMap(
                XStringDefaultValue.class
                , XIntDefaultValue.class
                , XBooleanDefaultValue.class
        );
        boolean error = false;
        try {
            for (Class<? extends Annotation> clazz : targetAnnotations.keySet()) {
                for (Element element : roundEnv.getElementsAnnotatedWith(clazz)) {
                    String typeName = element.asType().toString();
                    Annotation annotationObj = element.getAnnotation(clazz);
                    // Invoking target() on the annotation instance yields the String[] given at
                    // the use site, or else the default, e.g. int and java.lang.Integer for
                    // XIntDefaultValue.
                    List<String> targetTypes = Arrays.asList((String[]) targetAnnotations.get(clazz).invoke(annotationObj));
                    // Matching is textual against asType().toString(), so XIntDefaultValue on a
                    // long field gives typeName long, which is not in the list, and an error
                    // results.
                    if (!targetTypes.contains(typeName)) {
                        messager.printMessage(Diagnostic.Kind.ERROR, typeName + " cannot use " + clazz.getSimpleName() + ".\n" + clazz.getSimpleName() + "'s target =  " + targetTypes, element);
                        error = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any reflective failure stops all further checking and returns the flag gathered so
            // far.
            return error;
        }

        // The flag is process()'s claim result, so the annotations are claimed only in rounds
        // where a mismatch was found.
        return error;
    }

}
