/*
 * Converter whose source conversion casts the source to XmlNode before delegating.
 */
package app.tita;

public class ConvertingWrapper<T>
        extends AbstractConverter<T>
        implements NodeVisitor<T> {
    @Override
    public T convert(XpathRunner.Source value) {
        return convert((XmlNode) value);
    }
}
