/*
 * Tests the text that PrintAllTreeElements prints for types the JDK compiler analyzes from
 * in-memory sources. analyze turns each source string into a file object, runs the compiler's
 * analysis and returns the top-level types found. printed briefly redirects System.out so a test
 * can compare everything the visitor wrote against an exact string.
 */
package net.drarenex.draft.annotations;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.sun.source.util.JavacTask;

public class PrintAllTreeElementsTest {

    private final PrintAllTreeElements visitor = new PrintAllTreeElements();

    /** Has the JDK's compiler analyze the given sources and returns the types in them. */
    private static List<TypeElement> analyze(String... sources) throws Exception {
        List<JavaFileObject> files = new ArrayList<>();
        for (String source : sources) {
            // Naming each file after the list size before adding it gives every source a distinct
            // name, e.g. the second source becomes Source1.java.
            files.add(new SimpleJavaFileObject(URI.create("string:///Source" + files.size() + ".java"), JavaFileObject.Kind.SOURCE) {
                @Override
                public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                    return source;
                }
            });
        }
        List<TypeElement> types = new ArrayList<>();
        // analyze() yields the top-level elements of the sources, so the cast holds for class and
        // record sources like those used here.
        for (Element element : ((JavacTask) ToolProvider.getSystemJavaCompiler().getTask(null, null, null, null, null, files)).analyze()) {
            types.add((TypeElement) element);
        }
        return types;
    }

    /** Returns what the call prints to System.out. */
    private static String printed(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Auto-flush pushes each println straight into the byte buffer.
        System.setOut(new PrintStream(bytes, true));
        try {
            call.run();
        } finally {
            // Restoring in finally keeps a failing call from leaving System.out redirected for
            // later tests.
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    public void printsAClassTree() throws Exception {
        TypeElement sample = analyze("package demo; class Sample { static final int MAX = 3; String name;"
                + " int add(int a, int b) { return a + b; } static class Inner { void run() {} } }").get(0);
        // Each nesting level adds two spaces, the implicit constructor appears as void <init>, a
        // constant field shows its value while a field with no constant value shows null, and
        // parameters are listed by name in brackets.
        assertEquals("""
                CLASS demo.Sample
                  CLASS demo.Sample.Inner
                    CONSTRUCTOR void <init>[]
                    METHOD void run[]
                  CONSTRUCTOR void <init>[]
                  FIELD MAX = 3
                  FIELD name = null
                  METHOD int add[a, b]
                """, printed(() -> sample.accept(visitor, "")));
    }

    @Test
    public void printsAPackageTree() throws Exception {
        // A type's enclosing element is its package, and a source with no package declaration
        // lands in the unnamed package.
        List<TypeElement> types = analyze("class Top {}", "package demo; class Sample {}");
        assertEquals("""
                PACKAGE <unnamed>
                  CLASS Top
                    CONSTRUCTOR void <init>[]
                PACKAGE demo
                  CLASS demo.Sample
                    CONSTRUCTOR void <init>[]
                """, printed(() -> types.forEach(type -> type.getEnclosingElement().accept(visitor, ""))));
    }

    @Test
    public void topLevelCallPrintsWithNoIndentOrTheGivenPrefix() throws Exception {
        TypeElement top = analyze("class Top {}").get(0);
        // With no prefix, or a null one, nothing precedes the top line; a given prefix starts
        // every line, and nested lines add two spaces after it.
        assertEquals("CLASS Top\n  CONSTRUCTOR void <init>[]\n", printed(() -> visitor.visit(top)));
        assertEquals("CLASS Top\n  CONSTRUCTOR void <init>[]\n", printed(() -> top.accept(visitor, null)));
        assertEquals("> CLASS Top\n>   CONSTRUCTOR void <init>[]\n", printed(() -> visitor.visit(top, "> ")));
    }

    @Test
    public void printsOtherElementsAsPrefixAndName() throws Exception {
        TypeElement point = analyze("record Point<T>(int x) {}").get(0);
        // A type parameter and a record component print only as the prefix followed by their
        // simple name.
        assertEquals("  T\n  x\n", printed(() -> {
            point.getTypeParameters().get(0).accept(visitor, "  ");
            point.getRecordComponents().get(0).accept(visitor, "  ");
        }));
    }
}
