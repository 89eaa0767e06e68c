/*
 * Prints an indented outline of a javax.lang.model element tree to standard output. Each visit
 * method writes one line for its element, then calls accept on every enclosed element with the
 * indent grown by two spaces. Accept dispatches each child to the matching typed method, so
 * nesting depth shows only as leading spaces. A null indent counts as empty, so a walk may start
 * with null, and every method returns null.
 */
package net.drarenex.draft.annotations;

import java.util.List;
import java.util.Objects;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementVisitor;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.element.VariableElement;

public class PrintAllTreeElements implements ElementVisitor<Void, String> {

    @Override
    public Void visit(Element e, String indent) {
        // Prints the element's toString after its kind. Children are reached through accept, so
        // they land on the typed methods below rather than here.
        System.out.printf("%s%s %s%n", Objects.requireNonNullElse(indent, ""), e.getKind(), e);
        for (Element enclosedElement : e.getEnclosedElements()) {
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }

    @Override
    public Void visitPackage(PackageElement e, String indent) {
        // An unnamed package has an empty qualified name, so a placeholder is printed in its
        // place.
        System.out.printf("%s%s %s%n", Objects.requireNonNullElse(indent, ""), e.getKind(), e.isUnnamed() ? "<unnamed>" : e.getQualifiedName());
        for (Element enclosedElement : e.getEnclosedElements()) {
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }

    @Override
    public Void visitType(TypeElement e, String indent) {
        System.out.printf("%s%s %s%n", Objects.requireNonNullElse(indent, ""), e.getKind(), e.getQualifiedName());
        for (Element enclosedElement : e.getEnclosedElements()) {
            // With a null starting indent the root prints flush left, its members at two spaces
            // and their members at four.
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }

    @Override
    public Void visitVariable(VariableElement e, String indent) {
        // getConstantValue is null for any variable that is not a compile-time constant, so such
        // variables print as "= null".
        System.out.printf("%s%s %s = %s%n", Objects.requireNonNullElse(indent, ""), e.getKind(), e.getSimpleName(), e.getConstantValue());
        for (Element enclosedElement : e.getEnclosedElements()) {
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }

    @Override
    public Void visitExecutable(ExecutableElement e, String indent) {
        // The parameter list follows the name directly, so a no-argument void method named run
        // prints as "METHOD void run[]".
        System.out.printf("%s%s %s %s%s%n", Objects.requireNonNullElse(indent, ""), e.getKind(), e.getReturnType(), e.getSimpleName(), List.copyOf(e.getParameters()));
        for (Element enclosedElement : e.getEnclosedElements()) {
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }

    @Override
    public Void visitTypeParameter(TypeParameterElement e, String indent) {
        // Type parameters and unknown elements print only their toString, without the kind prefix
        // used elsewhere.
        System.out.println(Objects.requireNonNullElse(indent, "") + e);
        for (Element enclosedElement : e.getEnclosedElements()) {
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }

    @Override
    public Void visitUnknown(Element e, String indent) {
        System.out.println(Objects.requireNonNullElse(indent, "") + e);
        for (Element enclosedElement : e.getEnclosedElements()) {
            enclosedElement.accept(this, Objects.requireNonNullElse(indent, "") + "  ");
        }
        return null;
    }
}
