/*
 * Handles the XSettings annotation by passing each annotated element, one at a time, to a single
 * BeanGenerater, which writes that element's generated subclass source.
 */
package com.priradex.android.xposed.processor;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;

@SupportedSourceVersion(SourceVersion.RELEASE_6)
@SupportedAnnotationTypes("com.priradex.android.xposed.annotation.XSettings")
public class MakeDaoProcesser extends AbstractProcessor {

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // An empty set means no XSettings use in this round, so nothing is generated.
        if (annotations.isEmpty()) {
            //注釈アプリケーションで無ければ、無視
            return false;
        }

        // 対象はXSettingsのみなので最初の1個だけ使う
        TypeElement annotation = annotations.iterator().next();
        BeanGenerater generater = new BeanGenerater();
        for (Element e : roundEnv.getElementsAnnotatedWith(annotation)) {
            // 生成処理
            generater.generateSource(e, processingEnv);
        }
        // Returning false leaves XSettings unclaimed, so other processors, such as one supporting
        // the whole annotation package, still receive it.
        return false;
    }


}
