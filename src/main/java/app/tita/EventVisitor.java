/*
 * Abstract visitor with one callback per kind of code or annotation event, which subclasses
 * implement. The constructor accepts only two API levels. visitMethodCall uses that level to
 * choose between the five-argument visitMethodInsn and forwarding to an optional delegate.
 */
package app.tita;

public abstract class EventVisitor {

    /**
     * Fixed at construction to 262144 or 327680; visitMethodCall compares it against 327680.
     */
    public final int api;
    /**
     * Receives forwarded method calls below level 327680; null until a caller assigns it.
     */
    public EventVisitor delegate;

    public EventVisitor(final int api) {
        // only the two supported API levels are accepted
        if (api != 262144 && api != 327680) {
            throw new IllegalArgumentException();
        }
        this.api = api;
        this.delegate = null;
    }

    public abstract void visitFrameRaw(int opcode, int local, Label label, Label... labels);

    public abstract void visitFrameData(int opcode, int numLocal, Object[] local, int numStack, Object[] stack);

    public abstract void visitOperand(int operand, Label label);

    public abstract void visitLabelInsn(int opcode, Label label);

    public abstract void visitFrame(int count, int tag);

    public abstract AnnotationHandler visitTypeReference(int ttableref, String owner, boolean needsreference);

    public abstract void visitVarInsn(int opcode, int var);

    public abstract AnnotationHandler visitAnnotation(int label_id, TypeDescriptor tdesc, String adesc, boolean hidden);

    public abstract void visitIntInsn(int opcode, int operand);

    public abstract AnnotationHandler visitFieldAnnotation(int label_id, TypeDescriptor tdesc, String name, boolean hidden);

    public abstract AnnotationHandler visitMethodBody(int label_id, TypeDescriptor tdesc, Label[] exception_labels,
                                          Label[] code_labels, int[] handler_indexes, String name, boolean hidden);

    public abstract void visitLdcString(int opcode, String value);

    public abstract void visitMethodInsn(int opcode, String owner, String name, String desc);

    public abstract void visitMethodInsn(int opcode, String owner, String name, String desc, boolean itf);

    public abstract void visitLabel(Label label);

    public abstract void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index);

    public abstract AnnotationHandler visitClassAnnotation(String intfs, boolean hidden);

    public abstract void visitConstant(Object value);

    public abstract void visitLineNumber(int line, int code);

    public abstract void visitEnd(int start);


    /**
     * At level 327680 the call becomes the five-argument visitMethodInsn, with itf true only for
     * opcode 185, and the delegate is never consulted. At 262144 it goes to the delegate's own
     * visitMethodCall, which dispatches by the delegate's level. With no delegate the event is
     * dropped.
     */
    public void visitMethodCall(int opcode, final String owner, final String name,
                                final String desc) {
        if (api >= 327680) {
            boolean itf = opcode == 185;
            visitMethodInsn(opcode, owner, name, desc, itf);
            return;
        }
        if (delegate != null) {
            delegate.visitMethodCall(opcode, owner, name, desc);
        }
    }
}
