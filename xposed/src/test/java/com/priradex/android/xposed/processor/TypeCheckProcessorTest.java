package com.priradex.android.xposed.processor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priradex.android.xposed.annotation.XIntDefaultValue;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * javacが登録済みのプロセッサで型を検査する.
 */
public class TypeCheckProcessorTest {

    private final DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();

    private boolean compile(final String fields) throws Exception {
        String classPath = new File(XIntDefaultValue.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        File out = new File("target/typecheck");
        out.mkdirs();
        JavaFileObject source = new SimpleJavaFileObject(URI.create("string:///Sample.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return "import com.priradex.android.xposed.annotation.*;\nclass Sample {\n" + fields + "\n}";
            }
        };
        return ToolProvider.getSystemJavaCompiler().getTask(null, null, diagnostics,
                Arrays.asList("-classpath", classPath, "-d", out.getPath()), null,
                Collections.singletonList(source)).call();
    }

    @Test
    public void wrongTypeFailsTheCompile() throws Exception {
        assertFalse(compile("@XIntDefaultValue(1) String x;"));
        assertTrue(diagnostics.getDiagnostics().toString(),
                diagnostics.getDiagnostics().toString().contains("java.lang.String cannot use XIntDefaultValue."));
    }

    @Test
    public void targetTypesCompile() throws Exception {
        assertTrue(diagnostics.getDiagnostics().toString(), compile("@XIntDefaultValue(1) int i; @XIntDefaultValue(1) Integer j;"
                + " @XStringDefaultValue(\"s\") String s; @XBooleanDefaultValue(true) boolean b; @XBooleanDefaultValue(true) Boolean c;"));
    }
}
