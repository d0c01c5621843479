/*
 * Writes one Java source file for the element it is given: a subclass in the same package, named
 * after the element with a Gen suffix. The subclass's constructors fill the inherited fields from
 * XSharedPreferences, and its toString prints them. The bodies of the private load() and of
 * toString() are built side by side in two StringBuilders while walking the element's fields, then
 * written after the constructors. XSettings names the preferences file, XSettingsHint renames or
 * skips a field, and the default-value annotations supply each getter's fallback.
 */
package com.priradex.android.xposed.processor;

import com.priradex.android.xposed.ProcessorStringUtil;
import com.priradex.android.xposed.annotation.XBooleanDefaultValue;
import com.priradex.android.xposed.annotation.XIntDefaultValue;
import com.priradex.android.xposed.annotation.XObject;
import com.priradex.android.xposed.annotation.XSettings;
import com.priradex.android.xposed.annotation.XSettingsHint;
import com.priradex.android.xposed.annotation.XStringDefaultValue;

import java.io.PrintWriter;
import java.util.List;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class BeanGenerater {

    /**
     * Expects a class element carrying XSettings, since modulePackageName() is read without a null
     * check. The generated constructors implicitly call super(), so the annotated class needs an
     * accessible no-argument constructor.
     */
    public void generateSource(Element element, ProcessingEnvironment processingEnv) {
        PrintWriter writer = null;
        try {
            String packageName = getPackageName(element, processingEnv);
            String orgName = element.getSimpleName().toString();
            // For a class named mySettings the generated simple name is MySettingsGen, and
            // className is the qualified name handed to the Filer.
            String shortClassName = capitalize(orgName) + "Gen";
            String className = packageName + "." + shortClassName;

            // 空のファイル
            JavaFileObject fileObject = processingEnv.getFiler().createSourceFile(className);
            // The true flag turns on auto-flush for each println.
            writer = new PrintWriter(fileObject.openWriter(), true);

            // パッケージ宣言
            writer.println("package " + packageName + ";");
            writer.println();

            // インポート
            writer.println("import java.util.HashSet;");
            writer.println("import android.util.Log;");
            writer.println("import de.robv.android.xposed.XSharedPreferences;");
            writer.println();

            // クラス宣言
            writer.println(String.format("/** 自動生成クラス<br>\n{@link %s}\n */", orgName));
            // Extending the annotated class lets load() assign its fields directly, so those
            // fields must be non-final and visible to a subclass in the same package.
            writer.println("public class " + shortClassName + " extends " + orgName + " {");
            writer.println();

            // 参照させるプリファレンスファイル
            XSettings settingsAnnotation = element.getAnnotation(XSettings.class);
            // The field initializer runs before either constructor body, so the one-argument
            // constructor first builds a default XSharedPreferences and then replaces it.
            writer.println(String.format("\t/** {@link XSharedPreferences} */\n\tpublic XSharedPreferences xSharedPreferences = new XSharedPreferences(\"%s\");"
                    , settingsAnnotation.modulePackageName()));
            writer.println();

            writer.println();
            writer.println();

            //コンストラクタ
            writer.println("\t/** コンストラクタ */");
            writer.println("\tpublic " + shortClassName + "() {\n" +
                    "\t\tload();" +
                    "\n\t}");
            writer.println();

            writer.println("\t/** コンストラクタ<br>initZygoteで生成しないより後で生成する場合は、" +
                    "initZygoteでXSharedPreferencesを事前に生成し、このコンストラクタを使用すること。 */");
            // Both generated constructors end in load(), and load() is private, so the fields are
            // filled only once, at construction.
            writer.println("\tpublic " + shortClassName
                    + "(XSharedPreferences xSharedPreferences) {"
                    + "\n"
                    + "\t\tthis.xSharedPreferences = xSharedPreferences;\n"
                    + "\t\tload();"
                    + "\n\t}");

            // ロード関数
            StringBuilder loadBuilder = new StringBuilder();
            // Opens the generated toString() as an unfinished return expression; each field later
            // appends one concatenation piece to it.
            StringBuilder dumpBuilder = new StringBuilder(
                    "\t/** フィールドの値を全てログに出力する. */\n"
                            + "\t@Override\n"
                            + "\tpublic String toString(){\n"
                            + "\t\treturn \""
                            + shortClassName
                            + ":::\" "
            );
            loadBuilder.append("\t/** {@link XSharedPreferences}で保存された値をフィールドにセットする." +
                    "<br>initZygoteより後？でXSharePreferences.reload()を実行するとデフォルトに戻ってハマるのでprivateメソッドとする。 */\n" +
                    "\tprivate void load(){\n");
            // Only FIELD members are used, so methods, constructors and nested types are skipped.
            // Fields marked XSettingsHint(ignore = true) are left out of both load() and
            // toString().
            List<? extends Element> childElements = element.getEnclosedElements();
            for (Element childElement : childElements) {
                if (childElement.getKind() != ElementKind.FIELD) {
                    continue;
                }
                XSettingsHint hint = childElement.getAnnotation(XSettingsHint.class);
                if (hint != null && hint.ignore()) {
                    continue;
                }
                String fieldName = childElement.getSimpleName().toString();
                // This type string is compared as text below: primitives print as int or boolean,
                // other types as qualified names, and generic types with their type arguments.
                String typeName = childElement.asType().toString();

                String format = "+ \"%s:\" + %s + \" ,\"";

                // The field joins toString() before its type is checked, so a field later skipped
                // for lacking XObject still appears in the dump.
                dumpBuilder.append(String.format(format, fieldName, fieldName));

                String key;
                if (hint != null && !isEmpty(hint.key())) {
                    key = hint.key();
                } else {
                    // Without a non-empty hint key, the preference key is derived from the field
                    // name by ProcessorStringUtil.camelToSnake.
                    key = ProcessorStringUtil.camelToSnake(fieldName);
                }


                // 参照するフィールドの型によるコード生成
                if (typeName.equals(String.class.getName())) {
                    format = "\t\t%s = xSharedPreferences.getString(\"%s\", \"%s\");\n";
                    XStringDefaultValue defaultValueAnnotation = childElement.getAnnotation(XStringDefaultValue.class);
                    // With no XStringDefaultValue the default is an empty string; either way the
                    // value is written between quotes in the generated call exactly as given.
                    String defaultValue = defaultValueAnnotation == null ? "" : defaultValueAnnotation.value();
                    loadBuilder.append(String.format(format, fieldName, key, defaultValue));
                } else if (typeName.equals(Integer.TYPE.getName()) || typeName.equals(Integer.class.getName())) {
                    format = "\t\t%s = xSharedPreferences.getInt(\"%s\", %d);\n";
                    XIntDefaultValue defaultValueAnnotation = childElement.getAnnotation(XIntDefaultValue.class);
                    // Matches both int and Integer fields; the default is 0 without
                    // XIntDefaultValue and is printed as a decimal literal.
                    int defaultValue = defaultValueAnnotation == null ? 0 : defaultValueAnnotation.value();
                    loadBuilder.append(String.format(format, fieldName, key, defaultValue));
                } else if (typeName.equals(Boolean.TYPE.getName()) || typeName.equals(Boolean.class.getName())) {
                    format = "\t\t%s = xSharedPreferences.getBoolean(\"%s\", %b);\n";
                    XBooleanDefaultValue defaultValueAnnotation = childElement.getAnnotation(XBooleanDefaultValue.class);
                    // Matches both boolean and Boolean fields; the default is false without
                    // XBooleanDefaultValue, and %b writes it as true or false.
                    boolean defaultValue = defaultValueAnnotation == null ? false : defaultValueAnnotation.value();
                    loadBuilder.append(String.format(format, fieldName, key, defaultValue));
                } else if (typeName.equals("java.util.Set<java.lang.String>")) {
                    // Only a field declared exactly as Set<String> matches here; its fallback is a
                    // fresh empty HashSet, which is why the generated file imports HashSet.
                    format = "\t\t%s = xSharedPreferences.getStringSet(\"%s\", %s);\n";
                    loadBuilder.append(String.format(format, fieldName, key, "new HashSet<String>()"));
                } else {
                    // その他のクラスは@XObjectでマークされたものだけ読み込む.
                    XObject objectAnnotation = childElement.getAnnotation(XObject.class);
                    // Any other type is read only when marked XObject; otherwise no load line is
                    // written for that field.
                    if (objectAnnotation == null) {
                        continue;
                    }
                    format = "\t\t%s = com.priradex.android.common.helper.Preferences" +
                            ".getObject(xSharedPreferences, \"%s\", %s);\n";
                    // The field's type string followed by .class is passed as the class argument
                    // to Preferences.getObject.
                    loadBuilder.append(String.format(format, fieldName, key, typeName + ".class"));
                }
            }
            // ロード関数終了
            loadBuilder.append("\n\t}\n");

            // dump終了
            dumpBuilder.deleteCharAt(dumpBuilder.length() - 1);
            // Drops the final character before appending the text that closes the return statement
            // and the method; when at least one field was appended, that character is the closing
            // quote of the last field's piece.
            dumpBuilder.append(" + \";\n\t}\n");

            writer.println(loadBuilder.toString());
            writer.println(dumpBuilder.toString());

            // クラス終了
            writer.println("}");

            // The writer is closed here and again in finally. Closing an already closed
            // PrintWriter has no effect, so the finally block matters only when an exception
            // skipped this line.
            writer.close();
        } catch (Exception e) {
            // Any failure is reported as a compiler error carrying the exception text instead of
            // being thrown; this includes the Filer refusing to create a file it already created.
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.toString());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * packageを返す.
     *
     * @param element
     * @param processingEnv
     * @return
     */
    private String getPackageName(Element element, ProcessingEnvironment processingEnv) {
        // Uses the enclosing package, so the generated class sits beside the annotated one.
        return processingEnv.getElementUtils().getPackageOf(element).getQualifiedName().toString();
    }

    private static String capitalize(String str) {
        // Upper-cases only the first character and keeps the rest, e.g. mySettings becomes
        // MySettings; an empty string would throw at charAt(0).
        return String.valueOf(str.charAt(0)).toUpperCase() + str.substring(1);
    }

    private boolean isEmpty(String str) {
        // Treats null and zero-length strings alike as absent.
        return str == null || str.length() == 0;
    }

}
