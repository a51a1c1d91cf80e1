/*
 * For each input element, gathers the siblings that DensityUtils.followingSiblings returns for
 * each of its ancestors and for the element itself. Each sibling comes with all of its
 * descendants, and the whole set is returned as one ElementResult under the name "following".
 */
package app.tita;

import java.util.ArrayList;
import java.util.LinkedList;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FollowingEvaluator implements Evaluator {

    @Override
    public ElementResult evaluate(Elements elements) {
        LinkedList<Element> elementLinkedList=new LinkedList<>();
        for(Element element:elements){
            ArrayList<Element> followingSiblings;
            // jsoup's parents() runs from the nearest parent up to the root, so siblings of closer
            // ancestors are added first and the element's own siblings come last.
            for(Element parent: element.parents()){
                followingSiblings =  DensityUtils.followingSiblings(parent);
                if(followingSiblings==null){
                    continue;
                }
                for(Element sibling:followingSiblings){
                    // getAllElements puts the sibling itself before its descendants. Nothing is
                    // deduplicated, so input elements that share ancestors add the same elements
                    // more than once.
                    elementLinkedList.addAll(sibling.getAllElements());
                }
            }
            followingSiblings = DensityUtils.followingSiblings(element);
            if(followingSiblings == null){
                continue;
            }
            for(Element sibling: followingSiblings){
                elementLinkedList.addAll(sibling.getAllElements());
            }
        }
        return new ElementResult(new Elements(elementLinkedList));
    }



    @Override
    public String name() {
        return "following";
    }

}
