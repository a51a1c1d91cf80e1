/*
 * Describes a class through its type, its parent description and its field descriptions.
 */
package app.tita;

public interface ClassInfo {

    /**
     * 当前类型
     */
    Class<?> getType();

    ClassInfo getParent();

    FieldInfo[] getFields();

}
