package app.tita;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import so.tita.view.fragment.SearchHistoryFragment.HistoryOwner;

/**
 * Carries the generic type List<String> for fastjson, so parsing yields a list of strings.
 */
public class SearchHistoryTypeReference extends TypeReference<List<String>> {
    public SearchHistoryTypeReference(HistoryOwner fragment) {
    }
}
