import javax.lang.model.element.Element;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import com.sun.source.util.JavacTask;

import net.drarenex.draft.annotations.PrintAllTreeElements;

/**
 * Compiles the Java source files named on the command line and prints the tree of each type in them.
 */
public class PrintTree {

    public static void main(String[] args) throws Exception {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
        JavacTask task = (JavacTask) compiler.getTask(null, fileManager, null, null, null, fileManager.getJavaFileObjects(args));
        for (Element element : task.analyze()) {
            element.accept(new PrintAllTreeElements(), "");
        }
    }
}
