/*
 * Captures the generic type List<String> for fastjson parsing; the constructor ignores its loader
 * argument.
 */
package app.tita;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class StringListTypeReference extends TypeReference<List<String>> {
    public StringListTypeReference(StringListParser$Loader loader) {}
}
